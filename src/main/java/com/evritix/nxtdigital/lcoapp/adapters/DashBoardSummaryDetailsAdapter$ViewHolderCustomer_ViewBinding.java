/*
 * Looks up the PieChart with id pie_customer under a row's root view and stores it in
 * ViewHolderCustomer.pieChart. Unbind clears that field and the stored target, so a second unbind
 * throws.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.github.mikephil.charting.charts.PieChart;

public class DashBoardSummaryDetailsAdapter$ViewHolderCustomer_ViewBinding implements Unbinder {
  private DashBoardSummaryDetailsAdapter.ViewHolderCustomer target;

  @UiThread
  public DashBoardSummaryDetailsAdapter$ViewHolderCustomer_ViewBinding(
      DashBoardSummaryDetailsAdapter.ViewHolderCustomer target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PieChart, and the quoted field name appears
    // in that error.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_customer, "field 'pieChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardSummaryDetailsAdapter.ViewHolderCustomer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
  }
}
