/*
 * Loads the whole device list from /lco/v1/device by walking pages and collecting every item into
 * one JSONArray. fetchDeviceList requests the current page and appends each array reply to
 * finalResult. A page of totalCountOfProducts items or more advances page and makes
 * fetchDeviceList call itself, while a shorter page ends the walk. The listener gets the first
 * page as soon as it is full and the whole collection at the end, both times the same growing
 * array. Failures carry no message, and an unauthorized status logs in again and resumes at the
 * current page.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListApi implements LoginApi.LoginApiInterface {

    private final DeviceListApiInterface deviceListApiInterface;
    private final Context context;
    @NonNull
    private final JSONArray finalResult = new JSONArray();
    /**
     * The page size used to detect that another page may follow.
     */
    private final int totalCountOfProducts = 15;
    /**
     * The page number starts at 1 and is sent as the page query parameter. It is never reset, so a
     * second fetchDeviceList on the same instance continues where the last walk stopped.
     */
    private int page = 1;

    public DeviceListApi(Context context, DeviceListApiInterface deviceListApiInterface) {
        this.context = context;
        this.deviceListApiInterface = deviceListApiInterface;
    }


    public void fetchDeviceList() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            // Offline fails at once, and the interface has no way to say why.
            deviceListApiInterface.onFetchDeviceListFailure();
            return;
        }
        String serverUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/device";

        RequestParams params = new RequestParams();

        params.put("page", page);

        // A new client is built for every page request, so nothing here can cancel the walk.
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(serverUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Items are appended in server order after those from earlier pages.
                        finalResult.put(response.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("", "Page=" + page + "\tResult=" + response.length() + "\tFinal Result=" + finalResult.length());
                // A full page means more may follow: report the first page early, then fetch the next one
                if (response.length() >= totalCountOfProducts) {
                    // With pages of 15, 15 and 4 items, the listener is called after page 1 with
                    // 15 items, then pages 2 and 3 are fetched, and the final call carries 34. A
                    // full first page followed by an empty page gives two calls, both with 15.
                    if (page == 1)
                        deviceListApiInterface.onFetchDeviceListSuccess(finalResult);
                    page += 1;
                    fetchDeviceList();
                } else {
                    // A short or empty page ends the walk, and an empty first page still reports
                    // success with an empty array.
                    deviceListApiInterface.onFetchDeviceListSuccess(finalResult);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // An object reply, such as an error body on a later page, fails only if nothing
                // was gathered; otherwise the items from earlier pages are reported as success.
                if (finalResult.length() == 0)
                    deviceListApiInterface.onFetchDeviceListFailure();
                else
                    deviceListApiInterface.onFetchDeviceListSuccess(finalResult);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // The status and body are only logged, and the listener gets a bare failure.
                deviceListApiInterface.onFetchDeviceListFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {
                super.onFailure(statusCode, headers, errorString, throwable);
                // This runs for non-JSON failure bodies. Unauthorized starts a login; any other
                // status is dropped into a bare failure call.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, DeviceListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, errorString);
                    deviceListApiInterface.onFetchDeviceListFailure();
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // The fetch restarts at the page that failed, keeping the items already collected.
        fetchDeviceList();
    }

    @Override
    public void onLoginFail(int statusCode, String errorString) {
        // The login status and error text are not passed on, because the failure callback takes no
        // arguments.
        deviceListApiInterface.onFetchDeviceListFailure();
    }

    /**
     * onFetchDeviceListSuccess may be called twice for one walk, with the same array object each
     * time.
     */
    public interface DeviceListApiInterface {
        void onFetchDeviceListSuccess(JSONArray response);

        void onFetchDeviceListFailure();
    }
}
