/*
 * Wires the four text views of one credit-history row into a
 * CreditHistoryAdapter.ViewHolderCreditHistory when the holder calls ButterKnife.bind. unbind
 * nulls them again and may run only once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class CreditHistoryAdapter$ViewHolderCreditHistory_ViewBinding implements Unbinder {
  private CreditHistoryAdapter.ViewHolderCreditHistory target;

  @UiThread
  public CreditHistoryAdapter$ViewHolderCreditHistory_ViewBinding(
      CreditHistoryAdapter.ViewHolderCreditHistory target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row lacks the id or the view is not a
    // TextView.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditHistoryAdapter.ViewHolderCreditHistory target = this.target;
    // A second unbind sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvStatus = null;
  }
}
