/*
 * Fetches one page of a customer's renewable products from the renew endpoint and reports it to a
 * ProductListForRenewApiInterface. fetchProductList checks the context and connectivity, then
 * sends a GET with page and customerid on a client created for that call. An unauthorized status
 * starts a login with this object as listener, so onLoginSuccess repeats the request and
 * onLoginFail forwards the login error. A JSON array is the success result; a JSON object, in a
 * success or failure response, is reported as a failure.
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

public class ProductListForRenewApi implements LoginApi.LoginApiInterface {
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final ProductListForRenewApiInterface productListForRenewApiInterface;
    private final String customerId;
    /**
     * The 1 is always overwritten by the constructor; the repeat after login reuses this page.
     */
    private int page = 1;

    public ProductListForRenewApi(Context context,
                                  ProductListForRenewApiInterface productListForRenewApiInterface,
                                  String customerId, int page) {
        this.context = context;
        this.productListForRenewApiInterface = productListForRenewApiInterface;
        this.customerId = customerId;
        this.page = page;
    }

    public void fetchProductList() {
        // A null context ends the call with no callback at all.
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            // Offline is reported immediately with code -1 and no request is made.
            productListForRenewApiInterface.onFetchProductListForRenewFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product.php/renew";

        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page);
        requestParams.put("customerid", customerId);

        // A new client per call means no reference outlives this method, so this class has no way
        // to cancel a running request.
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookie = new PersistentCookieStore(context);
        client.setCookieStore(myCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // JsonHttpResponseHandler parses the body and picks the overload: array, object, or the
        // String form when the body is not JSON.
        client.get(url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(errorCode, headers, responseBody, throwable);
                Log.d(TAG, "errorCode=" + errorCode + "\nString responseBody=" + responseBody);

                // The failure is deferred: login runs first, and onLoginSuccess or onLoginFail
                // decides what the callback receives.
                if (errorCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, ProductListForRenewApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    productListForRenewApiInterface.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                productListForRenewApiInterface.onFetchProductListForRenewSuccess(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                Log.d(TAG, "statusCode=" + statusCode + "\nJSONObject result=" + jsonObject);
                // An object in a success response is treated as a server error message rather than
                // a product list.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(jsonObject);
                productListForRenewApiInterface.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(errorCode, headers, throwable, jsonObject);
                Log.d(TAG, "errorCode=" + errorCode + "\nJSONObject responseBody=" + jsonObject);
                // Every failure with a JSON body is reported as code 0 with the timeout message,
                // whatever the status or body.
                productListForRenewApiInterface.onFetchProductListForRenewFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        productListForRenewApiInterface.onFetchProductListForRenewFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject result) {
        fetchProductList();
    }

    public interface ProductListForRenewApiInterface {
        void onFetchProductListForRenewSuccess(JSONArray response);

        void onFetchProductListForRenewFailure(int errorCode, String errorMessage);
    }
}
