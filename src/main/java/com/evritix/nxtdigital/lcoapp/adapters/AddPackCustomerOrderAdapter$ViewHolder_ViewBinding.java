/*
 * Binds each view of one AddPackCustomerOrderAdapter row holder to its field by looking the view
 * up by id in the row's root view, and sets those fields back to null on unbind. The constructor
 * fills the fields, and unbind may then run once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

/**
 * Keeps the holder it filled so unbind can null the same fields; a null target means the bindings
 * were already cleared.
 */
public class AddPackCustomerOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPackCustomerOrderAdapter.ViewHolder target;

  @UiThread
  public AddPackCustomerOrderAdapter$ViewHolder_ViewBinding(AddPackCustomerOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent from the row layout or has
    // another view type; ll_validity is taken as a plain View, so no type check applies there.
    target.tv_planname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tv_planname'", TextView.class);
    target.tv_plancode = Utils.findRequiredViewAsType(source, R.id.tv_plancode, "field 'tv_plancode'", TextView.class);
    target.tv_lcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tv_lcoprice'", TextView.class);
    target.tv_plantype = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tv_plantype'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvncfPrice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvncfPrice'", TextView.class);
    target.ll_validity = Utils.findRequiredView(source, R.id.ll_validity, "field 'll_validity'");
    target.llNcfPrice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPackCustomerOrderAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so neither this object nor the holder
    // keeps the row's views.
    this.target = null;

    target.tv_planname = null;
    target.tv_plancode = null;
    target.tv_lcoprice = null;
    target.tv_plantype = null;
    target.radioButton = null;
    target.tvncfPrice = null;
    target.ll_validity = null;
    target.llNcfPrice = null;
  }
}
