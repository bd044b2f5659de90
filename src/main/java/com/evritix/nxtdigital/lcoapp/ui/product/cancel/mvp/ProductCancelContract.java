/*
 * Defines the three roles of the product cancellation screen. The view shows a customer and a
 * product list. The presenter drives loading and cancellation. The repository makes the network
 * calls and reports back through listener callbacks. The presenter turns each repository callback
 * into a view update, so customer lookups, product lists and cancel results reach the view as
 * Customer, Products and ProductStatus objects.
 */
package com.evritix.nxtdigital.lcoapp.ui.product.cancel.mvp;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseRepository;
import com.evritix.nxtdigital.lcoapp.base.BaseView;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.ProductStatus;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.List;

public interface ProductCancelContract {

    interface Presenter extends BasePresenter<View> {

        void cancelProduct(String customerId, List<Products> products);

        /**
         * isRefund is not used by the customer lookup itself; the presenter passes it on to the
         * product fetch that follows a successful lookup.
         */
        void fetchCustomerInfo(String customerId, boolean isRefund);

        void fetchProducts(String customerId, boolean isRefund);

    }

    interface View extends BaseView {

        void init();

        void bindCustomer(Customer customer);

        void bindAdapter(List<Products> products);

        List<ProductStatus> filter(List<ProductStatus> products, String query);

        void onCancelClicked();

        void cancelProducts();

        void onCancelled(List<ProductStatus> products);

        void showProgress();

        void dismissProgress();

        void error(int code, String message);
    }

    interface Repository extends BaseRepository<Presenter> {

        void cancelProduct(String customerId, List<Products> products, ApiEResponseListener<List<ProductStatus>> callback);

        void fetchCustomerInfo(String customerId, ApiResponseListener<Customer> callback);

        void fetchProducts(String customerId, boolean isRefund, ApiEResponseListener<List<Products>> callback);

        /**
         * Returns true for a non-empty id; the repository throws rather than ever returning false.
         */
        boolean validate(String customerId);
    }
}
