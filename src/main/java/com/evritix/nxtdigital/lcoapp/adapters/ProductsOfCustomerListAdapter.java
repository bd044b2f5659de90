/*
 * Lists a customer's products in a RecyclerView, with a case-insensitive filter by name or id.
 * mList holds the rows shown and starts as the caller's list itself. filter either replaces it
 * with a new list of matching items or points it back at originalList. Each bind fills the row's
 * text views from the item at the holder's adapter position and colours the status.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.ArrayList;

public class ProductsOfCustomerListAdapter extends RecyclerView.Adapter<ProductsOfCustomerListAdapter.ViewHolder>
        implements View.OnClickListener {

    private final Context mContext;
    @NonNull
    private ArrayList<Products> mList;
    @NonNull
    private ArrayList<Products> originalList;

    private final SparseBooleanArray mSparseBooleanArray;


    public ProductsOfCustomerListAdapter(@NonNull Context context, @NonNull ArrayList<Products> mList) {
        this.mContext = context;
        this.mList = mList;
        this.originalList = mList;
        mSparseBooleanArray = new SparseBooleanArray();
    }

    /**
     * charText must not be null. A product is kept if its lower-cased name contains the query or
     * its id text contains it, so "45" matches id 1452. An empty query shows the full list again.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        mList = new ArrayList<>();

        if (charText.isEmpty()) {
            mList = originalList;
        } else {
            for (Products pack : originalList) {
                if (pack.getProductName().toLowerCase().contains(charText)
                        || (String.valueOf(pack.getProductId()).contains(charText.toLowerCase()))) {
                    mList.add(pack);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The empty-list and NO_POSITION checks skip binding rather than index a row that does not
        // exist. The holder's adapter position is used instead of the position argument.
        if (!mList.isEmpty() && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Products item = mList.get(holder.getAdapterPosition());
            if (item != null) {
                holder.tvProductName.setText(item.getProductName());
                holder.tvProductTariffPeriod.setText(item.getTariffPeriod());
                // The price shows the total LCO price as plain String.valueOf text, with no
                // rounding.
                holder.tvProductPrice.setText(String.valueOf(item.getTotallcoprice()));
                holder.tvProductExpiryDate.setText(item.getExpiryDate());

                // Colours: ACTIVE is green, PENDING is blue, anything else is red, ignoring case.
                // A null status clears the text left by the recycled row's previous item.
                String status = item.getProductStatus();
                if (status != null) {
                    holder.tvProductStatus.setText(status);
                    holder.tvProductStatus.setTextColor(("ACTIVE".equalsIgnoreCase(status)) ? Color.GREEN
                            : ("PENDING".equalsIgnoreCase(status)) ? Color.BLUE : Color.RED);
                } else {
                    holder.tvProductStatus.setText("");
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use product_list_row, inflated without attaching so that RecyclerView can add them.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_row, parent, false));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Static, so it holds only its views; the adapter fills them with data.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProductName)
        public TextView tvProductName;
        @BindView(R.id.tvProductTariffPeriod)
        public TextView tvProductTariffPeriod;
        @BindView(R.id.tvProductPrice)
        public TextView tvProductPrice;
        @BindView(R.id.tvProductStatus)
        public TextView tvProductStatus;
        @BindView(R.id.tvProductExpiryDate)
        public TextView tvProductExpiryDate;

        public ViewHolder(View view) {
            super(view);
            // Fills the five @BindView fields from the row; a missing view makes this throw.
            ButterKnife.bind(this, view);
        }
    }
}
