/*
 * Binds the views of one product row to the fields of ProductListSingleSelectionAdapter.ViewHolder
 * and later releases them. The constructor looks up each view by resource id inside the source
 * view and casts it to the field's type, and Utils.findRequiredViewAsType throws
 * IllegalStateException if a view is absent or of the wrong type. unbind nulls every field again
 * and can run only once per binding.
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

public class ProductListSingleSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null once unbind has run, which marks the binding as cleared.
   */
  private ProductListSingleSelectionAdapter.ViewHolder target;

  @UiThread
  public ProductListSingleSelectionAdapter$ViewHolder_ViewBinding(ProductListSingleSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source's view tree for the id. The quoted string names the field
    // only for the error message, since several ids differ from the field names, such as
    // tv_productId for tvProductId.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_productId, "field 'tvProductId'", TextView.class);
    target.tvProducttype = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProducttype'", TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    target.llNcfprice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfprice'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llLcoPrice = Utils.findRequiredViewAsType(source, R.id.ll_lco_price, "field 'llLcoPrice'", LinearLayout.class);
    target.llLcotax = Utils.findRequiredViewAsType(source, R.id.ll_lcotax, "field 'llLcotax'", LinearLayout.class);
    target.lltotalprice = Utils.findRequiredViewAsType(source, R.id.lltotalprice, "field 'lltotalprice'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  /**
   * Subclasses overriding unbind must call this version so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductListSingleSelectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second call hits the guard
    // above instead of clearing twice.
    this.target = null;

    target.tvProductName = null;
    target.radioBtn = null;
    target.tvProductId = null;
    target.tvProducttype = null;
    target.tvLcoprice = null;
    target.tvTax = null;
    target.tvNcfprice = null;
    target.llNcfprice = null;
    target.tvTotal = null;
    target.llLcoPrice = null;
    target.llLcotax = null;
    target.lltotalprice = null;
    target.checkBox = null;
  }
}
