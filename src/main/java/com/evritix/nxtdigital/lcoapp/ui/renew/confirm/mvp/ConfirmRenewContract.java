/*
 * Declares the three roles of the renewal confirmation screen: the view asks the presenter to
 * renew, the presenter asks the repository, and the repository returns a JSON array of per-product
 * results that the presenter turns into a message for the view.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.confirm.mvp;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseRepository;
import com.evritix.nxtdigital.lcoapp.base.BaseView;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ConfirmRenewContract {

    interface Repository extends BaseRepository<Presenter> {

        void renew(String renewalFlow, JSONObject jsonObject, ApiResponseListener<JSONArray> callback);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Builds the text that is passed to renewSuccess as its message, from the same array.
         */
        String processResponse(JSONArray response);

        void renew(String renewalFlow, JSONObject jsonObject);

    }

    interface View extends BaseView {

        void init();

        void showProgress();

        void dismissProgress();

        void error(String errorMessage);

        void renewSuccess(JSONArray response, String message);

    }
}
