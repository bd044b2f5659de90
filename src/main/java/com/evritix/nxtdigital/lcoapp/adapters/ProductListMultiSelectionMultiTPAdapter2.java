/*
 * Shows a searchable list of Products with a checkbox, name, LCO price and tariff period, and
 * reports each checkbox change to the AddPackInterface with that item's LCO price. originalList
 * keeps the full set and mList the rows currently shown; filter rebuilds mList from originalList
 * and refreshes every row. Selection lives on the shared Products objects, so it survives
 * filtering. getCheckedItems and isCheckedAll look only at shown rows, while selectAll changes
 * every item. A listener whose class name contains "RenewFragment" also gets expiry labels and
 * locks rows far from expiry.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;

import java.util.ArrayList;
import java.util.List;

public class ProductListMultiSelectionMultiTPAdapter2
        extends RecyclerView.Adapter<ProductListMultiSelectionMultiTPAdapter2.ViewHolderReconnect>
        implements View.OnClickListener {

    /**
     * The same list object as the constructor argument, never replaced, so filter always searches
     * the full set.
     */
    @NonNull
    private ArrayList<Products> originalList;
    /**
     * Starts as the same object as originalList. A non-empty filter replaces it with a new list of
     * matches, and empty filter text points it back at originalList.
     */
    @NonNull
    private ArrayList<Products> mList;

    @Nullable
    private String result = null;

    private final SparseBooleanArray mSparseBooleanArray;
    private final AddPackInterface addPackInterface;

    public interface AddPackInterface {
        void addPack(boolean b, String totalLcoprice);
    }

    public ProductListMultiSelectionMultiTPAdapter2(AddPackInterface addPackInterface,
                                                    ArrayList<Products> productList) {
        this.mList = productList;
        this.originalList = productList;
        this.addPackInterface = addPackInterface;
        mSparseBooleanArray = new SparseBooleanArray();
    }

    /**
     * Static accessor the checkbox listener uses to reach this adapter's listener.
     */
    public static AddPackInterface getAddPackInterface(ProductListMultiSelectionMultiTPAdapter2 productListMultiSelectionMultiTPAdapter) {
        return productListMultiSelectionMultiTPAdapter.addPackInterface;
    }

    /**
     * Same day-count rules as the other product adapter. For example, 3 gives "3 days left." in
     * black, 0 gives "Expiring Today.", and a negative count gives "Expired." in red. The builder
     * and colour here are locals; only result persists between calls.
     */
    @Nullable
    private SpannableStringBuilder showProductExpiryStatus(int position) {

        if (mList != null && !mList.isEmpty()) {
            int color;
            int dayLeft = DateUtility.daysRemaining(mList.get(position).getTodayDate(), mList.get(position).getExpiryDate());
            if (dayLeft > 0) {

                if (dayLeft >= 2) {
                    result = dayLeft + " days left.";
                } else if (dayLeft == 1) {
                    result = dayLeft + " day left.";
                }
                color = Color.BLACK;
            } else if (dayLeft == 0) {
                result = "Expiring Today.";
                color = Color.parseColor("#FF4C4C");
            } else {
                result = "Expired.";
                color = Color.parseColor("#FF0000");
            }

            try {

                if (result != null && !result.isEmpty()) {
                    SpannableStringBuilder status = new SpannableStringBuilder(result);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(color);

                    if ((status.length() != -1) && (status.length() > 0)) {
                        status.setSpan(fcs, 0, status.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    return status;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new SpannableStringBuilder("");
    }

    /**
     * Case-insensitive substring match on product name or id, using the default locale's
     * lowercasing. For example, "hd" keeps a product named "Sports HD". Empty text restores the
     * full list without copying it, and notifyDataSetChanged then rebinds every row.
     */
    public void filter(String text) {
        mList = new ArrayList<>();
        if (text.isEmpty()) {
            mList = originalList;
        } else {
            for (Products entry : originalList) {
                if (entry.getProductName().toLowerCase().contains(text.toLowerCase())
                        || entry.getProductId().toLowerCase().contains(text.toLowerCase())) {
                    mList.add(entry);
                }
            }
        }
        notifyDataSetChanged();
    }


    @NonNull
    public List<Products> getCheckedItems() {
        List<Products> mTempArry = new ArrayList<>();
        for (Products product : mList) {
            if (product.isSelected()) {
                mTempArry.add(product);
            }
        }
        return mTempArry;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Counts selected shown rows and compares the count with the shown size. For example, 3 of 3
     * gives true and 2 of 3 gives false; an empty list also gives true, since 0 equals 0.
     */
    public boolean isCheckedAll() {
        int count = 0;
        for (Products product : mList) {
            if (product.isSelected()) {
                count++;
            }
        }
        return count == mList.size();
    }


    /**
     * Sets the flag across originalList, so items hidden by the current filter change too, then
     * rebinds the shown rows.
     */
    public void selectAll(boolean value) {
        for (Products product : originalList) {
            product.setSelected(value);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolderReconnect holder, int i) {

        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            final Products product = mList.get(holder.getAdapterPosition());

            if (product != null) {

                // The handler reads the product from the tag set further down this method. It
                // stores the new checked state and calls addPack with that state and the LCO price
                // converted by String.valueOf.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox cb = (CheckBox) view;
                        Products products = (Products) cb.getTag();
                        products.setSelected(cb.isChecked());
                        ProductListMultiSelectionMultiTPAdapter2.getAddPackInterface(ProductListMultiSelectionMultiTPAdapter2.this).addPack(cb.isChecked(), String.valueOf(products.getLcoPrice()));

                    }
                });

                if (addPackInterface.getClass().getSimpleName().contains("SubscribeFragment") ||
                        addPackInterface.getClass().getSimpleName().contains("RenewFragment")) {
                    holder.tvProductPeriod.setVisibility(View.VISIBLE);
                    holder.tvProductPrice.setVisibility(View.VISIBLE);
                }

                // For renewals, rows with 15 or more days left are disabled and drawn at half
                // opacity, and other rows are re-enabled. Setting both branches keeps a recycled
                // holder from carrying over the previous row's state.
                if (addPackInterface.getClass().getSimpleName().contains("RenewFragment")) {

                    holder.tvProductExpiryStatus.setVisibility(View.VISIBLE);
                    int days = DateUtility.daysRemaining(mList.get(holder.getAdapterPosition()).getTodayDate(), mList.get(holder.getAdapterPosition()).getExpiryDate());
                    if (days >= 15) {
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setClickable(false);
                        holder.checkBox.setAlpha(0.5f);
                    } else {
                        holder.checkBox.setEnabled(true);
                        holder.checkBox.setClickable(true);
                        holder.checkBox.setAlpha(1f);
                    }
                }

                if (mList.size() > 0) {

                    if (addPackInterface.getClass().getSimpleName().contains("RenewFragment")) {
                        // The expiry label is set only for the renew listener; other listeners
                        // leave this view's visibility as it is in the layout.
                        holder.tvProductExpiryStatus.setText(showProductExpiryStatus(holder.getAdapterPosition()));
                    }

                    holder.tvProductName.setText(product.getProductName());
                    // setChecked does not fire the OnClickListener, so restoring the state during
                    // binding does not call addPack.
                    holder.checkBox.setChecked(product.isSelected());
                    holder.tvProductPrice.setText(String.valueOf(product.getLcoPrice()));
                    holder.tvProductPeriod.setText(product.getTariffPeriod());
                    holder.checkBox.setTag(product);

                }
            }
        }
    }

    @Override
    public ViewHolderReconnect onCreateViewHolder(ViewGroup parent, int i) {
        return new ProductListMultiSelectionMultiTPAdapter2.ViewHolderReconnect(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.product_list_connection, parent, false));
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * An inner holder whose annotated fields ButterKnife.bind fills in the constructor, so they
     * are set before onBindViewHolder reads them.
     */
    public class ViewHolderReconnect extends RecyclerView.ViewHolder {

        @BindView(R.id.tvProductName)
        public TextView tvProductName;
        @BindView(R.id.tvProductExpiryStatus)
        public TextView tvProductExpiryStatus;
        @BindView(R.id.tvProductPeriod)
        public TextView tvProductPeriod;
        @BindView(R.id.tvProductPrice)
        public TextView tvProductPrice;

        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public ViewHolderReconnect(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
