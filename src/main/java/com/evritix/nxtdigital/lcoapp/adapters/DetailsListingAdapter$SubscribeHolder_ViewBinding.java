/*
 * Attaches the nine TextView fields of DetailsListingAdapter.SubscribeHolder to views found by id
 * under a row view, and detaches them again under ButterKnife's Unbinder contract. The constructor
 * looks up each view and stores it in the holder. unbind clears the holder's fields and the stored
 * target, so it can run only once for each binding.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class DetailsListingAdapter$SubscribeHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DetailsListingAdapter.SubscribeHolder target;

  @UiThread
  public DetailsListingAdapter$SubscribeHolder_ViewBinding(DetailsListingAdapter.SubscribeHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or if the view is not a
    // TextView. The quoted field name is used in that error message.
    target.tv_plancode = Utils.findRequiredViewAsType(source, R.id.tv_plancode, "field 'tv_plancode'", TextView.class);
    target.tv_plantype = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tv_plantype'", TextView.class);
    target.tv_lcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tv_lcoprice'", TextView.class);
    target.tv_planname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tv_planname'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_tax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tv_tax'", TextView.class);
    target.tv_ncfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tv_ncfprice'", TextView.class);
    target.tv_totalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tv_totalprice'", TextView.class);
    target.tv_mrp = Utils.findRequiredViewAsType(source, R.id.tv_mrp, "field 'tv_mrp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsListingAdapter.SubscribeHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tv_plancode = null;
    target.tv_plantype = null;
    target.tv_lcoprice = null;
    target.tv_planname = null;
    target.tv_date = null;
    target.tv_tax = null;
    target.tv_ncfprice = null;
    target.tv_totalprice = null;
    target.tv_mrp = null;
  }
}
