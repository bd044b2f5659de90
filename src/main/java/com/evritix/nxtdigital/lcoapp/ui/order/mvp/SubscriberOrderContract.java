/*
 * Declares the three roles of the subscriber order screen and how they talk to each other. The
 * view shows progress and the success or failure message. The presenter takes the order request
 * from the view. The repository performs the request and reports back through an
 * ApiResponseListener of String.
 */
package com.evritix.nxtdigital.lcoapp.ui.order.mvp;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseRepository;
import com.evritix.nxtdigital.lcoapp.base.BaseView;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;

public interface SubscriberOrderContract {

    interface View extends BaseView {
        void init();

        void orderFailed(String message);

        void orderSuccess(String message);

        void showProgress();

        void dismissProgress();
    }

    interface Presenter extends BasePresenter<View> {
        void order(String customerId, String lcoId, String mobileNumber, String offerPlanList);
    }

    interface Repository extends BaseRepository<Presenter> {
        void order(String customerId, String lcoId, String mobileNumber, String offerPlanList,
                   ApiResponseListener<String> callback);
    }

}
