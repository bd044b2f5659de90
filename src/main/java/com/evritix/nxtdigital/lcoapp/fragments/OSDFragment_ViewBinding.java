/*
 * Connects an OSDFragment's view fields to the views of an inflated layout and routes
 * submit-button clicks to the fragment's onClick; unbind undoes both. The constructor does
 * required, type-checked lookups by id, using the quoted field descriptions to describe any failed
 * lookup. The submit button is the one view that gets both a field and a listener. After unbind
 * the fragment's view fields are null again, and the binding cannot be used a second time.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

/**
 * This class binds the views of OSDFragment using Butter Knife.
 */

public class OSDFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; unbind sets it to null, and that null marks the binding
     * as already released.
     */
    private OSDFragment target;

    /**
     * Held only so unbind can detach the click listener installed on this view.
     */
    private View btSubmitView;

    @UiThread
    public OSDFragment_ViewBinding(final OSDFragment fragment, View source) {
        this.target = fragment;
        fragment.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source,
                R.id.tvLcoIdAccountdetails,
                "field 'tvLcoIdAccountdetails'",
                TextView.class);
        fragment.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_credit_balance_title,
                "field 'tvCreditBalanceTitle'",
                TextView.class);
        fragment.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance,
                "field 'tvCreditBalance'",
                TextView.class);
        fragment.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance
                , "field 'pbCreditBalance'",
                ProgressBar.class);
        fragment.etHardwareSerialNo = Utils.findRequiredViewAsType(source, R.id.etHardwareSerialNo,
                "field 'etHardwareSerialNo'",
                EditText.class);
        fragment.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage,
                "field 'tvMessage'",
                TextView.class);
        fragment.spinnerMsg = Utils.findRequiredViewAsType(source, R.id.spinnerMsg,
                "field 'spinnerMsg'",
                Spinner.class);
        // Looked up untyped first so the same view can be cast into btSubmit and also receive the
        // click listener.
        View submitView = Utils.findRequiredView(source, R.id.btSubmit,
                "field 'btSubmit' and method 'onClick'");
        fragment.btSubmit = Utils.castView(submitView,
                R.id.btSubmit,
                "field 'btSubmit'",
                Button.class);
        btSubmitView = submitView;
        // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so the
        // fragment's id switch takes the submit branch.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    /**
     * Method:     unbind
     * Will clear references to tvLcoIdAccountdetails, tvCreditBalanceTitle,
     * tvCreditBalance, pbCreditBalance, etHardwareSerialNo, tvMessage, spinnerMsg, btSubmit.
     */
    @Override
    @CallSuper
    public void unbind() {
        OSDFragment fragment = target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the released state is recorded first.
        target = null;

        fragment.tvLcoIdAccountdetails = null;
        fragment.tvCreditBalanceTitle = null;
        fragment.tvCreditBalance = null;
        fragment.pbCreditBalance = null;
        fragment.etHardwareSerialNo = null;
        fragment.tvMessage = null;
        fragment.spinnerMsg = null;
        fragment.btSubmit = null;
        // Removing the listener drops the view's hold on the anonymous listener, which references
        // the fragment.
        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
    }
}
