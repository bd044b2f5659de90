/*
 * Connects FragmentListPreActivaton's annotated fields to views in its layout and routes taps on
 * the submit and confirm buttons to btSubmitEditText and buttonConfirm. The constructor looks each
 * view up by ID and type; unbind reverses this, nulling the fields and detaching the click
 * listeners, and works only once per instance.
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

public class FragmentListPreActivaton_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private FragmentListPreActivaton target;

  /**
   * Both clicked views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View btSubmitClickView;

  private View buttonIdConfirmClickView;

  @UiThread
  public FragmentListPreActivaton_ViewBinding(FragmentListPreActivaton target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the ID is absent from the layout or has another type;
    // the quoted text names the field in that message.
    target.recyclerViewListPreActivationsBaseback = Utils.findRequiredViewAsType(source, R.id.recycler_view_list_pre_activations_baseback, "field 'recyclerViewListPreActivationsBaseback'", RecyclerView.class);
    target.recyclerViewListPreActivationsSubscribedPlans = Utils.findRequiredViewAsType(source, R.id.recycler_view_list_pre_activations_subscribed_plans, "field 'recyclerViewListPreActivationsSubscribedPlans'", RecyclerView.class);
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'btSubmitEditText'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    btSubmitClickView = view;
    // The debouncing listener drops a repeat tap arriving before the first one is handled, so one
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btSubmitEditText();
      }
    });
    target.lltPart1 = Utils.findRequiredViewAsType(source, R.id.lltPart1, "field 'lltPart1'", LinearLayout.class);
    target.llPlans = Utils.findRequiredViewAsType(source, R.id.ll_plans, "field 'llPlans'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_id_confirm_select, "field 'buttonIdConfirm' and method 'buttonConfirm'");
    target.buttonIdConfirm = Utils.castView(view, R.id.button_id_confirm_select, "field 'buttonIdConfirm'", Button.class);
    buttonIdConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListPreActivaton target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewListPreActivationsBaseback = null;
    target.recyclerViewListPreActivationsSubscribedPlans = null;
    target.etCustomerId = null;
    target.btSubmit = null;
    target.lltPart1 = null;
    target.llPlans = null;
    target.buttonIdConfirm = null;

    // Removing the listeners drops the views' references to this binding and through it to the
    // fragment.
    btSubmitClickView.setOnClickListener(null);
    btSubmitClickView = null;
    buttonIdConfirmClickView.setOnClickListener(null);
    buttonIdConfirmClickView = null;
  }
}
