/*
 * Shows a list of PaymentDetailsPojo records as cards in a RecyclerView, with one inflated
 * payments layout per record. onCreateViewHolder inflates the layout and wraps it in a ViewHolder,
 * whose constructor finds the eighteen value TextViews. onBindViewHolder then copies one property
 * of the record at the holder's adapter position into each of those views. The list is shared with
 * the caller by reference through the public paymentDetails field, and getItemCount reads its size
 * on every call. Changes the caller makes to that list therefore appear once RecyclerView is told
 * to refresh.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.PaymentDetailsPojo;

import java.util.ArrayList;

public class SubScriberCornerSubPaymentAdapter extends RecyclerView.Adapter<SubScriberCornerSubPaymentAdapter.ViewHolder> {


    /**
     * This is the same list object the constructor received, not a copy. Its size sets the item
     * count, and its indices map one to one onto adapter positions.
     */
    public ArrayList<PaymentDetailsPojo> paymentDetails;

    /**
     * Keeps only the list reference, exactly as passed in.
     */
    public SubScriberCornerSubPaymentAdapter(Context context, ArrayList<PaymentDetailsPojo> paymentDetails, String createdBy) {
        this.paymentDetails=paymentDetails;
    }

public class ViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_tag_idactivation)public TextView tvTagIdactivation;
    @BindView(R.id.tv_idactivation)public TextView idactivation;
    @BindView(R.id.tv_tag_initandroid)public TextView tvTagInitandroid;
    @BindView(R.id.tv_initandroid)public TextView initatorid;
    @BindView(R.id.tv_tag_customerid)public TextView tvTagCustomerid;
    @BindView(R.id.tv_customerid_payments)public TextView customerid;
    @BindView(R.id.tv_tag_productid)public TextView tvTagProductid;
    @BindView(R.id.tv_productid_payemtns)public TextView productid;
    @BindView(R.id.tv_tag_activationstatus)public TextView tvTagActivationstatus;
    @BindView(R.id.tv_activationstatus_payments)public TextView activtionstatus;
    @BindView(R.id.tv_tag_activationtype)public TextView tvTagActivationtype;
    @BindView(R.id.tv_activationtype_payments)public TextView activationtype;
    @BindView(R.id.tv_tag_expiry)public TextView tvTagExpiry;
    @BindView(R.id.tv_expiry_payments)public TextView expiry;
    @BindView(R.id.tv_tag_initatortype)public TextView tvTagInitatortype;
    @BindView(R.id.tv_initatortype_payments)public TextView initiatortype;
    @BindView(R.id.tv_tag_tarrifperiod)public TextView tvTagTarrifperiod;
    @BindView(R.id.tv_tariffperiod_payments)public TextView tarriffperiod;
    @BindView(R.id.tv_tag_proctname)public TextView tvTagProctname;
    @BindView(R.id.tv_productname_payments)public TextView productname;
    @BindView(R.id.tv_tag_contractid)public TextView tvTagContractid;
    @BindView(R.id.tv_contractid_paymnets)public TextView contractid;
    @BindView(R.id.tv_tag_errorcode)public TextView tvTagErrorcode;
    @BindView(R.id.tv_errorcode_payments)public TextView errorCode;
    @BindView(R.id.tv_tag_producttypename)public TextView tvTagProducttypename;
    @BindView(R.id.tv_producttypename_payments)public TextView producttypename;
    @BindView(R.id.tv_tag_price)public TextView tvTagPrice;
    @BindView(R.id.tv_price_payemnts)public TextView price;
    @BindView(R.id.tv_tag_jobid)public TextView tvTagJobid;
    @BindView(R.id.tv_jobid_payments)public TextView jobid;
    @BindView(R.id.tv_tag_reason)public TextView tvTagReason;
    @BindView(R.id.tv_reason_payments)public TextView reason;
    @BindView(R.id.tv_tag_username)public TextView tvTagUsername;
    @BindView(R.id.tv_username_payments)public TextView username;
    @BindView(R.id.tv_tag_created)public TextView tvTagCreated;
    @BindView(R.id.tv_created_payments)public TextView created;
    @BindView(R.id.card_view_payments)public CardView cardViewPayments;



    /**
     * findViewById returns null when an id is missing from the inflated layout. A missing value id
     * therefore shows up later, as a NullPointerException in onBindViewHolder, rather than here.
     */
    public ViewHolder(View itemView) {
        super(itemView);

        idactivation= itemView.findViewById(R.id.tv_idactivation);
        initatorid=itemView.findViewById(R.id.tv_initandroid);
        customerid=itemView.findViewById(R.id.tv_customerid_payments);
        productid=itemView.findViewById(R.id.tv_productid_payemtns);
        activtionstatus=itemView.findViewById(R.id.tv_activationstatus_payments);
        activationtype=itemView.findViewById(R.id.tv_activationtype_payments);
        expiry=itemView.findViewById(R.id.tv_expiry_payments);
        initiatortype=itemView.findViewById(R.id.tv_initatortype_payments);
        tarriffperiod=itemView.findViewById(R.id.tv_tariffperiod_payments);
        productname=itemView.findViewById(R.id.tv_productname_payments);
        contractid=itemView.findViewById(R.id.tv_contractid_paymnets);
        errorCode=itemView.findViewById(R.id.tv_errorcode_payments);
        producttypename=itemView.findViewById(R.id.tv_producttypename_payments);
        price=itemView.findViewById(R.id.tv_price_payemnts);
        jobid=itemView.findViewById(R.id.tv_jobid_payments);
        reason=itemView.findViewById(R.id.tv_reason_payments);
        username=itemView.findViewById(R.id.tv_username_payments);
        created=itemView.findViewById(R.id.tv_created_payments);
    }
}

    /**
     * Inflates R.layout.payments against parent so it gets the parent's layout params, but with
     * attachToRoot false because RecyclerView attaches the row itself. The view type i is not
     * consulted, so every row uses the same layout.
     */
    @Override
    public SubScriberCornerSubPaymentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payments, parent, false);
        return new SubScriberCornerSubPaymentAdapter.ViewHolder(v);
    }

    /**
     * Reads the record at getAdapterPosition rather than at i. In a normal bind both name the same
     * row; for example, row 3 fills every value view from paymentDetails.get(3).
     */
    @Override
    public void onBindViewHolder(SubScriberCornerSubPaymentAdapter.ViewHolder viewHolder, int i) {



        // NO_POSITION means the holder is not tied to a row right now. In that case nothing is
        // written and the views keep their earlier text.
        if(viewHolder.getAdapterPosition()!= RecyclerView.NO_POSITION){
            // Guards against an empty list. Because getItemCount returns this same size, an empty
            // list normally produces no bind calls at all.
            if(paymentDetails.size()>0) {

                // Each setText pulls from a different getter, and the getter names do not always
                // match the view names: initatorid shows getInitandroid and customerid shows
                // getCustomeridpayment. When changing a field, follow this mapping rather than the
                // names.
                viewHolder.idactivation.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getIdactivation());
                viewHolder.initatorid.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getInitandroid());
                viewHolder.customerid.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getCustomeridpayment());
                viewHolder.productid.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getProductidpayment());
                viewHolder.activtionstatus.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getActivationstatus());
                viewHolder.activationtype.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getActivationtype());
                viewHolder.expiry.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getExpiry());
                viewHolder.initiatortype.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getInitiatorytype());
                viewHolder.tarriffperiod.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getTariffperiod());
                viewHolder.productname.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getProductname());
                viewHolder.contractid.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getContractid());
                viewHolder.errorCode.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getErrorcode());
                viewHolder.producttypename.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getProducttypename());
                viewHolder.price.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getPrice());
                viewHolder.jobid.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getJobid());
                viewHolder.reason.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getReason());
                viewHolder.username.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getUsername());
                viewHolder.created.setText(paymentDetails.get(viewHolder.getAdapterPosition()).getCreated());


        }}
    }


    /**
     * Reads the live size of the shared list each time, so the count tracks whatever the caller
     * has added or removed.
     */
    @Override
    public int getItemCount() {
        return paymentDetails.size();
    }
}
