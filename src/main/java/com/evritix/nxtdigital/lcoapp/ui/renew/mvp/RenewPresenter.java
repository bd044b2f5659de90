/*
 * Drives the renewal screen in two chained steps: a customer lookup whose success starts the plan
 * list fetch. A separate request removes one plan from renewal. Progress opened by getCustomer
 * stays on through getPlans and is dismissed by whichever step ends the chain. Each callback acts
 * only while a view is attached, and detach cancels every repository request before it releases
 * the view.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.ArrayList;

import org.json.JSONArray;

public class RenewPresenter extends PresenterImpl<RenewContract.View> implements RenewContract.Presenter {

    private RenewContract.Repository repository;

    public RenewPresenter(RenewContract.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void getCustomer(String customerId, String renewalFlow) {
        // validateCustomerId throws ValidationException for a null or empty id, so such an id
        // leaves this method by exception and nothing is shown or requested.
        if (repository.validateCustomerId(customerId)) {
            if (isViewAttached()) {
                view().showProgress("Fetching plan list...");
                view().toggleVisibility(true);
            }
            repository.getCustomer(customerId, new ApiResponseListener<Customer>() {
                @Override
                public void error(@NonNull String errorMessage) {
                    if (isViewAttached()) {
                        view().dismissProgress();
                        view().error(errorMessage);
                    }
                }

                // Progress is left showing here because getPlans dismisses it when the plans
                // arrive or fail.
                @Override
                public void success(@Nullable Customer object) {
                    if (isViewAttached()) {
                        view().bindCustomerInfo(object);
                        // The plan fetch is chained only while a view is attached; with no view it
                        // is skipped.
                        getPlans(customerId, renewalFlow);
                    }
                }
            });
        }
    }

    /**
     * Shows no progress of its own; it dismisses the progress opened by getCustomer.
     */
    @Override
    public void getPlans(String customerId, String renewalFlow) {
        // renewalFlow is handed back on both outcomes so the view can tie the result to its
        // flow.
        repository.getPlans(customerId, renewalFlow, new ApiEResponseListener<ArrayList<Products>>() {
            @Override
            public void error(int errorCode, @NonNull String errorMessage) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().planListError(errorCode, errorMessage, renewalFlow);
                }
            }

            @Override
            public void success(@Nullable ArrayList<Products> object) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().bindPlanList(object, renewalFlow);
                }
            }
        });
    }

    @Override
    public void removeFromRenew(String customerId, Products plan, String renewalFlow) {
        if (isViewAttached()) {
            view().showProgress("Stop renewing the pack. Please wait...");
        }
        repository.removeFromRenew(customerId, plan, renewalFlow, new ApiResponseListener<JSONArray>() {
            @Override
            public void error(@NonNull String errorMessage) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    // Removal failures go to customerError, not error.
                    view().customerError(errorMessage);
                }
            }

            @Override
            public void success(@Nullable JSONArray response) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    // The same plan object that was passed in is handed back with the response.
                    view().planRemovedFromRenew(plan, response);
                }
            }
        });
    }

    @Override
    public void attach(RenewContract.View view) {
        super.attach(view);
        if (isViewAttached()) {
            view().init();
        }
    }

    @Override
    public void detach() {
        // Cancels the customer, plan list and disconnect calls before the view is released.
        repository.cancel();
        super.detach();
    }
}
