/*
 * Searches the customer list endpoint with a page number and optional filters, and reports the
 * result through AdvancedCustomerSearchInterface. fetchAdvancedSearchCustomerList checks
 * connectivity, builds a fresh AsyncHttpClient with the persistent cookie store and sends a GET.
 * The response handler routes an array body, an object body or a failure to one of the three
 * callbacks. A 401 failure starts a LoginApi login with this object as its listener, and
 * onLoginSuccess runs the same fetch again with the unchanged fields.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdvancedCustomerSearchApi implements LoginApi.LoginApiInterface {


    /**
     * A listener must handle both success shapes: a top-level JSON array goes to the JSONArray
     * method, and an object that carries no error goes to the JSONObject method.
     */
    public interface AdvancedCustomerSearchInterface {
        void onFetchAdvancedCustomerSearchListSuccess(JSONObject data);

        void onFetchAdvancedCustomerSearchListSuccessJSONArray(JSONArray data);

        void onFetchAdvancedCustomerSearchCustomerListFailure(int errorCode, String message);
    }

    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private int page = 1;
    private final AdvancedCustomerSearchInterface advancedCustomerSearchInterface;
    /**
     * Null until the first fetch and replaced on every fetch, so cancel only reaches the client of
     * the most recent request.
     */
    public AsyncHttpClient httpClient;
    private String fromDate;
    private String toDate;
    private String customerId;
    private String firstName;
    private String mobileNo;
    private String serialNo;

    /**
     * The arguments run customer id, first name, serial number, mobile number, which is not the
     * order the parameters are added in; passing the last two strings the other way round swaps
     * the filters.
     */
    public AdvancedCustomerSearchApi(Context context, AdvancedCustomerSearchInterface advancedCustomerSearchInterface, int page, String customerId, String firstName, String serialNO, String mobileNo) {
        this.context = context;
        this.advancedCustomerSearchInterface = advancedCustomerSearchInterface;
        this.page = page;
        this.customerId = customerId;
        this.firstName = firstName;
        this.serialNo = serialNO;
        this.mobileNo = mobileNo;
    }

    public void cancel() {
        if (context != null && httpClient != null) {
            httpClient.cancelRequests(context, true);
        }
    }

    public void fetchAdvancedSearchCustomerList() {
        // Without a context there are no resources and no network check, so the call returns
        // without any callback.
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchCustomerListFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer";
        RequestParams params = new RequestParams();
        // RequestParams in loopj drops a String entry whose value is null, so a filter passed as
        // null is left out of the query, while page is always sent.
        params.put("page", page);
        params.put("customerid", customerId);
        params.put(Constants.FIRSTNAME, firstName);
        params.put(Constants.MOBILENO, mobileNo);
        params.put(Constants.SERIALNO, serialNo);
        httpClient = new AsyncHttpClient();
        // The cookie store is persisted on the device, so cookies saved by earlier requests on it
        // are sent with this one.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Session expired: log in again, then retry from onLoginSuccess
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, AdvancedCustomerSearchApi.this).initiateLogin();

                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseBody);
                    advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchCustomerListFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchListSuccessJSONArray(response);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // An object body can still describe an error, which goes to the failure callback
                // instead of the success one.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (errorHandler.isError()) {
                    advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchCustomerListFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                } else {
                    advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchListSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Whatever the status, this overload always reports code 0 with the timeout
                // message.
                advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchCustomerListFailure(0, context.getString(R.string.connection_timeout));
            }


        });
    }

    @Override
    public void onLoginFail(int errorCode, String message) {
        advancedCustomerSearchInterface.onFetchAdvancedCustomerSearchCustomerListFailure(errorCode, message);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        fetchAdvancedSearchCustomerList();
    }
}
