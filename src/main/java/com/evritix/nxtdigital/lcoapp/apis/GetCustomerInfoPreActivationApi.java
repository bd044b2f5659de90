/*
 * Fetches one customer's base-pack record with a GET request and hands it to a
 * GetCustomerInterface as a GetCustomerResponse, or reports a failure with an error code and
 * message. getCustomerInfo builds the URL from the stored customerid, sends the request with
 * persisted cookies, and sorts the reply into success, re-login or failure. A 401 reply starts a
 * LoginApi with this object as its listener. If that login succeeds, onLoginSuccess runs
 * getCustomerInfo again with the same fields; if it fails, onLoginFail passes the login error on.
 * The constructor must set the context, customerid and listener before the first call.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.GetCustomerResponse;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;
import org.json.JSONObject;

public class GetCustomerInfoPreActivationApi implements LoginApi.LoginApiInterface {

    private Context context;

    private String customerid;

    private GetCustomerInterface getCustomerInterface;


    public interface GetCustomerInterface{

        public void getCustomerInfoSuccess(GetCustomerResponse getCustomerResponse);

        public void getCustomerInfoFailure(int errorCode, String errorMessage);
    }

    public void getCustomerInfo(){

        // A null context ends the call quietly: no request is sent and the listener gets no
        // callback.
        if(context == null){
            return;
        }

        // When offline, failure is reported at once with code 0 and the no-internet string, before
        // any URL is built.
        if(!(Utility.isOnline(context))){

            getCustomerInterface.getCustomerInfoFailure(0, context.getString(R.string.no_internet));
            return;
        }

        // The customer id becomes a path segment, so id 1001 gives
        // "/lco/v1/customer/basepack/1001".
        String procename = "/lco/v1/customer/basepack/" + customerid;

        final String url = ConfigUtility.getBaseUrl(context) + procename;


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The persistent store keeps cookies across requests, so cookies saved by an earlier login
        // are sent with this one and with the retry after re-login.
        asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
        asyncHttpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        asyncHttpClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // An unauthorized reply is not reported as a failure here; the listener hears back
                // later through onLoginSuccess (which retries) or onLoginFail.
                if(statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context , GetCustomerInfoPreActivationApi.this).initiateLogin();
                    return;
                }

                // ApiErrorHandler turns the status and raw body text into the code and message
                // passed to the listener.
                ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                getCustomerInterface.getCustomerInfoFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new GsonBuilder().create();
                // The JSON object is written back to text so Gson can map its fields onto
                // GetCustomerResponse.
                GetCustomerResponse getCustomerResponse = gson.fromJson(response.toString(), GetCustomerResponse.class);

                getCustomerInterface.getCustomerInfoSuccess(getCustomerResponse);
            }


            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);

                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                // Failures whose body is a JSON object, or that have no body, as on a timeout, end
                // here with code 0 and the connection-timeout string, whatever the status was.
                getCustomerInterface.getCustomerInfoFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    public GetCustomerInfoPreActivationApi(Context context, String customerid , GetCustomerInterface getCustomerInterface) {


        this.context = context;
        this.customerid = customerid;
        this.getCustomerInterface = getCustomerInterface;
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        getCustomerInterface.getCustomerInfoFailure( errorCode,  errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // After a successful re-login, the same request is sent again for the stored customerid.
        getCustomerInfo();
    }
}
