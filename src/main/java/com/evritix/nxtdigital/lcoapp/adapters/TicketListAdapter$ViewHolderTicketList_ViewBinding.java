/*
 * Binds the views of a TicketListAdapter.ViewHolderTicketList row to its public fields by id, and
 * later clears them. The constructor looks up each view in the row and checks its type. unbind()
 * nulls the same fields and refuses a second call.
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

public class TicketListAdapter$ViewHolderTicketList_ViewBinding implements Unbinder {
  /**
   * This is null after unbind(), and that null is how a repeated unbind is detected.
   */
  private TicketListAdapter.ViewHolderTicketList target;

  @UiThread
  public TicketListAdapter$ViewHolderTicketList_ViewBinding(
      TicketListAdapter.ViewHolderTicketList target, View source) {
    this.target = target;

    // A missing id or a wrong widget type throws here, with the quoted field name in the message.
    target.tvTicketId = Utils.findRequiredViewAsType(source, R.id.tvTicketId, "field 'tvTicketId'", TextView.class);
    target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.tvTicketStatus, "field 'tvTicketStatus'", TextView.class);
    target.tvTicketDesc = Utils.findRequiredViewAsType(source, R.id.tvTicketDesc, "field 'tvTicketDesc'", TextView.class);
    target.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tvTicketDate, "field 'tvTicketDate'", TextView.class);
    target.btnCloseTicket = Utils.findRequiredViewAsType(source, R.id.btnCloseTicket, "field 'btnCloseTicket'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // vTicketStatus is a plain View, so it is found without a type check or cast.
    target.vTicketStatus = Utils.findRequiredView(source, R.id.vTicketStatus, "field 'vTicketStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketListAdapter.ViewHolderTicketList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, then each field is nulled through the local copy.
    this.target = null;

    target.tvTicketId = null;
    target.tvTicketStatus = null;
    target.tvTicketDesc = null;
    target.tvTicketDate = null;
    target.btnCloseTicket = null;
    target.ll = null;
    target.vTicketStatus = null;
  }
}
