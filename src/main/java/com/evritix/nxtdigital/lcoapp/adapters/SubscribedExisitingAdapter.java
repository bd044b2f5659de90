/*
 * Shows subscribed base plans in a RecyclerView, one row per SubcribedBasePlanResponse.
 * onCreateViewHolder inflates the row layout, and the holder's constructor binds its views through
 * ButterKnife. onBindViewHolder then copies the plan at that position into those views. The
 * adapter keeps the caller's list itself rather than a copy, so changes to that list appear only
 * after the caller notifies the adapter.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.SubcribedBasePlanResponse;

import java.util.ArrayList;

public class SubscribedExisitingAdapter extends RecyclerView.Adapter<SubscribedExisitingAdapter.SubscribedBasePlanAdapterViewHolder> {


    /**
     * Shared with the caller; getItemCount and onBindViewHolder both read it, so it must be
     * non-null once the adapter is attached.
     */
    public ArrayList<SubcribedBasePlanResponse> subscribedPlans;

    public SubscribedExisitingAdapter(Context context, ArrayList<SubcribedBasePlanResponse> subscribedPlans) {

        this.subscribedPlans = subscribedPlans;
    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return subscribedPlans.size();
    }

    @Override
    public void onBindViewHolder(SubscribedBasePlanAdapterViewHolder holder, int position) {

        // Concatenating with an empty string turns the contract and customer ids into text
        // whatever their type; a null object becomes the text "null".
        holder.tvContactId.setText(""+subscribedPlans.get(position).getContractid());
        holder.tvCustomerid.setText(""+subscribedPlans.get(position).getCustomerid());
        // The remaining fields go straight to setText without conversion.
        holder.tvPlanname.setText(subscribedPlans.get(position).getProductname());
        holder.tvTariffperiod.setText(subscribedPlans.get(position).getTariffperiod());
        holder.tvValidity.setText(subscribedPlans.get(position).getExpiry());
        holder.tvStatus.setText(subscribedPlans.get(position).getProductstatus());
        holder.tvProductId.setText(subscribedPlans.get(position).getProductid());

    }

    @Override
    public SubscribedBasePlanAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's parameters are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exisiting_bse_pack, parent, false);
        return new SubscribedBasePlanAdapterViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class SubscribedBasePlanAdapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_customerid)
        public TextView tvCustomerid;
        @BindView(R.id.tv_contact_id)
        public TextView tvContactId;
        @BindView(R.id.tv_productId)
        public TextView tvProductId;
        @BindView(R.id.tv_planname)
        public TextView tvPlanname;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.tv_tariffperiod)
        public TextView tvTariffperiod;
        @BindView(R.id.tv_validity)
        public TextView tvValidity;

        @BindView(R.id.ll_validity)
        public LinearLayout llValidity;

        public SubscribedBasePlanAdapterViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields through the generated _ViewBinding class;
            // they stay null until this call runs.
            ButterKnife.bind(this, view);
        }
    }

}
