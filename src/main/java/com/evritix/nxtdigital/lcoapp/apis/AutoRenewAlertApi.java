/*
 * Fetches the next-day auto-renewal summary from the configured server and hands it to an
 * AutoRenewAlertInterface. autoRenewAlert checks connectivity and then sends an asynchronous GET
 * that uses the device's persistent cookies. An unauthorized reply passes control to LoginApi with
 * this object as its listener, and a successful login calls autoRenewAlert again, so the request
 * is repeated on the renewed session. Every other outcome ends in one call to the interface.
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

/**
 * Auto renewal alert
 */
public class AutoRenewAlertApi implements LoginApi.LoginApiInterface {


    /**
     * Receives every result, including the outcome of a login started on this object's behalf.
     */
    private AutoRenewAlertInterface autoRenewAlertInterface;
    private JSONObject mResponse = new JSONObject();
    public Context context;


    public AutoRenewAlertApi(Context context, AutoRenewAlertInterface autoRenewAlertInterface) {
        this.context = context;
        this.autoRenewAlertInterface = autoRenewAlertInterface;
    }

    /**
     * The request has no parameters. Being offline is reported with error code 0 and the
     * no-internet string, and no request is made.
     */
    public void autoRenewAlert() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            autoRenewAlertInterface.onFailureAutoRenewAlert(0, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/summary/nextdayautorenewal";

        AsyncHttpClient client = new AsyncHttpClient();
        // The cookie store kept on the device supplies the session cookies, so a cookie set by a
        // login is sent on this request and on the retry that follows it.
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);
        // The timeout comes from an integer resource, so all calls that read it share one value.
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(url, new JsonHttpResponseHandler() {
            // The library uses this overload when the failure body is not a JSON object. An
            // unauthorized status starts a login instead of reporting an error, and any other
            // status is turned into a code and message by ApiErrorHandler.
            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable t) {
                super.onFailure(errorCode, headers, responseBody, t);
                if (errorCode == StatusCode.UN_AUTHORIZED) {//initiate login
                    LoginApi loginApi = new LoginApi(context, AutoRenewAlertApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    autoRenewAlertInterface.onFailureAutoRenewAlert(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            // The body is passed on without checking it for error fields, so any reply the library
            // treats as a success reaches the success callback.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                autoRenewAlertInterface.onSucessAutoRenewAlert(response);

            }


            // This overload receives failures whose body parses as a JSON object, and failures
            // with no body at all, such as a timeout. Each one is reported as code 0 with the
            // connection-timeout string, whatever the status, and the unauthorized check is not
            // made on this path.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + errorResponse);
                autoRenewAlertInterface.onFailureAutoRenewAlert(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * If the login started above fails, its code and message become this call's failure.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        autoRenewAlertInterface.onFailureAutoRenewAlert(errorCode, errorMessage);
    }

    /**
     * After a successful login the whole request runs again, starting with the connectivity check.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {
        autoRenewAlert();
    }

    public interface AutoRenewAlertInterface {

        void onSucessAutoRenewAlert(JSONObject response);

        void onFailureAutoRenewAlert(int errorCode, String errorMessage);
    }

}
