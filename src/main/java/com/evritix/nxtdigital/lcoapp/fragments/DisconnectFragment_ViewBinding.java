/*
 * Wires views from an inflated layout into the fields of a DisconnectFragment and routes clicks on
 * four controls to that fragment's onClick, then undoes all of it in unbind. The constructor looks
 * up each view in source by resource id, and findRequiredViewAsType or castView throws if the view
 * is absent or of another type, quoting the given description. The four clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners after the fragment's
 * references are gone. unbind works once per binding; a second call throws because target is
 * cleared first.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class DisconnectFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; a null here marks the binding as already unbound.
   */
  private DisconnectFragment target;

  /**
   * Held apart from fragment.btCancel so its listener can still be removed after unbind has nulled
   * the fragment field.
   */
  private View btCancelView;

  private View btDisconnectView;

  private View btSubmitView;

  private View btnSelectAllView;

  @UiThread
  public DisconnectFragment_ViewBinding(final DisconnectFragment fragment, View source) {
    this.target = fragment;

    // Reused for each clickable view: it is found as a plain View, cast into the fragment field,
    // then given the listener, so both refer to the same object.
    View view;
    fragment.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    fragment.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    fragment.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    fragment.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    // The description names both the field and the click method, so an error for a missing id
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
    fragment.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
    btCancelView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four controls share this one handler, so fragment.onClick has to tell them apart
        // from the clicked view.
        fragment.onClick(v);
      }
    });
    // Two search inputs are bound: this EditText and the SearchView etSearchPlan below, and the
    // layout must have both.
    fragment.search_plan = Utils.findRequiredViewAsType(source, R.id.search_plan, "field 'search_plan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btDisconnect, "field 'btDisconnect' and method 'onClick'");
    fragment.btDisconnect = Utils.castView(view, R.id.btDisconnect, "field 'btDisconnect'", Button.class);
    btDisconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.lltBottomButton = Utils.findRequiredViewAsType(source, R.id.lltBottomButton, "field 'lltBottomButton'", LinearLayout.class);
    fragment.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    fragment.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
    fragment.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
    fragment.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
    fragment.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    fragment.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
    fragment.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.etSearchPlan, "field 'etSearchPlan'", SearchView.class);
    fragment.lltListHeader = Utils.findRequiredViewAsType(source, R.id.lltListHeader, "field 'lltListHeader'", LinearLayout.class);
    fragment.lvPlans = Utils.findRequiredViewAsType(source, R.id.lvPlans, "field 'lvPlans'", RecyclerView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.lltList = Utils.findRequiredViewAsType(source, R.id.lltList, "field 'lltList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
    // castView throws unless the layout's btnSelectAll is a CheckedTextView, not a plain Button
    // like the others.
    fragment.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", CheckedTextView.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fragment's fields be cleared after this.target has been set to null.
    DisconnectFragment target = this.target;
    // Calling unbind a second time fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling every bound field means the fragment no longer holds on to the old view tree.
    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.btCancel = null;
    target.search_plan = null;
    target.btDisconnect = null;
    target.lltBottomButton = null;
    target.etCustomerId = null;
    target.etCustomerName = null;
    target.lltCustomerName = null;
    target.btSubmit = null;
    target.lltButton = null;
    target.tvStatus = null;
    target.lltTop = null;
    target.etSearchPlan = null;
    target.lltListHeader = null;
    target.lvPlans = null;
    target.swipeRefreshLayout = null;
    target.lltList = null;
    target.btnSelectAll = null;

    // Removing each listener drops the views' link to the anonymous listener, which refers to the
    // fragment.
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btDisconnectView.setOnClickListener(null);
    btDisconnectView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
  }
}
