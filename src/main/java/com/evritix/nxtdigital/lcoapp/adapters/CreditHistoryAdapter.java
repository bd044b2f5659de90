/*
 * Lists payments as rows of a RecyclerView, each with credit id, amount, date and a coloured
 * status. The payment list is held by reference. onCreateViewHolder inflates payment_history_row,
 * ViewHolderCreditHistory binds its four views, and onBindViewHolder fills them from the payment
 * at the holder's current adapter position.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Payment;

import java.util.ArrayList;

public class CreditHistoryAdapter extends RecyclerView.Adapter<CreditHistoryAdapter.ViewHolderCreditHistory> {

    private final ArrayList<Payment> payments;
    private final Context context;

    public CreditHistoryAdapter(@NonNull Context context, @NonNull ArrayList<Payment> payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderCreditHistory viewHolderCreditHistory, @SuppressLint("RecyclerView") int i) {
        // Uses the holder's adapter position rather than the passed index. -1 means the holder is
        // no longer tied to a list item, and the row is then left as it was.
        if (viewHolderCreditHistory.getAdapterPosition() != -1) {
            Payment payment = payments.get(viewHolderCreditHistory.getAdapterPosition());
            // Null entries in the list are skipped, so the list may hold them without a crash.
            if (payment != null) {
                viewHolderCreditHistory.tvId.setText(payment.getCreditId());
                viewHolderCreditHistory.tvAmount.setText(payment.getAmount());
                viewHolderCreditHistory.tvDate.setText(payment.getDate());
                // Only an exact, case-sensitive PAID turns the status dark green (alpha 255, green
                // 96). Any other text, or a null status, is drawn in fully opaque red.
                if (payment.getStatus() != null && "PAID".contentEquals(payment.getStatus())) {
                    viewHolderCreditHistory.tvStatus.setTextColor(Color.argb(255, 0, 96, 0));
                } else {
                    viewHolderCreditHistory.tvStatus.setTextColor(Color.argb(255, 255, 0, 0));
                }
                viewHolderCreditHistory.tvStatus.setText(payment.getStatus());
            }
        }
    }

    @Override
    public CreditHistoryAdapter.ViewHolderCreditHistory onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CreditHistoryAdapter.ViewHolderCreditHistory(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_history_row, viewGroup, false));
    }

    public class ViewHolderCreditHistory extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStatus)
        public TextView tvStatus;
        @BindView(R.id.tvAmount)
        public TextView tvAmount;
        @BindView(R.id.tvDate)
        public TextView tvDate;
        @BindView(R.id.tvId)
        public TextView tvId;

        public ViewHolderCreditHistory(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
