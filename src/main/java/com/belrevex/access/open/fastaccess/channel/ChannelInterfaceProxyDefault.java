/*
 * Default channel implementation that forwards the game's lifecycle and SDK calls to the
 * native-backed Access*Mgr singletons and turns their callbacks into FastSdk listener events,
 * toasts and test dialogs. onCreate registers a screen/home broadcast receiver, initialises
 * utilities, shows the splash once and calls initJNI. initJNI may read proxy settings from the
 * launch Uri in debuggable builds, and it starts the native side only when copyCfg has set both
 * config flags. In that case it calls register and then SetCfg. The callbacks installed by
 * register drive most of the rest: device info and OAID upload, init, login and pay results, all
 * relayed to FastSdk listeners. mTopActivity, message and amount are fields shared between the
 * direct calls and those callbacks, so copyCfg must run before onCreate or onActivityResult
 * reaches initJNI.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.OaidHandler;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.HLAgreementDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelInterfaceProxyDefault implements ChannelInterface {

    /**
     * Set only in onCreate and never replaced, so it stays the first host activity. It is null
     * before onCreate, and login, exit, report and several native callbacks use it as their host.
     */
    private Activity mTopActivity;
    // 弹框消息内容
    private volatile String message = "";
    /**
     * Keeps the splash to a single launch per instance, even when onCreate is called again.
     */
    private boolean isShowedSplash;
    /**
     * 充值回调 充值金额
     */
    private float amount;

    // 配置文件
    private boolean copyAccessConfig;
    /**
     * Both copy flags must be true for initJNI to start the native configuration; otherwise it
     * reports onInitFailed.
     */
    private boolean copyAccessIni;
    /**
     * Registered on the application context in onCreate, then unregistered and set to null in
     * onDestroy. The null check there keeps a second onDestroy from unregistering twice.
     */
    private HomeKeyReceiver screenReceiver;

    /**
     * The impl argument is ignored; no state comes from it.
     */
    public ChannelInterfaceProxyDefault(AbstractChannelInterfaceImpl impl) {
    }

    @Override
    public void copyCfg(boolean copyAccessConfig, boolean copyAccessIni) {
        // These flags are only read in initJNI, so this must run before onCreate or
        // onActivityResult triggers initialisation.
        this.copyAccessConfig = copyAccessConfig;
        this.copyAccessIni = copyAccessIni;
    }

    @Override
    public void gameDataReport(String action, Map<String, Object> params) {

    }

    @Override
    public void onCreate(Activity mainActivity) {
        //注册Home键与锁屏广播
        screenReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // On API 33+ the RECEIVER_NOT_EXPORTED constant is read by reflection, so this compiles
        // against SDKs that lack it. It is then passed to the three-argument registerReceiver.
        try {
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Field RECEIVER_NOT_EXPORTED = Context.class.getField("RECEIVER_NOT_EXPORTED");
                int flag = RECEIVER_NOT_EXPORTED.getInt(null);
                mainActivity.getApplicationContext().registerReceiver(screenReceiver, intentFilter, flag);
            } else {
                mainActivity.getApplicationContext().registerReceiver(screenReceiver, intentFilter);
            }
        } catch (Exception e) {
            // Any reflection failure falls back to the two-argument registration without the
            // export flag.
            mainActivity.getApplicationContext().registerReceiver(screenReceiver, intentFilter);
        }

        //初始化utils文件
        AppUtils.init(mainActivity.getApplicationContext());
        ResUtils.init(mainActivity.getApplicationContext());

        // Stored before initJNI because the callbacks installed by register post dialogs and
        // loading UI through this activity.
        mTopActivity = mainActivity;
        if (!isShowedSplash) {
            isShowedSplash = true;
            // 启动闪屏页
            Intent intent = new Intent(mainActivity, HLSplashActivity.class);
            // HLSplashActivity reads these extras. The colour is passed as the resource id
            // android.R.color.white, not as an ARGB value.
            intent.putExtra("hl_isGameApk", true);
            intent.putExtra("hl_backgroundColor", android.R.color.white);
            mainActivity.startActivity(intent);
        }

        // Runs on every onCreate, not only the first, unlike the splash.
        initJNI(mainActivity);
    }

    @Override
    public void onStart(Activity mainActivity) {
        Logger.i("default.onStart");
    }

    @Override
    public void onResume(Activity mainActivity) {
        Logger.i("default.onResume");
    }

    @Override
    public void onRestart(Activity mainActivity) {
        Logger.i("default.onRestart");
    }

    @Override
    public void onPause(Activity mainActivity) {
        Logger.i("default.onPause");
    }

    @Override
    public void onStop(Activity mainActivity) {
        Logger.i("default.onStop");
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        Logger.i("default.onDestroy");
        if (screenReceiver != null) {
            // The application context is used here because the receiver was registered on it in
            // onCreate.
            mainActivity.getApplicationContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        Logger.i("default.onActivityResult");
        // Every activity result re-runs initJNI, whatever the request code. When both config flags
        // are set, register and SetCfg therefore run again.
        initJNI(mainActivity);
    }


    /**
     * 初始化JNI，并上传app应用名称
     *
     * @param activity 插件宿主页面
     */
    private void initJNI(Activity activity) {
        String internalPath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        File externalDir = activity.getApplicationContext().getExternalFilesDir("");
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // internal path is passed for both arguments of SetCfg.
        String externalPath = externalDir == null ? internalPath : externalDir.getAbsolutePath();

        try {
            // 从启动Uri中解析代理参数：secret、host、port、type
            Uri uri = activity.getIntent().getData();
            // Only a debuggable build takes a proxy from the launch link.
            if(null != uri && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                //解析出配置的代理
                String secret = uri.getQueryParameter("secret");
                // Proxy values come from the launch Uri's query, and each one may be null when
                // absent.
                String host = uri.getQueryParameter("host");
                String port = uri.getQueryParameter("port");
                String socketType = uri.getQueryParameter("type");
                // secret, host and port are all required. type only chooses the socket mode: empty
                // or absent gives 0, and any other value gives 1.
                if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                    // The secret is masked in the log; host, port and type are printed.
                    Logger.e("secret：***" + "\nhost：" + host + "\nport：" + port + "\ntype：" + socketType);
                    // Each space in the decoded secret is turned into '+' before it is passed on.
                    FastSdk.setProxy(TextUtils.isEmpty(socketType) ? 0 : 1, secret.replace(" ", "+"), host, port);
                    Logger.e("start print log..");
                    // Verbose logging is switched on only when a launch proxy was actually
                    // applied.
                    Logger.isDebug = true;
                }
            } else {
                // Logged when there is no Uri or the build is not debuggable. A Uri with missing
                // parameters in a debuggable build logs nothing.
                Logger.e("no proxy..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 两个配置文件都已拷贝时才初始化
        if (copyAccessConfig && copyAccessIni) {
            //监听回调
            register(activity);
            // Callbacks are registered before SetCfg so they are in place before the configuration
            // is handed to the native side.
            Logger.i("init setConfig --- " + Thread.currentThread().getName());
            AccessConfigMgr.cfgInstance().SetCfg(internalPath, externalPath, true);
        } else {
            Logger.e("配置文件不存在!");
            // Called directly on the current thread, unlike the native InitFailed callback, which
            // posts to the UI thread.
            FastSdk.hlSystemListener.onInitFailed("初始化失败!配置文件不存在!");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.i("default.onNewIntent");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i("default.onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.i("default.onRestoreInstanceState");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.i("default.onWindowFocusChanged");
    }

    @Override
    public void onBackPressed() {
        Logger.i("default.onBackPressed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i("default.onRequestPermissionsResult");
        for (String permission : permissions) {
            // The stored status key is the permission name followed by "showRefusedTip".
            boolean showDialog = SPUtils.getInstance().getStatus(permission + "showRefusedTip");
            Logger.i(permission + "是否显示拒绝提示框:" + showDialog);
            // A request code matches when it equals the absolute hash of the permission name. Only
            // grantResults[0] is checked, for every permission in the loop. The refusal dialog
            // appears only if the stored flag is also set.
            if (requestCode == Math.abs(permission.hashCode()) && grantResults[0] != PackageManager.PERMISSION_GRANTED && showDialog) {
                PermissionUtils.showDialog(mTopActivity, permission);
            }
            // Each listed permission is removed whatever the outcome, including when no dialog was
            // shown.
            PermissionUtils.removePermission(permission);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.i("default.dispatchKeyEvent");
        // Returning false leaves the key event unconsumed, so normal dispatch continues.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.i("default.dispatchTouchEvent");
        // Returning false leaves the touch event unconsumed.
        return false;
    }


    @Override
    public void login() {
        Logger.i("default.login");
        // Opens the test login screen. Success arrives through CoreUserNotify.LoginSuccess, which
        // closes this screen.
        TestLoginActivity.start(mTopActivity);
    }

    @Override
    public void logout() {
        Logger.i("default.logout");
        // The logout result comes back through CoreUserNotify.Logout, which calls onLogout on the
        // UI thread.
        AccessUserMgr.userInstance().Logout();
    }

    @Override
    public void exit() {
        Logger.i("default.exit");
        CommonDialog dialog = new CommonDialog(mTopActivity);
        // The cancel button, labelled as custom exit, maps to onCustomExit, and confirm maps to
        // onExitSuccess. Nothing here ends the process.
        dialog.setTitle("提示").setContent("请选择退出方式~").setCancelBtnStr("自定义退出").setConfirmBtnStr("直接退出").setCancelClickListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void cancel() {
                FastSdk.hlSystemListener.onCustomExit();
            }
        }).setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                FastSdk.hlSystemListener.onExitSuccess("退出成功");
            }
        }).show();
    }

    @Override
    public void pay(PayParams payParams) {
        Logger.i("default.pay:" + payParams.toString());

        // The amount is converted to float and divided by 100, so "600" becomes 6.0. It is kept
        // only for the order dialog shown in AttachmentSuccess.
        amount = Float.valueOf(payParams.getAmount()) / 100;

        final PayInfo mPayInfo = new PayInfo();
        mPayInfo.setGoodsName(payParams.getItemName());
        mPayInfo.setGoodsId(payParams.getItemId());
        // The price passes through unchanged, in the same unit as the incoming amount, not the
        // divided value.
        mPayInfo.setPrice(payParams.getAmount());
        String currency = payParams.getCurrency();
        // A null or empty currency defaults to CNY.
        mPayInfo.setCurrency(TextUtils.isEmpty(currency) ? "CNY" : currency);
        mPayInfo.setGameInfo(payParams.getCallbackInfo());
        mPayInfo.setNotifyUrl(payParams.getNotifyUrl());
        //提交到线程池执行任务
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("check pay ---" + Thread.currentThread().getName());
                AccessPayMgr.payInstance().CheckPay(mPayInfo);
            }
        });

    }

    @Override
    public void queryGoodsInfo() {
        List<GoodsInfo> goodsList = new ArrayList<>();
        // Builds five fixed test items for i = 1..5. Price is the string i + "00", so item_3 gets
        // "300". The list is delivered synchronously to onQuerySuccess.
        for (int i = 1; i < 6; i++) {
            GoodsInfo mGoodsInfo = new GoodsInfo();
            mGoodsInfo.setItemName("商品" + i);
            mGoodsInfo.setItemId("item_" + i);
            mGoodsInfo.setItemPrice(i + "00");
            mGoodsInfo.setItemCount("1");

            goodsList.add(mGoodsInfo);
        }
        FastSdk.hlPaymentListener.onQuerySuccess(goodsList);
    }


    @Override
    public void getChannelInterface() {
    }

    @Override
    public void report(EventType eventType, PlayerInfo playerInfo) {
        Logger.d("default.report.PlayerInfo:" + playerInfo.toString());
        // Copies every player field under its DataFlag; a null getter result is stored as a null
        // value.
        Map<DataFlag, String> data = new HashMap<>();
        data.put(DataFlag.ZONE_NAME, playerInfo.getZoneName());
        data.put(DataFlag.ZONE_ID, playerInfo.getZoneId());
        data.put(DataFlag.SERVER_NAME, playerInfo.getServerName());
        data.put(DataFlag.SERVER_ID, playerInfo.getServerId());
        data.put(DataFlag.ROLE_NAME, playerInfo.getRoleName());
        data.put(DataFlag.ROLE_ID, playerInfo.getRoleId());
        data.put(DataFlag.ROLE_LEVEL, playerInfo.getRoleLevel());
        data.put(DataFlag.PARTYNAME, playerInfo.getPartyName());
        data.put(DataFlag.VIP, playerInfo.getVip());
        data.put(DataFlag.BALANCE, playerInfo.getBalance());
        data.put(DataFlag.CLASSFIELD, playerInfo.getClassField());
        data.put(DataFlag.EXTRA, playerInfo.getExtra());
        data.put(DataFlag.PHYLUM, playerInfo.getPhylum());
        data.put(DataFlag.EXTEND_ACTION, playerInfo.getExtendAction());
        // The event's numeric type picks the DataType sent with the map.
        DataType dataType = DataType.dataTypeBy(eventType.getType());
        Logger.i("开始报送：类型：" + eventType.getDesc() + "， 内容：" + data);
        AccessDataMgr.dataInstance().SendData(dataType, data);

        // The preview dialog is built on the current top activity from AbsActivityManager but is
        // posted through mTopActivity's UI thread.
        if (mTopActivity != null) {
            mTopActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    CommonDialog dialog = new CommonDialog(currentActivity);
                    dialog.setTitle(eventType.getDesc()).setContent(playerInfo.toString()).setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
                        @Override
                        public void confirm() {
                        }
                    }).show();
                }
            });
        } else {
            ToastUtils.toast("mTopActivity是空的");
        }
        // Only a non-empty extra string is scanned for server URLs.
        String extra = playerInfo.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            clsTest(extra);
        }
    }

    /**
     * URLs already pinged by clsTest. Entries are never removed, so each URL is pinged at most
     * once per instance.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * The three extra keys whose values are pinged, checked in this order.
     */
    private static final String[] urlKeys = new String[]{"gameResourceUrl", "gameLoginServerUrl", "gameServerUrl"};

    private void clsTest(String extra) {
        try {
            // A cheap substring test skips parsing when none of the keys appears anywhere in
            // extra.
            if (extra.contains(urlKeys[0]) || extra.contains(urlKeys[1]) || extra.contains(urlKeys[2])) {
                Logger.i("start clsTest extra:" + extra);
                Map<String, String> extraMap = new HashMap<>();
                String[] split = extra.split(",");
                for (String str : split) {
                    String[] kv = str.split(":", 2);
                    if (kv.length == 2) {
                        extraMap.put(kv[0].trim(), kv[1].trim());
                    }
                }
                for (String key : urlKeys) {
                    String value = extraMap.get(key);
                    // Empty values and URLs already in urlList are skipped, and a URL is recorded
                    // only after ping is called.
                    if (!TextUtils.isEmpty(value) && !urlList.contains(value)) {
                        ClsUtils.ping(value);
                        urlList.add(value);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("clsTest error:" + e.getMessage());
        }
    }

    /**
     * The non-greedy group makes each 《...》 title its own match instead of one match spanning from
     * the first 《 to the last 》.
     */
    private static final Pattern pattern = Pattern.compile("《(.*?)》");

    protected static void showAgreementDialog(final Context context, Map<String, String> map) {
        String content = map.get("message");
        Logger.i("default.message:" + content);
        String title;
        // The title runs up to and including the first full-width comma. Without that comma,
        // indexOf gives -1, the substring is empty, and the replace below leaves content
        // unchanged.
        title = content.substring(0, content.indexOf("，") + 1);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        // Matching runs on the text without the title, so a 《...》 inside the title gets no link.
        String all = content.replace(title, "");
        // The builder holds the full content, including the title, because span offsets are
        // computed against content.
        textBuilder.append(content);
        Matcher matcher = pattern.matcher(all);
        int index = 0;
        try {
            while (matcher.find()) {
                // URLs are looked up by match order under the keys "0", "1", .... For
                // "标题，请阅读《A》和《B》", 《A》 uses key "0" and 《B》 uses "1". A missing key gives a null
                // URL.
                String url = map.get(String.valueOf(index++));
                String protocolStr = matcher.group();
                // Span bounds come from content.indexOf(protocolStr), the first occurrence, so a
                // title repeated twice spans the same first range both times.
                textBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //跳转到网页
                        HLBrowserActivity.start(context, url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link text is drawn in a fixed blue without underline, overriding the
                        // default link style from super.
                        ds.setColor(Color.parseColor("#1992CF"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, content.indexOf(protocolStr), content.indexOf(protocolStr) + protocolStr.length(), 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HLAgreementDialog dialog = new HLAgreementDialog(context);
        // Confirm calls FinishDialog and cancel calls CancelDialog, which report the user's choice
        // back to the dynamic manager.
        dialog.setTitle(AccessFetchMgr.fetchInstance().LocalizationDes("tip")).setContent(textBuilder).setConfirmClickListener(new HLAgreementDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                AccessDynamicMgr.dynamicInstance().FinishDialog();
            }
        }).setCancelClickListener(new HLAgreementDialog.OnCancelClickListener() {
            @Override
            public void cancel() {
                AccessDynamicMgr.dynamicInstance().CancelDialog();
            }
        }).show();

    }

    @Override
    public boolean checkPermission(Activity activity, String permissionName, boolean showRefusedTip) {
        // A null activity returns false here without calling PermissionUtils.
        if (activity == null) {
            Logger.i("default.checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity, permissionName, showRefusedTip);
    }

    @Override
    public void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        // Unlike checkPermission, a null activity is only logged, and the call below still goes
        // through with it.
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
        }
        PermissionUtils.checkPermissions(activity, permissions, showRefusedTip);
    }

    @Override
    public void openAccountCenter(Activity activity) {

    }

    @Override
    public void openService(Activity activity) {

    }

    @Override
    public Resources getResources(Resources resources) {
        // Any font scale other than 1 is undone, so system font size settings do not resize SDK
        // text.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            // setToDefaults resets every field of the new Configuration, not just fontScale, and
            // the whole configuration is then applied to resources.
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, Resources resources) {
        Logger.i("default.onConfigurationChanged");
        // Only a non-default font scale triggers the reset; the activity argument is unused.
        if (newConfig.fontScale != 1) {
            getResources(resources);
        }

    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareParams params, HLShareListener listener) {
        // A null activity, type, params or share URL gives a toast and returns. The listener is
        // never called on any path.
        if (activity == null || shareType == null || params == null || params.getShareUrl() == null) {
            ToastUtils.toast("请检查参数是否为空");
            return;
        }
        //模拟分享成功
        ToastUtils.toast("分享功能已正确接入，接入渠道包方可测试完整功能");
    }

    @Override
    public void setRpc(String rpcKey, String rpcValue) {
        Logger.i("设置代理setRpc：" + rpcValue);
        AccessDynamicMgr.dynamicInstance().ProxyRequest(rpcKey, rpcValue);
    }

    @Override
    public void setProxy(int socketType, String pwd, String proxyHost, String proxyPort) {
        Logger.i("设置代理setProxy：" + proxyHost);
        // socketType 0 sends the port as text to ConfigProxy. socketType 1 parses it with
        // Integer.parseInt, which throws for non-numeric text. Other values do nothing.
        if (socketType == 0) {
            AccessDynamicMgr.dynamicInstance().ConfigProxy(pwd, proxyHost, proxyPort);
        } else if (socketType == 1) {
            AccessConfigMgr.cfgInstance().StartSocket(proxyHost, Integer.parseInt(proxyPort), pwd);
        }
    }

    @Override
    public void setOutputLevel() {
        Logger.i("default.设置jni日志级别");
        // The output level is always set to 3.
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    /**
     * JNI回调
     */
    protected void register(Activity activity) {
        //应用名称
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            // The package's display label is uploaded as the app name. A NameNotFoundException
            // only skips this upload, and the callbacks are still registered.
            String applicationName = (String) activity.getPackageManager().getApplicationLabel(applicationInfo);
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, applicationName);
            Logger.i("上传应用名称");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData notifyData) {
                Logger.i("收到报送回调: " + notifyData.getExtendAction());
                // Only the "open_app" action is inspected, and its udid is only logged.
                if ("open_app".equals(notifyData.getExtendAction())) {
                    String udid = String.valueOf(notifyData.getGameData().get("udid"));
                    // String.valueOf turns a missing udid into the text "null", hence the extra
                    // case-insensitive "null" test.
                    if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                        Logger.i("udid：" + udid);
                    } else {
                        Logger.i("注意：udid是null或'null'");
                    }
                }
            }
        });
        AccessConfigMgr.cfgInstance().Register(new CoreUINotify() {
            @Override
            public void ShowSDKView(SdkViewFlag flag) {
                // The flag is ignored, so every view request opens the test login screen.
                TestLoginActivity.start(activity);
            }

            @Override
            public void CloseCurrentView() {

            }

            @Override
            public void PopAloneToast(String msg) {
                Logger.i("register callback CoreUINotify PopAloneToast:" + msg);
                // Empty messages are dropped before any toast is posted.
                if (TextUtils.isEmpty(msg)) return;
                activity.runOnUiThread(() -> ToastUtils.toast(msg));
            }

            @Override
            public void PopViewToast(String msg) {
                Logger.i("register callback CoreUINotify PopViewToast:" + msg);
                if (TextUtils.isEmpty(msg)) return;
                Logger.i("popViewToast:" + msg);
                activity.runOnUiThread(() -> ToastUtils.toast(msg));
                // This exact message is also reported to the account listener as a login failure,
                // on the callback thread.
                if (msg.equals("授权信息不正确")) {
                    FastSdk.hlAccountListener.onLoginFailed(msg);
                }
            }

            @Override
            public void PopDialog(Dialog dialog) {
                DialogType type = dialog.getType();
                // The shared volatile field is overwritten on each dialog callback.
                message = dialog.getMap().get("message");
                // A local copy is captured for the posted runnable, because message may change
                // before that runnable runs.
                String tipMessage = message;
                DialogService service = dialog.getService();
                Logger.i("register callback dialog:" + message + ",type:" + type + ",service:" + service);
                // Policy dialogs get the whole map: "message" for text, plus the numbered URL keys
                // read by showAgreementDialog.
                if (service == DialogService.POLICY_AUTH) {
                    Activity baseActivity = activity;
                    activity.runOnUiThread(() -> {
                        try {
                            showAgreementDialog(baseActivity, dialog.getMap());
                        } catch (Exception e) {
                            Logger.i("关闭隐私弹框时异常：" + e.getMessage());
                        }
                    });
                } else if (service == DialogService.COMMON_TIP) {
                    // Common tips use mTopActivity, not the activity passed to register. The
                    // localized "tip" title falls back to 提示 when empty.
                    mTopActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(title)) {
                                title = "提示";
                            }
                            CommonDialog dialog = new CommonDialog(mTopActivity);
                            dialog.setTitle(title).setContent(tipMessage).setConfirmClickListener(() -> {
                                AccessDynamicMgr.dynamicInstance().FinishDialog();
                            });
                            // Only non-modal dialogs get a cancel button that calls CancelDialog;
                            // modal ones can only be confirmed.
                            if (type == DialogType.NON_MODAL) {
                                dialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    @Override
                                    public void cancel() {
                                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                                    }
                                });
                            }
                            dialog.show();
                        }
                    });
                } else if (service == DialogService.REAL_AUTH_NAME) {
                    // 实名认证弹框不做处理
                } else if (service == DialogService.CHILD_ACCOUNT) {
                    // Child-account dialogs only fetch and log the number of child accounts; no
                    // screen is opened here.
                    Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                    List childList = AccessFetchMgr.fetchInstance().AccountChildren();
                    Logger.i("获取小号列表，数量：" + (childList == null ? 0 : childList.size()));
                } else {
                    // Unknown services fall back to a plain AlertDialog, with placeholder text
                    // when the message is empty.
                    if (TextUtils.isEmpty(message)) {
                        message = "这里展示了一个message回调为空的dialog通知";
                    }
                    // Copied into a local variable so the lambda reads the value from this call.
                    String content = message;
                    activity.runOnUiThread(() -> {
                        new AlertDialog.Builder(activity).setMessage(content).setPositiveButton("OK", (dialogInterface, which) -> {
                            ToastUtils.toast("ok");
                            // 结束对话框
                            AccessDynamicMgr.dynamicInstance().FinishDialog();
                        }).show();
                    });
                }
            }

            @Override
            public void ShowLoading(String msg) {
                Logger.i("show loading：" + msg);
                // Loading is shown on the current top activity from AbsActivityManager, while the
                // log line prints mTopActivity's class.
                Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                Logger.i("当前栈顶Activity:" + mTopActivity.getClass());
                currentActivity.runOnUiThread(() -> LoadingManager.show(currentActivity, msg));
            }

            @Override
            public void HideLoading() {
                Logger.i("hide loading...");
                // hide takes no activity, so this closes whatever loading view LoadingManager
                // currently holds.
                mTopActivity.runOnUiThread(() -> LoadingManager.hide());
            }
        });

        AccessConfigMgr.cfgInstance().Register(new CoreSystemNotify() {
            @Override
            public void LoadSystemSuccess() {
                // Order here: crash reporting, ClsUtils, the Java context, device info, then the
                // OAID handling.
                Logger.i("LoadSystemSuccess");
                initCrashSight(activity.getApplicationContext());
                ClsUtils.init(activity.getApplicationContext());
                // 设置Java层上下文
                AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());
                updateDeviceInfo(activity);


                // Three cached states. Empty means first run: write "0", request the OAID, then
                // block for 2500 ms. "0" means an earlier request left no value: request again and
                // block for 500 ms. Anything else is uploaded at once.
                String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("缓存的oaid:" + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    // 没有缓存的oaid时先写入占位值"0"
                    SPUtils.getInstance().setStringValue("OAID", "0");
                    setOaid(activity);
                    // setOaid(0) sleeps at 0, 500, 1000, 1500 and 2000, about 2500 ms on this
                    // callback's thread.
                    setOaid(0);
                } else if ("0".equals(oaid)) {
                    setOaid(activity);
                    // Starting at 2000 gives one 500 ms sleep before the count passes 2000.
                    setOaid(2000);
                } else {
                    AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }
            }

            @Override
            public void InitSuccess(InitInfo info) {
                Logger.i("JNI初始化成功，初始化结果：" + info.toString());
                // 记录uiType
                GlobalConfig.uiType = info.getUiType();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitResult initResult = new InitResult();
                        initResult.setChannelId(info.getChannelId());
                        initResult.setGameId(info.getGameId());
                        initResult.setChannel(info.getChannel());
                        FastSdk.hlSystemListener.onInitSuccess(initResult);
                    }
                });

            }

            @Override
            public void InitFailed() {
                Logger.i("JNI初始化失败");
                activity.runOnUiThread(() -> FastSdk.hlSystemListener.onInitFailed("初始化失败!"));
            }

            @Override
            public void DoLoadingUI() {

            }

            @Override
            public void LoadHotFix(String path) {

            }
        });
        AccessConfigMgr.cfgInstance().Register(new CoreUserNotify() {
            @Override
            public void ChannelAuth(AccountType accountType) {
                Logger.i("register ChannelAuth:" + accountType.toString());
            }

            @Override
            public void LoginSuccess(UserInfo userInfo) {
                Logger.i("register 登录成功:" + userInfo.toString());
                try {
                    Logger.i("关闭登录和小号界面!");
                    // Account info is saved before the test login activity is closed by class
                    // name. A ClassNotFoundException skips the close but not the success report.
                    TestLoginActivity.saveAccountInfo();
                    AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                LoginResult result = new LoginResult();
                long uid = userInfo.getUid();
                result.setUid(uid);
                result.setChannelUid(userInfo.getChannelUid());
                result.setAccessToken(userInfo.getAccessToken());
                result.setChannel(userInfo.getChannel());
                // The nickname is the uid as text.
                result.setNickName(uid + "");
                result.setServerArea(userInfo.getServerArea());
                activity.runOnUiThread(() -> {
                    FastSdk.hlAccountListener.onLoginSuccess(result);
                });
            }

            @Override
            public void RefreshUser(UserInfo userInfo) {
                Logger.i("RefreshUser:" + userInfo.toString());
            }

            @Override
            public void LoginFailed() {
                Logger.i("登录失败");
                activity.runOnUiThread(() -> {
                    // A failed login also hides any loading view left open by ShowLoading.
                    LoadingManager.hide();
                    FastSdk.hlAccountListener.onLoginFailed("登录失败");
                });
            }

            @Override
            public void Logout() {
                Logger.i("登出logout");
                activity.runOnUiThread(() -> {
                    FastSdk.hlAccountListener.onLogout("");
                });
            }

            @Override
            public void Binding(AccountType accountType, boolean success) {
                Logger.i("Binding:" + accountType.toString());
            }
        });
        AccessConfigMgr.cfgInstance().Register(new CorePayNotify() {
            @Override
            public void CheckOk(List<PayType> list, PayInfo payInfo) {
                Logger.i("checkOk:" + JSON.toJSONString(list));
            }

            @Override
            public void AttachmentSuccess(PayType payType, OrderInfo orderInfo) {
                Logger.i("沙箱支付下单回调:" + orderInfo.toString());
                // Only the exact string "true" in optInfo marks the sandbox; any other value, or
                // none, shows the production title.
                String sandbox = "true".equals(orderInfo.getOptInfo().get("sandbox")) ? "沙箱环境" : "正式环境";
                String msg = new StringBuffer()
                        .append("\n").append("角色ID：").append(orderInfo.getOptInfo().get("roleId")).append(", ")
                        .append("角色名称：").append(orderInfo.getOptInfo().get("roleName")).append("\n")
                        .append("角色等级：").append(orderInfo.getOptInfo().get("roleLevel")).append(", ")
                        .append("区服ID：").append(orderInfo.getOptInfo().get("zoneId")).append("\n")
                        .append("大区ID：").append(orderInfo.getOptInfo().get("serverId")).append(", ")
                        .append("充值金额：").append(amount)
                        .toString();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialog dialog = new CommonDialog(activity);
                        // Confirm passes the order id to FinishOrder. Cancel reports
                        // onPayFailed("pay cancel") straight to the game listener without calling
                        // the pay manager.
                        dialog.setTitle(sandbox).setContent(msg).setConfirmClickListener(() -> {
                            // 通知sdk成功
                            AccessPayMgr.payInstance().FinishOrder(orderInfo.getOrderId());
                        }).setCancelClickListener(() -> {
                            // 通知sdk失败
                            FastSdk.hlPaymentListener.onPayFailed("pay cancel");
                        }).show();
                    }
                });
            }

            @Override
            public void PaySuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FastSdk.hlPaymentListener.onPaySuccess("");
                    }
                });
            }

            @Override
            public void PayFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FastSdk.hlPaymentListener.onPayFailed("");
                    }
                });
            }

            @Override
            public void OpenPay(String message) {

            }

            @Override
            public void GoodsList(List<GoodsItem> list) {
                // Each native GoodsItem is copied field by field. The list goes to onQuerySuccess
                // on the callback thread, not posted to the UI thread.
                List<GoodsInfo> goodsInfos = new ArrayList<>();
                for (GoodsItem item : list) {
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setItemPrice(item.getItemPrice());
                    goodsInfo.setItemId(item.getItemId());
                    goodsInfo.setItemName(item.getItemName());
                    goodsInfo.setShowTag(item.getShowTag());
                    goodsInfo.setItemCount(item.getItemCount());
                    goodsInfos.add(goodsInfo);
                }
                FastSdk.hlPaymentListener.onQuerySuccess(goodsInfos);
            }
        });
    }

    protected void updateDeviceInfo(Activity context) {
        // Each device attribute is pushed as a separate UpdateDeviceInfo call, keyed by its
        // DynamicType.
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Mac, SysUtil.getMacFromHardware());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Disk, SysUtil.getSDCardMemory(context, 0));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Ratio, SysUtil.getRatio(context));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AvailableMemory, SysUtil.getAvailMemory(context));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Memory, String.valueOf(SysUtil.getTotalMemory()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Cpu, String.valueOf(SysUtil.getCpuInfo()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Carrier, SysUtil.getCarrier(context));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Imei, String.valueOf(SysUtil.getImei(context)));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AppVersion, SysUtil.getAppVersionName(context.getApplicationContext()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.SdkVersion, VersionUtils.getSdkVersion(context));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Network, NetUtils.getNetWorkState(context));
        String languageTags = null;
        // Below API 24 no locale list is read, so the default tag below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageTags = context.getResources().getConfiguration().getLocales().toLanguageTags();
        }
        if (TextUtils.isEmpty(languageTags)) {
            languageTags = "zh-Hans-CN";
        }
        if (languageTags.contains(",")) {
            // toLanguageTags returns a comma-separated list, and only the first tag is sent. For
            // "en-US,zh-CN" the value is "en-US".
            languageTags = languageTags.split(",")[0];
        }
        Logger.i("languageTags:" + languageTags);
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Language, languageTags);
    }

    /**
     * Synchronized, so overlapping requests on this instance run one at a time. Everything goes
     * through reflection, so the OAID module only needs to be present at runtime.
     */
    public synchronized void setOaid(Activity context) {
        Logger.i("default.开始获取oaid");
        // The request time is captured by the callback to decide whether the result is still
        // uploaded now.
        long called = System.currentTimeMillis();
        try {
            // 通过反射实现oaid获取:com.belrevex.access.oaid.OaidUtils.getOaid(activity,oaidInterface);
            Class<?> oaidUtils = Class.forName("com.belrevex.access.oaid.OaidUtils");
            Class oaidInterface = Class.forName("com.belrevex.access.oaid.OaidInterface");
            // 动态代理处理回调
            OaidHandler handler = new OaidHandler(oaid -> {
                Logger.i("default callback oaid:" + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", oaid);
                    // Every non-empty OAID is cached. It is uploaded immediately only within 2000
                    // ms of the request; a later result is uploaded from the cache on the next
                    // LoadSystemSuccess.
                    if (System.currentTimeMillis() - called <= 2000 && !TextUtils.isEmpty(oaid)) {
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                    }
                }
            });
            // The dynamic proxy implements the OAID interface by reflection and forwards its calls
            // to the handler.
            Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{oaidInterface}, handler);
            Method getOaid = oaidUtils.getDeclaredMethod("getOaid", Activity.class, oaidInterface);
            // getOaid is invoked on a fresh instance, which needs a no-argument constructor. A
            // missing class or method, or an exception thrown inside getOaid, lands in the catch
            // below.
            getOaid.invoke(oaidUtils.newInstance(), context, proxy);
        } catch (Exception e) {
            // oaid没有接入
            Logger.i("default.未接入oaid, 直接初始化assets配置");
        }
    }

    /**
     * 每500ms检查一次，超过2000后停止，给oaid回调留出时间
     *
     * @param timeout 已等待的毫秒数
     */
    public void setOaid(int timeout) {
        // Each call sleeps 500 ms and recurses with timeout + 500 until the value passes 2000;
        // nothing is checked between sleeps. An interrupt ends the chain early and clears the
        // interrupt flag.
        if (timeout <= 2000) {
            Logger.i("default.检测oaid获取：" + timeout);
            try {
                Thread.sleep(500);
                setOaid(timeout + 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initCrashSight(Context context) {
        // Both values come from local config, and reporting is set up only when both are
        // non-empty.
        String crashUrl = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String crashId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");
        if (TextUtils.isEmpty(crashUrl) || TextUtils.isEmpty(crashId)) {
            Logger.i("crash参数为空");
            return;
        }

        Logger.i("crash初始化url：" + crashUrl);
        Logger.i("crash初始化appId：" + crashId);
        // When no context is given, the application context of the current top activity is used.
        if (context == null) {
            context = AbsActivityManager.getInstance().getCurrentActivity().getApplicationContext();
        }
    }
}
