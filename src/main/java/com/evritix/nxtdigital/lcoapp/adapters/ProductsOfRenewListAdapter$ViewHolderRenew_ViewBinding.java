/*
 * Connects each view field of a renew-list row holder to its view in the row layout, and later
 * detaches them. The constructor fills the holder's fields from the source view by id. unbind
 * drops the holder and nulls those same fields. unbind may run only once for each binding.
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

public class ProductsOfRenewListAdapter$ViewHolderRenew_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, and that null is how a second unbind
   * is detected.
   */
  private ProductsOfRenewListAdapter.ViewHolderRenew target;

  @UiThread
  public ProductsOfRenewListAdapter$ViewHolderRenew_ViewBinding(
      ProductsOfRenewListAdapter.ViewHolderRenew target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted
    // field name goes into the error raised when the view is missing or has another type. Note
    // that the id tv_contact_id feeds tvContractId.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductExpiryStatus = Utils.findRequiredViewAsType(source, R.id.tvProductExpiryStatus, "field 'tvProductExpiryStatus'", TextView.class);
    target.tvProductTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tvProductTariffPeriod, "field 'tvProductTariffPeriod'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.btnDisconnect = Utils.findRequiredViewAsType(source, R.id.btnDisconnect, "field 'btnDisconnect'", Button.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfPrice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfPrice'", TextView.class);
    target.llNcfPrice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfPrice'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'", TextView.class);
    target.llProductPrice = Utils.findRequiredViewAsType(source, R.id.ll_product_price, "field 'llProductPrice'", LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_price, "field 'llTotalPrice'", LinearLayout.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tvProductid, "field 'tvProductId'", TextView.class);
    target.tvContractId = Utils.findRequiredViewAsType(source, R.id.tv_contact_id, "field 'tvContractId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any field is nulled, so a repeated call hits the null
    // check and throws rather than passing silently.
    ProductsOfRenewListAdapter.ViewHolderRenew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer keeps references
    // to the row's views.
    target.tvProductName = null;
    target.tvProductExpiryStatus = null;
    target.tvProductTariffPeriod = null;
    target.tvProductPrice = null;
    target.btnDisconnect = null;
    target.tvTax = null;
    target.tvNcfPrice = null;
    target.llNcfPrice = null;
    target.tvTotalPrice = null;
    target.llProductPrice = null;
    target.llTax = null;
    target.llTotalPrice = null;
    target.tvProductId = null;
    target.tvContractId = null;
  }
}
