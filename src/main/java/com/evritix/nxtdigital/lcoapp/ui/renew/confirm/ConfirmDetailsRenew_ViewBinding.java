/*
 * Binds the confirm screen's views to ConfirmDetailsRenew's fields and sends taps on the submit
 * view to buttonSubscribe. unbind later clears those fields and the listener, and may run only
 * once.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.confirm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ConfirmDetailsRenew_ViewBinding implements Unbinder {
  private ConfirmDetailsRenew target;

  private View viewSubmit;

  @UiThread
  public ConfirmDetailsRenew_ViewBinding(ConfirmDetailsRenew target) {
    // Binding an activity uses its window's decor view as the root, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDetailsRenew_ViewBinding(final ConfirmDetailsRenew target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has another type, so every listed view must exist
    // in the layout.
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.layoutBroadBand = Utils.findRequiredViewAsType(source, R.id.ll_total_broadband_price, "field 'layoutBroadBand'", LinearLayout.class);
    target.tvTotalBroadBandPrice = Utils.findRequiredViewAsType(source, R.id.total_broadband_price, "field 'tvTotalBroadBandPrice'", TextView.class);
    target.basicPrice = Utils.findRequiredViewAsType(source, R.id.basic_price, "field 'basicPrice'", TextView.class);
    target.totalNcfPrice = Utils.findRequiredViewAsType(source, R.id.total_ncf_price, "field 'totalNcfPrice'", TextView.class);
    target.tvTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tvTaxAmount'", TextView.class);
    // The submit view only gets a click handler and has no field in the activity, so it is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "method 'buttonSubscribe'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDetailsRenew target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.tvTotalAmount = null;
    target.layoutBroadBand = null;
    target.tvTotalBroadBandPrice = null;
    target.basicPrice = null;
    target.totalNcfPrice = null;
    target.tvTaxAmount = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
