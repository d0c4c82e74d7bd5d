/*
 * Checks that each AdLogUtil sender posts to the fake server. There are seven calls to "ad/log",
 * each with its own logType, and one to "log/website". The sends are asynchronous, so each test
 * waits on the recorded counts before reading any fields. find picks the first recorded log of a
 * given logType, and the second test shows the defaults used when no MkitAdItemBean is passed.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.ServerRule;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.utils.CheckUtils;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLogUtilTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyLogTypeReachesTheServer() {
        MkitAdItemBean item = new MkitAdItemBean();
        item.setChannelId("ch9");
        item.setTid("t9");
        // The same array is reused by every sender, and it comes back as the "log" field of each
        // request.
        JSONArray json = AdLogUtil.getJsonUtil().buildAdJson("1", "ad1", "key1", "3", "200");
        AdLogUtil.sendAdLogType1(context, json, "key1", "3", item);
        AdLogUtil.sendAdLogType2(context, "ad2", json, "ch2", "t2");
        AdLogUtil.sendAdLogType3(context, json, "key1", "3", item);
        AdLogUtil.sendAdLogType4(context, json, item);
        AdLogUtil.sendAdLogType5(context, json, "501", "timeout");
        AdLogUtil.sendErrorLog(context, json, "500", "no fill");
        AdLogUtil.sendAdLogType7(context, json, item);
        AdLogUtil.sendWebsiteLog(context);
        ServerRule.await(() -> rule.server.recorded("ad/log").size() == 7
                && rule.server.recorded("log/website").size() == 1);

        List<JSONObject> logs = rule.server.recorded("ad/log");
        JSONObject type2 = find(logs, 2);
        assertEquals("ad2", type2.getString("adId"));
        assertEquals("ch2", type2.getString("channelId"));
        // Type 2 takes its adId and channelId from the explicit arguments, and its did from
        // CheckUtils.getDID.
        assertEquals(CheckUtils.getDID(context), type2.getString("did"));
        // The "log" field is sent as a string, which parses back to the original array with adKey
        // key1.
        assertEquals("key1", JSON.parseArray(type2.getString("log")).getJSONObject(0).getString("adKey"));
        // Type 1 takes its tid from the item, t9, rather than from an argument.
        assertEquals("t9", find(logs, 1).getString("tid"));
        // sendErrorLog is recorded as type 6, with the code 500 in channelId and the message "no
        // fill" in tid. Type 5 likewise puts its message "timeout" in tid.
        assertEquals("500", find(logs, 6).getString("channelId"));
        assertEquals("no fill", find(logs, 6).getString("tid"));
        assertEquals("timeout", find(logs, 5).getString("tid"));
    }

    @Test
    public void withoutAnItemChannelAndTidTakeTheirDefaults() {
        JSONArray json = AdLogUtil.getJsonUtil().buildAdJson("1", "ad1", "key1", "3", "200");
        AdLogUtil.sendAdLogType4(context, json, null);
        AdLogUtil.sendAdLogType1(context, json, "key1", "3", null);
        ServerRule.await(() -> rule.server.recorded("ad/log").size() == 2);

        JSONObject type4 = find(rule.server.recorded("ad/log"), 4);
        assertEquals("-1", type4.getString("channelId"));
        assertEquals("", type4.getString("tid"));
        assertEquals("0", type4.getString("adId"));
        // types 3, 4 and 7 read "did" from preferences, never made: "notset"
        assertEquals("notset", type4.getString("did"));
        // Type 1 gets its device id from CheckUtils in the same setup.
        assertEquals(CheckUtils.getDID(context), find(rule.server.recorded("ad/log"), 1).getString("did"));
    }

    private static JSONObject find(List<JSONObject> logs, int type) {
        // Throws NoSuchElementException if no log of that type arrived, which is why the callers
        // await the counts first.
        return logs.stream().filter(log -> log.getIntValue("logType") == type).findFirst().get();
    }
}
