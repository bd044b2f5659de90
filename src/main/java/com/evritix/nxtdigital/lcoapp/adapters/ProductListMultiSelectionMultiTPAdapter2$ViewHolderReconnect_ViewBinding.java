/*
 * Looks up four TextViews and a CheckBox in a row by id and assigns them to a
 * ProductListMultiSelectionMultiTPAdapter2.ViewHolderReconnect, then nulls them on unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ProductListMultiSelectionMultiTPAdapter2$ViewHolderReconnect_ViewBinding implements Unbinder {
  private ProductListMultiSelectionMultiTPAdapter2.ViewHolderReconnect target;

  @UiThread
  public ProductListMultiSelectionMultiTPAdapter2$ViewHolderReconnect_ViewBinding(ProductListMultiSelectionMultiTPAdapter2.ViewHolderReconnect target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view has a different class.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductExpiryStatus = Utils.findRequiredViewAsType(source, R.id.tvProductExpiryStatus, "field 'tvProductExpiryStatus'", TextView.class);
    target.tvProductPeriod = Utils.findRequiredViewAsType(source, R.id.tvProductPeriod, "field 'tvProductPeriod'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before target is cleared, so the holder's fields can
    // still be nulled afterwards.
    ProductListMultiSelectionMultiTPAdapter2.ViewHolderReconnect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductExpiryStatus = null;
    target.tvProductPeriod = null;
    target.tvProductPrice = null;
    target.checkBox = null;
  }
}
