/*
 * Attaches seven views of ExpiryListingAdapter.AddOnHolder (five TextViews, a Button and a
 * CheckBox) by id under a row view, and clears them again on unbind under ButterKnife's Unbinder
 * contract. unbind can run only once, because a second call finds the stored target already null
 * and throws.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ExpiryListingAdapter$AddOnHolder_ViewBinding implements Unbinder {
  private ExpiryListingAdapter.AddOnHolder target;

  @UiThread
  public ExpiryListingAdapter$AddOnHolder_ViewBinding(ExpiryListingAdapter.AddOnHolder target,
      View source) {
    this.target = target;

    target.tv_cutomer_id = Utils.findRequiredViewAsType(source, R.id.tv_cutomer_id, "field 'tv_cutomer_id'", TextView.class);
    target.tv_stb = Utils.findRequiredViewAsType(source, R.id.tv_stb, "field 'tv_stb'", TextView.class);
    target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
    // The view found for this id must be a Button, and the one for checkBox below must be a
    // CheckBox; otherwise the lookup throws with the quoted field name.
    target.Button = Utils.findRequiredViewAsType(source, R.id.Button, "field 'Button'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tv_expired_date = Utils.findRequiredViewAsType(source, R.id.tv_expired_date, "field 'tv_expired_date'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiryListingAdapter.AddOnHolder target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.tv_cutomer_id = null;
    target.tv_stb = null;
    target.tv_customer_name = null;
    target.Button = null;
    target.checkBox = null;
    target.tv_expired_date = null;
    target.tv_details = null;
  }
}
