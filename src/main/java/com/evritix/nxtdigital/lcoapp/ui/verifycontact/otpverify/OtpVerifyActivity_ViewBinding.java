/*
 * Connects the Verify and Resend buttons to OtpVerifyActivity.onClick through debouncing click
 * listeners. It keeps references to both views so that unbind can detach the listeners. A View
 * holds one click listener, so the listener set last on a button, here or in the activity, is the
 * one that runs.
 */
package com.evritix.nxtdigital.lcoapp.ui.verifycontact.otpverify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class OtpVerifyActivity_ViewBinding implements Unbinder {
    private OtpVerifyActivity target;

    private View verifySubmitView;

    private View resendView;

    @UiThread
    public OtpVerifyActivity_ViewBinding(OtpVerifyActivity target) {
        // Uses the window's decor view as the root, so both buttons are looked up in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtpVerifyActivity_ViewBinding(final OtpVerifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text only describes
        // the binding in that error.
        view = Utils.findRequiredView(source, R.id.btnVerifySubmit, "method 'onClick'");
        verifySubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnResend, "method 'onClick'");
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of failing silently. target is cleared first, and then
        // each listener is removed so the views stop referring to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        verifySubmitView.setOnClickListener(null);
        verifySubmitView = null;
        resendView.setOnClickListener(null);
        resendView = null;
    }
}
