/*
 * Performs the cancellation screen's network work through two API helpers built with the stored
 * Context, and hands their results to the presenter's listeners. The customer lookup wraps its
 * JSON response in a Customer. Product fetch and cancel pass the listener straight to the product
 * API. cancel stops whichever helpers have been created, so it can be called before any request
 * has run.
 */
package com.evritix.nxtdigital.lcoapp.ui.product.cancel.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.ProductCancelApi;
import com.evritix.nxtdigital.lcoapp.base.RepositoryImpl;
import com.evritix.nxtdigital.lcoapp.base.ValidationException;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.ProductStatus;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.List;

import org.json.JSONObject;

public class ProductCancelRepository extends RepositoryImpl<ProductCancelContract.Presenter> implements ProductCancelContract.Repository {

    private Context context;
    private CustomerDetailApi customerDetailApi;
    private ProductCancelApi productCancelApi;

    public ProductCancelRepository(Context context) {
        this.context = context;
    }

    @Override
    public void cancel() {
        if (customerDetailApi != null) {
            customerDetailApi.cancel();
        }
        if (productCancelApi != null) {
            productCancelApi.cancel();
        }
    }

    @Override
    public void cancelProduct(String customerId, List<Products> products, ApiEResponseListener<List<ProductStatus>> callback) {
        // The product API is created on first use and then reused here; fetchProducts replaces it
        // with a new instance each time, so cancel targets whichever instance was stored last.
        if (productCancelApi == null) {
            productCancelApi = new ProductCancelApi(context);
        }
        productCancelApi.cancelProduct(customerId, products, callback);
    }

    @Override
    public void fetchCustomerInfo(String customerId, final ApiResponseListener<Customer> callback) {
        // validate either returns true or throws, so with an empty id no request is made and the
        // ValidationException reaches the caller instead of the listener.
        if (validate(customerId)) {
            customerDetailApi = new CustomerDetailApi(context, new CustomerDetailApi.CustomerDetailInterface() {
                @Override
                public void onFetchCustomerDetailFailure(String errorMsg) {
                    // A null callback is tolerated; the result is then dropped.
                    if (callback != null) {
                        callback.error(errorMsg);
                    }
                }

                @Override
                public void onFetchCustomerDetailSuccess(JSONObject response) {
                    Customer customer = new Customer(response);
                    if (callback != null) {
                        callback.success(customer);
                    }
                }
            }, customerId);
            customerDetailApi.fetchCustomerDetail();
        }
    }

    @Override
    public void fetchProducts(String customerId, boolean isRefund, ApiEResponseListener<List<Products>> callback) {
        productCancelApi = new ProductCancelApi(context);
        productCancelApi.fetchProducts(customerId, isRefund, callback);
    }

    @Override
    public boolean validate(String customerId) {
        if (TextUtils.isEmpty(customerId)) {
            // TextUtils.isEmpty treats both null and a zero-length string as empty.
            throw new ValidationException();
        }
        return true;
    }
}
