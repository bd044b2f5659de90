/*
 * Fetches a subscriber's details for the subscriber-corner screen: callTheApi shows a progress
 * message from the string resources and asks the model about one customer id. The model answers
 * through four success callbacks, for CPE, customer details, payments and plans, or through
 * failureMsg. Each callback hides progress before passing its JSON object, JSON array or message
 * to the view. onDestroy sets the view to null, which turns later calls into no-ops.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.interfaces.SubscriberCornerMVP;
import com.evritix.nxtdigital.lcoapp.models.SubscriberCornerModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriberCornerPresenterImpl implements SubscriberCornerMVP.SubscriberCornerPresenter, SubscriberCornerMVP.SubscribrCornerModel.onFetchListener {
  public Context context;
    public SubscriberCornerMVP.SubscriberCorneView subscriberView;
    public SubscriberCornerModelImpl subscriberModel;

    public SubscriberCornerPresenterImpl(Context context, SubscriberCornerMVP.SubscriberCorneView subscriberView) {
        this.context = context;
        this.subscriberView = subscriberView;
        subscriberModel=new SubscriberCornerModelImpl(context, this);
    }


    @Override
    public void onDestroy() {
        if (subscriberView != null)
            subscriberView = null;
    }

    @Override
    public void callTheApi(String customerId) {
        if(subscriberView != null) {
            // The progress text is read from resources on each call, so the stored context must
            // still be usable at this point.
            subscriberView.onProgress(context.getString(R.string.fetchingdetails));
            subscriberModel.callApi(customerId);

        }
    }

    @Override
    public void cpeSuccesssM(JSONObject result) {
        if (subscriberView != null) {

            // Progress is hidden on every callback, so if several arrive for one request, the
            // first of them clears it.
            subscriberView.onHideProgress();
            subscriberView.cpeSuccesssV(result);

        }
    }

    @Override
    public void customerDetailsSuccessM(JSONObject result) {
        if (subscriberView != null) {

            subscriberView.onHideProgress();
            subscriberView.customerDetailsSuccessV(result);

        }
    }

    @Override
    public void paymentSuccessM(JSONArray result) {
        if (subscriberView != null) {

            subscriberView.onHideProgress();
            subscriberView.paymentSuccessV(result);

        }
    }

    @Override
    public void plansSuccessM(JSONArray result) {
        if (subscriberView != null) {

            subscriberView.onHideProgress();
            subscriberView.plansSuccessV(result);

        }
    }

    @Override
    public void failureMsg(String message) {
        if (subscriberView != null) {
            subscriberView.onHideProgress();
            subscriberView.failureMsgV(message);
        }
    }
}
