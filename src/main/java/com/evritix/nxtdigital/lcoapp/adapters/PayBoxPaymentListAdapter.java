/*
 * Shows box-payment records as list rows, where a null entry stands for a row still loading. A
 * loading row shows only a progress bar. Any other row hides the bar and shows a card of labelled
 * values. Each value is built from a string-resource label in bold, then " : ", then the field
 * value, and the result is parsed as HTML. Tapping a row switches its comment between two lines
 * and unlimited lines. The adapter keeps the caller's list directly, and no method here changes
 * it.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.PayBox;

import java.util.ArrayList;

public class PayBoxPaymentListAdapter extends RecyclerView.Adapter<PayBoxPaymentListAdapter.ViewHolder> {

    /**
     * The caller's list. Null entries are allowed and mark rows that are still loading.
     */
    private final ArrayList<PayBox> list;
    /**
     * Used only to read the label strings while binding.
     */
    private final Context context;

    public PayBoxPaymentListAdapter(Context context, ArrayList<PayBox> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list.size() > 0) {
            final PayBox payBox = this.list.get(position);
            // A null entry marks a row that is still loading.
            final boolean isLoading = payBox == null ? true : false;
            holder.pb.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            holder.card_view.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            // Returning here leaves the text views untouched. A reused row keeps its old text,
            // hidden because the card is GONE.
            if (isLoading) return;

            // Any exception while building the texts is only printed. Fields set before the
            // failure show the new entry, and the rest keep values from the view's earlier use.
            try {
                // For a label "Model" and a value "A1", the HTML is "<b>Model</b> : A1", shown as
                // a bold "Model" followed by " : A1". A null field value appears as the word null.
                // Characters such as < or & in a value are read as HTML as well.
                holder.tvPayBoxId.setText(Html.fromHtml("<b>" + context.getString(R.string.payment_id) + "</b>"
                        + " : " + payBox.getPayboxid()));
                holder.tvBoxType.setText(Html.fromHtml("<b>" + context.getString(R.string.box_type) + "</b>"
                        + " : " + payBox.getBoxtype()));
                holder.tvQuantity.setText(Html.fromHtml("<b>" + context.getString(R.string.quantity) + "</b>"
                        + " : " + payBox.getQuantity()));
                holder.tvModel.setText(Html.fromHtml("<b>" + context.getString(R.string.model) + "</b>"
                        + " : " + payBox.getModel()));
                holder.tvCreated.setText(Html.fromHtml("<b>" + context.getString(R.string.created) + "</b>"
                        + " : " + payBox.getCreated()));
                holder.tvTotalPrice.setText(Html.fromHtml("<b>" + context.getString(R.string.total_price) + "</b>"
                        + " : " + payBox.getTotalprice()));
                holder.tvStatus.setText(Html.fromHtml("<b>" + context.getString(R.string.status) + "</b>"
                        + " : " + payBox.getStatus()));
                holder.tvComment.setText(Html.fromHtml("<b>" + context.getString(R.string.comment) + "</b>"
                        + " : " + payBox.getComments()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paybox_payment_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvPayBoxId)
        public TextView tvPayBoxId;
        @BindView(R.id.tvBoxType)
        public TextView tvBoxType;
        @BindView(R.id.tvQuantity)
        public TextView tvQuantity;
        @BindView(R.id.tvModel)
        public TextView tvModel;
        @BindView(R.id.tvCreated)
        public TextView tvCreated;
        @BindView(R.id.tvTotalPrice)
        public TextView tvTotalPrice;
        @BindView(R.id.tvStatus)
        public TextView tvStatus;
        @BindView(R.id.tvComment)
        public TextView tvComment;
        @BindView(R.id.card_view_paybox)
        public CardView card_view;
        @BindView(R.id.pb)
        public ProgressBar pb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target. Taps on the row's children reach this listener
            // only if those children do not handle clicks themselves.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("NewApi")
        @Override
        public void onClick(@NonNull View view) {
            if (view == itemView) {

                // Finds the same comment view again by id, starting from the tapped row.
                TextView tvComment = view.findViewById(R.id.tvComment);
                // Exactly 2 lines expands to unlimited, and any other count goes back to 2. So the
                // first tap expands only if the layout starts the view at 2 lines.
                // onBindViewHolder never sets maxLines, so an expanded comment stays expanded when
                // the view is reused for another row.
                if (tvComment.getMaxLines() == 2) {
                    tvComment.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tvComment.setMaxLines(2);
                }

            }
        }
    }

}
