/*
 * Wraps the ThinkingData analytics SDK behind a lazily created shared tracker. init must run
 * first: it reads a debug switch from the basic config and creates the SDK instance. It then
 * attaches super properties built from game and device data and turns on automatic tracking of
 * install, start, end, screen, click and crash events. Until init has run, thinkingSdk is null,
 * and trackEvent, userSet and setUserProperties return without doing anything.
 */
package com.drateno.plugin.dmp;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YDeviceUtils;
import com.drateno.android.sdk.kit.YEncodeUtil;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YPropertiesUtils;
import com.drateno.android.sdk.kit.YSdkUtils;
import com.drateno.sdk.adapter.Yodo1OpsUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingDataTracker {
    private final String tag = "[DmpThinkingData]";

    private ThinkingAnalyticsSDK thinkingSdk;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ThinkingDataTracker instance = null;

    /**
     * Set at the end of init, so any later call returns at once.
     */
    private boolean initialized = false;

    public ThinkingDataTracker() {

    }

    // 单例对象
    public static ThinkingDataTracker getInstance() {
        if (instance == null) {
            synchronized (ThinkingDataTracker.class) {
                if (instance == null) {
                    instance = new ThinkingDataTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure while gathering a value returns null instead of a partial object, and init then
     * skips setSuperProperties.
     */
    private JSONObject buildSuperProperties(Context context) {
        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put("gamekey", Yodo1Builder.getInstance().getGameAppkey());
            superProperties.put("publish_channel_code", YSdkUtils.getPublishCode(context));
            superProperties.put("device_id_suit", YDeviceUtils.getDeviceId(context));
            superProperties.put("sdk_version_suit", YSdkUtils.getSdkVersion(context));
            superProperties.put("signature_sha1", YEncodeUtil.sha(context));
            return superProperties;
        } catch (Exception e) {
            YLog.d(tag, "Failed to register super properties, the exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * 设置用户属性
     *
     * @param opsUser 账号体系下的用户对象
     */
    public void userSet(Yodo1OpsUser opsUser) {
        if (opsUser == null || thinkingSdk == null) return;
        JSONObject userProperties = new JSONObject();
        // If a put throws, whatever was added before it is still passed to setUserProperties.
        try {
            userProperties.put("uid", opsUser.getUid());
            userProperties.put("", opsUser.getYid());
        } catch (JSONException e) {
            YLog.d(tag, "In method userSet with yid uid error: " + e.getMessage());
        }
        setUserProperties(userProperties);
    }

    /**
     * 数数-发送事件
     */
    public void trackEvent(String eventName, JSONObject args) {
        if (thinkingSdk == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            YLog.d(tag, "Failed to track event because the event id is null");
            return;
        }
        try {
            // Null args use the name-only overload. SDK exceptions are printed and not passed to
            // the caller.
            if (args == null) {
                thinkingSdk.track(eventName);
            } else {
                thinkingSdk.track(eventName, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数数-设置用户属性
     */
    public void setUserProperties(JSONObject args) {
        if (thinkingSdk == null) {
            return;
        }
        thinkingSdk.user_set(args);
    }

    /**
     * 配置数数SDK
     */
    public void init(Context activity) {

        if (initialized) {
            return;
        }

        // Boolean.parseBoolean is true only for the text "true" in any letter case, so a missing
        // config value means non-debug.
        final boolean isDebug = Boolean.parseBoolean(YPropertiesUtils.getInstance().getBasicConfigValue("thinking_test_project_enabled"));
        YLog.d(tag, "isDebug = " + isDebug);

        String serverUrl = "";
        final String appId = isDebug ? "" : "";

        if (isDebug) {
            // 设置是否打印 log 信息
            ThinkingAnalyticsSDK.enableTrackLog(true);
        }

        // Runs on every first init call, before the instance exists, so the calibration is set up
        // ahead of any tracked event.
        ThinkingAnalyticsSDK.calibrateTimeWithNtp("time.apple.com");

        if (thinkingSdk == null) {
            // 初始化
            thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(activity, appId, serverUrl);
            YLog.d(tag, String.format("The Thinking SDK has been initialized, the Distinct ID %s, Device ID %s ", thinkingSdk.getDistinctId(), thinkingSdk.getDeviceId()));

            // 初始化公共属性并填充 json 数据
            JSONObject superProperties = buildSuperProperties(activity);
            if (superProperties != null) {
                thinkingSdk.setSuperProperties(superProperties);
                YLog.d(tag, "The super properties have been registered, the value: " + thinkingSdk.getSuperProperties().toString());
            }

            // enableAutoTrack runs only in this creation branch, after the super properties are
            // set.
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            thinkingSdk.enableAutoTrack(eventTypeList);
        }
        initialized = true;
    }
}
