/*
 * Fetches the product list for a customer type and postal code and gathers each array response
 * into one JSONArray kept on the instance, which is passed to the callback. The client is created
 * with the instance and reused by every fetch, so cancel() aborts all of its requests. An
 * unauthorized text failure runs a login, and a successful login fetches again. A success status
 * with an object body counts as failure only while nothing has been gathered yet.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class ProductListApi implements LoginApi.LoginApiInterface {

    /**
     * Created once per instance; the cookie store and timeout are set again on each fetch.
     */
    public AsyncHttpClient client = new AsyncHttpClient();
    private final Context context;
    /**
     * This threshold is compared with the size of each array response.
     */
    private final int totalCountOfProducts = 15;

    private final ProductListApiInterface productListApiInterface;
    private final String postalcode;
    private final String customertypeid;
    /**
     * A fixed value sent as customerclassid with every request.
     */
    private final int customerclassid = 3;

    @NonNull
    private final JSONArray finalResult = new JSONArray();
    private int page = 1;

    public ProductListApi(Context context, ProductListApiInterface productListApiInterface, String postalcode, String customertypeid) {
        this.context = context;
        this.productListApiInterface = productListApiInterface;
        this.postalcode = postalcode;
        this.customertypeid = customertypeid;
    }

    public void cancel() {
        // Aborts every request on this client, interrupting any that are already running.
        if (client != null) client.cancelAllRequests(true);
    }

    public void fetchProductList() {

        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            productListApiInterface.onFetchProductListFailure(context.getString(R.string.no_internet));
            return;
        }
        String requestUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/product";
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams requestParams = new RequestParams();
        requestParams.put("customertypeid", customertypeid);
        requestParams.put("postalcode", postalcode);
        requestParams.put("customerclassid", customerclassid);
        client.get(context, requestUrl, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // On an unauthorized reply no failure is reported yet; the result comes through
                // onLoginSuccess or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ProductListApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    productListApiInterface.onFetchProductListFailure(apiErrorHandler.getErrorMessage());
                }

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Elements are copied one at a time, and a JSONException or OutOfMemoryError
                    // stops the copy, leaving what was added so far to be delivered.
                    for (int j = 0; j < response.length(); j++) {
                        finalResult.put(response.get(j));
                    }
                } catch (JSONException | OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // Both branches pass the same gathered array, so the outcome does not depend on
                // this comparison.
                if (response.length() >= totalCountOfProducts) {
                    productListApiInterface.onFetchProductListSuccess(finalResult);
                } else {
                    productListApiInterface.onFetchProductListSuccess(finalResult);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Every JSON failure body is reported as a connection timeout, whatever its status
                // code.
                productListApiInterface.onFetchProductListFailure(context.getString(R.string.connection_timeout));

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // For example, after an earlier fetch gathered 5 items, an error object here
                // yields success with those 5 items instead of the error message.
                if (finalResult.length() == 0) {
                    productListApiInterface.onFetchProductListFailure(apiErrorHandler.getErrorMessage());
                } else {
                    productListApiInterface.onFetchProductListSuccess(finalResult);
                }
            }

        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // Only the message is forwarded; the login error code is dropped by this interface.
        productListApiInterface.onFetchProductListFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // The retry appends to finalResult like any other fetch.
        fetchProductList();
    }

    public interface ProductListApiInterface {
        /**
         * Nullable by contract, though every call in this class passes the gathered array.
         */
        void onFetchProductListSuccess(@Nullable JSONArray products);

        void onFetchProductListFailure(String errorMessage);
    }

}
