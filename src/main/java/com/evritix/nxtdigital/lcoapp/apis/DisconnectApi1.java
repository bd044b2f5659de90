/*
 * Sends either an immediate or a scheduled disconnect for the given input and reports the result
 * through its own DisconnectApiInterface. The renewalFlow value given at construction chooses the
 * endpoint, and the input is sent as form fields. The client is kept in a field, so cancel() can
 * stop the request that is in flight. Responses are routed as in the plain disconnect call: an
 * array body is success, and an object body or a failure is an error message. An unauthorized
 * status triggers a login, and a successful login calls disconnect() again.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class DisconnectApi1 implements LoginApi.LoginApiInterface{
    private final Context context;
    private final JSONObject input;
    private final DisconnectApiInterface disconnectApiInterface;
    private final String renewalFlow;
    /**
     * This is null until the first disconnect() call, and each call replaces it with a new client,
     * including the repeat after a login. cancel() therefore reaches only the latest client.
     */
    private AsyncHttpClient client;


    public DisconnectApi1(Context context, DisconnectApiInterface disconnectApiInterface, String renewalFlow,JSONObject input) {
        this.context = context;
        this.disconnectApiInterface = disconnectApiInterface;
        this.input = input;
        this.renewalFlow=renewalFlow;
    }

    /**
     * Cancels every request of the current client, interrupting one that is already running.
     * Called before disconnect(), it does nothing.
     */
    public void cancel() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }


    public void disconnect() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            this.disconnectApiInterface.onDisconnectFailure(context.getString(R.string.no_internet));
            return;
        }
        // The URL is chosen by comparing renewalFlow with the after_expiry string resource,
        // ignoring letter case.
        String baseUrl = ConfigUtility.getBaseUrl(context);
        String url;
        // Immediate disconnect after expiry, otherwise a scheduled disconnect
        if(renewalFlow.equalsIgnoreCase(context.getString(R.string.after_expiry))){
            // This branch is also taken when renewalFlow differs from the resource text only in
            // case. Every other value, including an empty one, falls through to the scheduled
            // endpoint.
            url = baseUrl + "/lco/v1/product/disconnect";
        }else{
            url = baseUrl + "/lco/v1/product/scheduleddisconnect";
        }
        client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams params = new RequestParams();
        Utility.setRequestParamsFromJSONObject(params, input);

        client.post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // A 401 starts a login. onLoginSuccess calls disconnect() again, which rebuilds
                // the client and reads the URL afresh.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, DisconnectApi1.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    disconnectApiInterface.onDisconnectFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                disconnectApiInterface.onDisconnectSuccess(response);
            }

            // A successful status with a JSON object body still counts as a failure.
            // ApiErrorHandler supplies the message taken from the object.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                disconnectApiInterface.onDisconnectFailure(apiErrorHandler.getErrorMessage());
            }


            // Every failure that carries a JSON object body is shown as a connection timeout,
            // whatever the status.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                disconnectApiInterface.onDisconnectFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    /**
     * Only the message of a failed login is passed on, as a disconnect failure.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        disconnectApiInterface.onDisconnectFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject jsonObject) {
        disconnect();
    }

    public interface DisconnectApiInterface {

        void onDisconnectSuccess(JSONArray response);

        void onDisconnectFailure(String message);

    }

}
