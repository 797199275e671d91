/*
 * Forwards the game's activity lifecycle, input, permission, payment, logout and reporting calls
 * to a channel implementation held in mImpl, doing shared work around each call. onCreate must run
 * first: it registers a receiver for system-dialog-close and screen-off broadcasts, initialises
 * the app and resource utilities, then calls setConfig. setConfig reads an optional debug proxy
 * from the launch link. If copyCfg flagged both config files, it calls the subclass register and
 * gives the sandbox and resource paths to the config manager; otherwise it reports an init
 * failure. onDestroy unregisters the receiver, and the OAID lookup, device-info collection and
 * agreement dialog are helpers for subclasses.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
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
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.interf.OaidHandler;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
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

/**
 * @describe 渠道二次包接口代理
 */
public abstract class ChannelInterfaceProxy implements ChannelInterface {
    /**
     * Channel implementation that every forwarded call goes to; its mActivity and mOaid fields are
     * also read and written here, so it has to be set before any call.
     */
    AbstractChannelInterfaceImpl mImpl;
    /**
     * Both flags default to false and are read only by setConfig during onCreate, so copyCfg has
     * to be called before onCreate or initialisation takes the failure branch.
     */
    private boolean copyAccessConfig;
    private boolean copyAccessIni;
    /**
     * Created and registered in onCreate, unregistered and cleared in onDestroy; the null check
     * there stops a second onDestroy from unregistering twice.
     */
    private HomeKeyReceiver mHomeKeyReceiver;
    /**
     * URLs already pinged by clsReport, so each distinct URL is pinged at most once for this proxy
     * instance.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * Keys looked up in a player's extra text; report parses that text only when at least one of
     * these names appears in it.
     */
    private static final String[] urlKeys = {"gameResourceUrl", "gameLoginServerUrl", "gameServerUrl"};

    /**
     * 渠道实现中需要赋值
     *
     * @param channelInterfaceImpl
     */
    public ChannelInterfaceProxy(AbstractChannelInterfaceImpl channelInterfaceImpl) {
        this.mImpl = channelInterfaceImpl;
    }

    @Override
    public void copyCfg(boolean isCopyAccessConfig, boolean isCopyAccessIni) {
        copyAccessConfig = isCopyAccessConfig;
        copyAccessIni = isCopyAccessIni;
    }

    @Override
    public void onCreate(final Activity activity) {
        Logger.i("ChannelInterfaceProxy.onCreate");
        // The init call is signalled before the channel's own onCreate runs.
        AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_INIT);
        mImpl.onCreate(activity);
        mHomeKeyReceiver = new HomeKeyReceiver();
        IntentFilter homeFilter = new IntentFilter();
        try {
            homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //反射获取 Context.RECEIVER_NOT_EXPORTED 标志位的值
                Field field = Context.class.getField("RECEIVER_NOT_EXPORTED");
                // getInt(null) reads the static constant's value; on API 33 and above the receiver
                // is registered with that flag so it is not exported to other apps.
                int fieldValueInt = field.getInt(null);
                activity.getApplicationContext().registerReceiver(mHomeKeyReceiver, homeFilter, fieldValueInt);
            } else {
                activity.getApplicationContext().registerReceiver(mHomeKeyReceiver, homeFilter);
            }
        } catch (Exception e) {
            // Any failure in the reflective flag lookup falls back to the two-argument
            // registration, so the receiver is still registered.
            activity.getApplicationContext().registerReceiver(mHomeKeyReceiver, homeFilter);
        }
        AppUtils.init(activity.getApplicationContext());
        ResUtils.init(activity.getApplicationContext());
        setConfig(activity);
    }

    /**
     * 获取OAID并缓存
     */
    protected synchronized void setOaid(final Activity activity) {
        // Returns at once when an OAID is already held; synchronized serialises this check and the
        // start of the lookup across callers.
        if (!TextUtils.isEmpty(mImpl.mOaid)) {
            return;
        }
        Logger.i("ChannelInterfaceProxy.开始获取oaid");
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            // The OAID classes are looked up by name, so that module is optional: if it is absent
            // the exception is caught below and mOaid stays empty.
            Class<?> oaidUtilsClazz = Class.forName("com.belrevex.access.oaid.OaidUtils");
            Class<?> oaidInterfaceClazz = Class.forName("com.belrevex.access.oaid.OaidInterface");
            // A non-empty OAID is always cached in preferences, but it is published to the dynamic
            // manager and mImpl.mOaid only if it arrives within 2000 ms of the request; for
            // example, a reply after 2500 ms is stored while mOaid stays empty.
            OaidHandler handler = new OaidHandler(oaid -> {
                Logger.i("ChannelInterfaceProxy.callback oaid:" + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", oaid);
                    //最多等待2秒
                    if (System.currentTimeMillis() - currentTimeMillis <= 2000) {
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                        mImpl.mOaid = oaid;
                    }
                }
            });
            // A dynamic proxy implements the optional callback interface and routes its calls
            // through OaidHandler to the lambda above.
            Object oaidCallback = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{oaidInterfaceClazz}, handler);
            Method method = oaidUtilsClazz.getDeclaredMethod("getOaid", Activity.class, oaidInterfaceClazz);
            // getOaid is invoked on a fresh instance made with the no-argument constructor.
            method.invoke(oaidUtilsClazz.newInstance(), activity, oaidCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("ChannelInterfaceProxy.未接入oaid, 初始化assets配置");
        }
    }

    /**
     * 阻塞式等待oaid
     *
     * @param wait
     */
    protected void setOaid(int wait) {
        // Polls by recursion every 500 ms until mOaid is set or wait exceeds 2000; starting at 0
        // it checks at 0, 500, 1000, 1500 and 2000, sleeping up to 2500 ms in total on the calling
        // thread.
        if (!TextUtils.isEmpty(mImpl.mOaid) || wait > 2000) {
            return;
        }
        Logger.i("ChannelInterfaceProxy.检测oaid获取：" + wait);
        try {
            Thread.sleep(500);
            setOaid(wait + 500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onStart");
        mImpl.onStart();
    }

    /**
     * Not forwarded to the channel.
     */
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onRestart");
        mImpl.onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onPause");
        mImpl.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onStop");
        mImpl.onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onDestroy");
        Logger.i("ChannelInterfaceProxy.程序终止");
        // Termination is reported before the loading view is hidden and the receiver released, and
        // the channel cleans up last.
        AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.TERMINATE);
        LoadingManager.hide();
        if (mHomeKeyReceiver != null) {
            // Unregistered on the application context, the same context used for registration in
            // onCreate.
            activity.getApplicationContext().unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
        mImpl.onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.i("ChannelInterfaceProxy.onActivityResult");
        mImpl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.i("ChannelInterfaceProxy.onNewIntent");
        mImpl.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i("ChannelInterfaceProxy.onSaveInstanceState");
        mImpl.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Logger.i("ChannelInterfaceProxy.onBackPressed");
        mImpl.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i("ChannelInterfaceProxy.onRequestPermissionsResult");
        for (String permission : permissions) {
            // A request code here is the absolute hash of a permission name. When it matches and
            // grantResults[0] is denied, an explanation dialog is shown; that first result is the
            // one checked for each name in the array.
            if (requestCode == Math.abs(permission.hashCode()) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.showDialog(mImpl.mActivity, permission);
            }
            // removePermission is called for every listed permission whatever the result.
            PermissionUtils.removePermission(permission);
        }
        mImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.i("ChannelInterfaceProxy.dispatchKeyEvent");
        // The channel's handling has no effect on the result; false is always returned.
        mImpl.dispatchKeyEvent(event);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.i("ChannelInterfaceProxy.dispatchTouchEvent");
        mImpl.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, Resources baseResources) {
        Logger.i("ChannelInterfaceProxy.onConfigurationChanged");
        // A non-default font scale is reset through getResources before the channel sees the
        // change.
        if (newConfig.fontScale != 1) {
            getResources(baseResources);
        }
        mImpl.onConfigurationChanged(activity, newConfig);
    }

    /**
     * @hide
     * 设置字体大小为默认
     */
    @Override
    public Resources getResources(Resources baseResources) {
        // setToDefaults resets the whole configuration, not only fontScale, and
        // updateConfiguration applies it to the same Resources object that is then returned.
        if (baseResources.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            baseResources.updateConfiguration(newConfig, baseResources.getDisplayMetrics());
        }
        return baseResources;
    }

    @Override
    public void logout() {
        Logger.i("ChannelInterfaceProxy.logout");
        // runOnUiThread runs the logout directly when already on the UI thread and posts it
        // otherwise, so callers on other threads return before it runs.
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImpl.logout();
            }
        });
    }

    @Override
    public void exit() {
        Logger.i("ChannelInterfaceProxy.exit");
        mImpl.exit();
    }

    @Override
    public void pay(final PayParams payParams) {
        // Runs on the channel activity's UI thread; GameInvoke is signalled before checkParams, so
        // it fires even when the parameters are rejected and pay never reaches the channel.
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("ChannelInterfaceProxy.pay:" + payParams.toString());
                AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_PAY);
                if (mImpl.checkParams(payParams)) {
                    mImpl.pay(payParams);
                }
            }
        });
    }

    @Override
    public void report(EventType eventType, PlayerInfo playerInfo) {
        Logger.i("ChannelInterfaceProxy.PlayerInfo:" + playerInfo.toString());
        // The channel always receives the event first; the URL extraction after it is wrapped so
        // that any failure in it is swallowed.
        mImpl.report(eventType, playerInfo);
        try {
            String gameUrlInfo = playerInfo.getExtra();
            if (TextUtils.isEmpty(gameUrlInfo)) {
                return;
            }
            // A plain substring test; clsReport does the actual key parsing.
            if (gameUrlInfo.contains(urlKeys[0]) || gameUrlInfo.contains(urlKeys[1]) || gameUrlInfo.contains(urlKeys[2])) {
                clsReport(gameUrlInfo);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 上报ls/cls/cs地址
     *
     * @param extraJson
     */
    private synchronized void clsReport(String extraJson) {
        Map<String, String> fastExtraMap = new HashMap<>();
        String[] fastUrl = extraJson.split(",");
        for (int i = 0; i < fastUrl.length; i++) {
            String[] keyValue = fastUrl[i].split(":", 2);
            if (keyValue.length == 2) {
                fastExtraMap.put(keyValue[0].trim(), keyValue[1].trim());
            }
        }
        for (String key : urlKeys) {
            String clsUrl = fastExtraMap.get(key);
            // Empty values and URLs already in urlList are skipped; synchronized keeps that
            // check-then-add atomic across concurrent reports.
            if (!TextUtils.isEmpty(clsUrl) && !urlList.contains(clsUrl)) {
                ClsUtils.ping(clsUrl);
                urlList.add(clsUrl);
            }
        }
    }

    /**
     * 初始化时
     * 更新各个动态参数值
     *
     * @param activity
     */
    protected void updateDeviceInfo(Activity activity) {
        // Pushes device facts to the dynamic manager with one UpdateDeviceInfo per type,
        // converting numbers to strings first.
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Mac, SysUtil.getMacFromHardware());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Disk, SysUtil.getSDCardMemory(activity, 0));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Ratio, SysUtil.getRatio(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AvailableMemory, SysUtil.getAvailMemory(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Memory, String.valueOf(SysUtil.getTotalMemory()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Cpu, String.valueOf(SysUtil.getCpuInfo()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Carrier, SysUtil.getCarrier(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Imei, String.valueOf(SysUtil.getImei(activity)));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AppVersion, SysUtil.getAppVersionName(activity.getApplicationContext()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.SdkVersion, VersionUtils.getSdkVersion(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Network, NetUtils.getNetWorkState(activity));
        Logger.i("网络类型 == " + NetUtils.getNetWorkState(activity));
        String languageTags = null;
        // The locale list is read only on API 24 and above; older devices and an empty list fall
        // back to zh-Hans-CN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageTags = activity.getResources().getConfiguration().getLocales().toLanguageTags();//逗号分隔的 BCP 47 标签列表，取第一个
        }
        if (TextUtils.isEmpty(languageTags)) {
            languageTags = "zh-Hans-CN";
        }
        if (languageTags.contains(",")) {
            // With several locales only the first tag is kept, e.g. "en-US,zh-CN" becomes "en-US".
            languageTags = languageTags.split(",")[0];
        }
        Logger.i("languageTags:" + languageTags);
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Language, languageTags);
    }


    /**
     * 显示弹框服务与隐私协议
     *
     * @param context      当前activity
     * @param jsonConfigVo 获取文本
     */
    protected static void showAgreementDialog(final Activity context, Map<String, String> jsonConfigVo) {
        String msg = jsonConfigVo.get("message");
        // message has to be present and is shown whole. msgStr drops everything up to and
        // including the first full-width comma, so titles before it get no link; with no such
        // comma the removed prefix is empty and msgStr equals msg.
        String msgStr = msg.replace(msg.substring(0, msg.indexOf("，") + 1), "");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(msg);
        int i = 0;
        // Each 《…》 title in msgStr, in order, is linked to the URL stored under its index: the
        // first under "0", the second under "1", and so on.
        Matcher matcher = Pattern.compile("《(.*?)》").matcher(msgStr);
        try {
            while (matcher.find()) {
                String url = jsonConfigVo.get(String.valueOf(i));
                String keyword = matcher.group();
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title opens its URL in the in-app browser.
                        HLBrowserActivity.start(context, url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1992CF"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The offsets come from the first occurrence of the title in msg, not from the
                // matcher positions, because the matcher ran over msgStr.
                ssb.setSpan(clickSpan, msg.indexOf(keyword), msg.indexOf(keyword) + keyword.length(), 0);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title comes from the localization key tip, with a built-in Chinese default when it
        // is empty.
        String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }
        new HLAgreementDialog(context)
                .setTitle(title)
                .setContent(ssb)
                .setConfirmClickListener(new HLAgreementDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        // Accepting tells the dynamic manager the dialog has finished.
                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                    }
                }).setCancelClickListener(new HLAgreementDialog.OnCancelClickListener() {
            @Override
            public void cancel() {
                Logger.i("开始执行退出");
                // Declining sends the task back, finishes the activity, opens the home screen and
                // then kills the process, so nothing runs after this listener.
                context.moveTaskToBack(true);
                context.finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(startMain);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }


    private void setConfig(Activity activity) {
        String sandboxPath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        File externalDir = activity.getApplicationContext().getExternalFilesDir("");
        // Resources use the external files directory, or the internal files directory when
        // getExternalFilesDir returns null.
        String resPath = externalDir == null ? sandboxPath : externalDir.getAbsolutePath();
        Logger.i("进行JNI代理设置");
        try {
            Intent intent = activity.getIntent();
            Uri uri = intent.getData();
            // Only a debuggable build takes a proxy from the launch link.
            if (uri != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String secret = uri.getQueryParameter("secret");
                String host = uri.getQueryParameter("host");
                String port = uri.getQueryParameter("port");
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                    String newSecret = secret.replaceAll(" ", "+");//"+"在uri参数中会被解析成" "
                    Logger.e("host：" + host + "\nport：" + port);
                    // A non-empty type selects mode 1 and an absent one mode 0; debug logging is
                    // switched on only after the proxy has been set.
                    FastSdk.setProxy(TextUtils.isEmpty(type) ? 0 : 1,
                            newSecret.replace(" ", "+"), host, port);
                    Logger.e("start print log..");
                    Logger.isDebug = true;
                }
            } else {
                // Also logged for non-debuggable builds opened with a link.
                Logger.e("no proxy..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when both config copies are flagged does the subclass register run, followed by the
        // config manager receiving the sandbox and resource paths.
        if (copyAccessConfig && copyAccessIni) {
            register(activity);
            Logger.i("init setConfig ---" + Thread.currentThread().getName());
            AccessConfigMgr.cfgInstance().SetCfg(sandboxPath, resPath, true);
        } else {
            Logger.e("配置文件不存在!");
            // Otherwise a custom init-failure event goes through report, which also forwards it to
            // the channel, and FastSdk.hlSystemListener is told that init failed, so it has to be
            // set by then.
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setClassField("configuration file does not exist!");
            playerInfo.setExtendAction("channel_init_failed");
            playerInfo.setPhylum("1.3");
            this.report(EventType.CustomerAction, playerInfo);
            FastSdk.hlSystemListener.onInitFailed("初始化失败!配置文件不存在!");
        }
    }

    /**
     * Reads the crash server URL and id from local config and logs them when both are non-empty;
     * in that case a null context is replaced by the current activity's application context, which
     * requires a current activity.
     */
    public static void initCrashSight(Context context) {
        String androidCrashServerUrl = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String androidCrashSightId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");
        if (!TextUtils.isEmpty(androidCrashServerUrl) && !TextUtils.isEmpty(androidCrashSightId)) {
            Logger.i("crash初始化url：" + androidCrashServerUrl);
            Logger.i("crash初始化appId：" + androidCrashSightId);
            if (context == null) {
                Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                context = currentActivity.getApplicationContext();
            }
        } else {
            Logger.i("crash参数为空");
        }
    }

    /**
     * 由渠道实现的注册逻辑
     */
    protected abstract void register(final Activity activity);
}
