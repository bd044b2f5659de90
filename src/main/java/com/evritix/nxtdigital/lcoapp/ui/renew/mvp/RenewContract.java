/*
 * Declares the roles of the renewal screen. The presenter looks up a customer, then loads that
 * customer's plans for a renewal flow, and can remove one plan from renewal. The repository makes
 * the calls, and the view shows progress, customer details, the plan list or errors.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.mvp;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseRepository;
import com.evritix.nxtdigital.lcoapp.base.BaseView;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiEResponseListener;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.ArrayList;

import org.json.JSONArray;

public interface RenewContract {

    interface Repository extends BaseRepository<Presenter> {

        /**
         * The repository implementation returns true or throws ValidationException; it never
         * returns false.
         */
        boolean validateCustomerId(String customerId);

        void getCustomer(String customerId, ApiResponseListener<Customer> callback);

        /**
         * The error callback carries a numeric code with the message. The presenter passes it to
         * planListError together with the renewal flow.
         */
        void getPlans(String customerId, String renewalFlow, ApiEResponseListener<ArrayList<Products>> callback);

        /**
         * Succeeds with the server's response array, which the presenter passes to
         * planRemovedFromRenew together with the same plan.
         */
        void removeFromRenew(String customerId, Products plan, String renewalFlow, ApiResponseListener<JSONArray> callback);

    }

    interface Presenter extends BasePresenter<View> {

        void getCustomer(String customerId, String renewalFlow);

        void getPlans(String customerId, String renewalFlow);

        void removeFromRenew(String customerId, Products plan, String renewalFlow);

    }

    interface View extends BaseView {

        void init();

        void showProgress(String message);

        void dismissProgress();

        void error(String errorMessage);

        /**
         * Receives failures of removeFromRenew, while error receives failures of the customer
         * lookup.
         */
        void customerError(String errorMessage);

        void bindCustomerInfo(Customer customerInfo);

        /**
         * Called with true when a customer lookup starts.
         */
        void toggleVisibility(boolean showList);

        void bindPlanList(ArrayList<Products> planList, String renewalFlow);

        void planRemovedFromRenew(Products plan, JSONArray response);

        void planListError(int errorCode, String errorMessage, String renewalFlow);

    }
}
