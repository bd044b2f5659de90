/*
 * Fills the public view fields of a ProductsOfRenewListAfterExpiry.ViewHolderRenew from one row
 * layout, and clears them again. ButterKnife.bind in the holder's constructor reaches this class
 * through its name. The constructor then looks up fourteen child views of the row by id and casts
 * each one to the type its field declares. unbind drops the held target and sets every field back
 * to null, so each binding can be unbound only once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ProductsOfRenewListAfterExpiry$ViewHolderRenew_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private ProductsOfRenewListAfterExpiry.ViewHolderRenew target;

  @UiThread
  public ProductsOfRenewListAfterExpiry$ViewHolderRenew_ViewBinding(
      ProductsOfRenewListAfterExpiry.ViewHolderRenew target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field text in the message, when the id is missing from
    // the row or the view has another type. The row layout must therefore hold every id listed
    // here.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductExpiryStatus = Utils.findRequiredViewAsType(source, R.id.tvProductExpiryStatus, "field 'tvProductExpiryStatus'", TextView.class);
    target.tvProductTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tvProductTariffPeriod, "field 'tvProductTariffPeriod'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    // The disconnect control is bound as a CheckBox, so the layout's btnDisconnect view must be a
    // CheckBox or a subclass of it.
    target.btnDisconnect = Utils.findRequiredViewAsType(source, R.id.btnDisconnect, "field 'btnDisconnect'", CheckBox.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    target.llNcfprice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfprice'", LinearLayout.class);
    target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
    target.llProductPrice = Utils.findRequiredViewAsType(source, R.id.ll_product_price, "field 'llProductPrice'", LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_price, "field 'llTotalPrice'", LinearLayout.class);
    // Here the layout ids and field names differ: tvProductid fills tvProductId, and tv_contact_id
    // fills tvContractId.
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tvProductid, "field 'tvProductId'", TextView.class);
    target.tvContractId = Utils.findRequiredViewAsType(source, R.id.tv_contact_id, "field 'tvContractId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsOfRenewListAfterExpiry.ViewHolderRenew target = this.target;
    // The field is read into a local and cleared before the views are nulled, so a repeated call
    // fails here and never touches the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductExpiryStatus = null;
    target.tvProductTariffPeriod = null;
    target.tvProductPrice = null;
    target.btnDisconnect = null;
    target.tvTax = null;
    target.tvNcfprice = null;
    target.llNcfprice = null;
    target.tvTotalprice = null;
    target.llProductPrice = null;
    target.llTax = null;
    target.llTotalPrice = null;
    target.tvProductId = null;
    target.tvContractId = null;
  }
}
