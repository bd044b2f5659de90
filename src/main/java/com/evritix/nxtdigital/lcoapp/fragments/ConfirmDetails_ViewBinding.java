/*
 * Connects ConfirmDetails' annotated fields to views in its inflated layout and routes clicks on
 * the submit and cancel buttons to btSubmit and btCancel. The constructor does every lookup at
 * once. unbind reverses it by nulling each field and removing both click listeners. It may be
 * called only once per binding.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ConfirmDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that detects a second unbind.
   */
  private ConfirmDetails target;

  /**
   * Holds the button views themselves, so unbind can still remove their listeners after it has
   * nulled the target's fields.
   */
  private View buttonSubmitView;

  private View buttonCancelView;

  @UiThread
  public ConfirmDetails_ViewBinding(final ConfirmDetails target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView; the quoted field
    // name goes into the error message.
    target.textviewPrdoductName = Utils.findRequiredViewAsType(source, R.id.textview_prdoduct_name, "field 'textviewPrdoductName'", TextView.class);
    target.textviewPrdoductId = Utils.findRequiredViewAsType(source, R.id.textview_prdoduct_id, "field 'textviewPrdoductId'", TextView.class);
    target.textviewPrdoductType = Utils.findRequiredViewAsType(source, R.id.textview_prdoduct_type, "field 'textviewPrdoductType'", TextView.class);
    target.textviewTariffperiod = Utils.findRequiredViewAsType(source, R.id.textview_tariffperiod, "field 'textviewTariffperiod'", TextView.class);
    target.textViewNcfPrice = Utils.findRequiredViewAsType(source, R.id.ncfPrice, "field 'textViewNcfPrice'", TextView.class);
    target.textViewTaxPrice = Utils.findRequiredViewAsType(source, R.id.taxPrice, "field 'textViewTaxPrice'", TextView.class);
    target.textviewLcoprice = Utils.findRequiredViewAsType(source, R.id.textview_lcoprice, "field 'textviewLcoprice'", TextView.class);
    target.textviewPrice = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textviewPrice'", TextView.class);
    target.textLcoPrice = Utils.findRequiredViewAsType(source, R.id.lcPrice, "field 'textLcoPrice'", TextView.class);
    // The view is fetched once, then cast for the field and kept raw for the listener, and the
    // message names both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'btSubmit'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    // A debouncing listener ignores a click that follows another too quickly, so a double tap on
    // submit starts one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'btCancel'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btCancel();
      }
    });
    target.textviewMsoPrice = Utils.findRequiredViewAsType(source, R.id.textview_mso_price, "field 'textviewMsoPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDetails target = this.target;
    // A second unbind throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewPrdoductName = null;
    target.textviewPrdoductId = null;
    target.textviewPrdoductType = null;
    target.textviewTariffperiod = null;
    target.textViewNcfPrice = null;
    target.textViewTaxPrice = null;
    target.textviewLcoprice = null;
    target.textviewPrice = null;
    target.textLcoPrice = null;
    target.buttonSubmit = null;
    target.buttonCancel = null;
    target.textviewMsoPrice = null;

    // Removing the listeners stops the views holding a path back to the fragment through the click
    // handlers.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
