/*
 * Loads one page of tickets of a given type, optionally narrowed to a customer id or a ticket id.
 * The listener receives the JSON page, or an error message with an optional code. The filters are
 * fixed at construction, while pageNumber stays public, so a caller can change it and call
 * fetchCategoryWiseTicketList again for another page. A 401 on either failure path starts a
 * LoginApi login with this object as listener, and a successful login repeats the fetch with the
 * current pageNumber.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import javax.annotation.Nullable;

import org.apache.http.Header;
import org.json.JSONObject;

public class ListCategoryApi implements LoginApi.LoginApiInterface {
    private static final String TAG = "ListCategoryApi";
    private final Context context;
    private final CategoryTicketListApiInterface categoryTicketListApiInterface;
    /**
     * Null until the first fetch and replaced on each one, so cancel() stops only the latest
     * request and does nothing before any fetch.
     */
    private AsyncHttpClient client;
    public int pageNumber;
    private final String customerId;
    private final String ticketId;
    private final String selectedTabTitle;

    public ListCategoryApi(Context context, CategoryTicketListApiInterface categoryTicketListApiInterface, String customerId,
                           String ticketId, String selectedTabTitle, int pageNumber) {
        this.context = context;
        this.categoryTicketListApiInterface = categoryTicketListApiInterface;
        this.customerId = customerId;
        this.ticketId = ticketId;
        this.selectedTabTitle = selectedTabTitle;
        this.pageNumber = pageNumber;
    }

    public void cancel() {
        if (client != null)
            client.cancelAllRequests(true);
    }

    public void fetchCategoryWiseTicketList() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            // Offline and timeout failures pass a null error code; server and login failures pass
            // the code as text.
            categoryTicketListApiInterface.onFetchCategoryTicketListFailure(context.getString(R.string.no_internet), null);
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/iccticket";
        RequestParams params = new RequestParams();
        params.put("page", pageNumber);

        // Empty filters are left out of the query. With customerId "" and ticketId "42", only
        // ticketid=42 is sent alongside page, pagelimit and tickettype.
        if (!customerId.isEmpty())
            params.put("customerid", customerId);

        if (!ticketId.isEmpty())
            params.put("ticketid", ticketId);

        // The page size is fixed at 10 results per request.
        params.put("pagelimit", 10);

        params.put("tickettype", selectedTabTitle);

        Logger.tag(TAG).d("URL-> " + url + "===params====" + params);

        client = new AsyncHttpClient();
        PersistentCookieStore persistentCookie = new PersistentCookieStore(context);
        client.setCookieStore(persistentCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject responseObject) {
                super.onFailure(statusCode, headers, error, responseObject);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ListCategoryApi.this);
                    loginApi.initiateLogin();
                } else {
                    categoryTicketListApiInterface.onFetchCategoryTicketListFailure(context.getString(R.string.connection_timeout), null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                // ApiErrorHandler examines the body, so an error inside a 2xx reply is reported as
                // a failure with its code converted to text.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(json);
                Log.d(TAG, "onSuccess: " + json.toString());
                if (apiErrorHandler.isError()) {
                    categoryTicketListApiInterface.onFetchCategoryTicketListFailure(apiErrorHandler.getErrorMessage(), String.valueOf(apiErrorHandler.getErrorCode()));
                } else {
                    categoryTicketListApiInterface.onFetchCategoryTicketListSuccess(json);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ListCategoryApi.this);
                    loginApi.initiateLogin();
                } else {
                    // For plain-text failures other than 401, ApiErrorHandler derives both the
                    // message and the code from the status and the body.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseBody);
                    categoryTicketListApiInterface.onFetchCategoryTicketListFailure(apiErrorHandler.getErrorMessage(), String.valueOf(apiErrorHandler.getErrorCode()));
                }
            }
        });
    }


    @Override
    public void onLoginFail(int statusCode, String errorMessage) {
        // The login's status code is passed on as text, so 403 becomes "403".
        categoryTicketListApiInterface.onFetchCategoryTicketListFailure(errorMessage, String.valueOf(statusCode));
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        // Retries with the current pageNumber, so a change made to it after the first call is
        // picked up by the retry.
        fetchCategoryWiseTicketList();
    }

    public interface CategoryTicketListApiInterface {

        void onFetchCategoryTicketListSuccess(JSONObject responseObject);

        void onFetchCategoryTicketListFailure(String errorMessage, @Nullable String errorCode);
    }
}
