/*
 * Routes payment-gateway work between a view and the model. sendPaymentGateway starts a payment,
 * while updatingResultToServer and updatingPaytmResultServer report a finished transaction, and
 * each of them shows progress first. The model answers through three kinds of FetchListener
 * callback: bill generation, payment error and server update. Every callback hides progress before
 * passing the result, or the error code and message, to the matching view method. Setting the view
 * to null in onDestroy makes later requests and callbacks do nothing.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.interfaces.PaymentGatewayMVP;
import com.evritix.nxtdigital.lcoapp.models.PaymentGatewayModelImpl;

import org.json.JSONObject;

public class PaymentGatewayPresenterImpl implements PaymentGatewayMVP.PaymentGatewatPresenter, PaymentGatewayMVP.PaymentGatewatwModel.FetchListener {

    private Context context;
    /**
     * Not final, because onDestroy sets it to null and each method tests it before use.
     */
    private PaymentGatewayMVP.PaymentGatewatView paymentGatewatView;
    private PaymentGatewayModelImpl paymentGatewayModel;

    public PaymentGatewayPresenterImpl(Context context, PaymentGatewayMVP.PaymentGatewatView paymentGatewatView) {
        this.context = context;
        this.paymentGatewatView = paymentGatewatView;
        paymentGatewayModel = new PaymentGatewayModelImpl(context, this);
    }

    @Override
    public void onDestroy() {
        if (paymentGatewatView != null)
            paymentGatewatView = null;
    }

    @Override
    public void sendPaymentGateway(String email, String mobile, String amount) {
        // With no view the payment is never started, so no callback will follow.
        if (paymentGatewatView != null) {
            paymentGatewatView.showProgress();
            paymentGatewayModel.doPaymentGateway(email, mobile, amount);
        }
    }

    @Override
    public void updatingResultToServer(String email, String mobile, String amount, String payment, String method, String status) {
        if (paymentGatewatView != null) {
            paymentGatewatView.showProgress();
            paymentGatewayModel.sendResultToServer(email, mobile, amount, payment, method, status);
        }
    }

    @Override
    public void updatingPaytmResultServer(String orderId, String txnId, String txnAmount, String status, String checksum, String bankTxnId, String txnDate, String mid) {
        if (paymentGatewatView != null) {
            paymentGatewatView.showProgress();
            paymentGatewayModel.updatingPaytmResultServer(orderId, txnId, txnAmount, status, checksum, bankTxnId, txnDate, mid);
        }
    }

    @Override
    public void onSucessBillGenerate(String methodname, JSONObject result) {
        if (paymentGatewatView != null) {
            paymentGatewatView.hideProgress();
            // The model's method name and JSON result are passed on together, unchanged.
            paymentGatewatView.callingPayemntActivity(methodname, result);
        }
    }

    @Override
    public void onFailureBillGenerate(int errorcode, String message) {
        if (paymentGatewatView != null) {
            paymentGatewatView.hideProgress();
            paymentGatewatView.onFailureBillgenrate(errorcode, message);
        }
    }

    @Override
    public void onErrorPayment(int errorcode, String message) {
        // Gateway errors go to a different view method from bill-generation and server-update
        // failures, although all of them carry an error code and a message.
        if (paymentGatewatView != null) {
            paymentGatewatView.hideProgress();
            paymentGatewatView.onFailurePaymentGateWay(errorcode, message);
        }
    }

    @Override
    public void onSucessUpdateServer(JSONObject result) {
        if (paymentGatewatView != null) {
            paymentGatewatView.hideProgress();
            paymentGatewatView.onSuccessUpdateServer(result);
        }
    }

    @Override
    public void onFailureUpdateServer(int errorcode, String message) {
        if (paymentGatewatView != null) {
            paymentGatewatView.hideProgress();
            paymentGatewatView.onUpdateFailureServer(errorcode, message);
        }
    }
}
