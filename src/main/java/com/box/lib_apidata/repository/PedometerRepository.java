/*
 * Routes the step-counter calls to AwardService: converting steps, reading the rank list and
 * reading the conversion info. Each method fetches the service anew through ApiClient with the
 * stored context and returns the cold Observable unchanged, so the threads are the caller's
 * choice.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;
import com.box.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;

public class PedometerRepository {
    private final Context mContext;

    public PedometerRepository(Context context) {
        mContext = context;
    }

    public Observable<BaseEntity<StepConvertResult>> convertSteps(String ext, int steps) {
        // steps is sent as a decimal form field and ext passes through unaltered.
        return ApiClient.getAwardService(mContext).convertSteps(ext, steps);
    }

    public Observable<BaseEntity<List<StepRank>>> getStepRanks() {
        return ApiClient.getAwardService(mContext).getStepRanks();
    }

    public Observable<BaseEntity<StepConvertInfo>> getConvertInfo() {
        return ApiClient.getAwardService(mContext).getConvertInfo();
    }
}
