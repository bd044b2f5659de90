/*
 * Binds a SubscribeAdpter.ViewHolder to its inflated item. The constructor looks up eight views by
 * id into the holder's fields. unbind nulls them again and clears target, which makes a second
 * call fail.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SubscribeAdpter$ViewHolder_ViewBinding implements Unbinder {
  private SubscribeAdpter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws, naming the quoted field, if an id is missing from source
   * or belongs to another view class. For example, button_remove_item must resolve to a Button.
   */
  @UiThread
  public SubscribeAdpter$ViewHolder_ViewBinding(SubscribeAdpter.ViewHolder target, View source) {
    this.target = target;

    target.tv_planname = Utils.findRequiredViewAsType(source, R.id.tv_planname, "field 'tv_planname'", TextView.class);
    target.tv_lcoprice = Utils.findRequiredViewAsType(source, R.id.tv_lcoprice, "field 'tv_lcoprice'", TextView.class);
    target.tv_expiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tv_expiry'", TextView.class);
    target.tv_ncfPRice = Utils.findRequiredViewAsType(source, R.id.tv_ncfprice, "field 'tv_ncfPRice'", TextView.class);
    target.llNcf = Utils.findRequiredViewAsType(source, R.id.ll_ncf, "field 'llNcf'", LinearLayout.class);
    target.llTotalNcf = Utils.findRequiredViewAsType(source, R.id.ll_total_ncf, "field 'llTotalNcf'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalPrice'", TextView.class);
    target.btnRemoveItem = Utils.findRequiredViewAsType(source, R.id.button_remove_item, "field 'btnRemoveItem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is taken into a local and the field is nulled first, so a repeat unbind throws
    // IllegalStateException.
    SubscribeAdpter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_planname = null;
    target.tv_lcoprice = null;
    target.tv_expiry = null;
    target.tv_ncfPRice = null;
    target.llNcf = null;
    target.llTotalNcf = null;
    target.tvTotalPrice = null;
    target.btnRemoveItem = null;
  }
}
