/*
 * Binds a SubScriberCornerSubPaymentAdapter.ViewHolder to its item view. The constructor looks up
 * thirty-seven views by id and stores them in the holder's public fields, and unbind releases them
 * again. The views are eighteen pairs of TextViews, each pairing a label field that starts with
 * tvTag with its value field, plus one CardView for the whole item. The binding keeps the holder
 * in target between the two calls. A null target marks the bindings as cleared, so unbind can run
 * only once.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SubScriberCornerSubPaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, which is what makes a second
   * unbind throw.
   */
  private SubScriberCornerSubPaymentAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, because it reads views out of source. Each lookup uses
   * Utils.findRequiredViewAsType, which throws an exception naming the quoted field when the id is
   * absent from source or the view is not of the given class. So a layout change that drops or
   * retypes one of these ids fails when the holder is built, instead of leaving a null field.
   */
  @UiThread
  public SubScriberCornerSubPaymentAdapter$ViewHolder_ViewBinding(
      SubScriberCornerSubPaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    // The ids come in label/value pairs, for example tv_tag_idactivation labels tv_idactivation.
    // Value ids must match the layout exactly as written, including suffixes such as _payemtns,
    // _paymnets and _payemnts.
    target.tvTagIdactivation = Utils.findRequiredViewAsType(source, R.id.tv_tag_idactivation, "field 'tvTagIdactivation'", TextView.class);
    target.idactivation = Utils.findRequiredViewAsType(source, R.id.tv_idactivation, "field 'idactivation'", TextView.class);
    target.tvTagInitandroid = Utils.findRequiredViewAsType(source, R.id.tv_tag_initandroid, "field 'tvTagInitandroid'", TextView.class);
    target.initatorid = Utils.findRequiredViewAsType(source, R.id.tv_initandroid, "field 'initatorid'", TextView.class);
    target.tvTagCustomerid = Utils.findRequiredViewAsType(source, R.id.tv_tag_customerid, "field 'tvTagCustomerid'", TextView.class);
    target.customerid = Utils.findRequiredViewAsType(source, R.id.tv_customerid_payments, "field 'customerid'", TextView.class);
    target.tvTagProductid = Utils.findRequiredViewAsType(source, R.id.tv_tag_productid, "field 'tvTagProductid'", TextView.class);
    target.productid = Utils.findRequiredViewAsType(source, R.id.tv_productid_payemtns, "field 'productid'", TextView.class);
    target.tvTagActivationstatus = Utils.findRequiredViewAsType(source, R.id.tv_tag_activationstatus, "field 'tvTagActivationstatus'", TextView.class);
    target.activtionstatus = Utils.findRequiredViewAsType(source, R.id.tv_activationstatus_payments, "field 'activtionstatus'", TextView.class);
    target.tvTagActivationtype = Utils.findRequiredViewAsType(source, R.id.tv_tag_activationtype, "field 'tvTagActivationtype'", TextView.class);
    target.activationtype = Utils.findRequiredViewAsType(source, R.id.tv_activationtype_payments, "field 'activationtype'", TextView.class);
    target.tvTagExpiry = Utils.findRequiredViewAsType(source, R.id.tv_tag_expiry, "field 'tvTagExpiry'", TextView.class);
    target.expiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry_payments, "field 'expiry'", TextView.class);
    target.tvTagInitatortype = Utils.findRequiredViewAsType(source, R.id.tv_tag_initatortype, "field 'tvTagInitatortype'", TextView.class);
    target.initiatortype = Utils.findRequiredViewAsType(source, R.id.tv_initatortype_payments, "field 'initiatortype'", TextView.class);
    target.tvTagTarrifperiod = Utils.findRequiredViewAsType(source, R.id.tv_tag_tarrifperiod, "field 'tvTagTarrifperiod'", TextView.class);
    target.tarriffperiod = Utils.findRequiredViewAsType(source, R.id.tv_tariffperiod_payments, "field 'tarriffperiod'", TextView.class);
    target.tvTagProctname = Utils.findRequiredViewAsType(source, R.id.tv_tag_proctname, "field 'tvTagProctname'", TextView.class);
    target.productname = Utils.findRequiredViewAsType(source, R.id.tv_productname_payments, "field 'productname'", TextView.class);
    target.tvTagContractid = Utils.findRequiredViewAsType(source, R.id.tv_tag_contractid, "field 'tvTagContractid'", TextView.class);
    target.contractid = Utils.findRequiredViewAsType(source, R.id.tv_contractid_paymnets, "field 'contractid'", TextView.class);
    target.tvTagErrorcode = Utils.findRequiredViewAsType(source, R.id.tv_tag_errorcode, "field 'tvTagErrorcode'", TextView.class);
    target.errorCode = Utils.findRequiredViewAsType(source, R.id.tv_errorcode_payments, "field 'errorCode'", TextView.class);
    target.tvTagProducttypename = Utils.findRequiredViewAsType(source, R.id.tv_tag_producttypename, "field 'tvTagProducttypename'", TextView.class);
    target.producttypename = Utils.findRequiredViewAsType(source, R.id.tv_producttypename_payments, "field 'producttypename'", TextView.class);
    target.tvTagPrice = Utils.findRequiredViewAsType(source, R.id.tv_tag_price, "field 'tvTagPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price_payemnts, "field 'price'", TextView.class);
    target.tvTagJobid = Utils.findRequiredViewAsType(source, R.id.tv_tag_jobid, "field 'tvTagJobid'", TextView.class);
    target.jobid = Utils.findRequiredViewAsType(source, R.id.tv_jobid_payments, "field 'jobid'", TextView.class);
    target.tvTagReason = Utils.findRequiredViewAsType(source, R.id.tv_tag_reason, "field 'tvTagReason'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.tv_reason_payments, "field 'reason'", TextView.class);
    target.tvTagUsername = Utils.findRequiredViewAsType(source, R.id.tv_tag_username, "field 'tvTagUsername'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.tv_username_payments, "field 'username'", TextView.class);
    target.tvTagCreated = Utils.findRequiredViewAsType(source, R.id.tv_tag_created, "field 'tvTagCreated'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.tv_created_payments, "field 'created'", TextView.class);
    // The only lookup that is not a TextView. Passing CardView.class makes the cast a checked one.
    target.cardViewPayments = Utils.findRequiredViewAsType(source, R.id.card_view_payments, "field 'cardViewPayments'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied into a local and the field is nulled before any views are cleared, so a
    // repeat call finds null and throws at once.
    SubScriberCornerSubPaymentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled by the constructor is set back to null, so the holder no longer holds the
    // item views through these fields.
    target.tvTagIdactivation = null;
    target.idactivation = null;
    target.tvTagInitandroid = null;
    target.initatorid = null;
    target.tvTagCustomerid = null;
    target.customerid = null;
    target.tvTagProductid = null;
    target.productid = null;
    target.tvTagActivationstatus = null;
    target.activtionstatus = null;
    target.tvTagActivationtype = null;
    target.activationtype = null;
    target.tvTagExpiry = null;
    target.expiry = null;
    target.tvTagInitatortype = null;
    target.initiatortype = null;
    target.tvTagTarrifperiod = null;
    target.tarriffperiod = null;
    target.tvTagProctname = null;
    target.productname = null;
    target.tvTagContractid = null;
    target.contractid = null;
    target.tvTagErrorcode = null;
    target.errorCode = null;
    target.tvTagProducttypename = null;
    target.producttypename = null;
    target.tvTagPrice = null;
    target.price = null;
    target.tvTagJobid = null;
    target.jobid = null;
    target.tvTagReason = null;
    target.reason = null;
    target.tvTagUsername = null;
    target.username = null;
    target.tvTagCreated = null;
    target.created = null;
    target.cardViewPayments = null;
  }
}
