/*
 * Wires a ProfileFragment to the views of a layout and routes clicks on three of them to the
 * fragment's onClick. The constructor looks up each view by id, casts it to the field's type and
 * stores it in the fragment. For the three clickable views it also keeps its own reference and
 * attaches a listener. unbind() undoes all of this once: it clears the fragment's fields and
 * detaches the listeners.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() sets it to null; a null here marks the binding as
   * already cleared.
   */
  private ProfileFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind() can remove their
   * listeners after it has nulled the fragment's fields.
   */
  private View tvChangePasswordView;

  private View btUpdateView;

  private View btVerifyOtpView;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable views, since each needs both a field assignment and a
    // listener.
    View view;
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.tvLcoIdProfile = Utils.findRequiredViewAsType(source, R.id.tvLcoIdProfile, "field 'tvLcoIdProfile'", TextView.class);
    target.etLcoId = Utils.findRequiredViewAsType(source, R.id.etLcoId, "field 'etLcoId'", EditText.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // The description names both the field and the method. A missing id then fails with a message
    // that shows which binding needed it.
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
    tvChangePasswordView = view;
    // All three listeners call the same target.onClick and pass the clicked view, so one handler
    // serves the change-password text, the update button and the OTP button. The debouncing base
    // class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the constructor's target parameter rather than the field, so it is not affected
        // when unbind() nulls the field.
        target.onClick(clicked);
      }
    });
    target.llLcoHeader = Utils.findRequiredViewAsType(source, R.id.llLcoHeader, "field 'llLcoHeader'", LinearLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmNewPassword, "field 'etConfirmNewPassword'", EditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btUpdate, "field 'btUpdate' and method 'onClick'");
    target.btUpdate = Utils.castView(view, R.id.btUpdate, "field 'btUpdate'", Button.class);
    btUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lltProfile = Utils.findRequiredViewAsType(source, R.id.lltProfile, "field 'lltProfile'", LinearLayout.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btVerifyOtp, "field 'btVerifyOtp' and method 'onClick'");
    target.btVerifyOtp = Utils.castView(view, R.id.btVerifyOtp, "field 'btVerifyOtp'", Button.class);
    btVerifyOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lltOtp = Utils.findRequiredViewAsType(source, R.id.lltOtp, "field 'lltOtp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind() throws here, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later step throws, the binding already
    // counts as unbound.
    this.target = null;

    // Nulling every view field lets the fragment drop its references to this layout's views.
    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.tvLcoIdProfile = null;
    target.etLcoId = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPostalCode = null;
    target.etAddress = null;
    target.etMobile = null;
    target.etEmail = null;
    target.tvChangePassword = null;
    target.llLcoHeader = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.llPassword = null;
    target.btUpdate = null;
    target.lltProfile = null;
    target.etOtp = null;
    target.btVerifyOtp = null;
    target.lltOtp = null;

    // Each listener holds the fragment through its captured target, so removing the listeners
    // breaks the views' link back to the fragment.
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
    btVerifyOtpView.setOnClickListener(null);
    btVerifyOtpView = null;
  }
}
