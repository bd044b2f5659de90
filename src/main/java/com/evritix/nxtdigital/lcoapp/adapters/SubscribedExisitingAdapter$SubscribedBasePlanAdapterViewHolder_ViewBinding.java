/*
 * Binds the eight views of a subscribed base plan row holder to its fields by view id, and clears
 * those fields again on unbind. The constructor must run on the UI thread before the holder's
 * fields are read. unbind works once per binding: a second call throws IllegalStateException
 * because the stored target has already been set to null.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SubscribedExisitingAdapter$SubscribedBasePlanAdapterViewHolder_ViewBinding implements Unbinder {
  private SubscribedExisitingAdapter.SubscribedBasePlanAdapterViewHolder target;

  @UiThread
  public SubscribedExisitingAdapter$SubscribedBasePlanAdapterViewHolder_ViewBinding(
      SubscribedExisitingAdapter.SubscribedBasePlanAdapterViewHolder target, View source) {
    // Keeps the holder so that unbind can later clear the same fields it fills here.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.tvCustomerid = Utils.findRequiredViewAsType(source, R.id.tv_customerid, "field 'tvCustomerid'", TextView.class);
    target.tvContactId = Utils.findRequiredViewAsType(source, R.id.tv_contact_id, "field 'tvContactId'", TextView.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_productId, "field 'tvProductId'", TextView.class);
    target.tvPlanname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tvPlanname'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTariffperiod = Utils.findRequiredViewAsType(source, R.id.tv_tariffperiod, "field 'tvTariffperiod'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.llValidity = Utils.findRequiredViewAsType(source, R.id.ll_validity, "field 'llValidity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before the field is cleared, so the nulling below still reaches
    // the holder.
    SubscribedExisitingAdapter.SubscribedBasePlanAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    // Dropping the view references lets the inflated views be collected once the holder is
    // unbound.
    target.tvCustomerid = null;
    target.tvContactId = null;
    target.tvProductId = null;
    target.tvPlanname = null;
    target.tvStatus = null;
    target.tvTariffperiod = null;
    target.tvValidity = null;
    target.llValidity = null;
  }
}
