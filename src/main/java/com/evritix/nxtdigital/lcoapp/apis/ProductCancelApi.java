/*
 * Sends a cancellation for a customer's products and fetches the products that can be cancelled,
 * reporting both through an ApiEResponseListener. One client field is shared by the two calls.
 * cancel() aborts the requests that client started for this context. cancelProduct cancels before
 * it replaces the client, while fetchProducts replaces it directly. Array bodies are parsed with
 * Gson into typed lists for success, and object bodies go through ApiErrorHandler. There is no
 * unauthorized handling and no login retry here.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.ProductStatus;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCancelApi {

  /**
   * Both paths are relative and are appended to the base URL from ConfigUtility.
   */
  private static final String PRODUCT_CANCEL_URL = "/lco/v1/product.php/cancel";
  private static final String PRODUCT_LIST_URL = "/lco/v1/product.php/cancelproduct";
  private static final String TAG = "ProductCancelApi";
  private Context context;
  private AsyncHttpClient client;

  public ProductCancelApi(Context context) {
    this.context = context;
  }

  /**
   * Static, so callers can read the log tag without holding an instance.
   */
  public static String getTag() {
    return TAG;
  }

  public void cancel() {
    // This is a no-op before the first request; the true flag lets requests that are already
    // running be interrupted.
    if (client != null) client.cancelRequests(context, true);
  }

  /**
   * productList must not be null, since it is iterated, and responseListener must not be null when
   * offline, since that branch calls it unchecked; later branches do check it for null.
   */
  public void cancelProduct(String customerid, List<Products> productList,
                            final ApiEResponseListener<List<ProductStatus>> responseListener) {

    if (context == null) {
      return;
    }

    if (!Utility.isOnline(context)) {
      responseListener.error(-1, context.getString(R.string.no_internet));
      return;
    }

    String requestUrl = ConfigUtility.getBaseUrl(context) + PRODUCT_CANCEL_URL;

    Logger.tag(TAG).d("URL-> " + requestUrl);

    // This must run before the field is reassigned on the next line, or the earlier client and its
    // requests could no longer be reached.
    cancel();
    client = new AsyncHttpClient();
    client.setCookieStore(new PersistentCookieStore(context));
    client.setTimeout(context.getResources().getInteger(R.integer.timeout));
    RequestParams requestParams = new RequestParams();

    // Each product becomes an object with productid and contractid. For example, two products give
    // a two-element array, sent as a string in the single form field productlist.
    JSONArray jsonArray = new JSONArray();
    try {
      for (Products product : productList) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productid", product.getProductId());
        jsonObject.put("contractid", product.getContractid());
        jsonArray.put(jsonObject);
      }
    } catch (JSONException e) {
      // A failed put is only logged, and the request still goes out with the objects added before
      // it.
      Logger.tag(TAG).e(e.getMessage());
    }

    requestParams.put("customerid", customerid);
    requestParams.put("productlist", jsonArray.toString());

    Logger.tag(TAG).d("Request Params-> " + requestParams.toString());

    // Binding the POST to the context lets cancelRequests(context, true) find it later.
    client.post(context, requestUrl, requestParams, new JsonHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

        Logger.tag(TAG).d(response);

        Type type = new TypeToken<List<ProductStatus>>() {
        }.getType();

        // The TypeToken keeps the List<ProductStatus> element type for Gson, so each array entry
        // becomes a ProductStatus.
        List<ProductStatus> productStatusList = new Gson().fromJson(response.toString(), type);
        if (responseListener != null) {
          responseListener.success(productStatusList);
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        Logger.tag(TAG).d(response);

        ApiErrorHandler errorHandler = new ApiErrorHandler(response);
        if (responseListener != null) {
          // An object body is reported only when ApiErrorHandler flags an error; otherwise neither
          // callback runs.
          if (errorHandler.isError()) {
            responseListener.error(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
          }
        }
      }

      // Bodies that are not JSON reach the text handler below, which reports a plain error.
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        Logger.tag(TAG).d(errorResponse);
        // Unlike the success path, a JSON failure body is reported without checking isError.
        ApiErrorHandler errorHandler = new ApiErrorHandler(errorResponse);
        if (responseListener != null) {
          responseListener.error(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Logger.tag(TAG).d(responseString);
        // The null cast selects the JSONObject constructor, so the code and message come from
        // ApiErrorHandler's no-body case and the status and text are not used.
        ApiErrorHandler errorHandler = new ApiErrorHandler((JSONObject) null);
        if (responseListener != null) {
          responseListener.error(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
        }
      }
    });
  }

  /**
   * purpose=refund is added only when isRefund is true; otherwise the parameter is left out.
   */
  public void fetchProducts(String customerId, boolean isRefund, final ApiEResponseListener<List<Products>> responseListener) {

    if (context == null) {
      return;
    }

    if (!Utility.isOnline(context)) {
      responseListener.error(-1, context.getString(R.string.no_internet));
      return;
    }

    String requestUrl = ConfigUtility.getBaseUrl(context) + PRODUCT_LIST_URL;

    Logger.tag(TAG).d("URL-> " + requestUrl);

    // The shared field is replaced, so a later cancel() acts on this new client.
    client = new AsyncHttpClient();
    client.setCookieStore(new PersistentCookieStore(context));
    client.setTimeout(context.getResources().getInteger(R.integer.timeout));
    RequestParams requestParams = new RequestParams();
    requestParams.put("customerid", customerId);
    if (isRefund) {
      requestParams.put("purpose", "refund");
    }
    Logger.tag(TAG).d("Request Params-> " + requestParams.toString());

    client.get(context, requestUrl, requestParams, new JsonHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

        Logger.tag(TAG).d(response);

        Type type = new TypeToken<List<Products>>() {
        }.getType();

        List<Products> productStatusList = new Gson().fromJson(response.toString(), type);
        if (responseListener != null) {
          responseListener.success(productStatusList);
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Logger.tag(TAG).d(response);

        ApiErrorHandler errorHandler = new ApiErrorHandler(response);
        if (responseListener != null) {
          if (errorHandler.isError()) {
            responseListener.error(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        Logger.tag(TAG).d(errorResponse);
        ApiErrorHandler errorHandler;
        // With a null error body, no callback runs on this path, unlike in cancelProduct.
        if (errorResponse != null) {
          errorHandler = new ApiErrorHandler(errorResponse);
          if (responseListener != null) {
            responseListener.error(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Logger.tag(TAG).d(responseString);
        // Text failure bodies are reported the same way as in cancelProduct, from
        // ApiErrorHandler's no-body case.
        ApiErrorHandler errorHandler = new ApiErrorHandler((JSONObject) null);
        if (responseListener != null) {
          responseListener.error(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
        }
      }
    });
  }
}
