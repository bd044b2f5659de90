/*
 * Binds the confirm screen's list, total text, button and container into the activity's public
 * fields, and routes button taps to buttonSubscribe through a debouncing click listener. unbind
 * clears those fields and the listener, and a second unbind throws.
 */
package com.evritix.nxtdigital.lcoapp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmDetailsCustomerOrder_ViewBinding implements Unbinder {
  private ConfirmDetailsCustomerOrder target;

  private View viewButton;

  @UiThread
  public ConfirmDetailsCustomerOrder_ViewBinding(ConfirmDetailsCustomerOrder target) {
    // Uses the window's decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDetailsCustomerOrder_ViewBinding(final ConfirmDetailsCustomerOrder target,
      View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonSubscribe'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    // The button view is kept so that unbind can remove its click listener later.
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonSubscribe();
      }
    });
    target.subscribeContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_container, "field 'subscribeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDetailsCustomerOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the exception above instead of
    // touching the views again.
    this.target = null;

    target.rView = null;
    target.tvTotalAmount = null;
    target.button = null;
    target.subscribeContainer = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
