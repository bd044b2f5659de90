package com.evritix.nxtdigital.lcoapp.base;

/**
 * Similar to BasePresenter but allows for other implementing classes to follow.
 * <p>
 * If other methods are needed, and BasePresenter wont suffice, create new interface and implement {@link
 * PresenterImpl} to follow that interface
 */
public abstract class PresenterImpl<BV extends BaseView> implements BasePresenter<BV> {

   /**
    * Null whenever no view is attached, so attach(null) counts as detached.
    */
   private BV mBv;

    @Override
    public void attach(BV view) {

        mBv = view;

    }

    @Override
    public void detach() {
        mBv = null;
    }

    @Override
    public boolean isViewAttached() {
        return mBv != null;
    }

    @Override
    public BV view() {
        // Throws rather than return null, so callers check isViewAttached before view().
        if (!isViewAttached()) {
            throw new ViewNotAttachedException();
        }

        return mBv;
    }
}
