/*
 * Chains subscriber requests from one customer id. The customer detail reply decides the next
 * calls: a CPE request when serialno is present and not "0", and plan history plus payment details
 * when customerid is present. Each failure goes to failureMsg, and null success payloads are
 * dropped without telling the listener.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CPEApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.PaymentDetailsApi;
import com.evritix.nxtdigital.lcoapp.apis.PlansApi;
import com.evritix.nxtdigital.lcoapp.interfaces.SubscriberCornerMVP;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads customer details by customer id, then requests CPE, plan and payment data. Each result
 * reaches onFetchListener through its own callback.
 */
public class SubscriberCornerModelImpl implements SubscriberCornerMVP.SubscribrCornerModel,
        CustomerDetailApi.CustomerDetailInterface, CPEApi.CPEApiInterface,
        PlansApi.PlansApiInterface, PaymentDetailsApi.PaymentDetailsApiInterface {

    private SubscriberCornerMVP.SubscribrCornerModel.onFetchListener onFetchListener;
    private Context context;
    /**
     * JSON keys read from the customer detail reply.
     */
    private static final String SERIAL_NO = "serialno";
    private static final String CUSTOMER_ID = "customerid";

    public SubscriberCornerModelImpl(Context context, SubscriberCornerMVP.SubscribrCornerModel.onFetchListener onFetchListener) {
        this.context = context;
        this.onFetchListener = onFetchListener;
    }

    @Override
    public void callApi(String customerId) {
        // If nullCheck rejects the customer id, no request is made and the customererror string is
        // reported.
        if (Utility.nullCheck(customerId)) {
            new CustomerDetailApi(context, SubscriberCornerModelImpl.this, customerId).fetchCustomerDetail();
        } else {
            onFetchListener.failureMsg(context.getString(R.string.customererror));
        }
    }

    @Override
    public void onFetchCPEDetailsFailure(int code, String msg) {
        onFetchListener.failureMsg(msg);
    }

    @Override
    public void onFetchCPEDetailsSuccess(JSONObject object) {
        // A null object produces no callback at all, not even a failure.
        if (object != null) {
            onFetchListener.cpeSuccesssM(object);
        }
    }

    @Override
    public void onFetchCustomerDetailFailure(String msg) {
        onFetchListener.failureMsg(msg);
    }

    @Override
    public void onFetchCustomerDetailSuccess(JSONObject object) {
        if (object != null) {
            try {
                if (object.has(SERIAL_NO)) {
                    // "0" means no serial number, so no CPE request is made; the value is compared
                    // as a string.
                    if (!object.getString(SERIAL_NO).equals("0")) {
                        String serialNo = object.getString(SERIAL_NO);
                        new CPEApi(context, SubscriberCornerModelImpl.this, serialNo).fetchCPEList();
                    }
                }

                if (object.has(CUSTOMER_ID)) {
                    // getInt throws if customerid is not numeric; the catch below then skips plans
                    // and payments, though the CPE request may already have started.
                    String customerid = String.valueOf(object.getInt(CUSTOMER_ID));
                    new PlansApi(context, SubscriberCornerModelImpl.this, customerid).fetchPlanHistoryList();
                    new PaymentDetailsApi(context, SubscriberCornerModelImpl.this, customerid).fetchPaymentDetails();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Called even when object is null or parsing failed, so the listener always gets the
        // detail reply.
        onFetchListener.customerDetailsSuccessM(object);
    }


    @Override
    public void onFetchPaymentDetailsFailure(int code, String msg) {
        onFetchListener.failureMsg(msg);
    }

    @Override
    public void onFetchPaymentDetailsSuccess(JSONArray jsonArray) {
        // A null array is dropped without notifying the listener, as in the plan callback below.
        if (jsonArray != null) {
            onFetchListener.paymentSuccessM(jsonArray);
        }
    }

    @Override
    public void onFetchPlanDetailsFailure(int code, String msg) {
        onFetchListener.failureMsg(msg);
    }

    @Override
    public void onFetchPlanDetailsSuccess(JSONArray jsonArray) {
        if (jsonArray != null) {
            onFetchListener.plansSuccessM(jsonArray);
        }
    }
}
