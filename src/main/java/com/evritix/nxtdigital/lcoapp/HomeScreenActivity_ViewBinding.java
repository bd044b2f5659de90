/*
 * Binds six views of HomeScreenActivity into its fields: the LCO id text, the credit balance
 * title, the credit balance value, its progress bar, the frame container and the drawer layout. No
 * click listeners are attached. Each view must exist with the expected type, or binding fails.
 * unbind sets each field back to null, and a second call throws IllegalStateException.
 */
package com.evritix.nxtdigital.lcoapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeScreenActivity_ViewBinding implements Unbinder {
  private HomeScreenActivity target;

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target) {
    // Looks the views up under the window's decor view, so the layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target, View source) {
    this.target = target;

    target.tvLcoId = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoId'", TextView.class);
    target.tv_credit_balance_title = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tv_credit_balance_title'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pb_credit_balance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pb_credit_balance'", ProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding cannot be reused after unbinding.
    this.target = null;

    target.tvLcoId = null;
    target.tv_credit_balance_title = null;
    target.tvCreditBalance = null;
    target.pb_credit_balance = null;
    target.container = null;
    target.drawerLayout = null;
  }
}
