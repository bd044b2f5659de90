/*
 * Fetches renewal details for one customer's active products and reports through
 * AdvancedCustomerSearchRenewInterface. fetchAdvancedSearchRenewDetails checks connectivity, then
 * sends a GET carrying the customer id and a fixed ACTIVE product status on a new client with the
 * persistent cookie store. An array reply goes to the success callback together with the stored
 * customer id, and failures or error objects go to the failure callback. A 401 starts a LoginApi
 * login, and onLoginSuccess repeats the fetch.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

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

public class AdvancedCustomerSearchRenewApi implements LoginApi.LoginApiInterface {
    public interface AdvancedCustomerSearchRenewInterface {
        /**
         * The customerId passed back is the one given to the constructor, so a listener running
         * several of these requests can tell the replies apart.
         */
        void onFetchAdvancedCustomerSearchRenewSuccess(JSONArray data, String customerId);

        void onFetchAdvancedCustomerSearchRenewFailure(int errorCode, String message);
    }

    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private int page = 1;
    private final AdvancedCustomerSearchRenewInterface advancedCustomerSearchRenewInterface;
    public AsyncHttpClient httpClient;
    private String customerid;


    public AdvancedCustomerSearchRenewApi(Context context, AdvancedCustomerSearchRenewInterface advancedCustomerSearchRenewInterface, String customerid) {
        this.context = context;
        this.advancedCustomerSearchRenewInterface = advancedCustomerSearchRenewInterface;
        this.customerid = customerid;
    }

    public void cancel() {
        if (context != null && httpClient != null) {
            httpClient.cancelRequests(context, true);
        }
    }

    public void fetchAdvancedSearchRenewDetails() {
        // A null context ends the call silently, with neither callback invoked.
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            // Offline is reported as code -1 before any request is built.
            advancedCustomerSearchRenewInterface.onFetchAdvancedCustomerSearchRenewFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/renew";
        RequestParams params = new RequestParams();
        params.put("customerid", customerid);
        // The status filter is fixed, so this class can only ask for ACTIVE products; a caller
        // needing another status cannot set it through the constructor.
        params.put("productstatus", "ACTIVE");


        httpClient = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                // Session expired: log in again, then retry from onLoginSuccess
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, AdvancedCustomerSearchRenewApi.this).initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseBody);
                    advancedCustomerSearchRenewInterface.onFetchAdvancedCustomerSearchRenewFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                advancedCustomerSearchRenewInterface.onFetchAdvancedCustomerSearchRenewSuccess(response, customerid);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A JSON object reply is forwarded only when ApiErrorHandler marks it as an error;
                // otherwise no callback follows.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (errorHandler.isError()) {
                    advancedCustomerSearchRenewInterface.onFetchAdvancedCustomerSearchRenewFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Code 0 and the timeout message are used for every failure that reaches this
                // overload, whatever its status.
                advancedCustomerSearchRenewInterface.onFetchAdvancedCustomerSearchRenewFailure(0, context.getString(R.string.connection_timeout));
            }


        });
    }

    @Override
    public void onLoginFail(int errorCode, String message) {
        advancedCustomerSearchRenewInterface.onFetchAdvancedCustomerSearchRenewFailure(errorCode, message);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {

        // Uses the same customer id, so a renewal fetch cut short by an expired session resumes
        // unchanged after login.
        fetchAdvancedSearchRenewDetails();

    }
}
