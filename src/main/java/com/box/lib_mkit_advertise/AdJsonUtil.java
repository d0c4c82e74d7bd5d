/*
 * Builds the payload for an ad log upload. Each method puts the ad fields into one JSONObject and
 * wraps it as the sole element of a new JSONArray, the form AdLogUtil's send methods take. The two
 * methods differ only in the extra errorMsg key.
 */
package com.box.lib_mkit_advertise;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传日志到服务器的log日志格式.
 */
public class AdJsonUtil {

    /**
     * 不需要上传errorMsg时调用
     * atype 广告类型
     * adId 广告ID
     * adKey 广告的adkey
     * location 位置
     * rcode 日志代码
     */
    public JSONArray buildAdJson(String atype,
                                 String adId,
                                 String adKey,
                                 String location,
                                 String rcode) {
        // With Android's JSONObject, putting a null value removes that key, so a null argument
        // leaves its field out instead of writing null.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("atype", atype);
            jsonObject.put("adId", adId);
            jsonObject.put("adKey", adKey);
            jsonObject.put("location", location);
            jsonObject.put("rcode", rcode);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            // If a put fails, the error is logged and the array is still returned, empty if the
            // object was never added.
            Log.e("MkitAdJsonUtil", e.getMessage());
        }
        return jsonArray;

    }

    /**
     * 需要上传errorMsg时调用这个，扩展了一个errorMsg
     *
     * @param errorMsg 错误信息
     */
    public JSONArray buildAdJsonWithError(String atype,
                                          String adId,
                                          String adKey,
                                          String location,
                                          String rcode,
                                          String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("atype", atype);
            jsonObject.put("adId", adId);
            jsonObject.put("adKey", adKey);
            jsonObject.put("location", location);
            jsonObject.put("rcode", rcode);
            // errorMsg is the one key beyond buildAdJson; the other five match it.
            jsonObject.put("errorMsg", errorMsg);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Log.e("MkitAdJsonUtil", e.getMessage());
        }
        return jsonArray;
    }
}
