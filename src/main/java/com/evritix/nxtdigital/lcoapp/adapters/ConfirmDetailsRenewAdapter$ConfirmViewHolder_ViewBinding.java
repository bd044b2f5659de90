/*
 * Wires the ten views of one renewal confirm row into a
 * ConfirmDetailsRenewAdapter.ConfirmViewHolder and releases them again. The constructor runs from
 * ButterKnife.bind in the holder and looks each view up by id inside the row. unbind nulls the
 * same fields and may run only once per binding.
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

public class ConfirmDetailsRenewAdapter$ConfirmViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a repeat unbind throw.
   */
  private ConfirmDetailsRenewAdapter.ConfirmViewHolder target;

  @UiThread
  public ConfirmDetailsRenewAdapter$ConfirmViewHolder_ViewBinding(ConfirmDetailsRenewAdapter.ConfirmViewHolder target,
      View source) {
    this.target = target;

    target.tvPlanname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tvPlanname'", TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    // layoutBroadBand and tvBroadBand are required like the rest, so layout_snlge_subscription
    // must contain both, even when the adapter hides the broadband section.
    target.layoutBroadBand = Utils.findRequiredViewAsType(source, R.id.layoutBroadBand, "field 'layoutBroadBand'", LinearLayout.class);
    target.llNcf = Utils.findRequiredViewAsType(source, R.id.ll_ncf, "field 'llNcf'", LinearLayout.class);
    target.tvBroadBand = Utils.findRequiredViewAsType(source, R.id.tvBroadBand, "field 'tvBroadBand'", TextView.class);
    target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
    target.llTotalNcf = Utils.findRequiredViewAsType(source, R.id.ll_total_ncf, "field 'llTotalNcf'", LinearLayout.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDetailsRenewAdapter.ConfirmViewHolder target = this.target;
    // A second call finds the field already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanname = null;
    target.tvLcoprice = null;
    target.tvNcfprice = null;
    target.layoutBroadBand = null;
    target.llNcf = null;
    target.tvBroadBand = null;
    target.tvTotalprice = null;
    target.llTotalNcf = null;
    target.tvExpiry = null;
    target.tvTax = null;
  }
}
