/*
 * Passes each progress call on to the attached view and drops it when isViewAttached reports
 * false, so calls that arrive after detach have no effect.
 */
package com.evritix.nxtdigital.lcoapp.ui.web.mvp;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;

public class WebPresenter extends PresenterImpl<WebContract.View> implements WebContract.Presenter {
    @Override
    public void dismissProgress() {
        if (isViewAttached()) {
            view().dismissProgress();
        }
    }

    @Override
    public void showProgress() {
        if (isViewAttached()) {
            view().showProgress();
        }
    }
}
