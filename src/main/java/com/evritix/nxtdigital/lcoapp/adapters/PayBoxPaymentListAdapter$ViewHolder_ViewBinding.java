/*
 * Binds the views of a box-payment row holder to its fields and clears them again. The constructor
 * finds each view by id in the row view, checks that it is present and of the right type, and
 * assigns it to the target holder. unbind first drops the holder reference, then nulls every
 * field. This makes a second unbind throw IllegalStateException instead of running twice.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class PayBoxPaymentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayBoxPaymentListAdapter.ViewHolder target;

  @UiThread
  public PayBoxPaymentListAdapter$ViewHolder_ViewBinding(PayBoxPaymentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // layout or the view has another class.
    target.tvPayBoxId = Utils.findRequiredViewAsType(source, R.id.tvPayBoxId, "field 'tvPayBoxId'", TextView.class);
    target.tvBoxType = Utils.findRequiredViewAsType(source, R.id.tvBoxType, "field 'tvBoxType'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
    target.tvCreated = Utils.findRequiredViewAsType(source, R.id.tvCreated, "field 'tvCreated'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // The view id is card_view_paybox while the field is card_view. The message uses the field
    // name.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view_paybox, "field 'card_view'", CardView.class);
    // The progress bar shares the row with the card. The adapter shows one of the two depending on
    // whether the entry is loaded.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBoxPaymentListAdapter.ViewHolder target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.tvPayBoxId = null;
    target.tvBoxType = null;
    target.tvQuantity = null;
    target.tvModel = null;
    target.tvCreated = null;
    target.tvTotalPrice = null;
    target.tvStatus = null;
    target.tvComment = null;
    target.card_view = null;
    target.pb = null;
  }
}
