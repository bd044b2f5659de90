/*
 * Finds each of the seventeen views of a ViewHolderReconnect row by id inside the given root view
 * and stores it in the matching public field of that holder. unbind() later sets every one of
 * those fields back to null. The target reference is the only state kept, and it allows exactly
 * one unbind() per binding.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ProductMultiSelectPack$ViewHolderReconnect_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this instance fills. It becomes null on the first unbind(), which is
   * how a second call is detected.
   */
  private ProductMultiSelectPack.ViewHolderReconnect target;

  /**
   * Runs on the UI thread. Every lookup must succeed, or construction fails before the holder is
   * used.
   */
  @UiThread
  public ProductMultiSelectPack$ViewHolderReconnect_ViewBinding(
      ProductMultiSelectPack.ViewHolderReconnect target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, when the id
    // is absent from the row layout or the view has another class. A layout that lacks any of
    // these ids therefore fails here and never leaves a null field.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_productId, "field 'tvProductId'", TextView.class);
    target.tvLcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoprice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfprice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfprice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProductType'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvPlantype = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tvPlantype'", TextView.class);
    target.tvPlancode = Utils.findRequiredViewAsType(source, R.id.tv_plancode, "field 'tvPlancode'", TextView.class);
    target.tvChannelCount = Utils.findRequiredViewAsType(source, R.id.tv_channelcount, "field 'tvChannelCount'", TextView.class);
    target.llChannelCount = Utils.findRequiredViewAsType(source, R.id.ll_channel_count, "field 'llChannelCount'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.llNcfprice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfprice'", LinearLayout.class);
    target.tvTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tv_tariff_period, "field 'tvTariffPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and this.target is nulled before the fields are cleared. Any
    // later call then reaches the null check and throws instead of clearing again.
    ProductMultiSelectPack.ViewHolderReconnect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the holder stop pointing at views of a layout it no longer
    // owns.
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
    target.tvTariffPeriod = null;
  }
}
