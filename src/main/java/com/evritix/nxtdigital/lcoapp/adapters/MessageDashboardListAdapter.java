/*
 * Binds each row of message_dashboard_row to one Messages entry, putting the created date and the
 * text into its two views. The adapter reads the list it was given on every bind and count, so the
 * caller must notify the adapter after changing that list.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Messages;

import java.util.ArrayList;

/**
 * Shows the dashboard messages, each with its date. The list is the caller's, read live.
 */
public class MessageDashboardListAdapter extends RecyclerView.Adapter<MessageDashboardListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference and never copied; getItemCount and onBindViewHolder read its current
     * contents.
     */
    private final ArrayList<Messages> messages;

    public MessageDashboardListAdapter(Context context, ArrayList<Messages> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_dashboard_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Messages message = messages.get(position);
        holder.tvMessageDate.setText(message.getCreatedDate());
        holder.tvMessage.setText(message.getMessage());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per row view, so binding a reused row does no view lookup.
         */
        final TextView tvMessageDate, tvMessage;

        ViewHolder(View view) {
            super(view);
            tvMessageDate = view.findViewById(R.id.tvMessageDate);
            tvMessage = view.findViewById(R.id.tvMessage);
        }
    }
}
