/*
 * Assigns SubscribeActivity's public view fields from views found under a root view and routes
 * clicks on the subscribe button to buttonSubscribe; unbind reverses both. Each Utils lookup fails
 * when the id is absent or the view has the wrong type, and the description string names the field
 * in that error.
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

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  private View subscribeButtonView;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonSubscribe'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    // Keeps the button view so that unbind can remove its click listener.
    subscribeButtonView = view;
    // The listener's doClick forwards each accepted click to buttonSubscribe.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonSubscribe();
      }
    });
    target.subscribeContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_container, "field 'subscribeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.tvTotalAmount = null;
    target.button = null;
    target.subscribeContainer = null;

    // Removes the listener so that the button no longer holds a reference to the activity.
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
  }
}
