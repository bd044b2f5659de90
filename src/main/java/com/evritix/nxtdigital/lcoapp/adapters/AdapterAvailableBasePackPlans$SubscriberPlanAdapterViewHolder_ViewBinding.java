/*
 * Binds the child views of a base-pack plan row to the public fields of
 * AdapterAvailableBasePackPlans.SubscriberPlanAdapterViewHolder, looking each one up by id in the
 * row view. unbind later nulls those fields and the kept target, and it may run only once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class AdapterAvailableBasePackPlans$SubscriberPlanAdapterViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AdapterAvailableBasePackPlans.SubscriberPlanAdapterViewHolder target;

  @UiThread
  public AdapterAvailableBasePackPlans$SubscriberPlanAdapterViewHolder_ViewBinding(
      AdapterAvailableBasePackPlans.SubscriberPlanAdapterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the row or the view is
    // not of the given class.
    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'planName'", TextView.class);
    target.productID = Utils.findRequiredViewAsType(source, R.id.product_id, "field 'productID'", TextView.class);
    target.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    // R.id.totalLcoPrice, R.id.lcoPrice and R.id.lcoprice are three distinct ids, bound to three
    // different fields.
    target.totalLcoPrice = Utils.findRequiredViewAsType(source, R.id.totalLcoPrice, "field 'totalLcoPrice'", TextView.class);
    target.lcoPrice = Utils.findRequiredViewAsType(source, R.id.lcoPrice, "field 'lcoPrice'", TextView.class);
    target.ncfPrice = Utils.findRequiredViewAsType(source, R.id.ncfPrice, "field 'ncfPrice'", TextView.class);
    // The field totalTaxPrice comes from the view with id taxPrice.
    target.totalTaxPrice = Utils.findRequiredViewAsType(source, R.id.taxPrice, "field 'totalTaxPrice'", TextView.class);
    target.lcoprice = Utils.findRequiredViewAsType(source, R.id.lcoprice, "field 'lcoprice'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.msoprice = Utils.findRequiredViewAsType(source, R.id.msoprice, "field 'msoprice'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAvailableBasePackPlans.SubscriberPlanAdapterViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the holder outlive its views without keeping them alive.
    target.planName = null;
    target.productID = null;
    target.productType = null;
    target.period = null;
    target.totalLcoPrice = null;
    target.lcoPrice = null;
    target.ncfPrice = null;
    target.totalTaxPrice = null;
    target.lcoprice = null;
    target.radioButton = null;
    target.msoprice = null;
    target.checkBox = null;
  }
}
