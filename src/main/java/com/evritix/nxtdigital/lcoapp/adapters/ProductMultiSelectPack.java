/*
 * Shows a list of ResponseGetPacks in a RecyclerView, with one checkbox per row, and keeps its own
 * list of the packs that are checked. Each checkbox click updates that list and the pack's
 * selected flag, then posts a MessageEventMain on the default EventBus with flag "YES" or "NO",
 * the pack's total price and its channel count. The classname string decides whether a
 * channel-count row appears. For "BROADCASTER" that row holds a clickable span built from the
 * channel click listener. Checkbox state on every bind comes from checkedItems, not from the
 * packs' selected flags, so clearItems and clearChecked reset separate state.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class ProductMultiSelectPack
        extends RecyclerView.Adapter<ProductMultiSelectPack.ViewHolderReconnect>
        implements View.OnClickListener {

    private static final String TAG = ProductMultiSelectPack.class.getSimpleName();

    /**
     * Must be non-null. onBindViewHolder reads the simple name of its runtime class to decide
     * whether tvLcoprice is shown.
     */
    private final AddPackInterface addPackInterface;
    /**
     * Compared case-sensitively with "ALACARTE" and "BROADCASTER". Any other value leaves the
     * channel-count row hidden.
     */
    @NonNull
    private String classname;
    /**
     * Held by reference. Null is treated as an empty list.
     */
    @Nullable
    private ArrayList<ResponseGetPacks> mList;

    @Nullable
    private ViewChannelClickListener channelClickListener;
    /**
     * Membership uses ResponseGetPacks.equals, through contains and remove.
     */
    @NonNull
    private ArrayList<ResponseGetPacks> checkedItems = new ArrayList<>();


    public ProductMultiSelectPack(AddPackInterface addPackInterface,
                                  @Nullable ArrayList<ResponseGetPacks> productList,
                                  @NonNull String classname) {
        this.mList = productList;
        this.addPackInterface = addPackInterface;
        this.classname = classname;
    }


    /**
     * A null pack is ignored. Otherwise the pack is marked selected and appended.
     */
    private void addToCheckedItems(ResponseGetPacks packs) {
        if (packs != null) {
            packs.setSelected(true);
            checkedItems.add(packs);
        }
    }

    private void removeCheckedItems(ResponseGetPacks packs) {
        if (checkedItems != null && checkedItems.isEmpty() == false) {
            checkedItems.remove(packs);
        }
    }

    /**
     * Unselects every pack and redraws all rows. Checkboxes still reflect checkedItems, which
     * stays as it is.
     */
    public void clearItems() {
        if (mList != null && mList.isEmpty() == false) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Empties the list without notifying, so visible checkboxes keep their state until they are
     * next bound.
     */
    public void clearChecked() {
        if (checkedItems != null && checkedItems.isEmpty() == false) {
            checkedItems.clear();
        }
    }

    private boolean isItemChecked(ResponseGetPacks productVo) {
        return checkedItems.contains(productVo);
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter what later binds show as
     * checked.
     */
    @NonNull
    public ArrayList<ResponseGetPacks> getCheckedItems() {
        return this.checkedItems;
    }

    /**
     * v is the clicked CheckBox. By the time the click listener runs, isChecked() already reports
     * the new state. For example, checking a pack with total price 150 and channel count 20 posts
     * "YES", 150, 20. Unchecking it posts "NO", 150, 20.
     */
    private void handleCheckChanged(ResponseGetPacks item, View v) {

        CheckBox cb = (CheckBox) v;

        if (cb.isChecked()) {
            addToCheckedItems(item);
        } else {
            removeCheckedItems(item);
        }

        // Mirrors the checkbox into the pack, which also covers the unchecked case where
        // removeCheckedItems leaves the flag alone.
        item.setSelected(cb.isChecked());
        if (item.isSelected()) {
            MessageEventMain eventMain = new MessageEventMain();
            eventMain.setFlag("YES");
            float totalprice = item.getTotalprice();
            eventMain.setMessage(totalprice);
            eventMain.setChannelCount(item.getChannelcount());

            EventBus.getDefault().post(eventMain);
        } else {
            MessageEventMain eventMain = new MessageEventMain();
            eventMain.setFlag("NO");
            eventMain.setChannelCount(item.getChannelcount());
            float totalprice = item.getTotalprice();
            eventMain.setMessage(totalprice);
            EventBus.getDefault().post(eventMain);
        }

    }


    public void setChannelClickListener(@Nullable ViewChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    // Accessor used by the clickable channel-count span
    public static ViewChannelClickListener getChannelClickListener(ProductMultiSelectPack pack) {
        return pack.channelClickListener;
    }

    /**
     * packs and adapter must be assigned before the span is clicked. A null adapter makes
     * getChannelClickListener throw NullPointerException.
     */
    public static class ChannelClickSpan extends ClickableSpan {
        public ResponseGetPacks packs;
        public ProductMultiSelectPack adapter;

        @Override
        public void onClick(@NonNull View widget) {
            // The listener is looked up at click time, so a listener set after binding is still
            // used. When none is set, the click does nothing.
            if (ProductMultiSelectPack.getChannelClickListener(adapter) != null) {
                ProductMultiSelectPack.getChannelClickListener(adapter).onClick(packs);
            }
        }
    }

    /**
     * Returns null for a null or empty list, for -1 and for a position equal to the size. With
     * three items, position 3 gives null and position 2 gives the third pack.
     */
    private ResponseGetPacks getItem(int adapterPosition) {

        if (mList == null || mList.isEmpty() ||
                adapterPosition == -1 || adapterPosition == mList.size()) {
            return null;
        }

        return mList.get(adapterPosition);
    }


    @Override
    public void onBindViewHolder(ViewHolderReconnect holder, int position) {
        // Only IndexOutOfBoundsException is caught and logged. Any other exception propagates.
        try {
            // The holder's current adapter position is used instead of the position parameter.
            // After the bounds check it lies between 0 and size minus 1.
            final int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
                return;
            }

            if (mList == null || mList.isEmpty()) {
                return;
            }

            ResponseGetPacks item = getItem(adapterPosition);

            // Holders are reused, so visibility and the enabled state are reset before each bind.
            holder.llChannelCount.setVisibility(View.GONE);
            holder.tvChannelCount.setVisibility(View.GONE);
            holder.checkBox.setEnabled(true);

            if (item != null) {
                holder.tvProductName.setText(item.getProductname());
                // Setting the checked state in code does not trigger the click listener, so
                // binding posts no event.
                holder.checkBox.setChecked(isItemChecked(item));
                holder.tvProductId.setText(String.valueOf(item.getProductid()));
                holder.tvProductType.setText(item.getProducttypename());
                holder.tvTariffPeriod.setText(item.getTariffperiod());
                // The text uses getTotallcoprice, while the posted event carries getTotalprice.
                holder.tvTotalPrice.setText(String.format("%s", item.getTotallcoprice()));
                holder.tvLcoprice.setText(String.valueOf(item.getLcoprice()));
                holder.tvNcfprice.setText(String.valueOf(item.getLconcfprice()));
                holder.tvTax.setText(String.valueOf(item.getLcotax()));

                // In every non-null bind, the NCF row is hidden and the price and tax rows are
                // shown.
                holder.llNcfprice.setVisibility(View.GONE);
                holder.llPrice.setVisibility(View.VISIBLE);
                holder.llTax.setVisibility(View.VISIBLE);

                if (classname != null && (classname.equals("ALACARTE") || classname.equals("BROADCASTER"))) {
                    holder.llChannelCount.setVisibility(View.VISIBLE);
                    holder.tvChannelCount.setVisibility(View.VISIBLE);
                    if (classname.equals("BROADCASTER")) {
                        // A ClickableSpan inside a TextView responds to taps only with a movement
                        // method such as LinkMovementMethod.
                        holder.tvChannelCount.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.tvChannelCount.setText(Utility.getChannelCount(item, channelClickListener));
                    } else {
                        holder.tvChannelCount.setText(String.valueOf(item.getChannelcount()));
                    }
                }

                // Each bind replaces the listener, so it always acts on the pack bound last.
                holder.checkBox.setOnClickListener(v -> {
                    handleCheckChanged(item, v);
                });

            } else {
                // A null item leaves the previous binding's texts in place and only blocks
                // checking.
                holder.checkBox.setEnabled(false);
            }

            // Nothing in this method hides tvLcoprice, so for other host names its visibility
            // comes from the layout or an earlier bind.
            if (addPackInterface.getClass().getSimpleName().contains("SubscribeFragment") ||
                    addPackInterface.getClass().getSimpleName().contains("RenewFragment")) {
                holder.tvLcoprice.setVisibility(View.VISIBLE);
            }
        } catch (IndexOutOfBoundsException ioe) {
            Logger.tag(TAG).e(ioe.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    @NonNull
    @Override
    public ViewHolderReconnect onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolderReconnect(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.subscribe_multiselect, parent, false));
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The fields stay null until ButterKnife.bind runs in the constructor, which fills them
     * through ProductMultiSelectPack$ViewHolderReconnect_ViewBinding.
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
        @BindView(R.id.tv_channelcount)
        public TextView tvChannelCount;
        @BindView(R.id.ll_channel_count)
        public LinearLayout llChannelCount;
        @BindView(R.id.ll_price)
        public LinearLayout llPrice;
        @BindView(R.id.ll_tax)
        public LinearLayout llTax;
        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfprice;
        @BindView(R.id.tv_tariff_period)
        public TextView tvTariffPeriod;


        public ViewHolderReconnect(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Within this adapter only the implementing class's simple name is read.
     */
    public interface AddPackInterface {
        void addPack(boolean isPlan, String planCode);
    }


}
