/*
 * Lists Products in a RecyclerView where only one row at a time can be chosen through its radio
 * button. Each bind, from onBindViewHolder into ViewHolder.bind, checks or unchecks the row's
 * button by comparing the row position with mSelectedPosition. It also posts a MessageEventMain on
 * the default EventBus flagged "YES" or "NO" with the product's total price. A click unchecks the
 * previously chosen button, records the new position, button and product, and passes the product's
 * LCO price as text to the callback given at construction. getItemClicked returns the last clicked
 * product.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.Products;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductListSingleSelectionAdapter extends RecyclerView.Adapter<ProductListSingleSelectionAdapter.ViewHolder> implements View.OnClickListener {
    private final Context mContext;
    private final RadioGroup rg;
    private final SparseBooleanArray mSparseBooleanArray;
    private final ProductListSingleSelectionAdapterInterface addPackInterface;
    private Map<String, Integer> mMapping = new HashMap<>();
    @NonNull
    private ArrayList<Products> mList = new ArrayList<>();
    /**
     * -1 means nothing is chosen, so no row matches it and every bind posts "NO".
     */
    private int mSelectedPosition = -1;
    /**
     * The checked button is kept so a later click can uncheck it directly. Rebinding the chosen
     * row refreshes it, because the row may now use a different holder's button.
     */
    private RadioButton mSelectedRB;
    private final int layoutResource;
    @NonNull
    private String mUserApllication = "";
    /**
     * Read from the clicked button's tag; null until the first click.
     */
    @Nullable
    private Products currentItemClicked = null;
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProductName)
        public TextView tvProductName;
       @BindView(R.id.radioBtn)
       public RadioButton radioBtn;
        @BindView(R.id.tv_productId)
        public TextView  tvProductId;
        @BindView(R.id.tv_producttype)
        public TextView  tvProducttype;
        @BindView(R.id.tv_lcoprice)
        public TextView  tvLcoprice;
        @BindView(R.id.tv_tax)
        public TextView tvTax;
        @BindView(R.id.tv_ncfprice)
        public TextView  tvNcfprice;
        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfprice;
        @BindView(R.id.tv_total)
        public TextView tvTotal;
        @BindView(R.id.ll_lco_price)
        public LinearLayout llLcoPrice;
        @BindView(R.id.ll_lcotax)
        public LinearLayout llLcotax;
        @BindView(R.id.lltotalprice)
        public LinearLayout lltotalprice;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void bind(final Products product) {
            // The listener is set again on every bind because holders are reused.
            // getAdapterPosition inside it is read at click time, not at bind time.
            radioBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(@NonNull View view)
                {
                    // Uncheck the previously selected button so only one stays selected
                    if (getAdapterPosition() != mSelectedPosition && mSelectedRB != null && mSelectedRB != view)
                    {
                        mSelectedRB.setChecked(false);
                    }
                    // A click always resets mUserApllication to empty.
                    mUserApllication = "";
                    mSelectedPosition = getAdapterPosition();
                    mSelectedRB = (RadioButton) view;
                    // The tag is set further down in bind, so this is the product most recently
                    // bound to this holder.
                    currentItemClicked = (Products) view.getTag();
                    addPackInterface.singlePlanSelected(String.valueOf(currentItemClicked.getLcoPrice()));
                }
            });

            // With mSelectedPosition 2, binding rows 0 and 1 unchecks them and posts "NO", while
            // row 2 is checked and posts "YES". Events fire on every bind, including rebinds while
            // scrolling.
            if (mSelectedPosition != getAdapterPosition()) {
                radioBtn.setChecked(false);
                MessageEventMain item = new MessageEventMain();
                item.setFlag("NO");
                item.setMessage(product.getTotalprice());
                EventBus.getDefault().post(item);

            } else {

                MessageEventMain item = new MessageEventMain();
                item.setFlag("YES");
                item.setMessage(product.getTotalprice());
                EventBus.getDefault().post(item);
                radioBtn.setChecked(true);
                mSelectedRB = radioBtn;
            }
            tvProductName.setText(product.getProductName());
            tvProductId.setText(product.getProductId());
            tvTotal.setText(String.valueOf(product.getTotallcoprice()));
            tvProducttype.setText(product.getProductTypeName());
            // The product is stored on the button so the click listener can recover it without a
            // position lookup.
            radioBtn.setTag(product);
            tvLcoprice.setText(String.valueOf(product.getLcoPrice()));
            tvTax.setText(String.valueOf(product.getLcotax()));
            tvLcoprice.setText(String.valueOf(product.getLcoPrice()));
            tvNcfprice.setText(String.valueOf(product.getNcfprice()));
            // All three price rows are made visible on every bind.
            llLcoPrice.setVisibility(View.VISIBLE);llLcotax.setVisibility(View.VISIBLE);llNcfprice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The list is kept by reference, so later changes to the caller's list show up in
     * getItemCount. The caller must notify the adapter of those changes.
     */
    public ProductListSingleSelectionAdapter(@NonNull Context context, ProductListSingleSelectionAdapterInterface addPackInterface, @NonNull ArrayList<Products> productList)
    {
        mContext = context;
        mList = productList;
        this.addPackInterface = addPackInterface;
        layoutResource = R.layout.product_list_row_singleselect;
        rg = new RadioGroup(context);
        mSparseBooleanArray = new SparseBooleanArray();
    }


    /**
     * Collects, in list order, the products whose index maps to true in mSparseBooleanArray.
     * SparseBooleanArray.get returns false for keys that were never put, and an empty list gives
     * an empty result.
     */
    @NonNull
    public ArrayList<Products> getCheckedItems()
    {
        ArrayList<Products> mTempArry = new ArrayList<>();
        if (mList.size() > 0)
        {

            for (int i = 0; i < mList.size(); i++)
            {
                if (mSparseBooleanArray.get(i))
                {

                    mTempArry.add(mList.get(i));
                }
            }
        }
        return  mTempArry;
    }

    @Nullable
    public Products getItemClicked() {
        return  currentItemClicked;
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  int position)
    {

        // Uses the holder's own position rather than the position argument. Rows with NO_POSITION and null entries
        // are not bound.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            final Products product = mList.get(holder.getAdapterPosition());
            if(product != null) {
                 holder.bind(product);
    }
}
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_row_singleselect, parent, false));
    }


    @Override
    public void onClick(View view)
    {

    }



    /**
     * Receives the clicked product's LCO price, already converted with String.valueOf.
     */
    public interface ProductListSingleSelectionAdapterInterface{
        void singlePlanSelected(String lcoPrice);

    }
}
