/*
 * Posts a direct renewal for one customer and reports through
 * AdvancedCustomerSearchDirectRenewInterface. makeDirectRenewForAdvanceSearch checks connectivity,
 * builds a new client with the persistent cookie store and fills the POST parameters from the
 * JSONObject given at construction. A JSON array reply is passed on together with the stored
 * customer id. On a 401 it starts a LoginApi login, and onLoginSuccess posts the same data again,
 * so the renewal resumes once the session is restored.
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

public class AdvancedCustomerSearchDirectRenewApi implements LoginApi.LoginApiInterface {
    public interface AdvancedCustomerSearchDirectRenewInterface {
        /**
         * customerId is the value handed to the constructor, echoed back so the listener knows
         * which customer the reply belongs to; it is not read from the response.
         */
        void onFetchAdvancedCustomerSearchDirectRenewSuccess(JSONArray data, String customerId);

        void onFetchAdvancedCustomerSearchDirectRenewFailure(int errorCode, String message);
    }

    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private int page = 1;
    private final AdvancedCustomerSearchDirectRenewInterface advancedCustomerSearchDirectRenewInterface;
    public AsyncHttpClient httpClient;
    private String customerid;
    /**
     * The field holds the caller's own object, and it is read again on every attempt, so changes
     * made to it before a login retry are sent with the retry.
     */
    private JSONObject dataObject;


    public AdvancedCustomerSearchDirectRenewApi(Context context, AdvancedCustomerSearchDirectRenewInterface advancedCustomerSearchDirectRenewInterface, String customerid,
                                                JSONObject dataObject
    ) {
        this.context = context;
        this.advancedCustomerSearchDirectRenewInterface = advancedCustomerSearchDirectRenewInterface;
        this.dataObject = dataObject;
        this.customerid = customerid;

    }

    /**
     * Has an effect only after a request has created httpClient; it cancels that client's requests
     * for this context and interrupts any already running.
     */
    public void cancel() {
        if (context != null && httpClient != null) {
            httpClient.cancelRequests(context, true);
        }
    }

    public void makeDirectRenewForAdvanceSearch() {
        if (context == null) {
            return;
        }
        // Offline is reported as error code -1 before any client or parameters are built.
        if (!Utility.isOnline(context)) {
            advancedCustomerSearchDirectRenewInterface.onFetchAdvancedCustomerSearchDirectRenewFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/producttoexpired";
        RequestParams params = new RequestParams();
        httpClient = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));


        // This is the only step that puts anything into params; the customerid field is not added
        // here and is used only in the success callback.
        Utility.setRequestParamsFromJSONObject(params, dataObject);


        httpClient.post(context, url, params, new JsonHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                // Session expired: log in again, then retry from onLoginSuccess
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, AdvancedCustomerSearchDirectRenewApi.this).initiateLogin();

                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseBody);
                    advancedCustomerSearchDirectRenewInterface.onFetchAdvancedCustomerSearchDirectRenewFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                advancedCustomerSearchDirectRenewInterface.onFetchAdvancedCustomerSearchDirectRenewSuccess(response, customerid);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only an object that ApiErrorHandler reads as an error produces a callback here;
                // any other object body reaches the listener through neither method.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (errorHandler.isError()) {
                    advancedCustomerSearchDirectRenewInterface.onFetchAdvancedCustomerSearchDirectRenewFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Failures delivered with a JSON object, or with none, are all reported as code 0
                // with the timeout message, whatever the status.
                advancedCustomerSearchDirectRenewInterface.onFetchAdvancedCustomerSearchDirectRenewFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String message) {
        advancedCustomerSearchDirectRenewInterface.onFetchAdvancedCustomerSearchDirectRenewFailure(errorCode, message);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Repeats the whole request with the same dataObject and customer id.
        makeDirectRenewForAdvanceSearch();

    }
}
