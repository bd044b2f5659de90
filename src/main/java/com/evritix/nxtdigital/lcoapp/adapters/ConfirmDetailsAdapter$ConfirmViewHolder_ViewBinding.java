/*
 * Looks up the views of one ConfirmDetailsAdapter row holder by id in the row's root view and
 * assigns them to its fields, then sets those fields back to null on unbind. Construction fills
 * all ten fields at once, and unbind reverses that and may be called only once.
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

/**
 * Each lookup throws an error naming the field if the id is absent or has another view type, so a
 * row layout that lacks any of these ids fails as soon as the holder is created.
 */
public class ConfirmDetailsAdapter$ConfirmViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled, held until unbind so the same fields can be cleared; it is null once
   * unbind has run.
   */
  private ConfirmDetailsAdapter.ConfirmViewHolder target;

  @UiThread
  public ConfirmDetailsAdapter$ConfirmViewHolder_ViewBinding(ConfirmDetailsAdapter.ConfirmViewHolder target,
      View source) {
    this.target = target;

    target.tvPlanname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tvPlanname'", TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'", TextView.class);
    target.tvBroadBand = Utils.findRequiredViewAsType(source, R.id.tvBroadBand, "field 'tvBroadBand'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    target.llNcf = Utils.findRequiredViewAsType(source, R.id.ll_ncf, "field 'llNcf'", LinearLayout.class);
    target.bbLayout = Utils.findRequiredViewAsType(source, R.id.layoutBroadBand, "field 'bbLayout'", LinearLayout.class);
    target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
    target.llTotalNcf = Utils.findRequiredViewAsType(source, R.id.ll_total_ncf, "field 'llTotalNcf'", LinearLayout.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDetailsAdapter.ConfirmViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer keeps the row's views.
    target.tvPlanname = null;
    target.tvLcoprice = null;
    target.tvBroadBand = null;
    target.tvNcfprice = null;
    target.llNcf = null;
    target.bbLayout = null;
    target.tvTotalprice = null;
    target.llTotalNcf = null;
    target.tvExpiry = null;
    target.tvTax = null;
  }
}
