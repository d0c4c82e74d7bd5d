/*
 * Adds nothing to BaseViewModel and only passes the application on, giving the splash screen a
 * view model type of its own.
 */
package com.box.module_casual.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.box.lib_common.base.BaseViewModel;

public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }
}
