/*
 * Shows the products of a renewal as rows in a RecyclerView: name, LCO price, NCF price, tax,
 * total, expiry and, for the RENEW source, a broadband price. The list, plan type and source are
 * fixed at construction and read on every bind. onCreateViewHolder inflates
 * layout_snlge_subscription, ConfirmViewHolder binds its views, and onBindViewHolder fills them
 * from the product at the given position.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.formatter.DateFormatter;

import java.util.ArrayList;
import java.util.Locale;

public class ConfirmDetailsRenewAdapter extends RecyclerView.Adapter<ConfirmDetailsRenewAdapter.ConfirmViewHolder> {

    public ArrayList<Products> products;
    /**
     * Compared with equals on each bind, so it must not be null; ALACARTE and BROADCASTER hide the
     * NCF row.
     */
    public String planType;
    public String source;
    /**
     * Exact, case-sensitive value of source that turns on the broadband row.
     */
    private static final String SOURCE = "RENEW";

    public ConfirmDetailsRenewAdapter(Context context, ArrayList<Products> products, String planType, String source) {
        this.products = products;
        this.planType = planType;
        this.source = source;
    }

    public int getItemCount() {
        return this.products.size();
    }

    public void onBindViewHolder(@NonNull ConfirmViewHolder holder, int position) {
        holder.tvLcoprice.setText(String.valueOf(this.products.get(position).getLcoPrice()));
        holder.tvPlanname.setText(this.products.get(position).getProductName());
        // The array is passed as the varargs, so this equals format("%s", value) and prints
        // Double.toString, for example 350 as "350.0".
        holder.tvTotalprice.setText(String.valueOf(String.format("%s", new Object[]{Double.valueOf(this.products.get(position).getTotallcoprice())})));
        float bbPrice = this.products.get(position).getBbprice();

        // source must not be null. Any value other than RENEW hides the broadband row with GONE,
        // so it takes no space.
        if (source.equals(SOURCE)) {
            holder.layoutBroadBand.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps a dot as the decimal separator, and one decimal place is shown,
            // so 249.0 shows as "249.0".
            holder.tvBroadBand.setText(String.format(Locale.ENGLISH, "%.1f", bbPrice));
        } else {
            holder.layoutBroadBand.setVisibility(View.GONE);
        }

        holder.tvNcfprice.setText(String.valueOf(this.products.get(position).getLconcfprice()));
        holder.tvTax.setText(String.valueOf(this.products.get(position).getTotallcotax()));

        if (this.planType.equals("ALACARTE") || this.planType.equals("BROADCASTER")) {

            holder.llNcf.setVisibility(View.GONE);
        }
        DateFormatter dateFormatter = new DateFormatter();

        // Reformats the product's expiry from yyyy-MM-dd to dd-MM-yyyy for display.
        String date = dateFormatter.format(this.products.get(position).getExpiry(),"yyyy-MM-dd","dd-MM-yyyy");

        holder.tvExpiry.setText(date);
    }

    @NonNull
    public ConfirmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConfirmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_snlge_subscription, parent, false));
    }

    public class ConfirmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_ncf)
        public LinearLayout llNcf;
        @BindView(R.id.ll_total_ncf)
        public LinearLayout llTotalNcf;

        @BindView(R.id.layoutBroadBand)
        public LinearLayout layoutBroadBand;

        @BindView(R.id.tv_expiry)
        public TextView tvExpiry;
        @BindView(R.id.tv_lcoprice)
        public TextView tvLcoprice;
        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfprice;
        @BindView(R.id.tv_planname)
        public TextView tvPlanname;
        @BindView(R.id.tvBroadBand)
        public TextView tvBroadBand;
        @BindView(R.id.tv_totalprice)
        public TextView tvTotalprice;
        @BindView(R.id.tv_tax)
        public TextView tvTax;

        public ConfirmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
