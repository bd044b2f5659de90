/*
 * Binds each AddBasePackSubscribe view field to its view in the inflated layout by id and attaches
 * debouncing click listeners that call the fragment's buttonCheckout, setInformation and
 * getDetails methods. The constructor fills the fields, and unbind nulls them and detaches the
 * listeners, so the fragment's bound views are usable only between the two.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Instantiated through ButterKnife.bind in the fragment's onCreateView and kept as its Unbinder.
 */
public class AddBasePackSubscribe_ViewBinding implements Unbinder {
  private AddBasePackSubscribe target;

  /**
   * The three clickable views are held so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View viewButtonCheckout;

  private View viewImageViewInformation;

  private View viewBtAddBasePack;

  @UiThread
  public AddBasePackSubscribe_ViewBinding(final AddBasePackSubscribe target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when a required view is missing from the
    // layout.
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonCheckout, "field 'buttonCheckout' and method 'buttonCheckout'");
    target.buttonCheckout = Utils.castView(view, R.id.buttonCheckout, "field 'buttonCheckout'", Button.class);
    viewButtonCheckout = view;
    // Debouncing drops repeated taps arriving in quick succession, so one burst of taps triggers a
    // single checkout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonCheckout();
      }
    });
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.edittextSearchPlan = Utils.findRequiredViewAsType(source, R.id.edittextSearchPlan, "field 'edittextSearchPlan'", EditText.class);
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageViewInformation, "field 'imageViewInformation' and method 'setInformation'");
    target.imageViewInformation = Utils.castView(view, R.id.imageViewInformation, "field 'imageViewInformation'", ImageView.class);
    viewImageViewInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInformation();
      }
    });
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
    target.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btAddBasePack, "field 'btAddBasePack' and method 'getDetails'");
    target.btAddBasePack = Utils.castView(view, R.id.btAddBasePack, "field 'btAddBasePack'", Button.class);
    viewBtAddBasePack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDetails();
      }
    });
    target.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
    target.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBasePackSubscribe target = this.target;
    // Clearing target first makes any second unbind fail here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.buttonCheckout = null;
    target.txtDesc = null;
    target.edittextSearchPlan = null;
    target.etCustomerId = null;
    target.imageViewInformation = null;
    target.etCustomerName = null;
    target.lltCustomerName = null;
    target.btAddBasePack = null;
    target.lltButton = null;
    target.lltTop = null;

    // Removing the listeners stops the released views from calling back into the fragment.
    viewButtonCheckout.setOnClickListener(null);
    viewButtonCheckout = null;
    viewImageViewInformation.setOnClickListener(null);
    viewImageViewInformation = null;
    viewBtAddBasePack.setOnClickListener(null);
    viewBtAddBasePack = null;
  }
}
