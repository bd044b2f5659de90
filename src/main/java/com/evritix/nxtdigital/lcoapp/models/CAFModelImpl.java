/*
 * Validates the inputs for fetching a customer and for creating a CAF record, then hands the work
 * to CustomerDetailApi or CreateCAFApi and relays their results to onResponseListener. Local
 * validation failures are reported straight away with a bound resource string. API results arrive
 * on this class, which implements both API callback interfaces, and are forwarded unchanged. The
 * error strings are bound from the hosting activity in the constructor, so they are in place
 * before any method runs.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CreateCAFApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.interfaces.CAFMVP;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.LogEvent;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CAFModelImpl implements CAFMVP.CAFModel,
        CustomerDetailApi.CustomerDetailInterface,
        CreateCAFApi.CreateCAFInterface{

    private final Context mContext;
    private final CAFMVP.CAFModel.onResponseListener onResponseListener;

    /**
     * The error_* fields are filled from string resources by ButterKnife.bind in the constructor,
     * and each validation failure below passes one of them to the listener.
     */
    @BindString(R.string.error_customer_id)
    public String error_customer_id;

    @BindString(R.string.error_address_proof)
    public String error_address_proof;

    @BindString(R.string.error_id_proof)
    public String error_id_proof;

    @BindString(R.string.error_residential_proof)
    public String error_residential_proof;

    @BindString(R.string.error_residing_date)
    public String error_residing_date;

    @BindString(R.string.error_subscriber_category)
    public String error_subscriber_category;

    @BindString(R.string.error_subscriber_category_name)
    public String error_subscriber_category_name;

    @BindString(R.string.error_payment_mode)
    public String error_payment_mode;

    @BindString(R.string.error_cheque_amount)
    public String error_cheque_amount;

    @BindString(R.string.error_valid_cheque_amount)
    public String error_valid_cheque_amount;

    @BindString(R.string.error_cheque_date)
    public String error_cheque_date;

    @BindString(R.string.error_cheque_number)
    public String error_cheque_number;

    @BindString(R.string.error_bank_name)
    public String error_bank_name;

    /**
     * The context must be an AppCompatActivity because the constructor casts it to bind the error
     * strings; any other Context fails there with a ClassCastException.
     */
    public CAFModelImpl(Context context, onResponseListener onResponseListener){
        WeakReference<Context> mWeakReference = new WeakReference<>(context);
        mContext = mWeakReference.get();
        this.onResponseListener = onResponseListener;
        ButterKnife.bind(this, (AppCompatActivity) mContext);
    }

    @Override
    public void getCustomerDetails(String customerId) {
        // A customer id that fails Utility.nullCheck is rejected locally with error_customer_id,
        // and no request is made.
        if (!Utility.nullCheck(customerId)) {
            onResponseListener.onFetchDetailFailure(error_customer_id);
            return;
        }
        // The API reports back through onFetchCustomerDetailFailure or
        // onFetchCustomerDetailSuccess on this object, which forward to the listener.
        CustomerDetailApi customerDetailApi = new CustomerDetailApi(mContext, this, customerId);
        customerDetailApi.fetchCustomerDetail();
    }

    @Override
    public void onFetchCustomerDetailFailure(String errorMessage) {
        onResponseListener.onFetchDetailFailure(errorMessage);
    }

    @Override
    public void onFetchCustomerDetailSuccess(JSONObject response) {
        // The raw JSON response is turned into a Customer here, so the listener only receives the
        // model object.
        Customer customer = new Customer(response);
        onResponseListener.onFetchDetailSuccess(customer);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time: customer id, payment mode, cheque fields, ID, address and residential proofs, residing
     * date, then subscriber category. The request is built and sent only when all of them pass.
     */
    @Override
    public void createCAF(String customerId, String residential, String id, String address, String subCategory, String subCategoryName, String signature, String residingFrom, String chequeAmount, String chequeDate, String chequeNumber, String bankName, String paymentType) {
        if (!Utility.nullCheck(customerId)) {
            onResponseListener.onCreateCAFFailure(error_customer_id);
            return;
        }

        if (!Utility.nullCheck(paymentType)) {
            onResponseListener.onCreateCAFFailure(error_payment_mode);
            return;
        }

        // Cheque details are required only when paymentType equals exactly "cheque"
        // (case-sensitive); other modes skip these checks and leave the cheque keys out of the
        // request.
        if (paymentType.equals("cheque")) {
            if (!Utility.nullCheck(chequeNumber)) {
                onResponseListener.onCreateCAFFailure(error_cheque_number);
                return;
            }

            if (!Utility.nullCheck(bankName)) {
                onResponseListener.onCreateCAFFailure(error_bank_name);
                return;
            }

            if (!Utility.nullCheck(chequeDate)) {
                onResponseListener.onCreateCAFFailure(error_cheque_date);
                return;
            }

            if (!Utility.nullCheck(chequeAmount)) {
                onResponseListener.onCreateCAFFailure(error_cheque_amount);
                return;
            }
            // The amount must be a positive whole number: "0" gives error_valid_cheque_amount,
            // while "12.50" or "abc" make Long.parseLong throw and give error_cheque_amount.
            try {
                long amount = Long.parseLong(chequeAmount);
                if (amount <= 0) {
                    onResponseListener.onCreateCAFFailure(error_valid_cheque_amount);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                onResponseListener.onCreateCAFFailure(error_cheque_amount);
                return;
            }
        }

        if (!Utility.nullCheck(id)) {
            onResponseListener.onCreateCAFFailure(error_id_proof);
            return;
        }
        if (!Utility.nullCheck(address)) {
            onResponseListener.onCreateCAFFailure(error_address_proof);
            return;
        }
        if (!Utility.nullCheck(residential)) {
            onResponseListener.onCreateCAFFailure(error_residential_proof);
            return;
        }

        if (!Utility.nullCheck(residingFrom)) {
            onResponseListener.onCreateCAFFailure(error_residing_date);
            return;
        }
        // residingFrom is parsed as dd/MM/yyyy and rewritten as dd-MM-yyyy, and today's date is
        // formatted the same way, so both strings reach DateUtility in one format; for example
        // "05/03/2020" becomes "05-03-2020".
        String givenDate = "";
        String currentDate = "";

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date1 = sdf1.parse(residingFrom);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            givenDate = sdf2.format(date1);

            Date currentdate = new Date();
            currentDate = sdf2.format(currentdate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A negative day count from DateUtility.daysRemaining is rejected as an invalid residing
        // date.
        int days = DateUtility.daysRemaining(givenDate, currentDate);
        if (days < 0) {
            onResponseListener.onCreateCAFFailure(error_residing_date);
            return;
        }

        if (!Utility.nullCheck(subCategory)) {
            onResponseListener.onCreateCAFFailure(error_subscriber_category);
            return;
        }

        // A subscriber category name is required, and sent, only when the category is exactly
        // "other".
        if (subCategory.equals("other"))
            if (!Utility.nullCheck(subCategoryName)) {
                onResponseListener.onCreateCAFFailure(error_subscriber_category_name);
                return;
            }

        // Optional keys are added only in their own case, and the signature only when it passes
        // Utility.nullCheck. The residingfrom key keeps the original dd/MM/yyyy text, not the
        // reformatted value.
        JSONObject input = new JSONObject();
        try {
            input.put("customerid", customerId);
            input.put("idproof", id);
            input.put("addressproof", address);
            input.put("residence", residential);
            input.put("residingfrom", residingFrom);
            input.put("subscribercategory", subCategory);
            if (subCategory.equals("other"))
                input.put("subscribercategoryname", subCategoryName);

            input.put("paymentmode", paymentType);

            if (paymentType.equals("cheque")) {
                input.put("chequeamount", chequeAmount);
                input.put("chequedate", chequeDate);
                input.put("chequenumber", chequeNumber);
                input.put("bankname", bankName);
            }

            if (Utility.nullCheck(signature)) {
                input.put("signature", signature);
            }

            LogEvent.e(getClass().getSimpleName(), " input - " + input);

            // Success or failure comes back through onCreateCAFSuccess or onCreateCAFFailure
            // below, which pass it straight on to the listener.
            CreateCAFApi createCAFApi = new CreateCAFApi(mContext, this, input);
            createCAFApi.createCAF();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateCAFFailure(String errorMessage) {
        onResponseListener.onCreateCAFFailure(errorMessage);
    }

    @Override
    public void onCreateCAFSuccess() {
        onResponseListener.onCreateCAFSuccess();
    }
}
