/*
 * Bridges a game to a channel SDK: getCurrentSingleton loads the channel subclass by reflection
 * and wraps it in a proxy. If that fails, it uses a built-in default instead. Subclasses implement
 * applicationInit, login and logout. The base class turns their results into calls to the FastSdk
 * listeners and the platform managers: orders go to AccessPayMgr, reports to AccessDataMgr, and
 * app status to AccessDynamicMgr. onCreate must run first, because it stores the Activity that the
 * UI-thread callbacks post through. Lifecycle, share and account hooks default to no-ops for
 * channels to override.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelDeepLinkListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class AbstractChannelInterfaceImpl {
    /**
     * Fully qualified name that getCurrentSingleton loads by reflection; the class must extend
     * this one and have a public no-argument constructor, or the default fallback is used.
     */
    private static String CHANNEL_IMPL_CLASS_NAME = "com.belrevex.access.channel.impl.AccessChannelImpl";

    /**
     * Set only by the first onCreate call; methods that call runOnUiThread on it throw a
     * NullPointerException if they run before then.
     */
    protected Activity mActivity;
    public ChannelPaymentListener hlPaymentListener;
    protected ChannelAccountListener hlAccountListener;
    protected ChannelDeepLinkListener hlDeepLinkListener;
    protected ChannelSystemListener hlSystemListener;
    public String mOaid;
    /**
     * Goods list last passed to queryGoodsInfo(List), held by reference and reported by
     * queryGoodsInfo().
     */
    private List<GoodsInfo> mGoodsInfo;

    /**
     * Cached result of getCurrentSingleton, including the fallback, so the reflective load is
     * attempted at most once per process.
     */
    private static ChannelInterface singleton;

    /**
     * Unlike initFailed, this uses the instance listener field rather than FastSdk's and runs on
     * the caller's thread, so hlSystemListener must have been assigned beforehand.
     */
    protected void initFinish() {
        hlSystemListener.onInitSuccess();
    }

    protected void initFailed() {
        // Posted to the UI thread through mActivity, so the game's failure callback always runs
        // there.
        mActivity.runOnUiThread(() -> FastSdk.hlSystemListener.onInitFailed("初始化失败!"));
    }


    protected abstract void applicationInit(Activity activity);

    /**
     * 渠道登录
     */
    protected abstract void login(SdkViewFlag viewFlag);

    /**
     * sdk登出成功回调
     */
    protected void sdkLogoutSuccess() {

    }


    /**
     * 初始化成功回调
     */
    protected void initSuccess(InitResult initResult) {

    }

    protected void onRealName(Activity activity) {
    }

    /**
     * 登录成功，刷新用户数据，登录成功后再次调用
     */
    protected void refreshUser(UserInfo userInfo) {
        // On the UI thread, runOnUiThread runs its task at once, so loginSuccess here fires
        // onLoginSuccess first, and onRefreshUser follows with the same result.
        mActivity.runOnUiThread(() -> {
            LoginResult loginResult = loginSuccess(userInfo);
            FastSdk.hlAccountListener.onRefreshUser(loginResult);
        });
    }

    /**
     * 登录失败回调
     */
    protected void loginFailed(String errMsg) {
        mActivity.runOnUiThread(() -> FastSdk.hlAccountListener.onLoginFailed(errMsg));
    }


    /**
     * 渠道登出
     */
    protected abstract void logout();

    /**
     * 创建订单提交参数给后台生成订单（无特殊情况下不需要重写该方法）
     *
     * @param payParams 支付参数
     */
    protected void pay(PayParams payParams) {
        // Order creation runs on a background pool thread so the network-bound CheckPay does not
        // block the caller; results come back through the order callbacks below.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PayInfo payInfo = new PayInfo();
                payInfo.setGoodsName(payParams.getItemName());
                payInfo.setGoodsId(payParams.getItemId());
                payInfo.setPrice(payParams.getAmount());
                String currency = payParams.getCurrency();
                // A null or empty currency becomes "CNY"; for example, currency "" with amount 600
                // submits 600 CNY.
                payInfo.setCurrency(TextUtils.isEmpty(currency) ? "CNY" : currency);
                payInfo.setGameInfo(payParams.getCallbackInfo());
                payInfo.setNotifyUrl(payParams.getNotifyUrl());
                AccessPayMgr.payInstance().CheckPay(payInfo);
            }
        });
    }

    protected boolean checkParams(PayParams payParams) {
        String itemId = payParams.getItemId();
        int money = payParams.getAmount();
        // Rejects an empty item id or a non-positive amount; amount 0 triggers onPayFailed and
        // returns false. pay does not call this itself, so callers must check first.
        if (TextUtils.isEmpty(itemId) || money <= 0) {
            hlPaymentListener.onPayFailed("支付参数不可为空");
            return false;
        }
        return true;
    }

    protected boolean isOfficial() {
        return false;
    }


    /**
     * 创建订单成功（无特殊情况下不需要重写该方法）
     *
     * @param payType   支付方式
     * @param orderInfo 订单信息
     */
    public void createOrderIdSuccess(PayType payType, OrderInfo orderInfo) {
    }

    /**
     * 提交订单成功（无特殊情况下不需要重写该方法）
     *
     * @param payTypes 支付类型
     */
    public void checkOkStartPay(List<PayType> payTypes) {
    }

    /**
     * 提交订单成功（无特殊情况下不需要重写该方法）
     *
     * @param payTypes 支付类型
     */
    public void checkOkStartPay(List<PayType> payTypes, PayInfo payOkInfo) {
    }

    /**
     * 支付成功
     */
    protected void paySuccess(String orderId) {
        // Both pay result helpers call the listener on whatever thread they are invoked from, with
        // no UI-thread hop.
        FastSdk.hlPaymentListener.onPaySuccess(orderId);
    }

    /**
     * 支付失败
     */
    protected void payFailed(String errMsg) {
        FastSdk.hlPaymentListener.onPayFailed(errMsg);
    }

    /**
     * 查询商品（无特殊情况下不需要重写该方法）
     */
    public void queryGoodsInfo(List<GoodsInfo> goodsInfos) {
        mGoodsInfo = goodsInfos;
    }

    /**
     * 查询商品（无特殊情况下不需要重写该方法）
     */
    public void queryGoodsInfo() {
        // Reports an empty list rather than null when no goods were ever stored.
        if (mGoodsInfo == null) {
            mGoodsInfo = new ArrayList<>();
        }
        FastSdk.hlPaymentListener.onQuerySuccess(mGoodsInfo);
    }

    /**
     * 登录成功
     */
    protected LoginResult loginSuccess(UserInfo userInfo) {
        LoginResult result = new LoginResult();
        long uid = userInfo.getUid();
        result.setUid(uid);
        result.setChannelUid(userInfo.getChannelUid());
        result.setAccessToken(userInfo.getAccessToken());
        result.setChannel(userInfo.getChannel());
        // The nickname is the numeric uid as text, so uid 1024 yields nickname "1024".
        result.setNickName(uid + "");
        result.setServerArea(userInfo.getServerArea());
        result.setOpenOptInfo(userInfo.getOpenOptInfo());
        // The listener call is posted to the UI thread while the result is returned right away to
        // the caller, such as refreshUser.
        mActivity.runOnUiThread(() -> FastSdk.hlAccountListener.onLoginSuccess(result));
        return result;
    }

    /**
     * 退出游戏
     */
    protected void exitSuccess(String errMsg) {
        FastSdk.hlSystemListener.onExitSuccess(errMsg);
    }

    protected void exit() {
        // Signals exit to the game with an empty message before marking the app as TERMINATE, all
        // on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FastSdk.hlSystemListener.onExitSuccess("");
                Logger.i("程序终止");
                AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.TERMINATE);
            }
        });
    }

    public void openAccountCenter(Activity activity) {
    }

    public void openService(Activity activity) {
    }

    protected void startSubAccount(Activity activity) {

    }

    protected void showChannelAgreement(Map<String, String> map, ChannelAgreementListener agreementListener) {
        // Channels without their own agreement screen pass the map straight back through noPolicy.
        agreementListener.noPolicy(map);
    }

    protected void onCreate(Activity activity) {
        // Later calls with other Activities are ignored, so the splash is shown at most once and
        // mActivity keeps the first Activity.
        if (mActivity == null) {
            mActivity = activity;
            showSplash();
        }
    }


    /**
     * 闪屏页
     */
    private void showSplash() {
        Configuration conf = mActivity.getResources().getConfiguration();
        boolean isLandscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The asset folder is chosen by the current orientation, for example
        // hl_splash_images/landscape when the device is landscape.
        String imageDir = isLandscape ? "hl_splash_images" + "/landscape" : "hl_splash_images" + "/portrait";

        try {
            String[] list = mActivity.getAssets().list(imageDir);
            if (list.length > 0) {
                Logger.i("开始闪屏页");
                // The sort is lexicographic, so "10.png" is ordered before "2.png"; image order
                // follows the file names.
                Arrays.sort(list);
                Intent splashIntent = new Intent(mActivity, HLSplashActivity.class);
                // This passes the resource id of white, not a resolved color value.
                splashIntent.putExtra("hl_backgroundColor", android.R.color.white);
                splashIntent.putExtra("hl_assetPath", imageDir);
                splashIntent.putExtra("hl_imagePath", list);
                mActivity.startActivity(splashIntent);
            }
        } catch (Exception e) {
            // Any asset listing or launch error is logged and skipped, so a missing splash never
            // stops startup.
            Logger.i("渠道无闪屏页:" + e.getMessage());

        }

    }

    protected void report(EventType eventType, PlayerInfo playerInfo) {
        // Copies fourteen PlayerInfo fields under their DataFlag keys; HashMap accepts null
        // values, so absent fields are sent as null entries.
        Map<DataFlag, String> map = new HashMap<>();
        map.put(DataFlag.ZONE_NAME, playerInfo.getZoneName());
        map.put(DataFlag.ZONE_ID, playerInfo.getZoneId());
        map.put(DataFlag.SERVER_NAME, playerInfo.getServerName());
        map.put(DataFlag.SERVER_ID, playerInfo.getServerId());
        map.put(DataFlag.ROLE_NAME, playerInfo.getRoleName());
        map.put(DataFlag.ROLE_ID, playerInfo.getRoleId());
        map.put(DataFlag.ROLE_LEVEL, playerInfo.getRoleLevel());
        map.put(DataFlag.PARTYNAME, playerInfo.getPartyName());
        map.put(DataFlag.VIP, playerInfo.getVip());
        map.put(DataFlag.BALANCE, playerInfo.getBalance());
        map.put(DataFlag.CLASSFIELD, playerInfo.getClassField());
        map.put(DataFlag.EXTRA, playerInfo.getExtra());
        map.put(DataFlag.PHYLUM, playerInfo.getPhylum());
        map.put(DataFlag.EXTEND_ACTION, playerInfo.getExtendAction());

        int type = eventType.getType();

        // The event's integer type selects the platform DataType that SendData files the map
        // under.
        DataType dataType = DataType.dataTypeBy(type);
        Logger.i("开始报送：类型：" + eventType.getDesc() + "， 内容：" + map);
        AccessDataMgr.dataInstance().SendData(dataType, map);
    }

    // 以数字开头的值加上下划线前缀
    private static String getOriginValue(String value) {
        // matches() needs the whole string to fit, so "9abc" becomes "_9abc" while "a9" stays
        // unchanged; a null value throws.
        if (Pattern.compile("[0-9]+.*").matcher(value).matches()) {
            value = "_" + value;
        }
        return value;
    }


    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onBackPressed() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onRestart() {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Returning false tells the caller the event was not consumed.
     */
    protected boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    protected boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    protected void share(ShareType shareType, ShareType.ChildType type, ShareParams shareParams, HLShareListener listener) {
    }

    protected void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener listener) {
    }

    public void channelAuth(AccountType accountType) {
    }

    public void binding(AccountType accountType, boolean isBindingSuccess) {
    }


    protected void loadSystemSuccess(Activity activity) {

    }

    /**
     * Synchronized so concurrent first calls create a single proxy.
     */
    public static synchronized ChannelInterface getCurrentSingleton() {
        if (singleton != null) {
            return singleton;
        }
        try {
            Class<?> cls = Class.forName(CHANNEL_IMPL_CLASS_NAME);
            // Any failure here, whether the class is missing, the cast fails or the constructor
            // throws, falls into the catch below.
            AbstractChannelInterfaceImpl channelInterfaceImpl = (AbstractChannelInterfaceImpl) cls.getConstructor().newInstance();
            singleton = new ChannelInterfaceProxyUnion(channelInterfaceImpl);
        } catch (Exception e) {
            // The fallback implements only login, which invokes the platform login method and
            // username/password authentication; logout, init and pay do nothing.
            singleton = new ChannelInterfaceProxyDefault(new AbstractChannelInterfaceImpl() {
                @Override
                protected void login(SdkViewFlag viewFlag) {
                    Logger.i("default.login");
                    AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);
                    AccessUserMgr.userInstance().UsernamePwdAuth("demo_user", "<password>");
                }

                @Override
                protected void logout() {

                }

                @Override
                protected void applicationInit(Activity activity) {

                }

                @Override
                protected void pay(PayParams payParams) {

                }
            });
            Logger.e("AbstractChannelInterfaceImpl.getCurrentSingleton: " + e.getMessage());
        }

        return singleton;
    }

}
