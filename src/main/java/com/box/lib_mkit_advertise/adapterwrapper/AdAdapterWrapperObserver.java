package com.box.lib_mkit_advertise.adapterwrapper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes changes of the wrapped adapter's data on to the wrapper, whose rows shift with the ads.
 */
public class AdAdapterWrapperObserver extends RecyclerView.AdapterDataObserver {
    private final AdAdapterWrapper wrapper;

    public AdAdapterWrapperObserver(AdAdapterWrapper wrapper, AdapterCalculator calculator) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
