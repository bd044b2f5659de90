/*
 * Lists the packs of an order for confirmation, one row per ResponseGetPacks, showing name, LCO
 * price, total, NCF price, broadband price, combined tax and an expiry date. The subscription type
 * passed to the constructor decides whether the NCF section is hidden. Each pack's tariff period
 * decides how many days are added to today for the expiry. The list is held by reference, so
 * callers that change it must notify the adapter for the rows to update.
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
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ConfirmDetailsAdapter extends RecyclerView.Adapter<ConfirmDetailsAdapter.ConfirmViewHolder> {

    /**
     * Read on every bind, and its size is the row count.
     */
    public ArrayList<ResponseGetPacks> packs;
    public String subscriptionType;

    public ConfirmDetailsAdapter(Context context,ArrayList<ResponseGetPacks> packs, String subscriptionType) {
        this.packs = packs;
        this.subscriptionType = subscriptionType;
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public void onBindViewHolder(ConfirmViewHolder holder, int position) {
        holder.tvLcoprice.setText(String.valueOf(packs.get(position).getLcoprice()));
        holder.tvPlanname.setText(packs.get(position).getProductname());
        // The total is formatted with %s, so its text is the value's own string form.
        holder.tvTotalprice.setText(String.format("%s", packs.get(position).getTotallcoprice()));
        holder.tvNcfprice.setText(String.valueOf(packs.get(position).getLconcfprice()));
        // A broadband price of exactly 0 hides the broadband section; any other value shows it
        // with one decimal, so 150 shows as "150.0".
        double bbprice=packs.get(position).getBbprice();
        if (bbprice==0) {
            if (bbprice==0) {
                holder.bbLayout.setVisibility(View.GONE);
            }
        }else {
            holder.bbLayout.setVisibility(View.VISIBLE);
            String s=String.valueOf(packs.get(position).getBbprice());
            holder.tvBroadBand.setText(String.format(Locale.ENGLISH,"%.1f",Double.valueOf(s)));
        }
        // Both taxes are summed as doubles and rounded half-up to two decimals, so 10.125 plus 2.5
        // gives 12.625 and shows as 12.63.
        BigDecimal tax=BigDecimal.valueOf(packs.get(position).getLcotax()+packs.get(position).getLconcftax()).setScale(2,RoundingMode.HALF_UP) ;
        holder.tvTax.setText(String.valueOf(tax.doubleValue()));
        // A la carte and broadcaster subscriptions hide the NCF section, and the match is
        // case-sensitive.
        if (subscriptionType.equals("ALACARTE") || subscriptionType.equals("BROADCASTER")) {
            holder.llNcf.setVisibility(View.GONE);
        }
        // The expiry is today with hour, minute and second set to 0, plus 30 days for MONTHLY, 90
        // for QUARTERLY, 365 for YEARLY and 180 for any other period, matched ignoring case. The
        // tariff period must be non-null, because these checks run outside the try blocks.
        if (packs.get(position).getTariffperiod().equalsIgnoreCase("MONTHLY"))
        {
            try {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                // Calendar.add carries over into the month and year, so adding 30 days near the
                // end of a month lands in the next month.
                c.add(Calendar.DATE, 30);
                // The date is shown as day-month-year with dashes, in the device's default locale.
                String startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                holder.tvExpiry.setText(startDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (packs.get(position).getTariffperiod().equalsIgnoreCase("QUARTERLY"))
        {
            try {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.DATE, 90);
                String startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                holder.tvExpiry.setText(startDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (packs.get(position).getTariffperiod().equalsIgnoreCase("YEARLY"))
        {
            try {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.DATE, 365);
                String startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                holder.tvExpiry.setText(startDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else
        {
            /*  default is half yearly 180 days validity */
            try {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.DATE, 180);
                String startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
                holder.tvExpiry.setText(startDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public ConfirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use layout_snlge_subscription, inflated without attaching so that RecyclerView can
        // add the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_snlge_subscription, parent, false);
        return new ConfirmViewHolder(v);
    }

    public class ConfirmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_planname)
        public TextView tvPlanname;
        @BindView(R.id.tv_lcoprice)
        public TextView tvLcoprice;
        @BindView(R.id.tvBroadBand)
        public TextView tvBroadBand;
        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfprice;
        @BindView(R.id.ll_ncf)
        public LinearLayout llNcf;
        @BindView(R.id.layoutBroadBand)
        public LinearLayout bbLayout;
        @BindView(R.id.tv_totalprice)
        public TextView tvTotalprice;
        @BindView(R.id.ll_total_ncf)
        public LinearLayout llTotalNcf;
        @BindView(R.id.tv_expiry)
        public TextView tvExpiry;
        @BindView(R.id.tv_tax)
        public TextView tvTax;

        /**
         * Binds all ten annotated fields by id from the row view, so each is non-null once
         * construction finishes.
         */
        public ConfirmViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
