/*
 * Sends a GET for a ticket whose id is a path segment and passes the raw JSONArray reply to a
 * GetTicketApiInterface without parsing it. A JSON object reply, or any failure, becomes
 * onFetchTicketDetailsFailure with a code and message. Being offline gives code -1, and failures
 * with a JSON or empty body give code 0. A 401 reply hands control to LoginApi with this object as
 * its listener, and the login result either re-runs the fetch or forwards the login error. All
 * three fields are final and set once in the constructor.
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the details of one ticket: fetchTicketDetails starts it, and onLoginSuccess repeats it
 * after a login.
 */
public class GetTicketApi implements LoginApi.LoginApiInterface {

    private final Context context;
    private final GetTicketApiInterface getTicketApiInterface;
    private final String tiecketId;

    public interface GetTicketApiInterface {
        void onFetchTicketDetailsFailure(int errorCode, String errorMessage);

        void onFetchTicketDetailsSuccess(JSONArray response);
    }

    public GetTicketApi(Context context, GetTicketApiInterface getTicketApiInterface, String tiecketId) {
        this.context = context;
        this.getTicketApiInterface = getTicketApiInterface;
        this.tiecketId = tiecketId;
    }

    public void fetchTicketDetails() {
        // A null context returns without a request or any callback.
        if (context == null) {
            return;
        }

        if (!(Utility.isOnline(context))) {
            // Offline uses code -1, which differs from the 0 that the timeout branch reports.
            getTicketApiInterface.onFetchTicketDetailsFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        // The ticket id is a path segment, so id 42 gives "/lco/v1/ticket/42".
        final String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/" + tiecketId;

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
        asyncHttpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        asyncHttpClient.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // An unauthorized reply starts a re-login instead of a failure callback;
                // onLoginSuccess or onLoginFail reports what happens next.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, GetTicketApi.this).initiateLogin();
                    return;
                }

                // The code and message come from ApiErrorHandler reading the status and raw body
                // text.
                ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                getTicketApiInterface.onFetchTicketDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The array is passed on exactly as received; the listener is left to read the
                // ticket fields.
                getTicketApiInterface.onFetchTicketDetailsSuccess(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A JSON object reply is treated as an error body and always reported as a
                // failure, with the code and message ApiErrorHandler extracts.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                getTicketApiInterface.onFetchTicketDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                Log.d(getClass().getSimpleName(), "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                // Failures whose body is a JSON object, or that have no body, as on a timeout,
                // report code 0 and the connection-timeout string.
                getTicketApiInterface.onFetchTicketDetailsFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // Login errors reach the listener with the code and message unchanged.
        getTicketApiInterface.onFetchTicketDetailsFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        fetchTicketDetails();
    }
}
