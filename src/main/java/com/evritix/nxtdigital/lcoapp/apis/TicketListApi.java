/*
 * Fetches one page of tickets from either /lco/v1/ticket or /lco/v1/ticket/iccticket and reports
 * the result to a listener. Both fetch methods follow one flow: context and connectivity checks, a
 * GET with the page number as a query parameter, then dispatch by reply type, with an unauthorized
 * status starting a login. The categoryWise flag remembers which endpoint was last requested, so a
 * successful login replays that one, and the stored client lets cancel abort it. Failures carry an
 * int code: -1 when offline, 0 on the timeout path, otherwise the code from ApiErrorHandler or the
 * login.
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

public class TicketListApi implements LoginApi.LoginApiInterface {

    private final Context context;
    private final TicketListApiInterface ticketListApiInterface;
    /**
     * Sent as the page query parameter. Nothing in this class changes it after the constructor, so
     * a different page needs a new instance.
     */
    private int page = 1;
    /**
     * Holds only the client of the most recent fetch. Each fetch replaces it, so cancel reaches
     * just the latest request, and before any fetch it is null.
     */
    private AsyncHttpClient httpClient;
    /**
     * Set by each fetch method before sending and read by onLoginSuccess to choose which fetch to
     * repeat.
     */
    private boolean categoryWise;

    public TicketListApi(Context context, TicketListApiInterface ticketListApiInterface, int page) {
        this.context = context;
        this.ticketListApiInterface = ticketListApiInterface;
        this.page = page;
    }

    /**
     * Aborts the latest client's requests, interrupting any that are running. Before any fetch
     * this does nothing.
     */
    public void cancel() {
        if (httpClient != null) {
            httpClient.cancelAllRequests(true);
        }
    }

    public void fetchTicketList() {

        // No context means no callback at all, so the caller is not told.
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            // -1 marks the offline case for the listener, distinct from the 0 used on the timeout
            // path.
            ticketListApiInterface.onFetchTicketListFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket";

        RequestParams params = new RequestParams();
        // For example, page 2 gives a GET to <base>/lco/v1/ticket?page=2.
        params.put("page", page);


        // Recorded before the request, so a login triggered by this call retries the general list
        // rather than the category-wise one.
        categoryWise = false;
        httpClient = new AsyncHttpClient();

        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        httpClient.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("", "TLApi=" + response);
                // An object reply is treated as an error body: its code and message, as
                // ApiErrorHandler reads them, go to the failure callback.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);

                ticketListApiInterface.onFetchTicketListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // Only an array reply counts as success, and it is passed on unparsed.
                ticketListApiInterface.onFetchTicketListSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // TicketListApi.this is needed because inside the anonymous handler plain this
                    // is the handler. No failure is reported until the login finishes.
                    LoginApi loginApi = new LoginApi(context, TicketListApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    ticketListApiInterface.onFetchTicketListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Whatever statusCode was, a failure reaching this overload is reported as code 0
                // with the timeout string.
                ticketListApiInterface.onFetchTicketListFailure(0, context.getResources().getString(R.string.connection_timeout));

            }
        });
    }

    /**
     * Same flow as fetchTicketList against the iccticket endpoint, sending the same page value;
     * page 1 gives <base>/lco/v1/ticket/iccticket?page=1.
     */
    public void fetchCategoryWiseTicketList() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            ticketListApiInterface.onFetchTicketListFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/iccticket";

        RequestParams params = new RequestParams();
        params.put("page", page);


        // Set to true so a login started by this request repeats fetchCategoryWiseTicketList.
        categoryWise = true;
        httpClient = new AsyncHttpClient();

        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        httpClient.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("", "TLApi=" + response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);

                ticketListApiInterface.onFetchTicketListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                ticketListApiInterface.onFetchTicketListSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, TicketListApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    ticketListApiInterface.onFetchTicketListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                ticketListApiInterface.onFetchTicketListFailure(0, context.getResources().getString(R.string.connection_timeout));

            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Repeats whichever fetch ran last with the same page. The new request replaces
        // httpClient, so cancel still reaches it.
        if (categoryWise) {
            fetchCategoryWiseTicketList();
        } else {
            fetchTicketList();
        }
    }

    @Override
    public void onLoginFail(int status, String message) {
        // The login status is passed through unchanged as the failure code.
        ticketListApiInterface.onFetchTicketListFailure(status, message);
    }

    public interface TicketListApiInterface {
        void onFetchTicketListSuccess(JSONArray response);

        void onFetchTicketListFailure(int status, String message);
    }
}
