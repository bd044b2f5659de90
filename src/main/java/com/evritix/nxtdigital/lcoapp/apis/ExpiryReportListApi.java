/*
 * Fetches one page of the expiry report, with an optional expiry filter, and hands the resulting
 * JSON array to ExpiryReportListApiInterface. The page number is fixed when the object is built.
 * The request is a GET that sends the stored session cookies. Each failure callback carries a
 * code: -1 when offline, 0 when the failure body parsed as a JSON object, and otherwise the code
 * ApiErrorHandler derives. An unauthorized status starts a login, and a successful login fetches
 * the same page again.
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

public class ExpiryReportListApi implements LoginApi.LoginApiInterface {
    private final Context context;
    private final JSONObject input;
    private final ExpiryReportListApiInterface expiryReportListApiInterface;
    /**
     * The constructor always overwrites this default, so a different page needs a new instance.
     */
    private int page = 1;

    public ExpiryReportListApi(Context context, ExpiryReportListApiInterface expiryReportListApiInterface, JSONObject input, int page) {
        this.context = context;
        this.expiryReportListApiInterface = expiryReportListApiInterface;
        this.input = input;
        this.page = page;
    }

    public void fetchExpiryReportList() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            this.expiryReportListApiInterface.onFetchExpiryReportListFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/expiry";

        RequestParams params = new RequestParams();
        // The page is always sent. For example, page 2 with an input that has no expiry key sends
        // only page=2.
        params.put("page", page);
        // The expiry filter is copied only when input is non-null and contains the key. If reading
        // it as a string throws, the trace is printed and the request goes out without the filter.
        try {
            if (input != null && input.has("expiry")) {
                params.put("expiry", input.getString("expiry"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        // Because this is a GET, the parameters travel in the query string.
        client.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, ExpiryReportListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    expiryReportListApiInterface.onFetchExpiryReportListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                expiryReportListApiInterface.onFetchExpiryReportListSuccess(response);
            }

            // The server signals errors with a JSON object body, so an object here is passed on as
            // a failure with both its code and its message.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler( response);
                expiryReportListApiInterface.onFetchExpiryReportListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                // A code of 0 marks this case apart from the -1 used when offline.
                expiryReportListApiInterface.onFetchExpiryReportListFailure(0, context.getResources().getString(R.string.connection_timeout));
            }
        });

    }

    /**
     * The login's code and message are forwarded unchanged, so the caller cannot tell them from a
     * fetch error.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        expiryReportListApiInterface.onFetchExpiryReportListFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject jsonObject) {
        fetchExpiryReportList();
    }

    public interface ExpiryReportListApiInterface {

        void onFetchExpiryReportListFailure(int errorCode, String message);

        void onFetchExpiryReportListSuccess(JSONArray response);

    }

}
