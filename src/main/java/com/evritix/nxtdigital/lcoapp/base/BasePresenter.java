package com.evritix.nxtdigital.lcoapp.base;

/**
 * As a presenter we should attach/detach/manage the view.
 */
public interface BasePresenter<BV extends BaseView> {

    void attach(BV view);

    void detach();

    boolean isViewAttached();

    /**
     * Returns the attached view; callers should check isViewAttached first.
     */
    BV view();

}
