// Stand-in for the Paytm SDK's payment service: it takes no payment and reports every transaction
// as cancelled by the user through onTransactionCancel.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    /** For tests only: true reports the transactions as paid. Nothing in the app sets it. */
    public static boolean paidForTests;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        String message = paidForTests ? "Txn Success" : "Transaction cancelled by user";
        Bundle response = new Bundle();
        response.putString("MID", order.params.get("MID"));
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNID", "");
        response.putString("STATUS", paidForTests ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPCODE", paidForTests ? "01" : "02");
        response.putString("RESPMSG", message);
        response.putString("CHECKSUMHASH", order.params.get("CHECKSUMHASH"));
        if (paidForTests) callback.onTransactionResponse(response);
        else callback.onTransactionCancel(message, response);
    }
}
