/*
 * Defines the roles for a payment flow in three steps: generate a bill for an order, send the
 * payment result to the server, and report the outcome. The model reports each step through
 * FetchListener. Each listener callback has a matching view method.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import org.json.JSONObject;

public interface PaymentGatewayMVP {

    interface PaymentGatewatwModel {
        /**
         * Starts a payment for the order; a successful bill generation ends in
         * onSucessBillGenerate with the customer id and a JSON object.
         */
        void doPaymentGateway(String orderId,String amount,String TxnType);

        /**
         * Sends the transaction result and its checksum to the server; the reply comes back
         * through onSucessUpdateServer or onFailureUpdateServer.
         */
        void sendResultToServer(String orderId,String txnId,String Status,String amount,String TxnType,String checkSum);
        /**
         * A second result upload with more response fields, namely message, code and time, that
         * reports through the same two update callbacks.
         */
        void updatingPaytmResultServer(String orderId,String txnId,String amount,String txnStudes,String respMsg,String respCode,String txntime,String checkSum);
        interface FetchListener{
            void onSucessBillGenerate(String customerId, JSONObject jsonObject);
            /**
             * Failures carry a numeric result code and a string tag.
             */
            void onFailureBillGenerate(int resultCode,String tag);
            void onErrorPayment(int resultCode, String data);
            void onSucessUpdateServer(JSONObject jsonObject);
            void onFailureUpdateServer(int resultCode,String tag);
        }

    }
    interface PaymentGatewatView {
        void showProgress();

        void hideProgress();

        /**
         * Receives the customer id and JSON from bill generation, which are needed to open the
         * payment screen.
         */
        void callingPayemntActivity(String customerId, JSONObject jsonObject);
        void onFailureBillgenrate(int resultCode,String tag);
        void onFailurePaymentGateWay(int resultCode, String data);
        void onSuccessUpdateServer(JSONObject jsonObject);
        void onUpdateFailureServer(int resultCode,String tag);

    }
    interface PaymentGatewatPresenter{

        void sendPaymentGateway(String orderId,String amount,String txntype);
        void updatingResultToServer(String orderId,String txnId,String Status,String amount,String TxnType,String checkSum);
        void updatingPaytmResultServer(String orderId,String txnId,String amount,String txnStudes,String respMsg,String respCode,String txntime,String checkSum);
        void onDestroy();
    }
}
