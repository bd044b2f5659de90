/*
 * Fetches one page of offer plans from the customer-order offerplans endpoint, filtered by plan
 * name, category, language and model, and turns a JSON array reply into CustomerOrderPlan objects
 * with Gson. It has two modes that share the query fields. The seven-argument constructor with
 * getCustomerOrderPlansApi() reports to CustomerOrderPlansApiInterface. The two-argument
 * constructor with callApi() reports to ApiCallback and hands back the page number with the list.
 * On a 401 either path starts a LoginApi with this object as callback, and onLoginSuccess picks
 * the path by whether apiCallback is set. A JSON object reply, even with a success status, is
 * treated as an error in both modes.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerOrderPlansApi implements LoginApi.LoginApiInterface {

    private Context context;
    private CustomerOrderPlansApiInterface customerOrderPlansApiInterface;
    /**
     * Query values for the request. In callApi mode each call overwrites them, so a retry after
     * login repeats the most recent query.
     */
    private String planname, lang, copemodel,plancategory;
    private int page;
    /**
     * Used only by fetchCustomerPlan and cancel(). getCustomerOrderPlansApi builds its own local
     * client, so cancel() does not reach its requests.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Set only by the two-argument constructor. Being non-null selects callApi mode in
     * onLoginSuccess.
     */
    private ApiCallback apiCallback;

    public CustomerOrderPlansApi(Context context, CustomerOrderPlansApiInterface customerOrderPlansApiInterface, String planname, String plancategory, String lang, int page, String copemodel) {
        this.context = context;
        this.customerOrderPlansApiInterface = customerOrderPlansApiInterface;
        this.planname = planname;
        this.lang = lang;
        this.copemodel = copemodel;
        this.plancategory=plancategory;
        this.page = page;
    }

    /**
     * The listener may be null, and every callback to it is guarded. The offline message here is a
     * fixed English string, not a string resource.
     */
    public void getCustomerOrderPlansApi() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            if (customerOrderPlansApiInterface != null) {
                customerOrderPlansApiInterface.customerOrderPlansApiFailure("Please check your Internet Connection");
            }
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customerorder/offerplans";
        RequestParams params = new RequestParams();
        params.put("planname", planname);
        params.put("plancategory", plancategory);
        params.put("language", lang);
        params.put("copemodel", copemodel);
        params.put("page", page);
        // A new client for each call, separate from the client field.
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + responseString);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // log in again, then retry the request
                    LoginApi loginApi = new LoginApi(context, CustomerOrderPlansApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    if (customerOrderPlansApiInterface != null)
                        customerOrderPlansApiInterface.customerOrderPlansApiFailure(errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray result) {
                super.onSuccess(statusCode, headers, result);

                // The TypeToken keeps the generic element type, so Gson builds each entry as a
                // CustomerOrderPlan rather than as a map.
                Type outputType = new TypeToken<ArrayList<CustomerOrderPlan>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                // An empty array gives an empty list, which is still delivered. A null result from
                // Gson reaches the listener as nothing at all.
                ArrayList<CustomerOrderPlan> customerOrderPlan = gson.fromJson(result.toString(), outputType);

                if (customerOrderPlan != null && customerOrderPlansApiInterface != null)
                    customerOrderPlansApiInterface.customerOrderPlansApiSuccess(customerOrderPlan);
            }

            // This path logs and reports the failure to the listener.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(errorCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + errorResponse);
                // The message comes from the JSON error body. loopj passes a null errorResponse
                // when the failure had no body.
                ApiErrorHandler errorHandler = new ApiErrorHandler(errorResponse);
                if (customerOrderPlansApiInterface != null)
                    customerOrderPlansApiInterface.customerOrderPlansApiFailure(errorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // a single object instead of a plan list is treated as an error
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (customerOrderPlansApiInterface != null)
                    customerOrderPlansApiInterface.customerOrderPlansApiFailure(errorHandler.getErrorMessage());
            }
        });
    }

    /**
     * Each constructor sets only one of the two listeners. The login error therefore reaches the
     * one that belongs to the active mode.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        if (customerOrderPlansApiInterface != null) {
            customerOrderPlansApiInterface.customerOrderPlansApiFailure(errorMessage);
        }
        if (apiCallback != null) {
            apiCallback.customerOrderPlansApiFailure(errorMessage);
        }
    }

    /**
     * Retries in the mode that was set up, using the stored query fields.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {
        // Calls fetchCustomerPlan directly rather than callApi, so the shared client is not
        // cancelled first.
        if (apiCallback != null)
            fetchCustomerPlan(planname, plancategory, lang, page, copemodel);
        else
            getCustomerOrderPlansApi();
    }

    /**
     * Constructor for callApi() mode. The query values arrive with each call and are kept for a
     * retry after login.
     */
    public CustomerOrderPlansApi(Context context, ApiCallback apiCallback) {
        this.context = context;
        this.apiCallback = apiCallback;
    }

    /**
     * Cancels, with interruption, every request on the shared client, which covers only requests
     * started by fetchCustomerPlan.
     */
    private void cancel() {
        if (client != null)
            client.cancelAllRequests(true);
    }

    /**
     * Follows the same steps as getCustomerOrderPlansApi but uses the shared client and
     * ApiCallback. page is final because the success handler captures it to return it with the
     * list.
     */
    private void fetchCustomerPlan(String planname, String plancategory, String lang, final int page, String copemodel) {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            if (apiCallback != null) {
                apiCallback.customerOrderPlansApiFailure("Please check your Internet Connection");
            }
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customerorder/offerplans";
        RequestParams params = new RequestParams();
        params.put("planname", planname);
        params.put("plancategory", plancategory);
        params.put("language", lang);
        params.put("copemodel", copemodel);
        params.put("page", page);
        // The cookie store and timeout are set again on the shared client before each request.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + responseString);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // log in again, then retry the request
                    LoginApi loginApi = new LoginApi(context, CustomerOrderPlansApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    if (apiCallback != null)
                        apiCallback.customerOrderPlansApiFailure(errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray result) {
                super.onSuccess(statusCode, headers, result);

                Type outputType = new TypeToken<ArrayList<CustomerOrderPlan>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                ArrayList<CustomerOrderPlan> customerOrderPlan = gson.fromJson(result.toString(), outputType);
                // Unlike the other mode, the list is passed even if it is null, tagged with the
                // page that was asked for. For example, callApi(..., 3, ...) ends in
                // onPlanListSuccess(list, 3).
                if (apiCallback != null)
                    apiCallback.onPlanListSuccess(customerOrderPlan, page);
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(errorCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + errorResponse);
                ApiErrorHandler errorHandler = new ApiErrorHandler(errorResponse);
                if (apiCallback != null)
                    apiCallback.customerOrderPlansApiFailure(errorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // An object reply is handed to ApiErrorHandler and reported only as a failure.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (apiCallback != null)
                    apiCallback.customerOrderPlansApiFailure(errorHandler.getErrorMessage());
            }
        });
    }

    /**
     * First cancels requests still running on the shared client, then stores the query so
     * onLoginSuccess can repeat it, then sends the request.
     */
    public void callApi(String planname, String plancategory, String lang, int pagenum, String copemodel) {
        cancel();
        this.planname = planname;
        this.plancategory = plancategory;
        this.lang = lang;
        this.page = pagenum;
        this.copemodel = copemodel;
        fetchCustomerPlan(planname, plancategory, lang, pagenum, copemodel);
    }

    /**
     * Listener for callApi mode. Success carries the page number so the caller can place the
     * results.
     */
    public interface ApiCallback {

        void customerOrderPlansApiFailure(String message);

        void onPlanListSuccess(ArrayList<CustomerOrderPlan> plansArrayList, int pagenum);


    }

    /**
     * Listener for the getCustomerOrderPlansApi mode. Success carries only the parsed list.
     */
    public interface CustomerOrderPlansApiInterface {

        void customerOrderPlansApiFailure(String message);

        void customerOrderPlansApiSuccess(ArrayList<CustomerOrderPlan> plansArrayList);


    }
}
