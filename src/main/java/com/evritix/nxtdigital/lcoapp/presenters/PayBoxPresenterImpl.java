/*
 * Runs the PayBox purchase screen: onResume shows progress and asks the model for the price list,
 * which comes back through setPriceList. Quantity changes go to the model's calculateTotalPrice,
 * and its result returns via returnTotalPrice. validateInput forwards the form with a fixed
 * "PAYBOX" tag. Only the view-facing methods check for a null view, so the calculation and
 * validation calls still reach the model after onDestroy.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.interfaces.PayBoxMVP;
import com.evritix.nxtdigital.lcoapp.models.PayBoxModelImpl;
import com.evritix.nxtdigital.lcoapp.objects.PayBoxPrice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PayBoxPresenterImpl implements PayBoxMVP.PayBoxPresenter, PayBoxMVP.PayBoxModel.OnCheckListener, PayBoxMVP.PayBoxModel.OnFetchPriceListener{

    private final Context mContext;
    private final PayBoxMVP.PayBoxModel payBoxModel;
    @Nullable
    private PayBoxMVP.PayBoxView payBoxView;

    public PayBoxPresenterImpl(Context mContext, @NonNull PayBoxMVP.PayBoxView payBoxView) {
        this.mContext = (Context) new WeakReference(mContext).get();
        this.payBoxView = payBoxView;
        // The same object is passed twice, once for each listener interface the model calls back
        // on.
        payBoxModel = new PayBoxModelImpl(this.mContext, this, this);
    }

    @Override
    public void onDestroy() {
        payBoxView = null;
    }

    @Override
    public void onResume() {
        if (payBoxView != null) {
            payBoxView.onShowProgress();
            payBoxModel.fetchPriceDetails();
        }
    }

    @Override
    public void clearData() {
        if(payBoxView != null){
            payBoxView.clearData();
        }
    }

    @Override
    public void calculateTotalPrice(String quantity, String position) {
        payBoxModel.calculateTotalPrice(quantity,position);
    }

    @Override
    public void validateInput(String type, String quantity, String position, String process_amount, String process_type) {
        payBoxModel.onValidateInput("PAYBOX", type, quantity, position, process_amount, process_type);
    }

    @Override
    public void setPriceList(ArrayList<PayBoxPrice> moviePrice) {
        if(payBoxView != null){
            payBoxView.onRefreshPriceList(moviePrice);
            // Progress is hidden only after the list is shown, and only on this price path;
            // returnTotalPrice never touches it.
            payBoxView.onHideProgress();
        }
    }

    @Override
    public void returnTotalPrice(String totaValue) {
        if(payBoxView != null){
            payBoxView.onGetTotalPrice(totaValue);
        }
    }

    @Override
    public void onShowError(String message) {
        if (payBoxView != null) {
            payBoxView.onHideProgress();
            payBoxView.onShowError(message);
        }
    }


}
