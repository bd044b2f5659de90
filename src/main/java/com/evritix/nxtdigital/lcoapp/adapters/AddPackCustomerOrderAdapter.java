/*
 * Shows a list of CustomerOrderPlan rows, each with a radio button, and lets the user pick one
 * plan as the base pack. Selection is kept in two places: the selected flag on each plan, and the
 * adapter's lastChecked button together with the static lastCheckedPos index. That index is shared
 * by every instance and reset to -1 by the constructor, clearItems and setItems. On a new pick,
 * the previously chosen row is cleared and redrawn, a MessageEventMain carrying the plan price is
 * posted on EventBus, and the callback receives the plan. The static isEnabled switch decides
 * whether rows can be picked at all.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddPackCustomerOrderAdapter extends RecyclerView.Adapter<AddPackCustomerOrderAdapter.ViewHolder> {
    /**
     * Shared by all instances; while false, every bound row is unchecked and disabled, and its
     * plan is deselected.
     */
    private static boolean isEnabled;
    /**
     * Index of the chosen row, or -1 for none; because it is static, creating a new adapter also
     * resets it for any other instance.
     */
    private static int lastCheckedPos = -1;

    public interface BasePackChooseCallback {
        void onBasePackChose(CustomerOrderPlan basePack);
    }

    private ArrayList<CustomerOrderPlan> items;
    private String className;
    /**
     * Button of the chosen row; whether it is null decides if a new pick posts BASENO or YES.
     */
    private RadioButton lastChecked = null;
    private BasePackChooseCallback callback;


    public AddPackCustomerOrderAdapter(ArrayList<CustomerOrderPlan> items, String className, BasePackChooseCallback callback) {
        lastChecked = null;
        lastCheckedPos = -1;
        this.items = items;
        this.className = className;
        this.callback = callback;
    }

    public static int getLastCheckedPos() {
        return lastCheckedPos;
    }

    public static void setIsEnabled(boolean isEnabled) {
        AddPackCustomerOrderAdapter.isEnabled = isEnabled;
    }

    /**
     * Deselects every plan and forgets the chosen row, then redraws all rows so their buttons show
     * unchecked.
     */
    public void clearItems() {
        lastChecked = null;
        lastCheckedPos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {

                items.get(i).setSelected(false);
            }

        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<CustomerOrderPlan> getItems() {
        return items;
    }

    public void setItems(ArrayList<CustomerOrderPlan> items) {
        this.lastChecked = null;
        this.lastCheckedPos = -1;
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CustomerOrderPlan planpack = items.get(position);
        // The count shown is the plan's channel count plus 100, so a plan named Gold with 20
        // channels reads "Gold (120 CH)".
        holder.tv_planname.setText(planpack.getPlanname() + " (" + (planpack.getChannelcount() + 100) + " CH)");
        holder.tv_plancode.setText(planpack.getPlancode());
        holder.radioButton.setEnabled(true);
        holder.tv_lcoprice.setText(String.valueOf(planpack.getPrice()));
        // The NCF and validity sections are hidden in every row of this list.
        holder.llNcfPrice.setVisibility(View.GONE);
        holder.ll_validity.setVisibility(View.GONE);

        if (isEnabled) {
            holder.radioButton.setEnabled(true);

            holder.radioButton.setChecked(items.get(position).isSelected());
            // The tag carries the row position, so the click listener can read which row was
            // clicked from the button itself.
            holder.radioButton.setTag(position);
            final MessageEventMain messageEventMain = new MessageEventMain();

            // Only row 0 restores lastChecked from a preselected plan when it is bound; a
            // preselected plan in any other row is not recorded until it is clicked.
            if (position == 0) {
                if (items.get(0).isSelected() && holder.radioButton.isChecked()) {
                    lastChecked = holder.radioButton;
                    lastCheckedPos = 0;
                }
            }

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton rb = (RadioButton) v;
                    int clickedPos = ((Integer) rb.getTag()).intValue();
                    // Clicking the row that is already chosen does nothing, so no duplicate event
                    // or callback fires.
                    if (lastCheckedPos != clickedPos) {
                        if (rb.isChecked()) {
                            // When switching from another row, its item is cleared and its row
                            // redrawn first (the saved button may have been recycled for another
                            // plan), and "BASENO" is posted with the new plan's price. A first
                            // choice posts "YES" instead.
                            if (lastChecked != null) {
                                items.get(lastCheckedPos).setSelected(false);
                                notifyItemChanged(lastCheckedPos);
                                messageEventMain.setFlag("BASENO");
                                messageEventMain.setMessage(planpack.getPrice());
                                EventBus.getDefault().post(messageEventMain);
                            } else {
                                messageEventMain.setFlag("YES");
                                messageEventMain.setMessage(planpack.getPrice());
                                EventBus.getDefault().post(messageEventMain);
                            }
                            lastChecked = rb;
                            lastCheckedPos = clickedPos;
                            callback.onBasePackChose(planpack);
                            // Writing the flag back to the item keeps the row checked when it is
                            // rebound later.
                            items.get(clickedPos).setSelected(rb.isChecked());
                        } else {
                            // If the button ends up unchecked, the saved button is forgotten while
                            // lastCheckedPos stays, and "YES" is posted with this plan's price.
                            lastChecked = null;
                            messageEventMain.setFlag("YES");
                            messageEventMain.setMessage(planpack.getPrice());
                            EventBus.getDefault().post(messageEventMain);
                        }
                    }
                }
            });


        } else {
            // Disabled mode also clears the model flag, so a plan selected earlier loses its
            // selection once its row is bound.
            holder.radioButton.setChecked(false);
            items.get(position).setSelected(false);
            holder.radioButton.setEnabled(false);

        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use layout_boquet, inflated without attaching so that RecyclerView can add the view
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_boquet, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_planname)
        public TextView tv_planname;
        @BindView(R.id.tv_plancode)
        public TextView tv_plancode;
        @BindView(R.id.tv_lcoprice)
        public TextView tv_lcoprice;
        @BindView(R.id.tv_plantype)
        public TextView tv_plantype;
        @BindView(R.id.radioButton)
        public RadioButton radioButton;
        @BindView(R.id.tv_ncfprice)
        public TextView tvncfPrice;
        @BindView(R.id.ll_validity)
        public View ll_validity;
        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfPrice;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by id, so each field is non-null once the
            // holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }

}
