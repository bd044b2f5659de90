/*
 * Attaches the fragment's annotated view fields to the views of the inflated layout and routes
 * clicks on the create button to btCreate. unbind nulls every field and removes the click
 * listener; a second unbind throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class NewTicketFragment_ViewBinding implements Unbinder {
  private NewTicketFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btCreateView;

  @UiThread
  public NewTicketFragment_ViewBinding(final NewTicketFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is missing or the view
    // has another type.
    target.spinnerCateg = Utils.findRequiredViewAsType(source, R.id.spinnerCateg, "field 'spinnerCateg'", Spinner.class);
    target.spinnerSubCateg = Utils.findRequiredViewAsType(source, R.id.spinnerSubCateg, "field 'spinnerSubCateg'", Spinner.class);
    target.spinnerSubCateg2 = Utils.findRequiredViewAsType(source, R.id.spinnerSubCateg2, "field 'spinnerSubCateg2'", Spinner.class);
    target.spinnercontactmethodname = Utils.findRequiredViewAsType(source, R.id.spinnercontactmethodname, "field 'spinnercontactmethodname'", Spinner.class);
    target.characterLimit = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'characterLimit'", TextView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btCreate, "field 'btCreate' and method 'btCreate'");
    target.btCreate = Utils.castView(view, R.id.btCreate, "field 'btCreate'", Button.class);
    btCreateView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not start two create
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCreate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTicketFragment target = this.target;
    // Clearing twice is an error, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCateg = null;
    target.spinnerSubCateg = null;
    target.spinnerSubCateg2 = null;
    target.spinnercontactmethodname = null;
    target.characterLimit = null;
    target.etDescription = null;
    target.btCreate = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    btCreateView.setOnClickListener(null);
    btCreateView = null;
  }
}
