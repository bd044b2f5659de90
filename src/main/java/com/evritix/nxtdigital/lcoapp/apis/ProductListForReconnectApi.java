/*
 * Fetches one page of a customer's reconnectable products from the server's reconnect endpoint and
 * reports it to a ProductListForReconnectApiInterface. fetchProductList checks the context and
 * connectivity, then sends a GET with page and customerid on the shared client. An unauthorized
 * status starts a login with this object as listener, so onLoginSuccess sends the same request
 * again and onLoginFail passes the login error on. A JSON array body is the success result; a JSON
 * object in a success response is reported as a failure through ApiErrorHandler. cancel stops all
 * requests on the client.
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

public class ProductListForReconnectApi implements LoginApi.LoginApiInterface {
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final ProductListForReconnectApiInterface productListForReconnectApiInterface;
    private final String customerId;
    /**
     * The initial 1 is always replaced by the constructor argument; the value is sent unchanged as
     * the page parameter, and the repeat after login uses the same page.
     */
    private int page = 1;
    /**
     * One client serves every call on this object, including the repeat after login, so cancel
     * reaches whichever request is running; each call sets its cookie store and timeout again.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    public ProductListForReconnectApi(Context context,
                                      ProductListForReconnectApiInterface productListForReconnectApiInterface,
                                      String customerId, int page) {
        this.context = context;
        this.productListForReconnectApiInterface = productListForReconnectApiInterface;
        this.customerId = customerId;
        this.page = page;
    }

    public void cancel() {
        if (this.client != null) {
            this.client.cancelAllRequests(true);
        }
    }

    public void fetchProductList() {
        // With no context nothing is sent and the callback is never called, so the caller gets no
        // answer.
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            // Offline is reported at once with code -1, which no HTTP status uses.
            productListForReconnectApiInterface.onFetchProductListForReconnectFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/reconnect";

        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page);
        requestParams.put("customerid", customerId);

        // PersistentCookieStore keeps cookies across client instances, so cookies saved by earlier
        // requests go out with this one.
        PersistentCookieStore myCookie = new PersistentCookieStore(context);
        client.setCookieStore(myCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(errorCode, headers, responseBody, throwable);
                Log.d(TAG, "errorCode=" + errorCode + "\nString responseBody=" + responseBody);

                // No failure is reported here; the result comes later from onLoginSuccess or
                // onLoginFail.
                if (errorCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, ProductListForReconnectApi.this).initiateLogin();
                } else {
                    // Any other status with a non-JSON body; ApiErrorHandler turns the status and
                    // raw text into the code and message passed on.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    productListForReconnectApiInterface.onFetchProductListForReconnectFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                productListForReconnectApiInterface.onFetchProductListForReconnectSuccess(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                Log.d(TAG, "statusCode=" + statusCode + "\nJSONObject result=" + jsonObject);
                // A JSON object in a success response is never a product list here; it is read as
                // a server error.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(jsonObject);
                productListForReconnectApiInterface.onFetchProductListForReconnectFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            // A failure with a JSON body is reported with its status and server message; one
            // without a body is reported as code 0 with the timeout message.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(errorCode, headers, throwable, jsonObject);
                Log.d(TAG, "errorCode=" + errorCode + "\nJSONObject responseBody=" + jsonObject);
                if (jsonObject != null) {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(jsonObject);
                    productListForReconnectApiInterface.onFetchProductListForReconnectFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                    return;
                }
                productListForReconnectApiInterface.onFetchProductListForReconnectFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        productListForReconnectApiInterface.onFetchProductListForReconnectFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject result) {
        fetchProductList();
    }

    public interface ProductListForReconnectApiInterface {
        void onFetchProductListForReconnectSuccess(JSONArray jsonArray);

        void onFetchProductListForReconnectFailure(int errorCode, String errorMessage);
    }
}
