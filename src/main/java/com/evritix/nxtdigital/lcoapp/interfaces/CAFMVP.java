/*
 * Declares the three roles for the customer lookup and eCAF creation, with the presenter and the
 * model sharing the same two operations. The results of each operation come back through
 * onResponseListener as success or failure. The view has one method for each outcome the user
 * sees: progress, customer details, a message, and eCAF success.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import com.evritix.nxtdigital.lcoapp.objects.Customer;

/**
 * MVP contract for looking up a customer and creating their eCAF.
 */
public interface CAFMVP {

    interface CAFView {
        void showProgress(String message);

        void hideProgress();

        void displayCustomerDetails(Customer customer);

        void showMessage(String title, String message);

        void createECAFSuccess();
    }

    interface CAFPresenter {
        /**
         * Lets the presenter drop what it holds when the screen goes away.
         */
        void onDestroy();

        void getCustomerDetails(String customerId);

        /**
         * All thirteen values are strings passed by position. The order must stay the same as in
         * CAFModel.createCAF, because a swap would still compile.
         */
        void createCAF(String customerId, String residential, String id, String address, String subCategory, String subCategoryName, String signature, String residingFrom, String chequeAmount, String chequeDate, String chequeNumber, String bankName, String paymentType);
    }

    interface CAFModel {
        void getCustomerDetails(String customerId);

        void createCAF(String customerId, String residential, String id, String address, String subCategory, String subCategoryName, String signature, String residingFrom, String chequeAmount, String chequeDate, String chequeNumber, String bankName, String paymentType);

        /**
         * Every operation has a success and a failure callback; the failures carry only a message.
         */
        interface onResponseListener {
            void onFetchDetailSuccess(Customer customer);

            void onFetchDetailFailure(String message);

            void onCreateCAFSuccess();

            void onCreateCAFFailure(String message);
        }
    }
}
