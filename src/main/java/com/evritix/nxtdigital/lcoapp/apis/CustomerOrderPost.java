/*
 * Places a customer order by POSTing the customer id, LCO id, mobile number and offer plan list as
 * request parameters to the customer-order endpoint. The outcome is reported through
 * CustomerOrderPostInterface. A JSON object reply that has a "status" key counts as success and
 * its value is passed on; otherwise the "error" value is reported as a failure. On a 401 it logs
 * in again through LoginApi with itself as callback and resends the order once the login succeeds.
 * The client is kept in a field so cancel() can stop requests tied to the context.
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
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOrderPost implements LoginApi.LoginApiInterface {


    private String canno;
    private String lcoid;

    private String mobilenumber;
    private String offerplanlist;

    private CustomerOrderPostInterface customerOrderPostInterface;


    private Context context;
    /**
     * Null until the first initateAddProduct call, and replaced by a new client on each call.
     * cancel() checks it for null.
     */
    private AsyncHttpClient client;

    public CustomerOrderPost(Context context, String customerId, String lcoId,
                             String mobileNumber, String offerplanlist, CustomerOrderPostInterface customerOrderPostInterface) {
        this.context = context;
        this.canno = customerId;
        this.lcoid = lcoId;
        this.mobilenumber = mobileNumber;
        this.offerplanlist = offerplanlist;
        this.customerOrderPostInterface = customerOrderPostInterface;
    }

    /**
     * A null context returns with no callback. When offline, the listener gets the fixed text "No
     * Internet".
     */
    public void initateAddProduct() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            customerOrderPostInterface.onProductAddedFailure("No Internet");
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customerorder";
        client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // The four values are sent as loopj RequestParams, that is form fields, not a JSON body.
        RequestParams params = new RequestParams();
        params.put("customerid", canno);
        params.put("lcoid", lcoid);
        params.put("customermobile", mobilenumber);
        params.put("offerplanlist", offerplanlist);
        client.post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // log in again, then retry the order
                    LoginApi loginApi = new LoginApi(context, CustomerOrderPost.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    customerOrderPostInterface.onProductAddedFailure(errorHandler.getErrorMessage());
                }
            }

            // A JSON array reply is accepted, but the listener is not told anything.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray result) {
                super.onSuccess(statusCode, headers, result);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The "status" value is passed as the success text. If neither "status" nor
                // "error" is present, getString throws JSONException, which is only logged, and no
                // callback follows.
                try {
                    if (response.has("status"))
                        customerOrderPostInterface.onProductAddedSuccess(response.getString("status"));
                    else
                        customerOrderPostInterface.onProductAddedFailure(response.getString("error"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(errorCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + errorResponse);
                // Every failure that arrives here, with a JSON body or none, is reported as
                // connection_timeout regardless of errorCode.
                customerOrderPostInterface.onProductAddedFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        customerOrderPostInterface.onProductAddedFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // The retry runs the full method again, including the online check and a new client.
        initateAddProduct();
    }

    public interface CustomerOrderPostInterface {
        void onProductAddedSuccess(String status);

        void onProductAddedFailure(String message);
    }

    /**
     * Cancels, with interruption, the requests on the current client that were started with this
     * context. Any exception thrown by the cancel is ignored.
     */
    public void cancel() {
        if (client != null) {
            try {
                client.cancelRequests(context, true);
            } catch (Exception e) {
            }
        }
    }


}
