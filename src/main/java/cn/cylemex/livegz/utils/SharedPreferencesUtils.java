package cn.cylemex.livegz.utils;

import android.text.TextUtils;

import cn.cylemex.livegz.model.AdInfo;

import com.alibaba.fastjson.JSON;

/**
 * Named preferences of the app, stored through PrefCache.
 */
public class SharedPreferencesUtils {

    private static final String KEY_INVITE_CODE = "invite_code";
    private static final String KEY_AD_INFO = "ad_info";

    /**
     * Saves the user's invite code; "" (or null) clears it.
     */
    public static void setInvideCode(String code) {
        PrefCache.putData(KEY_INVITE_CODE, code);
    }

    /**
     * "" when none is saved.
     */
    public static String getInviteCode() {
        return (String) PrefCache.getData(KEY_INVITE_CODE, "");
    }

    /**
     * Stores the splash ad as JSON; null removes the saved one.
     */
    public static void saveAdInfo(AdInfo adInfo) {
        PrefCache.putData(KEY_AD_INFO, adInfo == null ? null : JSON.toJSONString(adInfo));
    }

    /**
     * The last saved splash ad, or null when none is saved.
     */
    public static AdInfo readAdInfo() {
        String json = (String) PrefCache.getData(KEY_AD_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, AdInfo.class);
    }
}
