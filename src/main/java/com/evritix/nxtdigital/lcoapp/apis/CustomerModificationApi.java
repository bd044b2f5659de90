/*
 * Sends a customer's edited fields to the server as a JSON PUT to the customer endpoint for one
 * customer id, and reports the outcome through CustomerModificationApiInterface. The class also
 * serves as its own LoginApi callback. A 401 reply starts a LoginApi with this object. A later
 * onLoginSuccess repeats customerModification(), while onLoginFail passes the login error on.
 * Other failures, and 2xx replies that carry an error payload, are turned into messages by
 * ApiErrorHandler before they reach the listener.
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

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CustomerModificationApi implements LoginApi.LoginApiInterface {

    public interface CustomerModificationApiInterface {
        void onCustomerModificationFailure(String errorMessage);

        void onCustomerModificationSuccess();
    }

    private final Context context;
    private final CustomerModificationApiInterface customerModificationApiInterface;
    private final String customerId;
    private final JSONObject inputData;

    public CustomerModificationApi(Context context, CustomerModificationApiInterface customerModificationApiInterface, String customerId, JSONObject inputData) {
        this.context = context;
        this.customerModificationApiInterface = customerModificationApiInterface;
        this.customerId = customerId;
        this.inputData = inputData;
    }

    /**
     * A null context returns at once, so the listener gets no callback at all. When offline, the
     * listener gets the no_internet string and no request is sent.
     */
    public void customerModification() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            customerModificationApiInterface.onCustomerModificationFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer";
        // Example: a customer id of 123 gives the base URL followed by /lco/v1/customer/123.
        url = url + "/" + customerId;
        AsyncHttpClient client = new AsyncHttpClient();
        // loopj's PersistentCookieStore keeps cookies in shared preferences. Cookies stored by
        // earlier requests on this context are sent with this PUT, and any new ones from its reply
        // are kept.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        StringEntity se = null;
        try {
            se = new StringEntity(inputData.toString(), "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // JsonHttpResponseHandler sends a failure with a non-JSON body to the String onFailure,
        // and one with a JSON object body, or with no body, to the JSONObject onFailure. A JSON
        // object on success goes to onSuccess(JSONObject).
        client.put(context, url, se, "application/json;charset=UTF-8", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A 401 starts a fresh login. Success re-runs customerModification(); failure
                // reaches onLoginFail with the login error.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // log in again, then retry the modification
                    LoginApi loginApi = new LoginApi(context, CustomerModificationApi.this);
                    loginApi.initiateLogin();
                } else {
                    // The message is built from the status code and the raw body text.
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    customerModificationApiInterface.onCustomerModificationFailure(errorHandler.getErrorMessage());
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A 2xx reply can still hold an error payload. ApiErrorHandler reads the object,
                // and the listener gets the failure or the success callback, never both.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (errorHandler.isError()) {
                    customerModificationApiInterface.onCustomerModificationFailure(errorHandler.getErrorMessage());

                } else {
                    customerModificationApiInterface.onCustomerModificationSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(errorCode, headers, throwable, errorResponse);
                // Every failure that arrives here is reported as connection_timeout, whatever
                // errorCode or the body says. This includes failures with no response body.
                customerModificationApiInterface.onCustomerModificationFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's own message goes to the listener, and errorCode is dropped.
        customerModificationApiInterface.onCustomerModificationFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Repeats the whole request from the start, including the online check. A second 401 would
        // start another login.
        customerModification();
    }
}
