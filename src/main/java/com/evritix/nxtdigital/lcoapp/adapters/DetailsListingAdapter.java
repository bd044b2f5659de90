/*
 * Shows Pack records in a RecyclerView, one details_item_base row per entry, filling nine text
 * fields with the pack's name, id, type, prices, tax and expiry date. onCreateViewHolder inflates
 * a row and wraps it in a SubscribeHolder, whose constructor has ButterKnife fill the holder's
 * fields. onBindViewHolder then copies the Pack at that position into those fields. The list is
 * held by reference, so changes made through getItems or setItems appear only after the caller
 * notifies the adapter.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Pack;

import java.util.ArrayList;

public class DetailsListingAdapter extends RecyclerView.Adapter<DetailsListingAdapter.SubscribeHolder> {
    /**
     * This is the caller's own list, not a copy, and it must not be null because getItemCount
     * calls size on it.
     */
    private ArrayList<Pack> items;

    public DetailsListingAdapter(ArrayList<Pack> items) {
        this.items = items;
    }

    public ArrayList<Pack> getItems() {
        return items;
    }

    public void setItems(ArrayList<Pack> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeHolder holder, int position) {
        // A null entry is skipped, so its row keeps whatever text it had from its previous
        // binding.
        if (items.get(position) != null) {
            Pack pack = items.get(position);
            holder.tv_planname.setText(pack.getProductname());
            holder.tv_plancode.setText(pack.getProductid());
            holder.tv_plantype.setText(pack.getProducttypename());
            holder.tv_lcoprice.setText(String.valueOf(pack.getLcoprice()));
            holder.tv_ncfprice.setText(String.valueOf(pack.getNcfprice()));
            holder.tv_totalprice.setText(String.valueOf(pack.getTotallcoprice()));
            holder.tv_date.setText(String.valueOf(pack.getExpirydate()));
            holder.tv_tax.setText(String.valueOf(pack.getTotallcotax()));
            // The two totals come from different getters: tv_totalprice shows getTotallcoprice,
            // while tv_mrp shows getTotalprice.
            holder.tv_mrp.setText(String.valueOf(pack.getTotalprice()));
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SubscribeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without
        // attaching the row, because RecyclerView attaches it itself.
        View leadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_item_base, parent, false);
        return new SubscribeHolder(leadView);
    }

    public class SubscribeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_plancode)
        public TextView tv_plancode;
        @BindView(R.id.tv_plantype)
        public TextView tv_plantype;
        @BindView(R.id.tv_lcoprice)
        public TextView tv_lcoprice;
        @BindView(R.id.tv_planname)
        public TextView tv_planname;
        @BindView(R.id.tv_date)
        public TextView tv_date;
        @BindView(R.id.tv_tax)
        public TextView tv_tax;
        @BindView(R.id.tv_ncfprice)
        public TextView tv_ncfprice;

        @BindView(R.id.tv_totalprice)
        public TextView tv_totalprice;

        @BindView(R.id.tv_mrp)
        public TextView tv_mrp;



        public SubscribeHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class. The fields stay
            // null until this call runs.
            ButterKnife.bind(this, itemView);

        }





    }
}
