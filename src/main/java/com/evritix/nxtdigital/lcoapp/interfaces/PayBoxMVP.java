/*
 * Groups the model, view and presenter roles for ordering boxes with a price lookup. The model
 * reports back through two listeners: one for the fetched price list and one for input checks and
 * total calculation. The view shows progress, errors, prices and the total.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import com.evritix.nxtdigital.lcoapp.objects.PayBoxPrice;

import java.util.ArrayList;

public interface PayBoxMVP {

    interface PayBoxModel {
        /**
         * Quantity and item price arrive as strings, so the model has to parse them before the
         * total is computed.
         */
        void calculateTotalPrice(String qtyStr, String item_price);
        void fetchPriceDetails();
        void onValidateInput(String fullNameStr, String emailStr, String phoneStr, String quantityStr, String addressStr, String pincodeStr);

        /**
         * Receives the outcome of fetchPriceDetails.
         */
        interface OnFetchPriceListener {
            void setPriceList(ArrayList<PayBoxPrice> payBoxPriceList);
            void onShowError(String errorMsg);
        }

        /**
         * Receives the outcome of onValidateInput and calculateTotalPrice, and the total is
         * returned as a string.
         */
        interface OnCheckListener {
            void onShowError(String errorMsg);
            void clearData();
            void returnTotalPrice(String totalPrice);
        }
    }

    interface PayBoxView {
        void onShowProgress();
        void onHideProgress();
        void onShowError(String errorMsg);
        void onRefreshPriceList(ArrayList<PayBoxPrice> payBoxPrices);
        void onGetTotalPrice(String totalPrice);
        /**
         * Clears the form fields, which the model can request through OnCheckListener.clearData.
         */
        void clearData();
    }

    interface PayBoxPresenter {
        void calculateTotalPrice(String qtyStr, String item_price);
        void validateInput(String fullNameStr, String emailStr, String phoneStr, String quantityStr, String addressStr);
        void onResume();
        void onDestroy();
    }
}
