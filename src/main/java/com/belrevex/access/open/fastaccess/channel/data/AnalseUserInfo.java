/*
 * Holds the string keys and event names for analytics reporting. AnalyseSysUtil uses them as
 * property keys in the event and profile maps it builds. It also compares incoming event names
 * against the event-name constants to pick a reporting branch. Because both sides use the same
 * constants, a changed value here changes what the backend receives.
 */
package com.belrevex.access.open.fastaccess.channel.data;

public class AnalseUserInfo {
    /**
     * GAME_VERSION through CHANNELID, plus PACKAGE_BELONG and HUAWEIADCHANNEL, are the keys that
     * getAttribute appends to every tracked event.
     */
    public static final String GAME_VERSION = "game_version";
    public static final String SDK_VERSION = "sdk_version";
    public static final String BELREVEX_ID = "belrevex_id";
    public static final String SNID = "snid";
    public static final String GAMEID = "gameid";
    public static final String INSTALL_DATE = "install_date";
    public static final String INSTALL_CREATIVE = "install_creative";
    public static final String LAST_LOGIN_DATE = "last_login_date";
    public static final String FIRST_PAY_TIME = "first_pay_time";
    public static final String FIRST_PAY_AMOUNT = "first_pay_amount";
    // 第一天日付费金额
    public static final String FIRST_DAY_PAY = "first_day_pay";
    // 玩家累计付费总额
    public static final String TOTAL_PAYMENT = "total_payment";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_LEVEL = "role_level";
    public static final String VIP_LEVEL = "vip_level";
    public static final String PACKAGE_NAME = "package_name";
    public static final String CHANNEL = "channel";
    public static final String CHANNELID = "channelid";
    public static final String CURRENCY = "currency";
    /**
     * PAYMENT is also an event name: together with "payment_failed" it selects the payment branch
     * in AnalyseSysUtil.track.
     */
    public static final String PAYMENT = "payment";
    public static final String PRICE = "price";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_COUNT = "item_count";
    public static final String TRANSACTIONID = "transactionid";
    public static final String PROVIDER = "provider";
    public static final String FAIL_REASON = "fail_reason";
    public static final String SERVER = "server";
    /**
     * CREATE_ROLE, ENTER_SERVER and LEVEL_UP are event names, and these three route a notification
     * to the role branch of AnalyseSysUtil.track.
     */
    public static final String CREATE_ROLE = "create_role";
    public static final String ENTER_SERVER = "enter_server";
    public static final String LEVEL_UP = "level_up";
    public static final String PAY_STATUS = "pay_status";
    public static final String ROLE_NAME = "role_name";
    public static final String ZONE_ID = "zone_id";
    public static final String APPSFLYER_ID = "appsflyer_id";
    public static final String PACKAGE_BELONG = "package_belong";
    public static final String START_PAY = "start_pay";
    /**
     * This one key does two jobs: track reads it from gameData in "huawei_ad" events, and
     * getAttribute uses it to attach the stored value to every event.
     */
    public static final String HUAWEIADCHANNEL = "huawei_Adchanel";

}
