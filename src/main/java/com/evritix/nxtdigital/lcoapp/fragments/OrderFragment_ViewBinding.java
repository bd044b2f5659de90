/*
 * Binds OrderFragment's stepperLayout field to the StepperLayout with id stepperLayout in the
 * given view, and unbind clears it again. unbind may run once only, because it drops the target
 * reference and a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.stepstone.stepper.StepperLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or not a StepperLayout, so binding
    // fails at once instead of leaving the field null.
    target.stepperLayout = Utils.findRequiredViewAsType(source, R.id.stepperLayout, "field 'stepperLayout'", StepperLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A null target means unbind already ran, and a second call fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepperLayout = null;
  }
}
