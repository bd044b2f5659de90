/*
 * Forwards an order from the view to the repository and maps the asynchronous reply onto the view.
 * Progress is shown before the request and dismissed on both success and error. Every view call is
 * guarded by isViewAttached, so a reply that arrives after detach is dropped without touching a
 * view.
 */
package com.evritix.nxtdigital.lcoapp.ui.order.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;

public class SubscriberOrderPresenter extends PresenterImpl<SubscriberOrderContract.View>
        implements SubscriberOrderContract.Presenter {

    private SubscriberOrderContract.Repository repository;

    public SubscriberOrderPresenter(SubscriberOrderContract.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void attach(SubscriberOrderContract.View view) {
        // init may only run after super.attach has stored the view, because view() reads that
        // stored view.
        super.attach(view);
        if (isViewAttached()) {
            view().init();
        }
    }

    @Override
    public void detach() {
        // The pending request is cancelled before the view is released.
        repository.cancel();
        super.detach();
    }

    @Override
    public void order(String customerId, String lcoId, String mobileNumber, String offerPlanList) {
        if (isViewAttached()) {
            view().showProgress();
        }
        // The anonymous listener belongs to this presenter, so the repository's reply comes back
        // here and is routed to whatever view is attached at that moment.
        repository.order(customerId, lcoId, mobileNumber, offerPlanList, new ApiResponseListener<String>() {
            @Override
            public void success(@Nullable String result) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().orderSuccess(result);
                }
            }

            @Override
            public void error(@NonNull String errorMessage) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().orderFailed(errorMessage);
                }
            }
        });
    }
}
