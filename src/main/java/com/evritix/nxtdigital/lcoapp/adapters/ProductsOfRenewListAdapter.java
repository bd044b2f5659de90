/*
 * Shows products due for renewal in a RecyclerView, one row per product, with name, tariff period,
 * prices, ids, an expiry status and a button that reports the row's position to a listener. Two
 * list references are kept: mList is what the rows show, and originalList is the full set that
 * filter searches and restores. When not in after-expiry mode, binding collects products within
 * five days of expiry into renewAllArrayList, and renewAlall returns them without duplicates. The
 * list comes from the constructor or setItems; filter, remove and clear then work on it and
 * refresh the view.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ProductsOfRenewListAdapter extends RecyclerView.Adapter<ProductsOfRenewListAdapter.ViewHolderRenew> implements View.OnClickListener {

    private final Context mContext;
    /**
     * Receives the position of a row whose button was tapped. It may stay null, and then taps do
     * nothing.
     */
    @Nullable
    private ProductsOfRenewListAdapter.OnItemClicker onItemClicker;
    /**
     * Rows are bound from this list. filter replaces it with matching items of originalList, or
     * with originalList itself when the text is empty.
     */
    private ArrayList<Products> mList;
    /**
     * Holds the unfiltered products. It starts as the same list object as mList, so a change
     * through one shows in the other until filter builds a new mList.
     */
    private ArrayList<Products> originalList;
    /**
     * Products found while binding to be five or fewer days from expiry. A product is added each
     * time its row is bound, so it can appear more than once.
     */
    private ArrayList<Products> renewAllArrayList = new ArrayList<>();
    /**
     * Compared, ignoring case, with the after_expiry string to choose how the status text is
     * produced.
     */
    private String expiryStatus = "";



    /**
     * Starts with an empty list, so no rows appear until setItems is called.
     */
    public ProductsOfRenewListAdapter(@NonNull Context context, String status) {
        this(context, status,new ArrayList<>());
    }

    public ProductsOfRenewListAdapter(@NonNull  Context context, String status, @NonNull ArrayList<Products> products) {
        renewAllArrayList.clear();
        mContext = context;
        mList = products;
        originalList= products;
        expiryStatus = status;
    }

    /**
     * Enables or disables the row's button and sets its alpha; for example, 0.3f greys it out. A
     * null holder is ignored.
     */
    private void setStopRenewalBtn(boolean isEnabled, float transparency,ViewHolderRenew holder){
        if(null != holder) {
            holder.btnDisconnect.setEnabled(isEnabled);
            holder.btnDisconnect.setClickable(isEnabled);
            holder.btnDisconnect.setAlpha(transparency);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolderRenew holder, int position) {
        // The position is read from the holder, not the parameter, and binding is skipped while
        // the holder has no adapter position.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Products product = mList.get(holder.getAdapterPosition());
            if (product != null) {
                holder.tvProductName.setText(product.getProductName());
                holder.tvProductTariffPeriod.setText(product.getTariffPeriod());
                holder.tvProductPrice.setText(String.valueOf(product.getLcoPrice()));
                holder.btnDisconnect.setOnClickListener(this);

                // In after-expiry mode the status text comes straight from the product, and
                // neither the button state nor the renew collection is touched. Otherwise the
                // status is computed from today's date and the expiry date.
                if (expiryStatus.equalsIgnoreCase(mContext.getString(R.string.after_expiry))) {
                    holder.tvProductExpiryStatus.setText(product.getProductStatus());
                } else {
                    int daysRemain = DateUtility.daysRemaining(product.getTodayDate(), product.getExpiryDate());
                    // With 5 days left, the button is enabled at full opacity and the product
                    // joins the renew collection. With 6 days left, the button is disabled at 0.3
                    // alpha. Zero and negative counts also take the first branch.
                    if (daysRemain <= 5) {

                        renewAllArrayList.add(product);
                        if (!"Base Packs".equalsIgnoreCase(product.getProductTypeName())){
                            setStopRenewalBtn(true,1.0f,holder);
                        }else if ("Base Packs".equalsIgnoreCase(product.getProductTypeName())){
                            setStopRenewalBtn(true,1.0f,holder);
                        }
                    }else {
                        setStopRenewalBtn(false,0.3f,holder);
                    }

                    holder.tvProductExpiryStatus.setText(showProductExpiryStatus(daysRemain));
                }
                holder.btnDisconnect.setText(mContext.getString(R.string.dont_renew));
                // The tag holds the position in mList, which onClick passes to the listener. After
                // a filter, this is a position in the filtered list, not in originalList.
                holder.btnDisconnect.setTag(holder.getAdapterPosition());
                holder.tvTotalPrice.setText(String.valueOf(product.getTotallcoprice()));
                holder.tvContractId.setText(product.getContractid());
                holder.tvProductId.setText((product.getProductId()));
                holder.tvProductPrice.setText(String.valueOf(product.getLcoPrice()));
                // When NCF is ON, the tax, NCF and product price rows are filled and shown;
                // otherwise they are hidden. The total price row's visibility is left as the
                // layout sets it.
                if (Constants.NCFVALUE.equals("ON")) {
                    holder.tvTax.setText(String.valueOf(product.getTotallcotax()));
                    holder.tvNcfPrice.setText(String.valueOf(product.getLconcfprice()));
                    holder.tvProductPrice.setText(String.valueOf(product.getLcoPrice()));
                    holder.llNcfPrice.setVisibility(View.VISIBLE);
                    holder.llProductPrice.setVisibility(View.VISIBLE);
                    holder.llTax.setVisibility(View.VISIBLE);
                } else {
                    holder.llNcfPrice.setVisibility(View.GONE);
                    holder.llProductPrice.setVisibility(View.GONE);
                    holder.llTax.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolderRenew onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderRenew(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_row_renew, parent, false));
    }

    /**
     * Builds the coloured status text. 3 gives the count with days_left in black, 1 gives day_left
     * in black, 0 gives expiring_today in its colour, and -2 gives expired in its colour. The span
     * covers the whole text. An empty builder comes back if no text was set or if building the
     * span throws.
     */
    @NonNull
    private SpannableStringBuilder showProductExpiryStatus(int days) {
        String daysLeft="";
        int color = Color.BLACK;

        if (days > 0) {
            if (days >= 2) {
                daysLeft = days + " " + mContext.getString(R.string.days_left);
            } else if (days == 1) {
                daysLeft = days + " " + mContext.getString(R.string.day_left);
            }
        } else if (days == 0) {
            daysLeft = mContext.getString(R.string.expiring_today);
            color = mContext.getResources().getColor(R.color.expiring_today);
        } else {
            daysLeft = mContext.getString(R.string.expired);
            color = mContext.getResources().getColor(R.color.expired);
        }
        try {
            if (!daysLeft.isEmpty()) {
                SpannableStringBuilder builder = new SpannableStringBuilder(daysLeft);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                if (builder.length() != -1 && builder.length() > 0) {
                    builder.setSpan(colorSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                return builder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableStringBuilder("");
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list is set.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClicker(@Nullable ProductsOfRenewListAdapter.OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    /**
     * Empties the shown and full lists in place, so the list object handed in by the caller is
     * emptied too. Nothing happens while mList is null.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
            if (originalList != null)originalList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the given list as both the shown and the full list and empties the renew collection,
     * which refills as rows bind again.
     */
    public void setItems(@NonNull ArrayList<Products> mList) {
        this.mList = mList;
        this.originalList = mList;
        if (this.renewAllArrayList == null) {
            this.renewAllArrayList = new ArrayList<>();
        }else {
            this.renewAllArrayList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(@NonNull View view) {
        // Casts the tag set in onBindViewHolder back to an Integer position.
        if (onItemClicker != null) {
            onItemClicker.itemToDisconnect((Integer) view.getTag());
        }
    }

    /**
     * Implemented by the caller to act on the row at the given position of the shown list.
     */
    public interface OnItemClicker {
        void itemToDisconnect(int position);
    }

    public static class ViewHolderRenew extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProductName)
        public TextView tvProductName;
        @BindView(R.id.tvProductExpiryStatus)
        public TextView tvProductExpiryStatus;
        @BindView(R.id.tvProductTariffPeriod)
        public TextView tvProductTariffPeriod;
        @BindView(R.id.tvProductPrice)
        public TextView tvProductPrice;
        @BindView(R.id.btnDisconnect)
        public Button btnDisconnect;
        @BindView(R.id.tv_tax)
        public TextView tvTax;
        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfPrice;
        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfPrice;
        @BindView(R.id.tv_totalprice)
        public TextView tvTotalPrice;
        @BindView(R.id.ll_product_price)
        public LinearLayout llProductPrice;
        @BindView(R.id.ll_tax)
        public LinearLayout llTax;
        @BindView(R.id.ll_total_price)
        public LinearLayout llTotalPrice;
        @BindView(R.id.tvProductid)
        public TextView tvProductId;
        @BindView(R.id.tv_contact_id)
        public TextView tvContractId;

        public ViewHolderRenew(@NonNull View itemView) {

            super(itemView);
            // Fills the annotated fields from itemView through this holder's view binding.
            ButterKnife.bind(this, itemView);

        }
    }
    /**
     * A product matches when its name contains the text ignoring case, or when its id as text
     * contains the lowercased text. For example, "sports" matches the name "Star Sports HD". Empty
     * text restores originalList itself.
     */
    public void filter(String text) {
        mList = new ArrayList<>();
        if (text.isEmpty()) {
            mList = originalList;
        } else {
            for (Products item : originalList) {
                if (item.getProductName().toLowerCase().contains(text.toLowerCase()) || String.valueOf(item.getProductId()).contains(text.toLowerCase())){
                    mList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Removes the product from both lists and every copy of it from the renew collection; each
     * removal depends on how Products defines equality.
     */
    public void remove(Products product) {
        mList.remove(product);
        originalList.remove(product);
        renewAllArrayList.removeAll(Collections.singleton(product));
        notifyDataSetChanged();
    }
    /**
     * The HashSet drops duplicates using Products' equals and hashCode, so the returned list has
     * no fixed order.
     */
    public ArrayList<Products> renewAlall() {
        Set<Products> uniques = new HashSet<Products>(renewAllArrayList);
        ArrayList<Products> filteredArray = new ArrayList<Products>(uniques);
        return filteredArray;
    }
}
