/*
 * Shows the packs chosen for a customer with their summed prices and tax, and submits them for
 * subscription when the button is pressed. open stores the caller's context and passes the packs,
 * customer id, product type, additional NCF amounts and contact details as intent extras, which
 * onCreate reads to fill the list and the totals. Pressing the button either activates pending
 * plans or builds requestBody in subscribePack and sends it through AddProductApi, whose answer
 * comes back to onProductAddedSuccess or onProductAddedFailure. A failure asking for confirmation
 * leads to retryAddProduct with the user's choice, while a success can open a contact update popup
 * whose result goes through CustomerModificationApi and then calls subscribePack("NO").
 * popupCancelFlag, subscribeFlag and requestBody carry state between these steps.
 */
package com.evritix.nxtdigital.lcoapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.adapters.ConfirmDetailsAdapter;
import com.evritix.nxtdigital.lcoapp.apis.ActivatePendingPlansApi;
import com.evritix.nxtdigital.lcoapp.apis.AddProductApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerModificationApi;
import com.evritix.nxtdigital.lcoapp.objects.MessageEvent;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.services.LcoDetailIntentService;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback to each API helper it creates, so the outcome of every request it
 * starts comes back to the methods of this class.
 */
public class ConfirmDetailsActivity extends AppCompatActivity implements AddProductApi.AddProductApiInterface, CustomerModificationApi.CustomerModificationApiInterface, ActivatePendingPlansApi.AddProductApiInterface {

    /**
     * Read from the intent in onCreate and null when the extra is absent; every loop over it
     * checks for null and empty first.
     */
    public ArrayList<ResponseGetPacks> packList;
    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.subscribe_container)
    public LinearLayout subscribeContainer;
    @BindView(R.id.basic_price)
    public TextView basicPrice;
    @BindView(R.id.total_ncf_price)
    public TextView textViewtotalNcfPrice;
    @BindView(R.id.tv_tax_amount)
    public TextView tvTaxAmount;
    @BindView(R.id.tv_additional_ncf_amount)
    public TextView tvAdditionalNcfAmount;
    @BindView(R.id.tv_additional_ncf_tax_amount)
    public TextView tvAdditionalNcfTaxAmount;
    @BindView(R.id.ll_total_additional_ncf_price)
    public LinearLayout llTotalAdditionalNcfPrice;
    @BindView(R.id.ll_bb_price)
    public LinearLayout llbbPrice;
    @BindView(R.id.tv_bbprice)
    public TextView txtBBprice;
    @BindView(R.id.ll_total_additional_tax_amount)
    public LinearLayout llTotalAdditionalTaxAmount;
    @BindView(R.id.ll_total_ncf_price)
    public LinearLayout llTotalNcfPrice;
    @BindView(R.id.ll_total_tax_price)
    public LinearLayout llTotalTaxPrice;
    /**
     * Sent as customerid in requestBody, as the target of CustomerModificationApi, and as a
     * separate argument to ActivatePendingPlansApi.
     */
    public String customerId;
    /**
     * Chooses the path: PENDING-ACTIVATIONS uses the pending-plan API, BASE, NXTDIGITAL and
     * ONEDIGITAL change which price rows show, and subscribePack turns it into the activationtype
     * sent.
     */
    public String productType;
    /**
     * Starts as "" in onCreate and is passed unchanged as the last argument of each retry.
     */
    public String subscribeFlag;
    public String customerEmail,customerName,customerMobile;
    /**
     * Shown in their own rows only for product types other than BASE, NXTDIGITAL and ONEDIGITAL,
     * and never added into the total amount; each is 0 when its extra is missing.
     */
    public float additionalNcfPrice,additionalNcfTax;
    /**
     * This is static and overwritten on every open() call, so it holds the caller's context, not
     * this activity. retryAddProduct and onSuccessOkClicked use it while this screen is showing.
     */
    private static Context callerContext;
    /**
     * Set to true when the contact popup is cancelled or has nothing to update, and never set back
     * to false, so every later button press in this instance subscribes with "NO" instead of
     * "YES".
     */
    private boolean popupCancelFlag = false;
    private static final String EXTRA_PRODUCT_LIST = "productList";
    private static final String EXTRA_CUSTOMER_ID = "customerId";
    private static final String EXTRA_PRODUCT_TYPE = "producttype";
    private static final String EXTRA_ADDITIONAL_NCF_PRICE = "additionalncfprice";
    private static final String EXTRA_ADDITIONAL_NCF_TAX = "additionalncftax";
    private static final String NAME = "name";
    private static final String EMAIL = "email";
    private static final String MOBILE = "mobile";
    /**
     * Running totals filled once by the loop in onCreate; each pack's tax is rounded before it is
     * added, while the prices are added as they are.
     */
    public double lcoPriceTotal = 0.0;
    public double lcoNcfPriceTotal = 0.0;
    public double lcoTaxTotal = 0.0;
    public double bbPriceTotal = 0.0;
    /**
     * Filled by subscribePack and reused unchanged by retryAddProduct, so a retry sends the same customer
     * id, product list and activation type. Repeated subscribePack calls overwrite the same keys
     * in this one object.
     */
    public JSONObject requestBody = new JSONObject();


    /**
     * Marks the popup as declined so the next button press subscribes with "NO", then closes it
     * without sending any request.
     */
    private void onCancelClicked(Dialog dialog, View view) {
        this.popupCancelFlag = true;
        dialog.dismiss();
    }
    /**
     * Prefills the popup with the stored name, email and mobile; it ignores back and outside
     * touches, so only Update or Cancel closes it.
     */
    private void displayPopUpForProductId1526() {
        Dialog customerUpdateDialog = new Dialog(this);
        customerUpdateDialog.setContentView(R.layout.dialog_customer_update_alacarte);
        TextView customerNameTextView = customerUpdateDialog.findViewById(R.id.textViewName);
        EditText emailEditText = customerUpdateDialog.findViewById(R.id.textViewEmailId);
        EditText mobileEditText = customerUpdateDialog.findViewById(R.id.textViewMobileNo);
        customerNameTextView.setText(this.customerName);
        emailEditText.setText(this.customerEmail);
        mobileEditText.setText(this.customerMobile);
        Button updateButton = customerUpdateDialog.findViewById(R.id.btnUpdate);
        Button cancelButton = customerUpdateDialog.findViewById(R.id.btncancel);
        updateButton.setOnClickListener(view -> confirmUpdate(customerUpdateDialog, mobileEditText, emailEditText, view));
        cancelButton.setOnClickListener(view -> onCancelClicked(customerUpdateDialog, view));
        customerUpdateDialog.setCancelable(false);
        customerUpdateDialog.setCanceledOnTouchOutside(false);
        customerUpdateDialog.show();
    }

    /**
     * The popup is closed before validation runs, so any error alert appears over the activity,
     * and the popup is not shown again when validation fails.
     */
    private void confirmUpdate(Dialog customerUpdateDialog,EditText mobileEditText, EditText emailEditText,View view) {
        customerUpdateDialog.dismiss();
        validation(mobileEditText, emailEditText);
    }

    /**
     * Collects only the changed fields into customerDetail and sends them through
     * CustomerModificationApi; any rule that fails shows an error alert and sends nothing. For
     * example, a 10-character mobile equal to the stored one plus a new valid email yields a body
     * holding only "email".
     */
    private void validation(EditText mobileEditText, EditText emailEditText) {
        JSONObject customerDetail = new JSONObject();
        // True for any non-empty mobile text, so an empty field skips to the mobile error at the
        // end of the method.
        if (!TextUtils.isEmpty(mobileEditText.getText().toString()) || mobileEditText.getText().toString().length() == 10) {
            // Only the length of the untrimmed text is tested; its characters are not checked.
            if (mobileEditText.getText().toString().length() == 10) {
                // An unchanged number is left out so the request carries only edits.
                if (!mobileEditText.getText().toString().equals(this.customerMobile)) {
                    try {
                        customerDetail.put("mobileno", String.valueOf(mobileEditText.getText().toString()).trim());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(emailEditText.getText().toString())) {
                    if (!emailEditText.getText().toString().trim().matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+") && TextUtils.isEmpty(emailEditText.getText().toString())) {
                        if (getApplicationContext() != null) {
                            AlertDialogUtility.showMessage(this, getApplicationContext().getResources().getString(R.string.error), "Please enter valid Email ID");
                            return;
                        }
                    } else if (emailEditText.getText().toString().matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")) {
                        if (!emailEditText.getText().toString().trim().equals(this.customerEmail)) {
                            try {
                                customerDetail.put("email", String.valueOf(emailEditText.getText().toString()).trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (getApplicationContext() != null) {
                        AlertDialogUtility.showMessage(this, getApplicationContext().getResources().getString(R.string.error), "Please enter valid Email ID");
                        return;
                    }
                } else if (getApplicationContext() != null) {
                    // An empty email blocks the update even when only the mobile number changed.
                    AlertDialogUtility.showMessage(this, getApplicationContext().getResources().getString(R.string.error), "Please enter Email ID");
                    return;
                }
                // Any change sends the request and returns; the outcome arrives in
                // onCustomerModificationSuccess or onCustomerModificationFailure, and either one
                // calls subscribePack("NO") (the failure path only when the application context is
                // present).
                if (customerDetail.length() != 0) {
                    ProgressDialogUtility.showDialog(getApplicationContext(), "Updating customer data. Please wait.");
                    new CustomerModificationApi(getApplicationContext(), this, this.customerId, customerDetail).customerModification();
                    return;
                }
                // Nothing changed, so the flag is set and no subscription request is made from
                // here; the user's next button press then sends "NO".
                this.popupCancelFlag = true;
                if (getApplicationContext() != null) {
                    AlertDialogUtility.showMessage(this, getApplicationContext().getResources().getString(R.string.error), "No data to update");
                    return;
                }
                return;
            } else if (getApplicationContext() != null) {
                AlertDialogUtility.showMessage(this, getApplicationContext().getResources().getString(R.string.error), "Please enter a valid  Mobile Number");
                return;
            } else {
                return;
            }
        }
        if (getApplicationContext() != null) {
            AlertDialogUtility.showMessage(this, getApplicationContext().getResources().getString(R.string.error), "Please enter a valid  Mobile Number");
        }
    }

    /**
     * Stores the context in callerContext and starts this screen. It does nothing when the context is
     * null. productList travels as a Serializable extra. A null Float is stored as null, and
     * getFloatExtra then returns 0.
     */
    public static void open(Context context, ArrayList<ResponseGetPacks> productList, String customerId, String producttype, Float additionalncfprice, Float additionalncftax, String customerName, String customerEmailId, String customerMobileNumber) {
        callerContext = context;
        if (callerContext != null) {
            Intent detailIntent = new Intent(callerContext, ConfirmDetailsActivity.class);
            detailIntent.putExtra("productList", productList);
            detailIntent.putExtra(EXTRA_CUSTOMER_ID, customerId);
            detailIntent.putExtra(EXTRA_PRODUCT_TYPE, producttype);
            detailIntent.putExtra(EXTRA_ADDITIONAL_NCF_PRICE, additionalncfprice);
            detailIntent.putExtra(EXTRA_ADDITIONAL_NCF_TAX, additionalncftax);
            detailIntent.putExtra(NAME, customerName);
            detailIntent.putExtra(EMAIL, customerEmailId);
            detailIntent.putExtra(MOBILE, customerMobileNumber);
            callerContext.startActivity(detailIntent);
        }
    }

    /**
     * Builds requestBody from the pack list and sends it; with no packs nothing is sent and no
     * progress dialog appears. Any exception while building is caught and printed, leaving the
     * screen as it was.
     */
    private void subscribePack(String subscribeFlag) {
        try {
            JSONArray jsonReqArray = new JSONArray();
            // Written before the list is checked, so customerid is present in requestBody even
            // when no request follows.
            this.requestBody.put("customerid", this.customerId);
            if (this.packList != null && !this.packList.isEmpty()) {
                for (int i = 0; i < this.packList.size(); i++) {
                    ResponseGetPacks packs = this.packList.get(i);
                    JSONObject plan = new JSONObject();
                    // Each plan carries only productid and channelcount; no prices are sent.
                    plan.put("productid", packs.getProductid());
                    plan.put("channelcount", packs.getChannelcount());
                    // The field is updated only when the list holds an ALACARTE pack with id 1526.
                    // retryAddProduct later resends this stored value.
                    if (this.packList.get(i).getProducttypename().equals("ALACARTE") && this.packList.get(i).getProductid() == 1526) {
                        this.subscribeFlag = subscribeFlag;
                    }
                    jsonReqArray.put(plan);
                }
            }
            if (jsonReqArray.length() > 0) {
                this.requestBody.put("productlist", jsonReqArray);
                // Maps the product type, ignoring case, to the activationtype sent: NXTDIGITAL
                // becomes BOUQUET, BASE becomes BASEPACK, and any other type is sent unchanged.
                if (this.productType.equalsIgnoreCase("NXTDIGITAL")) {
                    this.requestBody.put("activationtype", "BOUQUET");
                } else if (this.productType.equalsIgnoreCase("BASE")) {
                    this.requestBody.put("activationtype", "BASEPACK");
                } else {
                    this.requestBody.put("activationtype", this.productType);
                }
                if (jsonReqArray.length() == 1) {
                    ProgressDialogUtility.showDialog(this, "Subscribing the pack. Please wait...");
                } else {
                    ProgressDialogUtility.showDialog(this, "Subscribing the packs. Please wait...");
                }
                // The first attempt always passes "YES" for both middle flags. retryAddProduct retries
                // with the user's choice and "NO".
                new AddProductApi(this, this, this.requestBody, this.productType,"YES",
                        "YES", subscribeFlag).initateAddProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the extras, shows the packs and computes the price summary once; nothing here
     * recalculates the totals later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_details);
        ButterKnife.bind(this);
        // These defaults are replaced by the extras just below, and a missing string extra leaves
        // its field null rather than empty.
        this.packList = new ArrayList<>();
        if (this.getIntent() != null) {
            this.packList = new ArrayList<>();
            this.packList.clear();
            this.customerId = "";
            this.productType = "";
            this.subscribeFlag = "";
            this.packList = (ArrayList<ResponseGetPacks>) this.getIntent().getSerializableExtra("productList");
            this.customerId = this.getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
            this.productType = this.getIntent().getStringExtra(EXTRA_PRODUCT_TYPE);
            this.additionalNcfPrice = this.getIntent().getFloatExtra(EXTRA_ADDITIONAL_NCF_PRICE, 0F);
            this.additionalNcfTax = this.getIntent().getFloatExtra(EXTRA_ADDITIONAL_NCF_TAX, 0F);
            this.customerName = this.getIntent().getStringExtra(NAME);
            this.customerEmail = this.getIntent().getStringExtra(EMAIL);
            this.customerMobile = this.getIntent().getStringExtra(MOBILE);
            // The adapter receives the same list and product type that the totals are built from.
            ConfirmDetailsAdapter adapter = new ConfirmDetailsAdapter(this, this.packList, this.productType);
            this.rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.rView.setAdapter(adapter);
            if (this.packList != null && !this.packList.isEmpty()) {

                for (int i = 0; i < this.packList.size(); i++) {
                    this.lcoPriceTotal = this.lcoPriceTotal + this.packList.get(i).getLcoprice();
                    this.lcoNcfPriceTotal = this.lcoNcfPriceTotal + this.packList.get(i).getLconcfprice();
                    this.bbPriceTotal = this.bbPriceTotal + this.packList.get(i).getBbprice();
                    // Each pack's tax and NCF tax are added and rounded half up to two decimals
                    // before joining the total, e.g. 1.2 + 0.456 = 1.656 becomes 1.66, so the tax
                    // total is a sum of rounded values.
                    BigDecimal bd = BigDecimal.valueOf(this.packList.get(i).getLcotax() + this.packList.get(i).getLconcftax())
                            .setScale(2, RoundingMode.HALF_UP);
                    this.lcoTaxTotal = this.lcoTaxTotal + bd.doubleValue();
                }
            }
            // BASE, NXTDIGITAL and ONEDIGITAL, matched with case, show the NCF total row and hide
            // both additional NCF rows; any other type does the reverse.
            if ((this.productType != null && this.productType.equals("BASE")) || this.productType.equals("NXTDIGITAL") || this.productType.equals("ONEDIGITAL")) {
                llTotalAdditionalNcfPrice.setVisibility(View.GONE);
                llTotalAdditionalTaxAmount.setVisibility(View.GONE);
                llTotalNcfPrice.setVisibility(View.VISIBLE);
            } else {
                llTotalAdditionalNcfPrice.setVisibility(View.VISIBLE);
                llTotalAdditionalTaxAmount.setVisibility(View.VISIBLE);
                llTotalNcfPrice.setVisibility(View.GONE);
            }
            llTotalTaxPrice.setVisibility(View.VISIBLE);
            // The bb price row appears only when the summed bb price is non-zero.
            if (bbPriceTotal == 0.0 && bbPriceTotal == 0.0) {
                llbbPrice.setVisibility(View.GONE);
            } else {
                llbbPrice.setVisibility(View.VISIBLE);
                txtBBprice.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", bbPriceTotal));
            }
            // Amounts use the English locale with two decimals, so the separator is always a dot,
            // e.g. 1234.5 shows as 1234.50 after the currency symbol.
            basicPrice.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", this.lcoPriceTotal));
            tvTaxAmount.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", this.lcoTaxTotal));
            textViewtotalNcfPrice.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", this.lcoNcfPriceTotal));
            tvAdditionalNcfAmount.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", this.additionalNcfPrice));
            tvAdditionalNcfTaxAmount.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", this.additionalNcfTax));
            // Sum of pack prices, NCF, rounded tax and bb price, e.g. 100 + 20 + 21.60 + 0 =
            // 141.60; the additional NCF price and tax are displayed but left out.
            double totalAmount = lcoNcfPriceTotal + lcoTaxTotal + lcoPriceTotal + bbPriceTotal;
            tvTotalAmount.setText(String.format(Locale.ENGLISH, "\u20B9%.2f", totalAmount));
        }
    }

    /**
     * Pending activations go to ActivatePendingPlansApi; every other type goes through
     * subscribePack with "YES" unless the contact popup was declined.
     */
    @OnClick(R.id.button)
    public void buttonSubscribe() {
        try {
            // Matched exactly, with case.
            if (this.productType.equals("PENDING-ACTIVATIONS")) {
                JSONArray jsonReqArray = new JSONArray();
                JSONObject jsonReqObj = new JSONObject();
                if (this.packList != null && !this.packList.isEmpty()) {
                    for (int i = 0; i < this.packList.size(); i++) {
                        ResponseGetPacks packs = this.packList.get(i);
                        JSONObject plan = new JSONObject();
                        plan.put("productid", packs.getProductid());
                        // Pending plans are identified by productid and contractid instead of
                        // channelcount.
                        plan.put("contractid", packs.getContractid());
                        jsonReqArray.put(plan);
                    }
                }
                // productlist is set even when empty, but the call and its progress dialog happen
                // only when it has entries.
                jsonReqObj.put("productlist", jsonReqArray);
                if (jsonReqArray.length() > 0) {
                    if (jsonReqArray.length() == 1) {
                        ProgressDialogUtility.showDialog(this, "Subscribing the pack. Please wait...");
                    } else {
                        ProgressDialogUtility.showDialog(this, "Subscribing the packs. Please wait...");
                    }
                    new ActivatePendingPlansApi(this, this, jsonReqObj, this.customerId).addPendingProducts();
                }
            } else if (this.popupCancelFlag) {
                subscribePack("NO");
            } else {
                subscribePack("YES");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A message equal to R.string.eligible, ignoring case, brings up a three-way prompt. YES
     * retries with abort flag "YES", NO retries with "NO", and CANCEL closes the screen. Any other
     * message shows under "Failed to Subscribe", and Ok posts it on EventBus and finishes.
     */
    @Override
    public void onProductAddedFailure(String message) {
        try {
            // The progress dialog is closed first so that the alerts below are not hidden behind
            // it.
            ProgressDialogUtility.dismissDialog();
            if (message != null && message.equalsIgnoreCase(getString(R.string.eligible))) {
                // For BASE, ONEDIGITAL or a null product type, the eligible message shows nothing
                // and the screen stays open, so the user can press the button again.
                if (this.productType != null && !this.productType.equalsIgnoreCase("BASE") && !this.productType.equalsIgnoreCase("ONEDIGITAL")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.confirm));
                    builder.setMessage(getString(R.string.align));
                    builder.setCancelable(true);
                    builder.setPositiveButton("YES", (dialog, which) -> onYesClicked(dialog, which)).setNeutralButton("CANCEL",
                            (dialog, which) -> onCancelAndExit(dialog, which)).setNegativeButton("NO", (dialog, which) -> onNoClicked(dialog, which));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Failed to Subscribe");
            builder.setMessage(message);
            builder.setCancelable(true);
            // Ok forwards the failure text to EventBus subscribers and closes the screen.
            builder.setPositiveButton("Ok", (dialog, which) -> onFailureOkClicked(message, dialog, which));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onNoClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        retryAddProduct("NO");
    }

    private void onFailureOkClicked(String message, DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.getDefault().post(new MessageEvent(message));
        finish();
    }

    private void onCancelAndExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onYesClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        retryAddProduct("YES");
    }

    /**
     * Resends the stored requestBody and subscribeFlag. The second flag is "NO" here, where the
     * first attempt sent "YES". The context comes from callerContext, not this.
     */
    private void retryAddProduct(String abortActivation) {
        // The progress dialog is shown on this activity even though the request itself is built
        // with callerContext.
        ProgressDialogUtility.showDialog(this, "Activating.....");
        new AddProductApi(callerContext, this, this.requestBody, this.productType, abortActivation, "NO",
                this.subscribeFlag).initateAddProduct();
    }

    @Override
    public void onProductAddedSuccess(final JSONArray statuatesResponse, JSONObject packs) {
        try {
            ProgressDialogUtility.dismissDialog();
            String subscriptionSuccess = null;
            String subscriptionPending = null;
            String subscriptionFailed = null;
            String successfulSubscription = "";
            try {
                // A non-null packs object opens the contact update popup in addition to the status
                // alert, so both dialogs can be open at once.
                if (packs != null) {
                    displayPopUpForProductId1526();
                }
                if (statuatesResponse != null && statuatesResponse.length() > 0) {
                    for (int i = 0; i < statuatesResponse.length(); i++) {
                        JSONObject statusObj = statuatesResponse.getJSONObject(i);
                        // Entries whose status is not SUCCESS, FAILED or PENDING are not listed in
                        // the message.
                        if (statusObj.getString("productstatus").equals("SUCCESS")) {
                            if (subscriptionSuccess == null) {
                                subscriptionSuccess = statusObj.getString("productid");
                            } else {
                                subscriptionSuccess = subscriptionSuccess + ", " + statusObj.getString("productid");
                            }
                        }
                        if (statusObj.getString("productstatus").equals("FAILED")) {
                            if (subscriptionFailed == null) {
                                subscriptionFailed = statusObj.getString("productname");
                            } else {
                                subscriptionFailed = subscriptionFailed + ", " + statusObj.getString("productname");
                            }
                        }
                        if (statusObj.getString("productstatus").equals("PENDING")) {
                            if (subscriptionPending == null) {
                                subscriptionPending = statusObj.getString("productname");
                            } else {
                                subscriptionPending = subscriptionPending + ", " + statusObj.getString("productname");
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any error while reading the array, such as a missing key, is swallowed, and only the
            // entries read before it appear.
            if (subscriptionSuccess != null) {
                successfulSubscription = subscriptionSuccess + " - Subscribed successful. \n";
            }
            if (subscriptionPending != null) {
                successfulSubscription = successfulSubscription + subscriptionPending + " Subscription pending. \n";
            }
            if (subscriptionFailed != null) {
                successfulSubscription = successfulSubscription + subscriptionFailed + " Subscription failed. \n";
            }
            // A null status array shows no alert, so the screen stays open, with the popup as its
            // only dialog if packs was given.
            if (statuatesResponse != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(successfulSubscription);
                builder.setCancelable(true);
                // Ok passes the status array to onSuccessOkClicked, which closes the screen.
                builder.setPositiveButton("Ok", (dialog, which) -> onSuccessOkClicked(statuatesResponse, dialog, which));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only while the activity in callerContext is neither finishing nor destroyed. The cast
     * is applied only when callerContext is an Activity. It then posts the raw status array on EventBus, starts
     * LcoDetailIntentService with callerContext, and finishes.
     */
    private void onSuccessOkClicked(JSONArray statuatesResponse, DialogInterface dialog, int which) {
        if (dialog != null) {
            if (!(callerContext instanceof Activity) || (!((Activity) callerContext).isFinishing() && !((Activity) callerContext).isDestroyed())) {
                dialog.dismiss();
            }
        }
        EventBus.getDefault().post(new MessageEvent(statuatesResponse));
        if (ConfirmDetailsActivity.callerContext != null) {
            LcoDetailIntentService.startService(ConfirmDetailsActivity.callerContext);
        }
        finish();
    }

    @Override
    public void onCustomerModificationFailure(String message) {
        if (getApplicationContext() != null) {
            ProgressDialogUtility.dismissDialog();
            subscribePack("NO");
        }
    }

    @Override
    public void onCustomerModificationSuccess() {
        if (getApplicationContext() != null) {
            ProgressDialogUtility.dismissDialog();
        }
        subscribePack("NO");
    }
}
