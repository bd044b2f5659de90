/*
 * Connects DashBoardStat to its dashboard layout. The constructor finds each required view, stores
 * it in the fragment's fields, and attaches debounced click listeners on four cards. Those
 * listeners call totalCustomerData, totalPaymentsData, totalActivationData and summaryDetails. The
 * activations and summary cards get a listener but no fragment field, so only this object keeps
 * them. unbind nulls every assigned field and removes the four listeners.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.github.mikephil.charting.charts.LineChart;

public class DashBoardStat_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind clears it first and uses that to detect a repeated call.
   */
  private DashBoardStat target;

  /**
   * These four card views are held only so unbind can detach their click listeners.
   */
  private View totalCustomerCardView;

  private View totalPaymentsCardView;

  private View totalActivationsCardView;

  private View summaryDetailsCardView;

  @UiThread
  public DashBoardStat_ViewBinding(final DashBoardStat target, View source) {
    this.target = target;

    View view;
    // The auto-renew controls are bound as plain fields with no handler.
    target.autoRenewButton = Utils.findRequiredViewAsType(source, R.id.autoRenewButton, "field 'autoRenewButton'", Button.class);
    target.autoRenewSubText = Utils.findRequiredViewAsType(source, R.id.autoRenewSubText, "field 'autoRenewSubText'", TextView.class);
    target.autoRenewWalletTopup = Utils.findRequiredViewAsType(source, R.id.autoRenewWalletTopup, "field 'autoRenewWalletTopup'", TextView.class);
    // The customer card is both a field and a click target, so it is looked up once, cast, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.cv_total_customer, "field 'mCardViewtotalCustomer' and method 'totalCustomerData'");
    target.mCardViewtotalCustomer = Utils.castView(view, R.id.cv_total_customer, "field 'mCardViewtotalCustomer'", CardView.class);
    totalCustomerCardView = view;
    // The debounced listener filters rapid repeat taps before calling back into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalCustomerData();
      }
    });
    // The payments card follows the same pattern as the customer card: one lookup serves the
    // field, the listener and the later removal.
    view = Utils.findRequiredView(source, R.id.cv_totalpayment, "field 'mCardViewTotalPayments' and method 'totalPaymentsData'");
    target.mCardViewTotalPayments = Utils.castView(view, R.id.cv_totalpayment, "field 'mCardViewTotalPayments'", CardView.class);
    totalPaymentsCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalPaymentsData();
      }
    });
    // The headline totals, their three line charts and the layouts around them are bound as fields
    // only.
    target.mTextViewTotalCustomer = Utils.findRequiredViewAsType(source, R.id.tv_total_customer, "field 'mTextViewTotalCustomer'", TextView.class);
    target.mTextViewTotalActivations = Utils.findRequiredViewAsType(source, R.id.tv_total_activations, "field 'mTextViewTotalActivations'", TextView.class);
    target.mTextViewPlanSubscribed = Utils.findRequiredViewAsType(source, R.id.tv_plan_subscribed, "field 'mTextViewPlanSubscribed'", TextView.class);
    target.mChartTotalCustomer = Utils.findRequiredViewAsType(source, R.id.line_chart_total_customer, "field 'mChartTotalCustomer'", LineChart.class);
    target.mChartTotalActivations = Utils.findRequiredViewAsType(source, R.id.line_chart_activations, "field 'mChartTotalActivations'", LineChart.class);
    target.mChart_plan_subscribed = Utils.findRequiredViewAsType(source, R.id.line_chart_plan_subscribed, "field 'mChart_plan_subscribed'", LineChart.class);
    target.rl_total_customer = Utils.findRequiredViewAsType(source, R.id.rl_total_customer, "field 'rl_total_customer'", RelativeLayout.class);
    target.rl_activations = Utils.findRequiredViewAsType(source, R.id.rl_activations, "field 'rl_activations'", RelativeLayout.class);
    target.rl_plan_subscribed = Utils.findRequiredViewAsType(source, R.id.rl_plan_subscribed, "field 'rl_plan_subscribed'", RelativeLayout.class);
    // Summary-detail widgets: a container for the button row, a list, two radio groups, and the
    // payment, activation and customer count texts.
    target.ll_radio_buttons_summary_details = Utils.findRequiredViewAsType(source, R.id.llt_radiobuttons, "field 'll_radio_buttons_summary_details'", LinearLayout.class);
    target.recyclerView_summary_details = Utils.findRequiredViewAsType(source, R.id.rv_summary_details, "field 'recyclerView_summary_details'", RecyclerView.class);
    target.radioGroupOne = Utils.findRequiredViewAsType(source, R.id.horizontal_line_one_radio_buttons, "field 'radioGroupOne'", RadioGroup.class);
    target.radioGroupTwo = Utils.findRequiredViewAsType(source, R.id.horizontal_line_two_radio_buttons, "field 'radioGroupTwo'", RadioGroup.class);
    target.textViewSuccessPayments = Utils.findRequiredViewAsType(source, R.id.success_payments, "field 'textViewSuccessPayments'", TextView.class);
    target.textViewFailedPayments = Utils.findRequiredViewAsType(source, R.id.failed_payments, "field 'textViewFailedPayments'", TextView.class);
    target.textViewSuccessActivations = Utils.findRequiredViewAsType(source, R.id.succss_activations, "field 'textViewSuccessActivations'", TextView.class);
    target.textViewFailedActivations = Utils.findRequiredViewAsType(source, R.id.failed_activations, "field 'textViewFailedActivations'", TextView.class);
    target.textViewtotalActivations = Utils.findRequiredViewAsType(source, R.id.total_activations, "field 'textViewtotalActivations'", TextView.class);
    target.textViewCustomerCreated = Utils.findRequiredViewAsType(source, R.id.customer_created, "field 'textViewCustomerCreated'", TextView.class);
    target.textViewACustomerctivated = Utils.findRequiredViewAsType(source, R.id.customer_activated, "field 'textViewACustomerctivated'", TextView.class);
    // The activations card is found only for its click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.cv_total_activations, "method 'totalActivationData'");
    totalActivationsCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalActivationData();
      }
    });
    // The summary card is likewise bound only for its click.
    view = Utils.findRequiredView(source, R.id.cv_summary_details, "method 'summaryDetails'");
    summaryDetailsCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.summaryDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardStat target = this.target;
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // fragment. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the fragment holds no views after its view
    // is destroyed.
    target.autoRenewButton = null;
    target.autoRenewSubText = null;
    target.autoRenewWalletTopup = null;
    target.mCardViewtotalCustomer = null;
    target.mCardViewTotalPayments = null;
    target.mTextViewTotalCustomer = null;
    target.mTextViewTotalActivations = null;
    target.mTextViewPlanSubscribed = null;
    target.mChartTotalCustomer = null;
    target.mChartTotalActivations = null;
    target.mChart_plan_subscribed = null;
    target.rl_total_customer = null;
    target.rl_activations = null;
    target.rl_plan_subscribed = null;
    target.ll_radio_buttons_summary_details = null;
    target.recyclerView_summary_details = null;
    target.radioGroupOne = null;
    target.radioGroupTwo = null;
    target.textViewSuccessPayments = null;
    target.textViewFailedPayments = null;
    target.textViewSuccessActivations = null;
    target.textViewFailedActivations = null;
    target.textViewtotalActivations = null;
    target.textViewCustomerCreated = null;
    target.textViewACustomerctivated = null;

    // Each remembered card loses its listener, so taps no longer reach the fragment, and then the
    // reference is dropped.
    totalCustomerCardView.setOnClickListener(null);
    totalCustomerCardView = null;
    totalPaymentsCardView.setOnClickListener(null);
    totalPaymentsCardView = null;
    totalActivationsCardView.setOnClickListener(null);
    totalActivationsCardView = null;
    summaryDetailsCardView.setOnClickListener(null);
    summaryDetailsCardView = null;
  }
}
