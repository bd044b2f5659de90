/*
 * Drives the customer-application form screen: the view calls getCustomerDetails or createCAF, and
 * the presenter shows a progress message and forwards the request to the model. The model reports
 * back through the listener callbacks, which hide progress and pass the customer, an error message
 * or completion to the view. Every entry point and callback uses the view reference, which
 * onDestroy clears, so each checks it first and does nothing once it is null. The titles and
 * progress texts come from string resources that ButterKnife binds into the public fields at the
 * end of the constructor.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.interfaces.CAFMVP;
import com.evritix.nxtdigital.lcoapp.models.CAFModelImpl;
import com.evritix.nxtdigital.lcoapp.objects.Customer;

import java.lang.ref.WeakReference;

public class CAFPresenterImpl implements CAFMVP.CAFPresenter,
        CAFMVP.CAFModel.onResponseListener {

    private final CAFModelImpl cafModel;
    /**
     * Nullable because onDestroy clears it, and model callbacks may still arrive after that.
     */
    @Nullable
    private CAFMVP.CAFView cafView;

    /**
     * Filled by ButterKnife.bind in the constructor and null before it runs. They are public so
     * the binding class can assign them directly.
     */
    @BindString(R.string.error)
    public String error;
    @BindString(R.string.success)
    public String success;
    @BindString(R.string.success_created_ecaf)
    public String success_created_ecaf;
    @BindString(R.string.pg_fetching_customer_detail)
    public String pg_fetching_customer_detail;
    @BindString(R.string.pg_creating_ecaf)
    public String pg_creating_ecaf;

    public CAFPresenterImpl(Context context, @NonNull CAFMVP.CAFView cafView) {
        Context mContext = (Context) new WeakReference(context).get();
        this.cafView = cafView;
        cafModel = new CAFModelImpl(mContext, this);
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        // Binding runs last, after the model has been created.
        ButterKnife.bind(this, (AppCompatActivity) mContext);
    }

    @Override
    public void onDestroy() {
        cafView = null;
    }

    @Override
    public void getCustomerDetails(String customerId) {
        // After onDestroy the request is dropped: no progress is shown and the model is never
        // called.
        if (cafView == null)
            return;
        cafView.showProgress(pg_fetching_customer_detail);
        cafModel.getCustomerDetails(customerId);
    }

    @Override
    public void onFetchDetailSuccess(Customer customer) {
        if (cafView != null) {
            cafView.hideProgress();
            cafView.displayCustomerDetails(customer);
        }
    }

    @Override
    public void onFetchDetailFailure(String message) {
        if (cafView != null) {
            cafView.hideProgress();
            cafView.showMessage(error, message);
        }
    }

    @Override
    public void createCAF(String customerId, String residential, String id, String address, String subCategory, String subCategoryName, String signature, String residingFrom, String chequeAmount, String chequeDate, String chequeNumber, String bankName, String paymentType) {
        if (cafView == null)
            return;
        cafView.showProgress(pg_creating_ecaf);
        cafModel.createCAF(customerId, residential, id, address, subCategory, subCategoryName, signature, residingFrom, chequeAmount, chequeDate, chequeNumber, bankName, paymentType);
    }

    @Override
    public void onCreateCAFSuccess() {
        if (cafView != null) {
            cafView.hideProgress();
            cafView.showMessage(success, success_created_ecaf);
            cafView.createECAFSuccess();
        }
    }

    @Override
    public void onCreateCAFFailure(String message) {
        if (cafView != null) {
            cafView.hideProgress();
            cafView.showMessage(error, message);
        }
    }
}
