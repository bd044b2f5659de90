/*
 * Lists the PlansPojo entries handed over by the plans section of SubscriberCornerAdapter, one
 * plans_details row per entry. onCreateViewHolder inflates the row, the holder looks up its eleven
 * text views once, and onBindViewHolder copies the entry's fields into them. The list is kept as
 * given, and the outer adapter builds a new instance each time it binds a plans section.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.PlansPojo;

import java.util.ArrayList;

public class SubscriberCornerSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null because getItemCount reads its size; the outer adapter passes a list only
     * after checking it for null.
     */
    public ArrayList<PlansPojo> plans;

    public SubscriberCornerSubAdapter(Context context, ArrayList<PlansPojo> plans, String header) {
        this.plans = plans;

    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's PlansViewHolder.
        PlansViewHolder plansViewHolder = (PlansViewHolder) holder;
        // Skips holders with no position (-1) and null entries; a skipped row keeps the text it
        // showed before.
        if (holder.getAdapterPosition() != -1 && plans.get(holder.getAdapterPosition()) != null) {
            // The values are read by the position argument while the check above used the adapter
            // position; both point at the same entry during a normal bind.
            plansViewHolder.customerId.setText(plans.get(position).getCustomerid());
            plansViewHolder.contractId.setText(plans.get(position).getContractid());
            plansViewHolder.productId.setText(plans.get(position).getProductid());
            plansViewHolder.productName.setText(plans.get(position).getProductname());
            plansViewHolder.expiry.setText(plans.get(position).getExpiry());
            plansViewHolder.productTypeName.setText(plans.get(position).getProducttypename());
            plansViewHolder.tariffPeriod.setText(plans.get(position).getTariffperiod());
            plansViewHolder.today.setText(plans.get(position).getToday());
            plansViewHolder.lcoPrice.setText(plans.get(position).getLcoprice());
            plansViewHolder.price.setText(plans.get(position).getPrice());
            plansViewHolder.productStatus.setText(plans.get(position).getProductstatus());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses plans_details, and viewType is not read because this adapter has a single
        // row type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_details, parent, false);

        return new PlansViewHolder(view);
    }

    /**
     * Shares its name with SubscriberCornerAdapter.PlansViewHolder but is a different class; this
     * one holds the fields of a single plan row.
     */
    public class PlansViewHolder extends RecyclerView.ViewHolder {

        public TextView customerId;
        public TextView contractId;
        public TextView productId;
        public TextView productName;
        public TextView expiry;
        public TextView productTypeName;
        public TextView tariffPeriod;
        public TextView today;
        public TextView lcoPrice;
        public TextView price;
        public TextView productStatus;


        /**
         * The views are looked up once here, and the order of the lookups has no effect.
         */
        public PlansViewHolder(View itemView) {
            super(itemView);
             contractId = itemView.findViewById(R.id.tv_contractid_plan);
            customerId = itemView.findViewById(R.id.tv_customerid_plan);

            productId = itemView.findViewById(R.id.tv_productid_plan);
            productName = itemView.findViewById(R.id.tv_productname_plan);

            expiry = itemView.findViewById(R.id.tv_expiry_plan);
            productTypeName = itemView.findViewById(R.id.tv_producttypename_plan);


            tariffPeriod = itemView.findViewById(R.id.tv_tariffperiod_plan);
            today= itemView.findViewById(R.id.tv_today_plan);

            lcoPrice = itemView.findViewById(R.id.tv_lcoprice_plan);
            price = itemView.findViewById(R.id.tv_price_plan);
            productStatus = itemView.findViewById(R.id.tv_productstatus);
        }
    }


}
