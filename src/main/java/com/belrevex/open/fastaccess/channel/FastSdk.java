package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.open.fastaccess.channel.bi.BIInterface;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.pojo.FaceBookShareData;

import java.util.Map;

/**
 * The game's entry to the SDK: registers the game's callbacks with ConvertMaker and hands each call
 * on to the core FastSdk (always written fully qualified, as its name is the same).
 */
public class FastSdk {
    private static final String TAG = "FastSdk";

    /**
     * Function code of the system text share; LocalShare shares a file under any other code.
     */
    public static final int FUNCTION_SHARE_TEXT = 112;

    /**
     * Holds the application context, so a static field does not keep the activity alive; it is
     * null until onCreate.
     */
    private static Context sContext;
    private static final BIInterface sBiInterface = new BIInterface();

    public static void onCreate(Activity activity, InitCallback initCallback) {
        sContext = activity.getApplicationContext();
        // ConvertMaker installs the core listeners when first created, which the core's onCreate needs.
        ConvertMaker.getInstance().registerInitCallback(CacheUtil.getCachedUdid(activity), initCallback);
        com.belrevex.access.open.fastaccess.channel.FastSdk.onCreate(activity);
    }

    /**
     * Call after onCreate, because sContext is null before it.
     */
    public static String getSdkVersion() {
        return VersionUtils.getSdkVersion(sContext);
    }

    public static void setLoginCallback(LoginCallback loginCallback) {
        ConvertMaker.getInstance().registerLoginCallback(loginCallback);
    }

    /**
     * Read after onInitSuccess, since ConvertMaker fills this only on init success.
     */
    public static ChannelInfo getChannelInfo() {
        return ConvertMaker.getInstance().mChannelInfo;
    }

    /**
     * The core login takes no flag: the channel decides whether a screen shows.
     */
    public static void login(Activity activity, int flag) {
        LogUtils.i(TAG, "login flag:" + flag);
        com.belrevex.access.open.fastaccess.channel.FastSdk.login();
    }

    public static void accountManage(Context context, Object o) {
        ConvertMaker.accountManage(context, o);
    }

    public static void exit(Activity activity, Object o, ExitCallback exitCallback) {
        // The callback is registered before the core call so that the answer has a receiver; pay,
        // getProductInfo and facebookShare keep the same order.
        ConvertMaker.getInstance().registerExitCallback(exitCallback);
        com.belrevex.access.open.fastaccess.channel.FastSdk.exit();
    }

    public static void pay(Activity activity, PayParams payParams, PayCallback payCallback) {
        ConvertMaker.getInstance().registerPayCallback(payCallback);
        com.belrevex.access.open.fastaccess.channel.request.PayParams params =
                new com.belrevex.access.open.fastaccess.channel.request.PayParams();
        params.setItemId(payParams.getItemId());
        params.setItemName(payParams.getItemName());
        params.setAmount(payParams.getAmount());
        params.setCallbackInfo(payParams.getCallbackInfo());
        // Currency comes only from the extend param "currency", so without it the core gets null.
        // No other extend param is passed on.
        params.setCurrency(payParams.getExtendParam("currency"));
        com.belrevex.access.open.fastaccess.channel.FastSdk.pay(params);
    }

    public static void getProductInfo(Object o, ProductCallback productCallback) {
        ConvertMaker.getInstance().registerProductCallback(productCallback);
        com.belrevex.access.open.fastaccess.channel.FastSdk.queryGoodsInfo();
    }

    public static void setUserExtData(Context context, Map<String, String> data) {
        ConvertMaker.getInstance().report(data);
    }

    /**
     * Always the same instance, whatever context is passed.
     */
    public static BIInterface getBiInterface(Context context) {
        return sBiInterface;
    }

    /**
     * The overseas channel has no real-name service.
     */
    public static void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean flag) {
        // Answers at once, so callBack must not be null.
        callBack.notSupport();
    }

    public static void facebookShare(FacebookShareType type, FaceBookShareData data, FacebookShareCallback callback) {
        ConvertMaker.getInstance().registerShareCallback(callback);
        ShareParams params = new ShareParams();
        // Any type other than LINK takes the picture path.
        if (type == FacebookShareType.LINK) {
            // The channel shares a link with ShareParams' title as its quote.
            params.setTitle(data.getQuote());
            params.setShareUrl(data.getUrl());
            ConvertMaker.getInstance().share(ShareType.FACEBOOK, ShareType.ChildType.FACEBOOK_LINK, params);
        } else {
            // The channel shares a picture with ShareParams' title as its hashtag.
            params.setTitle(data.getHashTag());
            // Only the first picture is shared; an empty list leaves no picture path set.
            if (!data.getBitMaps().isEmpty()) {
                params.setPicPath(data.getBitMaps().get(0));
            }
            ConvertMaker.getInstance().share(ShareType.FACEBOOK, ShareType.ChildType.FACEBOOK_IMG, params);
        }
    }

    /**
     * Only 112 is reported, though invokeSpecialFunction also shares a file under any code.
     */
    public static boolean hasFunctionCode(int code) {
        return code == FUNCTION_SHARE_TEXT;
    }

    /**
     * (code, title, text) shares text and (code, title, uri) shares the file at uri through the
     * system share; the channel has no other special function.
     */
    public static void invokeSpecialFunction(int code, Object... args) {
        // Any other call is answered only when its last argument is a CommonCallback, with (0,
        // false, "notSupport"); otherwise nothing happens.
        LogUtils.i(TAG, "invokeSpecialFunction code:" + code);
        // This is checked before the code, so (title, uri) shares a file under any code, 112
        // included.
        if (args.length == 2 && args[1] instanceof Uri) {
            Uri uri = (Uri) args[1];
            ShareParams params = new ShareParams();
            // args[0] must be a String or null, or the cast throws ClassCastException.
            params.setTitle((String) args[0]);
            params.setPicPath("content".equals(uri.getScheme()) ? uri.toString() : uri.getPath());
            ConvertMaker.getInstance().share(ShareType.SYSTEM, ShareType.ChildType.SYSTEM_FILE, params);
        } else if (code == FUNCTION_SHARE_TEXT && args.length == 2) {
            ShareParams params = new ShareParams();
            params.setTitle((String) args[0]);
            params.setContent((String) args[1]);
            ConvertMaker.getInstance().share(ShareType.SYSTEM, ShareType.ChildType.SYSTEM_TEXT, params);
        } else if (args.length > 0 && args[args.length - 1] instanceof CommonCallback) {
            ((CommonCallback) args[args.length - 1]).process(0, false, "notSupport");
        }
    }

    /**
     * The lifecycle calls below go straight to the core, so call each one from the matching
     * Activity callback.
     */
    public static void onStart(Activity activity) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onStart(activity);
    }

    public static void onResume(Activity activity) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onResume(activity);
    }

    public static void onPause(Activity activity) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onPause(activity);
    }

    public static void onStop(Activity activity) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onStop(activity);
    }

    public static void onRestart(Activity activity) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onConfigurationChanged(activity, newConfig, activity.getResources());
    }

    public static void onNewIntent(Intent intent) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onNewIntent(intent);
    }

    public static void onSaveInstanceState(Bundle outState) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onSaveInstanceState(outState);
    }

    public static void onBackPressed() {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onBackPressed();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
