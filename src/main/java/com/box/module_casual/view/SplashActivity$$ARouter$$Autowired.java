/*
 * Fills SplashActivity.pushData from the launching intent. inject fetches ARouter's
 * SerializationService and, if one is registered, parses the "pushData" string extra into a
 * PushData2. Without the service the field keeps its value and an error is logged.
 */
package com.box.module_casual.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.push.PushData2;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Fetched afresh on each inject call; it is null when no SerializationService is
        // registered with ARouter.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SplashActivity substitute = (SplashActivity)target;

        if (null != serializationService) {
            substitute.pushData = (PushData2)serializationService.parseObject(substitute.getIntent().getStringExtra("pushData"), new TypeWrapper<PushData2>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'pushData' in class 'SplashActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
