/*
 * Fetches the list of ticket categories with a GET on the ticket category endpoint and delivers
 * the raw JSONArray through TicketCategoriesListApiInterface. The request uses the persistent
 * cookie store. A 401 with a text body starts a login with this object as its callback, and a
 * successful login fetches again. Only a JSON array counts as success; a JSON object body, any
 * other failure and being offline all reach the listener as a message string.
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

public class TicketCategoriesListApi implements LoginApi.LoginApiInterface {

    private final Context  context;
    private final TicketCategoriesListApiInterface    ticketCategoriesListApiInterface;

    public TicketCategoriesListApi(Context context, TicketCategoriesListApiInterface ticketCategoriesListApiInterface) {
        this.context = context;
        this.ticketCategoriesListApiInterface = ticketCategoriesListApiInterface;
    }

    @Override
    public void onLoginFail(int error, String error_message) {
        ticketCategoriesListApiInterface.onFetchTicketCategoriesListFailure(error_message);
    }

    @Override
    public void onLoginSuccess(JSONObject message) {
        fetchTicketCategoriesList();
    }

    public void fetchTicketCategoriesList() {

        // With a null context nothing is sent and the listener is not told.
        if(context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            ticketCategoriesListApiInterface.onFetchTicketCategoriesListFailure(context.getString(R.string.no_internet));
            return;
        }
        String url            = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/category";
        AsyncHttpClient client            = new AsyncHttpClient();
        client.setCookieStore(new PersistentCookieStore(context));
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // No request parameters are sent; the endpoint alone identifies the list.
        client.get(url,new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if(statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context,TicketCategoriesListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler    = new ApiErrorHandler(context,statusCode,responseString);
                    ticketCategoriesListApiInterface.onFetchTicketCategoriesListFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The array is passed on unparsed, so callers interpret it themselves; an empty
                // array still counts as success.
                ticketCategoriesListApiInterface.onFetchTicketCategoriesListSuccess(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // An object body is treated as failure without checking isError, so the listener
                // gets whatever message ApiErrorHandler extracts from it.
                ApiErrorHandler apiErrorHandler    = new ApiErrorHandler(response);
                ticketCategoriesListApiInterface.onFetchTicketCategoriesListFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("","errorCode="+statusCode+"\nJSONObject responseBody="+errorResponse);
                // Failures with a JSON-object or empty body all get the timeout message, whatever
                // the status code.
                ticketCategoriesListApiInterface.onFetchTicketCategoriesListFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface TicketCategoriesListApiInterface {
        void onFetchTicketCategoriesListSuccess(JSONArray response);
        void onFetchTicketCategoriesListFailure(String errorMessage);
    }
}
