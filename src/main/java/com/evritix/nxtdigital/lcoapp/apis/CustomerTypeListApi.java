/*
 * Fetches the list of customer types from /lco/v1/customer/type and reports it through a
 * CustomerTypeListApiInterface. fetchCustomerTypeList checks for a context and for connectivity,
 * then sends an asynchronous GET on the instance's shared httpClient with a persistent cookie
 * store. The JSON handler turns each outcome into one success or failure callback. The exception
 * is a status equal to StatusCode.UN_AUTHORIZED, which starts a LoginApi login with this object as
 * listener. onLoginSuccess then repeats the fetch, and onLoginFail forwards the login error.
 * cancel stops whatever is in flight on the shared client.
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

@SuppressWarnings("CanBeFinal")
public class CustomerTypeListApi implements LoginApi.LoginApiInterface {

    private final CustomerTypeListApiInterface customerTypeListApiInterface;
    /**
     * Set to null in the only constructor and never reassigned; it is sent as the customerclass
     * query parameter.
     */
    private final String customerClass;
    private final Context context;
    /**
     * Kept as a field so cancel can reach requests started by fetchCustomerTypeList; one client
     * serves every call on this instance.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();

    public CustomerTypeListApi(Context context, CustomerTypeListApiInterface customerTypeListApiInterface) {
        this.context = context;
        this.customerTypeListApiInterface = customerTypeListApiInterface;
        customerClass = null;
    }

    public void cancel() {
        if (httpClient != null) {
            // Passing true also interrupts requests that are already running, not only queued
            // ones.
            httpClient.cancelAllRequests(true);
        }
    }

    public void fetchCustomerTypeList() {
        // With no context nothing is sent and the listener is never called.
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            // Offline is reported at once with the no_internet string, and no request is made.
            customerTypeListApiInterface.onFetchCustomerTypeListFailure(context.getString(R.string.no_internet));
            return;
        }
        String serverUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/type";
        RequestParams params = new RequestParams();
        params.put("customerclass", customerClass);

        // Cookies saved by earlier responses are loaded from persistent storage, so they go out
        // with this request.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        // The timeout comes from a resource integer, so it can change without touching this code.
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, serverUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // A top-level JSON array is the success shape, and it is passed on without
                // parsing.
                customerTypeListApiInterface.onFetchCustomerTypeListSuccess(response);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // An object instead of the expected array is treated as an error response
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                customerTypeListApiInterface.onFetchCustomerTypeListFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // This runs when the error body parsed as a JSON object; whatever the status, the
                // listener gets the connection_timeout message, and the body is only logged.
                customerTypeListApiInterface.onFetchCustomerTypeListFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {
                super.onFailure(statusCode, headers, errorString, throwable);
                // This runs for failures whose body is not JSON. The unauthorized status starts a
                // login instead of reporting; any other status is turned into a message by
                // ApiErrorHandler from the code and raw text.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, CustomerTypeListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, errorString);
                    customerTypeListApiInterface.onFetchCustomerTypeListFailure(apiErrorHandler.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // LoginApi calls this after a successful login, and it reissues the same request with the
        // same parameters.
        fetchCustomerTypeList();
    }

    @Override
    public void onLoginFail(int statusCode, String errorString) {
        // The login error text is forwarded unchanged, and the status code is dropped.
        customerTypeListApiInterface.onFetchCustomerTypeListFailure(errorString);
    }

    /**
     * Each fetch that reaches the server ends in one of these calls, except the unauthorized path,
     * which waits for the login outcome.
     */
    public interface CustomerTypeListApiInterface {
        void onFetchCustomerTypeListSuccess(JSONArray response);

        void onFetchCustomerTypeListFailure(String errorMessage);
    }

}
