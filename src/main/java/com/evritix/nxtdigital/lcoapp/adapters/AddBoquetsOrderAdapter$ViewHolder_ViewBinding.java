/*
 * Binds the child views of a bouquet row to the public fields of AddBoquetsOrderAdapter.ViewHolder
 * by id, and unbind clears those fields and the kept target once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class AddBoquetsOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddBoquetsOrderAdapter.ViewHolder target;

  @UiThread
  public AddBoquetsOrderAdapter$ViewHolder_ViewBinding(AddBoquetsOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup fails at bind time if the id is missing from the row or the view has a
    // different class.
    target.tv_planname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tv_planname'", TextView.class);
    target.tv_plancode = Utils.findRequiredViewAsType(source, R.id.tv_plancode, "field 'tv_plancode'", TextView.class);
    target.tv_lcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tv_lcoprice'", TextView.class);
    target.tv_plantype = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tv_plantype'", TextView.class);
    // The field tv_ncfPrice comes from the lower-case id tv_ncfprice, and llNcfPrice from
    // ll_ncfprice.
    target.tv_ncfPrice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tv_ncfPrice'", TextView.class);
    target.llNcfPrice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfPrice'", LinearLayout.class);
    // findRequiredView does no type check, matching the field's plain View type.
    target.ll_validity = Utils.findRequiredView(source, R.id.ll_validity, "field 'll_validity'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBoquetsOrderAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_planname = null;
    target.tv_plancode = null;
    target.tv_lcoprice = null;
    target.tv_plantype = null;
    target.tv_ncfPrice = null;
    target.llNcfPrice = null;
    target.ll_validity = null;
    target.checkBox = null;
    target.radioButton = null;
  }
}
