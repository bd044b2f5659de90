/*
 * Connects the activity's annotated view fields to views in its layout and routes clicks on the
 * button to buttonSubscribe. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the target, and unbind clears those fields and removes the click listener.
 * ButterKnife.bind in the activity uses this class, so the ids and fields here must match the
 * annotations there.
 */
package com.evritix.nxtdigital.lcoapp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmDetailsActivity_ViewBinding implements Unbinder {
    private ConfirmDetailsActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View viewButton;

    @UiThread
    public ConfirmDetailsActivity_ViewBinding(ConfirmDetailsActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDetailsActivity_ViewBinding(final ConfirmDetailsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when a view is missing or has another type, naming the
        // field from the description string, so a layout that drops one of these ids fails at bind
        // time.
        target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        // The button is looked up once and used both for the field and for the click handler, so
        // its description names the method as well.
        View view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonSubscribe'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
        this.viewButton = view;
        // The debouncing listener drops repeated clicks that come in quick succession, so a double
        // tap does not start two subscriptions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonSubscribe();
            }
        });
        target.subscribeContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_container, "field 'subscribeContainer'", LinearLayout.class);
        target.basicPrice = Utils.findRequiredViewAsType(source, R.id.basic_price, "field 'basicPrice'", TextView.class);
        target.textViewtotalNcfPrice = Utils.findRequiredViewAsType(source, R.id.total_ncf_price, "field 'textViewtotalNcfPrice'", TextView.class);
        target.tvTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tvTaxAmount'", TextView.class);
        target.tvAdditionalNcfAmount = Utils.findRequiredViewAsType(source, R.id.tv_additional_ncf_amount, "field 'tvAdditionalNcfAmount'", TextView.class);
        target.tvAdditionalNcfTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_additional_ncf_tax_amount, "field 'tvAdditionalNcfTaxAmount'", TextView.class);
        target.llTotalAdditionalNcfPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_additional_ncf_price, "field 'llTotalAdditionalNcfPrice'", LinearLayout.class);
        target.llbbPrice = Utils.findRequiredViewAsType(source, R.id.ll_bb_price, "field 'llbbPrice'", LinearLayout.class);
        target.txtBBprice = Utils.findRequiredViewAsType(source, R.id.tv_bbprice, "field 'txtBBprice'", TextView.class);
        target.llTotalAdditionalTaxAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_additional_tax_amount, "field 'llTotalAdditionalTaxAmount'", LinearLayout.class);
        target.llTotalNcfPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_ncf_price, "field 'llTotalNcfPrice'", LinearLayout.class);
        target.llTotalTaxPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_tax_price, "field 'llTotalTaxPrice'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second call finds null and reaches the
        // exception below.
        ConfirmDetailsActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.rView = null;
            target.tvTotalAmount = null;
            target.button = null;
            target.subscribeContainer = null;
            target.basicPrice = null;
            target.textViewtotalNcfPrice = null;
            target.tvTaxAmount = null;
            target.tvAdditionalNcfAmount = null;
            target.tvAdditionalNcfTaxAmount = null;
            target.llTotalAdditionalNcfPrice = null;
            target.llbbPrice = null;
            target.txtBBprice = null;
            target.llTotalAdditionalTaxAmount = null;
            target.llTotalNcfPrice = null;
            target.llTotalTaxPrice = null;
            // Detaches the listener so the view no longer calls back into the activity.
            this.viewButton.setOnClickListener(null);
            this.viewButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
