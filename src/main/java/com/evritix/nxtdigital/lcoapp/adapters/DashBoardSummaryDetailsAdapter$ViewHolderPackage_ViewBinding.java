/*
 * Binds ViewHolderPackage.pieChartPackages to the pie_pack PieChart in a row's root view. Unbind
 * reverses this by nulling the field and the target, and a repeated unbind throws.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.github.mikephil.charting.charts.PieChart;

public class DashBoardSummaryDetailsAdapter$ViewHolderPackage_ViewBinding implements Unbinder {
  private DashBoardSummaryDetailsAdapter.ViewHolderPackage target;

  @UiThread
  public DashBoardSummaryDetailsAdapter$ViewHolderPackage_ViewBinding(
      DashBoardSummaryDetailsAdapter.ViewHolderPackage target, View source) {
    this.target = target;

    // A missing pie_pack view, or one that is not a PieChart, makes this throw, so a layout
    // without it fails as soon as the holder is built.
    target.pieChartPackages = Utils.findRequiredViewAsType(source, R.id.pie_pack, "field 'pieChartPackages'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardSummaryDetailsAdapter.ViewHolderPackage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChartPackages = null;
  }
}
