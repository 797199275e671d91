/*
 * Connects the native core library to a channel implementation and to the game's FastSdk
 * listeners, passing events between all three. onCreate hands this proxy's channel listeners to
 * mImpl, so channel events for init, login, payment and deep links come back here and go on to the
 * core managers or to FastSdk. register subscribes to the core's data, UI, system, user and pay
 * notifications, and most of those callbacks hop onto the registering activity's UI thread before
 * calling mImpl or opening dialogs. Shared state ties the steps together: mInitInfo is set on core
 * InitSuccess and read when the channel reports init success, and hasInitChannel feeds a
 * five-second init timeout report.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalverix.platform.library.AccessChannelMgr;
import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.MethodInvoke;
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
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelDeepLinkListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.data.FzDataInfo;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.AutoRunnerLogger;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.MetaUtil;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses mImpl and report(...) from ChannelInterfaceProxy. register(activity) has to run before the
 * core sends its notifications, or those callbacks have no listener in this class.
 */
public class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {

    /**
     * onResume reads this flag. When it is true, one background FinishChannelOrder call is queued
     * and the flag is cleared at once, so each time it is set leads to at most one such call.
     */
    public static boolean isRefresh = false;
    /**
     * systemListener.onInitSuccess reads the channel id, game id and channel from this, so it has
     * to be set before the channel reports success. InitSuccess sets it in the same UI runnable,
     * just before mImpl.applicationInit starts the channel.
     */
    public InitInfo mInitInfo;
    /**
     * Either channel init callback, success or failure, sets this to true, and nothing resets it.
     * The five-second runnable posted in InitSuccess checks it to decide whether to report
     * channel_init_timeout.
     */
    private boolean hasInitChannel;
    /**
     * Read from the manifest meta-data key "cloudEnv" in onCreate. It stays false when the key,
     * the meta-data bundle or the package lookup is missing. When true, noPolicy skips the
     * agreement dialog and finishes the core dialog right away.
     */
    private boolean isCloudEnv;
    /**
     * Refreshed from AbsActivityManager just before each toast, dialog or loading view, so those
     * attach to the activity on top at that moment and not to the one passed to register.
     */
    private Activity mTopActivity;
    /**
     * PopDialog writes this field. It is volatile, so a write made on one thread is seen by the
     * others.
     */
    private volatile String message = "";


    /**
     * Only stores the implementation through the superclass. The listener wiring waits until
     * onCreate.
     */
    public ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl impl) {
        super(impl);
    }


    @Override
    public void onCreate(Activity activity) {
        // super.onCreate runs first, then the four listeners are assigned. From then on, channel
        // callbacks raised by mImpl reach this proxy and not FastSdk directly.
        super.onCreate(activity);
        mImpl.hlSystemListener = systemListener;
        mImpl.hlAccountListener = accountListener;
        mImpl.hlPaymentListener = paymentListener;
        mImpl.hlDeepLinkListener = deepLinkListener;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getBoolean returns false when the key is absent, so a manifest without
                // "cloudEnv" counts as a normal environment.
                isCloudEnv = info.metaData.getBoolean("cloudEnv");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets channel lifecycle events from mImpl and passes them on to mImpl, to event reporting,
     * and to FastSdk.hlSystemListener.
     */
    protected ChannelSystemListener systemListener = new ChannelSystemListener() {
        @Override
        public void onInitSuccess() {
            // Set first so the pending timeout runnable sees the channel as answered, even if a
            // later step throws.
            hasInitChannel = true;
            InitResult result = new InitResult();
            result.setChannelId(mInitInfo.getChannelId());
            result.setGameId(mInitInfo.getGameId());
            result.setChannel(mInitInfo.getChannel());

            // The order is: mImpl is told with the InitResult, then the channel_init_success event
            // is reported, then the game's listener gets the same InitResult object.
            mImpl.initSuccess(result);

            PlayerInfo data = new PlayerInfo();
            data.setClassField("ok");
            data.setExtendAction("channel_init_success");
            // Phylum codes pair with the extendAction names in this class: 1.3 start_channel_init,
            // 1.4 channel_init_success, 1.5 channel_init_failed, 1.6 channel_init_timeout.
            data.setPhylum("1.4");
            report(EventType.CustomerAction, data);

            FastSdk.hlSystemListener.onInitSuccess(result);

        }

        @Override
        public void onInitFailed(String msg) {
            // A failure also counts as an answer for the timeout check. Unlike success, the game
            // is not called here; mImpl.initFailed is called after the event report.
            hasInitChannel = true;
            PlayerInfo data = new PlayerInfo();
            // A null or empty message is reported as "failed".
            data.setClassField(TextUtils.isEmpty(msg) ? "failed" : msg);
            data.setExtendAction("channel_init_failed");
            data.setPhylum("1.5");
            report(EventType.CustomerAction, data);
            mImpl.initFailed();
        }

        @Override
        public void onCustomExit()  {
            FastSdk.hlSystemListener.onCustomExit();
        }

        @Override
        public void onExitSuccess(String msg) {
            // Exit success goes to mImpl, which decides what to tell the game. Custom exit and
            // update, above and below, go straight to FastSdk.
            mImpl.exitSuccess(msg);

        }

        @Override
        public void onUpdate(String info) {
            FastSdk.hlSystemListener.onUpdate(info);

        }
    };

    /**
     * Package-private and not handed to mImpl in onCreate. PopDialog passes it to
     * mImpl.showChannelAgreement or calls noPolicy on it directly, depending on the
     * channelPolicyType config.
     */
    ChannelAgreementListener agreementListener = new ChannelAgreementListener() {
        @Override
        public void isAgree() {
            Logger.i("同意了渠道的隐私协议");
            // FinishDialog tells the core that the pending policy dialog is resolved, so its flow
            // can go on.
            AccessDynamicMgr.dynamicInstance().FinishDialog();
        }

        @Override
        public void noPolicy(Map<String, String> map) {
            // In a cloud environment no agreement is shown, and the core dialog is finished at
            // once so the flow does not stall.
            if (isCloudEnv) {
                Logger.i("云环境，无隐私弹框");
                AccessDynamicMgr.dynamicInstance().FinishDialog();
                return;
            }
            Logger.i("无渠道隐私协议，开始执行自有隐私协议");
            try {
                // showAgreementDialog comes from the superclass and gets the core dialog's map.
                // Any exception it throws is logged and swallowed here, and FinishDialog is not
                // called on that path.
                showAgreementDialog(mImpl.mActivity, map);
            } catch (Exception e) {
                Logger.i("关闭隐私弹框时异常：" + e.getMessage());
                       }

        }
    };


    /**
     * Turns channel login results into core channel-auth calls. Validation of the channel uid and
     * token goes to a background thread.
     */
    protected ChannelAccountListener accountListener = new ChannelAccountListener() {
        @Override
        public void onLoginSuccess(String uid, String token, Map<String, String> optInfo) {
            // EndChannelAuth(true, "") closes the channel auth phase before the uid and token are
            // validated. The ChannelLogin call then runs on the cached pool and not on the
            // caller's thread.
            AccessChannelMgr.channelInstance().EndChannelAuth(true, "");
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i("channel login validate --- " + Thread.currentThread().getName());
                    // A null optInfo picks the two-argument ChannelLogin, and a non-null map (even
                    // an empty one) picks the three-argument form.
                    if (optInfo == null) {
                        AccessChannelMgr.channelInstance().ChannelLogin(uid, token);
                    } else {
                        AccessChannelMgr.channelInstance().ChannelLogin(uid, token, optInfo);
                    }
                }
            });
        }

        @Override
        public void onLoginFailed(String err) {
            // The core is told the auth failed with the same error text that the game listener
            // gets next.
            AccessChannelMgr.channelInstance().EndChannelAuth(false, err);
            FastSdk.hlAccountListener.onLoginFailed(err);

        }

        @Override
        public void onLogout(Object... data) {
            Logger.i("ChannelInterfaceProxyUnion登出");
            // The core gets M_LOGOUT before the game listener. The varargs array is passed through
            // to FastSdk unchanged.
            AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGOUT);
            FastSdk.hlAccountListener.onLogout(data);
        }
    };

    /**
     * Turns channel payment results into core order completion, or passes failures on to mImpl.
     */
    protected ChannelPaymentListener paymentListener = new ChannelPaymentListener() {
        @Deprecated
        @Override
        public void onPaySuccess() {
            // This deprecated no-argument form skips the core and reports success to the game with
            // a fixed message.
            FastSdk.hlPaymentListener.onPaySuccess("支付成功");

        }

        @Override
        public void onPaySuccess(String orderId) {
            Logger.i("支付成功通知底层，订单号： " + orderId);
            // A null or empty orderId finishes the current channel order. A value such as "A100"
            // instead calls FinishOptOrder("A100") for that specific order.
            if (TextUtils.isEmpty(orderId)) {
                AccessPayMgr.payInstance().FinishChannelOrder();
            } else {
                AccessPayMgr.payInstance().FinishOptOrder(orderId);
            }
        }

        @Override
        public void onPayFailed(String err) {
            // Failures go to mImpl.payFailed, the same entry that the core's PayFailed
            // notification uses below, only with the channel's error text.
            mImpl.payFailed(err);
        }
    };


   /**
    * Deep links from the channel go straight to the game's deep link listener, with no core call
    * in between.
    */
   protected ChannelDeepLinkListener deepLinkListener = new ChannelDeepLinkListener(){

       @Override
       public void deepLinkSuccess(String deepLink) {
            FastSdk.hlDeepLinkListener.onDeepLinkSuccess(deepLink);
       }

   };

    /**
     * Uploads the app's display name, then registers one data listener and four core notification
     * listeners. The activity passed in is captured by every callback and used to post work to its
     * UI thread.
     */
    @Override
    protected void register(final Activity activity) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            // The app label is read with flags 0, since only the label is needed here and no
            // meta-data. A NameNotFoundException skips the upload but registration still
            // continues.
            String appName = (String) activity.getPackageManager().getApplicationLabel(applicationInfo);
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, appName);
            Logger.i("上传应用名称");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every reported data event is handed to AutoRunnerLogger. Only open_app events also get
        // their udid checked and logged.
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData data) {
                Logger.i("收到报送回调: " + data.getExtendAction());
                if ("open_app".equals(data.getExtendAction())) {
                    // String.valueOf turns a missing udid into the text "null", so a null entry is
                    // caught by the "null" comparison and not by isEmpty.
                    String udid = String.valueOf(data.getGameData().get("udid"));
                    if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                        Logger.i("udid：" + udid);
                    } else {
                        Logger.i("注意：udid是null或'null'");
                    }
                }
                AutoRunnerLogger.getInstance().registerAutoData(data);
            }
        });

        AccessConfigMgr.cfgInstance().Register(new CoreUINotify() {
            @Override
            public void CloseCurrentView() {

            }

            @Override
            public void ShowSDKView(final SdkViewFlag flag) {
                // The view flag from the core goes to mImpl.login on the UI thread. The
                // non-official login() path uses the same method with NO_VIEW.
                activity.runOnUiThread(() -> mImpl.login(flag));

            }

            @Override
            public void PopAloneToast(final String message) {
                Logger.i("register callback CoreUINotify PopAloneToast:" + message);
                // Null or empty toast text is dropped before anything is posted to the UI thread.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                        ToastUtils.showToast(message, Toast.LENGTH_LONG);
                    }
                });
            }

            // Like PopAloneToast, but it uses ToastUtils.toast. When the text exactly equals the
            // authorization error string, mImpl is also told the login failed.
            @Override
            public void PopViewToast(final String message) {
                Logger.i("register callback CoreUINotify PopViewToast:" + message);
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                Logger.i("popViewToast:" + message);
                activity.runOnUiThread(() -> {
                    ToastUtils.toast(message);
                    if (message.equals("授权信息不正确")) {
                        mImpl.loginFailed(message);
                    }

                });
            }

            // Sends a core dialog request to a handler chosen by its service. The handler is one
            // of policy agreement, common tip, real-name check, child account, confirmation, or a
            // plain fallback AlertDialog. The tip, confirmation and fallback paths end in
            // FinishDialog or CancelDialog to resolve the core's dialog.
            @Override
            public void PopDialog(Dialog dialog) {
                final DialogType type = dialog.getType();
                // Only the last dialog's text is kept in the shared field, so the COMMON_TIP and
                // CONFIRM_INTERACTION dialogs show the copy taken here when their runnables run.
                message = dialog.getMap().get("message");
                final String tipMessage = message;
                // Service decides which branch runs. The type only matters in the COMMON_TIP
                // branch, where NON_MODAL adds a cancel action.
                final DialogService service = dialog.getService();
                Logger.i("register callback dialog:" + message + ",type:" + type + ",service:" + service);
                if (service == DialogService.POLICY_AUTH) {
                    activity.runOnUiThread(() -> {
                        // The cloud-games check runs first and finishes the dialog without reading
                        // config. Otherwise channelPolicyType is read. An empty value or "none"
                        // uses the app's own agreement through noPolicy, and any other value, such
                        // as "channel", asks mImpl to show the channel's agreement.
                        if (MetaUtil.isWeiduanCloudGames(activity)) {
                            Logger.i("云端包不显示隐私协议");
                            AccessDynamicMgr.dynamicInstance().FinishDialog();
                            return;
                        }
                        String value= AccessFetchMgr.fetchInstance().LocalConfigVal("channelPolicyType");
                        Logger.i("隐私弹框开关：" + value);
                        if (TextUtils.isEmpty(value) || TextUtils.equals("none", value)) {
                            agreementListener.noPolicy(dialog.getMap());
                        } else {
                            //显示渠道隐私弹框
                            mImpl.showChannelAgreement(dialog.getMap(), agreementListener);
                        }

                    });
                } else if (service == DialogService.COMMON_TIP) {
                    // Two runnables are posted in turn onto the same UI thread, so the account
                    // activity is asked to finish before the tip dialog picks its host from the
                    // current top activity.
                    Logger.i("关闭登录页面");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The class is looked up by name, so builds without the account UI
                                // only log ClassNotFoundException and still show the tip.
                                AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
                            } catch (ClassNotFoundException e) {
                                Logger.i("未找到HLAccountActivity类：" + e.getMessage());
                            }
                        }
                    });
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                            // Localized title and button text come from the core, with built-in
                            // defaults when a lookup returns empty.
                            String mTitle = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(mTitle)) {
                                mTitle = "提示";
                            }
                            String mSure = AccessFetchMgr.fetchInstance().LocalizationDes("sure");
                            if (TextUtils.isEmpty(mSure)) {
                                mSure = "确定";
                            }
                            CommonDialog commonDialog = new CommonDialog(mTopActivity);
                            commonDialog.setTitle(mTitle).setContent(tipMessage).setConfirmBtnStr(mSure)
                                    .setConfirmClickListener(() -> AccessDynamicMgr.dynamicInstance().FinishDialog());
                            // Confirm always finishes the core dialog. Only NON_MODAL dialogs also
                            // get a cancel action that calls CancelDialog; other types can only be
                            // confirmed.
                            if (type == DialogType.NON_MODAL) {
                                commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    @Override
                                    public void cancel() {
                                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    });
                } else if (service == DialogService.REAL_AUTH_NAME) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                            // Real-name verification is left fully to mImpl, with the registering
                            // activity as context. No core dialog call is made here.
                            mImpl.onRealName(activity);
                        }
                    });
                } else if (service == DialogService.CHILD_ACCOUNT) {
                    Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                    // The child list is fetched on the callback's thread before anything is
                    // posted. A null or empty list means the sub-account screen is not opened.
                    List childList = AccessFetchMgr.fetchInstance().AccountChildren();
                    Logger.i("获取小号列表，数量：" + (childList == null ? 0 : childList.size()));
                    if (childList != null && childList.size() > 0) {
                        activity.runOnUiThread(() -> mImpl.startSubAccount(activity));
                    }
                } else if (service == DialogService.CONFIRM_INTERACTION) {
                    // Shows confirm and cancel buttons with localized text. Confirm closes the
                    // bind and switch account screens before finishing the core dialog, and cancel
                    // calls CancelDialog.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                            String mTitle = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(mTitle)) {
                                mTitle = "提示";
                            }
                            String mSure = AccessFetchMgr.fetchInstance().LocalizationDes("sure");
                            if (TextUtils.isEmpty(mSure)) {
                                mSure = "确定";
                            }
                            String mCancel = AccessFetchMgr.fetchInstance().LocalizationDes("cancel");
                            if (TextUtils.isEmpty(mCancel)) {
                                mCancel = "取消";
                            }

                            CommonDialog commonDialog = new CommonDialog(mTopActivity);
                            commonDialog.setTitle(mTitle);
                            commonDialog.setContent(tipMessage);
                            commonDialog.setConfirmBtnStr(mSure);
                            commonDialog.setConfirmClickListener(() -> {
                                // Both lookups share one try, so if the bind class is missing, the
                                // switch activity is not finished. FinishDialog is outside the try
                                // and still runs.
                                try {
                                    Class bindClass = Class.forName("com.belrevex.oversea.activity.BindAccountActivity");
                                    AbsActivityManager.getInstance().finishActivity(bindClass);
                                    Class switchClass = Class.forName("com.belrevex.oversea.activity.SwitchAccountActivity");
                                    AbsActivityManager.getInstance().finishActivity(switchClass);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AccessDynamicMgr.dynamicInstance().FinishDialog();

                            });
                            commonDialog.setCancelBtnStr(mCancel);
                            commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                @Override
                                public void cancel() {
                                    AccessDynamicMgr.dynamicInstance().CancelDialog();
                                }
                            });
                            commonDialog.show();
                        }
                    });
                } else {
                    // An empty message is replaced in the shared field by placeholder text. That
                    // placeholder is what the AlertDialog shows.
                    if (TextUtils.isEmpty(message)) {
                        message = "这里展示了一个message回调为空的dialog通知";
                    }
                    final String dialogMessage = message;
                    activity.runOnUiThread(() -> {
                                new AlertDialog.Builder(activity)
                                        .setMessage(dialogMessage)
                                        .setPositiveButton("OK", (dialogInterface, which) -> {
                                            ToastUtils.toast("ok");
                                            AccessDynamicMgr.dynamicInstance().FinishDialog();
                                        }).show();
                            }
                    );
                }
            }


            @Override
            public void ShowLoading(final String message) {
                Logger.i("show loading：" + message);
                // The loading view is attached to whatever activity is on top when the runnable
                // runs, which can differ from the activity passed to register.
                activity.runOnUiThread(() -> {
                    mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    Logger.i("当前栈顶Activity:" + mTopActivity.getClass());
                    LoadingManager.show(mTopActivity, message);
                });
            }

            @Override
            public void HideLoading() {
                Logger.i("hide loading...");
                activity.runOnUiThread(() -> {
                    // LoadingManager.hide() takes no activity, so it clears the loading view that
                    // show attached to the top activity.
                    LoadingManager.hide();
                });
            }
        });

        // Handles core readiness, core init results and hot-fix data. Core init success starts
        // channel init, and core init failure goes straight to the game.
        AccessConfigMgr.cfgInstance().Register(new CoreSystemNotify() {
            @Override
            public void LoadSystemSuccess() {
                /* 底层SDK已经准备完成 */
                Logger.i("loadSystemSuccess");
                // Crash reporting and ClsUtils init are posted to the UI thread. The SetContext
                // and updateDeviceInfo calls that follow run right away on the callback's thread,
                // so they can finish before this runnable does.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       initCrashSight(activity.getApplicationContext());
                       ClsUtils.init(activity.getApplicationContext());
                    }
                });
                AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());
                updateDeviceInfo(activity);

                // 获取OAID
                String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("缓存的oaid:" + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    //缓存无值，调渠道返回OAID
                    SPUtils.getInstance().setStringValue("OAID", "0");
                    setOaid(activity);
                    //更新OAID到底层
                    setOaid(0);
                } else if ("0".equals(oaid)) {
                    //渠道还没有返回OAID
                    setOaid(activity);
                    setOaid(2000);
                } else {
                    //缓存OAID生效
                    mImpl.mOaid = oaid;
                    AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }

                // FzDataInfo is initialized here with the activity. gameDataReport depends on this
                // having happened.
                registerOtherDataSend(activity);

                // Posted after the crash and ClsUtils init runnable, so on the UI thread
                // mImpl.loadSystemSuccess runs after those inits.
                activity.runOnUiThread(() -> mImpl.loadSystemSuccess(activity));
            }

            private void registerOtherDataSend(Activity activity) {
                FzDataInfo.getInstance().init(activity);
            }

            @Override
            public void InitSuccess(final InitInfo info) {
                Logger.i("JNI初始化成功，初始化结果：" + info.toString());
                // uiType is stored globally on the callback's thread, before the UI runnable saves
                // the InitInfo.
                GlobalConfig.uiType = info.getUiType();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInitInfo = info;
                        // The Handler is created inside a UI runnable so it binds to the main
                        // looper. The timeout is scheduled before applicationInit, so a channel
                        // that answers synchronously has already set hasInitChannel by the time
                        // the check runs.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!hasInitChannel) {
                                    PlayerInfo data = new PlayerInfo();
                                    data.setExtendAction("channel_init_timeout");
                                    data.setPhylum("1.6");
                                    report(EventType.CustomerAction, data);
                                }
                            }
                        }, 5 * 1000);

                        PlayerInfo data = new PlayerInfo();
                        data.setExtendAction("start_channel_init");
                        data.setPhylum("1.3");
                        data.setClassField("ok");
                        report(EventType.CustomerAction, data);
                        mImpl.applicationInit(activity);
                    }
                });
            }

            @Override
            public void InitFailed() {
                Logger.i("JNI初始化失败");
                // Reports start_channel_init with "fail" and tells the game directly. The channel
                // is never initialized, and mInitInfo stays unset.
                activity.runOnUiThread(() -> {
                    PlayerInfo data = new PlayerInfo();
                    data.setExtendAction("start_channel_init");
                    data.setPhylum("1.3");
                    data.setClassField("fail");
                    report(EventType.CustomerAction, data);
                    FastSdk.hlSystemListener.onInitFailed("JNI初始化失败");
                });
            }

            @Override
            public void LoadHotFix(final String msg) {
                // The hotfixException status is cleared and msg is stored under the trimmed SDK
                // version as the key. A version with surrounding spaces is trimmed before use, and
                // an empty version means msg is not stored.
                SPUtils.getInstance().setStatus("hotfixException", false);
                final String version = VersionUtils.getSdkVersion(activity).trim();
                if (!TextUtils.isEmpty(version)) {
                    SPUtils.getInstance().setStringValue(version, msg);
                }
            }

            @Override
            public void DoLoadingUI() {

            }
        });
        // Each user event is passed to the matching mImpl method on the UI thread.
        AccessConfigMgr.cfgInstance().Register(new CoreUserNotify() {
            @Override
            public void ChannelAuth(AccountType accountType) {
                activity.runOnUiThread(() -> mImpl.channelAuth(accountType));
            }

            @Override
            public void LoginSuccess(final UserInfo info) {
                Logger.i("register 登录成功:" + info.toString());
                activity.runOnUiThread(() -> {
                    // The account and sub-account screens are closed before mImpl handles the
                    // login, so the implementation does not start from a stale login screen.
                    closeLoginView();
                    mImpl.loginSuccess(info);
                });
            }

            @Override
            public void RefreshUser(final UserInfo info) {
                Logger.i("RefreshUser:" + info.toString());
                activity.runOnUiThread(() -> mImpl.refreshUser(info));
            }

            @Override
            public void LoginFailed() {
                Logger.i("登录失败");
                activity.runOnUiThread(() -> {
                    // The loading view is hidden before mImpl learns of the failure, so a spinner
                    // from the login attempt does not stay on screen.
                    LoadingManager.hide();
                    mImpl.loginFailed("登录失败");
                });
            }

            @Override
            public void Logout() {
                Logger.i("登出logout");
                activity.runOnUiThread(() -> mImpl.sdkLogoutSuccess());

            }

            @Override
            public void Binding(final AccountType accountType, final boolean success) {
                Logger.i("bindAccount");
                activity.runOnUiThread(() -> mImpl.binding(accountType, success));

            }
        });
        AccessConfigMgr.cfgInstance().Register(new CorePayNotify() {
            @Override
            public void CheckOk(final List<PayType> list, final PayInfo info) {
                Logger.i("checkOk:" + JSON.toJSONString(list));
                activity.runOnUiThread(() -> {
                    // Both checkOkStartPay overloads are called in turn, list-only first, so an
                    // implementation that overrides both gets two calls for one check.
                    mImpl.checkOkStartPay(list);
                    mImpl.checkOkStartPay(list, info);
                });
            }


            @Override
            public void AttachmentSuccess(final PayType payType, final OrderInfo order) {
                Logger.i("预订单成功回调:" + order.toString());
                activity.runOnUiThread(() -> mImpl.createOrderIdSuccess(payType, order));
            }

            @Override
            public void PaySuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Core payment results carry no text, so mImpl gets an empty message for
                        // both success and failure.
                        mImpl.paySuccess("");
                    }
                });
            }

            @Override
            public void PayFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImpl.payFailed("");
                    }
                });
            }

            @Override
            public void GoodsList(final List<GoodsItem> list) {
                activity.runOnUiThread(() -> {
                    // Each GoodsItem is copied into a GoodsInfo in the same order. An empty list
                    // from the core gives mImpl an empty list.
                    List<GoodsInfo> infos = new ArrayList<>();
                    for (GoodsItem item : list) {
                        GoodsInfo goods = new GoodsInfo();
                        goods.setItemPrice(item.getItemPrice());
                        goods.setItemId(item.getItemId());
                        goods.setItemName(item.getItemName());
                        goods.setShowTag(item.getShowTag());
                        goods.setItemCount(item.getItemCount());
                        goods.setCurrency(item.getCurrency());
                        infos.add(goods);
                    }
                    mImpl.queryGoodsInfo(infos);
                });
            }

            @Override
            public void OpenPay(String message) {

            }
        });
    }

    /**
     * Sub-account is finished before account inside one try. If the sub-account class is missing,
     * the account screen is not finished either, and only the exception is logged.
     */
    private void closeLoginView() {
        try {
            Logger.i("关闭登录和小号界面!");
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLSubAccountActivity"));
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
        } catch (ClassNotFoundException e) {
           Logger.i("非官网渠道:" + e.getMessage());
        }
    }


    @Override
    public void onResume(Activity activity) {
        // The flag is cleared on the calling thread as soon as the order finish is queued.
        // mImpl.onResume runs whether or not the flag was set.
        if (isRefresh) {
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    AccessPayMgr.payInstance().FinishChannelOrder();
                }
            });
            isRefresh = false;
        }
        mImpl.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mImpl.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mImpl.onWindowFocusChanged(hasFocus);
    }


    /**
     * Runs on the UI thread of mImpl's activity. Without a game account listener it only shows a
     * toast and returns, before the core is told of the login. Official builds start token auth in
     * the background. Other channels open channel auth in the core and call mImpl.login with
     * NO_VIEW, and the result comes back through accountListener.
     */
    @Override
    public void login() {
        Logger.i("login");
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FastSdk.hlAccountListener == null) {
                    ToastUtils.toast("请检查代码, 是否实例化账号回调接口!");
                    return;
                }
                AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);
                if (mImpl.isOfficial()) {
                    ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("start TokenAuth --- " + Thread.currentThread().getName());
                            // Runs on the cached pool so the token auth call does not block the UI
                            // thread.
                            AccessUserMgr.userInstance().TokenAuth(0L);
                        }
                    });
                } else {
                    AccessChannelMgr.channelInstance().StartChannelAuth();
                    mImpl.login(SdkViewFlag.NO_VIEW);
                }
            }
        });
    }

    @Override
    public void gameDataReport(String action, Map<String, Object> kvs) {
        // Depends on FzDataInfo having been initialized in LoadSystemSuccess, and passes mImpl's
        // activity along with the action and values.
        FzDataInfo.getInstance().sendData(mImpl.mActivity, action, kvs);
    }


    @Override
    public boolean checkPermission(final Activity activity, final String permission, boolean showRefusedTip) {
        // A null activity returns false without asking PermissionUtils, and only a log line
        // records it.
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity, permission, showRefusedTip);
    }

    @Override
    public void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        // Same null guard as checkPermission. Since there is no return value, a null activity
        // fails silently apart from the log.
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return;
        }
        PermissionUtils.checkPermissions(activity, permissions, showRefusedTip);
    }

    private void update(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    @Override
    public void queryGoodsInfo() {
        mImpl.queryGoodsInfo();
    }

    @Override
    public void setRpc(String rpcKey, String rpcValue) {
        // The key and value go to the core's ProxyRequest unchanged.
        AccessDynamicMgr.dynamicInstance().ProxyRequest(rpcKey, rpcValue);
    }

    @Override
    public void setProxy(int type, String pwd, String host, String port) {
        // A type of 0 configures an HTTP proxy and 1 opens a socket whose port is parsed
        // from port. A non-numeric port throws NumberFormatException, and any other type
        // is ignored.
        if (type == 0) {
            AccessDynamicMgr.dynamicInstance().ConfigProxy(pwd, host, port);
        } else if (type == 1) {
            AccessConfigMgr.cfgInstance().StartSocket(host, Integer.parseInt(port), pwd);
        }
    }

    @Override
    public void setOutputLevel() {
        // The level is fixed here and the caller cannot pass one in.
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener listener) {
        // The activity-based share overload is delegated unchanged to mImpl.
        mImpl.share(activity, shareType, shareParams, listener);
    }
    @Override
    public void getChannelInterface() {
    }


    @Override
    public void share(ShareType shareType, ShareType.ChildType childType, ShareParams params, HLShareListener listener) {
        // The overload without an activity passes the child type on to mImpl, which has to provide
        // its own context.
        mImpl.share(shareType,childType,params,listener);
    }
    @Override
    public void openAccountCenter(Activity activity) {
        // Account center and customer service screens are opened only by mImpl, with the activity
        // the caller passes in.
        mImpl.openAccountCenter(activity);
    }



    @Override
    public void openService(Activity activity) {
        mImpl.openService(activity);
    }

}
