/*
 * Binds the retrack screen's views for ButterKnife. The constructor looks up each id in the
 * inflated layout, assigns the view to the matching public field of the fragment, and routes
 * submit clicks to its onClick. unbind undoes this: it nulls the fields, detaches the listener and
 * marks the binding used, so a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class RetrackFragment_ViewBinding implements Unbinder {
  private RetrackFragment target;

  /**
   * Kept apart from target.btSubmit so that unbind can still remove the listener after the
   * fragment's fields are nulled.
   */
  private View viewBtSubmit;

  @UiThread
  public RetrackFragment_ViewBinding(final RetrackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text describes the field in that error.
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.etHardwareSerialNo = Utils.findRequiredViewAsType(source, R.id.etHardwareSerialNo, "field 'etHardwareSerialNo'", EditText.class);
    // One lookup serves both the button field and the click listener; castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrackFragment target = this.target;
    // this.target is nulled on the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.etHardwareSerialNo = null;
    target.btSubmit = null;

    // Detaching the listener drops the view's reference to the fragment through the anonymous
    // class.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
