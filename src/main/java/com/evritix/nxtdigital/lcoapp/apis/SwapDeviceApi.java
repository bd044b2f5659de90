/*
 * Asks the server to swap an old device serial for a new one, with a numeric reason, and reports
 * the result through SwapDeviceApiInterface. swapDevice() POSTs the three values using the
 * persistent cookie store. Failures reach the listener with an error code and a message, while
 * success hands over the whole response object. A 401 with a text body starts a LoginApi login
 * with this object as its callback, and a successful login re-runs swapDevice() with the same
 * values.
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
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class SwapDeviceApi implements LoginApi.LoginApiInterface {

    private final String                TAG = this.getClass().getSimpleName();

    private final Context               context;
    private final String                old_device;
    private final String                new_device;
    private final SwapDeviceApiInterface swapDeviceApiInterface;
    /**
     * Sent as a decimal string under swap-reason; the initial 0 is always replaced by the
     * constructor value.
     */
    private int swapReason=0;

    public SwapDeviceApi(Context context, SwapDeviceApiInterface swapDeviceApiInterface, String old_device,String new_device,int swapReason) {
        this.context = context;
        this.swapDeviceApiInterface = swapDeviceApiInterface;
        this.old_device = old_device;
        this.new_device = new_device;
        this.swapReason = swapReason;
    }

    @Override
    public void onLoginFail(int error, String error_message) {
        // Unlike the other request classes here, this passes the login's error code through along
        // with its message.
        swapDeviceApiInterface.onSwapDeviceFailure(error,error_message);
    }

    @Override
    public void onLoginSuccess(JSONObject message) {
       swapDevice();
    }

    public interface SwapDeviceApiInterface {
        void onSwapDeviceSuccess(JSONObject response);
        void onSwapDeviceFailure(int errorCode, String errorMessage);
    }

    public void swapDevice() {

        if(context == null) return;

        // Offline is reported with code -1, so listeners can tell it apart from server errors.
        if(!Utility.isOnline(context)) {
            swapDeviceApiInterface.onSwapDeviceFailure(-1,context.getString(R.string.no_internet));
            return;
        }
        String      url     = ConfigUtility.getBaseUrl(context) + "/lco/v1/device/swap";
        Log.e(TAG, "url ="+url);
        AsyncHttpClient client  = new AsyncHttpClient();
        client.setCookieStore(new PersistentCookieStore(context));
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams requestParams = new RequestParams();
        // The server expects hyphenated field names; the old and new serials are sent as given,
        // with no check that they differ.
        requestParams.put("old-sl-no",old_device);
        requestParams.put("new-sl-no",new_device);
        requestParams.put("swap-reason",String.valueOf(swapReason));
        client.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context,SwapDeviceApi.this).initiateLogin();
                } else{
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context,statusCode,responseString);
                    swapDeviceApiInterface.onSwapDeviceFailure(apiErrorHandler.getErrorCode(),apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler     = new ApiErrorHandler(response);
                // A 2xx body may still describe an error, so ApiErrorHandler decides which of the
                // two callbacks runs.
                if(apiErrorHandler.isError()) {
                    swapDeviceApiInterface.onSwapDeviceFailure(apiErrorHandler.getErrorCode(),apiErrorHandler.getErrorMessage());
                } else {
                    swapDeviceApiInterface.onSwapDeviceSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG,"errorCode="+statusCode+"\nJSONObject responseBody="+errorResponse);
                // Code 0 with the timeout text covers every failure that reaches the library's
                // JSON-object overload, including one with an empty body.
                swapDeviceApiInterface.onSwapDeviceFailure(0,context.getString(R.string.connection_timeout));
            }
        });
    }
}
