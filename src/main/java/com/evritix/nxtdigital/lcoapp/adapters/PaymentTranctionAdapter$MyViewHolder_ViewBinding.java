/*
 * Binds the two text views of a transaction detail row to its holder and clears them again. The
 * constructor assigns both views from the row by id. unbind works once, then throws
 * IllegalStateException.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class PaymentTranctionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentTranctionAdapter.MyViewHolder target;

  @UiThread
  public PaymentTranctionAdapter$MyViewHolder_ViewBinding(PaymentTranctionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The ids label1 and label2 map to txtTitle and value. The messages use the field names.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.label1, "field 'txtTitle'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.label2, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentTranctionAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.value = null;
  }
}
