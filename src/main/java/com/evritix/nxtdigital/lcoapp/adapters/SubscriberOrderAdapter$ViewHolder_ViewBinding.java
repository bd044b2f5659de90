/*
 * Binds the list row views of a SubscriberOrderAdapter.ViewHolder to its public fields, and clears
 * those fields again. The constructor looks up each view by id in the row's view and casts it, and
 * unbind() sets the same fields back to null. unbind() may run only once per binding.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

/**
 * Holds the bound holder until unbind() runs; the null value after that is what marks the binding
 * as released.
 */
public class SubscriberOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriberOrderAdapter.ViewHolder target;

  @UiThread
  public SubscriberOrderAdapter$ViewHolder_ViewBinding(SubscriberOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type; the
    // quoted field name goes into that error message.
    target.tv_planname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tv_planname'", TextView.class);
    target.tv_lcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tv_lcoprice'", TextView.class);
    target.tv_expiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tv_expiry'", TextView.class);
    target.tv_ncfPRice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tv_ncfPRice'", TextView.class);
    target.llNcf = Utils.findRequiredViewAsType(source, R.id.ll_ncf, "field 'llNcf'", LinearLayout.class);
    target.llTotalNcf = Utils.findRequiredViewAsType(source, R.id.ll_total_ncf, "field 'llTotalNcf'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'", TextView.class);
    target.btnRemoveItem = Utils.findRequiredViewAsType(source, R.id.button_remove_item, "field 'btnRemoveItem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriberOrderAdapter.ViewHolder target = this.target;
    // A second unbind() call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the holder is released even though the
    // locally copied reference is still used below.
    this.target = null;

    target.tv_planname = null;
    target.tv_lcoprice = null;
    target.tv_expiry = null;
    target.tv_ncfPRice = null;
    target.llNcf = null;
    target.llTotalNcf = null;
    target.tvTotalPrice = null;
    target.btnRemoveItem = null;
  }
}
