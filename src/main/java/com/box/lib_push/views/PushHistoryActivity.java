/*
 * Shows the push history stored in PushHistoryCache for the current skin language, reachable
 * through the ARouter path on the class. onCreate binds the views with ButterKnife, then fills a
 * vertical RecyclerView from the cache. When the list is empty it hides the RecyclerView and shows
 * the no-data text instead. The back icon calls onBackPressed, and onDestroy releases the binding.
 */
package com.box.lib_push.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_push.R;
import com.box.lib_push.R2;
import com.box.lib_push.adapter.PushHistoryAdapter;

import java.util.List;

@Route(path = "/lib_push/views/pushhistoryactivity")
public class PushHistoryActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    Context context;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder binder;

    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.recycler_notification_list)
    RecyclerView recyclerNotificationList;
    @BindView(R2.id.tvNodata)
    TextView tvNodata;

    PushHistoryAdapter mAdapter;

    /**
     * Left empty; isSupportRxBus returns false.
     */
    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only ivBack registers this listener, so every click means back.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_history);
        context = this;
        // Binding has to come before setNotificationList and the listener set-up, which use the
        // bound views.
        binder = ButterKnife.bind(this);

        setNotificationList();

        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.notification);
    }

    @Override
    protected void onDestroy() {
        if (binder != null) {
            binder.unbind();
        }
        super.onDestroy();
    }

    public void setNotificationList() {
        String lang = LangUtils.getSkinLangCode(context);
        PushHistoryCache pushHistoryCache = new PushHistoryCache(context);
        // Entries are requested for the skin language code read above.
        List<PushHistory> pushList = pushHistoryCache.getPushHistoryData(lang);

        // With no entries the adapter is never created and mAdapter stays null.
        if (pushList.size() > 0) {
            mAdapter = new PushHistoryAdapter(this, pushList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerNotificationList.setLayoutManager(layoutManager);
            recyclerNotificationList.setItemAnimator(new DefaultItemAnimator());
            recyclerNotificationList.setAdapter(mAdapter);

        } else {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerNotificationList.setVisibility(View.GONE);
        }
    }
}
