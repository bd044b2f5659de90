/*
 * Shows packs in a RecyclerView with a text filter over name and id, where a row click replaces
 * the previous choice with the clicked pack. Two lists are kept: originalList is the full set
 * passed in, and filteredList holds the rows shown. filteredList holds the same pack objects, and
 * it is the very same list object whenever no filter is active. Selection lives in each pack's
 * selected flag plus the adapter-wide selectedProduct. A click posts a MessageEventMain on the
 * default EventBus to drop the old pack's price and add the new one, then refreshes both rows.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.text.method.LinkMovementMethod;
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
import com.evritix.nxtdigital.lcoapp.base.callback.ViewChannelClickListener;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ProductSingleSelectionPackAdapter extends RecyclerView.Adapter<ProductSingleSelectionPackAdapter.ViewHolder> {
    private ArrayList<ResponseGetPacks> originalList;
    private ArrayList<ResponseGetPacks> filteredList;
    private ViewChannelClickListener channelClickListener;
    /**
     * Holds the pack most recently clicked, or the last bound pack whose flag was set. It is null
     * until then and after clearSelectedItems, and it is shared by all rows so a click in one row
     * can undo the selection shown in another.
     */
    private ResponseGetPacks selectedProduct = null;
    private String productType;
    /**
     * Receives the clicked pack only when productType equals ONEDIGITAL, ignoring case.
     */
    private PlanWasChecked planCheckedInterface;


    public ProductSingleSelectionPackAdapter(@NonNull ArrayList<ResponseGetPacks> mList,
                                             String productType,
                                             @Nullable PlanWasChecked planCheckedInterface) {
        // Both fields reference the caller's list itself rather than a copy, so clearAdapterList
        // empties the caller's list as well.
        this.originalList = mList;
        this.filteredList = mList;
        this.productType = productType;
        this.planCheckedInterface = planCheckedInterface;
    }

    @Nullable
    private ResponseGetPacks getItem(int adapterPosition) {
        // Positions refer to filteredList, not originalList, so the same index names a different
        // pack while a filter is active.
        return filteredList.get(adapterPosition);
    }

    /**
     * Matches by product name rather than by object, so every pack with that name in either list
     * receives the flag.
     */
    private void markProductSelection(ResponseGetPacks pack, boolean flag) {
        for (int i = 0; i < originalList.size(); i++) {
            if (originalList.get(i).getProductname().equals(pack.getProductname())) {
                originalList.get(i).setSelected(flag);
            }
        }
        for (int i = 0; i < filteredList.size(); i++) {
            if (filteredList.get(i).getProductname().equals(pack.getProductname())) {
                filteredList.get(i).setSelected(flag);
            }
        }

    }

    /**
     * Refreshes only the first shown row whose name matches. If the filter hides the pack, no row
     * is refreshed, and its flag change appears only when that row is bound again.
     */
    private void notifyItemChanged(ResponseGetPacks pack) {
        for (int i = 0; i < filteredList.size(); i++) {
            if (filteredList.get(i).getProductname().equals(pack.getProductname())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Since filteredList may be the same object as originalList, and originalList is the caller's
     * list, this empties the caller's data. No notify is issued here, so the caller has to refresh
     * the view.
     */
    public void clearAdapterList() {
        originalList.clear();
        filteredList.clear();
    }

    /**
     * Clears the remembered choice and every flag in both lists, then rebinds all rows so no radio
     * button stays checked. No NO event is posted, so cart listeners are not told about this
     * reset.
     */
    public void clearSelectedItems() {
        selectedProduct = null;

        for (int i = 0; i < originalList.size(); i++) {
            if (originalList.get(i).isSelected()) {
                originalList.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < filteredList.size(); i++) {
            if (filteredList.get(i).isSelected()) {
                filteredList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * charText must not be null. The name is matched case-insensitively, lower-cased with the
     * default locale, and the id is matched with a plain substring test on its text. For example,
     * "12" keeps a pack with id 3120 or a name containing "12". An empty query restores
     * originalList itself, not a copy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        filteredList = new ArrayList<>();

        if (charText.isEmpty()) {
            filteredList = originalList;
        } else {
            for (ResponseGetPacks pack : originalList) {
                if (pack.getProductname().toLowerCase().contains(charText) ||
                        (String.valueOf(pack.getProductid()).contains(charText.toLowerCase()))) {
                    filteredList.add(pack);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    public ArrayList<ResponseGetPacks> getCheckedItems() {
        ArrayList<ResponseGetPacks> mTempArry = new ArrayList<>();

        if (originalList.size() > 0) {
            for (int i = 0; i < originalList.size(); i++) {
                if (originalList.get(i).isSelected()) {
                    mTempArry.add(originalList.get(i));
                }
            }
        }
        return mTempArry;
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public void setChannelClickListener(ViewChannelClickListener listener) {
        channelClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bind reads the holder's own adapter position rather than the position argument.
        holder.bind();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_row_singleselect, parent, false);
        return new ViewHolder(row);
    }

    /**
     * Non-static, so that bind and its click handler can read and change the adapter's lists and
     * selectedProduct.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProductName)
        public TextView tvProductName;
        @BindView(R.id.radioBtn)
        public RadioButton radioBtn;
        @BindView(R.id.tv_productId)
        public TextView tvProductId;
        @BindView(R.id.tv_producttype)
        public TextView tvProductType;
        @BindView(R.id.tv_bbprice)
        public TextView tvBBPrice;
        @BindView(R.id.tv_lcoprice)
        public TextView tvLcoPrice;
        @BindView(R.id.tv_tax)
        public TextView tvTax;
        @BindView(R.id.tv_ncfprice)
        public TextView tvNcfPrice;
        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfPrice;
        @BindView(R.id.ll_bbprice)
        public LinearLayout llBBPrice;
        @BindView(R.id.tv_total)
        public TextView tvTotal;
        @BindView(R.id.ll_lco_price)
        public LinearLayout llLcoPrice;
        @BindView(R.id.ll_lcotax)
        public LinearLayout llLcoTax;
        @BindView(R.id.lltotalprice)
        public LinearLayout llTotalPrice;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        @BindView(R.id.tv_tariff_period)
        public TextView textViewTariffPeriod;
        @BindView(R.id.tv_channelcount)
        public TextView ChannelCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Posts flag YES with the pack's total price as the message.
         */
        private void addToCart(ResponseGetPacks pack) {
            MessageEventMain messageEventMain = new MessageEventMain();
            messageEventMain.setFlag("YES");
            messageEventMain.setMessage(pack.getTotalprice());
            EventBus.getDefault().post(messageEventMain);
        }


        /**
         * Counterpart of addToCart, posting flag NO with the deselected pack's total price.
         */
        private void removeFromCart(ResponseGetPacks singleItem) {
            MessageEventMain messageEventMain = new MessageEventMain();
            messageEventMain.setFlag("NO");
            messageEventMain.setMessage(singleItem.getTotalprice());

            EventBus.getDefault().post(messageEventMain);
        }

        public void bind() {
            // Skips rows whose position is NO_POSITION, such as rows being removed or not yet laid
            // out.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                final ResponseGetPacks pack = getItem(getAdapterPosition());
                if (pack != null) {
                    tvProductName.setText(pack.getProductname());
                    tvProductId.setText(String.valueOf(pack.getProductid()));
                    tvTotal.setText(String.valueOf(pack.getTotallcoprice()));
                    tvProductType.setText(pack.getProducttypename());
                    textViewTariffPeriod.setText(pack.getTariffperiod());
                    tvLcoPrice.setText(String.valueOf(pack.getLcoprice()));
                    double lcotax = pack.getLcotax();
                    double ncftax = pack.getLconcftax();
                    // The tax shown is the sum of both taxes, rounded half-up to two places and
                    // printed without trailing zeros. For example, 18.125 + 0 becomes 18.13, and a
                    // sum of 3.50 prints as 3.5.
                    double tax = lcotax + ncftax;
                    BigDecimal taxbd = BigDecimal.valueOf(tax);
                    taxbd = taxbd.setScale(2, RoundingMode.HALF_UP);
                    tvTax.setText(String.valueOf(taxbd.doubleValue()));
                    tvLcoPrice.setText(String.valueOf(pack.getLcoprice()));
                    tvNcfPrice.setText(String.valueOf(pack.getLconcfprice()));
                    // These three rows are always made visible, while the bb price row below
                    // depends on its value.
                    llLcoPrice.setVisibility(View.VISIBLE);
                    llLcoTax.setVisibility(View.VISIBLE);
                    llNcfPrice.setVisibility(View.VISIBLE);
                    // A bb price of exactly 0 hides its row. Any other value is shown to one
                    // decimal with a dot separator, so 99.75 becomes "99.8".
                    double bbPrice = pack.getBbprice();

                    if ((bbPrice == 0) && (bbPrice == 0)) {
                        llBBPrice.setVisibility(View.GONE);

                    } else {
                        llBBPrice.setVisibility(View.VISIBLE);
                        String price = String.valueOf(bbPrice);
                        tvBBPrice.setText(String.format(Locale.ENGLISH, "%.1f", Double.valueOf(price)));

                    }

                    // LinkMovementMethod lets clickable spans in the channel count text respond to
                    // taps, which is how channelClickListener, passed to Utility.getChannelCount,
                    // can be reached from this row.
                    ChannelCount.setMovementMethod(LinkMovementMethod.getInstance());

                    ChannelCount.setText(Utility.getChannelCount(pack, channelClickListener));

                    // The checked state is set from the flag on every bind, so a recycled row
                    // never keeps the previous pack's check.
                    radioBtn.setChecked(pack.isSelected());
                    // Rebinding a selected row, for example after filtering, restores
                    // selectedProduct so that the next click still deselects it.
                    if (pack.isSelected()) {
                        selectedProduct = pack;
                    }

                    // A new listener is set on each bind, so it captures this row's current pack.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // The previous choice is undone first: its removal is posted, its flag
                            // is cleared and its row is refreshed. Clicking the already selected
                            // row runs both halves on the same pack. That posts NO then YES with
                            // the same price and leaves the pack selected.
                            if (selectedProduct != null) {

                                removeFromCart(selectedProduct);
                                markProductSelection(selectedProduct, false);
                                notifyItemChanged(selectedProduct);
                            }

                            // Then the clicked pack is recorded, announced, flagged and refreshed.
                            // It is flagged before the refresh so that its row redraws checked.
                            selectedProduct = pack;
                            addToCart(selectedProduct);
                            markProductSelection(selectedProduct, true);
                            notifyItemChanged(selectedProduct);
                            // Runs only for the ONEDIGITAL product type, ignoring case.
                            // productType must be non-null for any click.
                            if (productType.equalsIgnoreCase("ONEDIGITAL")) {
                                planCheckedInterface.radioButtonWasChecked(pack);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Told which pack was picked when the adapter's product type is ONEDIGITAL.
     */
    public interface PlanWasChecked {
        public void radioButtonWasChecked(ResponseGetPacks pack);
    }
}
