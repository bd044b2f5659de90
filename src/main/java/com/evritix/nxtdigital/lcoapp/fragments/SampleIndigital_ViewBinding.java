/*
 * Connects SampleIndigital's annotated fields to views in an inflated layout and routes
 * search-button clicks to searchPlan(); unbind() reverses this. The constructor looks up each view
 * by id and fails if it is missing or of the wrong type. It keeps the button so the button's
 * listener can be removed later.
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

/**
 * Holds the fragment and the search button only between construction and unbind().
 */
public class SampleIndigital_ViewBinding implements Unbinder {
    private SampleIndigital target;

    private View searchPlanView;

    @UiThread
    public SampleIndigital_ViewBinding(final SampleIndigital target, View source) {
        this.target = target;

        View view;
        target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
        target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ib_search_plan, "field 'ibSearchPlan' and method 'searchPlan'");
        target.ibSearchPlan = Utils.castView(view, R.id.ib_search_plan, "field 'ibSearchPlan'", ImageButton.class);
        searchPlanView = view;
        // A debouncing listener, so a quick burst of taps runs searchPlan once rather than once
        // per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchPlan();
            }
        });
        target.llSearchPlan = Utils.findRequiredViewAsType(source, R.id.ll_search_plan, "field 'llSearchPlan'", LinearLayout.class);
        target.textviewHeader = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textviewHeader'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException; the first nulls the bound fields and detaches
     * the click listener so the views stop referencing the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        SampleIndigital target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rView = null;
        target.etSearchPlan = null;
        target.ibSearchPlan = null;
        target.llSearchPlan = null;
        target.textviewHeader = null;

        searchPlanView.setOnClickListener(null);
        searchPlanView = null;
    }
}
