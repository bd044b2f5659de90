/*
 * Connects UpdateCustomerFragment's view fields to views in its layout by id, and routes taps on
 * nine views to the fragment's single onClick(View) handler. The constructor looks up each view,
 * checks its type and stores it on the fragment. For each clickable view it also keeps its own
 * reference and attaches a debouncing listener. unbind nulls the fragment's fields, detaches the
 * nine listeners and clears its own references. It may run only once, after binding.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class UpdateCustomerFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private UpdateCustomerFragment target;

  /**
   * One field per clickable view, kept apart from the fragment's fields so unbind can still reach
   * these views after nulling those fields.
   */
  private View submitClickView;

  private View idProofButtonClickView;

  private View idProofImageClickView;

  private View addressProofButtonClickView;

  private View addressProofImageClickView;

  private View crfButtonClickView;

  private View crfImageClickView;

  private View cancelClickView;

  private View updateClickView;

  @UiThread
  public UpdateCustomerFragment_ViewBinding(final UpdateCustomerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout has no view with that id or the view is
    // not of the stated type. Layout and field types must therefore change together.
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    // This pattern repeats for each clickable view: find it, cast it and store it on the fragment,
    // remember it here, then attach a listener.
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the one shared handler tells the views apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    target.lltPart1 = Utils.findRequiredViewAsType(source, R.id.lltPart1, "field 'lltPart1'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.spinnerTitle = Utils.findRequiredViewAsType(source, R.id.spinnerTitle, "field 'spinnerTitle'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    // The field name and the view id differ here, so renaming either must keep this pairing
    // intact.
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobileNo'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1, "field 'etAddress1'", EditText.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2, "field 'etAddress2'", EditText.class);
    // The ID-proof button and its image both forward to onClick; the address-proof and CRF pairs
    // below do the same.
    view = Utils.findRequiredView(source, R.id.btIdProof, "field 'btIdProof' and method 'onClick'");
    target.btIdProof = Utils.castView(view, R.id.btIdProof, "field 'btIdProof'", Button.class);
    idProofButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdProof, "field 'ivIdProof' and method 'onClick'");
    target.ivIdProof = Utils.castView(view, R.id.ivIdProof, "field 'ivIdProof'", ImageView.class);
    idProofImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btAddressProof, "field 'btAddressProof' and method 'onClick'");
    target.btAddressProof = Utils.castView(view, R.id.btAddressProof, "field 'btAddressProof'", Button.class);
    addressProofButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddressProof, "field 'ivAddressProof' and method 'onClick'");
    target.ivAddressProof = Utils.castView(view, R.id.ivAddressProof, "field 'ivAddressProof'", ImageView.class);
    addressProofImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCrf, "field 'btCrf' and method 'onClick'");
    target.btCrf = Utils.castView(view, R.id.btCrf, "field 'btCrf'", Button.class);
    crfButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrf, "field 'ivCrf' and method 'onClick'");
    target.ivCrf = Utils.castView(view, R.id.ivCrf, "field 'ivCrf'", ImageView.class);
    crfImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and Update also go through the same onClick handler.
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btUpdate, "field 'btUpdate' and method 'onClick'");
    target.btUpdate = Utils.castView(view, R.id.btUpdate, "field 'btUpdate'", Button.class);
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lltPart2 = Utils.findRequiredViewAsType(source, R.id.lltPart2, "field 'lltPart2'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // This local copy keeps the fragment reachable for the nulling below, even though this.target
    // has already been cleared.
    UpdateCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.etCustomerId = null;
    target.btSubmit = null;
    target.lltPart1 = null;
    target.tvTitle = null;
    target.spinnerTitle = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etMobileNo = null;
    target.etEmail = null;
    target.etAddress1 = null;
    target.etAddress2 = null;
    target.btIdProof = null;
    target.ivIdProof = null;
    target.btAddressProof = null;
    target.ivAddressProof = null;
    target.btCrf = null;
    target.ivCrf = null;
    target.btCancel = null;
    target.btUpdate = null;
    target.lltPart2 = null;
    target.llParent = null;

    // Detaching the listeners stops taps on any still-live view from reaching a fragment whose
    // fields are now null.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    idProofButtonClickView.setOnClickListener(null);
    idProofButtonClickView = null;
    idProofImageClickView.setOnClickListener(null);
    idProofImageClickView = null;
    addressProofButtonClickView.setOnClickListener(null);
    addressProofButtonClickView = null;
    addressProofImageClickView.setOnClickListener(null);
    addressProofImageClickView = null;
    crfButtonClickView.setOnClickListener(null);
    crfButtonClickView = null;
    crfImageClickView.setOnClickListener(null);
    crfImageClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
  }
}
