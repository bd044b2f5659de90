/*
 * Connects TicketListFragment's view fields to the views of its inflated layout by id, and routes
 * taps on the create-ticket button to the fragment's btCreateTicket method; unbind undoes both.
 * Construct it after inflation and call unbind only once, since a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class TicketListFragment_ViewBinding implements Unbinder {
  private TicketListFragment target;

  /**
   * Held separately so unbind can still detach the click listener after the fragment's fields are
   * cleared.
   */
  private View btCreateTicketClickView;

  @UiThread
  public TicketListFragment_ViewBinding(final TicketListFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btCreateTicket, "field 'btCreateTicket' and method 'btCreateTicket'");
    target.btCreateTicket = Utils.castView(view, R.id.btCreateTicket, "field 'btCreateTicket'", Button.class);
    btCreateTicketClickView = view;
    // The debouncing listener suppresses rapid repeated taps before calling btCreateTicket.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCreateTicket();
      }
    });
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lvTicket = Utils.findRequiredViewAsType(source, R.id.lvTicket, "field 'lvTicket'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketListFragment target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCreateTicket = null;
    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.tvStatus = null;
    target.lvTicket = null;
    target.swipeRefreshLayout = null;

    // Removes the listener so the button no longer refers to the fragment.
    btCreateTicketClickView.setOnClickListener(null);
    btCreateTicketClickView = null;
  }
}
