/*
 * Connects the five text views of ProductsOfCustomerListAdapter's ViewHolder by resource id and
 * later clears them. The constructor requires each id to exist in the row with a TextView there.
 * unbind nulls the fields and may run only once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ProductsOfCustomerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductsOfCustomerListAdapter.ViewHolder target;

  @UiThread
  public ProductsOfCustomerListAdapter$ViewHolder_ViewBinding(
      ProductsOfCustomerListAdapter.ViewHolder target, View source) {
    // Kept for unbind, which sets it to null so that a second unbind fails.
    this.target = target;

    // If the id is missing, or the view there is not a TextView, the lookup throws with the quoted
    // field name in its message.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tvProductTariffPeriod, "field 'tvProductTariffPeriod'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tvProductStatus = Utils.findRequiredViewAsType(source, R.id.tvProductStatus, "field 'tvProductStatus'", TextView.class);
    target.tvProductExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvProductExpiryDate, "field 'tvProductExpiryDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsOfCustomerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views so the holder no longer references them.
    target.tvProductName = null;
    target.tvProductTariffPeriod = null;
    target.tvProductPrice = null;
    target.tvProductStatus = null;
    target.tvProductExpiryDate = null;
  }
}
