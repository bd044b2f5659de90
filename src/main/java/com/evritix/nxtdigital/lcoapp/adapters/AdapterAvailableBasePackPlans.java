/*
 * Lists available base-pack plans in a RecyclerView, each row showing price, tariff period,
 * product id, type and name, with a radio button for picking one plan. The adapter keeps a single
 * selection across recycled rows with two shared fields: the selected adapter position and the
 * RadioButton view currently checked. A click unchecks the previous button, reports the chosen
 * plan to the listener and records the new selection. Binding then re-applies the checked state
 * for each position.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.GetCustomerBasePackResponse;

import java.util.ArrayList;

public class AdapterAvailableBasePackPlans extends RecyclerView.Adapter<AdapterAvailableBasePackPlans.SubscriberPlanAdapterViewHolder> {

    private Context context;

    /**
     * The constructor replaces this empty list with the caller's list; rows read it by position.
     */
    private ArrayList<GetCustomerBasePackResponse> arrayListCustomerBasePack = new ArrayList<>();
    public AdapterAvailableBasePackPlansInterface listener;

    /**
     * -1 means nothing is selected. mSelectedRB is the button on screen for that position, so it
     * can be unchecked when another row is clicked.
     */
    private int mSelectedPosition = -1;
    private RadioButton mSelectedRB;


    /**
     * Receives the plan whose radio button was clicked.
     */
    public interface AdapterAvailableBasePackPlansInterface {
        void getAvailableBasePackPlan(GetCustomerBasePackResponse basePackResponse);
    }

    public AdapterAvailableBasePackPlans(Context context, ArrayList<GetCustomerBasePackResponse> arrayListCustomerBasePack, AdapterAvailableBasePackPlansInterface listener) {
        this.context = context;
        this.arrayListCustomerBasePack = arrayListCustomerBasePack;
        this.listener = listener;
    }




    @Override
    public SubscriberPlanAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false keeps the row's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subscribeplan_base_packs, parent, false);
        SubscriberPlanAdapterViewHolder viewHolder = new SubscriberPlanAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterAvailableBasePackPlans.SubscriberPlanAdapterViewHolder holder, int position) {
        // Concatenating with an empty string hands setText text rather than a number, whatever
        // type the getter returns.
        holder.totalLcoPrice.setText("" + arrayListCustomerBasePack.get(position).getTotallcoprice());
        holder.period.setText(arrayListCustomerBasePack.get(position).getTariffperiod());
        holder.productID.setText("" + arrayListCustomerBasePack.get(position).getProductid());
        holder.productType.setText(arrayListCustomerBasePack.get(position).getProducttypename());
        holder.planName.setText(arrayListCustomerBasePack.get(position).getProductname());
        holder.lcoPrice.setText(String.valueOf(arrayListCustomerBasePack.get(position).getLcoprice()));
        holder.ncfPrice.setText(String.valueOf(arrayListCustomerBasePack.get(position).getNcfPrice()));
        holder.totalTaxPrice.setText(String.valueOf(arrayListCustomerBasePack.get(position).getTotalTax()));

        // Must run on every bind, because a recycled holder may now show a different position with
        // a different checked state.
        holder.radioImpl();

    }

    @Override
    public int getItemCount() {
        return arrayListCustomerBasePack.size();
    }


    /**
     * Clears the selection before redrawing, so every radio button binds as unchecked.
     */
    public void notifiy() {
        mSelectedPosition = -1;
        mSelectedRB = null;
        this.notifyDataSetChanged();
    }


    public class SubscriberPlanAdapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plan_name)
        public TextView planName;
        @BindView(R.id.product_id)
        public TextView productID;
        @BindView(R.id.product_type)
        public TextView productType;
        @BindView(R.id.period)
        public TextView period;
        @BindView(R.id.totalLcoPrice)
        public TextView totalLcoPrice;
        @BindView(R.id.lcoPrice)
        public TextView lcoPrice;
        @BindView(R.id.ncfPrice)
        public TextView ncfPrice;
        @BindView(R.id.taxPrice)
        public TextView totalTaxPrice;
        @BindView(R.id.lcoprice)
        public TextView lcoprice;
        @BindView(R.id.radioButton)
        public RadioButton radioButton;
        @BindView(R.id.msoprice)
        public TextView msoprice;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public SubscriberPlanAdapterViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void radioImpl() {

         //----- THIS CODE WILL CHECK CURRENT SELCETED POSITION OF RADIO
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks while the holder has no adapter position, such as during removal, are
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // Example: row 2 is selected and row 5 is clicked, so row 2's button is
                    // unchecked. The listener gets item 5, and mSelectedPosition becomes 5.
                    // Clicking the selected row again unchecks nothing.
                    if (getAdapterPosition() != mSelectedPosition && mSelectedRB != null && mSelectedRB != v) {
                        mSelectedRB.setChecked(false);
                    }


                    listener.getAvailableBasePackPlan(arrayListCustomerBasePack.get(getAdapterPosition()));
                    mSelectedPosition = getAdapterPosition();
                    mSelectedRB = (RadioButton) v;
                }
            });
            // A recycled view bound to another position is forced unchecked. Rebinding the
            // selected position checks it and points mSelectedRB at this view, because the old
            // view may now show another row.
            if (mSelectedPosition != getAdapterPosition())
                radioButton.setChecked(false);
            else {
                radioButton.setChecked(true);
                mSelectedRB = radioButton;
            }
        }


    }

}
