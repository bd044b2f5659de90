/*
 * Posts a serial number to the retrack endpoint and reports the outcome through
 * RetrackApiInterface. Retrack() builds a client from the configured base URL, a persistent cookie
 * store and the timeout resource. The response handler turns each library callback into either
 * onRetrackSuccess or onRetrackFailure. The class is also a LoginApi callback: a 401 whose body is
 * not JSON starts a login, and each successful login calls Retrack() again with the same fields.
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

public class RetrackApi  implements LoginApi.LoginApiInterface {

    private final Context context;
    private final RetrackApiInterface retrackApiInterface;
    private final String serialNo;
    /**
     * Compared case-insensitively with "DEACTIVE" to decide whether a statustype parameter is
     * sent, so it must not be null when Retrack() runs.
     */
    private final String pageFrom;

    public RetrackApi(Context context, RetrackApiInterface retrackApiInterface, String serialNo, String pageFrom) {
        this.context = context;
        this.retrackApiInterface = retrackApiInterface;
        this.serialNo = serialNo;
        this.pageFrom = pageFrom;
    }

    public void Retrack() {

        // Without a context there is nothing to build a client or read resources from, so the call
        // ends without any callback.
        if(context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            retrackApiInterface.onRetrackFailure(context.getString(R.string.no_internet));
            return;
        }
        String url    = ConfigUtility.getBaseUrl(this.context) + "/lco/v1/retrack" ;
        AsyncHttpClient client    = new AsyncHttpClient();
        // The cookie store is backed by the context, so cookies persist across the separate client
        // instances created for each request.
        client.setCookieStore(new PersistentCookieStore(context));

        client.setTimeout(context.getResources().getInteger(R.integer.timeout));


        RequestParams requestParams = new RequestParams();

        // For example, pageFrom "deactive" matches and is sent unchanged as statustype=deactive;
        // any other value sends only serialno.
        if(pageFrom.equalsIgnoreCase("DEACTIVE")){
            requestParams.put("statustype", pageFrom);
        }
        requestParams.put("serialno", serialNo);

        client.post(url,requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only this text-body failure overload checks for 401, and in that case the
                // listener hears nothing until one of the login callbacks fires.
                if(statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context,RetrackApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context,statusCode,responseString);
                    retrackApiInterface.onRetrackFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler    = new ApiErrorHandler(response);
                // A 2xx JSON object can still carry an error that ApiErrorHandler detects, so
                // success is reported only when it finds none.
                if(apiErrorHandler.isError()) {
                    retrackApiInterface.onRetrackFailure(apiErrorHandler.getErrorMessage());
                } else {
                    retrackApiInterface.onRetrackSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // The library sends failures whose body is a JSON object or is empty to this
                // overload, and each of them is reported with the connection-timeout text whatever
                // the status code.
                retrackApiInterface.onRetrackFailure(context.getString(R.string.connection_timeout));
            }
        });
    }



    @Override
    public void onLoginFail(int error, String error_message) {
        // The login's error code is dropped; only its message reaches the listener.
        retrackApiInterface.onRetrackFailure(error_message);
    }

    @Override
    public void onLoginSuccess(JSONObject message) {
        Retrack();
    }

    public interface RetrackApiInterface {
        void onRetrackSuccess();
        void onRetrackFailure(String error_message);
    }
}
