/*
 * Backs a step-counting screen with LiveData fed by pedometer and award network calls. Each
 * request runs on an RxJava IO thread and delivers on the main thread. Each one is added to one
 * CompositeSubscription that onCleared unsubscribes, so no callback touches LiveData after the
 * ViewModel is gone. The constructor starts initConvertConfig at once, which posts step history to
 * the steps LiveData and conversion rules to the config LiveData. requestStepsData fills the same
 * steps LiveData from the local cache, while the other requests convert steps, page in step ranks,
 * fetch a task result and report a quick-read click.
 */
package com.box.lib_step.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.PedometerRepository;
import com.box.lib_common.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StepViewModel extends BaseViewModel {

    private final PedometerRepository mPedometerRepository;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Written by both initConvertConfig and requestStepsData, so whichever of the two posts last
     * decides what observers see.
     */
    private MutableLiveData<List<String>> mStepsData = new MutableLiveData<>();
    /**
     * Holds the step count just converted, or 0 when the request failed or the server did not
     * report success.
     */
    private MutableLiveData<Integer> mConvertResult = new MutableLiveData<>();
    private MutableLiveData<StepConvertInfo> mStepConvertConfig = new MutableLiveData<>();
    private MutableLiveData<List<StepRank>> mStepRank = new MutableLiveData<>();
    private AwardRepository mAwardRepository;

    private MutableLiveData<TaskDone> mQuickReadTask = new MutableLiveData<>();

    public StepViewModel(@NonNull Application application) {
        super(application);
        mPedometerRepository = new PedometerRepository(mContext);
        mAwardRepository = new AwardRepository(application);
        // Runs during construction, so the config and history requests are already in flight
        // before any caller subscribes to the LiveData.
        initConvertConfig();
    }

    /**
     * Sends an empty string as the first argument along with steps. Example: covertSteps(500)
     * posts 500 when getData().isSuccess() returns 1, and posts 0 for any other flag or an error.
     */
    public void covertSteps(final int steps) {
        Subscription subscription = mPedometerRepository.convertSteps("", steps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<StepConvertResult>>() {

                    @Override
                    protected void onResponse(BaseEntity<StepConvertResult> result) {
                        if (result.getData().isSuccess() == 1) {
                            mConvertResult.setValue(steps);
                        }else {
                            mConvertResult.setValue(0);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mConvertResult.setValue(0);
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    public MutableLiveData<Integer> getConvertResult() {
        return mConvertResult;
    }

    public MutableLiveData<StepConvertInfo> getStepConvertConfig() {
        return mStepConvertConfig;
    }

    public MutableLiveData<List<StepRank>> getStepRankResult() {
        return mStepRank;
    }
    /**
     * Appends each successful, non-empty page to the list already held in mStepRank, changing that
     * same list and posting it again. An empty or unsuccessful response leaves it untouched. A
     * failure posts null, so the next success starts a new list. Example: two pages of 10 give 20
     * entries.
     */
    public void getStepRanks() {
        Subscription subscription = mPedometerRepository.getStepRanks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new MkitSubscriber<BaseEntity<List<StepRank>>>() {

                            @Override
                            protected void onResponse(BaseEntity<List<StepRank>> entity) {
                                if (entity.isSucc()) {
                                    if (entity.getData() != null && entity.getData().size() > 0){
                                        List<StepRank> allStepRank = mStepRank.getValue();
                                        if (allStepRank == null) {
                                            allStepRank = entity.getData();
                                        } else {
                                            allStepRank.addAll(entity.getData());
                                        }
                                        mStepRank.setValue(allStepRank);
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(Exception e) {
                                mStepRank.setValue(null);
                            }
                        });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<String>> getStepsData() {
        return mStepsData;
    }

    /**
     * Requests the award task result for tid with an empty ext and -1. A successful entity posts
     * its data, an unsuccessful one leaves mQuickReadTask as it was, and an error posts null.
     */
    public void getTaskDone(String tid) {
        String ext = "";
        Subscription s = mAwardRepository.getTaskDone(tid, ext, -1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new MkitSubscriber<BaseEntity<TaskDone>>() {

                            @Override
                            protected void onResponse(BaseEntity<TaskDone> entity) {
                                if (entity!= null&&entity.isSucc()) {
                                    mQuickReadTask.setValue(entity.getData());
                                }

                            }

                            @Override
                            protected void onFailure(Exception e) {
                                mQuickReadTask.setValue(null);
                            }
                        });
        mCompositeSubscription.add(s);
    }

    public MutableLiveData<TaskDone> getmQuickReadTask() {
        return mQuickReadTask;
    }

    /**
     * Fetches conversion info. When the record list is present, the records go to
     * SensorStepCache.syncStepData, and the list it returns gets each record's step count appended
     * as a string. The result is posted only if that returned list was non-empty. The whole info
     * object is posted as config only when it carries a conversion rule. Errors are ignored, so
     * both values keep what they held.
     */
    public void initConvertConfig() {
        Subscription subscription = mPedometerRepository.getConvertInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new MkitSubscriber<BaseEntity<StepConvertInfo>>() {

                            @Override
                            protected void onResponse(BaseEntity<StepConvertInfo> entity) {
                                if(entity.getData().getDetailDTOList() != null) {
                                    List<String> stepShiftList =  SensorStepCache.syncStepData(mContext,entity.getData().getDetailDTOList());
                                    if (stepShiftList != null && stepShiftList.size() >0) {
                                        for (StepConvertInfo.StepRecord stepRecord : entity.getData().getDetailDTOList()) {
                                            stepShiftList.add(String.valueOf(stepRecord.getStepNum()));
                                        }
                                        mStepsData.setValue(stepShiftList);
                                    }
                                }

                                //设置转换规则
                                if (entity.getData().getStepConvRuleDTO() != null) {
                                    mStepConvertConfig.setValue(entity.getData());
                                }
                            }

                            @Override
                            protected void onFailure(Exception e) {

                            }
                        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops every request added above that is still pending, so their callbacks never run.
        mCompositeSubscription.unsubscribe();
    }

    /**
     * Reports a click as a JSON body of the form {"tid": tid}. An empty or null tid sends nothing,
     * and both the reply and any error are ignored.
     */
    public void quickReadclick(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("tid", tid);
        String json = JSON.toJSONString(itemMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Subscription subscription = mAwardRepository.quickReadclick(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {
            @Override
            protected void onResponse(Void data) {

            }

            @Override
            protected void onFailure(Exception e) {

            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 加载本地缓存数据
     */
    public void requestStepsData() {
        // setValue must be called on the main thread, so this must be too; it replaces whatever
        // initConvertConfig posted.
        mStepsData.setValue(SensorStepCache.getHistoryData(mContext));
    }

}
