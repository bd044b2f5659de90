/*
 * Connects a PayBoxFragment to its inflated layout. The constructor finds five views by id and
 * assigns them to the fragment's fields. It routes clicks on the buy button to the fragment's
 * buy() and copies two string resources onto the fragment. unbind() resets the view fields and
 * removes the button's listener, and it may run only once per binding.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class PayBoxFragment_ViewBinding implements Unbinder {
  private PayBoxFragment target;

  /**
   * Kept so unbind() can detach the click listener from the buy button.
   */
  private View btBuyView;

  @UiThread
  public PayBoxFragment_ViewBinding(PayBoxFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.spinnerBoxType = Utils.findRequiredViewAsType(source, R.id.spinnerBoxType, "field 'spinnerBoxType'", Spinner.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.etModel, "field 'etModel'", EditText.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'etQuantity'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btBuy, "method 'buy'");
    btBuyView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps reach buy() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buy();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // These strings stay on the fragment after unbind(), which resets only the view fields.
    target.pg_fetching = res.getString(R.string.pg_fetching);
    target.totalPriceValue = res.getString(R.string.total_price_value);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBoxFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerBoxType = null;
    target.etModel = null;
    target.etQuantity = null;
    target.etComment = null;
    target.tvTotalPrice = null;

    // The anonymous listener captures the fragment, so removing it drops the button's reference to
    // it.
    btBuyView.setOnClickListener(null);
    btBuyView = null;
  }
}
