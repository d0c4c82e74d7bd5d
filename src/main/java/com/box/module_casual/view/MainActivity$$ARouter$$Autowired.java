/*
 * Fills MainActivity's routed fields from its launch intent: the two string extras are copied as
 * they are, and the splash_ad JSON extra is turned into a RozAdBean through the router's
 * SerializationService.
 */
package com.box.module_casual.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.adKey = substitute.getIntent().getStringExtra("ad_key");
    substitute.mQRParameter = substitute.getIntent().getStringExtra("qrParameter");
    // Without a registered SerializationService, openAdItem keeps its current value and only an
    // error is logged; an absent splash_ad extra reaches parseObject as null, since getStringExtra
    // returns null for a missing key.
    if (null != serializationService) {
      substitute.openAdItem = serializationService.parseObject(substitute.getIntent().getStringExtra("splash_ad"), new com.alibaba.android.arouter.facade.model.TypeWrapper<RozAdBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'openAdItem' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
