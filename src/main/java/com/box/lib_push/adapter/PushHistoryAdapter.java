/*
 * Renders PushHistory entries in a RecyclerView. Each row inflates item_push_history, the holder
 * finds its two text views once, and onBindViewHolder fills them from the entry at that position.
 * The constructor keeps the caller's list reference without copying it, so changes to that list
 * show only after the caller notifies the adapter.
 */
package com.box.lib_push.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_push.R;

import java.util.List;

/**
 * The push history list: each push's title over its text.
 */
public class PushHistoryAdapter extends RecyclerView.Adapter<PushHistoryAdapter.ViewHolder> {
    private final Context context;
    private final List<PushHistory> pushList;

    public PushHistoryAdapter(Context context, List<PushHistory> pushList) {
        this.context = context;
        this.pushList = pushList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the row
        // still gets layout params from the parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_push_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PushHistory push = pushList.get(position);
        holder.tvTitle.setText(push.getTitle());
        holder.tvText.setText(push.getText());
    }

    @Override
    public int getItemCount() {
        // The count follows the held list, so it must match the list as it stood at the last
        // notify call.
        return pushList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_push_title);
            tvText = itemView.findViewById(R.id.tv_push_text);
        }
    }
}
