/*
 * Each call builds an award-service request, unwraps its payload with BaseEntity::getData and
 * hands it to BaseViewModel.request with the matching LiveData's setValue. Screens observe the
 * getters.
 */
package com.box.lib_common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_common.base.BaseViewModel;

/**
 * Award tasks: a task's config and its completion. A failed or refused call publishes null.
 */
public class AwardViewModel extends BaseViewModel {
    private final MutableLiveData<TaskConfig> mTaskConfig = new MutableLiveData<>();
    private final MutableLiveData<TaskDone> mTaskDone = new MutableLiveData<>();

    public AwardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The five arguments go to taskConf unchanged. Each result replaces the previous value, so
     * observers see only the newest config.
     */
    public void taskConfig(String ext, String aid, int type, int taskId, int pc) {
        request(ApiClient.getAwardService(mContext).taskConf(ext, aid, type, taskId, pc).map(BaseEntity::getData),
                mTaskConfig::setValue);
    }

    public LiveData<TaskConfig> getTaskConfig() {
        return mTaskConfig;
    }

    /**
     * Same flow as taskConfig, for completing a task; TaskHelper sends the same taskDone call but
     * ignores its result.
     */
    public void getTaskDone(String taskId, String ext, int pc) {
        request(ApiClient.getAwardService(mContext).taskDone(taskId, ext, pc).map(BaseEntity::getData),
                mTaskDone::setValue);
    }

    public LiveData<TaskDone> getmTaskDone() {
        return mTaskDone;
    }
}
