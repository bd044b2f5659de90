/*
 * Copies the string resources used by PayBoxModelImpl into its public fields. The Context
 * constructor does the work, the View variant uses the view's context, and unbind is empty because
 * only strings are set.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;

public class PayBoxModelImpl_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public PayBoxModelImpl_ViewBinding(PayBoxModelImpl target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public PayBoxModelImpl_ViewBinding(PayBoxModelImpl target, Context context) {
    Resources res = context.getResources();
    // Some fields take resources with different names: error_lcoid reads error_valid_lcoid,
    // error_boxtype reads error_valid_boxtype, and error_valid_model reads error_enter_model.
    target.error_details = res.getString(R.string.error_details);
    target.error_lcoid = res.getString(R.string.error_valid_lcoid);
    target.error_boxtype = res.getString(R.string.error_valid_boxtype);
    target.error_valid_payment_type = res.getString(R.string.error_valid_payment_type);
    target.error_valid_quantity = res.getString(R.string.error_valid_quantity);
    target.error_min_quantity = res.getString(R.string.error_min_quantity);
    target.error_valid_model = res.getString(R.string.error_enter_model);
    target.error_valid_total_price = res.getString(R.string.error_valid_total_price);
    target.select_box_type = res.getString(R.string.select_box_type);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
