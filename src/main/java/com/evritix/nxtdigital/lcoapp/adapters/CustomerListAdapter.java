/*
 * Shows a list of Customer records as cards in a RecyclerView, each card built from HTML-formatted
 * label and value lines. Whether reject_kyc is null chooses between two sets of lines:
 * KYC-rejection details with an upload action, or pack and hardware details. A null entry in the
 * list shows a progress bar in place of the card. Tapping the upload label passes that row's
 * customer to the OnItemClickListener. The adapter keeps the caller's list itself rather than a
 * copy, so edits to that list must be followed by the matching notify call.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolderCustomerList> {
    private String TAG = getClass().getSimpleName();
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final ArrayList<Customer> customers;
    private @Nullable
    CustomerListAdapter.ViewHolderCustomerList holder = null;
    /**
     * Kept as a field across binds but written just before use, and only when the row's status is
     * non-null. It is read only on that same path.
     */
    private int statusColor;
    // When set, rows show the rejected-KYC details and the upload action
    private @Nullable
    String reject_kyc = null;

    /**
     * Only whether reject_kyc is null matters. Its text is never read.
     */
    public CustomerListAdapter(Context context, CustomerListAdapter.OnItemClickListener onItemClickListener, ArrayList<Customer> customers, String reject_kyc) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.customers = customers;
        this.reject_kyc = reject_kyc;
    }

    @NonNull
    private String checkIfNull(@Nullable String value) {
        // Puts "---" in place of any value that Utility.nullCheck rejects, so every label line
        // always has a value after it.
        return !Utility.nullCheck(value) ? "---" : value;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCustomerList holder, int position) {
        // Reads the position from the holder instead of the position parameter. A holder whose
        // item is gone or not yet laid out reports NO_POSITION and is left untouched.
        if (customers.size() > 0 && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Customer customer = customers.get(holder.getAdapterPosition());
            boolean is_reject_kyc = reject_kyc != null;
            boolean isNull = (customer == null);
            // Both visibilities are set on every bind because holders are recycled. A holder last
            // used for a null entry must show its card again.
            holder.pb.setVisibility(isNull ? View.VISIBLE : View.GONE);
            holder.card_view.setVisibility(isNull ? View.GONE : View.VISIBLE);
            if (isNull) {
                return;
            }
            if (customer != null) {
                // Any exception while filling the row is only printed. Views set before the
                // failure keep their new text, and the rest keep whatever the recycled holder
                // showed last.
                try {
                    holder.tvTitle.setText(String.format("%s %s", customer.getFirstname(), customer.getLastname()));

                    String customerStatus = customer.getCustomerStatus();
                    // The match is case-insensitive. "pending" or "PENDING" gives orange, and any
                    // other non-null status, such as "ACTIVE", gives green.
                    if (customerStatus != null)
                        statusColor =
                                customerStatus.equalsIgnoreCase("PENDING") ?
                                        context.getResources().getColor(R.color.primary_orange_color) :
                                        context.getResources().getColor(R.color.primary_green_color);

                    holder.tvSubtitle.setText(Html.fromHtml("<b>Customer ID : </b>" + checkIfNull(customer.getCustomerId())));
                    holder.tvSubtitle2.setText(Html.fromHtml("<b>Customer Status : </b>" + (Utility.nullCheck(customerStatus) ? "<font color=\"" + statusColor + "\">" + customerStatus + "</font>" : "---")));
                    holder.tvSubtitle3.setText(Html.fromHtml("<b>KYC Status : </b>" + checkIfNull(customer.getKycStatus())));

                    // A null status leaves ivType's background as it was, which may be from an
                    // earlier customer in a recycled holder.
                    if (customerStatus != null)
                        holder.ivType.setBackgroundResource(customerStatus.equalsIgnoreCase("PENDING") ?
                                R.drawable.orange_round_bg :
                                R.drawable.green_round_bg);
                    // Reject mode fills tvSubtitle4 to tvSubtitle8. Normal mode fills tvSubtitle4
                    // to tvSubtitle10, so the same view holds a different field in each mode.
                    if (is_reject_kyc) {
                        holder.tvSubtitle4.setText(Html.fromHtml("<b>Reject Reason : </b>" + checkIfNull(customer.getKycRejectReason())));

                        holder.tvSubtitle5.setText(Html.fromHtml("<b>Mobile Number : </b>" + checkIfNull(customer.getMobileNo())));

                        holder.tvSubtitle6.setText(Html.fromHtml("<b>Email Id : </b>" + checkIfNull(customer.getEmail())));

                        // Making the serial-number line selectable lets the user copy the number
                        // from the card.
                        holder.tvSubtitle7.setTextIsSelectable(true);
                        holder.tvSubtitle7.setClickable(true);
                        holder.tvSubtitle7.setText(Html.fromHtml("<b>Hardware Serial No : </b>" + checkIfNull(customer.getHwSerialNo())));

                        holder.tvSubtitle8.setText(Html.fromHtml("<b>Created : </b>" + DateUtility.changeDateToIndiaFormat(customer.getCustomerCreated())));
                    } else {
                        holder.tvSubtitle4.setText(Html.fromHtml("<b>Mobile Number : </b>" + checkIfNull(customer.getMobileNo())));

                        holder.tvSubtitle5.setText(Html.fromHtml("<b>Base Pack : </b>" + checkIfNull(customer.getSoftwareProductName())));

                        holder.tvSubtitle6.setText(Html.fromHtml("<b>Base Pack Status : </b>" + checkIfNull(customer.getSoftwareProductStatus())));

                        holder.tvSubtitle7.setText(Html.fromHtml("<b>Hardware Pack : </b>" + checkIfNull(customer.getHardwareProductName())));

                        holder.tvSubtitle8.setText(Html.fromHtml("<b>Hardware Status : </b>" + checkIfNull(customer.getHardwareProductStatus())));

                        holder.tvSubtitle9.setTextIsSelectable(true);
                        holder.tvSubtitle9.setClickable(true);
                        holder.tvSubtitle9.setText(Html.fromHtml("<b>Hardware Serial No : </b>" + checkIfNull(customer.getHwSerialNo())));

                        holder.tvSubtitle10.setText(Html.fromHtml("<b>Created : </b>" + DateUtility.changeDateToIndiaFormat(customer.getCustomerCreated())));
                    }

                    // Applied after both branches. In reject mode tvSubtitle9 and tvSubtitle10 get
                    // no new text, so they are hidden instead of showing stale values.
                    holder.tvUpload.setVisibility(is_reject_kyc ? View.VISIBLE : View.GONE);
                    holder.tvSubtitle9.setVisibility(is_reject_kyc ? View.GONE : View.VISIBLE);
                    holder.tvSubtitle10.setVisibility(is_reject_kyc ? View.GONE : View.VISIBLE);

                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
    }

    @NonNull
    @Override
    public CustomerListAdapter.ViewHolderCustomerList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the row's layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_row, parent, false);
        return new ViewHolderCustomerList(view);
    }

    /**
     * Receives the Customer at the tapped row. A row only gets a card, and with it a clickable
     * upload label, when its entry is non-null.
     */
    public interface OnItemClickListener {
        void onItemClicked(Customer customer);
    }

    /**
     * An inner class, so onClick can reach the adapter's customers list and listener directly.
     */
    public class ViewHolderCustomerList extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.card_view_customer_list)
        public CardView card_view;
        @BindView(R.id.pb)
        public ProgressBar pb;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvSubtitle)
        public TextView tvSubtitle;
        @BindView(R.id.tvSubtitle2)
        public TextView tvSubtitle2;
        @BindView(R.id.tvSubtitle3)
        public TextView tvSubtitle3;
        @BindView(R.id.tvSubtitle4)
        public TextView tvSubtitle4;
        @BindView(R.id.tvSubtitle5)
        public TextView tvSubtitle5;
        @BindView(R.id.tvSubtitle6)
        public TextView tvSubtitle6;
        @BindView(R.id.tvSubtitle7)
        public TextView tvSubtitle7;
        @BindView(R.id.tvSubtitle8)
        public TextView tvSubtitle8;
        @BindView(R.id.tvSubtitle9)
        public TextView tvSubtitle9;
        @BindView(R.id.tvSubtitle10)
        public TextView tvSubtitle10;
        @BindView(R.id.ivType)
        public ImageView ivType;
        @BindView(R.id.tvUpload)
        public TextView tvUpload;

        public ViewHolderCustomerList(@NonNull View itemView) {
            super(itemView);
            // Binding has to come before the next line, which uses tvUpload and would hit a null
            // field without it.
            ButterKnife.bind(this, itemView);
            // Only the upload label gets this listener. Taps elsewhere on the card never reach
            // onItemClickListener.
            tvUpload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not when the row was bound, so the customer
            // passed on matches the list's current state.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClicked(customers.get(position));
        }
    }
}
