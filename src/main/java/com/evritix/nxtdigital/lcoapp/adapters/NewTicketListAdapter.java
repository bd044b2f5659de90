/*
 * Shows ticket records as list rows, each with a close button, and reacts to the outcome of a
 * close-ticket request. The adapter keeps the caller's list object itself, so clearList,
 * getTicketList and the success callback all change or expose that shared list. Binding a row
 * gives its close button a fresh click handler. The handler passes the ticket id, taken from the
 * button tag, and the customer number to the optional listener. Nothing in this class starts the
 * close request. It only handles onCloseTicketSuccess and onCloseTicketFailed, which dismiss the
 * progress dialog and then either show the error or empty the whole list.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CloseTicketApi;
import com.evritix.nxtdigital.lcoapp.objects.TicketData;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

public class NewTicketListAdapter extends RecyclerView.Adapter<NewTicketListAdapter.ViewHolderTicketList> implements View.OnClickListener, CloseTicketApi.CloseTicketApiInterface {
    /**
     * Needed by the close callbacks to show the error dialog and read its title string.
     */
    private final Context context;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The same list instance the caller passed in, with no copy made. Edits made by either side
     * are seen by both.
     */
    private final ArrayList<TicketData> tickets;
    private final int layoutResource;
    /**
     * May be null. The close-button handler checks it before each call, so without a listener a
     * tap does nothing.
     */
    @Nullable
    private final NewTicketListAdapter.onItemClickListener onItemClickListener;
    private final LayoutInflater inflator;
    /**
     * Empties the shared list in place. No change notification is sent to the RecyclerView from
     * here.
     */
    public void clearList() {
        tickets.clear();
    }
    @Override
    public int getItemCount() {
        return this.tickets.size();
    }
    /**
     * Returns the live list, not a copy, so changes through it affect what the adapter shows.
     */
    public ArrayList<TicketData> getTicketList() {
        return tickets;
    }
    @Override
    @SuppressLint("NewApi")
    public void onClick(@NonNull View v) { v.getId(); }
    public NewTicketListAdapter(@NonNull Context context, @Nullable NewTicketListAdapter.onItemClickListener onItemClickListener, @NonNull ArrayList<TicketData> tickets) {
        super();
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.tickets = tickets;
        layoutResource = R.layout.layout_new_ticket_list_row;
        inflator = LayoutInflater.from(context);
    }
    @Override
    public void onCloseTicketFailed(String errorMessage) {
        if (context != null) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getString(R.string.error), errorMessage);
        }
    }
    @Override
    public void onCloseTicketSuccess() {
        if (context != null) {
            ProgressDialogUtility.dismissDialog();
        }
        // Empties the list and reports rows 0 to size-1 as removed, using the list size from
        // before it was emptied.
        int removedCount = tickets.size();
        // The size must be read before this clear. With 4 tickets, removedCount is 4 and rows 0 to
        // 3 are reported removed. Reading it after the clear would report nothing removed.
        tickets.clear();
        notifyItemRangeRemoved(0, removedCount);
    }
    @Override
    public void onBindViewHolder(ViewHolderTicketList holder, int holderPosition) {
        // -1 is RecyclerView.NO_POSITION. The holder's adapter position indexes the list instead
        // of holderPosition. When the position is unknown nothing is bound, so the row keeps its
        // earlier contents.
        if (holder.getAdapterPosition() != -1) {
            final TicketData ticket = tickets.get(holder.getAdapterPosition());
            // A null entry leaves every view of the row as it was last bound.
            if (ticket != null) {
                // A new handler is set on every bind and replaces the old one, so a reused row
                // never reports the ticket it showed before. The handler captures this ticket for
                // the customer number.
                holder.buttonCloseTicket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.btnCloseTicket && onItemClickListener != null) {
                            // The ticket id comes from the button tag set below. String.valueOf
                            // turns a null tag into the text "null".
                            onItemClickListener.onTicketClosed(String.valueOf(view.getTag()), ticket.getCustomerNo());
                        }
                    }
                });
                holder.buttonCloseTicket.setTag(tickets.get(holder.getAdapterPosition()).getTicketId());
                // The match is exact and case-sensitive: only "Closed" hides the button, and a
                // value such as "closed" keeps it visible. The status must be non-null here.
                holder.buttonCloseTicket.setVisibility(tickets.get(holder.getAdapterPosition()).getStatus().equals("Closed") ? View.GONE : View.VISIBLE);
                holder.tvTicketId.setText(ticket.getTicketId());
                holder.tvCategory.setText(ticket.getStbCategory());
                holder.tvCustomerId.setText(ticket.getCustomerNo());
                holder.tvName.setText(ticket.getFirstName());
                holder.textCity.setText(ticket.getCity());
                holder.tvMobileNo.setText(ticket.getMobileNo());
                holder.tvTicketStatus.setText(ticket.getStatus());
                holder.tvTicketDate.setText(ticket.getCreated());
            }
        }
    }

    @NonNull
    @Override
    public ViewHolderTicketList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params and the RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_ticket_list_row, parent, false);
        return new ViewHolderTicketList(view);
    }

    public static class ViewHolderTicketList extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTicketId)
        public TextView tvTicketId;
        @BindView(R.id.tvTicketStatus)
        public TextView tvTicketStatus;
        @BindView(R.id.tvTicketDate)
        public TextView tvTicketDate;
        @BindView(R.id.tvCustomerId)
        public TextView tvCustomerId;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvMobileNo)
        public TextView tvMobileNo;
        @BindView(R.id.tvCategory)
        public TextView tvCategory;
        @BindView(R.id.ll)
        public LinearLayout ll;
        @BindView(R.id.tvCity)
        public TextView  textCity;
        @BindView(R.id.btnCloseTicket)
        public Button buttonCloseTicket;

        public ViewHolderTicketList(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching view-binding class. A
            // missing view fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives a tap on a row's close button, with the ticket id and the customer number of that
     * row.
     */
    public interface onItemClickListener {
        void onTicketClosed(String ticketId, String customerNumber);
    }
}
