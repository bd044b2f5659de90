/*
 * Connects SampleBasePack's list, header and disclaimer fields to their views and sends checkout
 * button clicks to onCheckoutClicked through a debounced listener. unbind nulls the three fields
 * and removes the listener, and a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SampleBasePack_ViewBinding implements Unbinder {
  private SampleBasePack target;

  private View checkoutView;

  @UiThread
  public SampleBasePack_ViewBinding(final SampleBasePack target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.textviewHeader = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textviewHeader'", TextView.class);
    target.textViewDesclasaimer = Utils.findRequiredViewAsType(source, R.id.textview_declasaimer, "field 'textViewDesclasaimer'", TextView.class);
    // The checkout button is looked up but not stored in the fragment; only this binding keeps it,
    // so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_checkout, "method 'onCheckoutClicked'");
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleBasePack target = this.target;
    // target doubles as the bound flag: once it is null, any further unbind call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.textviewHeader = null;
    target.textViewDesclasaimer = null;

    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
