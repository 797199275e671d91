/*
 * Static facade the game calls for login, payment, sharing, permissions and lifecycle events. Most
 * methods log through Logger and forward to a channel implementation, which is fetched once from
 * AbstractChannelInterfaceImpl.getCurrentSingleton() and cached in a static field.
 * Application-level callbacks go to AbstractApplicationImpl.getInstance(application) instead. The
 * public static listener fields are shared state that the integrating code must set first.
 * onCreate needs the system and account listeners, pay and queryGoodsInfo need the payment
 * listener, and the deprecated share needs the share listener; if one is missing, a toast is shown
 * and the call goes no further. The newer share installs an empty share listener instead.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLDeepLinkListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * sdk封装,第三方对接接口
 */
public class FastSdk {
    /**
     * The integrating code assigns these listeners directly. They are read here only for null
     * checks, and in both share methods the share listener is passed on to the channel.
     */
    public static HLAccountListener hlAccountListener;
    public static HLPaymentListener hlPaymentListener;
    public static HLSystemListener hlSystemListener;
    public static HLDeepLinkListener hlDeepLinkListener;
    public static HLShareListener hlShareListener;
    /**
     * Filled on the first getChannelInterface call and kept for the life of the process.
     */
    private static ChannelInterface channelInterface;

    private static final String TAG = "socket";

    /**
     * Synchronized so that concurrent first calls do one lookup. Once a non-null channel is cached
     * it is never fetched again. A null result is not cached, so the next call looks it up again.
     */
    private static synchronized ChannelInterface getChannelInterface() {
        if (channelInterface == null) {
            channelInterface = AbstractChannelInterfaceImpl.getCurrentSingleton();

        }
        return channelInterface;
    }

    // region 生命周期
    public static void onCreate(final Activity activity) {
        Logger.data(TAG, "FastSdk.onCreate");

        // The checks and forwarding are posted to the UI thread, so a missing listener stops the
        // call there and not on the caller's thread. The activity is added to AbsActivityManager
        // before the channel's onCreate runs, and setOutputLevel runs after it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hlSystemListener == null) {
                    ToastUtils.toast("请检查代码, 是否实例化初始化接口!");
                    return;
                }

                if (hlAccountListener == null) {
                    ToastUtils.toast("请先实例化登录接口!");
                    return;
                }

                AbsActivityManager.getInstance().addActivity(activity);
                getChannelInterface().onCreate(activity);
                getChannelInterface().setOutputLevel();
            }
        });
    }

    public static void copyCfg(boolean remote, boolean currentDirExist) {
        getChannelInterface().copyCfg(remote, currentDirExist);
    }

    public static void login() {
        Logger.data(TAG, "FastSdk.login");

        // A call that ViewUtils reports as a rapid repeat under the key "fastSdkLogin" is dropped
        // silently, so double taps do not start two logins.
        if (!ViewUtils.isFastDoubleClick("fastSdkLogin")) {
            getChannelInterface().login();
        }
    }

    public static void logout() {
        Logger.data(TAG, "FastSdk.logout");

        getChannelInterface().logout();
    }

    /**
     * Ignores the activity and delegates to pay(PayParams), so each call writes two log lines.
     */
    @Deprecated
    public static void pay(final Activity activity, final PayParams payParams) {
        // payParams.toString() runs before any check, so a null payParams throws here.
        Logger.data(TAG, "FastSdk.oldPay - " + payParams.toString());

        pay(payParams);
    }

    public static void pay(PayParams payParams) {
        Logger.data(TAG, "FastSdk.pay - " + payParams.toString());

        // Without a payment listener the order is never sent to the channel. The toast is the only
        // feedback.
        if (hlPaymentListener == null) {
            ToastUtils.toast("请检查代码, 是否实例化支付回调接口!");
            return;
        }

        getChannelInterface().pay(payParams);
    }

    public static void queryGoodsInfo() {
        Logger.data(TAG, "FastSdk.queryGoodsInfo");

        // Shares the payment listener with pay, so one listener serves both orders and the goods
        // list.
        if (hlPaymentListener == null) {
            ToastUtils.toast("请检查代码, 是否实例化商品列表回调接口!");
            return;
        }

        getChannelInterface().queryGoodsInfo();
    }

    public static void exit() {
        Logger.data(TAG, "FastSdk.exit");

        getChannelInterface().exit();
    }

    public static void report(EventType eventType, PlayerInfo playerInfo) {
        // playerInfo is dereferenced for the log before forwarding, so a null playerInfo throws.
        // eventType is passed on as given.
        Logger.data(TAG, "FastSdk.report - " + playerInfo.toString());

        getChannelInterface().report(eventType, playerInfo);
    }

    public static void onStart(Activity activity) {
        Logger.data(TAG, "FastSdk.onStart");

        getChannelInterface().onStart(activity);
    }

    public static void onResume(Activity activity) {
        Logger.data(TAG, "FastSdk.onResume");

        getChannelInterface().onResume(activity);
    }

    public static void onPause(Activity activity) {
        Logger.data(TAG, "FastSdk.onPause");

        getChannelInterface().onPause(activity);
    }

    public static void onStop(Activity activity) {
        Logger.data(TAG, "FastSdk.onStop");

        getChannelInterface().onStop(activity);
    }

    public static void onRestart(Activity activity) {
        Logger.data(TAG, "FastSdk.onRestart");

        getChannelInterface().onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        Logger.data(TAG, "FastSdk.onDestroy");

        getChannelInterface().onDestroy(activity);
    }

    /**
     * Returns whatever the channel gives back, so the channel may substitute its own Resources for
     * the one passed in.
     */
    public static Resources getResources(Resources resources) {

        return getChannelInterface().getResources(resources);
    }

    // endregion

    // region 系统回调
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.data(TAG, "FastSdk.onActivityResult - " + requestCode + ", " + resultCode);

        getChannelInterface().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        Logger.data(TAG, "FastSdk.onNewIntent");

        getChannelInterface().onNewIntent(intent);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Logger.data(TAG, "FastSdk.onSaveInstanceState");

        getChannelInterface().onSaveInstanceState(outState);
    }

    public static void onBackPressed() {
        Logger.data(TAG, "FastSdk.onBackPressed");

        getChannelInterface().onBackPressed();
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        getChannelInterface().onRestoreInstanceState(savedInstanceState);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        getChannelInterface().onWindowFocusChanged(hasFocus);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.data(TAG, "FastSdk.onRequestPermissionsResult - " + Arrays.toString(permissions));

        getChannelInterface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * True only when requestCode equals the absolute hash code of the permission name and the
     * first grant result is PERMISSION_GRANTED. It therefore matches only requests whose code was
     * derived the same way. An empty grantResults throws ArrayIndexOutOfBoundsException.
     */
    public static boolean hasPermission(int requestCode, String permission, int[] grantResults) {
        Logger.data(TAG, "FastSdk.hasPermission - " + permission);
        // Math.abs of Integer.MIN_VALUE stays negative, so a name hashing to that value can never
        // match a non-negative request code.
        return requestCode == Math.abs(permission.hashCode()) && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Multi-permission variant: the request code is matched against the first permission's hash
     * only, while grantIndex picks which grant result must be PERMISSION_GRANTED.
     */
    public static boolean hasPermission(int requestCode, int grantIndex, String[] permissions, int[] grantResults) {
        Logger.data(TAG, "FastSdk.hasPermission - " + Arrays.toString(permissions));
        return requestCode == Math.abs(permissions[0].hashCode()) && grantResults[grantIndex] == PackageManager.PERMISSION_GRANTED;
    }

    // endregion

    // region 主进程运行回调

    public static void onApplicationCreate(Application application) {
        Logger.data(TAG, "FastSdk.onApplicationCreate");

        // Activity tracking is registered before the application implementation's
        // onApplicationCreate runs.
        AbsActivityManager.getInstance().registerActivityListener(application);
        AbstractApplicationImpl.getInstance(application).onApplicationCreate(application);
    }

    public static void attachBaseContext(Application application, Context base) {
        Logger.data(TAG, "FastSdk.attachBaseContext");

        // Forwards to the same AbstractApplicationImpl instance that the other Application
        // callbacks use, keyed by the application passed in.
        AbstractApplicationImpl.getInstance(application).attachBaseContext(application, base);
    }

    public static void onTrimMemory(Application application, int level) {
        Logger.data(TAG, "FastSdk.onTrimMemory");

        AbstractApplicationImpl.getInstance(application).onTrimMemory(application, level);
    }

    /**
     * The activity overload goes to the channel along with the old Resources. The Application
     * overload below goes to the application implementation.
     */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig, Resources oldResources) {
        Logger.data(TAG, "FastSdk.onConfigurationChanged");
        getChannelInterface().onConfigurationChanged(activity, newConfig, oldResources);
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        Logger.data(TAG, "FastSdk.onConfigurationChanged");

        AbstractApplicationImpl.getInstance(application).onConfigurationChanged(application, newConfig);
    }

    public static void onTerminate(Application application) {
        Logger.data(TAG, "FastSdk.onTerminate");

        AbstractApplicationImpl.getInstance(application).onApplicationTerminate(application);
    }
    // endregion

    // region 设置
    public static void setRpc(String rpcKey, String rpcValue) {
        // The log labels rpcKey as pwd and masks it. Only rpcValue is written, under the name
        // host.
        Logger.data(TAG, "setRpc - pwd: ***, host: " + rpcValue);
        getChannelInterface().setRpc(rpcKey, rpcValue);
    }

    /**
     * 设置代理
     */
    public static void setProxy(int type, String pwd, String host, String port) {
        // pwd is masked in the log. host, port and type are written as given.
        Logger.data(TAG, "setProxy - pwd: ***, host: " + host + ", port: " + port + ", type: " + type);
        getChannelInterface().setProxy(type, pwd, host, port);
    }
    // endregion

    // region 工具方法

    /**
     * 申请权限
     */
    public static boolean checkPermission(Activity activity, String permission) {
        Logger.data(TAG, "FastSdk.checkPermission - " + permission);
        // Defaults showRefusedTip to false, so a refusal shows no tip dialog. The boolean result
        // comes straight from the channel.
        return getChannelInterface().checkPermission(activity, permission, false);
    }

    /**
     * 申请权限
     * @param showRefusedTip 权限被拒绝时是否tip弹框提示
     */
    public static boolean checkPermission(Activity activity, String permission, boolean showRefusedTip) {
        Logger.data(TAG, "FastSdk.checkPermission - " + permission + ", showRefusedTip: " + showRefusedTip);
        return getChannelInterface().checkPermission(activity, permission, showRefusedTip);
    }

    /**
     * @param showRefusedTip 权限被拒绝时是否tip弹框提示
     */
    public static void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        Logger.data(TAG, "FastSdk.checkPermissions - " + Arrays.toString(permissions) + ", showRefusedTip: " + showRefusedTip);
        getChannelInterface().checkPermissions(activity, permissions, showRefusedTip);
    }

    public static void checkPermissions(Activity activity, String[] permissions) {
        Logger.data(TAG, "FastSdk.checkPermissions - " + Arrays.toString(permissions));
        // Same as the three-argument overload with showRefusedTip set to false.
        getChannelInterface().checkPermissions(activity, permissions, false);
    }
    // endregion

    @Deprecated
    public static void share(final Activity activity, ShareType shareType, ShareParams shareParams) {
        // shareType and shareParams are dereferenced on the caller's thread before posting, so a
        // null argument throws here rather than on the UI thread.
        Logger.data(TAG, "share params - " + shareType.getDesc() + ", " + shareParams.toString());

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is checked when the posted task runs, not when share is called.
                if (hlShareListener == null) {
                    ToastUtils.toast("请先实例化分享接口!");
                    return;
                }

                getChannelInterface().share(activity, shareType, shareParams, hlShareListener);
            }
        });
    }

    public static void gameDataReport(String eventName, Map<String, Object> params) {
        Logger.data(TAG, "gameDataReport action - " + eventName);
        getChannelInterface().gameDataReport(eventName, params);
    }

    public static void share(ShareType shareType, ShareType.ChildType subShareType, final ShareParams params) {
        Logger.i("share params: " + shareType.getDesc() + "， " + params.toString());
        // The no-op listener is stored in the static field, so later calls reuse it and the
        // deprecated share's null check then passes. A listener the integrating code assigns
        // afterwards replaces it.
        if (hlShareListener == null) {
            Logger.i("客户端未创建分享回调");
            hlShareListener = new HLShareListener() {
                @Override
                public void onShareSuccess() {
                }

                @Override
                public void onShareFailed(String errorMsg) {
                }
            };
        }
        // Unlike the deprecated overload, this runs on the caller's thread and passes no activity.
        getChannelInterface().share(shareType, subShareType, params, hlShareListener);
    }

    /**账号中心
     */
    public static void openAccountCenter(Activity activity) {
        // Forwards without logging or listener checks. The same holds for openService.
        getChannelInterface().openAccountCenter(activity);
    }

    /**客服
     */
    public static void openService(Activity activity){
        getChannelInterface().openService(activity);
    }
}
