/*
 * Copies each error string resource into the matching public field of a CAFModelImpl. The Context
 * constructor does the work, the View variant uses the view's context, and unbind has nothing to
 * release because only strings are set.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;

public class CAFModelImpl_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public CAFModelImpl_ViewBinding(CAFModelImpl target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public CAFModelImpl_ViewBinding(CAFModelImpl target, Context context) {
    // Each field is assigned once from this context's Resources, so the strings follow that
    // context's locale and configuration at bind time.
    Resources res = context.getResources();
    target.error_customer_id = res.getString(R.string.error_customer_id);
    target.error_address_proof = res.getString(R.string.error_address_proof);
    target.error_id_proof = res.getString(R.string.error_id_proof);
    target.error_residential_proof = res.getString(R.string.error_residential_proof);
    target.error_residing_date = res.getString(R.string.error_residing_date);
    target.error_subscriber_category = res.getString(R.string.error_subscriber_category);
    target.error_subscriber_category_name = res.getString(R.string.error_subscriber_category_name);
    target.error_payment_mode = res.getString(R.string.error_payment_mode);
    target.error_cheque_amount = res.getString(R.string.error_cheque_amount);
    target.error_valid_cheque_amount = res.getString(R.string.error_valid_cheque_amount);
    target.error_cheque_date = res.getString(R.string.error_cheque_date);
    target.error_cheque_number = res.getString(R.string.error_cheque_number);
    target.error_bank_name = res.getString(R.string.error_bank_name);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
