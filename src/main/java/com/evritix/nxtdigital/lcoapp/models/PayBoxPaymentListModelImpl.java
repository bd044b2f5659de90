/*
 * Fetches PayBox payment records one page at a time through a single GetPayBoxPaymentListApi and
 * forwards the result to onFetchFinishListener. The presenter calls onCallListApi with a page
 * number, and the API answers through the two callbacks here, which pass the error message or the
 * list on unchanged.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.apis.GetPayBoxPaymentListApi;
import com.evritix.nxtdigital.lcoapp.interfaces.PayBoxPaymentListMVP;
import com.evritix.nxtdigital.lcoapp.objects.PayBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PayBoxPaymentListModelImpl implements PayBoxPaymentListMVP.PayBoxPaymentListModel,
        GetPayBoxPaymentListApi.GetPayBoxPaymentListApiInterface {

    private final String TAG = getClass().getSimpleName();

    private final Context mContext;
    private final PayBoxPaymentListMVP.PayBoxPaymentListModel.OnFetchFinishListener onFetchFinishListener;
    /**
     * Created once in the constructor with this object as its callback, then reused for every page
     * request.
     */
    private final GetPayBoxPaymentListApi getPayBoxPaymentListApi;

    public PayBoxPaymentListModelImpl(Context context, OnFetchFinishListener onFetchFinishListener) {
        WeakReference<Context> mWeakContext = new WeakReference<>(context);
        this.mContext = mWeakContext.get();
        this.onFetchFinishListener = onFetchFinishListener;
        getPayBoxPaymentListApi = new GetPayBoxPaymentListApi(context, this);
    }

    @Override
    public void onCallListApi(int page) {
        getPayBoxPaymentListApi.fetchPayBoxPaymentList(page);
    }

    @Override
    public void onFetchListFailure(String errorMessage) {
        onFetchFinishListener.onFailure(errorMessage);
    }

    @Override
    public void onFetchListSuccess(@NonNull ArrayList<PayBox> payboxPaymentList) {
        onFetchFinishListener.onSuccess(payboxPaymentList);
    }
}
