/*
 * Lists support tickets in a RecyclerView and colours each row by its status. onBindViewHolder
 * fills a row from the Ticket at the holder's adapter position and tags the close button with the
 * ticket id. The adapter itself is the click listener. A close-button tap forwards that id to the
 * optional onItemClickListener, and a tap on any other view it listens to toggles how many
 * description lines are shown. The CloseTicketApi callbacks dismiss the shared progress dialog,
 * then either show the error message or rebind all rows.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
import com.evritix.nxtdigital.lcoapp.objects.Ticket;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolderTicketList> implements View.OnClickListener, CloseTicketApi.CloseTicketApiInterface {

    private final String TAG = getClass().getSimpleName();
    @Nullable
    private final onItemClickListener onItemClickListener;
    private final int layoutResource;
    private final LayoutInflater inflator;
    /**
     * The caller's list is stored as given, so later changes to it show up after a notify call.
     */
    private final ArrayList<Ticket> tickets;
    private final Context context;

    public TicketListAdapter(@NonNull Context context, @Nullable onItemClickListener onItemClickListener,
                             @NonNull ArrayList<Ticket> tickets) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.tickets = tickets;
        layoutResource = R.layout.ticket_list_row;

        inflator = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * One listener instance serves every row, so the ticket being acted on is recovered from the
     * view's tag rather than from a position.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(@NonNull View v) {

        if (v.getId() == R.id.btnCloseTicket) {

            if (onItemClickListener != null) {
                // The tag was set in onBindViewHolder to the ticket id; String.valueOf turns a
                // null tag into "null".
                onItemClickListener.onItemClicked(String.valueOf(v.getTag()));
            }

        } else {
            // A non-button view reaching this method must contain tvTicketDesc. Descriptions
            // collapsed to 2 lines expand to Integer.MAX_VALUE, and any other count collapses back
            // to 2.
            TextView tvTicketDesc = v.findViewById(R.id.tvTicketDesc);
            if (tvTicketDesc.getMaxLines() == 2) {
                tvTicketDesc.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvTicketDesc.setMaxLines(2);
            }
        }
    }

    @Override
    public void onCloseTicketFailed(String message) {
        if (context != null) {
            // The progress dialog is dismissed before the alert, so the error message is not left
            // behind the spinner.
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getString(R.string.error), message);
        }
    }

    @Override
    public void onCloseTicketSuccess() {
        if (context != null) {
            ProgressDialogUtility.dismissDialog();
        }
        // This rebinds every row from the tickets list as it stands; the list itself is not
        // changed here.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolderTicketList holder, int position) {
        // The holder's current adapter position is used instead of the position argument, and rows
        // with NO_POSITION are skipped.
        if(holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Ticket ticket = tickets.get(holder.getAdapterPosition());
            if(ticket != null) {
                holder.tvTicketDesc.setTag(tickets.get(holder.getAdapterPosition()).getTicketId());

                holder.btnCloseTicket.setOnClickListener(this);
                holder.btnCloseTicket.setTag(tickets.get(holder.getAdapterPosition()).getTicketId());
                // Comparing on the literal keeps a null status from throwing, and a ticket whose
                // status is "Closed" hides its close button.
                boolean isClose = "Closed".equals(tickets.get(holder.getAdapterPosition()).getTicketStatus());
                holder.btnCloseTicket.setVisibility(isClose ? View.GONE : View.VISIBLE);

                // Html.fromHtml renders the label in bold and the value in normal weight.
                holder.tvTicketId.setText(Html.fromHtml("<b>Ticket ID : </b>" + ticket.getTicketId()));
                holder.tvTicketDesc.setText(Html.fromHtml("<b>Description : </b>" + ticket.getDescription()));
                holder.tvTicketStatus.setText(Html.fromHtml("<b>Status : </b>" + ticket.getTicketStatus()));
                holder.tvTicketDate.setText(DateUtility.getISTDateFromUTCDateString(ticket.getCreationDate()));
                // With a null status no background is set, so a recycled row keeps the colour of
                // the ticket it last showed.
                if(ticket.getTicketStatus() != null) {
                    // "Resolved" is shown in blue and "Closed" in green; every other status,
                    // including unknown text, is shown in red.
                    switch (ticket.getTicketStatus()) {
                        case "Resolved":
                            holder.vTicketStatus.setBackgroundResource(R.drawable.blue_rounded_view);
                            break;
                        case "Closed":
                            holder.vTicketStatus.setBackgroundResource(R.drawable.green_rounded_view);
                            break;
                        default:
                            holder.vTicketStatus.setBackgroundResource(R.drawable.red_rounded_view);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public ViewHolderTicketList onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolderTicketList(layoutInflater.inflate(R.layout.ticket_list_row, parent, false));
    }

    /**
     * The listener receives the ticket id as a String, taken from the close button's tag.
     */
    public interface onItemClickListener {
        void onItemClicked(String id);
    }

    /**
     * The holder class is static, so a holder holds no reference to the adapter.
     */
    static public class ViewHolderTicketList extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTicketId)
        public TextView tvTicketId;

        @BindView(R.id.tvTicketStatus)
        public TextView tvTicketStatus;

        @BindView(R.id.tvTicketDesc)
        public TextView tvTicketDesc;

        @BindView(R.id.tvTicketDate)
        public TextView tvTicketDate;

        @BindView(R.id.btnCloseTicket)
        public Button btnCloseTicket;

        @BindView(R.id.ll)
        public LinearLayout ll;

        @BindView(R.id.vTicketStatus)
        public View vTicketStatus;

        public ViewHolderTicketList(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
