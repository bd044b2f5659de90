/*
 * Connects the field, button and layout of the cancel-schedule fragment by id and routes submit
 * clicks to buttonSubmit through a debouncing listener. unbind nulls the fields and detaches the
 * listener, and may run only once.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class AlertDialogForEditing_ViewBinding implements Unbinder {
  private AlertDialogForEditing target;

  private View viewBtSubmit;

  @UiThread
  public AlertDialogForEditing_ViewBinding(final AlertDialogForEditing target, View source) {
    this.target = target;

    View view;
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'buttonSubmit'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    // Rapid repeat taps are dropped, so one submit starts one cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSubmit();
      }
    });
    target.lltPart1 = Utils.findRequiredViewAsType(source, R.id.lltPart1, "field 'lltPart1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogForEditing target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomerId = null;
    target.btSubmit = null;
    target.lltPart1 = null;

    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
