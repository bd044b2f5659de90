/*
 * Finds the six views of the customer list layout by id and stores them in the fragment's bound
 * fields, failing with a message naming the field if a view is missing or has the wrong type.
 * unbind sets those fields back to null and can run only once.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class CustomerListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private CustomerListFragment target;

  @UiThread
  public CustomerListFragment_ViewBinding(CustomerListFragment target, View source) {
    this.target = target;

    target.rvCustomer = Utils.findRequiredViewAsType(source, R.id.rvCustomer, "field 'rvCustomer'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.bt_go, "field 'btnGo'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListFragment target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.rvCustomer = null;
    target.tvNoData = null;
    target.btnGo = null;
    target.swipeRefreshLayout = null;
    target.et_search = null;
    target.ll_search = null;
  }
}
