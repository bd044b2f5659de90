/*
 * Wires the eight views of one confirm-details row into a
 * ConfirmDetailsCustomerOrderAdapter.ConfirmViewHolder and later releases them. The constructor
 * runs when the holder calls ButterKnife.bind and finds each view under its id inside the row.
 * unbind then clears the same fields and can run only once per binding.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ConfirmDetailsCustomerOrderAdapter$ConfirmViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, so a second call can be detected.
   */
  private ConfirmDetailsCustomerOrderAdapter.ConfirmViewHolder target;

  @UiThread
  public ConfirmDetailsCustomerOrderAdapter$ConfirmViewHolder_ViewBinding(
      ConfirmDetailsCustomerOrderAdapter.ConfirmViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the given class, so the row layout must contain all eight ids.
    target.tvPlanname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tvPlanname'", TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    target.llNcf = Utils.findRequiredViewAsType(source, R.id.ll_ncf, "field 'llNcf'", LinearLayout.class);
    target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
    target.llTotalNcf = Utils.findRequiredViewAsType(source, R.id.ll_total_ncf, "field 'llTotalNcf'", LinearLayout.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDetailsCustomerOrderAdapter.ConfirmViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanname = null;
    target.tvLcoprice = null;
    target.tvNcfprice = null;
    target.llNcf = null;
    target.tvTotalprice = null;
    target.llTotalNcf = null;
    target.tvExpiry = null;
    target.tvTax = null;
  }
}
