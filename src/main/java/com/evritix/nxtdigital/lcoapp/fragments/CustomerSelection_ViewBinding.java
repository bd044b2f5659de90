/*
 * Connects CustomerSelection to its layout. The constructor looks up each required view, assigns
 * it to the fragment's fields, and attaches spinner-selection and button-click listeners that call
 * back into the fragment. unbind reverses all of it, once.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.AdapterView;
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

public class CustomerSelection_ViewBinding implements Unbinder {
  private CustomerSelection target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View spinnerLangView;

  private View ibEnterCanView;

  @UiThread
  public CustomerSelection_ViewBinding(final CustomerSelection target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // message quotes the field name.
    target.etEnterCan = Utils.findRequiredViewAsType(source, R.id.et_can, "field 'etEnterCan'", EditText.class);
    target.etMobilenumber = Utils.findRequiredViewAsType(source, R.id.et_mobilenumber, "field 'etMobilenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.spinner_lang, "field 'spinnerLang' and method 'spinnerTypeItemSelected'");
    target.spinnerLang = Utils.castView(view, R.id.spinner_lang, "field 'spinnerLang'", Spinner.class);
    spinnerLangView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.spinnerTypeItemSelected(Utils.castParam(p0, "onItemSelected", 0, "spinnerTypeItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_enter_can, "field 'ibEnterCan' and method 'enterCan'");
    target.ibEnterCan = Utils.castView(view, R.id.ib_enter_can, "field 'ibEnterCan'", Button.class);
    ibEnterCanView = view;
    // The debouncing listener filters out rapid repeat taps before calling enterCan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCan();
      }
    });
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textview_header, "field 'textViewHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSelection target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEnterCan = null;
    target.etMobilenumber = null;
    target.spinnerLang = null;
    target.ibEnterCan = null;
    target.textViewHeader = null;

    ((AdapterView<?>) spinnerLangView).setOnItemSelectedListener(null);
    spinnerLangView = null;
    ibEnterCanView.setOnClickListener(null);
    ibEnterCanView = null;
  }
}
