/*
 * Fetches broadband details for one customer from the server and reports the JSON reply, or an
 * error message, through BroadBandDetailsInterface. The request method sends the customer id as a
 * GET parameter with the device's persistent cookies and keeps the client in a field so that
 * cancel can stop it. An unauthorized reply starts LoginApi with this object as listener, and a
 * successful login sends the request again. A reply with a success status is still checked by
 * ApiErrorHandler, so the interface sees a failure when the body itself carries an error.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class BroadBandDetailsApi implements LoginApi.LoginApiInterface {
    private static final String TAG = "BroadBandDetailsApi";
    private final Context context;
    /**
     * Receives each result. Its failure callback takes only a message, so error codes are not
     * passed on from any path.
     */
    private final BroadBandDetailsInterface bbDetailInterface;
    private final String customerId;
    /**
     * Holds the client of the most recent request so cancel can reach it. It stays null until a
     * request is made, and each new request replaces it.
     */
    private AsyncHttpClient client;

    public BroadBandDetailsApi(Context context, BroadBandDetailsInterface bbDetailApiInterface, String customerId) {
        this.context = context;
        this.bbDetailInterface = bbDetailApiInterface;
        this.customerId = customerId;
    }

    /**
     * Cancels every request on the stored client, interrupting any that are running. Before the
     * first request the field is null and nothing happens.
     */
    public void cancel() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }

    /**
     * A null context returns with no callback. Being offline reports the no-internet string and
     * makes no request.
     */
    public void isUseSubmittedBroadBandDetailsOrNot() {
        if (context == null) return;
        if (!Utility.isOnline(context)) {
            bbDetailInterface.onFetchCustomerBBDetailFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/onedigitalcustomer";
        Logger.tag(TAG).d("URL-> " + url);
        client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The customer id fixed in the constructor is sent as the query parameter "customerid",
        // and the same id is reused on a retry after login.
        params.put("customerid", customerId);

        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client
                .get(context, url, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable t) {
                        super.onFailure(errorCode, headers, responseBody, t);
                        Logger.tag(TAG).d(responseBody);
                        if (errorCode == StatusCode.UN_AUTHORIZED) {
                            //initiate login
                            LoginApi loginApi = new LoginApi(context, BroadBandDetailsApi.this);
                            loginApi.initiateLogin();
                        } else {
                            ApiErrorHandler errorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                            bbDetailInterface.onFetchCustomerBBDetailFailure(errorHandler.getErrorMessage());
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Logger.tag(TAG).d(response);
                        Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + response);

                        //Json-parsing
                        ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                        if (errorHandler.isError()) bbDetailInterface.onFetchCustomerBBDetailFailure(errorHandler.getErrorMessage());
                        else {
                            bbDetailInterface.onFetchCustomerBBDetailSuccess(response);
                        }
                    }

                    // Failures with a JSON-object body or with no body, such as a timeout, all
                    // report the connection-timeout string, and no login is attempted here.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Logger.tag(TAG).d(errorResponse);
                        bbDetailInterface.onFetchCustomerBBDetailFailure(context.getString(R.string.connection_timeout));
                    }
                });
    }


    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        bbDetailInterface.onFetchCustomerBBDetailFailure(errorMessage);
    }

    /**
     * A successful login repeats the full request, including a new client, so the field then holds
     * the newer client.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {
        isUseSubmittedBroadBandDetailsOrNot();
    }

    public interface BroadBandDetailsInterface {

        void onFetchCustomerBBDetailSuccess(JSONObject responseJsonObj);

        void onFetchCustomerBBDetailFailure(String errorMessage);
    }

}
