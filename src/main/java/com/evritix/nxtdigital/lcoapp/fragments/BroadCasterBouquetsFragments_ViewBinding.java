/*
 * Links the fragment's fields to views in the inflated layout and sends checkout clicks, add
 * clicks and spinner selections to the fragment's methods. The constructor does all the lookups
 * and listener setup; unbind undoes them once. A required lookup fails with an exception if the
 * layout lacks that ID or the view has the wrong type.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class BroadCasterBouquetsFragments_ViewBinding implements Unbinder {
  private BroadCasterBouquetsFragments target;

  /**
   * Views that have listeners are kept so unbind can detach those listeners after the fragment's
   * fields are nulled.
   */
  private View buttonCheckoutView;

  private View getDetailsView;

  private View spinnerAddonsView;

  @UiThread
  public BroadCasterBouquetsFragments_ViewBinding(final BroadCasterBouquetsFragments fragment,
      View source) {
    this.target = fragment;

    View view;
    fragment.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonCheckout, "field 'buttonCheckout' and method 'buttonCheckout'");
    fragment.buttonCheckout = Utils.castView(view, R.id.buttonCheckout, "field 'buttonCheckout'", Button.class);
    buttonCheckoutView = view;
    // Debouncing ignores repeat clicks that come in quick succession, so a double tap does not
    // start two slab-slicing requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.buttonCheckout();
      }
    });
    fragment.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    fragment.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
    fragment.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btAddBasePack, "field 'btAddBasePack' and method 'getDetails'");
    fragment.btAddBasePack = Utils.castView(view, R.id.btAddBasePack, "field 'btAddBasePack'", Button.class);
    getDetailsView = view;
    // Add-button clicks are debounced the same way, so one tap starts a single customer lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.getDetails();
      }
    });
    fragment.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
    fragment.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.spinner_addons_type, "field 'spinnerAddons' and method 'spinnerTypeItemSelected'");
    fragment.spinnerAddons = Utils.castView(view, R.id.spinner_addons_type, "field 'spinnerAddons'", Spinner.class);
    spinnerAddonsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // The AdapterView is cast to Spinner and only the position is passed on; the row view and
        // ID are dropped.
        fragment.spinnerTypeItemSelected(Utils.castParam(p0, "onItemSelected", 0, "spinnerTypeItemSelected", 0, Spinner.class), p2);
      }

      // Clearing the selection leaves the fragment's shown list and filter unchanged.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    fragment.edittextSearchPlan = Utils.findRequiredViewAsType(source, R.id.edittext_search_plan, "field 'edittextSearchPlan'", EditText.class);
  }

  /**
   * target is set to null first, so a second call throws instead of detaching listeners again.
   * Each bound field is then set to null and each stored view loses its listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    BroadCasterBouquetsFragments target = this.target;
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
    target.spinnerAddons = null;
    target.edittextSearchPlan = null;

    buttonCheckoutView.setOnClickListener(null);
    buttonCheckoutView = null;
    getDetailsView.setOnClickListener(null);
    getDetailsView = null;
    ((AdapterView<?>) spinnerAddonsView).setOnItemSelectedListener(null);
    spinnerAddonsView = null;
  }
}
