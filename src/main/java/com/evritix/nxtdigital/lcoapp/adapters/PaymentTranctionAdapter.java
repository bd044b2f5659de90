/*
 * Shows one transaction as rows of title and value, where the row position picks the title.
 * Positions 0 to 4 get Identifier, MT-ID, Amount, Status and DateTime. Each of these rows shows
 * getIdetifer() of the list entry at the same position. Positions 5 and above set neither text
 * view, so their rows keep any text from an earlier use.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.BelbevelTranction;

import java.util.ArrayList;

public class PaymentTranctionAdapter extends RecyclerView.Adapter<PaymentTranctionAdapter.MyViewHolder> {
    /**
     * A public field holding the caller's list. The row count follows its size, and replacing it
     * from outside changes what later binds read.
     */
    public ArrayList<BelbevelTranction> belbevelTransactions;

    public PaymentTranctionAdapter(Context context, ArrayList<BelbevelTranction> list) {
        this.belbevelTransactions = list;
    }
    @Override
    public int getItemCount() {
        return this.belbevelTransactions.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // -1 is RecyclerView.NO_POSITION. The holder's adapter position selects the row, not the i
        // parameter.
        if (myViewHolder.getAdapterPosition() != -1 && this.belbevelTransactions != null) {
            // With a list of 3 entries, rows 0, 1 and 2 show Identifier, MT-ID and Amount. Each
            // value is getIdetifer() of entry 0, 1 and 2 respectively.
            if (myViewHolder.getAdapterPosition() == 0) {
                // The titles are fixed English literals rather than string resources, which is why
                // the SetTextI18n lint warning is suppressed.
                myViewHolder.txtTitle.setText("Identifier");
                myViewHolder.value.setText(belbevelTransactions.get(myViewHolder.getAdapterPosition()).getIdetifer());
            }
            if (myViewHolder.getAdapterPosition() == 1) {
                myViewHolder.txtTitle.setText("MT-ID");
                myViewHolder.value.setText(belbevelTransactions.get(myViewHolder.getAdapterPosition()).getIdetifer());
            }
            if (myViewHolder.getAdapterPosition() == 2) {
                myViewHolder.txtTitle.setText("Amount");
                myViewHolder.value.setText(belbevelTransactions.get(myViewHolder.getAdapterPosition()).getIdetifer());
            }
            if (myViewHolder.getAdapterPosition() == 3) {
                myViewHolder.txtTitle.setText("Status");
                myViewHolder.value.setText(belbevelTransactions.get(myViewHolder.getAdapterPosition()).getIdetifer());
            }
            if (myViewHolder.getAdapterPosition() == 4) {
                myViewHolder.txtTitle.setText("DateTime");
                myViewHolder.value.setText(belbevelTransactions.get(myViewHolder.getAdapterPosition()).getIdetifer());
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row and the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_details, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * A non-static inner class. Its two fields are filled by ButterKnife in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label1)
        public TextView txtTitle;
        @BindView(R.id.label2)
        public TextView value;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
