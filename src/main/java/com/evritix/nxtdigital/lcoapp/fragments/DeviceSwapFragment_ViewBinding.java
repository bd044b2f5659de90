/*
 * Copies DeviceSwapFragment's views into its public fields and routes btSwap clicks to its
 * onClick; unbind undoes both. The constructor runs on the UI thread with the inflated root as the
 * source. Until it runs, the fragment's bound fields are null.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class DeviceSwapFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null here marks the binding as already released.
     */
    private DeviceSwapFragment target;

    private View btSwapView;

    @UiThread
    public DeviceSwapFragment_ViewBinding(final DeviceSwapFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // the wrong type. The error message names the field.
        target.etOldDeviceNo = Utils.findRequiredViewAsType(source, R.id.etOldDeviceNo, "field 'etOldDeviceNo'", EditText.class);
        target.etNewDeviceNo = Utils.findRequiredViewAsType(source, R.id.etNewDeviceNo, "field 'etNewDeviceNo'", EditText.class);
        target.spinnerReason = Utils.findRequiredViewAsType(source, R.id.spinnerReason, "field 'spinnerReason'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.btSwap, "field 'btSwap' and method 'onClick'");
        target.btSwap = Utils.castView(view, R.id.btSwap, "field 'btSwap'", Button.class);
        btSwapView = view;
        // The debouncing listener drops a click that follows another at once, so a double tap
        // sends one swap request.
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
        DeviceSwapFragment target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldDeviceNo = null;
        target.etNewDeviceNo = null;
        target.spinnerReason = null;
        target.btSwap = null;

        // Removing the listener drops the button's reference back to the fragment.
        btSwapView.setOnClickListener(null);
        btSwapView = null;
    }
}
