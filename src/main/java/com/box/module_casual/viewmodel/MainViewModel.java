/*
 * Publishes the main screen's data as LiveData fields, which the base class's request fills.
 * Several calls made directly here are kept in mSubscriptions so that clearViewModel can drop
 * them. The constructor already starts the update check and the floating-entry load. The global
 * settings go to a listener rather than to LiveData, and the push-topic call has no result.
 */
package com.box.module_casual.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.AwardService;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_award.viewmodel.SettingViewModel;
import com.box.lib_common.exposure.ReportedNewsCache;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.utils.UrlUtils;
import com.box.lib_common.widget.BottomNavigator.TabItem;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The main screen's data: global and award settings, search, the user's award info, floating
 * entries, guides, and the update check it shares with the settings.
 */
public class MainViewModel extends SettingViewModel {
    private final MutableLiveData<SearchBean> mSearchData = new MutableLiveData<>();
    private final MutableLiveData<BaseEntity<AwardMeUserBean>> mAwardInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSwitch = new MutableLiveData<>();
    private final MutableLiveData<List<FloatingEntryBean>> mFloatingEntry = new MutableLiveData<>();
    private final MutableLiveData<BaseEntity<AwardPopBean>> mGuideData = new MutableLiveData<>();
    private final MutableLiveData<AwardConfig> mAwardConfig = new MutableLiveData<>();
    /**
     * Holds only the subscriptions added in this class; calls made through request are not added
     * to it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public interface OnGlobalSettingListener {
        void onGlobalSetting(GlobalConfig config);
    }

    public MainViewModel(@NonNull Application application) {
        super(application);
        // Both start before any observer attaches. LiveData keeps its last value, so an observer
        // of getFloatingEntry that attaches later still receives the entries.
        checkUpdate();
        initFloatingEntry();
    }

    private AwardService award() {
        return ApiClient.getAwardService(mContext);
    }

    /** The global settings, handed to the listener once they arrive. */
    public void queryGlobalSetting(OnGlobalSettingListener listener) {
        // The settings are chosen by the content language, not the skin language. Errors are
        // swallowed, so the listener is called only on success.
        mSubscriptions.add(ApiClient.getConfigService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onGlobalSetting, error -> {
                }));
    }

    public void queryAwardSetting() {
        request(award().getAwardConfig().map(BaseEntity::getData), mAwardConfig::setValue);
    }

    public LiveData<AwardConfig> getAwardConfig() {
        return mAwardConfig;
    }

    public void searchData() {
        request(award().getSearchData().map(BaseEntity::getData), mSearchData::setValue);
    }

    public LiveData<SearchBean> getSearchData() {
        return mSearchData;
    }

    /** The user's award info and whether awards are on. */
    public void checkAward() {
        // These are two independent requests whose answers can arrive in either order. The award
        // info keeps its whole envelope, while the switch is unwrapped to its data.
        request(award().getMeUser(), mAwardInfo::setValue);
        request(award().getAwardSwitch().map(BaseEntity::getData), mSwitch::setValue);
    }

    public LiveData<BaseEntity<AwardMeUserBean>> getAwardInfo() {
        return mAwardInfo;
    }

    public LiveData<Boolean> getSwitch() {
        return mSwitch;
    }

    /** Loads the floating entries; a failed load is tried again on the next tab click. */
    public void initFloatingEntry() {
        mSubscriptions.add(award().getFloatingEntries().map(BaseEntity::getData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entries -> {
                    // The flag is a shared static: the last load to finish decides it, with
                    // success clearing it and failure setting it.
                    Constants.FLOATING_BUTTON_TRY_AGAIN = false;
                    mFloatingEntry.setValue(entries);
                }, error -> Constants.FLOATING_BUTTON_TRY_AGAIN = true));
    }

    public LiveData<List<FloatingEntryBean>> getFloatingEntry() {
        return mFloatingEntry;
    }

    public void gotoFloatingPage(Activity activity, FloatingEntryBean bean, TabItem tab) {
        AnalyticsReporter.Event event = AnalyticsReporter.newEvent();
        event.setName("floating_entry_click");
        event.put("scope", bean.getScope());
        // The event is sent before the page opens, so the click is counted even if opening the URL
        // throws.
        event.send();
        UrlUtils.open(activity, bean.getUrl());
    }

    public void queryGuideData(String tabId, int position) {
        // The whole response is kept, so observers can check its status as well as its data.
        request(award().getGuideData(tabId), mGuideData::setValue);
    }

    public LiveData<BaseEntity<AwardPopBean>> getGuideData() {
        return mGuideData;
    }

    public void sendExposedLog() {
        sendNewsLog("exposed_log");
    }

    public void sendOfflineReadLog() {
        sendNewsLog("offline_read_log");
    }

    private void sendNewsLog(String name) {
        AnalyticsReporter.Event event = AnalyticsReporter.newEvent();
        event.setName(name);
        // Only the number of cached entries is reported, not which entries they are.
        event.put("count", ReportedNewsCache.getInstance().getReportedList().size());
        event.send();
    }

    /** Subscribes this device to the pushes of its language. */
    public void initPushTopic() {
        // The subscription is keyed by device id and skin language. Both callbacks are empty, so
        // nothing moves back to the main thread.
        mSubscriptions.add(award().subscribePushTopics(CheckUtils.getDID(mContext), LangUtils.getSkinLangCode(mContext))
                .subscribeOn(Schedulers.io()).subscribe(answer -> {
                }, error -> {
                }));
    }

    /** Drops the calls under way, before the screen is built again. */
    public void clearViewModel() {
        // clear unsubscribes the current calls but leaves the composite usable. After unsubscribe,
        // any later add would be unsubscribed at once.
        mSubscriptions.clear();
    }
}
