/*
 * Fills CreditFragment's view fields from an inflated layout and sends btPay clicks to buttonPay,
 * then clears them again. The constructor finds each view by id and throws if one is missing or of
 * the wrong type. unbind sets the same fields to null, removes the click listener and may run only
 * once per binding.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class CreditFragment_ViewBinding implements Unbinder {
  private CreditFragment target;

  /**
   * Kept so unbind can remove the click listener after target.btPay has been set to null.
   */
  private View btPayView;

  @UiThread
  public CreditFragment_ViewBinding(final CreditFragment target, View source) {
    this.target = target;

    View view;
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.tvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tvCurrentAmount, "field 'tvCurrentAmount'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btPay, "field 'btPay' and method 'buttonPay'");
    target.btPay = Utils.castView(view, R.id.btPay, "field 'btPay'", Button.class);
    btPayView = view;
    // Clicks that come in quick succession are ignored, so a double tap calls buttonPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPay();
      }
    });
    target.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
    target.lltListHeader = Utils.findRequiredViewAsType(source, R.id.lltListHeader, "field 'lltListHeader'", LinearLayout.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoDataFound'", TextView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'lvHistory'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditFragment target = this.target;
    // A second unbind on the same binding throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the fragment once unbind returns.
    this.target = null;

    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.tvCurrentAmount = null;
    target.etAmount = null;
    target.btPay = null;
    target.lltTop = null;
    target.lltListHeader = null;
    target.tvNoDataFound = null;
    target.lvHistory = null;
    target.swipeRefreshLayout = null;

    btPayView.setOnClickListener(null);
    btPayView = null;
  }
}
