/*
 * Connects CreateCustomerFragment's annotated fields to views in its layout: 28 fields in all,
 * covering layouts, text fields, spinners, buttons and image views. Nine of these views get a
 * click listener, and each calls the single onClick(View) method with the view that was clicked,
 * so the fragment must tell them apart by the view it receives. The constructor does all lookups,
 * and any missing id or wrong type throws right away. unbind nulls every field and removes the
 * nine listeners, and may run only once.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class CreateCustomerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind checks it to reject a second call.
   */
  private CreateCustomerFragment target;

  /**
   * The nine view fields hold each clickable view, so unbind can clear its listener without
   * relying on the target's fields, which it has already nulled by then.
   */
  private View btProceedView;

  private View btAddressProofView;

  private View btCrfView;

  private View ivIdProofView;

  private View btIdProofView;

  private View ivCrfView;

  private View etDobView;

  private View ivAddressProofView;

  private View btCreateView;

  @UiThread
  public CreateCustomerFragment_ViewBinding(final CreateCustomerFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched once with a message naming both the field and onClick, then cast
    // separately, so a wrong type is reported against the field.
    view = Utils.findRequiredView(source, R.id.btProceed, "field 'btProceed' and method 'onClick'");
    target.btProceed = Utils.castView(view, R.id.btProceed, "field 'btProceed'", Button.class);
    btProceedView = view;
    // The debouncing listener drops a rapid repeat click; the clicked view is passed through
    // unchanged, which is how onClick tells this button from the other eight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields are only looked up and cast, with no listener; each throws if its id is absent
    // or its type differs from the field's.
    target.lltPart1 = Utils.findRequiredViewAsType(source, R.id.lltPart1, "field 'lltPart1'", LinearLayout.class);
    target.etSerialNo = Utils.findRequiredViewAsType(source, R.id.etSerialNo, "field 'etSerialNo'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etDistrict = Utils.findRequiredViewAsType(source, R.id.etDistrict, "field 'etDistrict'", EditText.class);
    // Spinners are bound like the text fields, with no selection listener attached here.
    target.spinnerArea = Utils.findRequiredViewAsType(source, R.id.spinnerArea, "field 'spinnerArea'", Spinner.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1, "field 'etAddress1'", EditText.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2, "field 'etAddress2'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.spinnerTitle = Utils.findRequiredViewAsType(source, R.id.spinnerTitle, "field 'spinnerTitle'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    // This EditText also gets a click listener, so a tap on it reaches the same onClick as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.etDob, "field 'etDob' and method 'onClick'");
    target.etDob = Utils.castView(view, R.id.etDob, "field 'etDob'", EditText.class);
    etDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spinnerCustomerType = Utils.findRequiredViewAsType(source, R.id.spinnerCustomerType, "field 'spinnerCustomerType'", Spinner.class);
    target.spinnerSwProduct = Utils.findRequiredViewAsType(source, R.id.spinnerSwProduct, "field 'spinnerSwProduct'", Spinner.class);
    target.spinnerHwProduct = Utils.findRequiredViewAsType(source, R.id.spinnerHwProduct, "field 'spinnerHwProduct'", Spinner.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // From here the views are clicked in pairs of a button and an image view, and each of the six
    // is bound separately to the shared onClick.
    view = Utils.findRequiredView(source, R.id.btIdProof, "field 'btIdProof' and method 'onClick'");
    target.btIdProof = Utils.castView(view, R.id.btIdProof, "field 'btIdProof'", Button.class);
    btIdProofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // An image view is made clickable here the same way as a button, so onClick receives ImageView
    // instances as well.
    view = Utils.findRequiredView(source, R.id.ivIdProof, "field 'ivIdProof' and method 'onClick'");
    target.ivIdProof = Utils.castView(view, R.id.ivIdProof, "field 'ivIdProof'", ImageView.class);
    ivIdProofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btAddressProof, "field 'btAddressProof' and method 'onClick'");
    target.btAddressProof = Utils.castView(view, R.id.btAddressProof, "field 'btAddressProof'", Button.class);
    btAddressProofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddressProof, "field 'ivAddressProof' and method 'onClick'");
    target.ivAddressProof = Utils.castView(view, R.id.ivAddressProof, "field 'ivAddressProof'", ImageView.class);
    ivAddressProofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCrf, "field 'btCrf' and method 'onClick'");
    target.btCrf = Utils.castView(view, R.id.btCrf, "field 'btCrf'", Button.class);
    btCrfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrf, "field 'ivCrf' and method 'onClick'");
    target.ivCrf = Utils.castView(view, R.id.ivCrf, "field 'ivCrf'", ImageView.class);
    ivCrfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last clickable view; like the other eight it forwards to onClick(v) rather than to a
    // method of its own.
    view = Utils.findRequiredView(source, R.id.btCreate, "field 'btCreate' and method 'onClick'");
    target.btCreate = Utils.castView(view, R.id.btCreate, "field 'btCreate'", Button.class);
    btCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Layouts are looked up last, but the order does not matter, because each lookup depends only
    // on the source view.
    target.lltPart2 = Utils.findRequiredViewAsType(source, R.id.lltPart2, "field 'lltPart2'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCustomerFragment target = this.target;
    // A second unbind throws an IllegalStateException, so the fragment must call it exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, the clickable ones included, is nulled, so the fragment must not touch
    // these views after unbind.
    target.btProceed = null;
    target.lltPart1 = null;
    target.etSerialNo = null;
    target.etPostalCode = null;
    target.etState = null;
    target.etDistrict = null;
    target.spinnerArea = null;
    target.etAddress1 = null;
    target.etAddress2 = null;
    target.tvTitle = null;
    target.spinnerTitle = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etDob = null;
    target.spinnerCustomerType = null;
    target.spinnerSwProduct = null;
    target.spinnerHwProduct = null;
    target.etMobile = null;
    target.etEmail = null;
    target.btIdProof = null;
    target.ivIdProof = null;
    target.btAddressProof = null;
    target.ivAddressProof = null;
    target.btCrf = null;
    target.ivCrf = null;
    target.btCreate = null;
    target.lltPart2 = null;
    target.llParent = null;

    // Each of the nine listeners is cleared before its reference is dropped, so none of these
    // views keeps calling into the fragment.
    btProceedView.setOnClickListener(null);
    btProceedView = null;
    etDobView.setOnClickListener(null);
    etDobView = null;
    btIdProofView.setOnClickListener(null);
    btIdProofView = null;
    ivIdProofView.setOnClickListener(null);
    ivIdProofView = null;
    btAddressProofView.setOnClickListener(null);
    btAddressProofView = null;
    ivAddressProofView.setOnClickListener(null);
    ivAddressProofView = null;
    btCrfView.setOnClickListener(null);
    btCrfView = null;
    ivCrfView.setOnClickListener(null);
    ivCrfView = null;
    btCreateView.setOnClickListener(null);
    btCreateView = null;
  }
}
