/*
 * Fetches one page of a customer's products for disconnection and passes the raw JSONArray to the
 * callback without parsing it. The constructor fixes the customer and page, and fetchProductList
 * sends a GET with a fresh client on each call. An unauthorized text failure starts a login, and a
 * successful login calls fetchProductList again. A success status with an object body is reported
 * as failure through ApiErrorHandler.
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

public class ProductListForDisconnectApi implements LoginApi.LoginApiInterface {
    /**
     * The tag comes from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final ProductListForDisconnectApiInterface productListForDisconnectApiInterface;
    private final String customerId;
    /**
     * The constructor always overwrites this starting value of 1.
     */
    private int page = 1;

    public ProductListForDisconnectApi(Context context, ProductListForDisconnectApiInterface productListForDisconnectApiInterface, String customerId, int page) {
        this.context = context;
        this.productListForDisconnectApiInterface = productListForDisconnectApiInterface;
        this.customerId = customerId;
        this.page = page;
    }

    public void fetchProductList() {

        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            // Offline is reported with code -1, while JSON failure bodies use 0.
            productListForDisconnectApiInterface.onFetchProductListForDisconnectFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        String requestUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/disconnect";
        RequestParams requestParams = new RequestParams();
        // The page goes as an int and the customer id as text, both as query parameters of the
        // GET.
        requestParams.put("page", page);
        requestParams.put("customerid", customerId);
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(requestUrl, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The array is passed on unchanged, and the caller parses it.
                productListForDisconnectApiInterface.onFetchProductListForDisconnectSuccess(response);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                productListForDisconnectApiInterface.onFetchProductListForDisconnectFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "errorCode=" + statusCode + "\nString responseBody=" + responseString);
                // No failure is reported here; the caller hears back only once the login ends.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ProductListForDisconnectApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    productListForDisconnectApiInterface.onFetchProductListForDisconnectFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.d(TAG, "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Every JSON failure body is reported as a connection timeout with code 0,
                // whatever its status code.
                productListForDisconnectApiInterface.onFetchProductListForDisconnectFailure(0, context.getString(R.string.connection_timeout));

            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's error code and message are passed to the caller unchanged.
        productListForDisconnectApiInterface.onFetchProductListForDisconnectFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Repeats the request with the same customer id and page.
        fetchProductList();
    }

    /**
     * The caller gets either the raw product array or an error code and message.
     */
    public interface ProductListForDisconnectApiInterface {
        void onFetchProductListForDisconnectSuccess(JSONArray products);

        void onFetchProductListForDisconnectFailure(int errorCode, String errorMessage);
    }

}
