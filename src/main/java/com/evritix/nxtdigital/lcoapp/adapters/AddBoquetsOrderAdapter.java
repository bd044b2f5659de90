/*
 * Lists bouquet plans in a RecyclerView with a checkbox per row for picking several at once. The
 * selected flag is kept on each CustomerOrderPlan, so recycled rows restore their state from the
 * model. A checkbox click updates that flag, posts a MessageEventMain on the default EventBus with
 * a YES or NO flag and the plan price, and calls the listener. Items arrive page by page through
 * setItems: page 1 replaces the list and later pages append to it.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class AddBoquetsOrderAdapter extends RecyclerView.Adapter<AddBoquetsOrderAdapter.ViewHolder> {

    public AddBoquetOrderInterface listener;

    private ArrayList<CustomerOrderPlan> items = new ArrayList<>();

    /**
     * Static, so one value is shared by every adapter instance and set through setIsEnabled.
     */
    private static boolean isEnabled;

    /**
     * Compared with "Samplecarte" in bindPlan to decide whether the channel count is shown.
     */
    private String classname;

    public interface AddBoquetOrderInterface {
        void addBoquetOrder(CustomerOrderPlan planItem, boolean isChecked);
    }

    public AddBoquetsOrderAdapter(ArrayList<CustomerOrderPlan> items, String ClassName, AddBoquetOrderInterface listener) {

        this.listener = listener;

        this.items = items;

        this.classname = ClassName;
    }

    public static void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_boquet, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindPlan();
    }


    /**
     * Unselects every plan in the model, then redraws so all checkboxes bind unchecked.
     */
    public void clear() {
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).isSelected())
                items.get(j).setSelected(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<CustomerOrderPlan> getItems() {
        return this.items;
    }

    /**
     * An empty page is ignored, even for page 1, so the old items stay. Page 1 keeps the caller's
     * list object itself, so later pages append into that same list. Example: with 20 items, page
     * 2 holding 10 plans inserts them at position 20 with a range of 10.
     */
    public void setItems(ArrayList<CustomerOrderPlan> plans, int page) {

        if (!plans.isEmpty()) {
            if (page == 1) {
                this.items = plans;
                this.notifyDataSetChanged();
            } else {
                int position = this.items.size();
                this.items.addAll(plans);
                this.notifyItemRangeInserted(position, plans.size());
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        @BindView(R.id.tv_planname)
        public TextView tv_planname;

        @BindView(R.id.tv_plancode)
        public TextView tv_plancode;

        @BindView(R.id.tv_lcoprice)
        public TextView tv_lcoprice;

        @BindView(R.id.tv_plantype)
        public TextView tv_plantype;

        @BindView(R.id.tv_ncfprice)
        public TextView tv_ncfPrice;

        @BindView(R.id.ll_ncfprice)
        public LinearLayout llNcfPrice;

        @BindView(R.id.ll_validity)
        public View ll_validity;

        @BindView(R.id.radioButton)
        public RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

        public void bindPlan() {

            // A holder without an adapter position has no item to show.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final CustomerOrderPlan planitem = items.get(getAdapterPosition());

            // One event object per bind is reused and re-posted by every click on this row.
            final MessageEventMain messageEvent = new MessageEventMain();

            // Only the checkbox is shown, because plans here can be picked together.
            radioButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            String name= "";


            // "Samplecarte" shows the bare plan name; otherwise the channel count is added, so a
            // plan called Pack with 45 channels reads "Pack (45 CH)".
            if(classname.equals("Samplecarte")){
                name = planitem.getPlanname();
            }else {
                name = planitem.getPlanname() + " (" + planitem.getChannelcount() + " CH)";
            }

            tv_planname.setText(name);

            tv_plancode.setText(planitem.getPlancode());

            checkBox.setEnabled(true);

            // A price of zero or below shows "Free" instead of a number.
            if (planitem.getPrice() > 0.0) {
                tv_lcoprice.setText(String.valueOf(planitem.getPrice()));
            } else
                tv_lcoprice.setText("Free");

            ll_validity.setVisibility(View.GONE);



            if (planitem.getPrice() > 0) {

                checkBox.setEnabled(true);
            }



            // The checked state comes from the model, because the view may have been showing
            // another plan.
            checkBox.setChecked(items.get(getAdapterPosition()).isSelected());

            // The tag holds the plan bound here, so the click handler updates the same object that
            // the row displays.
            checkBox.setTag(items.get(getAdapterPosition()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    CheckBox cb = (CheckBox) v;
                    CustomerOrderPlan cs = (CustomerOrderPlan) cb.getTag();

                    // The branch follows the model's state before the click. An unselected plan
                    // takes the checkbox's new state, posts YES with its price and reports true. A
                    // selected one posts NO and reports false.
                    if (!items.get(getAdapterPosition()).isSelected()) {

                        cs.setSelected(cb.isChecked());

                        messageEvent.setFlag("YES");
                        messageEvent.setMessage(cs.getPrice());
                        EventBus.getDefault().post(messageEvent);

                        items.get(getAdapterPosition()).setSelected(cb.isChecked());

                        listener.addBoquetOrder(cs, true);
                    } else {

                        cs.setSelected(cb.isChecked());

                        messageEvent.setFlag("NO");
                        messageEvent.setMessage(cs.getPrice());
                        EventBus.getDefault().post(messageEvent);

                        listener.addBoquetOrder(cs, false);
                    }
                }
            });
        }
    }
}
