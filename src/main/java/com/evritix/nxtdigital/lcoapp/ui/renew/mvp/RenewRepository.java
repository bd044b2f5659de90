/*
 * Does the renewal screen's network work with three API classes: customer details, the renewable
 * product list, and the disconnect call that stops a plan from renewing. The last instance of each
 * call is kept in a field so cancel can stop it. Each result is converted before it reaches the
 * presenter's listener: a Customer from JSON, a Products list through Gson, or the raw response
 * array.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.DisconnectApi1;
import com.evritix.nxtdigital.lcoapp.apis.ProductListForRenewApi1;
import com.evritix.nxtdigital.lcoapp.base.RepositoryImpl;
import com.evritix.nxtdigital.lcoapp.base.ValidationException;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenewRepository extends RepositoryImpl<RenewContract.Presenter> implements RenewContract.Repository {
  private Context context;

  /**
   * Each field holds the most recent instance created by its method and stays null until that
   * method first runs, which is why cancel checks each one.
   */
  private CustomerDetailApi customerApi;
  private ProductListForRenewApi1 productListApi;
  private DisconnectApi1 disConnectApi;

  public RenewRepository(Context context) {
    this.context = context;
  }

  @Override
  public boolean validateCustomerId(String customerId) {
    // TextUtils.isEmpty treats null and "" alike, so both throw.
    if (TextUtils.isEmpty(customerId)) {
      throw new ValidationException();
    }
    return true;
  }

  @Override
  public void getCustomer(String customerId, ApiResponseListener<Customer> callback) {
    customerApi = new CustomerDetailApi(context, new CustomerDetailApi.CustomerDetailInterface() {
      @Override
      public void onFetchCustomerDetailFailure(String errorMessage) {
        if (callback != null) {
          callback.error(errorMessage);
        }
      }

      @Override
      public void onFetchCustomerDetailSuccess(JSONObject jsonObject) {
        if (callback != null) {
          callback.success(new Customer(jsonObject));
        }
      }
    }, customerId);
    customerApi.fetchCustomerDetail();
  }

  @Override
  public void getPlans(String customerId, String renewalFlow, ApiEResponseListener<ArrayList<Products>> callback) {
    productListApi = new ProductListForRenewApi1(context, customerId, renewalFlow);
    // "RENEW" is passed to the list request alongside the renewal flow given to the constructor.
    productListApi.fetchProductList("RENEW", new ProductListForRenewApi1.ProductListForRenewApiInterface1() {
      @Override
      public void onFetchProductListForRenewFailure(int errorCode, String errorMessage) {
        if (callback != null) {
          callback.error(errorCode, errorMessage);
        }
      }

      @Override
      public void onFetchProductListForRenewSuccess(JSONArray jsonArray) {
        if (callback != null) {
          // The TypeToken keeps the generic element type, which a plain class literal would lose
          // to erasure, so Gson builds Products items rather than maps.
          Type listType = new TypeToken<ArrayList<Products>>() {
          }.getType();
          ArrayList<Products> products = new Gson().fromJson(jsonArray.toString(), listType);
          callback.success(products);
        }
      }

      @Override
      public void onFetchProductListForRenewSuccessObject(JSONObject jsonObject) {
        if (callback != null) {
          Gson gson = new Gson();
          // Because the object is parsed as a raw Map, its values are Gson's generic structures;
          // each is written back to JSON and parsed again as Products below.
          Map<String, Object> map = new Gson().fromJson(String.valueOf(jsonObject), Map.class);
          ArrayList<Products> products = new ArrayList<>();
          // The loop count comes from the map size, so only the keys "1" up to that size are
          // looked up.
          for (int i = 0; i < map.size(); i++) {
            String key = String.valueOf(i + 1);
            Products product = new Gson().fromJson(gson.toJson(map.get(key)), Products.class);
            products.add(i, product);
          }
          callback.success(products);
        }
      }
    });
  }

  @Override
  public void removeFromRenew(String customerId, Products plan, String renewalFlow, ApiResponseListener<JSONArray> callback) {
    try {
      // Builds {"customerid": id, "productlist": [{"productid": ..., "contractid": ...}]} for the
      // single plan.
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("customerid", customerId);


      JSONObject productJson = new JSONObject();
      productJson.put("productid", plan.getProductId());
      productJson.put("contractid", plan.getContractid());

      JSONArray jsonArray = new JSONArray();
      jsonArray.put(productJson);
      jsonObject.put("productlist", jsonArray);


      // The renewal flow is passed to the disconnect API apart from the JSON body.
      disConnectApi = new DisconnectApi1(context, new DisconnectApi1.DisconnectApiInterface() {
        @Override
        public void onDisconnectFailure(String errorMessage) {
          if (callback != null) {
            callback.error(errorMessage);
          }
        }

        @Override
        public void onDisconnectSuccess(JSONArray response) {
          if (callback != null) {
            callback.success(response);
          }
        }
      }, renewalFlow, jsonObject);
      disConnectApi.disconnect();
    } catch (JSONException ignored) {

    }
  }

  /**
   * Stops whichever of the three calls have been started; calls that were never made are skipped.
   */
  @Override
  public void cancel() {
    if (customerApi != null) {
      customerApi.cancel();
    }

    if (productListApi != null) {
      productListApi.cancel();
    }

    if (disConnectApi != null) {
      disConnectApi.cancel();
    }
  }
}
