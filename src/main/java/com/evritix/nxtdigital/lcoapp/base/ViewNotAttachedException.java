package com.evritix.nxtdigital.lcoapp.base;

/**
 * - Thrown by {@link PresenterImpl} implements {@link BasePresenter} when they try and perform an action
 * and they haven't had a view attached to it. e.g. isViewAttached returns false but still view()
 * is called to get view object.
 */
public class ViewNotAttachedException extends RuntimeException {

    /**
     * Fixed message, raised by PresenterImpl.view() when no view is attached.
     */
    public ViewNotAttachedException() {
        super("BaseView not attached to View.");
    }


}
