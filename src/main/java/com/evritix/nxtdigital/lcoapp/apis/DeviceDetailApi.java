/*
 * Fetches one device's details from /lco/v1/device/ followed by the serial number given at
 * construction. It reports either the JSON object or an error message to a
 * DeviceDetailApiInterface. fetchDeviceDetails uses the instance's httpClient, so cancel can stop
 * it. A 2xx object is still checked by ApiErrorHandler before it counts as success. An
 * unauthorized status starts LoginApi with this object as listener, and its success reruns the
 * same lookup.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;
import org.json.JSONObject;

public class DeviceDetailApi implements LoginApi.LoginApiInterface {

    private final DeviceDetailApiInterface detailApiInterface;
    /**
     * Appended to the URL path as it is; with "ABC123" the request goes to the base URL plus
     * /lco/v1/device/ABC123.
     */
    private final String serialno;
    private final Context context;
    /**
     * Kept as a field so cancel reaches every request this instance started.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();

    public DeviceDetailApi(Context context, DeviceDetailApiInterface detailApiInterface, String serialno) {
        this.context = context;
        this.detailApiInterface = detailApiInterface;
        this.serialno = serialno;
    }

    public void cancel() {
        if (httpClient != null) {
            // Passing true also interrupts requests already running.
            httpClient.cancelAllRequests(true);
        }
    }

    public void fetchDeviceDetails() {
        // With a null context the call returns silently, and no callback fires.
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            // Offline is reported immediately with no_internet, and no request is made.
            detailApiInterface.onFetchDeviceDetailFailure(context.getString(R.string.no_internet));
            return;
        }
        String serverUrl = ConfigUtility.getBaseUrl(context)+"/lco/v1/device/" + this.serialno;

        // Cookies from earlier responses are loaded so they go out with the lookup.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, serverUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // A 2xx body may still describe an error, and isError picks which callback fires;
                // on success the object is passed on as received.
                if (apiErrorHandler.isError()) {
                    detailApiInterface.onFetchDeviceDetailFailure(apiErrorHandler.getErrorMessage());
                } else
                    detailApiInterface.onFetchDeviceDetailSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Whatever the status, this path reports connection_timeout, and the error body is
                // only logged.
                detailApiInterface.onFetchDeviceDetailFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {
                super.onFailure(statusCode, headers, errorString, throwable);
                // This runs for non-JSON failure bodies. Unauthorized defers to a login, and other
                // statuses get a message from ApiErrorHandler.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, DeviceDetailApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, errorString);
                    detailApiInterface.onFetchDeviceDetailFailure(apiErrorHandler.getErrorMessage());
                }
            }
        });

    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // After a successful login the same serial number is looked up again.
        fetchDeviceDetails();
    }

    @Override
    public void onLoginFail(int statusCode, String errorString) {
        // The login error text becomes the failure message.
        detailApiInterface.onFetchDeviceDetailFailure(errorString);
    }

    public interface DeviceDetailApiInterface {
        void onFetchDeviceDetailSuccess(JSONObject response);

        void onFetchDeviceDetailFailure(String errorMessage);
    }
}
