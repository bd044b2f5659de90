/*
 * Posts a renewal request to the fixed product/renewproduct path, sending every field of the
 * caller's input JSON as form parameters, and reports the outcome through RenewApiInterface. Each
 * renew() call builds its own client with the persistent cookie store and keeps no reference to
 * it. A JSON array reply is success, while a JSON object reply or any failure becomes an error
 * message. An unauthorized reply with a non-JSON body starts a LoginApi with this object as
 * listener, and a successful login calls renew() again with the same input.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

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

public class RenewApi implements LoginApi.LoginApiInterface {
    private final Context context;
    private final RenewApiInterface renewApiInterface;
    private final JSONObject input;


    public RenewApi(Context context, RenewApiInterface renewApiInterface, JSONObject input) {
        this.context = context;
        this.renewApiInterface = renewApiInterface;
        this.input = input;
    }

    public void renew() {
        // A null context returns silently. When offline, the no_internet string is reported and no
        // request is sent.
        if (context == null) return;
        else if (!Utility.isOnline(context)) {
            renewApiInterface.onRenewFailure(context.getString(R.string.no_internet));
            return;
        }

        String renewUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/renewproduct";

        AsyncHttpClient httpClient = new AsyncHttpClient();
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(persistentCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams params = new RequestParams();
        Utility.setRequestParamsFromJSONObject(params, input);

        httpClient.post(renewUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // Only this path checks for the unauthorized status. Other statuses get a message
                // built from the status code and the raw body.
                if (statusCode == StatusCode.UN_AUTHORIZED) new LoginApi(context, RenewApi.this).initiateLogin();
                else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    renewApiInterface.onRenewFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseJson) {
                super.onSuccess(statusCode, headers, responseJson);
                renewApiInterface.onRenewSuccess(responseJson);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                super.onSuccess(statusCode, headers, responseJson);

                // A JSON object on a success status is taken as an error payload.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseJson);
                renewApiInterface.onRenewFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Any failure with a JSON body, or with none, is reported as connection_timeout
                // without looking at the status or the body.
                renewApiInterface.onRenewFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // Only the message of a failed login reaches the caller; its code is dropped.
        renewApiInterface.onRenewFailure(errorMessage);

    }

    @Override
    public void onLoginSuccess(JSONObject loginResponseJson) {
        renew();
    }

    public interface RenewApiInterface {
        void onRenewSuccess(JSONArray responseJson);

        void onRenewFailure(String errorMessage);


    }
}
