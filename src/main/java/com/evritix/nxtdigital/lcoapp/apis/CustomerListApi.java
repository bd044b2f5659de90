/*
 * Fetches one page of customers, from either the full list or the KYC-rejected list, with an
 * optional single filter parameter, and reports through CustomerListInterface. Each callback
 * echoes the searchId given at construction, so the caller can match each result to the request
 * that made it. A JSON array is success, and a JSON object reply goes through ApiErrorHandler as a
 * failure. A 401 with a non-JSON body starts a LoginApi login. onLoginSuccess then refetches with
 * the same page, filter and searchId, since all of them are fields.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerListApi implements LoginApi.LoginApiInterface {
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final CustomerListInterface customerListInterface;
    private int page = 1;
    private String filterKey;
    private String filterValue;
    @Nullable
    private String reject_kyc = null;
    /**
     * Not used to build the request. It is only passed back unchanged in every success and failure
     * callback.
     */
    private long searchId = 0;

    /**
     * Only reached through the public constructor, which then adds the filter and searchId.
     */
    private CustomerListApi(Context context, CustomerListInterface customerListInterface, int page, String reject_kyc) {
        this.context = context;
        this.customerListInterface = customerListInterface;
        this.page = page;
        this.reject_kyc = reject_kyc;
    }

    public CustomerListApi(Context context, CustomerListInterface customerListInterface, int page, String reject_kyc, String filterKey, String filterValue, long searchId) {
        this(context, customerListInterface, page, reject_kyc);
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        this.searchId = searchId;
    }

    public void fetchCustomerList() {
        if (context == null) return;
        if (!Utility.isOnline(context)) {
            customerListInterface.onFetchCustomerListFailure(-1, context.getString(R.string.no_internet), searchId);
            return;
        }
        // For example, a null reject_kyc requests base + "/lco/v1/customer", and reject_kyc "x"
        // requests base + "/lco/v1/customer/kycrejected".
        String url = ConfigUtility.getBaseUrl(context) + (reject_kyc == null ? "/lco/v1/customer" : "/lco/v1/customer/kycrejected");
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Only one filter is possible. With page 2, filterKey "k" and filterValue "v" the query is
        // page=2&k=v, and with a null filterKey it is page=2 alone.
        if (filterKey != null) {
            params.put(filterKey, filterValue);
        }
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // A 401 gets no failure callback. The result comes through onLoginSuccess or
                // onLoginFail, still tagged with this searchId.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, CustomerListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    customerListInterface.onFetchCustomerListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage(), searchId);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray customers) {
                super.onSuccess(statusCode, headers, customers);
                customerListInterface.onFetchCustomerListSuccess(customers, searchId);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                // An object reply is always reported as a failure, using ApiErrorHandler's code
                // and message even when the status is a success.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseObject);
                customerListInterface.onFetchCustomerListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage(), searchId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseObject) {
                super.onFailure(statusCode, headers, throwable, responseObject);
                // Any failure with a JSON body, including a 401, is reported as a timeout with
                // code 0, and no login is started.
                customerListInterface.onFetchCustomerListFailure(0, context.getString(R.string.connection_timeout), searchId);
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's code and message are passed on, tagged with this request's searchId.
        customerListInterface.onFetchCustomerListFailure(errorCode, errorMessage, searchId);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        fetchCustomerList();
    }

    public interface CustomerListInterface {
        void onFetchCustomerListSuccess(JSONArray responseObject, long searchId);

        void onFetchCustomerListFailure(int errorCode, String errorMessage, long searchId);
    }
}
