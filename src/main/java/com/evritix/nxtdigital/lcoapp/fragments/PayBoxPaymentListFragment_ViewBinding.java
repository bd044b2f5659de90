/*
 * Connects a PayBoxPaymentListFragment to its layout by finding the swipe-refresh container, the
 * RecyclerView, the no-data text and the progress bar by id and storing them in the fragment's
 * fields. unbind() sets those fields back to null and may be called only once, because it clears
 * the stored target.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class PayBoxPaymentListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind() and checked there to reject a repeated call.
   */
  private PayBoxPaymentListFragment target;

  @UiThread
  public PayBoxPaymentListFragment_ViewBinding(PayBoxPaymentListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type, naming the field
    // in its message.
    target.srlPayment = Utils.findRequiredViewAsType(source, R.id.srlPayment, "field 'srlPayment'", SwipeRefreshLayout.class);
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rvPayment, "field 'rvPayment'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBoxPaymentListFragment target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlPayment = null;
    target.rvPayment = null;
    target.tvNoData = null;
    target.pb = null;
  }
}
