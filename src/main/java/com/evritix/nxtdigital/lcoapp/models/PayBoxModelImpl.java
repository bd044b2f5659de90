/*
 * Validates a box purchase form, computes its total price and fetches the box price list. Price
 * fetching goes through GetBoxPriceDetailsApi, whose callbacks this class implements and forwards
 * to onFetchPriceListener; validation and total calculation report to onCheckListener. Once
 * validation passes, the form is packed into a query-style string, and the PaymentGateway activity
 * is started with it, the total and the Lco contact details.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.GetBoxPriceDetailsApi;
import com.evritix.nxtdigital.lcoapp.interfaces.PayBoxMVP;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.PayBoxPrice;
import com.evritix.nxtdigital.lcoapp.payments.CitrusPG;
import com.evritix.nxtdigital.lcoapp.payments.PaymentGateway;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PayBoxModelImpl implements PayBoxMVP.PayBoxModel,
        GetBoxPriceDetailsApi.GetBoxPriceDetailsApiInterface {

    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private final PayBoxMVP.PayBoxModel.OnCheckListener onCheckListener;
    private final OnFetchPriceListener onFetchPriceListener;

    private CitrusPG citrusPG;

    /**
     * Filled from string resources by ButterKnife.bind in the constructor. select_box_type is not
     * an error message: a boxType equal to it is rejected with error_boxtype.
     */
    @BindString(R.string.error_details)
    public String error_details;

    @BindString(R.string.error_valid_lcoid)
    public String error_lcoid;

    @BindString(R.string.error_valid_boxtype)
    public String error_boxtype;

    @BindString(R.string.error_valid_payment_type)
    public String error_valid_payment_type;

    @BindString(R.string.error_valid_quantity)
    public String error_valid_quantity;

    @BindString(R.string.error_min_quantity)
    public String error_min_quantity;

    @BindString(R.string.error_enter_model)
    public String error_valid_model;

    @BindString(R.string.error_valid_total_price)
    public String error_valid_total_price;

    @BindString(R.string.select_box_type)
    public String select_box_type;

    /**
     * The context must be an AppCompatActivity for the binding cast, and it is also the context
     * later used to start the payment activity.
     */
    public PayBoxModelImpl(Context context, OnCheckListener onCheckListener, OnFetchPriceListener onFetchPriceListener) {
        this.mContext = new WeakReference<>(context).get();
        this.onCheckListener = onCheckListener;
        this.onFetchPriceListener = onFetchPriceListener;


        ButterKnife.bind(this, (AppCompatActivity) mContext);
    }

    @Override
    public void calculateTotalPrice(String quantity, String boxprice) {
        // Both values must pass Utility.nullCheck and parse as numbers. For quantity "3" and
        // boxprice "250" the listener gets "750.0"; if either is missing it gets "0.0".
        if (Utility.nullCheck(quantity) && Utility.nullCheck(boxprice)) {
            double total = Double.valueOf(quantity) * Double.valueOf(boxprice);
            onCheckListener.returnTotalPrice(String.valueOf(total));
        } else {
            onCheckListener.returnTotalPrice("0.0");
        }
    }

    @Override
    public void fetchPriceDetails() {
        new GetBoxPriceDetailsApi(mContext, this).fetchPriceList();
    }

    @Override
    public void onFetchListFailure(String errorMessage) {
        onFetchPriceListener.onShowError(errorMessage);
    }

    @Override
    public void onFetchListSuccess(ArrayList<PayBoxPrice> priceList) {
        onFetchPriceListener.setPriceList(priceList);
    }

    @Override
    public void onValidateInput(String paymentType, @NonNull String boxType, String quantity, String model, String totalPrice, String comments) {
        // Lco data is loaded from the context first because the checks and the intent extras read
        // Lco's getters.
        Lco.retrieveLcoData(mContext);

        // The general error_details message appears only when every field, the Lco id included, is
        // empty. Otherwise the branches below report the first specific problem, in this order.
        if (!Utility.nullCheck(Lco.getId()) && !Utility.nullCheck(paymentType) && !Utility.nullCheck(boxType) && !Utility.nullCheck(quantity) && !Utility.nullCheck(model) && !Utility.nullCheck(totalPrice)) {
            onCheckListener.onShowError(error_details);
        } else if (!Utility.nullCheck(Lco.getId())) {
            onCheckListener.onShowError(error_lcoid);
        } else if (Utility.nullCheck(boxType) && boxType.equals(select_box_type)) {
            // Reached when boxType is non-empty and equals the select_box_type text.
            onCheckListener.onShowError(error_boxtype);
        } else if (!Utility.nullCheck(model)) {
            onCheckListener.onShowError(error_valid_model);
        } else if (!Utility.nullCheck(quantity)) {
            onCheckListener.onShowError(error_valid_quantity);
        } else if (Integer.valueOf(quantity) == 0) {
            // A quantity of "0" is rejected here; it has already passed the emptiness check above.
            onCheckListener.onShowError(error_min_quantity);
        } else if (!Utility.nullCheck(paymentType)) {
            onCheckListener.onShowError(error_valid_payment_type);
        } else if (!Utility.nullCheck(totalPrice) || Double.valueOf(totalPrice) <= 0) {
            // totalPrice must be present and greater than zero, so the "0.0" that
            // calculateTotalPrice returns for missing input is rejected here.
            onCheckListener.onShowError(error_valid_total_price);
        } else {
            onCheckListener.clearData();
            // For paymentType "p", boxType "b", quantity "2", model "m" and no comments, this
            // builds "&paymenttype=p&boxtype=b&quantity=2&model=m". Comments are appended only
            // when they pass Utility.nullCheck.
            String inputParams = "&paymenttype" + "=" + paymentType
                    + "&" + "boxtype" + "=" + boxType
                    + "&" + "quantity" + "=" + quantity
                    + "&" + "model" + "=" + model + (Utility.nullCheck(comments) ? ("&comments=" + comments) : "");

            Intent intent = new Intent(mContext, PaymentGateway.class);
            intent.putExtra("email", Lco.getEmail());
            intent.putExtra("mobile", Lco.getMobileNo());
            intent.putExtra("amount", totalPrice);
            intent.putExtra("params", inputParams);
            intent.putExtra("pagename", "paybox");
            mContext.startActivity(intent);
        }
    }
}
