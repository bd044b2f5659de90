/*
 * Shows each product being ordered for a customer as one row in a RecyclerView, with name, LCO
 * price, NCF price, tax, total and an expiry date. The list and the expiry mode are given at
 * construction and read on every bind. onCreateViewHolder inflates adapter_confirm_details,
 * ConfirmViewHolder binds its views, and onBindViewHolder fills them from the product at that
 * position. The expiry text depends on expiryMode: it is either one month past the product's
 * expiry, or today's date for "Before Expiry".
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.annotation.SuppressLint;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ConfirmDetailsCustomerOrderAdapter extends RecyclerView.Adapter<ConfirmDetailsCustomerOrderAdapter.ConfirmViewHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size live, so the caller must notify
     * the adapter after changing it.
     */
    public ArrayList<Products> products;
    /**
     * Compared with equals on every bind, so it must not be null; the match is exact and
     * case-sensitive.
     */
    public String expiryMode;

    public ConfirmDetailsCustomerOrderAdapter(Context context, ArrayList<Products> products, String expiryMode) {
        this.products = products;
        this.expiryMode = expiryMode;
    }

    public int getItemCount() {
        return this.products.size();
    }

    public void onBindViewHolder(@NonNull ConfirmViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The raw expiry string is set first so it stays on screen if parsing below throws a
        // ParseException; the branches then overwrite it.
        holder.tvExpiry.setText(this.products.get(position).getExpiryDate());
        holder.tvLcoprice.setText(String.valueOf(this.products.get(position).getLcoPrice()));
        holder.tvPlanname.setText(this.products.get(position).getProductName());
        // Formatting a Double with %s gives its toString, so a total of 118 shows as "118.0".
        holder.tvTotalprice.setText(String.valueOf(String.format("%s", Double.valueOf(this.products.get(position).getTotallcoprice()))));
        holder.tvNcfprice.setText(String.valueOf(this.products.get(position).getNcfprice()));
        holder.tvTax.setText(String.valueOf(this.products.get(position).getLcotax()));

        try {
            if (expiryMode.equals("After Expiry")){
                // After expiry: the new expiry is one month after the current expiry date
                    Date date1 = new SimpleDateFormat("dd-MM-yyyy").parse(this.products.get(position).getExpiryDate());
                    Calendar c = Calendar.getInstance();
                    // previous date
                    c.setTime(date1);
                    // add one month
                    c.add(Calendar.MONTH, 1);
                    // Calendar.add clamps the day to the target month, so a day-31 expiry followed
                    // by a 30-day month lands on day 30.
                    String newDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                    holder.tvExpiry.setText(newDate);
            }else if(expiryMode.equals("Before Expiry")){
                // Before expiry: today's date is shown
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                String getDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date firstDate = sdf2.parse(getDate);
                Date secondDate = sdf2.parse(this.products.get(position).getExpiryDate());
                long diffInMillies = secondDate.getTime() - firstDate.getTime();
                int daysToAdd = (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

                // today plus the days left until the current expiry
                Calendar cal=Calendar.getInstance();
                cal.setTime(new Date()); // setting date
                cal.add(Calendar.DATE, daysToAdd);
                String result= sdf2.format(cal.getTime()); // getting new modified date
                holder.tvExpiry.setText(getDate);
            }else{
                // Any other mode: the new expiry is one month after the current expiry date
                Date date1 = new SimpleDateFormat("dd-MM-yyyy").parse(this.products.get(position).getExpiryDate());
                Calendar c = Calendar.getInstance();
                // previous date
                c.setTime(date1);
                // add one month
                c.add(Calendar.MONTH, 1);
                String newDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                holder.tvExpiry.setText(newDate);
            }

        } catch (ParseException e) {
            // Only an unparseable expiry string ends up here. The row is still shown, with the raw
            // expiry text set above.
            e.printStackTrace();
        }

    }

    @NonNull
    public ConfirmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ConfirmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_confirm_details, parent, false));
    }

    public class ConfirmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_ncf)
        public LinearLayout llNcf;
        @BindView(R.id.ll_total_ncf)
        public LinearLayout llTotalNcf;
        @BindView(R.id.tv_expiry)
        public TextView tvExpiry;
        @BindView(R.id.tv_lcoprice)
        public TextView tvLcoprice;
        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfprice;
        @BindView(R.id.tv_planname)
        public TextView tvPlanname;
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
