/*
 * Binds the row views of a ticket list holder to that holder's fields and later clears them. The
 * constructor finds each view by id inside the given row view, checks that it exists and has the
 * expected type, and stores it on the target holder. unbind drops the holder reference first and
 * then nulls every field, so it works once per binding. A second call throws
 * IllegalStateException.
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

public class NewTicketListAdapter$ViewHolderTicketList_ViewBinding implements Unbinder {
  private NewTicketListAdapter.ViewHolderTicketList target;

  @UiThread
  public NewTicketListAdapter$ViewHolderTicketList_ViewBinding(NewTicketListAdapter.ViewHolderTicketList target,
      View source) {
    this.target = target;

    // If the id is missing from the row layout, or the view is not of the given class, the lookup
    // fails with an exception. The quoted text names the field in that message.
    target.tvTicketId = Utils.findRequiredViewAsType(source, R.id.tvTicketId, "field 'tvTicketId'", TextView.class);
    target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.tvTicketStatus, "field 'tvTicketStatus'", TextView.class);
    target.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tvTicketDate, "field 'tvTicketDate'", TextView.class);
    target.tvCustomerId = Utils.findRequiredViewAsType(source, R.id.tvCustomerId, "field 'tvCustomerId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The view id is tvCity but the field is textCity. The message string uses the field name so
    // an error points at the holder member.
    target.textCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'textCity'", TextView.class);
    target.buttonCloseTicket = Utils.findRequiredViewAsType(source, R.id.btnCloseTicket, "field 'buttonCloseTicket'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTicketListAdapter.ViewHolderTicketList target = this.target;
    // A null target means unbind already ran. Repeat calls are rejected here, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so even a partly finished unbind
    // counts as done for the check above.
    this.target = null;

    target.tvTicketId = null;
    target.tvTicketStatus = null;
    target.tvTicketDate = null;
    target.tvCustomerId = null;
    target.tvName = null;
    target.tvMobileNo = null;
    target.tvCategory = null;
    target.ll = null;
    target.textCity = null;
    target.buttonCloseTicket = null;
  }
}
