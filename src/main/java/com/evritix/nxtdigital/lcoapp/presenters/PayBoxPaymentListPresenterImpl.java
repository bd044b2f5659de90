/*
 * Loads pages of PayBox payment records for a list screen. onResume requests page 1 and
 * onCallListApi requests any page, and both show progress before asking the model. The model
 * answers through onSuccess or onFailure, which hide progress and pass the list or the message to
 * the view. onDestroy sets the view to null, and from then on requests and callbacks are ignored.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.interfaces.PayBoxPaymentListMVP;
import com.evritix.nxtdigital.lcoapp.models.PayBoxPaymentListModelImpl;
import com.evritix.nxtdigital.lcoapp.objects.PayBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PayBoxPaymentListPresenterImpl implements PayBoxPaymentListMVP.PayBoxPaymentListPresenter, PayBoxPaymentListMVP.PayBoxPaymentListModel.OnFetchFinishListener {
    private final Context mContext;
    private final PayBoxPaymentListMVP.PayBoxPaymentListModel payBoxPaymentListModel;
    @Nullable
    private PayBoxPaymentListMVP.PayBoxPaymentListView payBoxPaymentListView;

    public PayBoxPaymentListPresenterImpl(Context mContext, @NonNull PayBoxPaymentListMVP.PayBoxPaymentListView payBoxPaymentListView) {
        this.mContext = (Context) new WeakReference(mContext).get();
        this.payBoxPaymentListView = payBoxPaymentListView;
        payBoxPaymentListModel = new PayBoxPaymentListModelImpl(this.mContext, this);
    }

    @Override
    public void onResume() {
        if (payBoxPaymentListView != null) {
            payBoxPaymentListView.onShowProgress();
            // Each resume reloads from page 1, whatever page was shown before.
            payBoxPaymentListModel.onCallListApi(1);
        }
    }

    @Override
    public void onDestroy() {
        payBoxPaymentListView = null;
    }

    @Override
    public void onCallListApi(int pageNumber) {
        if (payBoxPaymentListView != null) {
            payBoxPaymentListView.onShowProgress();
            payBoxPaymentListModel.onCallListApi(pageNumber);
        }
    }

    @Override
    public void onSuccess(ArrayList<PayBox> mData) {
        if (payBoxPaymentListView != null) {
            payBoxPaymentListView.onHideProgress();
            payBoxPaymentListView.onSetItem(mData);
        }
    }

    @Override
    public void onFailure(String message) {
        if (payBoxPaymentListView != null) {
            payBoxPaymentListView.onHideProgress();
            payBoxPaymentListView.onShowError(message);
        }
    }
}
