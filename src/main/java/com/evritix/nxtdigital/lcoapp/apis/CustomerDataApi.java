/*
 * Fetches one customer's details with a GET carrying a customerid parameter, and returns them
 * through CustomerApiInterface together with that id. fetchCustomerList() uses the httpClient
 * field and ties the request to the context, so cancel() can drop requests for that context. A 401
 * starts a LoginApi with this object as listener: onLoginSuccess repeats the fetch, and
 * onLoginFail forwards the login's code and message. The listener may be null, and each callback
 * site checks it first, so a fetch can run with no one listening.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import javax.annotation.Nullable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerDataApi implements LoginApi.LoginApiInterface
{
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final CustomerApiInterface customerApiInterface;
    private final String customerId;
    /**
     * Lives as long as this object, so cancel() reaches the same client that fetchCustomerList()
     * used.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();

    public CustomerDataApi(Context context, CustomerApiInterface customerApiInterface, String customerId)
    {
        this.context = context;
        this.customerApiInterface = customerApiInterface;
        this.customerId = customerId;
    }

    public void cancel()
    {
        try
        {
            // Cancels only requests registered with this context and interrupts running ones. Any
            // NetworkOnMainThreadException from the cancel is swallowed, so callers of cancel()
            // never see it.
            if(context!=null && httpClient !=null)
                httpClient.cancelRequests(context,true);
        }
        catch(NetworkOnMainThreadException networkOnMainThreadException)
        {
            // ignored
        }
    }

    public void fetchCustomerList()
    {
        if(context == null)
            return;

        if(!Utility.isOnline(context))
        {
            // Error code -1 marks the offline case, distinct from the 0 used for a missing
            // response body below.
            if(customerApiInterface != null)
                customerApiInterface.onFetchCustomerDataFailure(-1, context.getString(R.string.no_internet));

            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/customerfromhansen";

        RequestParams params = new RequestParams();
        // Because this is a GET, the parameter is appended to the URL as a query string.
        params.put("customerid", customerId);

        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON error body. On a 401 the login result decides what the listener hears;
                // otherwise ApiErrorHandler supplies both code and message from the status and
                // body.
                super.onFailure(statusCode, headers, responseString, throwable);
                if(statusCode == StatusCode.UN_AUTHORIZED)
                {
                    LoginApi loginApi = new LoginApi(context,CustomerDataApi.this);
                    loginApi.initiateLogin();
                }
                else
                {
                    final ApiErrorHandler errorHandler = new ApiErrorHandler(context,statusCode,responseString);
                    if(customerApiInterface!=null)
                        customerApiInterface.onFetchCustomerDataFailure(errorHandler.getErrorCode(),errorHandler.getErrorMessage());
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray result)
            {
                // An array body lands here, and nothing is reported to the listener; only object
                // bodies are passed on.
                super.onSuccess(statusCode, headers, result);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result)
            {
                super.onSuccess(statusCode, headers, result);
                Log.d(TAG, "statusCode=" + statusCode + "\n" + "JSONObject result=" + result);

                // Only a status equal to Constants.SUCCES_CODE passes the object on, tagged with
                // the requested customerId; any other success-range status is read by
                // ApiErrorHandler for its error code and message.
                if(statusCode == Constants.SUCCES_CODE)
                {
                    if(customerApiInterface!=null)
                        customerApiInterface.onFetchCustomerDataSuccess(result, customerId);
                }
                else
                {
                    final ApiErrorHandler errorHandler = new ApiErrorHandler(result);
                    if(customerApiInterface!=null)
                        customerApiInterface.onFetchCustomerDataFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object)
            {
                super.onFailure(statusCode, headers, throwable, object);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + object);

                // The object is null when no body arrived, for example on a timeout; error code 0
                // and the timeout string are reported whatever statusCode is.
                if(customerApiInterface!=null)
                    customerApiInterface.onFetchCustomerDataFailure(0, context.getString(R.string.connection_timeout));
            }
        });

    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage)
    {
        // The login's own error code and message are forwarded unchanged.
        if(customerApiInterface != null)
            customerApiInterface.onFetchCustomerDataFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject result)
    {
        // The session was renewed, so the same customer id is fetched again.
        fetchCustomerList();
    }

    public interface CustomerApiInterface
    {
        void onFetchCustomerDataSuccess(JSONObject result, @Nullable String customerId);
        void onFetchCustomerDataFailure(int errorCode, String errorMsg );
    }
}
