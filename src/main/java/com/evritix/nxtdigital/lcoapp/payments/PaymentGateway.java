/*
 * Runs one payment attempt per screen. onCreate reads email, amount, mobile number and page name
 * from the launching intent and asks the presenter which gateway to use, and the presenter answers
 * through callingPayemntActivity with a gateway name and its JSON parameters. Paytm runs through
 * its SDK callback, while the Belbevel checkout (request code 7281) and the Easebuzz kit (request
 * code 100) are started for a result and handled in onActivityResult. Outcomes go to the
 * presenter, or to EaseBuzzConfirmPaymentApi for Easebuzz, and the result callbacks here show a
 * toast and close the screen. The amount, email, mobile and payment id fields are shared between
 * these steps.
 */
package com.evritix.nxtdigital.lcoapp.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.PaymentTranctionAdapter;
import com.evritix.nxtdigital.lcoapp.apis.EaseBuzzConfirmPaymentApi;
import com.evritix.nxtdigital.lcoapp.interfaces.PaymentGatewayMVP;
import com.evritix.nxtdigital.lcoapp.objects.EaseBuzz;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.BelbevelTranction;
import com.evritix.nxtdigital.lcoapp.presenters.PaymentGatewayPresenterImpl;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.google.gson.Gson;
import com.belbevel.android.payment.PaymentModesActivity;
import com.belbevel.android.payment.model.Checkout;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that asks the presenter which gateway to use, then starts Paytm, Belbevel ("TPSL") or
 * Easebuzz. It reports the gateway's outcome back through the presenter. Most terminal outcomes
 * close the screen with finish().
 */
public class PaymentGateway extends Activity implements PaymentGatewayMVP.PaymentGatewatView, EaseBuzzConfirmPaymentApi.EaseBuzzApiInterface {

    private static final String TAG = PaymentGateway.class.getSimpleName();
    /**
     * Because this is static, the page name from the latest launch intent is shared by every
     * instance and can be read from other classes; readIntentExtras sets it to "" when the extra
     * is absent.
     */
    public static String page;
    private RecyclerView recyclerView;
    /**
     * Holds the rows shown in recyclerView. It is filled only after a Belbevel result, five rows
     * per result, and is not cleared, so a second result appends after the first.
     */
    private ArrayList<BelbevelTranction> paymentDeatils;
    private PaymentTranctionAdapter paymentTranctionAdapter;
    private PaymentGatewayPresenterImpl paymentGatewayPresenter;
    /**
     * Set to this in onCreate. showProgress and hideProgress do nothing while it is still null,
     * and getActivity hands it to the Paytm callbacks for their toasts.
     */
    private Activity activity;
    /**
     * Starts as the intent extra (default "1.00") and is overwritten by the "amount" key in
     * startTpslPayment; it is sent to the presenter in onCreate.
     */
    private String amount;

    /**
     * Set only by startTpslPayment from "paymentid". It builds the Belbevel identifiers and is the
     * first argument of updatingResultToServer, so it stays null on the Paytm and Easebuzz paths.
     */
    private String paymentid;
    public LinearLayout listingLayout;
    private String email;
    private String mobilenumber;
    /**
     * Kept in a field so onDestroy can cancel a confirmation that is still running when the screen
     * goes away.
     */
    private EaseBuzzConfirmPaymentApi easeBuzzConfirmPaymentApi;
    /**
     * Gateway name compared with the pgname that the presenter passes to callingPayemntActivity.
     */
    private String EASEBUZZ = "EASEBUZZ";
    private String PAYMENT_MODE_EASEBUZZ_TEST = "production";
    private String PAYMENT_MODE_EASEBUZZ_LIVE = "production";
    private String params;

    /**
     * Must run after setContentView, since it looks views up in the inflated layout, and before
     * onCreate calls sendPaymentGateway on the presenter created here.
     */
    private void initInstaces() {

        recyclerView = findViewById(R.id.list);
        paymentDeatils = new ArrayList<>();
        listingLayout = findViewById(R.id.listing);
        paymentGatewayPresenter = new PaymentGatewayPresenterImpl(this, this);
    }


    /*belbevel*/
    public void startTpslPayment(JSONObject jsonObject) {
        // The date is formatted day-month-year with dashes in English. The four reads below
        // replace the values taken from the intent; if a key is missing, getString throws, the
        // remaining reads are skipped and those fields keep their earlier values. For example, a
        // missing "amount" leaves paymentid null, and the identifiers then become "TXNnull" and
        // "ORDnull".
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        try {

            amount = jsonObject.getString("amount");
            email = jsonObject.getString("email");
            mobilenumber = jsonObject.getString("mobileno");
            paymentid = jsonObject.getString("paymentid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Checkout checkoutNew = new Checkout();
        // Runs before Lco.getId() below, which supplies the consumer identifier.
        Lco.retrieveLcoData(this);
        checkoutNew.setMerchantIdentifier("MERCHANT_ID_PLACEHOLDER");
        // With paymentid "123" this gives transaction identifier "TXN123" and reference "ORD123",
        // so both derive from the same payment id.
        checkoutNew.setTransactionIdentifier("TXN" + paymentid + "");
        checkoutNew.setTransactionReference("ORD" + paymentid);
        checkoutNew.setTransactionType("Sale");
        checkoutNew.setTransactionSubType("Debit");
        checkoutNew.setTransactionCurrency("INR");
        checkoutNew.setTransactionDateTime(currentDate);
        checkoutNew.setConsumerIdentifier(Lco.getId());
        checkoutNew.setConsumerEmailID(email);
        checkoutNew.setConsumerMobileNumber(mobilenumber);
        checkoutNew.setTransactionAmount(amount);
        checkoutNew.setConsumerAccountNo("");
        String cartDescription = "{name:User1}{accountNo:1234567890}";
        checkoutNew.setCartDescription(cartDescription);
        checkoutNew.addCartItem("Gran", "1.0", "0.0", "0.0", "", "", "", "");
        Intent intent = new Intent(this, PaymentModesActivity.class);
        intent.putExtra("checkoutData", checkoutNew);
        intent.putExtra("belbevel.payment.publicKey", "PUBLIC_KEY_PLACEHOLDER");
        String requestedBelbevelMode = "All";
        intent.putExtra("belbevel.payment.requestedPaymentMode", requestedBelbevelMode);        //starting payment activity with a request code
        // Request code 7281 is what onActivityResult matches to recognise the Belbevel result, so
        // the two values must stay equal.
        startActivityForResult(intent, 7281);

    }

    /**
     * Dispatches on the exact, case-sensitive gateway name. An unknown name or a null JSON object
     * launches nothing and leaves the screen open, and pgname itself must be non-null or equals
     * throws.
     */
    @Override
    public void callingPayemntActivity(String pgname, JSONObject jsonObject) {
        if (jsonObject != null) {
            if (pgname.equals("PAYTM")) {
                paytm(jsonObject);
            } else if (pgname.equals("TPSL")) {
                startTpslPayment(jsonObject);
            } else if (pgname.equals(EASEBUZZ)) {
                easeBuzz(jsonObject);
            }

        }
    }


    /**
     * Fills in defaults for each missing extra: email "", amount "1.00" and page "". Only the
     * mobile number also falls back when the extra is present but null, so the other fields can
     * still end up null.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("email"))
            email = intent.getStringExtra("email");
        else
            email = "";
        if (intent.hasExtra("amount"))
            amount = intent.getStringExtra("amount");
        else
            amount = "1.00";

        if (intent.hasExtra("mobile") && intent.getStringExtra("mobile") != null)
            mobilenumber = intent.getStringExtra("mobile");
        else
            mobilenumber = "1234567890";

        if (intent.hasExtra("pagename"))
            page = intent.getStringExtra("pagename");
        else
            page = "";
    }

    public void easeBuzz(JSONObject jsonObject) {
        // Starts the Easebuzz kit with request code 100. The access key comes from the "accesskey"
        // key; if that key is missing, the exception is printed and the kit is still started
        // without "access_key".
        Intent intent = new Intent(this, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an already running instance of the kit activity forward instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            intent.putExtra("access_key", jsonObject.getString("accesskey"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String pay_mode = PAYMENT_MODE_EASEBUZZ_LIVE;
        intent.putExtra("pay_mode", pay_mode);
        startActivityForResult(intent, 100);
    }

    @Override
    public void hideProgress() {
        // Like showProgress, this is a no-op until onCreate has set activity.
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Request code 100 is handled whenever data is present, whatever the result code. Its
     * "payment_response" JSON is parsed with Gson into EaseBuzz and passed to
     * EaseBuzzConfirmPaymentApi, and any exception thrown while parsing or starting the
     * confirmation only shows its message in a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 100 && data != null) {
            try {
                String result = data.getStringExtra("payment_response");
                Gson gson = new Gson();
                EaseBuzz easeBuzz = gson.fromJson(result, EaseBuzz.class);
                easeBuzzConfirmPaymentApi = new EaseBuzzConfirmPaymentApi(this, easeBuzz, this);
                easeBuzzConfirmPaymentApi.easeBuzz();

            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }


        }
        // result of the Belbevel payment screen started in startTpslPayment
        if (requestCode == 7281) {
            // For Belbevel results, RESULT_OK parses the returned Checkout, -2 reports an error
            // and RESULT_CANCELED means the user left; any other result code does nothing.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Checkout checkout = (Checkout) data.getSerializableExtra("checkoutData");
                        String txnType = checkout.getMerchantRequestPayload().getTransaction().getType();
                        String txnSubType = checkout.getMerchantRequestPayload().getTransaction().getSubType();
                        // A PREAUTH/RESERVE transaction counts as success only with status "0200",
                        // and every other transaction type only with "0300". Only the second
                        // branch's failure hides the list, and the list is made visible again
                        // below in every case.
                        if (txnType != null && txnType.equalsIgnoreCase("PREAUTH") && txnSubType != null && txnSubType.equalsIgnoreCase("RESERVE")) {
                            if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0200")) {
                                Toast.makeText(getApplicationContext(), "Transaction Status" + " - " + "Success", Toast.LENGTH_SHORT).show();
                                if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null) {
                                    checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Transaction Status" + " - " + "Failure", Toast.LENGTH_SHORT).show();
                            }
                        } else if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                            Toast.makeText(getApplicationContext(), "Transaction Status" + " - " + "Success", Toast.LENGTH_SHORT).show();
                            if (checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null) {
                                checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Transaction Status" + " - " + "Failure", Toast.LENGTH_SHORT).show();
                            listingLayout.setVisibility(View.INVISIBLE);
                        }
                        // These reads run whatever the status was, so a failed payment is still
                        // listed and reported. A null anywhere in a getter chain throws and is
                        // caught at the end; nothing is then listed or sent, and the screen stays
                        // open.
                        String transactionStatusCode = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode();
                        String transactionStatusMsg = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusMessage();
                        String transactionErrorMessage = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getErrorMessage();
                        // This local amount shadows the field and holds the amount the gateway
                        // returned, not the one sent.
                        String amount = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount();
                        String uniqueTxnId = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier();
                        String txnDateTime = checkout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime();

                        String transactionIdentifier = checkout.getMerchantResponsePayload().getMerchantTransactionIdentifier();

                        // Order matters because each entry becomes one row, top to bottom: gateway
                        // transaction id, merchant transaction identifier, amount, status message
                        // and date-time.
                        ArrayList<String> responseData = new ArrayList<>();
                        responseData.add(uniqueTxnId);
                        responseData.add(transactionIdentifier);
                        responseData.add(amount);
                        responseData.add(transactionStatusMsg);
                        responseData.add(txnDateTime);

                        listingLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < responseData.size(); i++) {
                            BelbevelTranction pt = new BelbevelTranction();
                            pt.setIdetifer(responseData.get(i));
                            paymentDeatils.add(pt);
                            recyclerView.setAdapter(paymentTranctionAdapter);
                        }

                        // Reports the result using the paymentid saved by startTpslPayment, paired
                        // with the gateway's own transaction id, status message, error message,
                        // amount and status code.
                        paymentGatewayPresenter.updatingResultToServer(paymentid, uniqueTxnId, transactionStatusMsg, transactionErrorMessage, amount, transactionStatusCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == -2) {
                // payment screen returned an error
                if (data.hasExtra("error_code") && data.hasExtra("error_description")) {
                    // Reached only when both error extras exist; without them nothing is shown and
                    // the screen stays open.
                    String error_code = data.getStringExtra("error_code");
                    String error_desc = data.getStringExtra("error_description");
                    Toast.makeText(getApplicationContext(), " Got error :" + error_code + "--- " + error_desc, Toast.LENGTH_SHORT).show();
                    listingLayout.setVisibility(View.INVISIBLE);
                    finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // RESULT_CANCELED is 0, so a payment screen that finishes without setting a result
                // also lands here.
                listingLayout.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Transaction Aborted by User", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    /**
     * Leaving by the back button closes the screen without reporting anything to the presenter.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        // Order matters here. activity is set first so showProgress works if the presenter shows
        // progress during sendPaymentGateway, and the views and presenter must exist before the
        // request is sent.
        activity = this;
        initInstaces();
        readIntentExtras();

        // Asks the presenter which gateway to use, passing the values read from the intent or
        // their defaults.
        paymentGatewayPresenter.sendPaymentGateway(email, amount, mobilenumber);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list object that onActivityResult appends to, so rows added
        // there appear once it is attached.
        paymentTranctionAdapter = new PaymentTranctionAdapter(this, paymentDeatils);
        // The list stays hidden until a Belbevel result arrives.
        listingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release this view, then cancels an Easebuzz confirmation only if one
        // was started.
        paymentGatewayPresenter.onDestroy();
        if (easeBuzzConfirmPaymentApi != null) {
            easeBuzzConfirmPaymentApi.cancel();
        }
    }

    /**
     * Closes the screen even when the message is null; in that case no toast is shown. The toast
     * joins code and message with a tab.
     */
    @Override
    public void onFailureBillgenrate(int errorCode, String errorMessage) {
        if (errorMessage != null) {
            Toast.makeText(this, errorCode + "\t" + errorMessage, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * Handled the same way as onFailureBillgenrate: a toast of code and message when the message
     * is non-null, then finish.
     */
    @Override
    public void onFailurePaymentGateWay(int errorCode, String errorMessage) {
        if (errorMessage != null) {
            Toast.makeText(this, errorCode + "\t" + errorMessage, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * errorMessage is declared non-null, so it is shown without a check before the screen closes.
     */
    @Override
    public void onPaymentFailure(int errorCode, @NonNull String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Shows the localized success text when the argument is "success" in any letter case. Any
     * other value is shown as it is, and the screen closes either way.
     */
    @Override
    public void onPaymentSuccess(@Nullable String paymentID) {
        if (paymentID != null && paymentID.equalsIgnoreCase("success"))
            Toast.makeText(this, getString(R.string.transactionSuccessful), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, paymentID, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * get throws JSONException when "transactionstatus" or "transactionmessage" is missing; the
     * exception is only printed and the screen still closes. For example,
     * {"transactionstatus":"SUCCESS","transactionmessage":"Done"} shows "Payment", "SUCCESS", "-"
     * and "Done" separated by tabs.
     */
    @Override
    public void onSuccessUpdateServer(JSONObject successUpdateServer) {
        try {
            Toast.makeText(this, "Payment" + "\t" + successUpdateServer.get("transactionstatus") + "\t-\t" + successUpdateServer.get("transactionmessage"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onUpdateFailureServer(int errorCode, String errorMessage) {
        // Closes the screen after showing the message, whatever the error code.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        finish();
    }

    /*PAYTM*/

    public void paytm(JSONObject jsonObject) {
        // Builds the Paytm order from eleven keys; if any of them is missing, nothing is started
        // and the screen stays open.
        if (jsonObject != null) {
            String mid = null;
            String orderid = null;
            String custid = null;
            String teypeid = null;
            String channelid = null;
            String txnamount = null;
            String websitename = null;
            String callbackurl = null;
            String email = null;
            String mobileno = null;
            String checksumhash = null;
            try {
                // The check covers ten keys and leaves out CHECKSUMHASH. Its getString throws
                // JSONException when the key is absent, which leaves checksumhash null after the
                // other ten values have already been copied.
                if (jsonObject.has("MID") && jsonObject.getString("MID") != null && jsonObject.has("ORDER_ID") && jsonObject.getString("ORDER_ID") != null && jsonObject.has("CUST_ID") && jsonObject.getString("CUST_ID") != null && jsonObject.has("INDUSTRY_TYPE_ID") && jsonObject.getString("INDUSTRY_TYPE_ID") != null && jsonObject.has("CHANNEL_ID") && jsonObject.getString("CHANNEL_ID") != null && jsonObject.has("TXN_AMOUNT") && jsonObject.getString("TXN_AMOUNT") != null && jsonObject.has("WEBSITE") && jsonObject.getString("WEBSITE") != null && jsonObject.has("CALLBACK_URL") && jsonObject.getString("CALLBACK_URL") != null && jsonObject.has("EMAIL") && jsonObject.getString("EMAIL") != null && jsonObject.has("MOBILE_NO") && jsonObject.getString("MOBILE_NO") != null) {
                    mid = jsonObject.getString("MID");
                    orderid = jsonObject.getString("ORDER_ID");
                    custid = jsonObject.getString("CUST_ID");
                    teypeid = jsonObject.getString("INDUSTRY_TYPE_ID");
                    channelid = jsonObject.getString("CHANNEL_ID");
                    txnamount = jsonObject.getString("TXN_AMOUNT");
                    websitename = jsonObject.getString("WEBSITE");
                    callbackurl = jsonObject.getString("CALLBACK_URL");
                    email = jsonObject.getString("EMAIL");
                    mobileno = jsonObject.getString("MOBILE_NO");
                    checksumhash = jsonObject.getString("CHECKSUMHASH");
                }
            } catch (JSONException | NullPointerException e1) {
                e1.printStackTrace();
            }
            try {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                // All eleven values must be non-null; otherwise the map stays empty and the
                // isEmpty check below skips the SDK call. For example, a response without
                // CHECKSUMHASH starts no payment.
                if (mid != null && orderid != null && custid != null && teypeid != null && channelid != null && txnamount != null && websitename != null && callbackurl != null && email != null && mobileno != null && checksumhash != null) {
                    paramMap.put("MID", mid);
                    paramMap.put("ORDER_ID", orderid);
                    paramMap.put("CUST_ID", custid);
                    paramMap.put("INDUSTRY_TYPE_ID", teypeid);
                    paramMap.put("CHANNEL_ID", channelid);
                    paramMap.put("TXN_AMOUNT", txnamount);
                    paramMap.put("WEBSITE", websitename);
                    paramMap.put("CALLBACK_URL", callbackurl);
                    paramMap.put("EMAIL", email);
                    paramMap.put("MOBILE_NO", mobileno);
                    paramMap.put("CHECKSUMHASH", checksumhash);

                }
                if (!paramMap.isEmpty()) {
                    // Uses the Paytm production environment.
                    PaytmPGService Service = PaytmPGService.getProductionService();
                    Service.initialize(new PaytmOrder(paramMap), null);
                    // Each callback method below handles one outcome. Only the network,
                    // authentication, web-page and back-press outcomes close the screen here.
                    Service.startPaymentTransaction(this, true, true,
                            new PaytmPaymentTransactionCallback() {
                                @Override
                                public void someUIErrorOccurred(String inErrorMessage) {
                                    // Only shows a generic toast; the screen stays open.
                                    Toast.makeText(getApplicationContext(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onTransactionResponse(Bundle inResponse) {
                                    // Forwards the result only when all seven response keys are
                                    // present and non-null; this handler does not close the screen
                                    // itself.
                                    if (!inResponse.isEmpty()) {
                                        if (inResponse.containsKey("MID") && inResponse.getString("MID") != null && inResponse.containsKey("ORDERID") && inResponse.getString("ORDERID") != null && inResponse.containsKey("TXNID") && inResponse.getString("TXNID") != null && inResponse.containsKey("STATUS") && inResponse.getString("STATUS") != null && inResponse.containsKey("RESPCODE") && inResponse.getString("RESPCODE") != null && inResponse.containsKey("RESPMSG") && inResponse.getString("RESPMSG") != null && inResponse.containsKey("CHECKSUMHASH") && inResponse.getString("CHECKSUMHASH") != null) {

                                            String mid = inResponse.getString("MID", "");
                                            String orderid = inResponse.getString("ORDERID");
                                            String txnid = inResponse.getString("TXNID");
                                            String resstatus = inResponse.getString("STATUS");
                                            String rescode = inResponse.getString("RESPCODE");
                                            String resmsg = inResponse.getString("RESPMSG");
                                            String checkhash = inResponse.getString("CHECKSUMHASH");
                                            // PaymentGateway.this is passed to the static accessor
                                            // to reach the presenter from inside the anonymous
                                            // callback.
                                            getPaymentGatewayPresenter(PaymentGateway.this).updatingPaytmResultServer("PAYTM", mid, orderid, rescode, resstatus, txnid, resmsg, checkhash);
                                        }
                                    }
                                }

                                @Override
                                public void networkNotAvailable() {
                                    // Shows the same generic text as someUIErrorOccurred but,
                                    // unlike it, closes the screen.
                                    Toast.makeText(getApplicationContext(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
                                    finish();
                                }

                                @Override
                                public void clientAuthenticationFailed(String inErrorMessage) {
                                    Toast.makeText(getApplicationContext(), "Severside Error \t" + inErrorMessage, Toast.LENGTH_LONG).show();
                                    finish();
                                }

                                @Override
                                public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                                    // getActivity returns the activity field, which onCreate has
                                    // set to this screen.
                                    Toast.makeText(getActivity(PaymentGateway.this), iniErrorCode + "\t " + inErrorMessage, Toast.LENGTH_LONG).show();
                                    finish();
                                }


                                @Override
                                public void onBackPressedCancelTransaction() {
                                    Toast.makeText(getActivity(PaymentGateway.this), "You Aborted the Transaction", Toast.LENGTH_LONG).show();
                                    finish();
                                }

                                @Override
                                public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

                                    // A cancelled transaction is still reported to the presenter
                                    // when the bundle carries all seven keys. A non-empty bundle
                                    // always produces the failure toast, a null or empty one
                                    // produces nothing, and the screen is not closed here.
                                    if (inResponse != null) {
                                        if (!inResponse
                                                .isEmpty()) {
                                            if (inResponse.containsKey("MID") && inResponse.getString("MID") != null && inResponse.containsKey("ORDERID") && inResponse.getString("ORDERID") != null && inResponse.containsKey("TXNID") && inResponse.getString("TXNID") != null && inResponse.containsKey("STATUS") && inResponse.getString("STATUS") != null && inResponse.containsKey("RESPCODE") && inResponse.getString("RESPCODE") != null && inResponse.containsKey("RESPMSG") && inResponse.getString("RESPMSG") != null && inResponse.containsKey("CHECKSUMHASH") && inResponse.getString("CHECKSUMHASH") != null) {
                                                String mid = inResponse.getString("MID", "");
                                                String orderid = inResponse.getString("ORDERID");
                                                String txnid = inResponse.getString("TXNID");
                                                String resstatus = inResponse.getString("STATUS");
                                                String rescode = inResponse.getString("RESPCODE");
                                                String resmsg = inResponse.getString("RESPMSG");
                                                String checkhash = inResponse.getString("CHECKSUMHASH");
                                                getPaymentGatewayPresenter(PaymentGateway.this).updatingPaytmResultServer("PAYTM", mid, orderid, rescode, resstatus, txnid, resmsg, checkhash);
                                            }

                                            Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });
                }


            } catch (NullPointerException | IllegalStateException e1) {
                // Only NullPointerException and IllegalStateException from building or starting
                // the order are caught; they are printed and the screen stays open.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Static accessor for the presenter field, used by the Paytm callbacks through
     * PaymentGateway.this.
     */
    public static PaymentGatewayPresenterImpl getPaymentGatewayPresenter(PaymentGateway paymentGateway) {


        return paymentGateway.paymentGatewayPresenter;


    }

    @Override
    public void showProgress() {
        // Shows the gateway progress dialog once onCreate has set activity; before that it does
        // nothing.
        if (activity != null) {
            ProgressDialogUtility.showDialog(activity, activity.getString(R.string.progress_paymennt_gateway));
        }
    }

    /**
     * Returns the activity field, which is null only until onCreate has run.
     */
    public static Activity getActivity(PaymentGateway paymentGateway) {
        return paymentGateway.activity;
    }
}
