/*
 * Connects the fragment's view fields to views in the inflated layout by id and wires the checkout
 * and add-pack buttons to buttonCheckout and getDetails. Each required lookup throws if the layout
 * lacks the id or the view has the wrong type. unbind reverses all of this and may run once only.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class AlaCarteFragments_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AlaCarteFragments target;

  /**
   * The two clickable views are held so unbind can detach their listeners.
   */
  private View viewButtonCheckout;

  private View viewBtAddBasePack;

  @UiThread
  public AlaCarteFragments_ViewBinding(final AlaCarteFragments target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonCheckout, "field 'buttonCheckout' and method 'buttonCheckout'");
    target.buttonCheckout = Utils.castView(view, R.id.buttonCheckout, "field 'buttonCheckout'", Button.class);
    viewButtonCheckout = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCheckout();
      }
    });
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
    target.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btAddBasePack, "field 'btAddBasePack' and method 'getDetails'");
    target.btAddBasePack = Utils.castView(view, R.id.btAddBasePack, "field 'btAddBasePack'", Button.class);
    viewBtAddBasePack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDetails();
      }
    });
    target.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
    target.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
    target.edittextSearchPlan = Utils.findRequiredViewAsType(source, R.id.edittextSearchPlan, "field 'edittextSearchPlan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlaCarteFragments target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.buttonCheckout = null;
    target.etCustomerId = null;
    target.etCustomerName = null;
    target.lltCustomerName = null;
    target.btAddBasePack = null;
    target.lltButton = null;
    target.lltTop = null;
    target.edittextSearchPlan = null;

    // Detaching the listeners stops the views from holding references back to the fragment.
    viewButtonCheckout.setOnClickListener(null);
    viewButtonCheckout = null;
    viewBtAddBasePack.setOnClickListener(null);
    viewBtAddBasePack = null;
  }
}
