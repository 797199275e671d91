/*
 * Bridges the game's callback interfaces to the static FastSdk listener fields: the lazily created
 * singleton installs one listener of each kind when it is constructed, and each SDK event is
 * translated and forwarded to whichever game callback was registered last. The listeners read the
 * callback fields when an event fires, so registration can happen at any time, but an event that
 * arrives while no callback is registered is dropped and not replayed. onInitSuccess derives
 * mChannelId and mChannelInfo from local config, and login success depends on mChannelId, so init
 * must succeed before a login can succeed. report and share turn game-side maps and parameters
 * into FastSdk calls.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.dalverix.platform.library.AccessFetchMgr;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertMaker {

    private static final String TAG = "ConvertMaker";

    private String mDeviceId = "";

    /**
     * Each callback field holds the value passed to its most recent register call and is read only
     * when the matching SDK event fires; null means that event is ignored.
     */
    private InitCallback mInitCallback;
    private ExitCallback mExitCallback;
    private PayCallback mPayCallback;
    private ProductCallback mProductCallback;
    private LoginCallback mLoginCallback;
    private FacebookShareCallback mShareCallback;
    /**
     * Recorded by share() before the SDK call and checked by the share listener, so only results
     * of a FACEBOOK-type share reach mShareCallback.
     */
    ShareType mShareType;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static ConvertMaker mConvertMaker;
    /**
     * Integer parsed from the biChannelId config value; it is 0 until onInitSuccess runs, and
     * stays 0 if that value is empty.
     */
    private int mChannelId;
    /**
     * Null until onInitSuccess runs; each successful init replaces it with a new ChannelInfo.
     */
    public ChannelInfo mChannelInfo;

    /**
     * Installing the listeners in the constructor ties them to the single instance, so they are
     * set up once, on the first getInstance call.
     */
    private ConvertMaker() {
        listenSDK();
    }

    /**
     * The outer null check avoids taking the lock once the instance exists; the inner check stops
     * two threads that both saw null from each building an instance.
     */
    public static ConvertMaker getInstance() {
        if (mConvertMaker == null) {
            synchronized (ConvertMaker.class) {
                if (mConvertMaker == null) {
                    mConvertMaker = new ConvertMaker();
                }
            }
        }
        return mConvertMaker;
    }

    /**
     * Register before the SDK reports init, or the init result is lost.
     */
    public void registerInitCallback(String deviceId, InitCallback callback) {
        this.mDeviceId = deviceId;
        this.mInitCallback = callback;
    }

    public void registerExitCallback(ExitCallback callback) {
        this.mExitCallback = callback;
    }

    public void registerPayCallback(PayCallback callback) {
        this.mPayCallback = callback;
    }

    public void registerProductCallback(ProductCallback productCallback) {
        this.mProductCallback = productCallback;
    }

    public void registerLoginCallback(LoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    /**
     * The Object argument is ignored; context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void accountManage(Context context, Object o) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.openAccountCenter((Activity) context);
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void customerService(Context context) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.openService((Activity) context);
    }

    public void linkData(CommonCallback commonCallback) {
    }

    public LoginCallback getmLoginCallback() {
        return mLoginCallback;
    }

    /**
     * Assigns the four static FastSdk listener fields, replacing whatever listeners they held
     * before; each anonymous listener reads this instance's fields at call time.
     */
    private void listenSDK() {
        com.belrevex.access.open.fastaccess.channel.FastSdk.hlSystemListener = new HLSystemListener() {
            @Override
            public void onInitSuccess(InitResult initResult) {
                // A non-empty but non-numeric biChannelId makes Integer.valueOf throw
                // NumberFormatException, which ends this callback before the game is notified.
                String bi_channelId = AccessFetchMgr.fetchInstance().LocalConfigVal("biChannelId");
                // A missing biChannelId leaves the id 0, which a later login reports as a failure.
                mChannelId = TextUtils.isEmpty(bi_channelId) ? 0 : Integer.valueOf(bi_channelId);
                String bi_gameId = AccessFetchMgr.fetchInstance().LocalConfigVal("biGameId");
                // A fresh ChannelInfo is filled alongside jsonObject, so both carry the same
                // values.
                mChannelInfo = new ChannelInfo();

                // jsonObject becomes the initParams string; keys that depend on empty config
                // values are left out.
                JSONObject jsonObject = new JSONObject();
                // biGameId goes in twice, as text under biGameId and as an integer under
                // oldGameId, so it must be numeric.
                if (!TextUtils.isEmpty(bi_gameId)) {
                    jsonObject.put("biGameId", bi_gameId);
                    mChannelInfo.setBiGameId(bi_gameId);
                    jsonObject.put("oldGameId", Integer.valueOf(bi_gameId));
                }
                String channel = initResult.getChannel();
                // oldChannelId and biChannel are added only when both the SDK channel and
                // biChannelId are non-empty; otherwise mChannelInfo gets no biChannel.
                if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(bi_channelId)) {
                    // Parsed from the same text as mChannelId, so oldChannelId and channelId
                    // always agree.
                    Integer channelId = Integer.valueOf(bi_channelId);
                    jsonObject.put("oldChannelId", channelId);
                    String biChannel;
                    // biChannel is the channel prefix joined with the numeric id, e.g. channel
                    // "facebook" with id 12 gives "belrevex_global_12", any unlisted channel gives
                    // "belrevex_12".
                    if ("hoolaiyyb".equals(channel)) {
                        biChannel = "hoolaiyyb" + "_" + channelId;
                    } else if ("hoolaiysdk".equals(channel)) {
                        biChannel = "hoolaiysdk" + "_" + channelId;
                    } else if ("facebook".equals(channel)) {
                        biChannel = "belrevex_global" + "_" + channelId;
                    } else {
                        biChannel = "belrevex" + "_" + channelId;
                    }
                    jsonObject.put("biChannel", biChannel);
                    mChannelInfo.setBiChannel(biChannel);
                }
                jsonObject.put("clientIp", "0.0.0.0");
                mChannelInfo.setChannel(channel);
                jsonObject.put("channel", channel);
                jsonObject.put("channelId", mChannelId);
                mChannelInfo.setId(mChannelId);

                // An empty biGameId gives product id 0.
                mChannelInfo.setProductId(TextUtils.isEmpty(bi_gameId) ? 0 : Integer.valueOf(bi_gameId));
                // productId is written as the raw biGameId string, while mChannelInfo holds its
                // integer form.
                jsonObject.put("productId", bi_gameId);

                // Example: biGameId "7", biChannelId "12" and channel "hoolaiyyb" give biGameId
                // "7", oldGameId 7, oldChannelId 12, biChannel "hoolaiyyb_12", clientIp, channel,
                // channelId 12 and productId "7".
                String initParams = jsonObject.toJSONString();
                // The same string goes to mChannelInfo and to the init callback, so both see
                // identical parameters.
                mChannelInfo.setInitParams(initParams);
                if (mInitCallback != null) {
                    mInitCallback.onInitSuccess(initParams);
                }
            }

            @Override
            public void onInitFailed(String message) {
                // A failed init leaves mChannelId and mChannelInfo as any earlier init set them.
                if (mInitCallback != null) {
                    mInitCallback.onInitFail(message);
                }
            }

            @Override
            public void onUpdate(String message) {
            }

            @Override
            public void onCustomExit() {
                if (mExitCallback != null) {
                    // Custom exit has no message from the SDK, so the game receives an empty
                    // string.
                    mExitCallback.onCustomExit("");
                }
            }

            @Override
            public void onExitSuccess(String message) {
                if (mExitCallback != null) {
                    mExitCallback.onExitSuccess(message);
                }
            }
        };

        com.belrevex.access.open.fastaccess.channel.FastSdk.hlAccountListener = new HLAccountListener() {

            @Override
            public void onLoginSuccess(LoginResult loginResult) {

                LogUtils.i(TAG, "loginResult uid:" + loginResult.getUid());
                // Without a login callback the success is dropped entirely, including the
                // preference write at the end.
                if (mLoginCallback != null) {
                    UserLoginResponse userLoginResponse = new UserLoginResponse();
                    userLoginResponse.setUid(loginResult.getUid());
                    // mChannelId stays 0 until onInitSuccess runs, so a login before init reports
                    // failure here and nothing else.
                    if (mChannelId != 0) {
                        // The token given to the game is the NO_WRAP (single-line) Base64 of a
                        // JSON object holding the SDK access token under token and the numeric
                        // channel id under channelId.
                        JSONObject accessJson = new JSONObject();
                        accessJson.put("token", loginResult.getAccessToken());
                        accessJson.put("channelId", mChannelId);
                        String accessToken = null;
                        // FROYO is API 8, the level that added android.util.Base64; below it the
                        // access token stays null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                            accessToken = Base64.encodeToString(accessJson.toJSONString().getBytes(), Base64.NO_WRAP);
                        }
                        userLoginResponse.setAccessToken(accessToken);
                    } else {
                        LogUtils.e("channelId is 0!");
                        // The return skips building the response and writing the preference, so
                        // the game sees only this failure.
                        mLoginCallback.onLoginFailed("数据异常, 请检查返回参数");
                        return;
                    }
                    // When server user info is present, its channelUid and channel take
                    // precedence; each one separately falls back to the login result when it is
                    // missing or empty.
                    String serverUserInfo = AccessFetchMgr.fetchInstance().ServerUserInfo();
                    LogUtils.i( "ServerUserInfo: " + serverUserInfo);
                    if (!TextUtils.isEmpty(serverUserInfo)) {
                        // Malformed text makes parseObject throw, which ends this callback before
                        // the game is notified.
                        JSONObject info = JSONObject.parseObject(serverUserInfo);
                        String channelUid = info.getString("channelUid");
                        String channel = info.getString("channel");
                        if (!TextUtils.isEmpty(channelUid)) {
                            userLoginResponse.setChannelUid(channelUid);
                        } else {
                            // Example: uid 1001 with no server channelUid gives channelUid "1001".
                            userLoginResponse.setChannelUid(String.valueOf(loginResult.getUid()));
                        }
                        if (!TextUtils.isEmpty(channel)) {
                            userLoginResponse.setChannel(channel);
                        } else {
                            userLoginResponse.setChannel(loginResult.getChannel());
                        }
                    }else{
                        userLoginResponse.setChannelUid(String.valueOf(loginResult.getUid()));
                        userLoginResponse.setChannel(loginResult.getChannel());
                    }
                    userLoginResponse.setNickName(loginResult.getNickName());
                    // A new response may have no extend map yet, so one is created here and set
                    // back below.
                    Map<String, Object> extendInfo = userLoginResponse.getExtendInfo();
                    if (extendInfo == null) {
                        extendInfo = new HashMap<>();
                    }
                    extendInfo.put("serverArea", loginResult.getServerArea());
                    // isNew is set to true on every login.
                    extendInfo.put("isNew", true);
                    // Open-option entries are merged last, so keys such as serverArea or isNew in
                    // them overwrite the values put above.
                    if (loginResult.getOpenOptInfo() != null) {
                        extendInfo.putAll(loginResult.getOpenOptInfo());
                    }
                    userLoginResponse.setExtendInfo(extendInfo);
                    LogUtils.i(TAG, "return loginResult uid:" + loginResult.getUid());
                    // The game is notified first, and the userInfo preference type is then set to
                    // -1, only on this success path.
                    mLoginCallback.onLoginSuccess(userLoginResponse);
                    SPUtils.getInstance("userInfo").setIntValue("type", -1);
                }
            }

            @Override
            public void onLoginFailed(String message) {
                if (mLoginCallback != null) {
                    mLoginCallback.onLoginFailed(message);
                }
            }

            @Override
            public void onLogout(Object... data) {
                if (mLoginCallback != null) {
                    // The varargs array from the SDK is passed on as the same array.
                    mLoginCallback.onLogout(data);
                }
            }

            @Override
            public void onRefreshUser(LoginResult loginResult) {
            }

        };

        com.belrevex.access.open.fastaccess.channel.FastSdk.hlPaymentListener = new HLPaymentListener() {
            @Override
            public void onPaySuccess(String result) {
                // The SDK result string reaches the game unchanged, and only if a pay callback is
                // registered.
                if (mPayCallback != null) {
                    mPayCallback.onSuccess(result);

                }
            }

            @Override
            public void onPayFailed(String result) {
                if (mPayCallback != null) {
                    mPayCallback.onFail(result);

                }
            }

            @Override
            public void onQuerySuccess(List<GoodsInfo> productList) {
                // With no product callback the list is not converted at all.
                if (mProductCallback == null) {
                    return;
                }
                // Holding the list's monitor during iteration only excludes code that also
                // synchronizes on this list.
                synchronized (productList) {
                    List<PayProduct> products = new ArrayList<PayProduct>();
                    // An exception during conversion ends the loop but keeps the products already
                    // built, and the callback still gets that partial list.
                    try {
                        for (GoodsInfo item : productList) {
                            // Null entries are skipped, so the result can be shorter than
                            // productList.
                            if (item == null) {
                                continue;
                            }
                            PayProduct product = new PayProduct();
                            product.setItemId(item.getItemId());
                            product.setPrice(item.getItemPrice());
                            product.setPriceTag(item.getShowTag());
                            product.setPriceLocal(item.getCurrency());
                            products.add(product);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also called for an empty productList, giving the game an empty list.
                    mProductCallback.onProductInfo(products);
                }
            }
        };

        com.belrevex.access.open.fastaccess.channel.FastSdk.hlShareListener = new HLShareListener() {
            @Override
            public void onShareSuccess() {
                // Results of shares of any other type are dropped, as is every result when no
                // share callback is registered; success passes an empty string.
                if (mShareType == ShareType.FACEBOOK && (mShareCallback != null)) {
                    mShareCallback.onSuccess("");
                }
            }

            @Override
            public void onShareFailed(String s) {
                if (mShareType == ShareType.FACEBOOK && (mShareCallback != null)) {
                    mShareCallback.onError(s);
                }
            }
        };
    }

    /**
     * 上报数据
     */
    public void report(Map<String, String> map) {
        // The caller's map is modified: each known key is removed once read, so afterwards the map
        // holds only the extra keys.
        if (map == null) return;
        LogUtils.i("ConvertMaker", "userInfo report:" + JSON.toJSONString(map));
        PlayerInfo playerInfo = new PlayerInfo();


        // getObj turns missing or empty values into "", so action is never null and the switch
        // below cannot throw on it.
        String action = getObj(map, "ACTION");
        map.remove("ACTION");

        playerInfo.setRoleId(getObj(map, "ROLE_ID"));
        map.remove("ROLE_ID");
        playerInfo.setRoleName(getObj(map, "ROLE_NAME"));
        map.remove("ROLE_NAME");
        playerInfo.setRoleLevel(getObj(map, "ROLE_LEVEL"));
        map.remove("ROLE_LEVEL");

        // ZONE_ID fills both the zone id and the server id; ZONE_NAME likewise fills both names
        // below.
        playerInfo.setZoneId(getObj(map, "ZONE_ID"));
        playerInfo.setServerId(getObj(map, "ZONE_ID"));
        map.remove("ZONE_ID");

        playerInfo.setZoneName(getObj(map, "ZONE_NAME"));
        playerInfo.setServerName(getObj(map, "ZONE_NAME"));
        map.remove("ZONE_NAME");

        playerInfo.setBalance(getObj(map, "BALANCE"));
        map.remove("BALANCE");

        playerInfo.setVip(getObj(map, "VIP"));
        map.remove("VIP");

        playerInfo.setPartyName(getObj(map, "PARTY_NAME"));
        map.remove("PARTY_NAME");

        playerInfo.setClassField(getObj(map, "CLASSFIELD"));
        map.remove("CLASSFIELD");

        playerInfo.setPhylum(getObj(map, "PHYLUM"));
        map.remove("PHYLUM");

        // Leftover keys become extra, the JSON text with every brace and double quote stripped;
        // for example {"a":"1","b":"x"} becomes a:1,b:x, and quotes inside values are removed as
        // well.
        if (!map.isEmpty()) {
            String extra = JSON.toJSONString(map).replaceAll("[{\\}]", "").replaceAll("\"", "");
            LogUtils.i(TAG, "extra:" + extra);
            playerInfo.setExtra(extra);
        }
        // 扩展数据
        playerInfo.setExtendAction(action);

        // Action "1" maps to EnterServer, "2" to LevelUp and "3" to CreateRole; anything else,
        // including an empty action, becomes CustomerAction, and the raw action is also kept as
        // extendAction.
        EventType eventType;
        switch (action) {
            case "1":
                eventType = EventType.EnterServer;
                break;
            case "2":
                eventType = EventType.LevelUp;
                break;
            case "3":
                eventType = EventType.CreateRole;
                break;
            default:
                eventType = EventType.CustomerAction;
                break;
        }
        com.belrevex.access.open.fastaccess.channel.FastSdk.report(eventType, playerInfo);
    }

    /**
     * Returns "" for an absent, null or empty value, so every PlayerInfo field set through it is
     * non-null.
     */
    private String getObj(Map<String, String> map, String key) {
        String obj = map.get(key);
        if (TextUtils.isEmpty(obj)) {
            return "";
        }
        return obj;
    }

    /**
     * The type is stored before the SDK call, so even a result delivered during the call is
     * matched against it; a later share overwrites it.
     */
    public void share(ShareType shareType, ShareType.ChildType type, ShareParams shareParams) {
        this.mShareType = shareType;
        com.belrevex.access.open.fastaccess.channel.FastSdk.share(shareType, type, shareParams);
    }

    public void registerShareCallback(FacebookShareCallback callback) {
        this.mShareCallback = callback;
    }

    public void appsflyerReport(String action, Map<String, Object> map) {
        LogUtils.i("ConvertMaker", "接口待定处理,Gamer appsflyerReport action:" + action + " eventValues:" + JSON.toJSONString(map));
    }

    public void setAiHelpCRM(Boolean isLogin, Map<String, String> map) {
        LogUtils.i("ConvertMaker", "接口待定处理,Gamer setAiHelpCRM CRM:" + isLogin + " mapInfo:" + JSON.toJSONString(map));
    }

}
