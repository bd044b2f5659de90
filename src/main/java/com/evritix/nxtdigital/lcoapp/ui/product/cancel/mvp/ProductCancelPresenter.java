/*
 * Drives the cancellation screen by calling the repository and passing each result to the view
 * only while one is still attached. Loading is chained: fetchCustomerInfo binds the customer, then
 * calls fetchProducts with the same id and refund flag, which binds the product list. Each request
 * shows progress first and its callbacks dismiss it. The one exception is customer success, which
 * leaves progress showing until the product request finishes. detach cancels pending repository
 * calls before releasing the view.
 */
package com.evritix.nxtdigital.lcoapp.ui.product.cancel.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.ProductStatus;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.List;

public class ProductCancelPresenter extends PresenterImpl<ProductCancelContract.View> implements ProductCancelContract.Presenter {

    private ProductCancelContract.Repository repository;

    public ProductCancelPresenter(ProductCancelContract.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void cancelProduct(final String customerId, List<Products> products) {
        if (isViewAttached()) {
            view().showProgress();
        }
        // Errors carry the server's code, and success passes the status list, possibly null,
        // straight to onCancelled.
        repository.cancelProduct(customerId, products, new ApiEResponseListener<List<ProductStatus>>() {
            @Override
            public void error(int errorCode, @NonNull String errorMsg) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().error(errorCode, errorMsg);
                }
            }

            @Override
            public void success(@Nullable List<ProductStatus> object) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().onCancelled(object);
                }
            }
        });
    }

    @Override
    public void detach() {
        // Pending requests are cancelled before the view is released; any callback that still
        // arrives later is covered by the isViewAttached checks.
        repository.cancel();
        super.detach();
    }

    @Override
    public void fetchCustomerInfo(final String customerId, final boolean isRefund) {
        if (isViewAttached()) {
            view().showProgress();
        }
        repository.fetchCustomerInfo(customerId, new ApiResponseListener<Customer>() {
            @Override
            public void error(@NonNull String errorMsg) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    // The customer listener supplies no error code, so 0 is passed to the view.
                    view().error(0, errorMsg);
                }
            }

            @Override
            public void success(@Nullable Customer object) {
                if (isViewAttached()) {
                    // Progress is not dismissed here; fetchProducts shows it again and its
                    // callbacks dismiss it.
                    view().bindCustomer(object);
                    fetchProducts(customerId, isRefund);
                }
            }
        });
    }

    @Override
    public void fetchProducts(String customerId, boolean isRefund) {
        if (isViewAttached()) {
            view().showProgress();
        }
        repository.fetchProducts(customerId, isRefund, new ApiEResponseListener<List<Products>>() {
            @Override
            public void error(int errorCode, @NonNull String errorMsg) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().error(errorCode, errorMsg);
                }
            }

            @Override
            public void success(@Nullable List<Products> object) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().bindAdapter(object);
                }
            }
        });
    }

    @Override
    public void attach(ProductCancelContract.View view) {
        // init runs only after the superclass has stored the view, so the attached check sees it.
        super.attach(view);
        if (isViewAttached()) {
            view().init();
        }
    }
}
