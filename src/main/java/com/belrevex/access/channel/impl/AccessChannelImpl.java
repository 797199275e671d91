/*
 * Connects the channel hooks of AbstractChannelInterfaceImpl to a set of optional services and
 * helper singletons. loadSystemSuccess looks up each service in GlobalRegister and initialises the
 * ones that are configured. It also registers CoreDataNotify callbacks, so game data events
 * passing through AccessDataMgr are forwarded as analytics events and as support user info. Login,
 * binding, payment, sharing and lifecycle callbacks from the base class are then routed to
 * PayUtil, PayUtils, FbShareUtil, SystemShareUtil and GgPgsLogin. Values gathered along the way
 * (install channel data, uid, udid, the pending PayParams) live in fields that later callbacks
 * read, so pay must run before createOrderIdSuccess.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.test.espresso.core.internal.deps.guava.base.Strings;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.channel.impl.assist.PayUtil;
import com.belrevex.access.channel.impl.util.FilePathUtil;
import com.belrevex.access.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.oversea.GlobalCfg;
import com.belrevex.oversea.activity.SwitchAccountActivity;
import com.belrevex.oversea.activity.UserWebViewActivity;
import com.belrevex.oversea.api.IAihelp;
import com.belrevex.oversea.api.IAppsflyer;
import com.belrevex.oversea.api.IFacebooklinks;
import com.belrevex.oversea.api.IFirebase;
import com.belrevex.oversea.api.IOpenInstall;
import com.belrevex.oversea.global.GlobalData;
import com.belrevex.oversea.global.GlobalRegister;
import com.belrevex.oversea.global.GlobalType;
import com.belrevex.oversea.listener.BindListener;
import com.belrevex.oversea.listener.NotifyBindAccountListener;
import com.belrevex.oversea.listener.NotifyBindListener;
import com.belrevex.oversea.listener.ShareListener;
import com.belrevex.oversea.login.pgs.GgPgsLogin;
import com.belrevex.oversea.model.BindAccountType;
import com.belrevex.oversea.model.PayUtils;
import com.belrevex.oversea.share.FbShareUtil;
import com.belrevex.oversea.share.SystemShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccessChannelImpl extends AbstractChannelInterfaceImpl {
    /**
     * These three are set only when the matching implementation is found in GlobalRegister (and,
     * for iAihelp, when it is configured); otherwise they stay null, so later uses check them or
     * run only after they are assigned.
     */
    private IOpenInstall iOpenInstall;
    private IAppsflyer iAppsflyer;
    private IAihelp iAihelp;


    /**
     * Channel code and app data from the IOpenInstall listener; both stay null until that callback
     * fires and are copied into the user's open option info on login.
     */
    private String mChannel;
    private String mAppData;
    /**
     * Uid as a string, set in loginSuccess; openService treats an empty value as not logged in.
     */
    private String mUserId;
    /**
     * Filled from open_app events, or generated once by openService when support is opened before
     * any udid has arrived.
     */
    private String mUdid;
    /**
     * True only when the AuthType list contains "pgs"; isOfficial then starts a GgPgsLogin login
     * instead of returning true.
     */
    private boolean mPgsStatus = false;

    /**
     * Request code that links the permission request in initNotifications to the check in
     * onRequestPermissionsResult.
     */
    private final int NOTIFICATION_PERMISSION_CODE = 11001;

    private final String ACCESS_TAG = "acess---";
    private final String FIREBASE_TAG = "firebase---";
    private final String APPSFLYER_TAG = "appsflyer---";

    /**
     * PayParams from the last accepted pay call; createOrderIdSuccess reads its item id for the
     * GooglePay path.
     */
    private PayParams mPayInfo;


    @Override
    protected void loadSystemSuccess(Activity activity) {
        // Each init step looks up its own service and returns early when unconfigured, so one
        // missing service does not stop the others; initData runs last and registers the
        // AdType.Access callback.
        initAppsflyer(activity);

        initFirebase(activity);

        initFacebookLinks(activity);

        initOpenInstall(activity);

        initAihelp(activity);

        initData(activity);
    }

    /**
     * Registers the general Access data callback, which keeps mUdid current and feeds role events
     * to iAihelp as user info.
     */
    private void initData(Activity activity) {
        //数据统计总入口
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData notifyData) {
                Logger.data(ACCESS_TAG, "ReportData Access:" + JSON.toJSONString(notifyData));
                String extendAction = notifyData.getExtendAction();
                Map<String, String> map = notifyData.getGameData();
                if ("open_app".equals(extendAction)) {
                    Logger.i("open_app:" + JSON.toJSONString(notifyData));
                    mUdid = map.get("udid");
                    GlobalData.getInstance().putGeneral(GlobalType.BELREVEX_ACCESS_UDID, mUdid);
                }
                // Events that carry no extendAction have their whole game data map passed to
                // iAihelp, with false as the second argument.
                if (TextUtils.isEmpty(extendAction) && iAihelp != null) {
                    iAihelp.updateUserInfo(map, false);
                }
            }

            @Override
            public void ReportData(Map<String, String> map) {
                // Map events may name their action under either key; "extendAction" wins and
                // "ACTION" is only the fallback, e.g. {ACTION=level_up} still reaches iAihelp.
                String extendAction = map.get("extendAction");
                if (TextUtils.isEmpty(extendAction)) {
                    extendAction = map.get("ACTION");
                }
                if ("open_app".equals(extendAction)) {
                    Logger.i("open_app:" + JSON.toJSONString(map));
                    mUdid = map.get("udid");
                }

                //aihelp上报
                if ("create_role".equals(extendAction) ||
                        "enter_server".equals(extendAction) ||
                        "level_up".equals(extendAction)) {
                    if (iAihelp != null) {
                        iAihelp.updateUserInfo(map, false);
                    }
                }
            }
        });
    }

    /**
     * Skips initialisation only when all three config values are empty; if any one is set, init
     * runs with the others as read, e.g. an app id with no domain still calls iAihelp.init.
     */
    private void initAihelp(Activity activity) {
        String aihelpAppId = AccessFetchMgr.fetchInstance().LocalConfigVal("aihelpAppId");
        String aihelpAppKey = AccessFetchMgr.fetchInstance().LocalConfigVal("aihelpAppKey");
        String aihelpDomain = AccessFetchMgr.fetchInstance().LocalConfigVal("aihelpDomain");
        if (TextUtils.isEmpty(aihelpAppId) && TextUtils.isEmpty(aihelpAppKey) && TextUtils.isEmpty(aihelpDomain)) {
            Logger.i("aihelp 参数未配置!");
            return;
        }

        // findSubscribe returns Object; the instanceof check also rejects null, leaving iAihelp
        // null when nothing is registered.
        Object aihelpObject = GlobalRegister.getInstance().findSubscribe(IAihelp.class);
        if (aihelpObject instanceof IAihelp) {
            iAihelp = (IAihelp) aihelpObject;
            iAihelp.init(activity, aihelpAppId, aihelpAppKey, aihelpDomain);
        }
    }

    /**
     * Requires the openInstallKey config value; the listener may fire after this method returns,
     * and onNewIntent later overwrites the same two fields.
     */
    private void initOpenInstall(final Activity activity) {
        String openInstallKey = AccessFetchMgr.fetchInstance().LocalConfigVal("openInstallKey");
        if (TextUtils.isEmpty(openInstallKey)) {
            Logger.i("openInstallKey is null");
            return;
        }
        Object iOpenInstallObject = GlobalRegister.getInstance().findSubscribe(IOpenInstall.class);
        if (iOpenInstallObject instanceof IOpenInstall) {
            iOpenInstall = (IOpenInstall) iOpenInstallObject;
            // The callback's values are only stored here and are read later in loginSuccess.
            iOpenInstall.register(activity, new IOpenInstall.OpenListener() {
                @Override
                public void callback(String appData, String channelCode) {
                    Logger.i("openInstall data:" + appData + ",channel:" + channelCode);
                    mChannel = channelCode;
                    mAppData = appData;
                }
            });
        }
    }

    /**
     * Registers for deep links only when an IFacebooklinks implementation is registered; each
     * callback's data string is handed to hlDeepLinkListener.deepLinkSuccess.
     */
    private void initFacebookLinks(Activity activity) {
        Object facebookLinksObject = GlobalRegister.getInstance().findSubscribe(IFacebooklinks.class);
        if (facebookLinksObject instanceof IFacebooklinks) {
            IFacebooklinks iLinks = (IFacebooklinks) facebookLinksObject;
            iLinks.registerLinks(activity, new IFacebooklinks.DeepLinksListener() {
                @Override
                public void callback(int status, String data) {
                    Logger.i("callback facebookLinks:" + data);
                    hlDeepLinkListener.deepLinkSuccess(data);
                }
            });
        }
    }

    @Override
    protected void applicationInit(Activity activity) {
        // initFinish is signalled first; the auth type check that follows only decides whether
        // GgPgsLogin is initialised.
        initFinish();

        List<String> list = AccessFetchMgr.fetchInstance().AuthType();
        Logger.i("AuthType:" + JSON.toJSONString(list));
        // A null or empty AuthType list leaves mPgsStatus false, so isOfficial returns true and
        // GgPgsLogin is never initialised.
        if (list != null && !list.isEmpty()) {
            mPgsStatus = list.contains("pgs");
            if (mPgsStatus) {
                GgPgsLogin.INSTANCE.init(mActivity);
            }
        }
    }


    @Override
    protected void login(SdkViewFlag sdkViewFlag) {
        Logger.i("sdkViewFlag:" + sdkViewFlag);
        // Only ACCOUNT_ID_LOGIN opens SwitchAccountActivity; any other flag is only logged here.
        if (sdkViewFlag == SdkViewFlag.ACCOUNT_ID_LOGIN) {
            Intent intent = new Intent(mActivity, SwitchAccountActivity.class);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected LoginResult loginSuccess(UserInfo userInfo) {
        // The uid is stored both locally and in GlobalData under BELREVEX_ACCESS_UID.
        mUserId = String.valueOf(userInfo.getUid());
        GlobalData.getInstance().putGeneral(GlobalType.BELREVEX_ACCESS_UID, mUserId);

        Map<String, String> openOptInfo = userInfo.getOpenOptInfo();
        // A null option map is replaced with a new one so the install keys can always be added.
        if (openOptInfo == null) {
            openOptInfo = new HashMap<>();
        }

        // Both keys are put even when the OpenInstall callback has not fired yet, in which case
        // their values are null.
        openOptInfo.put("openInstall_channelCode", mChannel);
        openOptInfo.put("openInstall_appData", mAppData);

        userInfo.setOpenOptInfo(openOptInfo);

        // Fetching wallet goods runs on the cached thread pool, so loginSuccess returns the base
        // result without waiting for it.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("fetchGoods");
                AccessPayMgr.payInstance().FetchGoods(GoodsType.Wallet);
            }
        });
        return super.loginSuccess(userInfo);
    }

    //accountType 平台类型
    @Override
    public void channelAuth(AccountType accountType) {
        Logger.i("accountType:" + accountType.toString());

        // The bind notification goes out only when the listener registered for BIND_ACCOUNT_ID is
        // a NotifyBindAccountListener; the AccountType's numeric type is mapped to BindAccountType
        // through its companion lookup.
        BindListener bindListener = GlobalCfg.INSTANCE.getListener(GlobalCfg.ActionType.BIND_ACCOUNT_ID);
        if (bindListener instanceof NotifyBindAccountListener) {
            BindAccountType bindAccountType = BindAccountType.Companion.getAccountType(accountType.getType());
            ((NotifyBindAccountListener) bindListener).onNotifyBindAccount(bindAccountType);
        }

    }


    /**
     * 账号绑定回调
     *
     * @param accountType      平台类型
     * @param isBindingSuccess 是否授权成功
     */
    @Override
    public void binding(AccountType accountType, boolean isBindingSuccess) {
        Logger.i("accountType:" + accountType + ", isBindingSuccess:" + isBindingSuccess);
        String description = AccessFetchMgr.fetchInstance().BindingDescription();
        // The description is fetched in both cases, but only a successful binding reaches a
        // NotifyBindListener; a failure is only logged.
        if (isBindingSuccess) {
            BindListener bindListener = GlobalCfg.INSTANCE.getListener(GlobalCfg.ActionType.BIND);
            if (bindListener instanceof NotifyBindListener) {
                ((NotifyBindListener) bindListener).onBindSucc(description);
            }
        }

    }

    @Override
    public void queryGoodsInfo(List<GoodsInfo> goodsInfoList) {
        // Both overloads delegate to PayUtil and pass the stored mActivity.
        PayUtil.getInstance().queryGoodsInfo(mActivity, goodsInfoList);
    }

    @Override
    public void queryGoodsInfo() {
        PayUtil.getInstance().queryGoodsInfo(mActivity);
    }

    @Override
    protected void pay(PayParams payParams) {
        Logger.i("channel pay:" + JSON.toJSONString(payParams));
        String itemId = payParams.getItemId();

        // An itemId that is null or empty fails at once through hlPaymentListener, and super.pay
        // is not called.
        if (!Strings.isNullOrEmpty(itemId)) {
            List<GoodsInfo> list = PayUtil.getInstance().mGoogleListInfo;
            if (list != null && !list.isEmpty()) {
                // Amount, currency and name come from the first cached goods entry whose id
                // matches; with no list or no match, the params pass on unchanged.
                for (GoodsInfo item : list) {
                    if (item.getItemId().equals(itemId)) {
                        // The cached price string is parsed as a whole number, e.g. "499" becomes
                        // amount 499.
                        payParams.setAmount(Integer.parseInt(item.getItemPrice()));
                        payParams.setCurrency(item.getCurrency());
                        payParams.setItemName(item.getItemName());
                        break;
                    }
                }
            }

            // Stored before super.pay so createOrderIdSuccess can read the item id once the order
            // is created.
            mPayInfo = payParams;
            Logger.i("channel pay convert:" + JSON.toJSONString(payParams));
            super.pay(payParams);
        } else {
            hlPaymentListener.onPayFailed("PayParams ItemId is empty!");
        }

    }

    @Override
    public void checkOkStartPay(List<PayType> list) {
        // The base handling runs first; then PayUtils shows a chooser built from the offered pay
        // types.
        super.checkOkStartPay(list);

        Logger.i("checkOkStartPay pay:" + JSON.toJSONString(list));

        PayUtils.INSTANCE.checkPayChannel(mActivity, "Please select your payment method", list);

    }

    @Override
    public void createOrderIdSuccess(PayType payType, OrderInfo orderInfo) {
        super.createOrderIdSuccess(payType, orderInfo);
        Logger.i("payType:" + payType.getType() + ",orderInfo:" + orderInfo.getOrderId() + ",opt:" + JSON.toJSONString(orderInfo));

        // GooglePay starts a purchase from the item id saved in pay, the uid and the new order id;
        // every other type passes the order's option map to startCustom.
        if (payType == PayType.GooglePay) {
            PayUtils.INSTANCE.startPay(mActivity, payType.name(), mPayInfo.getItemId(), mUserId, orderInfo.getOrderId());
        } else {
            Map<String, String> opt = orderInfo.getOptInfo();
            PayUtils.INSTANCE.startCustom(mActivity, payType, opt);
        }
    }

    @Override
    protected void logout() {
        //通知渠道登出
        ToastUtils.showToast("This channel Logout interface function is not enabled.", Toast.LENGTH_SHORT);
    }

    @Override
    protected void sdkLogoutSuccess() {
        //渠道登出成功回调
        hlAccountListener.onLogout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);

        // Results are forwarded to FbShareUtil only when an Intent is present.
        if (data != null) {
            FbShareUtil.Companion.getInstance(mActivity).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isOfficial() {
        // With mPgsStatus set, a GgPgsLogin login is started with the googleClientId config value
        // and false is returned; otherwise true.
        if (mPgsStatus) {
            String googleClientId = AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId");
            GgPgsLogin.INSTANCE.login(mActivity, googleClientId);
            return false;
        }
        return true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored after the base handling.
        if (intent == null) {
            return;
        }


        // Passes the new intent to IOpenInstall so fresh channel data replaces the stored fields.
        if (iOpenInstall != null) {
            iOpenInstall.onNewIntent(intent, new IOpenInstall.OpenListener() {
                @Override
                public void callback(String appData, String channelCode) {
                    Logger.i("onNewIntent openInstall data:" + appData + ",channel:" + channelCode);
                    mChannel = channelCode;
                    mAppData = appData;
                }
            });
        }
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the notification request is handled, and only the first grant result is checked;
        // the outcome is logged and nothing else changes.
        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            // 请求被中断时 grantResults 可能为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.i("用户授权成功:" + Arrays.toString(permissions));
            } else {
                Logger.i("用户拒绝该权限:" + Arrays.toString(permissions));
            }
        }
    }

    @Override
    protected void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams, HLShareListener innerListener) {
        // The base share runs first; then the share is dispatched by type and child type, and
        // combinations not matched below do nothing more.
        super.share(shareType, childType, shareParams, innerListener);
        if (shareType.getType() == ShareType.FACEBOOK.getType()) {

            // Adapts FbShareUtil results to innerListener; a cancel is reported as a failure with
            // the message "onCancel".
            ShareListener listener = new ShareListener() {
                @Override
                public void onFailed(String msg) {
                    innerListener.onShareFailed(msg);
                }

                @Override
                public void onCancel() {
                    innerListener.onShareFailed("onCancel");
                }

                @Override
                public void onSuccess() {
                    innerListener.onShareSuccess();
                }
            };

            if (childType.getChildType() == ShareType.ChildType.FACEBOOK_LINK.getChildType()) {
                // A link share passes the title and URL, with an empty string as the third
                // argument.
                FbShareUtil.Companion.getInstance(mActivity)
                        .shareLink(shareParams.getTitle(), shareParams.getShareUrl(), "",
                                listener);

            } else if (childType.getChildType() == ShareType.ChildType.FACEBOOK_IMG.getChildType()) {

                String picPath = shareParams.getPicPath();
                String title = shareParams.getTitle();

                // An image share needs both a title and a path; either one empty fails without
                // touching FbShareUtil.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(picPath)) {
                    innerListener.onShareFailed("picPath or title is empty!");
                    return;
                }

                if (picPath.startsWith("content://")) {
                    Uri uri = Uri.parse(picPath);
                    picPath = FilePathUtil.getRealPathFromUri(mActivity, uri);
                }

                // BitmapFactory.decodeFile returns null when the path cannot be decoded; the
                // result is added to the list as it is.
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                List<Bitmap> imgList = new ArrayList<>();
                imgList.add(bitmap);

                FbShareUtil.Companion.getInstance(mActivity).shareImage(title, imgList, listener);
            } else if (childType.getChildType() == ShareType.ChildType.FACEBOOK_VIDEO.getChildType()) {


                String title = shareParams.getTitle();
                String videoPath = shareParams.getPicPath();
                String videoDescription = shareParams.getContent();


                // Only the video path is required; a missing title or description becomes an empty
                // string, and the title is passed twice to shareVideo.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                if (TextUtils.isEmpty(videoDescription)) {
                    videoDescription = "";
                }
                if (TextUtils.isEmpty(videoPath)) {
                    innerListener.onShareFailed("video path is empty!");
                    return;
                }


                if (videoPath.startsWith("content://")) {
                    Uri uri = Uri.parse(videoPath);
                    videoPath = FilePathUtil.getRealPathFromUri(mActivity, uri);
                }

                FbShareUtil.Companion.getInstance(mActivity)
                        .shareVideo(videoPath, videoDescription, title, title,
                                listener);
            }


        } else if (shareType.getType() == ShareType.SYSTEM.getType()) {
            if (childType.getChildType() == ShareType.ChildType.SYSTEM_TEXT.getChildType()) {
                String title = shareParams.getTitle();
                String content = shareParams.getContent();
                // A text share needs both title and content, and fails otherwise.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    innerListener.onShareFailed("title or content is empty!");
                    return;
                }

                SystemShareUtil.INSTANCE.shareText(mActivity, title, content);
            } else if (childType.getChildType() == ShareType.ChildType.SYSTEM_IMG.getChildType() || childType.getChildType() == ShareType.ChildType.SYSTEM_FILE.getChildType()) {
                String imagePath = shareParams.getPicPath();
                String content = shareParams.getTitle();
                if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(content)) {
                    innerListener.onShareFailed("picPath or title is empty!");
                    return;
                }

                if (imagePath.startsWith("content://")) {
                    Uri uri = Uri.parse(imagePath);
                    imagePath = FilePathUtil.getRealPathFromUri(mActivity, uri);
                }
                // Checked again after URI resolution, so an empty resolved path fails before a
                // File is built.
                if (TextUtils.isEmpty(imagePath)) {
                    innerListener.onShareFailed("image path is empty!");
                    return;
                }

                Logger.i("imagePath:" + imagePath);
                File file = new File(imagePath);
                // The authority must match a FileProvider declared by the app; getUriForFile
                // throws IllegalArgumentException when no provider or path configuration matches
                // the file.
                String authority = mActivity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(mActivity, authority, file);

                SystemShareUtil.INSTANCE.sharePhoto(mActivity, content, uri);
            }
        }
    }

    private void initAppsflyer(Activity activity) {
        // Only the afDevKey config value can be missing; the host is fixed in code.
        String devKey = AccessFetchMgr.fetchInstance().LocalConfigVal("afDevKey");
        String host = "appsflyer-cn.com";

        if (TextUtils.isEmpty(devKey) || TextUtils.isEmpty(host)) {
            Logger.i("AppsflyerDevKey or host is empty!");
            return;
        }

        // An unset mOaid is replaced with an empty string before it is passed to init.
        if (TextUtils.isEmpty(mOaid)) {
            mOaid = "";
        }

        Object afObject = GlobalRegister.getInstance().findSubscribe(IAppsflyer.class);

        if (afObject instanceof IAppsflyer) {
            iAppsflyer = (IAppsflyer) afObject;
            iAppsflyer.init(activity, devKey,
                    host, mOaid, false);

            // The uid is read right after init and reported to AccessDynamicMgr only when
            // non-empty.
            String afId = iAppsflyer.getAppsFlyerUid(activity);

            Logger.i("appsflyerId:" + afId);

            if (!TextUtils.isEmpty(afId)) {
                AccessDynamicMgr.dynamicInstance().UpdateAdData(ReportAdType.APPSFLYER_ID, afId);
            }

            // One map serves every event and is cleared at the start of each callback, so no
            // values carry over between events.
            final Map eventValues = new HashMap();
            AccessDataMgr.dataInstance().Register(AdType.AF, new CoreDataNotify() {
                @Override
                public void ReportData(NotifyData notifyData) {
                    Logger.data(APPSFLYER_TAG, "warning! notifyData af data:" + JSON.toJSONString(notifyData));
                }

                @Override
                public void ReportData(Map<String, String> gameData) {
                    Logger.data(APPSFLYER_TAG, "game send af data:" + JSON.toJSONString(gameData));

                    eventValues.clear();

                    String extendAction = gameData.get("extendAction");
                    if (TextUtils.isEmpty(extendAction)) {
                        extendAction = gameData.get("ACTION");
                    }
                    // A payment event is renamed af_purchase, with af_success, af_revenue,
                    // af_order_id and af_currency added; e.g. payState "success" and price "1299"
                    // give af_success true and af_revenue 12.99, and a missing price gives 0.0.
                    if ("payment".equals(extendAction)) {

                        String afEventName = "af_purchase";
                        String payState = gameData.get("payState");
                        if ("success".equals(payState)) {
                            eventValues.put("af_success", true);
                        } else {
                            eventValues.put("af_success", false);
                        }

                        String priceStr = gameData.get("price");
                        Double price;
                        if (TextUtils.isEmpty(priceStr)) {
                            price = 0.0D;
                        } else {
                            price = Double.parseDouble(priceStr) / 100;
                        }
                        //充值金额
                        eventValues.put("af_revenue", price);
                        //订单ID
                        String orderId = gameData.get("orderId");
                        eventValues.put("af_order_id", orderId);
                        //币种
                        String currency = gameData.get("currency");
                        eventValues.put("af_currency", currency);
                        extendAction = afEventName;
                    }

                    // An event with no action name is logged as custom_action.
                    if (TextUtils.isEmpty(extendAction)) {
                        extendAction = "custom_action";
                    }

                    // Game data is added after the af_ keys, so a game key with the same name
                    // replaces the computed value.
                    eventValues.putAll(gameData);
                    iAppsflyer.logEvent(activity, extendAction, eventValues);

                    // create_role is logged twice: under its own name and again as REGISTER with
                    // the same values.
                    if ("create_role".equals(extendAction)) {
                        iAppsflyer.logEvent(activity, "REGISTER", eventValues);
                    }

                }
            });

        }
    }

    /**
     * Runs only when an IFirebase implementation is registered. It requests notification
     * permission and reads the advertising id, then registers the FireBase data callback.
     */
    private void initFirebase(Activity activity) {
        Object firebaseObject = GlobalRegister.getInstance().findSubscribe(IFirebase.class);
        if (firebaseObject instanceof IFirebase) {
            final IFirebase iFirebase = (IFirebase) firebaseObject;
            // An exception from the permission request or from submitting the task is printed, and
            // the callback below is still registered.
            try {
                initNotifications(activity);
                // The advertising id is read on the cached thread pool and sent to
                // AccessDynamicMgr only when non-empty.
                ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        String gadid = iFirebase.getGoogleAdid(activity);
                        Logger.i("google adid:" + gadid);
                        if (!TextUtils.isEmpty(gadid)) {
                            AccessDynamicMgr.dynamicInstance().UpdateAdData(ReportAdType.GOOGLE_AID, gadid);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccessDataMgr.dataInstance().Register(AdType.FireBase, new CoreDataNotify() {
                @Override
                public void ReportData(NotifyData notifyData) {
                    Logger.data(FIREBASE_TAG, "notifyData firebase data:" + JSON.toJSONString(notifyData));
                    String extendAction = notifyData.getExtendAction();
                    Map<String, String> map = notifyData.getGameData();
                    if ("open_app".equals(extendAction)) {
                        //做udid的存储
                        mUdid = map.get("udid");
                    }

                    // On login the uid from the event data becomes the user id, when present.
                    if ("login".equals(extendAction)) {
                        String uid = map.get("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            iFirebase.setUsrId(uid);
                        }
                    }

                    // With no extendAction, the name comes from the DataType: CreateRole,
                    // EnterServer and LevelUp map to create_role, enter_server and level_up; other
                    // types keep the empty name.
                    if (TextUtils.isEmpty(extendAction)) {
                        DataType action = notifyData.getAction();
                        if (action == DataType.CreateRole) {
                            extendAction = "create_role";
                        } else if (action == DataType.EnterServer) {
                            extendAction = "enter_server";
                        } else if (action == DataType.LevelUp) {
                            extendAction = "level_up";
                        }
                    }

                    iFirebase.logEvent(extendAction, map);

                }

                @Override
                public void ReportData(Map<String, String> map) {
                    Logger.data(FIREBASE_TAG, "map notifyData firebase data:" + JSON.toJSONString(map));
                    // The map form uses "extendAction" with "ACTION" as the fallback and has no
                    // DataType mapping, so the value read is logged as it is.
                    String action = map.get("extendAction");
                    if (TextUtils.isEmpty(action)) {
                        action = map.get("ACTION");
                    }

                    if ("login".equals(action)) {
                        String uid = map.get("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            iFirebase.setUsrId(uid);
                        }
                    }

                    iFirebase.logEvent(action, map);
                }
            });
        }
    }

    private void initNotifications(Activity activity) {
        // The POST_NOTIFICATIONS runtime permission exists only from API 33; below that nothing is
        // requested. A request's result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity,
                    android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                Logger.i("FCM SDK (and your app) can post notifications.");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_CODE);
            }
        }
    }


    @Override
    public void openAccountCenter(Activity activity) {

        // The user center URL comes from the server dynamic value userCenterUrl and is opened with
        // mActivity, not the passed activity.
        String centerUrl = AccessFetchMgr.fetchInstance().ServerDynamicVal("userCenterUrl");
        UserWebViewActivity.Companion.startUserCenter(mActivity, centerUrl);

    }

    @Override
    public void openService(Activity activity) {
        Logger.i("userId:" + mUserId + ",mUdid:" + mUdid);
        // A logged-in user is identified by mUserId; otherwise the udid is used. When iAihelp is
        // null, nothing is shown.
        if (TextUtils.isEmpty(mUserId)) {
            if (iAihelp != null) {
                if (TextUtils.isEmpty(mUdid)) {
                    // The generated id is "UUid_" followed by a random UUID without dashes, 32 hex
                    // characters; it stays in mUdid, so repeat calls reuse it until an open_app
                    // event replaces it.
                    mUdid = "UUid_" + UUID.randomUUID().toString().replace("-", "");
                }
                iAihelp.showAihelp(mUdid);
            }
        } else {
            if (iAihelp != null) {
                iAihelp.showAihelp(mUserId);
            }
        }
    }

    @Override
    protected void onBackPressed() {
        //标准化包 游戏自己定义
        hlSystemListener.onCustomExit();
    }

    @Override
    protected void exit() {
        // Exit is left to the game through onCustomExit, as with the back key.
        hlSystemListener.onCustomExit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GgPgsLogin is told to clean up whether or not mPgsStatus was set.
        GgPgsLogin.INSTANCE.onDestroy();
    }
}
