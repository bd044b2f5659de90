/*
 * Fetches one customer's details, or runs a customer check against the onedigitalcustomer
 * endpoint, with asynchronous GET requests that share a persisted cookie store, and reports every
 * outcome through CustomerDetailInterface. Either request answers a 401 by starting a LoginApi
 * login with this object as its listener, and onLoginSuccess then repeats the refused request,
 * picked by retryBroadBandCheck, which each 401 path sets just before logging in. Only a
 * successful detail fetch is written to shared preferences, and that happens before the success
 * callback runs. Each request replaces the client field, so cancel stops only the most recent one.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both public request methods and both login callbacks run on this one instance, so a single retry
 * flag and a single client are shared by whichever request ran last.
 */
public class CustomerDetailApi implements LoginApi.LoginApiInterface {
    private final static String TAG = CustomerDetailApi.class.getSimpleName();
    private final Context context;
    private final String customerId;
    private final CustomerDetailInterface customerDetailInterface;
    /**
     * Null until a request passes the context and online checks, and replaced by each request
     * after that.
     */
    private AsyncHttpClient client;
    /**
     * Set when a 401 triggers login, so onLoginSuccess repeats the request that was refused.
     */
    private boolean retryBroadBandCheck;

    public CustomerDetailApi(Context context, CustomerDetailInterface customerDetailInterface, String customerId) {
        this.context = context;
        this.customerDetailInterface = customerDetailInterface;
        this.customerId = customerId;
    }

    /**
     * Reads the body into CustomerStbReturn with Gson and serialises that object back to JSON
     * under "customerdata" in the private "CUSTOMERDETAILS" preferences, so only fields mapped by
     * CustomerStbReturn are stored. apply updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    private void saveCustomerDetailsInfo(JSONObject responseBody) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        Type customerStbReturnType = (new TypeToken<CustomerStbReturn>() {
        }.getType());
        CustomerStbReturn customerStbReturn = gson.fromJson(responseBody.toString(), customerStbReturnType);
        SharedPreferences sharedPreferences = context.getSharedPreferences("CUSTOMERDETAILS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson2 = new Gson();
        String json = gson2.toJson(customerStbReturn);
        editor.putString("customerdata", json);
        editor.apply();
    }

    /**
     * Does nothing before the first request has built a client; passing true lets requests already
     * running be interrupted.
     */
    public void cancel() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }

    /**
     * With a null context it returns without any callback. When offline it reports no_internet
     * straight away and sends nothing.
     */
    public void fetchCustomerDetail() {

        if (context == null) return;

        if (!Utility.isOnline(context)) {
            customerDetailInterface.onFetchCustomerDetailFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer";
        // A null customerId requests the bare /lco/v1/customer path. Otherwise the id becomes the
        // last path segment, so id "7" gives base + "/lco/v1/customer/7".
        if (customerId != null) {
            url = url + "/" + customerId;
        }
        Logger.tag(TAG).d("URL-> " + url);
        client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);

        // The timeout comes from an integer resource, which AsyncHttpClient reads as milliseconds.
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                Logger.tag(TAG).d(responseString);
                // No failure callback is sent on a 401. The outcome arrives later through
                // onLoginSuccess or onLoginFail. Clearing the flag makes a successful login repeat
                // this detail fetch rather than the check.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    retryBroadBandCheck = false;
                    new LoginApi(context, CustomerDetailApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    customerDetailInterface.onFetchCustomerDetailFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                Logger.tag(TAG).d(responseBody);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + responseBody);
                // A 200 reply can still carry an error that ApiErrorHandler detects. Only a body
                // without an error is saved and passed to the success callback.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseBody);
                if (apiErrorHandler.isError()) {
                    customerDetailInterface.onFetchCustomerDetailFailure(apiErrorHandler.getErrorMessage());
                } else {
                    // The save comes before the callback, so the listener can already read the
                    // stored data.
                    saveCustomerDetailsInfo(responseBody);
                    customerDetailInterface.onFetchCustomerDetailSuccess(responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.tag(TAG).d(errorResponse);
                // A 401 logs in again; other error bodies go through ApiErrorHandler, and a
                // failure without a body is reported as a connection timeout.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    retryBroadBandCheck = false;
                    new LoginApi(context, CustomerDetailApi.this).initiateLogin();
                } else if (errorResponse != null) {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(errorResponse);
                    customerDetailInterface.onFetchCustomerDetailFailure(apiErrorHandler.getErrorMessage());
                } else {
                    customerDetailInterface.onFetchCustomerDetailFailure(context.getString(R.string.connection_timeout));
                }
            }
        });
    }

    /**
     * Sends customerId as the "customerid" query parameter and reports through the same two
     * callbacks as fetchCustomerDetail, so the listener cannot tell which request answered. A
     * successful result here is not saved to preferences.
     */
    public void isUseSubmittedBroadBandDetailsOrNot() {

        if (context == null) return;

        if (!Utility.isOnline(context)) {
            customerDetailInterface.onFetchCustomerDetailFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/onedigitalcustomer";

        Logger.tag(TAG).d("URL-> " + url);
        client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("customerid", customerId);
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                Logger.tag(TAG).d(responseString);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // Setting the flag makes a successful login repeat this check rather than the
                    // detail fetch.
                    retryBroadBandCheck = true;
                    new LoginApi(context, CustomerDetailApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    customerDetailInterface.onFetchCustomerDetailFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                Logger.tag(TAG).d(responseBody);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + responseBody);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseBody);
                if (apiErrorHandler.isError()) {
                    customerDetailInterface.onFetchCustomerDetailFailure(apiErrorHandler.getErrorMessage());
                } else {
                    customerDetailInterface.onFetchCustomerDetailSuccess(responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.tag(TAG).d(errorResponse);
                // Every failure that arrives with a parsed JSON body, whatever its status, is
                // reported as connection_timeout, and this path never starts a login.
                customerDetailInterface.onFetchCustomerDetailFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        customerDetailInterface.onFetchCustomerDetailFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        if (retryBroadBandCheck) {
            isUseSubmittedBroadBandDetailsOrNot();
        } else {
            fetchCustomerDetail();
        }
    }

    /**
     * Both requests report through these two methods. Failures carry only a message and no code.
     */
    public interface CustomerDetailInterface {
        void onFetchCustomerDetailSuccess(JSONObject checkCustomerResponse);

        void onFetchCustomerDetailFailure(String errorMessage);
    }
}
