/*
 * Keeps the caller's list as its data and maps positions straight onto it. The row count is the
 * list size, binding hands bindData the item at that position, and the view type a subclass
 * returns is inflated as the row layout.
 */
package com.box.lib_common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over its data. A row's view type is the layout it is inflated from.
 */
public abstract class BaseRVAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private final List<D> mData;

    public BaseRVAdapter(Context context, List<D> data) {
        mContext = context;
        // The list is held, not copied, so a change the caller makes outside changeItem or
        // removeItem needs its own notify call.
        mData = data;
    }

    public List<D> getData() {
        return mData;
    }

    public void changeItem(D item, int pos) {
        mData.set(pos, item);
        notifyItemChanged(pos);
    }

    public void removeItem(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /** The layout of the row at pos. */
    protected abstract int getItemType(int pos);

    public abstract void bindData(VH holder, D item, int pos);

    public abstract VH createViewHolder(View view, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType must be a layout resource id because it is passed to inflate; attaching the row
        // to parent is left to the RecyclerView.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindData(holder, mData.get(position), position);
    }

    /** The position in the data of an adapter position. */
    protected int getRealPosition(int position) {
        return position;
    }
}
