/*
 * Binds the fragment's views in the ButterKnife style. The constructor finds the five required
 * views in the source view, casts them and stores them in the fragment's fields. It wires the
 * search button to searchPlan through a debouncing click listener. unbind reverses this by nulling
 * the fields and removing the listener, and it may run only once.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SampleBroadcasterBouqet_ViewBinding implements Unbinder {
  private SampleBroadcasterBouqet target;

  private View ibSearchPlanClick;

  @UiThread
  public SampleBroadcasterBouqet_ViewBinding(final SampleBroadcasterBouqet bouqet, View source) {
    this.target = bouqet;

    View view;
    bouqet.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    bouqet.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    // One lookup serves both the ibSearchPlan field and the click binding, so its error message
    // names both.
    view = Utils.findRequiredView(source, R.id.ib_search_plan, "field 'ibSearchPlan' and method 'searchPlan'");
    bouqet.ibSearchPlan = Utils.castView(view, R.id.ib_search_plan, "field 'ibSearchPlan'", ImageButton.class);
    ibSearchPlanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        bouqet.searchPlan();
      }
    });
    bouqet.llSearchPlan = Utils.findRequiredViewAsType(source, R.id.ll_search_plan, "field 'llSearchPlan'", LinearLayout.class);
    bouqet.textviewHeader = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textviewHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleBroadcasterBouqet target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.etSearchPlan = null;
    target.ibSearchPlan = null;
    target.llSearchPlan = null;
    target.textviewHeader = null;

    // The click listener is removed so the button no longer holds a reference to the fragment.
    ibSearchPlanClick.setOnClickListener(null);
    ibSearchPlanClick = null;
  }
}
