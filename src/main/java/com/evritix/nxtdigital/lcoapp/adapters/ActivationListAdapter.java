/*
 * Shows a list of activations in Android list views, one row per Activation: product name,
 * customer, activation type with tariff period, created and expiry dates, and a coloured status
 * icon. Each row view gets a ViewHolder stored in its tag, so a recycled row reuses its looked-up
 * child views and only refills them.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Activation;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;

import java.util.ArrayList;

public class ActivationListAdapter extends ArrayAdapter<Activation> {
    /**
     * The same list the ArrayAdapter superclass was given; getCount and getView read it directly,
     * so the two stay in step.
     */
    private final ArrayList<Activation> activations;
    private final int layoutResource;

    /**
     * Caches the five child views of a row so findViewById runs once per inflated row, not on
     * every getView call.
     */
    public static class ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView subtitle2View;
        public final TextView subtitle3View;
        public final ImageView typeIconView;

        public ViewHolder(@NonNull final View view) {
            titleView = view.findViewById(R.id.tvTitle);
            subtitleView = view.findViewById(R.id.tvSubtitle);
            subtitle2View = view.findViewById(R.id.tvSubtitle2);
            subtitle3View = view.findViewById(R.id.tvSubtitle3);
            typeIconView = view.findViewById(R.id.ivType);
        }
    }

    public ActivationListAdapter(@NonNull final Context context, @NonNull final ArrayList<Activation> activations){
        super(context, R.layout.activation_list_row, activations);
        this.activations = activations;
        layoutResource = R.layout.activation_list_row;
    }

    @Override
    public int getCount() {
        return activations.size();
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        final ViewHolder viewHolder;

        // create new view holder and inflate xml to Holder view
        if (convertView == null) {
            // Passing null as the root means the row's own layout_ attributes are not applied by
            // the inflater.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, null);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled convertView goes straight to the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty list skips filling and returns the bare row.
        if (activations.size() > 0) {
            try {
                Activation viewData = activations.get(position);


                viewHolder.titleView.setText(viewData.getproductName());
                viewHolder.subtitleView.setText(Html.fromHtml("<b>Customer : </b>"+viewData.getCustomerName()));
                viewHolder.subtitle2View.setText(Html.fromHtml("<b>Activation Type : </b>"+viewData.getActivationType()
                        +" | "+viewData.getTraiffPeriod()));
                // The &nbsp; entities keep the spacing around the separator, because HTML
                // collapses runs of ordinary spaces.
                viewHolder.subtitle3View.setText(Html.fromHtml("<b>Created : </b>"+DateUtility.changeDateToIndiaFormat(viewData.getCustomerCreated())+
                                "&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<b>Expiry : </b>"+DateUtility.changeDateToIndiaFormat(viewData.getExpiry())));


                // PENDING gives an orange icon background, ACTIVE green, and any other status
                // blue. A null status throws inside the try and leaves the recycled background
                // unchanged.
                if(viewData.getActivationStatus().contentEquals("PENDING")){
                    viewHolder.typeIconView.setBackgroundResource(R.drawable.orange_round_bg);
                }else if (viewData.getActivationStatus().contentEquals("ACTIVE")){
                    viewHolder.typeIconView.setBackgroundResource(R.drawable.green_round_bg);
                } else{
                    viewHolder.typeIconView.setBackgroundResource(R.drawable.blue_round_bg);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return convertView;
    }
}
