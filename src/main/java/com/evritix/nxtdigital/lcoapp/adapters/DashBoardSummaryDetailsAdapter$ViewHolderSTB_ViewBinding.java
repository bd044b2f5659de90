/*
 * Binds ViewHolderSTB.pieChartStb to the pie_stb PieChart found under a row's root view and
 * releases it on unbind. Because the target is nulled, a second unbind throws.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.github.mikephil.charting.charts.PieChart;

public class DashBoardSummaryDetailsAdapter$ViewHolderSTB_ViewBinding implements Unbinder {
  private DashBoardSummaryDetailsAdapter.ViewHolderSTB target;

  @UiThread
  public DashBoardSummaryDetailsAdapter$ViewHolderSTB_ViewBinding(
      DashBoardSummaryDetailsAdapter.ViewHolderSTB target, View source) {
    this.target = target;

    target.pieChartStb = Utils.findRequiredViewAsType(source, R.id.pie_stb, "field 'pieChartStb'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardSummaryDetailsAdapter.ViewHolderSTB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the chart reference means the holder no longer points at the view once its bindings
    // are released.
    target.pieChartStb = null;
  }
}
