/*
 * Lists ResponseGetPacks entries in a RecyclerView using layout_cutomer_adapter rows, showing each
 * pack's product name and price. The holder binds its views through ButterKnife in its
 * constructor. onBindViewHolder then fills the row for position i from items, and getItemCount
 * reports the size of that same list.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;

import java.util.ArrayList;

public class SubscribeAdpter extends RecyclerView.Adapter<SubscribeAdpter.ViewHolder> {
    /**
     * Never null after construction, because the constructor replaces a null argument with an
     * empty list.
     */
    private ArrayList<ResponseGetPacks> items;

    public SubscribeAdpter(ArrayList<ResponseGetPacks> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Replaces the list reference without notifying the adapter. The caller must trigger a refresh
     * for the new items to appear.
     */
    public void setItems(ArrayList<ResponseGetPacks> items) {
        this.items = items;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Null entries are skipped. A recycled row at that position keeps whatever it showed
        // before.
        if (items.get(i) != null) {
            ResponseGetPacks responseGetPacks = items.get(i);
            // Hidden on every bind because holders are reused. As a result, the NCF total row
            // never shows in this adapter.
            viewHolder.llTotalNcf.setVisibility(View.GONE);
            // Formats the price to two decimals using the default locale, so 150.5 becomes 150.50.
            viewHolder.tv_lcoprice.setText(String.format("%.2f", responseGetPacks.getPrice()));
            viewHolder.tv_planname.setText(responseGetPacks.getProductname());



        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_cutomer_adapter, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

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


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView. If any id is missing or has the wrong
            // view type, building the holder fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
