/*
 * Lists a customer's renewable products with a productstatus of EXPIRED or ACTIVE, chosen from the
 * status string, and reports through callbacks. Both fetch methods check context and connectivity,
 * build the same GET on a new client stored in the client field, and start a login on an
 * unauthorized status. They differ in where results go and how a JSON object body is read: only
 * the typed fetch with type RENEW can pass an object on as a success. Many callbacks are skipped
 * when the listener, the response or the error message is null, so a call can end with no answer.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import javax.annotation.Nullable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists a customer's products for renewal, filtered by product status. fetchProductList(type,
 * listener) reports to the listener it is given, and so does its repeat after login.
 * fetchProductList() and its repeat after login report to the interface field.
 */
public class ProductListForRenewApi1 implements LoginApi.LoginApiInterface {
    private final String TAG = ProductListForRenewApi1.class.getSimpleName();
    private final Context context;
    /**
     * Not final because the three-argument constructor leaves it null; then every callback of
     * fetchProductList() and of onLoginFail is skipped, and results arrive only through
     * fetchProductList(type, listener).
     */
    private ProductListForRenewApiInterface1 productListForRenewApiInterface;
    private final String customerId;
    /**
     * Null until the first fetch and replaced by each fetch, so cancel does nothing before then
     * and afterwards reaches only the most recent client's requests.
     */
    private AsyncHttpClient client;
    /**
     * Holds the status string from the constructor. It decides the productstatus
     * parameter.
     */
    private final String renewalFlow;

    public ProductListForRenewApi1(Context context,
                                   ProductListForRenewApiInterface1 productListForRenewApiInterface,
                                   String status, String customerId) {
        this.context = context;
        this.productListForRenewApiInterface = productListForRenewApiInterface;
        this.customerId = customerId;
        this.renewalFlow = status;
    }

    public void cancel() {
        if (this.client != null) {
            this.client.cancelAllRequests(true);
        }
    }

    /**
     * type only matters when the response body is a JSON object; listener may be null, in which
     * case the request is still sent but nothing is reported.
     */
    public void fetchProductList(final @Nullable String type, final ProductListForRenewApiInterface1 listener) {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            if (listener != null) {
                listener.onFetchProductListForRenewFailure(-1, context.getString(R.string.no_internet));
            }
            return;
        }

        // Example: if renewalFlow equals the after_expiry string in any letter case the status is
        // EXPIRED; any other value, null included, gives ACTIVE, because equalsIgnoreCase returns
        // false for null.
        String productStatus = context.getString(R.string.after_expiry).equalsIgnoreCase(renewalFlow) ? "EXPIRED" : "ACTIVE";

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product.php/renew";
        Logger.tag(TAG).d("URL-> " + url);
        RequestParams params = new RequestParams();
        // No page parameter is sent, unlike the paged product list calls.
        params.put("customerid", customerId);
        params.put("productstatus", productStatus);
        Logger.tag(TAG).d("Params-> " + params.toString());

        // Replacing the field before the request starts is what lets cancel reach this call.
        client = new AsyncHttpClient();
        PersistentCookieStore myCookie = new PersistentCookieStore(context);
        client.setCookieStore(myCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(errorCode, headers, responseBody, throwable);

                // After login, the request is repeated with the same type and listener.
                if (errorCode == StatusCode.UN_AUTHORIZED) {
                    // An anonymous listener is needed because this object's own onLoginSuccess
                    // would call fetchProductList() and lose type and listener.
                    new LoginApi(context, new LoginApi.LoginApiInterface() {
                        @Override
                        public void onLoginFail(int loginErrorCode, String errorMessage) {
                            // A login failure without a message is dropped, so the listener hears
                            // nothing.
                            if (listener != null && errorMessage != null) {
                                listener.onFetchProductListForRenewFailure(loginErrorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onLoginSuccess(JSONObject result) {
                            fetchProductList(type, listener);
                        }
                    }).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    // When ApiErrorHandler yields no message nothing is reported for this failure.
                    if (listener != null && apiErrorHandler.getErrorMessage() != null) {
                        listener.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(TAG).d(response);
                // A null array is dropped silently.
                if (listener != null && response != null) {
                    listener.onFetchProductListForRenewSuccess(response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                Logger.tag(TAG).d(jsonObject);

                // Example: type "renew" or "RENEW" takes this branch; an object with no error
                // message is then passed on through onFetchProductListForRenewSuccessObject, and
                // one with a message is a failure.
                if (type != null && !type.isEmpty() && type.equalsIgnoreCase("RENEW")) {
                    if (listener != null && jsonObject != null) {
                        ApiErrorHandler apiErrorHandler = new ApiErrorHandler(jsonObject);
                        if(apiErrorHandler.getErrorMessage() != null) {
                            listener.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                        } else {
                            listener.onFetchProductListForRenewSuccessObject(jsonObject);
                        }
                    }
                } else {
                    // For any other type, null included, an object can only be a failure, and one
                    // with no error message produces no callback.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(jsonObject);
                    if (listener != null && apiErrorHandler.getErrorMessage() != null) {
                        listener.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(errorCode, headers, throwable, jsonObject);
                if (listener != null) {
                    listener.onFetchProductListForRenewFailure(0, context.getString(R.string.connection_timeout));
                }
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // Reached only from fetchProductList(), whose login retry uses this object as listener.
        if (productListForRenewApiInterface != null) {
            if (errorMessage != null) {
                productListForRenewApiInterface.onFetchProductListForRenewFailure(errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onLoginSuccess(JSONObject result) {
        // Repeats the untyped fetch, since no type or listener is stored on the object.
        fetchProductList();
    }

    /**
     * The object callback is only called from the typed fetch when type is RENEW.
     */
    public interface ProductListForRenewApiInterface1 {
        void onFetchProductListForRenewSuccess(JSONArray jsonArray);

        void onFetchProductListForRenewSuccessObject(JSONObject jsonObject);

        void onFetchProductListForRenewFailure(int errorCode, String errorMessage);
    }

    /**
     * This constructor sets no interface, so it suits callers that use fetchProductList(type,
     * listener).
     */
    public ProductListForRenewApi1(Context context, String customerId, String status) {
        this.context = context;
        this.customerId = customerId;
        this.renewalFlow = status;
    }

    /**
     * Same request as the typed fetch, but results go to the interface field and a JSON object
     * body can only be a failure.
     */
    public void fetchProductList() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            if (productListForRenewApiInterface != null) {
                productListForRenewApiInterface.onFetchProductListForRenewFailure(-1, context.getString(R.string.no_internet));
            }
            return;
        }

        String productStatus = context.getString(R.string.after_expiry).equalsIgnoreCase(renewalFlow) ? "EXPIRED" : "ACTIVE";

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product.php/renew";
        RequestParams params = new RequestParams();
        params.put("customerid", customerId);
        params.put("productstatus", productStatus);

        client = new AsyncHttpClient();
        PersistentCookieStore myCookie = new PersistentCookieStore(context);
        client.setCookieStore(myCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(errorCode, headers, responseBody, throwable);
                Logger.tag(TAG).d(responseBody);

                if (errorCode == StatusCode.UN_AUTHORIZED) {
                    // Login reports back to this object, so onLoginSuccess reruns this method.
                    new LoginApi(context, ProductListForRenewApi1.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    if (productListForRenewApiInterface != null && apiErrorHandler.getErrorMessage() != null) {
                        productListForRenewApiInterface.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                if (productListForRenewApiInterface != null && response != null) {
                    productListForRenewApiInterface.onFetchProductListForRenewSuccess(response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                Logger.tag(TAG).d(jsonObject);
                // An object without an error message gives no callback, so the caller gets no
                // answer.
                if (jsonObject != null && productListForRenewApiInterface != null) {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(jsonObject);
                    if (productListForRenewApiInterface != null && apiErrorHandler.getErrorMessage() != null) {
                        productListForRenewApiInterface.onFetchProductListForRenewFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(errorCode, headers, throwable, jsonObject);
                Logger.tag(TAG).d(jsonObject);
                if (productListForRenewApiInterface != null) {
                    // As in the typed fetch, a JSON-bodied failure always becomes code 0 with the
                    // timeout message.
                    productListForRenewApiInterface.onFetchProductListForRenewFailure(0, context.getString(R.string.connection_timeout));
                }
            }
        });

    }

}
