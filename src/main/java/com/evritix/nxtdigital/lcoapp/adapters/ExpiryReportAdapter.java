/*
 * Shows a list of Products as expiry report rows in a RecyclerView. onCreateViewHolder inflates
 * expiry_report_list, and the holder binds its three views through ButterKnife. onBindViewHolder
 * then fills them from the product at the holder's current position. The adapter keeps the
 * caller's list itself, not a copy, so the caller must notify the adapter after changing it.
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
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.ArrayList;

public class ExpiryReportAdapter extends RecyclerView.Adapter<ExpiryReportAdapter.ViewHolderExpiryReport> {
    private final Context context;
    private final ArrayList<Products> products;

    public ExpiryReportAdapter(@NonNull Context context, @NonNull ArrayList<Products> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExpiryReportAdapter.ViewHolderExpiryReport holder, int position) {
        // Reads the holder's adapter position instead of the position argument. NO_POSITION skips
        // the bind and leaves the row's old text in place.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Products product = products.get(holder.getAdapterPosition());
            // A null entry also leaves the row showing whatever it held before.
            if (product != null) {
                // Example: customer id "101", first name "X" and last name "Y" give "101 / " with
                // "X Y" on the next line. A null field prints as "null".
                holder.tvCustomerId_Name.setText(String.format("%s / \n%s %s", product.getCustomerId(), product.getFirstname(), product.getLastname()));
                holder.tvProductName.setText(product.getProductName());
                holder.tvExpiryDate.setText(product.getExpiry_Date());
            }
        }

    }

    @NonNull
    @Override
    public ExpiryReportAdapter.ViewHolderExpiryReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's parameters are applied.
        return new ViewHolderExpiryReport(LayoutInflater.from(parent.getContext()).inflate(R.layout.expiry_report_list, parent, false));
    }

    public class ViewHolderExpiryReport extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCustomerId_Name)
        public TextView tvCustomerId_Name;
        @BindView(R.id.tvProductName)
        public TextView tvProductName;
        @BindView(R.id.tvExpiryDate)
        public TextView tvExpiryDate;


        public ViewHolderExpiryReport(@NonNull View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
