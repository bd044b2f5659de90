/*
 * Connects the three text views of an expiry report row to the holder's fields, and clears them
 * again on unbind. The constructor looks up each id in the row view. It fails at once if an id is
 * missing or the view is not a TextView. ButterKnife.bind finds this class from the holder's
 * nested class name plus the _ViewBinding suffix, so the name must keep that form.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ExpiryReportAdapter$ViewHolderExpiryReport_ViewBinding implements Unbinder {
  private ExpiryReportAdapter.ViewHolderExpiryReport target;

  @UiThread
  public ExpiryReportAdapter$ViewHolderExpiryReport_ViewBinding(
      ExpiryReportAdapter.ViewHolderExpiryReport target, View source) {
    this.target = target;

    // The quoted description is what the lookup's exception names when the view is absent or of
    // the wrong type.
    target.tvCustomerId_Name = Utils.findRequiredViewAsType(source, R.id.tvCustomerId_Name, "field 'tvCustomerId_Name'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvExpiryDate, "field 'tvExpiryDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiryReportAdapter.ViewHolderExpiryReport target = this.target;
    // A second unbind throws because target is already null. The local copy lets the fields be
    // cleared after the shared reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerId_Name = null;
    target.tvProductName = null;
    target.tvExpiryDate = null;
  }
}
