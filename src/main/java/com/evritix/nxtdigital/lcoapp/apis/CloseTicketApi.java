/*
 * Closes a support ticket on the server and reports success or a message through
 * CloseTicketApiInterface. closeTicket checks connectivity and posts the ticket id, type and
 * customer id as form parameters with paging values, using the persistent session cookies. An
 * unauthorized non-JSON reply makes this object the listener of a new LoginApi. A successful login
 * calls closeTicket again with the same stored fields, and a failed one is forwarded as a close
 * failure. A reply with a successful status is still checked by ApiErrorHandler before success is
 * reported.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.Nullable;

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

public class CloseTicketApi implements LoginApi.LoginApiInterface {

    @Nullable
    private String ticketId = null;
    @Nullable
    private String customerId = null;
    @Nullable
    private String ticketType = null;
    /**
     * Public and read only when the request is built, so a value changed before closeTicket, or
     * before a re-login retry, is what gets sent as the page parameter.
     */
    public int page;
    private final Context context;
    private final CloseTicketApiInterface closeTicketApiInterface;

    public CloseTicketApi(Context context, CloseTicketApiInterface closeTicketApiInterface, String ticketId, int page, String customerId, String ticketType) {
        this.context = context;
        this.closeTicketApiInterface = closeTicketApiInterface;
        this.ticketId = ticketId;
        this.customerId = customerId;
        this.ticketType = ticketType;
        this.page = page;
    }

    /**
     * Only the message is forwarded; the login error code is dropped.
     */
    @Override
    public void onLoginFail(int errorCode, String message) {
        closeTicketApiInterface.onCloseTicketFailed(message);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        closeTicket();
    }


    /**
     * Returns silently when context is null. Being offline sends the no-internet message without
     * building a client.
     */
    public void closeTicket() {

        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            closeTicketApiInterface.onCloseTicketFailed(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/close";

        AsyncHttpClient closeTicketClient = new AsyncHttpClient();
        closeTicketClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        closeTicketClient.setCookieStore(myCookieStore);

        RequestParams requestParams = new RequestParams();
        requestParams.put("idticket", ticketId);
        requestParams.put("tickettype", ticketType);
        requestParams.put("customerid", customerId);
        // The page size is fixed here. With page 2, the request carries pagelimit=10 and page=2,
        // both as form values.
        requestParams.put("pagelimit", 10);
        requestParams.put("page", page);

        // Passing context ties the request to that context, which the library uses to group
        // requests for cancellation.
        closeTicketClient.post(context, url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, CloseTicketApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    closeTicketApiInterface.onCloseTicketFailed(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    closeTicketApiInterface.onCloseTicketFailed(apiErrorHandler.getErrorMessage());
                } else {
                    closeTicketApiInterface.onCloseTicketSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
               closeTicketApiInterface.onCloseTicketFailed(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface CloseTicketApiInterface {
        void onCloseTicketSuccess();
        void onCloseTicketFailed(String error);
    }


}
