/*
 * Pairs a view interface and a presenter interface that both expose showProgress and
 * dismissProgress, so the presenter can pass progress events on to the screen.
 */
package com.evritix.nxtdigital.lcoapp.ui.web.mvp;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseView;

public interface WebContract {
    interface View extends BaseView {
        void showProgress();
        void dismissProgress();
    }

    interface Presenter extends BasePresenter<View> {
        void showProgress();
        void dismissProgress();
    }
}
