/*
 * Connects a SampleAlacarte instance to the views of its inflated layout and later disconnects it.
 * The constructor looks up each required view by id, checks its type and stores it in a field of
 * the target. The search button also gets a debounced click listener that calls searchPlan. unbind
 * nulls those fields and removes the listener, and a second call throws because target is already
 * null.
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

public class SampleAlacarte_ViewBinding implements Unbinder {
  private SampleAlacarte target;

  private View searchPlanView;

  @UiThread
  public SampleAlacarte_ViewBinding(final SampleAlacarte target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.textviewHeader = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textviewHeader'", TextView.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_search_plan, "field 'ibSearchPlan' and method 'searchPlan'");
    target.ibSearchPlan = Utils.castView(view, R.id.ib_search_plan, "field 'ibSearchPlan'", ImageButton.class);
    // Kept so unbind can remove the click listener from this exact view after the target's fields
    // are gone.
    searchPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchPlan();
      }
    });
    target.llSearchPlan = Utils.findRequiredViewAsType(source, R.id.ll_search_plan, "field 'llSearchPlan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleAlacarte target = this.target;
    // A null target marks the bindings as already released, so each instance can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.textviewHeader = null;
    target.etSearchPlan = null;
    target.ibSearchPlan = null;
    target.llSearchPlan = null;

    searchPlanView.setOnClickListener(null);
    searchPlanView = null;
  }
}
