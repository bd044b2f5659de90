/*
 * Asks the server which payment gateway to use, then starts a bill for the stored amount through
 * BillGenerateApi, choosing gateway name and bill type from the page in PaymentGateway.page.
 * doPaymentGateway must run first, because onSucessPaymentApi needs the amount, entry id and
 * mobile it stores and does nothing without them. The gateway string from the server is kept in
 * paymentMethod and handed to fetchListener with the bill result. sendResultToServer and
 * updatingPaytmResultServer report gateway results through UpdateServerApi, and every API callback
 * is forwarded to fetchListener.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.apis.BillGenerateApi;
import com.evritix.nxtdigital.lcoapp.apis.PaymentGateWayApi;
import com.evritix.nxtdigital.lcoapp.apis.UpdateServerApi;
import com.evritix.nxtdigital.lcoapp.interfaces.PaymentGatewayMVP;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.payments.PaymentGateway;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGatewayModelImpl implements PaymentGatewayMVP.PaymentGatewatwModel,
        UpdateServerApi.UpdateServerApiInterface,
        BillGenerateApi.BillGenerateApiInterface, PaymentGateWayApi.PaymentGatewayApiInterface {

    public Context context;
    /**
     * Set to false only on the credit page when the base URL matches the fixed address.
     */
    private boolean isExecuted = false;
    /**
     * Stays 0 unless a paybox page sets it to 2, and nothing resets it, so a later call on another
     * page keeps the old value.
     */
    private int pageid;
    private String params, amount, entryid, paymentMethod = null, mobile;
    private boolean isLiveUrl;
    private static final String TAG = "CheckoutActivity";

    private PaymentGatewayMVP.PaymentGatewatwModel.FetchListener fetchListener;

    public PaymentGatewayModelImpl(Context context, FetchListener listener) {
        fetchListener = listener;
        this.context = context;
    }

    @Override
    public void doPaymentGateway(String pageid, String amount, String mobile) {
        this.entryid = pageid;
        this.amount = amount;
        this.mobile = mobile;
        // The box branches in onSucessPaymentApi only run when pageid is 2, so a page without
        // "paybox" never produces a PAYFORBOX bill.
        if (PaymentGateway.page.contains("paybox")) this.pageid = 2;
        // The reply arrives in onSucessPaymentApi or onFailurePaymentApi.
        new PaymentGateWayApi(context,this).paymentMethod();
    }

    @Override
    public void getResultFromServerFilure(int code, String msg) {
        fetchListener.onFailureUpdateServer(code, msg);
    }

    @Override
    public void getResultFromServerSucess(JSONObject object) {
        fetchListener.onSucessUpdateServer(object);
    }

    @Override
    public void onFailureBillGenerateApi(int code, String msg) {
        fetchListener.onFailureBillGenerate(code, msg);
    }

    @Override
    public void onSucessBillGenerateApi(JSONObject object) {
        // paymentMethod is the value stored by the last onSucessPaymentApi, so the listener learns
        // which gateway the bill belongs to.
        fetchListener.onSucessBillGenerate(paymentMethod,object);
    }

    @Override
    public void sendResultToServer(String s, String p, String a, String md, String qs, String dt) {
        // The gateway label is fixed to "TPSL" whatever the caller passes.
        new UpdateServerApi(context, this, s, p, a, md, qs, dt, "TPSL").updatingPaymentInfo();
    }

    @Override
    public void updatingPaytmResultServer(String orderId,String txnAmt,String txnId,String bankTxnId,String status,String respCode,String respMsg,String checksumHash) {
        // orderId is not checked, but if any other field is null no update is sent and
        // fetchListener is never called.
        if (txnAmt!=null && txnId!=null && bankTxnId!=null && status!=null && respCode!=null && respMsg!=null && checksumHash!=null){
            new UpdateServerApi(context, PaymentGatewayModelImpl.this, orderId,txnAmt,txnId,bankTxnId,status,respCode,respMsg,checksumHash).updatingPaymentInfo();
        }
    }

    @Override
    public void onFailurePaymentApi(int code, String msg) {
        fetchListener.onErrorPayment(code, msg);
    }

    @Override
    public void onSucessPaymentApi(JSONObject s) {
        try{
            // If "success" is missing, the error is passed to fetchListener and no bill is generated.
            paymentMethod = s.getString("success");
        }catch (JSONException e){
            e.printStackTrace();
            fetchListener.onErrorPayment(0, e.getMessage());
            return;
        }
        // Branches are tried in order CITRUS, PAYTM, TPSL, EASEBUZZ with contains, so a value such
        // as "PAYTM_TPSL" takes only the PAYTM branch, and a value matching none does nothing.
        if (paymentMethod!=null){
           if (paymentMethod.contains("CITRUS")){
               String str = "&paymentgateway="+paymentMethod;
               if (this.context!=null && amount!=null && entryid!=null && mobile!=null){
                   if (PaymentGateway.page.contains("credit")){
                       isLiveUrl = ConfigUtility.getBaseUrl(context).equals("http://203.0.113.10/hits_dev");
                       if (isLiveUrl){
                           isExecuted = false;
                       }
                   }else if (PaymentGateway.page.contains("paybox")) {
                       isLiveUrl = ConfigUtility.getBaseUrl(context).equals(ConfigUtility.getBaseUrl(context));
                       if (isLiveUrl) {
                           setupCitrusConfigsForLive(str);
                       } else {
                           setupCitrusConfigsForTest();
                       }
                   }
               }
           }else if (paymentMethod.contains("PAYTM")){
               if (amount!=null && entryid!=null && mobile!=null){
                   // "credit" is checked before pageid, so a page name containing "credit" gets a
                   // CREDIT bill even when pageid is still 2 from an earlier paybox call.
                   if (PaymentGateway.page.contains("credit")){
                       // Credit pages bill the amount with a fixed gateway name and type "CREDIT".
                       // The box branch passes the full paymentMethod string instead.
                       new BillGenerateApi(context,this,Lco.getId(), amount, "PAYTM", "CREDIT").billGenerate();
                   }else if (pageid==2){
                       // Here the full server string, not a fixed name, is sent as the gateway.
                       new BillGenerateApi(context,this,Lco.getId(), amount, paymentMethod, "PAYFORBOX").billGenerate();
                   }
               }
           }
           else if (paymentMethod.contains("TPSL")){
              if (amount!=null && entryid!=null && mobile!=null){
                  if (PaymentGateway.page.contains("credit")){
                      new BillGenerateApi(context,this,Lco.getId(), amount, "TPSL", "CREDIT").billGenerate();
                  }else if (pageid==2){
                      new BillGenerateApi(context,this,Lco.getId(), amount, paymentMethod, "PAYFORBOX").billGenerate();
                  }
              }
           }else if (paymentMethod.contains("EASEBUZZ")){
               if (amount!=null && entryid!=null && mobile!=null){
                   if (PaymentGateway.page.contains("credit")){
                       new BillGenerateApi(context,this,Lco.getId(), amount, "EASEBUZZ", "CREDIT").billGenerate();
                   }else if (pageid==2){
                       new BillGenerateApi(context,this,Lco.getId(), amount, paymentMethod, "PAYFORBOX").billGenerate();
                   }
               }
           }
        }
    }
        private void setupCitrusConfigsForLive(String str) {
            String url = "https://portal.example/lco/v1/billgenerate.php?entityid=" + Lco.getId() + (str != null ? str : "");
        }

        private void setupCitrusConfigsForTest() {

    }
}
