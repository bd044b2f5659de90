/*
 * Defines the roles for loading a customer's data by customer id. The model reports separate
 * results for customer details, plans, CPE and payments, or a failure message, and each has a
 * matching view method.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SubscriberCornerMVP {

    interface SubscribrCornerModel{

        /**
         * A single customer id is the only input; the results arrive through onFetchListener.
         */
        void callApi(String customerId);

        interface onFetchListener {
            void customerDetailsSuccessM(JSONObject jsonObject);
            /**
             * Plans and payments come as JSON arrays, while customer details and CPE come as JSON
             * objects.
             */
            void plansSuccessM(JSONArray jsonArray);
            void cpeSuccesssM(JSONObject jsonObject);
            void paymentSuccessM(JSONArray jsonArray);
            void failureMsg(String failureMsg);
        }
    }

    interface SubscriberCorneView {
        void customerDetailsSuccessV(JSONObject jsonObject);
        void plansSuccessV(JSONArray jsonArray);
        void cpeSuccesssV(JSONObject jsonObject);
        void paymentSuccessV(JSONArray jsonArray);
        void failureMsgV(String failureMsg);
        /**
         * Takes the text to show while loading.
         */
        void onProgress(String succesMsg);
        void onHideProgress();
    }

    interface SubscriberCornerPresenter{
        void callTheApi(String customerId);
        void onDestroy();
    }
}
