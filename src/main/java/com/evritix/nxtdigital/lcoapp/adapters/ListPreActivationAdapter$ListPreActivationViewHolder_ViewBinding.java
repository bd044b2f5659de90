/*
 * Connects the seven text views of a pre-activation row to the fields of
 * ListPreActivationAdapter.ListPreActivationViewHolder, and nulls them again on unbind. Any
 * missing id or non-TextView view makes construction throw. The throw names the field through the
 * quoted description. ButterKnife.bind reaches this class through the holder's nested class name
 * with the _ViewBinding suffix.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ListPreActivationAdapter$ListPreActivationViewHolder_ViewBinding implements Unbinder {
  private ListPreActivationAdapter.ListPreActivationViewHolder target;

  @UiThread
  public ListPreActivationAdapter$ListPreActivationViewHolder_ViewBinding(
      ListPreActivationAdapter.ListPreActivationViewHolder target, View source) {
    this.target = target;

    // Field names and layout ids differ here, for example customerId comes from customer_id. Keep
    // both sides in step when renaming.
    target.customerId = Utils.findRequiredViewAsType(source, R.id.customer_id, "field 'customerId'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.productid = Utils.findRequiredViewAsType(source, R.id.productid, "field 'productid'", TextView.class);
    target.productname = Utils.findRequiredViewAsType(source, R.id.productname, "field 'productname'", TextView.class);
    target.activationdate = Utils.findRequiredViewAsType(source, R.id.activationdate, "field 'activationdate'", TextView.class);
    target.activationstatus = Utils.findRequiredViewAsType(source, R.id.activationstatus, "field 'activationstatus'", TextView.class);
    target.autoexpirydate = Utils.findRequiredViewAsType(source, R.id.autoexpirydate, "field 'autoexpirydate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPreActivationAdapter.ListPreActivationViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerId = null;
    target.customerName = null;
    target.productid = null;
    target.productname = null;
    target.activationdate = null;
    target.activationstatus = null;
    target.autoexpirydate = null;
  }
}
