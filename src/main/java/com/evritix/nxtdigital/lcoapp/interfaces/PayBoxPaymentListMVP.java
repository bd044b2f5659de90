/*
 * Defines the model, view and presenter roles for a paged list of box payments, where the model
 * reports through OnFetchFinishListener.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import com.evritix.nxtdigital.lcoapp.objects.PayBox;

import java.util.ArrayList;

public interface PayBoxPaymentListMVP {

    interface PayBoxPaymentListModel {
        /**
         * Fetches one page of the list, identified by the given page number.
         */
        void onCallListApi(int pageNumber);

        /**
         * Delivers either the page of items or an error message.
         */
        interface OnFetchFinishListener {
            void onSuccess(ArrayList<PayBox> payBoxLists);
            void onFailure(String errorMsg);
        }
    }

    interface PayBoxPaymentListView {
        void onShowProgress();
        void onHideProgress();
        void onShowError(String errorMsg);
        void onSetItem(ArrayList<PayBox> payBoxLists);
    }

    interface PayBoxPaymentListPresenter {
        void onCallListApi(int pageNumber);
        void onResume();
        void onDestroy();
    }
}
