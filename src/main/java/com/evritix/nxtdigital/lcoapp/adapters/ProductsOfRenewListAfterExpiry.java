/*
 * Shows a list of Products as renewal rows, each with a "don't renew" checkbox whose state is
 * stored in the product's selected flag rather than in the view. Two references hold the data:
 * mList is what the rows show, and originalList is the full set. They start as the same list;
 * filter replaces mList with a matching subset or restores originalList, and setItems replaces
 * both. On binding, expiryStatus decides whether a row shows the product's own status text or a
 * coloured days-left label. In the days-left mode, a Base Packs row near expiry gets a locked
 * checkbox. Checkbox clicks update the product and then call OnItemCheckedListener, and
 * getCheckedItems, isCheckedAll and toggleSelect read or set the same flags.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class ProductsOfRenewListAfterExpiry extends RecyclerView.Adapter<ProductsOfRenewListAfterExpiry.ViewHolderRenew> implements View.OnClickListener {

    /**
     * Days-left threshold. At 5 days or fewer, including already expired products with negative
     * counts, a Base Packs row's checkbox is locked.
     */
    private static final int CRITICAL_DAYS_LEFT = 5;
    private final Context mContext;
    private ArrayList<Products> mList;
    /**
     * The full list that filter searches. After construction or setItems it is the same object as
     * mList, so changing one changes the other until filter assigns a new mList.
     */
    private ArrayList<Products> originalList;
    @Nullable
    private ProductsOfRenewListAdapter.OnItemClicker onItemClicker;
    /**
     * Compared, ignoring case, with the after_expiry string to choose which status text the rows
     * show.
     */
    private String expiryStatus;
    private OnItemCheckedListener onItemCheckedListener;

    /**
     * Starts with an empty list, so no rows appear until setItems gets a non-empty list.
     */
    public ProductsOfRenewListAfterExpiry(@NonNull Context context, String expiryStatus) {
        this(context, expiryStatus, new ArrayList<Products>());
    }

    /**
     * The given list is kept by reference and serves as both mList and originalList.
     */
    public ProductsOfRenewListAfterExpiry(@NonNull Context context, String expiryStatus, @NonNull ArrayList<Products> list) {
        this.mContext = context;
        this.mList = list;
        this.originalList = list;

        this.expiryStatus = expiryStatus;
    }

    @NonNull
    @Override
    public ViewHolderRenew onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View view = inflater.inflate(R.layout.product_list_row_renew_after, viewGroup, false);
        return new ViewHolderRenew(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRenew holder, int position) {
        // Uses the holder's current adapter position rather than the position argument. A holder
        // with no position (-1) or an out-of-range position leaves the row as it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
            if (ProductsOfRenewListAfterExpiry.this.mList != null && !ProductsOfRenewListAfterExpiry.this.mList.isEmpty()) {
                Products item = getItem(adapterPosition);
                if (item != null) {

                    holder.tvProductName.setText(item.getProductName());
                    holder.tvProductTariffPeriod.setText(item.getTariffPeriod());
                    holder.tvProductPrice.setText(String.valueOf(item.getLcoPrice()));
                    // Every bind first restores the enabled, clickable and fully opaque state,
                    // because a recycled holder may still carry the locked look of an earlier Base
                    // Packs row.
                    holder.btnDisconnect.setEnabled(true);
                    holder.btnDisconnect.setClickable(true);
                    holder.btnDisconnect.setAlpha(1f);
                    // The checked state comes from the product's flag, so it survives scrolling
                    // and view recycling.
                    holder.btnDisconnect.setChecked(isSelected(adapterPosition));
                    // This tag is overwritten with the position further down, and onClick later
                    // reads the tag as an Integer.
                    holder.btnDisconnect.setTag(getItem(adapterPosition));

                    // The listener captures adapterPosition from this bind, so a row that moves
                    // keeps the old index until it is bound again.
                    holder.btnDisconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                CheckBox checkBox = (CheckBox) v;
                                if (adapterPosition == -1) {
                                    return;
                                }
                                if (adapterPosition >= 0 && adapterPosition < getItemCount() && ProductsOfRenewListAfterExpiry.this.mList != null && !ProductsOfRenewListAfterExpiry.this.mList.isEmpty()) {
                                    // The new checked state is stored in the product before the
                                    // listener is called, so onItemChecked can read it through
                                    // getCheckedItems or isCheckedAll.
                                    setSelected(adapterPosition, checkBox.isChecked());

                                    if (null != onItemCheckedListener) {
                                        onItemCheckedListener.onItemChecked();
                                    }
                                }

                            } catch (ArrayIndexOutOfBoundsException ignored) {

                            }
                        }
                    });

                    // After expiry show the product status, otherwise the days left
                    if (mContext.getString(R.string.after_expiry).equalsIgnoreCase(expiryStatus)) {
                        holder.tvProductExpiryStatus.setText(item.getProductStatus());

                    } else {

                        int daysLeft = DateUtility.daysRemaining(item.getTodayDate(), item.getExpiryDate());
                        // Example: a Base Packs product with 3 days left gets a locked,
                        // half-transparent checkbox, while one with 6 days left stays enabled.
                        // Every other product type stays enabled at any count.
                        if (daysLeft <= CRITICAL_DAYS_LEFT) {
                            if (!"Base Packs".equalsIgnoreCase(item.getProductTypeName())) {
                                holder.btnDisconnect.setEnabled(true);
                            } else if ("Base Packs".equalsIgnoreCase(item.getProductTypeName())) {
                                holder.btnDisconnect.setEnabled(false);
                                holder.btnDisconnect.setEnabled(false);
                                holder.btnDisconnect.setClickable(false);
                                holder.btnDisconnect.setAlpha(0.5f);
                            }
                        } else {
                            holder.btnDisconnect.setEnabled(true);
                        }
                        // The label's text and colour depend only on daysLeft; see
                        // showProductExpiryStatus.
                        holder.tvProductExpiryStatus.setText(showProductExpiryStatus(daysLeft));
                    }
                    holder.btnDisconnect.setText((mContext.getString(R.string.dont_renew)));
                    // The final tag is the position boxed as an Integer, and that is what onClick
                    // casts.
                    holder.btnDisconnect.setTag(adapterPosition);

                    //Show Price
                    holder.tvTotalprice.setText(String.valueOf(item.getTotallcoprice()));
                    holder.tvContractId.setText(item.getContractid());
                    holder.tvProductId.setText(item.getProductId());
                    holder.tvProductPrice.setText(String.valueOf(item.getLcoPrice()));

                    //Show/Hide price
                    if (Constants.NCFVALUE.equals("ON")) {
                        holder.tvTax.setText(String.valueOf(item.getTotallcotax()));
                        holder.tvNcfprice.setText(String.valueOf(item.getNcfprice()));
                        holder.tvProductPrice.setText(String.valueOf(item.getLcoPrice()));

                        holder.llNcfprice.setVisibility(View.VISIBLE);
                        holder.llProductPrice.setVisibility(View.VISIBLE);
                        holder.llTax.setVisibility(View.VISIBLE);

                    } else {
                        holder.llNcfprice.setVisibility(View.GONE);
                        holder.llProductPrice.setVisibility(View.GONE);
                        holder.llTax.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @NonNull
    private SpannableStringBuilder showProductExpiryStatus(final int daysLeft) {
        String status = "";
        int color;
        // Examples: 3 gives "3 " plus the days_left text in black, and 1 gives the singular
        // day_left text. 0 gives the expiring_today text and colour, and -2 gives the expired text
        // and colour. Every branch sets a status, so the empty result at the end is returned only
        // if building the span throws.
        if (daysLeft > 0) {
            if (daysLeft >= 2) {
                status = daysLeft + " " + mContext.getString(R.string.days_left);
            } else if (daysLeft == 1) {
                status = daysLeft + " " + mContext.getString(R.string.day_left);
            }
            color = Color.BLACK;
        } else if (daysLeft == 0) {
            status = mContext.getString(R.string.expiring_today);
            color = mContext.getResources().getColor(R.color.expiring_today);
        } else {
            status = mContext.getString(R.string.expired);
            color = mContext.getResources().getColor(R.color.expired);
        }

        try {
            if (!status.isEmpty()) {
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(status);
                final ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                if (spannableStringBuilder.length() != -1 && spannableStringBuilder.length() > 0) {
                    // The span covers the whole string, so the number and the words share one
                    // colour.
                    spannableStringBuilder.setSpan(fcs, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                return spannableStringBuilder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new SpannableStringBuilder("");

    }


    /**
     * Returns null for -1 and for a position equal to the size, so callers check the result for
     * null.
     */
    private Products getItem(int position) {
        Products items = null;
        if (mList != null && !mList.isEmpty() && position != -1 && position != mList.size()) {
            items = mList.get(position);
        }

        return items;
    }

    /**
     * Uses the same guards as getItem and returns false when the list is empty.
     */
    private boolean isSelected(int position) {
        boolean isSelected = false;

        if (null != mList && !mList.isEmpty() && position != -1 && position != mList.size()) {
            Products products = mList.get(position);
            isSelected = products.isSelected();
        }

        return isSelected;
    }

    private void setSelected(int position, boolean isSelected) {
        if (null != mList && !mList.isEmpty() && position != -1 && position != mList.size()) {
            Products products = mList.get(position);
            products.setSelected(isSelected);
        }
    }

    /**
     * Clears the list in place, which also empties originalList whenever the two are the same
     * object. It does nothing, not even notify, when mList is already empty.
     */
    public void clear() {
        if (mList != null && !mList.isEmpty()) {
            mList.clear();
            if (null != originalList) {
                originalList.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A product matches when its lowercased name contains the lowercased search, or when its id as
     * a string contains it; "hd" and "HD" both match "Star HD". An empty search puts back
     * originalList itself rather than a copy. A non-empty search on an empty originalList leaves
     * no rows.
     */
    public void filter(String search) {
// clear ArrayList mList
        mList = new ArrayList<>();
        if (search.isEmpty()) {
            mList = originalList;
        } else if (null != originalList && !originalList.isEmpty()) {
            for (Products products : originalList) {
                if (products.getProductName().toLowerCase().contains(search.toLowerCase()) || String.valueOf(products.getProductId()).contains(search.toLowerCase())) {
                    mList.add(products);
                }
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    public ArrayList<Products> getCheckedItems() {
        ArrayList<Products> arrayList = new ArrayList<>();

        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                Products item = getItem(i);
                if (item != null && item.isSelected()) {
                    arrayList.add(item);
                }
            }
        }

        return arrayList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Counts selected products in mList only. An empty list gives 0 == 0, which returns true.
     */
    public boolean isCheckedAll() {
        int count = 0;
        if (mList != null && !mList.isEmpty()) {
            for (Products products : mList) {
                if (products.isSelected()) {
                    count++;
                }
            }
        }
        return count == mList.size();
    }

    @Override
    public void onClick(@NonNull View v) {
        // Expects the clicked view's tag to be the Integer position set during binding.
        if (this.onItemClicker != null) {
            this.onItemClicker.itemToDisconnect(((Integer) v.getTag()));
        }
    }

    /**
     * A null or empty list is ignored and the current rows stay. A non-empty list becomes both
     * mList and originalList, which drops any active filter.
     */
    public void setItems(@NonNull ArrayList<Products> items) {
        if (null != items && !items.isEmpty()) {
            this.mList = items;
            this.originalList = items;

            notifyDataSetChanged();
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public void setOnItemClicker(@Nullable ProductsOfRenewListAdapter.OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    /**
     * Works on originalList, so products hidden by the current filter change too. It notifies only
     * when that list has items.
     */
    public void toggleSelect(boolean isChecked) {
        if (null != originalList && !originalList.isEmpty()) {
            for (Products c : originalList) {
                c.setSelected(isChecked);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Called after each checkbox click, once the product's flag has been stored.
     */
    public interface OnItemCheckedListener {
        void onItemChecked();
    }

    /**
     * The fields are public so that the binding class can assign them directly.
     */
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
        public CheckBox btnDisconnect;
        @BindView(R.id.tv_tax)
        public TextView tvTax;
        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfprice;
        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfprice;
        @BindView(R.id.tv_totalprice)
        public TextView tvTotalprice;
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
            // Finds the binding class by the holder's class name and fills every field. It throws
            // if a required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
