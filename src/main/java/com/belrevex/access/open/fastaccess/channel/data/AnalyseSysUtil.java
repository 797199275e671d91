/*
 * Turns game notifications into Analysys events and user-profile updates. One shared instance
 * keeps the player's state in fields: snid, channel, package belong, Huawei ad channel, role,
 * level, VIP, server and uid. The NotifyData track overwrites these fields from each notification,
 * branching on the event name. It may set profile properties, then passes a property map to the
 * map-based track. That method appends getAttribute's common fields, drops blank values with
 * deleteEmpty, and sends the event. initConfig must run first: until it sets the init flag, the
 * send and profile paths only log and return, though the state fields are still updated.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/***
 * 方舟数据统计sdk接入
 **/
public class AnalyseSysUtil {

    private static final String TAG = "fangzhou----";
    private static volatile AnalyseSysUtil mAnalySysUtil;
    //是否已经初始化了SDK配置，
    private boolean mInitConfig = false;
    //用户的游戏版本号
    private String mVersionName;
    //hoolai的用户ID
    private String mUid;
    //snid
    private String mSnid = "200";
    //用户的游戏区服ID
    private String mServerId;
    //用户游戏角色ID
    private String mRoleId;
    //用户角色等级
    private String mRoleLevel;
    //用户的VIP等级
    private String mVip;
    //对应的数据上报平台的游戏ID
    public static String mGameId = "0";
    //对应的数据上报平台的渠道
    public static String mChannelId = "0";
    //包归属
    private String mPackageBelong = "";
    //appsflayer的唯一id
    private final String mAppsflyerId = "";
    //渠道: 方舟那边统计归属使用，游戏传过来的广告渠道会覆盖它
    private String mChannel;
    //华为的广告渠道包
    private String mHwAdChannel = "";

    /**
     * Double-checked lazy singleton on a volatile field: the second null check under the class
     * lock keeps a single instance across threads.
     */
    public static AnalyseSysUtil getInstance() {
        if (mAnalySysUtil == null) {
            synchronized (AnalyseSysUtil.class) {
                if (mAnalySysUtil == null) {
                    mAnalySysUtil = new AnalyseSysUtil();
                }
            }
        }
        return mAnalySysUtil;
    }

    /**
     * deleteEmpty clears and refills this one buffer on every call and returns it. A map from one
     * track call is therefore overwritten by the next, and concurrent calls share the buffer.
     */
    private Map<String, Object> data  = new HashMap<>();

    /**
     * 初始化配置和基础参数
     *
     * @param mContext
     * @param appkey
     * @param uploadUrl
     * @param debugMode
     */
    public void initConfig(Context mContext, String appkey, String uploadUrl, int debugMode) {
        // FzDataReport passes 0 for debugMode; the value goes to the agent unchanged.
        AnalysysAgent.setDebugMode(mContext, debugMode);
        AnalysysConfig analysysConfig = new AnalysysConfig();
        analysysConfig.setAppKey(appkey);
        analysysConfig.setAutoProfile(true);
        analysysConfig.setAutoTrackCrash(true);
        analysysConfig.setAutoTrackDeviceId(true);
        //初始化配置信息
        AnalysysAgent.init(mContext, analysysConfig);
        AnalysysAgent.setUploadURL(mContext, uploadUrl);
        // The flag is set only after init and the upload URL, and it is the sole gate checked by
        // checkAnalysysSetting.
        mInitConfig = true;
    }

    /**
     * 用户profile属性配置
     *
     * @param mContext
     * @param key
     * @param value
     */
    public void setUserProfile(Context mContext, String key, Object value) {
        // Every profile write goes through this init check, so nothing reaches the agent before
        // initConfig.
        boolean isOk = checkAnalysysSetting();
        if (!isOk) {
            Logger.data(TAG, "analysysAgent don't init or parameter not configured");
            return;
        }

        Logger.data(TAG, "用户属性设置 key:" + key + ",value:" + value);
        AnalysysAgent.profileSet(mContext, key, value);
    }

    /**
     * 用户profile属性配置
     *
     * @param mContext
     * @param profile
     */
    public void setUserProfile(Context mContext, Map<String, Object> profile) {
        boolean isOk = checkAnalysysSetting();
        if (!isOk) {
            Logger.data(TAG, "analysysAgent don't init or parameter not configured");
            return;
        }

        Logger.data(TAG, "用户属性设置:" + JSON.toJSONString(profile));
        // Unlike track, profile maps are not filtered by deleteEmpty, so empty strings and nulls
        // are sent as given.
        AnalysysAgent.profileSet(mContext, profile);
    }

    /**
     * Returns true only once initConfig has run; parameters are not inspected.
     */
    private boolean checkAnalysysSetting() {
        return mInitConfig;
    }

    /**
     * 创建角色数据上报
     */
    private void createRoleInfo(Context mContext) {
        boolean isOk = checkAnalysysSetting();
        if (!isOk) {
            Logger.data(TAG, "analysysAgent don't init or parameter not configured");
            return;
        } else {
            //设置创建角色时的用户信息
            Map<String, Object> createRole = new HashMap<>();
            createRole.put(AnalseUserInfo.ROLE_ID, mRoleId);
            // An empty server ID is stored as "", and INSTALL_DATE on the next line is the
            // role-creation time in milliseconds, as a string.
            createRole.put(AnalseUserInfo.SERVER, TextUtils.isEmpty(mServerId) ? "" : mServerId);
            createRole.put(AnalseUserInfo.INSTALL_DATE, System.currentTimeMillis() + "");
            createRole.put(AnalseUserInfo.INSTALL_CREATIVE, mChannel);
            createRole.put(AnalseUserInfo.SNID, mSnid);
            createRole.put(AnalseUserInfo.GAMEID, mGameId);
            createRole.put(AnalseUserInfo.APPSFLYER_ID, mAppsflyerId);
            // Going through setUserProfile repeats the init check before profileSet.
            setUserProfile(mContext, createRole);
        }
    }

    /**
     *  通用事件上报接口
     *
     * @param mContext
     * @param eventName
     * @param values
     */
    public void track(Context mContext, String eventName, Map<String, Object> values) {
        boolean isOk = checkAnalysysSetting();
        if (!isOk) {
            Logger.data(TAG, "analysysAgent don't init or parameter not configured");
            return;
        }
        //添加用户信息
        values.putAll(getAttribute(mContext));
        // Example: {price:600, fail_reason:"", item_count:1} becomes {price:600, item_count:1},
        // and attribute fields equal to "" drop out the same way.
        values = deleteEmpty(values);
        Logger.data(TAG, "用户通用事件报送 action:" + eventName + ", values:" + JSON.toJSONString(values));
        AnalysysAgent.track(mContext, eventName, values);
    }


    private Map<String, Object> deleteEmpty(Map<String, Object> values) {
        data.clear();
        try{
            Set<Map.Entry<String, Object>> entrySet = values.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // String.valueOf(null) gives "null", so null values are kept; only values whose
                // text is blank or whitespace are removed.
                if(!String.valueOf(value).trim().isEmpty()){
                    data.put(key,value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // If iteration throws, the unfiltered map is returned instead of the partly filled
            // buffer.
            return values;
        }
        return data;
    }

    private Map<String, String> getAttribute(Context mContext) {
        Map<String, String> userInfo = new HashMap<>();
        String sdkVer = VersionUtils.getSdkVersion(mContext);
        // Falls back to "1.0" when VersionUtils gives an empty SDK version.
        userInfo.put(AnalseUserInfo.SDK_VERSION, TextUtils.isEmpty(sdkVer) ? "1.0" : sdkVer);
        // The resolved version name is cached in the field; if the lookup returns empty, it is
        // tried again on the next call.
        mVersionName = TextUtils.isEmpty(mVersionName) ? getVersionName(mContext) : mVersionName;
        userInfo.put(AnalseUserInfo.GAME_VERSION, mVersionName);
        // Before a "login" event sets mUid this is "", which deleteEmpty then strips from the
        // event.
        if (!TextUtils.isEmpty(mUid)) {
            userInfo.put(AnalseUserInfo.BELREVEX_ID, "" + mUid);
        } else {
            userInfo.put(AnalseUserInfo.BELREVEX_ID, "");
        }
        userInfo.put(AnalseUserInfo.SNID, mSnid);
        userInfo.put(AnalseUserInfo.GAMEID, mGameId);
        userInfo.put(AnalseUserInfo.PACKAGE_NAME, getPackageName(mContext));
        userInfo.put(AnalseUserInfo.CHANNEL, mChannel);
        userInfo.put(AnalseUserInfo.CHANNELID, mChannelId);
        userInfo.put(AnalseUserInfo.APPSFLYER_ID, mAppsflyerId);
        userInfo.put(AnalseUserInfo.PACKAGE_BELONG, mPackageBelong);
        userInfo.put(AnalseUserInfo.HUAWEIADCHANNEL, mHwAdChannel);
        return userInfo;
    }

    private String getPackageName(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String packageName = "";
        try {
            // Looks up the app's own package, so the result is its package name, or "" if the
            // lookup throws.
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    private String getVersionName(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String versionInfo = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionInfo = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * @param mContext
     * @param eventName
     * @param uploadData 游戏传过来的上报数据
     */
    public void track(Context mContext, String eventName, NotifyData uploadData) {

        //优先设置一些固定参数
        Map<String, String> gameData = uploadData.getGameData();
        String belong = gameData.get(AnalseUserInfo.PACKAGE_BELONG);
        // Replaced only when gameData carries a "reportId"; otherwise the last one (at first the
        // default "200") stays.
        String snid = gameData.get("reportId");
        if (!TextUtils.isEmpty(snid)) {
            mSnid = snid;
        }
        // An empty package_belong keeps the previous value rather than clearing it.
        if (!TextUtils.isEmpty(belong)) {
            mPackageBelong = belong;
        }

        // 设置新的渠道值
        String adChannel = uploadData.getAdChannel();
        // A non-empty ad channel sent by the game replaces mChannel; that value then goes out as
        // CHANNEL on every later event.
        if (!TextUtils.isEmpty(adChannel)) {
            mChannel = adChannel;
        }

        // The role fields are updated before the switch, so the profile calls and the event below
        // already see this notification's values.
        if (eventName.equals(AnalseUserInfo.CREATE_ROLE)
                || eventName.equals(AnalseUserInfo.LEVEL_UP)
                || eventName.equals(AnalseUserInfo.ENTER_SERVER)) {
            //角色相关数据上报
            mRoleId = uploadData.getRoleId();
            String rolelevel = uploadData.getRoleLevel();
            mRoleLevel = TextUtils.isEmpty(rolelevel) ? "" : rolelevel;
            String vip = uploadData.getVip();
            mVip = TextUtils.isEmpty(vip) ? "" : vip;
            mServerId = uploadData.getServerId();
            String roleName = uploadData.getRoleName();
            roleName = TextUtils.isEmpty(roleName) ? "" : roleName;

            // Each role event first writes a different profile property, then all three send the
            // same common event fields.
            switch (eventName) {
                case AnalseUserInfo.ENTER_SERVER:
                    //需要对用户的属性进行用户数据的配置
                    Map<String, Object> enterServer = new HashMap<>();
                    enterServer.put(AnalseUserInfo.ROLE_NAME, roleName);
                    enterServer.put(AnalseUserInfo.VIP_LEVEL, mVip);
                    setUserProfile(mContext, enterServer);
                    break;
                case AnalseUserInfo.CREATE_ROLE:
                    createRoleInfo(mContext);
                    break;
                case AnalseUserInfo.LEVEL_UP:
                    // The level is stored in the profile under the event name LEVEL_UP as its key.
                    setUserProfile(mContext, AnalseUserInfo.LEVEL_UP, mRoleLevel);
                    break;
            }

            //设置一些通用的事件字段
            Map<String, Object> map = new HashMap<>();
            map.put(AnalseUserInfo.ROLE_ID, mRoleId);
            // The server ID goes out as ZONE_ID in events, but as SERVER in the create-role
            // profile.
            map.put(AnalseUserInfo.ZONE_ID, mServerId);
            map.put(AnalseUserInfo.VIP_LEVEL, mVip);
            map.put(AnalseUserInfo.ROLE_LEVEL, mRoleLevel);
            getInstance().track(mContext, eventName, map);
        } else {
            //不是上报角色信息相关数据
            boolean isPaySuccess = uploadData.isResult();
            Map<String, Object> values = new HashMap<>();
            // This tests the extend action, not eventName. For non-base events FzDataReport passes
            // the extend action as eventName, so the two agree. The values stay empty here, so the
            // open_app event carries only the common attributes.
            if ("open_app".equals(uploadData.getExtendAction())) {
                //打开app时用游戏传来的 udid 调用 alias接口
                String udid = String.valueOf(uploadData.getGameData().get("udid"));
                if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                    Logger.i("udid：" + udid);
                    AnalysysAgent.alias(mContext, udid);
                } else {
                    Logger.i("注意：udid是null或'null'");
                    AnalysysAgent.alias(mContext, "");
                }
            } else if (eventName.equals(AnalseUserInfo.START_PAY) || eventName.equals("prepay") ||
                    eventName.equals("prepay_failed")) {

                String p = uploadData.getPrice();
                // Example: price "600" parses to 600. Text such as "6.00" or a null price throws,
                // the catch swallows it, and the price stays 0.
                Long price = 0L;
                try {
                    price = Long.parseLong(p);
                } catch (Exception e) {
                }
                values.put(AnalseUserInfo.PRICE, price);
                //支付失败时需要上传失败原因
                if (eventName.equals("prepay_failed")) {
                    String reason = uploadData.getReason();
                    // Both branches store the reason itself; an empty reason ends up removed by
                    // deleteEmpty.
                    if (reason.isEmpty()) {
                        values.put(AnalseUserInfo.FAIL_REASON, "");
                    } else {
                        values.put(AnalseUserInfo.FAIL_REASON, reason);
                    }
                }
                // Role, server and item fields are added after the price, from the state saved by
                // earlier role events.
                values.putAll(getPayData(uploadData));
            } else if (eventName.equals("invoke_login")) {
                //调用登陆时记录最后登陆时间
                Map<String, Object> map = new HashMap<>();
                // Only the profile gets the login time; the event itself is still sent after this
                // chain, with just the common attributes.
                map.put(AnalseUserInfo.LAST_LOGIN_DATE, System.currentTimeMillis() + "");
                setUserProfile(mContext, map);
            } else if (eventName.equals("login")) {
                //登陆成功
                mUid = uploadData.getUserId();
            } else if (eventName.equals(AnalseUserInfo.PAYMENT) || eventName.equals("payment_failed")) {
                //支付成功或支付失败的时候
                String reason = uploadData.getReason();
                if (reason.isEmpty()) {
                    values.put(AnalseUserInfo.FAIL_REASON, "");
                } else {
                    values.put(AnalseUserInfo.FAIL_REASON, reason);
                }
                values.put(AnalseUserInfo.CURRENCY, uploadData.getCurrency());
                String p = uploadData.getPrice();
                Long price = 0L;
                try {
                    price = Long.parseLong(p);
                } catch (Exception e) {
                }
                values.put(AnalseUserInfo.PRICE, price);
                // Success needs both the result flag and an event other than payment_failed. The
                // first-pay and first-day fields are set by the first success only, and each
                // success adds its price to the total.
                if (isPaySuccess && !eventName.equals("payment_failed")) {
                    values.put(AnalseUserInfo.PAY_STATUS, "success");
                    Map<String, Object> map = new HashMap<>();
                    map.put(AnalseUserInfo.FIRST_PAY_TIME, System.currentTimeMillis() + "");
                    map.put(AnalseUserInfo.FIRST_PAY_AMOUNT, price);
                    map.put(AnalseUserInfo.FIRST_DAY_PAY, price);
                    // These agent calls bypass setUserProfile, so they repeat the init check
                    // themselves.
                    if (checkAnalysysSetting()) {
                        AnalysysAgent.profileSetOnce(mContext, map);
                        // Example: a first success of 600 then one of 300 gives a total of 900.
                        // The first-pay amount and first-day pay stay 600, because profileSetOnce
                        // keeps the first value.
                        AnalysysAgent.profileIncrement(mContext, AnalseUserInfo.TOTAL_PAYMENT, price);
                    }
                } else {
                    values.put(AnalseUserInfo.PAY_STATUS, "fail");
                }
                String payType = gameData.get("payType");
                // A missing payType is sent as provider "" and then removed by deleteEmpty.
                payType = TextUtils.isEmpty(payType) ? "" : payType;
                values.put(AnalseUserInfo.PROVIDER, payType);
                values.put(AnalseUserInfo.TRANSACTIONID, uploadData.getOrderId());
                //数据的统计
                values.putAll(getPayData(uploadData));
            } else if (eventName.equals("huawei_ad")){
                // 如果是华为的广告渠道就将值存起来
                String huaweiAdChannel = gameData.get(AnalseUserInfo.HUAWEIADCHANNEL);
                if (!TextUtils.isEmpty(huaweiAdChannel)) {
                    mHwAdChannel = huaweiAdChannel;
                }
                // The whole gameData, including the Huawei key itself, is also sent as event
                // properties.
                values.putAll(gameData);
            }else {
                //其他事件就按照正常的上报即可
                values.putAll(gameData);
            }
            //其他的上报都是通用上报消息
            getInstance().track(mContext, eventName, values);
        }
    }

    /**
     * 充值上报的数据统计
     *
     * @param uploadData
     * @return
     */
    private Map<String, Object> getPayData(NotifyData uploadData) {
        Map<String, Object> payData = new HashMap<>();
        payData.put(AnalseUserInfo.ROLE_ID, mRoleId);
        payData.put(AnalseUserInfo.ROLE_LEVEL, mRoleLevel);
        payData.put(AnalseUserInfo.VIP_LEVEL, mVip);
        payData.put(AnalseUserInfo.ZONE_ID, mServerId);
        payData.put(AnalseUserInfo.ITEM_ID, uploadData.getItemId());
        payData.put(AnalseUserInfo.ITEM_NAME, uploadData.getItemName());
        // Item count is always reported as 1, whatever the notification contains.
        payData.put(AnalseUserInfo.ITEM_COUNT, 1);
        return payData;
    }
}
