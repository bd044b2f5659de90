/*
 * Fetches the plans attached to one customer with a GET that carries the customer id, and returns
 * them as a JSON array to the caller. fetchPlanHistoryList stops without a callback on a null
 * context. When offline it reports -1 with the no-internet text. A 401 with a non-JSON body starts
 * a login with this object as listener, and onLoginSuccess repeats the request. A JSON object body
 * on success goes through ApiErrorHandler and is reported as a failure.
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

public class PlansApi implements LoginApi.LoginApiInterface {

    private final PlansApiInterface plansApiInterface;
    private final Context context;
    /**
     * Public and read at request time, so a retry after login uses the value it holds then.
     */
    public String customerId;
    /**
     * Query key for the customer id. It is public and read each time a request is built.
     */
    public String customerIdKey = "customerid";


    public PlansApi(Context context, PlansApiInterface plansApiInterface, String customerId) {

        this.context = context;
        this.plansApiInterface = plansApiInterface;
        this.customerId = customerId;
    }

    public void fetchPlanHistoryList() {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            plansApiInterface.onFetchPlanDetailsFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        // The customer id is the only query parameter.
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/plans";
        RequestParams requestParams = new RequestParams();
        requestParams.put(customerIdKey, customerId);
        AsyncHttpClient httpClient = new AsyncHttpClient();
        PersistentCookieStore httpCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(httpCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, url, requestParams, new JsonHttpResponseHandler() {
            // Runs when the body is not valid JSON. A 401 starts a login; other statuses are
            // decoded from the status and raw text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(getContext(), PlansApi.this).initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(getContext(), statusCode, res);
                    getCallback().onFetchPlanDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            // An array body is the plan list and is passed on whole.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                getCallback().onFetchPlanDetailsSuccess(response);
            }

            // An object body with a success status is treated as an error payload and reported as
            // a failure.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                getCallback().onFetchPlanDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }

            // Every failure with a JSON body or no body, whatever its status, is reported as code
            // 0 with the connection-timeout text. errorResponse is not read.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getCallback().onFetchPlanDetailsFailure(0, getContext().getResources().getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject loginResponse) {
        //retry the request after a successful login
        fetchPlanHistoryList();
    }

    /**
     * Forwards LoginApi's code and message unchanged.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        getCallback().onFetchPlanDetailsFailure(errorCode, errorMsg);
    }


    private PlansApiInterface getCallback() {
        return plansApiInterface;
    }

    private Context getContext() {
        return context;
    }

    public interface PlansApiInterface {
        void onFetchPlanDetailsSuccess(JSONArray planDetailsArray);

        void onFetchPlanDetailsFailure(int errorCode, String errorMsg);
    }
}
