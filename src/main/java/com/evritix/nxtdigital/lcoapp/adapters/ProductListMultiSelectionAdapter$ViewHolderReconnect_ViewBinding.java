/*
 * Looks up fourteen views in a product row by id and stores them in the public fields of a
 * ProductListMultiSelectionAdapter.ViewHolderReconnect, then clears those fields again on unbind.
 * The constructor does every lookup at once, so the holder is fully filled before the adapter
 * first binds it. Unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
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

public class ProductListMultiSelectionAdapter$ViewHolderReconnect_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ProductListMultiSelectionAdapter.ViewHolderReconnect target;

  @UiThread
  public ProductListMultiSelectionAdapter$ViewHolderReconnect_ViewBinding(ProductListMultiSelectionAdapter.ViewHolderReconnect target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the quoted field, if the id is absent from
    // source or the view is not of the given class. A layout missing any of these ids therefore
    // cannot produce a holder.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_productId, "field 'tvProductId'", TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProductType'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvPlantype = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tvPlantype'", TextView.class);
    target.tvPlancode = Utils.findRequiredViewAsType(source, R.id.tv_plancode, "field 'tvPlancode'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.llNcfprice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfprice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is nulled, so the holder's fields can
    // still be cleared below.
    ProductListMultiSelectionAdapter.ViewHolderReconnect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference here means the holder no longer keeps the row's views
    // reachable.
    target.tvProductName = null;
    target.tvProductId = null;
    target.tvLcoprice = null;
    target.tvTax = null;
    target.tvNcfprice = null;
    target.tvTotalPrice = null;
    target.radioButton = null;
    target.tvProductType = null;
    target.checkBox = null;
    target.tvPlantype = null;
    target.tvPlancode = null;
    target.llPrice = null;
    target.llTax = null;
    target.llNcfprice = null;
  }
}
