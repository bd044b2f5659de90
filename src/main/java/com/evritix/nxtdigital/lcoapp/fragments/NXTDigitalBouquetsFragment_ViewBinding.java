/*
 * Connects the fragment's annotated view fields and click handlers to an inflated layout and
 * disconnects them again. The constructor looks up each id with Utils.findRequiredView, which
 * throws if the layout lacks the view. It then attaches DebouncingOnClickListener instances that
 * call buttonCheckout and getDetails. unbind nulls every bound field and detaches both listeners,
 * and it may run only once per binding.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class NXTDigitalBouquetsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private NXTDigitalBouquetsFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View buttonCheckoutView;
    private View btAddBasePackView;

    @UiThread
    public NXTDigitalBouquetsFragment_ViewBinding(final NXTDigitalBouquetsFragment target, View source) {
        this.target = target;

        View view;
        target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
        // One view serves as both a field and a click target, so the error description names both
        // for a missing-view failure.
        view = Utils.findRequiredView(source, R.id.btnCheckout, "field 'buttonCheckout' and method 'buttonCheckout'");
        target.buttonCheckout = Utils.castView(view, R.id.btnCheckout, "field 'buttonCheckout'", Button.class);
        buttonCheckoutView = view;
        // The debounced listener drops a click that closely follows another, so a rapid double tap
        // triggers only one checkout.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonCheckout();
            }
        });
        target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
        target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
        target.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btAddBasePack, "field 'btAddBasePack' and method 'getDetails'");
        target.btAddBasePack = Utils.castView(view, R.id.btAddBasePack, "field 'btAddBasePack'", Button.class);
        btAddBasePackView = view;
        // Tapping this button starts the customer lookup in getDetails.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getDetails();
            }
        });
        target.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
        target.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
        target.edittextSearchPlan = Utils.findRequiredViewAsType(source, R.id.edittextSearchPlan, "field 'edittextSearchPlan'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NXTDigitalBouquetsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rView = null;
        target.buttonCheckout = null;
        target.etCustomerId = null;
        target.etCustomerName = null;
        target.lltCustomerName = null;
        target.btAddBasePack = null;
        target.lltButton = null;
        target.lltTop = null;
        target.edittextSearchPlan = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the fragment reachable.
        buttonCheckoutView.setOnClickListener(null);
        buttonCheckoutView = null;
        btAddBasePackView.setOnClickListener(null);
        btAddBasePackView = null;
    }
}
