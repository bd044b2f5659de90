/*
 * Shows ListPreActivation records in a RecyclerView, one adapter_preactivation row each.
 * onCreateViewHolder inflates the row and the holder binds its views through ButterKnife.
 * onBindViewHolder copies seven string fields of the entry at the given position into those views.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ListPreActivation;

import java.util.ArrayList;

public class ListPreActivationAdapter extends RecyclerView.Adapter<ListPreActivationAdapter.ListPreActivationViewHolder> {

    /**
     * Public, and the caller's own list. getItemCount reads its size on every call, so after
     * adding or removing entries the owner must notify the adapter before the view refreshes.
     */
    public ArrayList<ListPreActivation> activations;

    public ListPreActivationAdapter(Context context, ArrayList<ListPreActivation> activations) {
        this.activations = activations;
    }

    @NonNull
    @Override
    public ListPreActivationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preactivation, parent, false);

        return new ListPreActivationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListPreActivationViewHolder holder, int position) {

        // There is no null check here, so every list entry must be non-null or binding throws.
        holder.activationdate.setText(activations.get(position).getActivationdate());
        // The status column is filled from the preactivation field.
        holder.activationstatus.setText(activations.get(position).getPreactivation());
        holder.autoexpirydate.setText(activations.get(position).getAutoexpirydate());
        holder.customerId.setText(activations.get(position).getCustomerid());
        holder.customerName.setText(activations.get(position).getCustomername());
        holder.productname.setText(activations.get(position).getProductname());
        // The product id column shows the new product id.
        holder.productid.setText(activations.get(position).getNewproductid());

    }

    @Override
    public int getItemCount() {
        return activations.size();
    }

    public class ListPreActivationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_id)
        public TextView customerId;
        @BindView(R.id.customer_name)
        public TextView customerName;
        @BindView(R.id.productid)
        public TextView productid;
        @BindView(R.id.productname)
        public TextView productname;
        @BindView(R.id.activationdate)
        public TextView activationdate;
        @BindView(R.id.activationstatus)
        public TextView activationstatus;
        @BindView(R.id.autoexpirydate)
        public TextView autoexpirydate;

        /**
         * ButterKnife.bind must run after super so the fields are set before the first
         * onBindViewHolder.
         */
        public ListPreActivationViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }


    }
}
