/*
 * Finds fifteen views in an inflated customer-list row by resource id and stores them in a
 * ViewHolderCustomerList's public fields, so the adapter can fill them without further lookups.
 * The constructor does all the binding at once. unbind then clears the same fields, and it may run
 * only once per binding, because the stored target doubles as the "still bound" flag.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class CustomerListAdapter$ViewHolderCustomerList_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind sets it to null and uses that to
   * reject a second call.
   */
  private CustomerListAdapter.ViewHolderCustomerList target;

  @UiThread
  public CustomerListAdapter$ViewHolderCustomerList_ViewBinding(
      CustomerListAdapter.ViewHolderCustomerList target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view there has another
    // class; the quoted string names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvSubtitle2 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle2, "field 'tvSubtitle2'", TextView.class);
    target.tvSubtitle3 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle3, "field 'tvSubtitle3'", TextView.class);
    target.tvSubtitle4 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle4, "field 'tvSubtitle4'", TextView.class);
    target.tvSubtitle5 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle5, "field 'tvSubtitle5'", TextView.class);
    target.tvSubtitle6 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle6, "field 'tvSubtitle6'", TextView.class);
    target.tvSubtitle7 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle7, "field 'tvSubtitle7'", TextView.class);
    target.tvSubtitle8 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle8, "field 'tvSubtitle8'", TextView.class);
    target.tvSubtitle9 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle9, "field 'tvSubtitle9'", TextView.class);
    target.tvSubtitle10 = Utils.findRequiredViewAsType(source, R.id.tvSubtitle10, "field 'tvSubtitle10'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    // The field name and the id differ here: card_view is filled from card_view_customer_list, so
    // renaming either side must keep this pairing.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view_customer_list, "field 'card_view'", CardView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListAdapter.ViewHolderCustomerList target = this.target;
    // A second unbind fails loudly here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception below still leaves this binding
    // marked as released.
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views; any use of them
    // after unbind throws NullPointerException.
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvSubtitle2 = null;
    target.tvSubtitle3 = null;
    target.tvSubtitle4 = null;
    target.tvSubtitle5 = null;
    target.tvSubtitle6 = null;
    target.tvSubtitle7 = null;
    target.tvSubtitle8 = null;
    target.tvSubtitle9 = null;
    target.tvSubtitle10 = null;
    target.ivType = null;
    target.tvUpload = null;
    target.card_view = null;
    target.pb = null;
  }
}
