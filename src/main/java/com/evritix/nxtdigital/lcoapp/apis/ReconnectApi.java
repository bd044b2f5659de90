/*
 * Posts a reconnect request to the fixed product/reconnect path, sending every field of the
 * caller's input JSON as form parameters. A JSON array reply is reported as success, and anything
 * else as a failure carrying only a message. One AsyncHttpClient is created with the object and
 * reused by every reconnect() call, which lets cancel() stop whatever request is in flight. An
 * unauthorized reply with a non-JSON body starts a LoginApi with this object as listener, and a
 * successful login calls reconnect() again.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReconnectApi implements LoginApi.LoginApiInterface {
    private static final String TAG = "ReconnectApi";
    private final Context context;
    private final ReconnectApiInterface reconnectApiInterface;
    private final JSONObject input;
    /**
     * Public and created once per instance, so the retry after login and cancel() both act on this
     * same client.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();

    public ReconnectApi(Context context, ReconnectApiInterface reconnectApiInterface, JSONObject input) {
        this.context = context;
        this.reconnectApiInterface = reconnectApiInterface;
        this.input = input;
    }

    public void cancel() {
        // cancelAllRequests(true) cancels every request of this client and may interrupt ones
        // already running.
        if (httpClient != null)
            httpClient.cancelAllRequests(true);
    }


    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        reconnectApiInterface.onReconnectFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject loginResponseJson) {
        reconnect();
    }

    public void reconnect() {
        // A null context returns without any callback. When offline, the no_internet string is
        // reported and nothing is sent.
        if (context == null) return;
        else if (!Utility.isOnline(context)) {
            reconnectApiInterface.onReconnectFailure(context.getString(R.string.no_internet));
            return;
        }

        String reconnectUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/reconnect";

        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        // The cookie store and timeout are applied to the shared client again on each call,
        // including the retry after login.
        httpClient.setCookieStore(persistentCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams params = new RequestParams();
        // Copies the input JSON's fields into the form parameters. The same input object is sent
        // again on a retry after login.
        Utility.setRequestParamsFromJSONObject(params, input);
        Logger.tag(TAG).d("Request URL -> " + reconnectUrl);
        try {
            // toString(4) pretty-prints the input with a four-space indent for the log. Its
            // checked JSONException is caught, so that failure does not stop the request.
            Logger.tag(TAG).d("Request Input -> " + input.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.post(context, reconnectUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // Only this non-JSON failure path checks for the unauthorized status. It starts a
                // login whose outcome arrives through onLoginSuccess or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) new LoginApi(context, ReconnectApi.this).initiateLogin();
                else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    reconnectApiInterface.onReconnectFailure(apiErrorHandler.getErrorMessage());
                    Logger.tag(TAG).d(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseJson) {
                super.onSuccess(statusCode, headers, responseJson);
                try {
                    Logger.tag(TAG).d(responseJson.toString(4));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                reconnectApiInterface.onReconnectSuccess(responseJson);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                super.onSuccess(statusCode, headers, responseJson);

                try {
                    Logger.tag(TAG).d(responseJson.toString(4));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                // A JSON object reply on a success status is read as an error payload, and only
                // its message is passed on.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseJson);
                reconnectApiInterface.onReconnectFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    Logger.tag(TAG).d(errorResponse.toString(4));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Every JSON-body failure, whatever its status or content, is reported with the
                // connection_timeout string.
                reconnectApiInterface.onReconnectFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Failures carry only a message, with no error code.
     */
    public interface ReconnectApiInterface {
        void onReconnectSuccess(JSONArray responseJson);

        void onReconnectFailure(String errorMessage);
    }
}
