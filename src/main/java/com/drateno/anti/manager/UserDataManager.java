/*
 * Keeps the current user's record plus the play-time and receipt keepers that other code fetches
 * through the synchronized getters. saveUser writes userData to the local AntiUser table, keyed by
 * accountId together with the appKey and publish channel code from AntiConfig, updating the row if
 * one exists and inserting otherwise. startAntiAddiction must run after userData is filled: it
 * builds fresh keeper sessions from userData and AntiConfig, loads or resets stored played time,
 * marks both keepers alive, and starts the play timer only when the rule requires limits and a yid
 * is present. loginDevice posts a signed device login and reports 200 or -1 to its callback.
 */
package com.drateno.anti.manager;

import android.text.TextUtils;

import com.drateno.android.sdk.kit.YEncodeUtil;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.net.HttpYodo1Listener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.anti.callback.AntiNetCallback;
import com.drateno.anti.db.AntiDatabase;
import com.drateno.anti.db.sql.PlayTimeSqlFunction;
import com.drateno.anti.entity.AntiUserData;
import com.drateno.anti.entity.PlayedTimeRecord;
import com.drateno.anti.exception.KeeperNotReadyException;
import com.drateno.anti.exception.RuleMissException;
import com.drateno.anti.utils.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反沉迷SDK的 用户数据管理类（AntiUserData）存取子系统<br>
 */
public final class UserDataManager {

    /**
     * Lazily created shared instance; startAntiAddiction replaces the keeper fields below on each
     * call.
     */
    public static UserDataManager instance;
    public PlayTimeKeeper playTimeKeeper;
    public ProductReceiptKeeper productReceiptKeeper;
    public AntiUserData userData = new AntiUserData();

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static UserDataManager getInstance() {
        if(instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    /**
     * 获取AntiUserData
     * @return 用户信息结构体AntiUserData
     */
    public synchronized AntiUserData getUserData() {
        return userData;
    }

    /**
     * 获取PlayTimeKeeper
     * @return 游戏时间管理器
     * @throws KeeperNotReadyException 时间管理器未初始化或已经消亡异常
     */
    public synchronized PlayTimeKeeper getPlayTimeKeeper() throws KeeperNotReadyException {
        // Until startAntiAddiction has assigned and marked a keeper alive, callers get
        // KeeperNotReadyException rather than null.
        if(playTimeKeeper == null || !playTimeKeeper.isAlive()) {
            throw new KeeperNotReadyException("Class : '" + UserDataManager.class.getName()
                    + "' getPlayTimeKeeper() is null or died, beacause user not-exist or has been reset");
        }
        return playTimeKeeper;
    }

    /**
     * 获取ProductReceiptKeeper
     * @return 累计充值管理器
     * @throws KeeperNotReadyException 累计充值管理器未初始化或已经消亡异常
     */
    public synchronized ProductReceiptKeeper getProductReceiptKeeper() throws KeeperNotReadyException {
        // Same readiness rule as getPlayTimeKeeper, applied to the receipt keeper that
        // startAntiAddiction creates.
        if(productReceiptKeeper == null || !productReceiptKeeper.isAlive()) {
            throw new KeeperNotReadyException("Class : '" + UserDataManager.class.getName()
                    + "' getProductReceiptKeeper() is null or died, beacause user not-exist or has been reset");
        }
        return productReceiptKeeper;
    }

    /**
     * 查询并返回当前用户AntiUserData
     * @return AntiUserData
     */
    private static AntiUserData getUser(String accountId) {
        // Stays null when any of the three key values is empty, when no row matches, or when the
        // matched row has an empty accountId.
        AntiUserData user = null;

        String appKey = AntiConfig.getInstance().appSetting.appKey;
        String publishCode = AntiConfig.getInstance().appSetting.publishChannelCode;
        // All three key parts are required, because the lookup matches a row on accountId, appKey
        // and publishCode together.
        if(!TextUtils.isEmpty(accountId)
                && !TextUtils.isEmpty(appKey)
                && !TextUtils.isEmpty(publishCode)) {

            String sql = "select * from AntiUser where accountId=? and appKey=? and publishCode=?";
            ArrayList<HashMap<String, String>> list
                    = AntiDatabase.getInstance().query(sql, new String[]{ accountId, appKey, publishCode });

            if(list.size() > 0) {
                // Duplicate rows are only logged; the first row returned by the query is used.
                if(list.size() > 1) {
                    YLog.e("[Yodo1AntiAddiction][UserSQLFunction]", "query localDB warning, user not-only"
                            + ", accountId=" + accountId
                            + ", appkey=" + appKey
                            + ", publish=" + publishCode);
                }
                /** 读库获取保存的账号信息 **/
                HashMap<String, String> dataMap = list.get(0);
                // Columns are read as strings and passed unchanged to the setters, which handle
                // any conversion and missing values.
                String dbAccountId = dataMap.get("accountId");
                String dbYid = dataMap.get("yid");
                String dbUid = dataMap.get("uid");
                String dbCertificationStatus = dataMap.get("certification_status");
                String dbCertificationTime = dataMap.get("certification_time");
                String dbAge = dataMap.get("age");
                String dbInWhiteList = dataMap.get("inWhiteList");
                String dbPlayerType = dataMap.get("playerType");

                // A row without an accountId is treated as no user, so saveUser takes the insert
                // path for it.
                if(!TextUtils.isEmpty(dbAccountId)) {
                    user = new AntiUserData();
                    user.setAccountId(dbAccountId);
                    user.setYid(dbYid);
                    user.setUid(dbUid);
                    user.setCertificationStatus(dbCertificationStatus);
                    user.setCertificationTime(dbCertificationTime);
                    user.setAge(dbAge);
                    user.setPlayerType(dbPlayerType);
                    user.setInWhiteList(dbInWhiteList);
                }
            } else {
                YLog.w("[Yodo1AntiAddiction][UserSQLFunction]", "query localDB warning, user not-exist"
                        + ", accountId=" + accountId
                        + ", appkey=" + appKey
                        + ", publish=" + publishCode);
            }
        }

        return user;
    }

    /**
     * AntiUserData存库
     * @param userDataManager 用户数据管理器
     */
    public static void saveUser(UserDataManager userDataManager) {

        // The key comes from the in-memory userData, while appKey and publishCode come from the
        // current AntiConfig settings.
        String accountId = userDataManager.userData.getAccountId();
        String appKey = AntiConfig.getInstance().appSetting.appKey;
        String publishCode = AntiConfig.getInstance().appSetting.publishChannelCode;

        // A null result, which also happens when any key part is empty, sends the record to
        // insertUserInDB.
        AntiUserData dbUser = getUser(accountId);

        if (dbUser != null) {
            /** 更新 **/
            updateUserInDB(userDataManager.userData, accountId, appKey, publishCode);
        } else {
            insertUserInDB(userDataManager.userData, accountId, appKey, publishCode);
        }
    }

    private static void updateUserInDB(AntiUserData user, String accountId, String appKey, String publishCode) {
        String sql = "update AntiUser set yid=?, uid=?, age=?, certification_status=?, certification_time=?, inWhiteList=?, playerType=? " +
                "where accountId=? and appKey=? and publishCode=?";
        // Order must match the placeholders: seven SET values first, then the three WHERE key
        // values.
        Object[] objects = new Object[]{
                                user.getYid(), user.getUid(),
                                "" + user.getAge(), "" + user.getCertificationStatus(), "" + user.getCertificationTime()
                                , "" + user.isInWhiteList(), "" + user.getPlayerType().value()
                                , accountId, appKey, publishCode
        };
        AntiDatabase.getInstance().execute(sql, objects);
    }

    private static void insertUserInDB(AntiUserData user, String accountId, String appKey, String publishCode) {
        // Ten columns and ten placeholders; the values array below lists them in the same order.
        String sql = "insert into AntiUser(accountId,yid,uid,appKey,publishCode,age,certification_status,certification_time,inWhiteList,playerType) " +
                "values (?,?,?,?,?,?,?,?,?,?)";
        Object[] objects = new Object[]{
                accountId, user.getYid(), user.getUid(), appKey, publishCode
                , "" + user.getAge(), "" + user.getCertificationStatus(), "" + user.getCertificationTime()
                , "" + user.isInWhiteList(), "" + user.getPlayerType().value()
        };
        AntiDatabase.getInstance().execute(sql, objects);
        // Only the insert path issues an explicit commit after executing.
        AntiDatabase.getInstance().commit();
    }

    /**
     * 判断当前用户是否需要进行反沉迷处理，分以下几种情况：<br>
     *      1. 规则开关关闭或规则缺失，不进行反沉迷处理，返回false<br>
     *      2. 规则开关开启，非正式用户或未实名认证，进行反沉迷处理，返回true<br>
     * @return 是否被强制反沉迷
     */
    public boolean checkNeedAntiAddiction() {
        // Stays false when the rule switch is off or the rule cannot be read.
        boolean needAnti = false;
        try {
            // getRule throws RuleMissException when no rule is available, which is handled below
            // as no limiting.
            boolean rule = AntiRuleManager.getInstance().getRule().isSwitchStatus();
            if(rule) {
                // Limiting applies unless the player is Formal and certificationStatus equals 1;
                // for example a Formal player with status 0 still returns true.
                needAnti = userData.getPlayerType() != AntiUserData.PlayerType.Formal
                            || userData.getCertificationStatus() != 1;
            }
        } catch (RuleMissException e) {
            // A missing rule is logged and treated as no limiting, so play is not blocked by a
            // missing configuration.
            YLog.e("[Yodo1AntiAddiction][UserDataManager]", ", checkNeedAntiAddiction error, get rule miss, "
                    + e.getMessage());
            needAnti = false;
        }
        return needAnti;
    }

    public static void loginDevice(String deviceId, AntiNetCallback netCallback) {
        YLog.i("[Yodo1AntiAddiction][UserDataManager]", ", beacause yid = null, so login Yodo1UserCenter ...");
        // Request body is a top-level object holding a data object and a sign string computed from
        // the device id.
        JSONObject json = new JSONObject();
        JSONObject jsonData = new JSONObject();
        String signSalt = "YOUR_SIGN_SALT";
        // The sign is the MD5 of salt, deviceId and appKey concatenated in that order, so the
        // other side must rebuild it the same way.
        String sign = YEncodeUtil.MD5Encode(signSalt + deviceId + AntiConfig.getInstance().appSetting.appKey);
        try {
            jsonData.put("channel_code", AntiConfig.getInstance().appSetting.publishChannelCode);
            jsonData.put("game_appkey", AntiConfig.getInstance().appSetting.appKey);
            jsonData.put("device_id", deviceId);
            // region_code is always sent empty in this request.
            jsonData.put("region_code", "");

            json.put("data", jsonData);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Yodo1HttpManage.getInstance().post("https://uc-ap.api.example/uc_ap/channel/device/login", json, new HttpYodo1Listener() {

            @Override
            public void onSuccess(int code, String msg, JSONObject content) {
                YLog.i("[Yodo1AntiAddiction][UserDataManager]", ", login Yodo1UserCenter, callback : " + content.toString()
                        + ", msg = " + msg);
                if(netCallback != null) {
                    // optInt yields 0 when error_code is absent, so such a response is reported as
                    // success (200); any nonzero code becomes -1.
                    int errorCode = content.optInt("error_code");
                    netCallback.onResult(errorCode == 0 ? 200 : -1, "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failures map to -1, the same value used for a server-side error code.
                if(netCallback != null) {
                    netCallback.onResult(-1, "");
                }
            }
        });
    }

    /**
     * 当用户符合反沉迷系统规则时，只有yid非空（beacause用户已登录）的情况下，才真正开始反沉迷处理流程(计时器和安全岛)；<br>
     * 否则不进行反沉迷，相当于不接入反沉迷系统<br>
     * @return 是否启动反沉迷
     */
    public boolean startAntiAddiction() {

        YLog.i("[Yodo1AntiAddiction][UserDataManager]", "startAntiAddiction, accountId = " + userData.getAccountId()
                + ", appkey = " + AntiConfig.getInstance().appSetting.appKey
                + ", publishCode = " + AntiConfig.getInstance().appSetting.publishChannelCode
                + ", playerType = " + userData.getPlayerType().name() + ", yid = " + userData.getYid());

        /****************************************** 游戏时间最长时限子系统 ******************************************/
        String accountId = userData.getAccountId();
        // Key values are captured once here and shared by both keeper sessions built below.
        String appKey = AntiConfig.getInstance().appSetting.appKey;
        String publishCode = AntiConfig.getInstance().appSetting.publishChannelCode;
        AntiUserData.PlayerType playerType = userData.getPlayerType();
        int certificationStatus = userData.getCertificationStatus();

        // The new keeper is stored in the static PlayTimeKeeper.instance as well as in this
        // manager's field further down.
        PlayTimeKeeper timeKeeper = PlayTimeKeeper.instance = new PlayTimeKeeper();
        PlayTimeKeeper.Session timeSession = new PlayTimeKeeper.Session();
        timeKeeper.session = timeSession;
        timeSession.accountId = accountId;
        timeSession.appKey = appKey;
        timeSession.publishCode = publishCode;
        timeSession.playerType = playerType;
        timeSession.certificationStatus = certificationStatus;
        // 非正式用户或未实名认证的用户才需要计时
        timeSession.needLimit = playerType != AntiUserData.PlayerType.Formal || timeSession.certificationStatus != 1;

        // 读取本地缓存的游戏时间
        if (!timeSession.needLimit) {
            // Players without limits start from a zero record and never touch the database.
            timeSession.playedTime = new PlayedTimeRecord(0, 0);
        } else {
            // One timestamp serves for the query, the save, and the day comparison, so all of them
            // use the same day.
            Date date = TimeProvider.now();
            timeSession.playedTime = PlayTimeSqlFunction.queryPlayedTime(timeSession.accountId, timeSession.appKey,
                    timeSession.publishCode, timeSession.playerType, date);
            // No stored record: start a zero record and save it right away so later updates have a
            // row to work with.
            if (timeSession.playedTime == null) {
                timeSession.playedTime = new PlayedTimeRecord(0, 0);
                YLog.i("[Yodo1AntiAddiction][PlayTimeKeeper]", "loadCache not-exists, create new playtimeData.");
                PlayTimeSqlFunction.savePlayedTime(timeSession.accountId, timeSession.appKey,
                        timeSession.publishCode, timeSession.playerType, date, timeSession.playedTime);
            } else if (timeSession.playerType == AntiUserData.PlayerType.Guest) {
                // 游客时间超过有效天数后清零
                boolean clearGuestTime;
                // An empty happenDate cannot be aged, so the guest time is cleared at the end of
                // this chain.
                if (!TextUtils.isEmpty(timeSession.playedTime.getHappenDate())) {
                    String happenDate = timeSession.playedTime.getHappenDate();
                    String today = DateUtils.formatDate(date);
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // Stays -1 if parsing fails, which falls through to the clearing branch below.
                    int betweenDays = -1;
                    try {
                        Date happen = format.parse(happenDate);
                        // Both dates are parsed at midnight from yyyy-MM-dd and integer division
                        // drops any remainder; a gap of 16 days gives 16 × 86400000 / 86400000 =
                        // 16.
                        betweenDays = (int) ((format.parse(today).getTime() - happen.getTime()) / 86400000L);
                    } catch (Exception e) {
                        YLog.e("[Yodo1AntiAddiction]", e);
                    }
                    // A negative gap means the stored date is after today; it is handled like a
                    // parse failure and clears the time.
                    if (betweenDays >= 0) {
                        // Fallback used when the rule or its guest condition is missing.
                        int effectiveDay = 15;
                        try {
                            effectiveDay = AntiRuleManager.getInstance().getRule().guestModeRule.getCondition().effectiveDay;
                        } catch (RuleMissException e) {
                            YLog.e("[Yodo1AntiAddiction][PlayTimeKeeper]",
                                    "loadCache exception, effectiveDay not-loaded. msg = " + e.getMessage());
                        }
                        // Strictly greater: with effectiveDay 15, a gap of 15 days keeps the
                        // stored time and 16 clears it.
                        clearGuestTime = betweenDays > effectiveDay;
                    } else {
                        YLog.e("[Yodo1AntiAddiction][PlayTimeKeeper]",
                                "loadCache, getGuestTime, countBetweenDate error, betweenDays = " + betweenDays + ", re-onCreate");
                        // Any date problem resets guest time rather than keeping a value whose age
                        // is unknown.
                        clearGuestTime = true;
                    }
                } else {
                    YLog.e("[Yodo1AntiAddiction][PlayTimeKeeper]",
                            ", loadCache, getGuestTime error, happenDate is null, re-onCreate");
                    clearGuestTime = true;
                }
                if (clearGuestTime) {
                    YLog.i("[Yodo1AntiAddiction][PlayTimeKeeper]",
                            "loadCache, guest time cleared, accountId = " + timeSession.accountId);
                    // The in-memory record is zeroed first, so the session starts at zero even if
                    // the database delete below fails.
                    timeSession.playedTime = new PlayedTimeRecord(0, 0);
                    // Rows in AntiUserPlayTime are keyed by playerId, so it must be looked up from
                    // the account key before deleting.
                    String playerId = PlayTimeSqlFunction.queryPlayerId(timeSession.accountId, timeSession.appKey,
                            timeSession.publishCode);
                    boolean removed;
                    // Without a playerId nothing is deleted and the zero record is not saved,
                    // leaving the old rows in the database.
                    if (TextUtils.isEmpty(playerId)) {
                        YLog.e("[Yodo1AntiAddiction][PlayTimeSQLFunction]", "removePlayedtime error! playerId is null");
                        removed = false;
                    } else if (timeSession.playerType == AntiUserData.PlayerType.Guest) {
                        // For guests every played-time row of this business type is removed,
                        // across all dates.
                        removed = AntiDatabase.getInstance().execute(
                                "delete from AntiUserPlayTime where playerId=? and businessType=?",
                                new Object[]{playerId, "" + timeSession.playerType.value()});
                    } else {
                        // Non-guest deletes are limited to today's row, using the same date format
                        // that happenDate is stored in.
                        removed = AntiDatabase.getInstance().execute(
                                "delete from AntiUserPlayTime where playerId=? and businessType=? and happenDate=?",
                                new Object[]{playerId, "" + timeSession.playerType.value(), DateUtils.formatDate(date)});
                    }
                    // The fresh zero record is written only after a successful delete, so the
                    // database keeps one record for the account.
                    if (removed) {
                        PlayTimeSqlFunction.savePlayedTime(timeSession.accountId, timeSession.appKey,
                                timeSession.publishCode, timeSession.playerType, date, timeSession.playedTime);
                    }
                }
            }
        }
        // Marked alive only after its session is filled, so getPlayTimeKeeper does not return a
        // half-built keeper.
        timeKeeper.alive = true;
        this.playTimeKeeper = timeKeeper;

        /****************************************** 累计充值数额子系统 ******************************************/
        String regionCode;
        // An empty configured region code is replaced by a default value below.
        if(!TextUtils.isEmpty(AntiConfig.getInstance().appSetting.regionCode)) {
            regionCode = AntiConfig.getInstance().appSetting.regionCode;
        } else {
            regionCode = "00000000";
            // The default is written back to AntiConfig so later readers of regionCode see the
            // same value.
            AntiConfig.getInstance().appSetting.regionCode = "00000000";
        }
        
        String channelCode = AntiConfig.getInstance().appSetting.publishChannelCode;
        int cStatus = userData.getCertificationStatus();

        // Also published through the static ProductReceiptKeeper.instance, like the time keeper.
        ProductReceiptKeeper receiptKeeper = new ProductReceiptKeeper();
        ProductReceiptKeeper.instance = receiptKeeper;
        ProductReceiptKeeper.Session receiptSession = new ProductReceiptKeeper.Session();
        receiptKeeper.session = receiptSession;
        receiptSession.accountId = accountId;
        receiptSession.appKey = appKey;
        receiptSession.regionCode = regionCode;
        receiptSession.publishCode = channelCode;
        // Receipt limits depend only on certification status; a Guest with status 1 gets no
        // receipt limit even though its time is limited.
        receiptSession.needLimit = cStatus != 1;
        receiptKeeper.alive = true;
        this.productReceiptKeeper = receiptKeeper;

        /****************************************** 检查是否需要启动走安全岛反沉迷逻辑 ******************************************/
        boolean needAnti = checkNeedAntiAddiction();
        // Both keepers exist by now whatever this check returns; only starting the timer depends
        // on it.
        if(needAnti) {
            // Without a yid the user is not logged in, so the timer is not started and only a log
            // line is written.
            if(!TextUtils.isEmpty(userData.getYid())) {
                try {
                    // The keeper was just made alive, so this exception is not expected here; if
                    // it occurs it is only logged.
                    getPlayTimeKeeper().start();
                } catch (KeeperNotReadyException e) {
                    YLog.i("[Yodo1AntiAddiction][UserDataManager]", "startAntiAddiction error, msg = " + e.getMessage());
                }
            } else {
                YLog.i("[Yodo1AntiAddiction][UserDataManager]", "startAntiAddiction yid is null, beacause user not-login Yodo1UserCenter");
            }
        }
        // True means limits apply, not that the timer runs; with an empty yid this still returns
        // true without starting it.
        return needAnti;
    }
}
