/*
 * Posts a disconnect request built from a caller-supplied JSON object and reports the result
 * through DisconnectApiInterface. disconnect() checks connectivity, turns the input into form
 * fields and sends them. The response handler chooses a callback by the status and by how the body
 * parsed: a JSON array is success, and a JSON object or a failure becomes an error message. An
 * unauthorized status starts a LoginApi login, whose success callback runs disconnect() again with
 * the same input.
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

public class DisconnectApi implements LoginApi.LoginApiInterface {
    private final Context context;
    private final JSONObject input;
    private final DisconnectApiInterface disconnectApiInterface;

    public DisconnectApi(Context context, DisconnectApiInterface disconnectApiInterface, JSONObject input) {
        this.context = context;
        this.disconnectApiInterface = disconnectApiInterface;
        this.input = input;
    }

    public void disconnect() {
        // With no context, neither callback fires, because the error strings and the timeout
        // resource below both need it.
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            this.disconnectApiInterface.onDisconnectFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/disconnect";
        AsyncHttpClient client = new AsyncHttpClient();
        // The persistent cookie store sends cookies kept from earlier requests and saves any
        // cookies this response sets, so the session is shared with other clients.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams params = new RequestParams();
        // Every key of input becomes a form field, and the same object is sent again when the call
        // is repeated after a login.
        Utility.setRequestParamsFromJSONObject(params, input);

        client.post(url, params, new JsonHttpResponseHandler() {
            // Runs for a failed request whose body did not parse as JSON. Only this handler turns
            // the unauthorized status into a login attempt.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, DisconnectApi.this).initiateLogin();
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

            // A JSON object body is treated as a refusal even when the status is successful, so
            // ApiErrorHandler reads the message out of it.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                disconnectApiInterface.onDisconnectFailure(apiErrorHandler.getErrorMessage());
            }


            // Runs for a failure whose body parsed as a JSON object. It always reports the
            // connection timeout string, whatever errorCode holds.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                disconnectApiInterface.onDisconnectFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    /**
     * The login's error code is dropped, and only its message reaches the caller.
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
