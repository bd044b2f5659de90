/*
 * Shows a customer's chosen plans in a RecyclerView, one row per CustomerOrderPlan, each with a
 * remove button. onCreateViewHolder inflates a row and the ViewHolder binds its widgets by id.
 * onBindViewHolder fills the row from the plan at that position. A tap on remove hands that plan
 * to the subscriberOrderAdapterInterface listener given in the constructor. The adapter only
 * reports the tap, and the items list it holds is the caller's list, not a copy.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;

import java.util.ArrayList;

public class SubscriberOrderAdapter extends RecyclerView.Adapter<SubscriberOrderAdapter.ViewHolder> {

    /**
     * A null list given to the constructor becomes an empty list, so getItemCount starts at 0
     * rather than failing.
     */
    private ArrayList<CustomerOrderPlan> items;
    public subscriberOrderAdapterInterface listener;
    public SubscriberOrderAdapter(ArrayList<CustomerOrderPlan> items,subscriberOrderAdapterInterface listener) {
        this.items = items != null ? items : new ArrayList<>();
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<CustomerOrderPlan> getItems() {
        return items;
    }

    public void setItems(ArrayList<CustomerOrderPlan> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(items.get(position)!=null ) {

            // The NCF text view is given the plan code, and the total-NCF block is hidden on every
            // row.
            final CustomerOrderPlan customerPlan = items.get(position);
            holder.tv_ncfPRice.setText(String.valueOf(customerPlan.getPlancode()));
            holder.llTotalNcf.setVisibility(View.GONE);
            // The price is shown with two decimals in the default locale, so 149.5 is shown as
            // "149.50".
            holder.tv_lcoprice.setText(String.format("%.2f", customerPlan.getPrice()));
            // Only for the "BASE" category, 100 is added to the channel count in the label, so
            // "Gold" with channelcount 50 shows "Gold (150 CH)". Other categories show the bare
            // plan name.
            if(customerPlan.getPlancategory().equals("BASE")){
                holder.tv_planname.setText(customerPlan.getPlanname() +" (" + (customerPlan.getChannelcount() + 100 ) + " CH)");
            }else {
                holder.tv_planname.setText(customerPlan.getPlanname());
            }
            // The click handler keeps the bind-time position and reads items at that index only
            // when the tap happens. It then passes that plan to the listener.
            holder.btnRemoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemovePlanClicked(items.get(position) );
                }}
            );

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_cutomer_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * This is the callback through which the hosting screen learns which plan the user asked to
     * remove.
     */
    public interface subscriberOrderAdapterInterface{
        public void onRemovePlanClicked(CustomerOrderPlan customerOrderPlan);
    }


    /**
     * The ViewHolder is an inner, non-static class, so each holder keeps a reference to its
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_planname)
        public TextView tv_planname;
        @BindView(R.id.tv_lcoprice)
        public TextView tv_lcoprice;

        @BindView(R.id.tv_expiry)
        public TextView tv_expiry;
        @BindView(R.id.tv_ncfprice)
        public TextView tv_ncfPRice;
        @BindView(R.id.ll_ncf)
        public LinearLayout llNcf;

        @BindView(R.id.ll_total_ncf)
        public LinearLayout llTotalNcf;
        @BindView(R.id.tv_totalprice)
        public TextView tvTotalPrice;
        @BindView(R.id.button_remove_item)
        public Button btnRemoveItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the matching _ViewBinding class, so
            // the field names must stay in step with it.
            ButterKnife.bind(this, itemView);
        }
    }
}
