/*
 * Connects the row views of ProductSingleSelectionPackAdapter's ViewHolder to its seventeen public
 * fields and releases them again. The constructor looks up each view under the given row by
 * resource id and casts it to the field's type. Calling unbind later sets every one of those
 * fields back to null, and it can run only once for a given binding.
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

public class ProductSingleSelectionPackAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private ProductSingleSelectionPackAdapter.ViewHolder target;

  @UiThread
  public ProductSingleSelectionPackAdapter$ViewHolder_ViewBinding(
      ProductSingleSelectionPackAdapter.ViewHolder target, View source) {
    // Kept so that unbind can later clear this same holder's fields.
    this.target = target;

    // Every lookup is required. If the id is absent from the row, or the view there is not of the
    // stated type, ButterKnife throws with the quoted field name in its message. Ids differ in
    // form from field names (tv_productId for tvProductId), so renaming a layout id means changing
    // both this line and the matching @BindView annotation.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_productId, "field 'tvProductId'", TextView.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProductType'", TextView.class);
    target.tvBBPrice = Utils.findRequiredViewAsType(source, R.id.tv_bbprice, "field 'tvBBPrice'", TextView.class);
    target.tvLcoPrice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tvLcoPrice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvNcfPrice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tvNcfPrice'", TextView.class);
    target.llNcfPrice = Utils.findRequiredViewAsType(source, R.id.ll_ncfprice, "field 'llNcfPrice'", LinearLayout.class);
    target.llBBPrice = Utils.findRequiredViewAsType(source, R.id.ll_bbprice, "field 'llBBPrice'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llLcoPrice = Utils.findRequiredViewAsType(source, R.id.ll_lco_price, "field 'llLcoPrice'", LinearLayout.class);
    target.llLcoTax = Utils.findRequiredViewAsType(source, R.id.ll_lcotax, "field 'llLcoTax'", LinearLayout.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.lltotalprice, "field 'llTotalPrice'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.textViewTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tv_tariff_period, "field 'textViewTariffPeriod'", TextView.class);
    target.ChannelCount = Utils.findRequiredViewAsType(source, R.id.tv_channelcount, "field 'ChannelCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local so that its fields can still be cleared after this.target is
    // set to null below.
    ProductSingleSelectionPackAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the holder outlive its views without keeping them reachable.
    target.tvProductName = null;
    target.radioBtn = null;
    target.tvProductId = null;
    target.tvProductType = null;
    target.tvBBPrice = null;
    target.tvLcoPrice = null;
    target.tvTax = null;
    target.tvNcfPrice = null;
    target.llNcfPrice = null;
    target.llBBPrice = null;
    target.tvTotal = null;
    target.llLcoPrice = null;
    target.llLcoTax = null;
    target.llTotalPrice = null;
    target.checkBox = null;
    target.textViewTariffPeriod = null;
    target.ChannelCount = null;
  }
}
