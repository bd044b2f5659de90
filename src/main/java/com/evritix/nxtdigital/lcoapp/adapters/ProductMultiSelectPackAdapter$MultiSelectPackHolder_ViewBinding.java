/*
 * Links each view field of a MultiSelectPackHolder to its view in a row layout, and can release
 * those links again. The constructor looks up every field by resource id inside the given source
 * view, checks each against the field's declared view class, and keeps the holder so that unbind
 * can null the same fields later. unbind may run once per binding; a second call throws because
 * the stored target is already null.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

/**
 * Implementing Unbinder gives the caller of the binding an object whose unbind releases the
 * holder's views.
 */
public final class ProductMultiSelectPackAdapter$MultiSelectPackHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here. unbind sets it to null, and that null also marks the
   * binding as already released.
   */
  private ProductMultiSelectPackAdapter.MultiSelectPackHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing from source or the
   * view has another class. The quoted description names the holder field, not the id, so the
   * error points at that field. The row layout must therefore contain every id below.
   */
  @UiThread
  public ProductMultiSelectPackAdapter$MultiSelectPackHolder_ViewBinding(
      ProductMultiSelectPackAdapter.MultiSelectPackHolder target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(
        source, R.id.tvProductName, "field 'tvProductName'",
            TextView.class
    );
    // Field names and ids differ in form; for example, tvProductId reads R.id.tv_productId and
    // tvLcoprice reads R.id.tv_lcoprice.
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_productId, "field 'tvProductId'",
            TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'",
            TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'",
            TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'",
            TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'",
            RadioButton.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProductType'",
            TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvPlantype = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tvPlantype'",
            TextView.class);
    target.tvPlancode = Utils.findRequiredViewAsType(source, R.id.tv_plancode, "field 'tvPlancode'",
            TextView.class);
    target.tvChannelCount = Utils.findRequiredViewAsType(source, R.id.tv_channelcount, "field 'tvChannelCount'",
            TextView.class);
    target.llChannelCount = Utils.findRequiredViewAsType(
        source, R.id.ll_channel_count, "field 'llChannelCount'",
            LinearLayout.class
    );
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'",
            LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.llNcfprice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfprice'",
            LinearLayout.class);
    target.textViewTariffPeriod = Utils.findRequiredViewAsType(
        source, R.id.textViewTariffPeriod, "field 'textViewTariffPeriod'",
            TextView.class
    );
    target.tvTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tv_tariff_period, "field 'tvTariffPeriod'",
            TextView.class);
    target.llMrp = Utils.findRequiredViewAsType(source, R.id.ll_mrp, "field 'llMrp'", LinearLayout.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'",
            LinearLayout.class);
    target.llValidity = Utils.findRequiredViewAsType(source, R.id.ll_validity, "field 'llValidity'",
            LinearLayout.class);
    target.llTariff = Utils.findRequiredViewAsType(source, R.id.ll_tariff, "field 'llTariff'",
            LinearLayout.class);
    target.tvMrp = Utils.findRequiredViewAsType(source, R.id.tv_mrpPrice, "field 'tvMrp'", TextView.class);
    // tvContactId is bound to R.id.tv_contract, and its description string uses the field name as
    // it stands.
    target.tvContactId = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContactId'",
            TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'",
            TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the holder to a local first, so the check and all the nulling below work on one
    // reference even after the field is cleared.
    ProductMultiSelectPackAdapter.MultiSelectPackHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views means a repeat call stops at the check above and throws.
    this.target = null;

    // Each field nulled here matches one assigned in the constructor, so the holder keeps no view
    // references after unbind.
    target.tvProductName = null;
    target.tvProductId = null;
    target.tvLcoprice = null;
    target.tvTax = null;
    target.tvNcfprice = null;
    target.tvTotalPrice = null;
    target.radioButton = null;
    target.tvProductType = null;
    target.checkBox = null;
    target.tvPlantype = null;
    target.tvPlancode = null;
    target.tvChannelCount = null;
    target.llChannelCount = null;
    target.llPrice = null;
    target.llTax = null;
    target.llNcfprice = null;
    target.textViewTariffPeriod = null;
    target.tvTariffPeriod = null;
    target.llMrp = null;
    target.llContract = null;
    target.llValidity = null;
    target.llTariff = null;
    target.tvMrp = null;
    target.tvContactId = null;
    target.tvValidity = null;
    target.tvPrice = null;
  }
}
