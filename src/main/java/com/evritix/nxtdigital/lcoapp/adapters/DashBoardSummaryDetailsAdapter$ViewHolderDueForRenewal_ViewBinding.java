/*
 * Fills ViewHolderDueForRenewal.pieChartRenewal from the pie_renewal view under a row's root view.
 * On unbind it nulls both that field and the stored target, so unbinding twice throws
 * IllegalStateException.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.github.mikephil.charting.charts.PieChart;

public class DashBoardSummaryDetailsAdapter$ViewHolderDueForRenewal_ViewBinding implements Unbinder {
  private DashBoardSummaryDetailsAdapter.ViewHolderDueForRenewal target;

  @UiThread
  public DashBoardSummaryDetailsAdapter$ViewHolderDueForRenewal_ViewBinding(
      DashBoardSummaryDetailsAdapter.ViewHolderDueForRenewal target, View source) {
    this.target = target;

    target.pieChartRenewal = Utils.findRequiredViewAsType(source, R.id.pie_renewal, "field 'pieChartRenewal'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardSummaryDetailsAdapter.ViewHolderDueForRenewal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes unbind a one-time call: any later call hits the null check
    // above.
    this.target = null;

    target.pieChartRenewal = null;
  }
}
