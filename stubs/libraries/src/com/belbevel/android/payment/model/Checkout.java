// Stand-in for the Belbevel payment SDK's checkout: the request the app fills in and the response
// that the payment screen (PaymentModesActivity) writes back.
package com.belbevel.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Checkout implements Serializable {

    private String merchantIdentifier, transactionIdentifier, transactionReference, transactionCurrency, transactionDateTime,
            transactionAmount, consumerIdentifier, consumerEmailID, consumerMobileNumber, consumerAccountNo, cartDescription;
    private final ArrayList<String[]> cartItems = new ArrayList<>();
    private final RequestPayload merchantRequestPayload = new RequestPayload();
    private final ResponsePayload merchantResponsePayload = new ResponsePayload();

    public void setMerchantIdentifier(String v) { merchantIdentifier = v; }
    public void setTransactionIdentifier(String v) { transactionIdentifier = v; }
    public void setTransactionReference(String v) { transactionReference = v; }
    public void setTransactionType(String v) { merchantRequestPayload.transaction.type = v; }
    public void setTransactionSubType(String v) { merchantRequestPayload.transaction.subType = v; }
    public void setTransactionCurrency(String v) { transactionCurrency = v; }
    public void setTransactionDateTime(String v) { transactionDateTime = v; }
    public void setTransactionAmount(String v) { transactionAmount = v; }
    public void setConsumerIdentifier(String v) { consumerIdentifier = v; }
    public void setConsumerEmailID(String v) { consumerEmailID = v; }
    public void setConsumerMobileNumber(String v) { consumerMobileNumber = v; }
    public void setConsumerAccountNo(String v) { consumerAccountNo = v; }
    public void setCartDescription(String v) { cartDescription = v; }

    public void addCartItem(String... item) {
        cartItems.add(item);
    }

    public RequestPayload getMerchantRequestPayload() {
        return merchantRequestPayload;
    }

    public ResponsePayload getMerchantResponsePayload() {
        return merchantResponsePayload;
    }

    /** Written by the payment screen: the outcome of this checkout's transaction. */
    public void respond(String statusCode, String statusMessage, String errorMessage) {
        PaymentTransaction t = merchantResponsePayload.paymentMethod.paymentTransaction;
        merchantResponsePayload.merchantTransactionIdentifier = transactionIdentifier;
        t.statusCode = statusCode;
        t.statusMessage = statusMessage;
        t.errorMessage = errorMessage;
        t.amount = transactionAmount;
        t.identifier = "";
        t.dateTime = transactionDateTime;
    }

    public static class RequestPayload implements Serializable {
        private final Transaction transaction = new Transaction();

        public Transaction getTransaction() { return transaction; }
    }

    public static class Transaction implements Serializable {
        private String type, subType;

        public String getType() { return type; }
        public String getSubType() { return subType; }
    }

    public static class ResponsePayload implements Serializable {
        private String merchantTransactionIdentifier;
        private final PaymentMethod paymentMethod = new PaymentMethod();

        public String getMerchantTransactionIdentifier() { return merchantTransactionIdentifier; }
        public PaymentMethod getPaymentMethod() { return paymentMethod; }
    }

    public static class PaymentMethod implements Serializable {
        private final PaymentTransaction paymentTransaction = new PaymentTransaction();

        public PaymentTransaction getPaymentTransaction() { return paymentTransaction; }
    }

    public static class PaymentTransaction implements Serializable {
        private String statusCode, statusMessage, errorMessage, amount, identifier, dateTime;
        private final Instruction instruction = new Instruction();

        public String getStatusCode() { return statusCode; }
        public String getStatusMessage() { return statusMessage; }
        public String getErrorMessage() { return errorMessage; }
        public String getAmount() { return amount; }
        public String getIdentifier() { return identifier; }
        public String getDateTime() { return dateTime; }
        public Instruction getInstruction() { return instruction; }
    }

    public static class Instruction implements Serializable {
        public String getId() { return null; }
    }
}
