/*
 * Fetches the documents of one customer with a GET request that carries the "customerid"
 * parameter, the persisted cookie store and the resource timeout, and reports through
 * CustomerDocumentListApiInterface. Only a JSON array counts as success. A JSON object reply is
 * always passed through ApiErrorHandler and reported as a failure. A 401 with a non-JSON body
 * starts a LoginApi login, and onLoginSuccess repeats the fetch.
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

public class CustomerDocumentListApi implements LoginApi.LoginApiInterface {
    private final Context context;
    private final CustomerDocumentListApiInterface customerDocumentListApiInterface;
    private final String customerId;

    public CustomerDocumentListApi(Context context, CustomerDocumentListApiInterface customerDocumentListApiInterface, String customerId) {
        this.context = context;
        this.customerDocumentListApiInterface = customerDocumentListApiInterface;
        this.customerId = customerId;
    }

    /**
     * A null context returns without any callback. The failure codes this method reports are -1
     * when offline, 0 for a failure with a JSON body, and otherwise whatever ApiErrorHandler or
     * the login gives.
     */
    public void fetchCustomerDocumentList() {
        if (context == null) return;
        if (!Utility.isOnline(context)) {
            customerDocumentListApiInterface.onCustomerDocumentListFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/documents";
        // A new client is built on every call and no reference to it is kept, so a request started
        // here cannot be cancelled through this class.
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams params = new RequestParams();
        params.put("customerid", customerId);
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // No failure is reported here. The result comes later through onLoginSuccess,
                // which repeats the fetch, or through onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, CustomerDocumentListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    customerDocumentListApiInterface.onCustomerDocumentListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                customerDocumentListApiInterface.onCustomerDocumentListSuccess(response);
            }

            // An object reply is treated as an error even when the status is a success, so the
            // listener gets ApiErrorHandler's code and message.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                customerDocumentListApiInterface.onCustomerDocumentListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // This includes a 401 that arrives with a JSON body, which is reported as a
                // timeout with code 0 and does not start a login.
                customerDocumentListApiInterface.onCustomerDocumentListFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's own error code and message are passed through unchanged.
        customerDocumentListApiInterface.onCustomerDocumentListFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        fetchCustomerDocumentList();
    }

    public interface CustomerDocumentListApiInterface {
        void onCustomerDocumentListSuccess(JSONArray responseObject);

        void onCustomerDocumentListFailure(int errorCode, String errorMessage);
    }
}
