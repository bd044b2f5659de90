/*
 * Copies the signature_image_not_found string resource into SignatureModelImpl. Nothing view-bound
 * is kept, so unbind has nothing to release.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;

public class SignatureModelImpl_ViewBinding implements Unbinder {

    @UiThread
    @Deprecated
    public SignatureModelImpl_ViewBinding(SignatureModelImpl target, View source) {
        // Only the view's context is used, to read the same string.
        this(target, source.getContext());
    }

    @UiThread
    public SignatureModelImpl_ViewBinding(SignatureModelImpl target, Context context) {
        target.signature_image_not_found = context.getResources()
                .getString(R.string.signature_image_not_found);
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
