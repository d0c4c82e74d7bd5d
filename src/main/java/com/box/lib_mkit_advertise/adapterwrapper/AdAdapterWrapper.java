/*
 * Wraps a content RecyclerView adapter and mixes ad rows in among its items, giving the view one
 * combined list of rows. Each wrapper position is first turned into a real position by the base
 * adapter. The AdapterCalculator then says whether that position is an ad slot and, if not, which
 * index of the wrapped adapter's data it shows. Ad rows are inflated and bound here, while content
 * rows are created and bound by the wrapped adapter. setChannelConfig feeds the slot layout (start
 * position, maximum ads, step) to the calculator, and setAdapter registers an observer on the
 * wrapped adapter that holds this wrapper and the calculator.
 */
package com.box.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.R;

public class AdAdapterWrapper<D, VH extends BaseViewHolder> extends BaseRVAdapter<D, BaseViewHolder> {

    /**
     * View type returned for ad slots. It has to differ from every type the wrapped adapter
     * returns, because getItemType gives content rows that adapter's own types and
     * createViewHolder picks the ad holder by this value alone.
     */
    private static int VIEW_TYPE_AD = 102;

    private BaseRVAdapter<D, BaseViewHolder> mAdapter;
    private AdAdapterWrapperObserver adapterObserver;
    private int viewStyle;
    private AdapterCalculator adapterCalculator = new AdapterCalculator();
    /**
     * setLimitOfAds keeps this equal to the calculator's limit, and it is passed to every
     * calculator call that places ads; the value 10 holds only until a channel config sets another
     * limit.
     */
    private int adCount = 10;   //广告最大数量
    /**
     * Channel id given to AdViewBinder for every ad row; configChannel also uses it, with the
     * config's location id, to look up cached settings.
     */
    private String adChannelId = "0";
    /**
     * Location id passed to AdViewBinder; it stays 1 until setChannelConfig copies the config's
     * value.
     */
    private int locationId = 1;
    public Context mContext;
    /**
     * Null until setChannelConfig runs; configChannel reads its location id, so it must be set
     * first.
     */
    private MkitAdChannelConfig channelConfig;

    /**
     * The base adapter is built on the wrapped adapter's data list, and setAdapter then registers
     * the observer. The context must be an Activity because bindData casts mContext back to one.
     */
    public AdAdapterWrapper(Activity context, BaseRVAdapter adapter) {
        super(context, adapter.getData());
        this.mContext = context;
        setAdapter(adapter);
    }

    /**
     * The observer built in setAdapter keeps the calculator it was given, so a calculator set here
     * reaches that observer only after setAdapter is called again. Setting it before
     * setChannelConfig makes the config land on the new calculator.
     */
    public void setAdapterCalculator(AdapterCalculator adapterCalculator) {
        this.adapterCalculator = adapterCalculator;
    }

    /**
     * 设置广告渠道配置信息
     *
     * @param config    config
     * @param channelId channelId
     */
    public void setChannelConfig(MkitAdChannelConfig config, String channelId) {
        // A step below 1 is raised to 1 both in the calculator and in the passed config, so the
        // caller's object changes in place. For example, start 3, max 5 and step 0 end up as start
        // 3, max 5 and step 1.
        this.channelConfig = config;
        locationId = config.getLocId();
        this.setFirstAdIndex(config.getStartPos());
        this.setLimitOfAds(config.getMaxShow());
        if (config.getStep() >= 1) {
            this.setNoOfDataBetweenAds(config.getStep());
        } else {
            this.setNoOfDataBetweenAds(1);
            config.setStep(1);
        }
        this.setAdChannelId(channelId);
    }

    private void setAdChannelId(String channelId) {
        this.adChannelId = channelId;
    }

    private String getAdChannelId() {
        return this.adChannelId;
    }

    /**
     * 设置第一条广告的下标
     *
     * @param index index
     */
    private void setFirstAdIndex(int index) {
        adapterCalculator.setFirstAdIndex(index);
    }

    /**
     * 设置最大广告数量
     *
     * @param adCount adCount
     */
    private void setLimitOfAds(int adCount) {
        adapterCalculator.setLimitOfAds(adCount);
        this.adCount = adCount;
    }

    /**
     * 每个广告之间间隔展示的Item数量
     *
     * @param noOfDataBetweenAds noOfDataBetweenAds
     */
    private void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        adapterCalculator.setNoOfDataBetweenAds(noOfDataBetweenAds);
    }

    /**
     * @return 第一条广告的下标
     */
    public int getFirstAdIndex() {
        return adapterCalculator.getFirstAdIndex();
    }

    /**
     * @return 广告最大数量
     */
    public int getLimitOfAds() {
        return adapterCalculator.getLimitOfAds();
    }

    /**
     * @return 每个广告之间间隔展示的Item数量
     */
    public int getNoOfDataBetweenAds() {
        return adapterCalculator.getNoOfDataBetweenAds();
    }

    @Override
    public void changeItem(D item, int pos) {
        // Maps the wrapper position to the wrapped adapter's index, so the item replaces content
        // data while the wrapper row at pos is the one notified.
        int index = getContentPosition(pos);
        mAdapter.getData().set(index, item);
        notifyItemChanged(pos);
    }

    @Override
    public void removeItem(int pos) {
        int realPos = getRealPosition(pos);
        int index = adapterCalculator.getContentPosition(realPos, adCount, mAdapter.getItemCount());
        // The row count is read before the removal, so its difference from the count afterwards
        // gives how many tail rows to drop.
        int count = getItemCount();
        mAdapter.getData().remove(index);
        // The ads keep their places: the rows from pos on change, and the rows past the new end go.
        notifyItemRangeChanged(pos, getItemCount() - pos);
        notifyItemRangeRemoved(getItemCount(), count - getItemCount());
    }

    public int getContentPosition(int pos) {
        // Converts a wrapper position to an index in the wrapped adapter's data: the base adapter
        // gives the real position, and the calculator maps it using adCount and the wrapped item
        // count.
        int realPosition = getRealPosition(pos);
        return adapterCalculator.getContentPosition(realPosition, adCount, mAdapter.getItemCount());
    }

    public BaseRVAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseRVAdapter adapter) {
        // The observer on the previous adapter is taken off before a new one, holding this wrapper
        // and the current calculator, is registered.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        mAdapter = adapter;
        adapterObserver = new AdAdapterWrapperObserver(this, adapterCalculator);
        mAdapter.registerAdapterDataObserver(adapterObserver);
    }

    public void setAdViewStyle(int style) {
        this.viewStyle = style;
    }

    public MkitAdChannelConfig getChannelConfig() {
        return channelConfig;
    }

    //将当前渠道的广告配置信息刷新到UI
    private void configChannel(Context context) {
        // Reloads limit, start and step from the ad cache entry for the config's location id and
        // this channel id, then redraws every row. The cached step goes to the calculator as it
        // is.
        MkitAdChannelConfig bean = MkitAdCache.getInstance(context).queryAdChannelConfigByLocationAndChannel(channelConfig.getLocId(), adChannelId);
        setLimitOfAds(bean.getMaxShow());
        setFirstAdIndex(bean.getStartPos());
        setNoOfDataBetweenAds(bean.getStep());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mAdapter != null) {
            // The added ad rows come from the calculator, given the limit and the wrapped
            // adapter's count; without a wrapped adapter only the base count is returned.
            return super.getItemCount() + adapterCalculator.getAdCount(adCount, mAdapter.getItemCount());
        } else {
            return super.getItemCount();
        }

    }

    @Override
    protected int getItemType(int pos) {
        // Unlike onBindViewHolder, this passes the position to the calculator directly, without
        // getRealPosition. Content rows report the wrapped adapter's view type for their mapped
        // index.
        if (this.adapterCalculator.isAdPosition(pos, adCount)) {
            return VIEW_TYPE_AD;
        } else {
            int trueIndex = this.adapterCalculator.getContentPosition(pos, adCount, this.mAdapter.getItemCount());
            return this.mAdapter.getItemViewType(trueIndex);
        }
    }

    @Override
    public void bindData(BaseViewHolder holder, D item, int pos) {
        if (holder == null) {
            return;
        }
        // Only ad rows are bound here, because onBindViewHolder sends content rows straight to the
        // wrapped adapter. The style is stored as the container's tag before AdViewBinder.bind
        // runs, which gets an empty string and then the real position.
        if (holder.getItemViewType() == VIEW_TYPE_AD) {
            AdViewHolder adItemHolder = (AdViewHolder) holder;
            adItemHolder.container.setTag(viewStyle);
            AdViewBinder.bind(adItemHolder.container, (Activity) mContext, locationId, this.getAdChannelId(), "", pos);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // Ad rows get an AdViewHolder over the inflated ad layout; every other type is built by
        // the wrapped adapter, so its holders match the data it binds.
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(view);
        }
        return mAdapter.createViewHolder(view, viewType);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            // The layout is inflated with attachToRoot false because RecyclerView adds item views
            // to the parent itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mkit_ad_native_items, parent, false);
            return createViewHolder(view, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // 获取真实位置
        int realPos = getRealPosition(position);
        // 广告Item
        if (holder.getItemViewType() == VIEW_TYPE_AD) {
            bindData(holder, null, realPos);
        }
        // 普通Item
        else {
            // The content index comes from the real position, and the wrapped adapter binds the
            // holder it created in createViewHolder.
            int contentPos = adapterCalculator.getContentPosition(realPos, adCount, mAdapter.getItemCount());
            mAdapter.onBindViewHolder(holder, contentPos);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Every holder, ad rows included, is forwarded to the wrapped adapter after the base
        // handling; the null check skips this when there is no wrapped adapter.
        if (this.mAdapter != null) {
            this.mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (this.mAdapter != null) {
            this.mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    class AdViewHolder extends BaseViewHolder {

        /**
         * Row container taken from ll_container in the ad layout; bindData tags it with the view
         * style and passes it to AdViewBinder.
         */
        LinearLayout container;

        AdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_container);
        }
    }


}
