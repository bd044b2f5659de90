/*
 * Turns a list of Device records into device_list_row rows for a list widget. Each row shows the
 * product name as its title, then the serial number, customer name and created date as
 * bold-labelled subtitles, plus a round background whose colour depends on the device status.
 * getView reuses a recycled row when it gets one. It caches the row's child views in a ViewHolder
 * stored as the row's tag, so findViewById runs only once for each inflated row.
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
import com.evritix.nxtdigital.lcoapp.objects.Device;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;

import java.util.ArrayList;

public class DeviceListAdapter extends ArrayAdapter<Device> {

    /**
     * The same list is passed to the ArrayAdapter superclass, and getCount and getView read it
     * directly.
     */
    private final ArrayList<Device> devices;
    private final int layoutResource;

    public DeviceListAdapter(@NonNull Context context, @NonNull ArrayList<Device> objects) {
        super(context, R.layout.device_list_row, objects);
        this.devices = objects;
        this.layoutResource = R.layout.device_list_row;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
            holder = new ViewHolder(view);
            // The tag keeps the holder with the view, so that when this row comes back later as
            // convertView its cached views are reused.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With an empty list the row is returned without any text being set.
        if (devices.size() > 0) {
            Device device = devices.get(position);

            holder.titleText.setText(device.getProductName());
            // Html.fromHtml makes the label bold; the device value is appended after it into the
            // same markup string.
            holder.subtitleText.setText(Html.fromHtml("<b>Serial No : </b>" + device.getSerialNo()));
            holder.subtitle2Text.setText(Html.fromHtml("<b>Customer : </b>" + device.getCustomerName()));
            // The created date is reformatted by DateUtility.changeDateToIndiaFormat before it is
            // shown.
            holder.subtitle3Text.setText(Html.fromHtml("<b>Created : </b>" + DateUtility.changeDateToIndiaFormat(device.getCreatedDate())));
            // PENDING gives orange, REGISTERED gives green, and any other status, including null,
            // gives blue. Both branches test for null first because contentEquals would throw on a
            // null status.
            if(device.getDeviceStatus()!=null && "PENDING".contentEquals(device.getDeviceStatus())){
                holder.typeImage.setBackgroundResource(R.drawable.orange_round_bg);
            }
            else if(device.getDeviceStatus()!=null && device.getDeviceStatus().contentEquals("REGISTERED")){
                holder.typeImage.setBackgroundResource(R.drawable.green_round_bg);
            }
            else{
                holder.typeImage.setBackgroundResource(R.drawable.blue_round_bg);
            }

        }

        return view;
    }

    /**
     * Holds the five child views of one row; it is built once for each inflated row.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ViewHolder {

        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView subtitle2Text;
        public final TextView subtitle3Text;
        public final ImageView typeImage;

        public ViewHolder(@NonNull View view) {
            titleText = view.findViewById(R.id.tvTitle);
            subtitleText = view.findViewById(R.id.tvSubtitle);
            subtitle2Text = view.findViewById(R.id.tvSubtitle2);
            subtitle3Text = view.findViewById(R.id.tvSubtitle3);
            typeImage = view.findViewById(R.id.ivType);
        }
    }
}
