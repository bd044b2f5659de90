/*
 * Shows a list of Products as checkbox rows with name, id, type and total price, plus an optional
 * LCO price, NCF and tax breakdown, and posts each checkbox change on the EventBus. RecyclerView
 * calls onCreateViewHolder to inflate product_list_row_multiselect, whose holder gets its views
 * through ButterKnife, then onBindViewHolder to fill a row from mList at the holder's adapter
 * position. The selected flag is stored on each Products object, and getCheckedItems reads those
 * same objects. The runtime class name of the AddPackInterface passed in decides extra behaviour:
 * "SubscribeFragment" or "RenewFragment" shows the LCO price, and "RenewFragment" also locks rows
 * far from expiry.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductListMultiSelectionAdapter
        extends RecyclerView.Adapter<ProductListMultiSelectionAdapter.ViewHolderReconnect>
        implements View.OnClickListener {

    /**
     * Holds the caller's list object itself, so selection flags set by the checkboxes are visible
     * on the caller's Products.
     */
    @NonNull
    private ArrayList<Products> mList = new ArrayList<>();
    private final Context mContext;

    /**
     * result, color, dayLeft, fcs and status are rewritten by every showProductExpiryStatus call
     * and hold only its latest output.
     */
    @Nullable
    private String result = null;
    private int color = 0;
    private int dayLeft = 0;


    private final SparseBooleanArray mSparseBooleanArray;
    private final AddPackInterface addPackInterface;
    private ForegroundColorSpan fcs;
    @Nullable
    private SpannableStringBuilder status;

    /**
     * Within this class the listener is only inspected for its class name in onBindViewHolder;
     * addPack is not called from here.
     */
    public interface AddPackInterface {
        void addPack(boolean b, String totalLcoprice);
    }

    /**
     * Keeps productList by reference rather than copying it; mSparseBooleanArray starts empty.
     */
    public ProductListMultiSelectionAdapter(@NonNull Context context, AddPackInterface addPackInterface, @NonNull ArrayList<Products> productList) {
        this.mContext = context;
        this.mList = productList;
        this.addPackInterface = addPackInterface;
        mSparseBooleanArray = new SparseBooleanArray();
    }

    @Nullable
    private SpannableStringBuilder showProductExpiryStatus(int position) {

        if (mList != null && !mList.isEmpty()) {

            dayLeft = DateUtility.daysRemaining(mList.get(position).getTodayDate(), mList.get(position).getExpiryDate());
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
                    status = new SpannableStringBuilder(result);
                    fcs = new ForegroundColorSpan(color);

                    if (status != null) {
                        if ((status.length() != -1) && (status.length() > 0)) {
                            // The span covers the whole text with INCLUSIVE_INCLUSIVE flags, so
                            // text later inserted at either end also takes the colour.
                            status.setSpan(fcs, 0, status.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }

                    return status;
                }
            } catch (Exception e) {
                // Any exception while building the label is printed, and the method then falls
                // through to an empty builder.
                e.printStackTrace();
            }
        }

        return new SpannableStringBuilder("");
    }


    @NonNull
    public ArrayList<Products> getCheckedItems() {
        ArrayList<Products> mTempArry = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {

            if (mList.get(i).isSelected()) {
                mTempArry.add(mList.get(i));
            }
        }
        return mTempArry;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolderReconnect holder, int i) {

        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            final Products product = mList.get(holder.getAdapterPosition());
            if (product != null) {
                // Holders are recycled, so the checkbox is first reset to enabled and opaque;
                // otherwise a row greyed out by the renew rule below would stay greyed out when
                // reused for another product.
                holder.checkBox.setEnabled(true);
                holder.checkBox.setAlpha(1f);
                holder.checkBox.setChecked(mList.get(holder.getAdapterPosition()).isSelected());
                // The tag carries the row's Products object, so the click handler updates the
                // product that belongs to this checkbox.
                holder.checkBox.setTag(mList.get(holder.getAdapterPosition()));
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the new checked state onto the tagged product, then posts a
                        // MessageEventMain with the product's total price as the message and flag
                        // "YES" on check or "NO" on uncheck.
                        CheckBox cb = (CheckBox) view;
                        Products products = (Products) cb.getTag();
                        products.setSelected(cb.isChecked());
                        if (products.isSelected()) {
                            MessageEventMain messageEventMain = new MessageEventMain();
                            messageEventMain.setFlag("YES");
                            messageEventMain.setMessage(product.getTotalprice());
                            EventBus.getDefault().post(messageEventMain);
                            mList.get(holder.getAdapterPosition()).setSelected(cb.isChecked());
                        } else {
                            MessageEventMain messageEventMain = new MessageEventMain();
                            messageEventMain.setFlag("NO");
                            messageEventMain.setMessage(product.getTotalprice());
                            EventBus.getDefault().post(messageEventMain);
                        }
                    }
                });
            } else {
                holder.checkBox.setEnabled(false);
            }

            // The test is a substring match on the listener's simple class name, so renaming those
            // classes changes which rows show the LCO price.
            if(addPackInterface.getClass().getSimpleName().contains("SubscribeFragment") ||addPackInterface.getClass().getSimpleName().contains("RenewFragment")) {
                holder.tvLcoprice.setVisibility(View.VISIBLE);
            }

            // For renewals, rows with 15 or more days left are disabled, made unclickable and
            // drawn at half opacity. For example, 20 days left locks the row, while 14 leaves it
            // usable.
            if(addPackInterface.getClass().getSimpleName().contains("RenewFragment")) {
                int days = DateUtility.daysRemaining(mList.get(holder.getAdapterPosition()).getTodayDate(), mList.get(holder.getAdapterPosition()).getExpiryDate());
                if (days >= 15 ) {
                    holder.checkBox.setEnabled(false);
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setAlpha(0.5f);
                }
            }

            if (mList.size() > 0) {

                if(addPackInterface.getClass().getSimpleName().contains("RenewFragment")){
                }

                holder.tvProductName.setText(product.getProductName());
                holder.checkBox.setChecked(product.isSelected());
                holder.tvProductId.setText(product.getProductId());
                holder.tvProductType.setText(product.getProductTypeName());
                holder.checkBox.setTag(product);
                // Prefixing "" converts the total LCO price to text for setText, whatever its
                // type.
                holder.tvTotalPrice.setText("" + product.getTotallcoprice());

                // Only the exact value "ON" in Constants.NCFVALUE shows the price, NCF and tax
                // containers. Any other value sets them to GONE, so they also take no space in the
                // row.
                if (Constants.NCFVALUE.equals("ON")) {
                    holder.tvLcoprice.setText(String.valueOf(product.getLcoPrice()));
                    holder.tvNcfprice.setText(String.valueOf(product.getNcfprice()));
                    holder.tvTax.setText(String.valueOf(product.getLcotax()));
                    holder.llNcfprice.setVisibility(View.VISIBLE);
                    holder.llPrice.setVisibility(View.VISIBLE);
                    holder.llTax.setVisibility(View.VISIBLE);
                } else {
                    holder.llNcfprice.setVisibility(View.GONE);
                    holder.llPrice.setVisibility(View.GONE);
                    holder.llTax.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public ViewHolderReconnect onCreateViewHolder(ViewGroup parent, int i) {
        return new ProductListMultiSelectionAdapter.ViewHolderReconnect(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.product_list_row_multiselect, parent, false));
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * An inner, non-static class, so each holder also references its adapter. Its annotated fields
     * are filled by ButterKnife.bind through the matching _ViewBinding class.
     */
    public class ViewHolderReconnect extends RecyclerView.ViewHolder {

        @BindView(R.id.tvProductName)
        public TextView tvProductName;

        @BindView(R.id.tv_productId)
        public TextView tvProductId;

        @BindView(R.id.tv_lcoprice)
        public TextView tvLcoprice;

        @BindView(R.id.tv_tax)
        public TextView tvTax;

        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfprice;

        @BindView(R.id.tv_totalprice)
        public TextView tvTotalPrice;

        @BindView(R.id.radioButton)
        public RadioButton radioButton;

        @BindView(R.id.tv_producttype)
        public TextView tvProductType;

        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        @BindView(R.id.tv_plantype)
        public TextView tvPlantype;
        @BindView(R.id.tv_plancode)
        public TextView tvPlancode;

        @BindView(R.id.ll_price)
        public LinearLayout llPrice;

        @BindView(R.id.ll_tax)
        public LinearLayout llTax;

        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfprice;

        public ViewHolderReconnect(View view) {
            super(view);
            // Binding must happen here, before onBindViewHolder reads the fields, or every view
            // field would still be null.
            ButterKnife.bind(this, view);

        }
    }

}
