/*
 * Fetches the list of ticket contact methods from /lco/v1/ticket/contactmethods and hands the
 * outcome to a caller-supplied listener. fetchTicketContactMethodList checks the context and
 * connectivity, then sends an asynchronous GET. A JSON array reply goes to the success callback,
 * and the other paths shown end in the failure callback with a message. On an unauthorized status
 * the class starts a login with itself as the login listener, and a successful login repeats the
 * same fetch.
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
 * Acts as its own login listener, so an expired session can be renewed and the request retried
 * before the caller hears anything.
 */
public class TicketContactMethodListApi implements LoginApi.LoginApiInterface {

    private final Context context;
    private final TicketContactMethodListApiInterface ticketContactMethodListApiInterface;

    public TicketContactMethodListApi(Context context, TicketContactMethodListApiInterface ticketContactMethodListApiInterface) {
        this.context = context;
        this.ticketContactMethodListApiInterface = ticketContactMethodListApiInterface;
    }

    public void fetchTicketContactMethodList() {

        // With no context nothing can be built, so the call returns without firing either callback
        // and the caller gets no answer.
        if (context == null) {
            return;
        }

        // When offline, the listener gets the no-internet string at once and no request is made.
        if (!Utility.isOnline(context)) {
            ticketContactMethodListApiInterface.onFetchTicketContactMethodListFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/contactmethods";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The persistent store sends cookies saved by earlier requests with this one, so a session
        // cookie can be reused across calls.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        httpClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A JSON object reply is never treated as data: ApiErrorHandler reads it and only
                // its error message reaches the listener.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);

                ticketContactMethodListApiInterface.onFetchTicketContactMethodListFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The array is passed on as received, with no parsing or checks here.
                ticketContactMethodListApiInterface.onFetchTicketContactMethodListSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // An unauthorized status sends no failure to the listener. It starts a login whose
                // result comes back later through onLoginSuccess or onLoginFail below.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, TicketContactMethodListApi.this);
                    loginApi.initiateLogin();
                }
                else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    ticketContactMethodListApiInterface.onFetchTicketContactMethodListFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // This overload reports the connection-timeout string whatever the status code,
                // logging the code and body only for debugging.
                ticketContactMethodListApiInterface.onFetchTicketContactMethodListFailure(context.getString(R.string.connection_timeout));

            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Login succeeded, so the request is sent again from the start, including its context and
        // connectivity checks.
        fetchTicketContactMethodList();
    }

    @Override
    public void onLoginFail(int status, String message) {
        // The login failure message becomes the fetch failure, so the listener sees one failure
        // for the whole attempt. The login status is dropped.
        ticketContactMethodListApiInterface.onFetchTicketContactMethodListFailure(message);
    }

    public interface TicketContactMethodListApiInterface {
        void onFetchTicketContactMethodListSuccess(JSONArray response);

        void onFetchTicketContactMethodListFailure(String message);
    }

}
