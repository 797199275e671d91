package com.dalverix.platform.library;

import android.app.Application;
import android.content.Context;


import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The platform library's jobs through its managers, as the SDK calls them, over the core stand-in.
 * A plain Application keeps the app's own start-up out of this layer's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformCoreTest {

    private final Recorder core = new Recorder();

    /** As the app does: copy the shipped config into the external files folder, register, SetCfg. */
    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File resDir = context.getExternalFilesDir("");
        for (String name : new String[]{"access.config", "access_localization.ini"}) {
            try (InputStream in = context.getAssets().open(name)) {
                Files.copy(in, new File(resDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        AccessConfigMgr.cfgInstance().Register((CoreUINotify) core);
        AccessConfigMgr.cfgInstance().Register((CoreSystemNotify) core);
        AccessConfigMgr.cfgInstance().Register((CoreUserNotify) core);
        AccessConfigMgr.cfgInstance().Register((CorePayNotify) core);
        AccessConfigMgr.cfgInstance().SetCfg(context.getFilesDir().getAbsolutePath(), resDir.getAbsolutePath(), true);
    }

    @Test
    public void startUpAsksPolicyThenReadsShippedConfig() {
        assertEquals(Arrays.asList("LoadSystemSuccess", "PopDialog"), core.events);
        assertEquals(DialogService.POLICY_AUTH, core.dialog.getService());
        assertTrue(core.dialog.getMap().get("message").contains("《"));
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        assertEquals(1, core.initInfo.getGameId());
        assertEquals("official", core.initInfo.getChannel());

        AccessFetchMgr fetch = AccessFetchMgr.fetchInstance();
        assertEquals("placeholder.apps.googleusercontent.com", fetch.LocalConfigVal("googleClientId"));
        assertEquals(1, Integer.parseInt(fetch.LocalConfigVal("biChannelId")));
        assertEquals("OK", fetch.LocalizationDes("sure"));
        assertEquals("", fetch.LocalConfigVal("noSuchKey"));
    }

    @Test
    public void confirmedLoginReachesLoginSuccessWithTheStoredAccount() {
        AccessUserMgr users = AccessUserMgr.userInstance();
        users.TokenAuth(0L);
        assertEquals(SdkViewFlag.ACCOUNT_ID_LOGIN, core.view);

        users.DeviceLogin("");
        long guest = core.user.getUid();
        users.ChannelLogin(AccountType.GOOGLE, "g-1", "token");
        assertEquals(DialogService.CONFIRM_INTERACTION, core.dialog.getService());
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        long google = core.user.getUid();
        assertNotEquals(guest, google);
        assertEquals("g-1", core.user.getChannelUid());

        users.TokenAuth(0L);
        assertEquals(google, core.user.getUid());
        users.ChannelLogin(AccountType.GOOGLE, "g-1", "token2");
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        assertEquals(google, core.user.getUid());
        users.DeviceLogin("");
        assertEquals(guest, core.user.getUid());
    }

    @Test
    public void accountIdLoginNeedsTheAccountsCode() {
        AccessUserMgr users = AccessUserMgr.userInstance();
        users.DeviceLogin("");
        Map<String, String> idInfo = AccessFetchMgr.fetchInstance().AccountIdInfo();
        String code = idInfo.get("accountCode");
        String wrong = code.equals("000000") ? "000001" : "000000";

        core.events.clear();
        users.CodeIdLogin(idInfo.get("accountId"), wrong);
        assertEquals(Arrays.asList("PopViewToast", "LoginFailed"), core.events);
        assertEquals(AccessFetchMgr.fetchInstance().LocalizationDes("accountIdCodeError"), core.toast);

        users.Logout();
        users.CodeIdLogin(idInfo.get("accountId"), code);
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        assertEquals(idInfo.get("accountId"), String.valueOf(core.user.getUid()));
    }

    @Test
    public void checkPayGivesPayTypesThenStartPayChannelMakesAnOrder() {
        AccessUserMgr.userInstance().DeviceLogin("");
        PayInfo payInfo = new PayInfo();
        payInfo.setGoodsId("gem_60");
        payInfo.setPrice(99);
        payInfo.setCurrency("USD");
        AccessPayMgr.payInstance().CheckPay(payInfo);
        assertEquals(Arrays.asList(PayType.GooglePay, PayType.PAYPAL, PayType.XSOLLA), core.payTypes);
        assertEquals(payInfo, core.payInfo);

        AccessPayMgr.payInstance().StartPayChannel(PayType.PAYPAL);
        assertEquals(PayType.PAYPAL, core.payType);
        String orderId = core.order.getOrderId();
        assertFalse(orderId.isEmpty());
        assertTrue(core.order.getOptInfo().get("purchaseUrl").contains("orderId=" + orderId));

        AccessPayMgr.payInstance().FinishOptOrder(orderId);
        assertEquals("PaySuccess", core.events.get(core.events.size() - 1));
        AccessPayMgr.payInstance().FetchGoods(com.dalverix.platform.library.model.GoodsType.Wallet);
        assertEquals("99", core.goods.get(0).getItemPrice());
    }

    @Test
    public void sendDataReachesTheListenerOfEachAdType() {
        List<NotifyData> access = new ArrayList<>();
        List<Map<String, String>> af = new ArrayList<>();
        AccessDataMgr data = AccessDataMgr.dataInstance();
        data.Register(AdType.Access, access::add);
        data.Register(AdType.AF, new MapListener(af));

        Map<DataFlag, String> event = new EnumMap<>(DataFlag.class);
        event.put(DataFlag.ROLE_ID, "r-1");
        event.put(DataFlag.VIP, "");
        event.put(DataFlag.EXTRA, "{\"udid\":\"u-1\"}");
        data.SendData(DataType.CreateRole, event);

        assertEquals(1, access.size());
        assertEquals(DataType.CreateRole, access.get(0).getAction());
        assertEquals("r-1", access.get(0).getRoleId());
        assertEquals("u-1", access.get(0).getGameData().get("udid"));
        assertEquals(1, af.size());
        assertEquals("create_role", af.get(0).get("ACTION"));
        assertFalse(af.get(0).containsKey("vip"));
    }

    private static class MapListener implements CoreDataNotify {
        private final List<Map<String, String>> maps;

        MapListener(List<Map<String, String>> maps) {
            this.maps = maps;
        }

        @Override
        public void ReportData(NotifyData data) {
        }

        @Override
        public void ReportData(Map<String, String> data) {
            maps.add(data);
        }
    }

    private static class Recorder implements CoreUINotify, CoreSystemNotify, CoreUserNotify, CorePayNotify {
        final List<String> events = new ArrayList<>();
        Dialog dialog;
        InitInfo initInfo;
        SdkViewFlag view;
        String toast;
        UserInfo user;
        List<PayType> payTypes;
        PayInfo payInfo;
        PayType payType;
        OrderInfo order;
        List<GoodsItem> goods;

        @Override public void ShowSDKView(SdkViewFlag flag) { events.add("ShowSDKView"); view = flag; }
        @Override public void CloseCurrentView() { events.add("CloseCurrentView"); }
        @Override public void PopAloneToast(String message) { events.add("PopAloneToast"); }
        @Override public void PopViewToast(String message) { events.add("PopViewToast"); toast = message; }
        @Override public void PopDialog(Dialog d) { events.add("PopDialog"); dialog = d; }
        @Override public void ShowLoading(String message) { events.add("ShowLoading"); }
        @Override public void HideLoading() { events.add("HideLoading"); }
        @Override public void LoadSystemSuccess() { events.add("LoadSystemSuccess"); }
        @Override public void InitSuccess(InitInfo info) { events.add("InitSuccess"); initInfo = info; }
        @Override public void InitFailed() { events.add("InitFailed"); }
        @Override public void DoLoadingUI() { events.add("DoLoadingUI"); }
        @Override public void LoadHotFix(String path) { events.add("LoadHotFix"); }
        @Override public void ChannelAuth(AccountType accountType) { events.add("ChannelAuth"); }
        @Override public void LoginSuccess(UserInfo info) { events.add("LoginSuccess"); user = info; }
        @Override public void RefreshUser(UserInfo info) { events.add("RefreshUser"); }
        @Override public void LoginFailed() { events.add("LoginFailed"); }
        @Override public void Logout() { events.add("Logout"); }
        @Override public void Binding(AccountType accountType, boolean success) { events.add("Binding"); }
        @Override public void CheckOk(List<PayType> list, PayInfo info) { events.add("CheckOk"); payTypes = list; payInfo = info; }
        @Override public void AttachmentSuccess(PayType type, OrderInfo orderInfo) { events.add("AttachmentSuccess"); payType = type; order = orderInfo; }
        @Override public void PaySuccess() { events.add("PaySuccess"); }
        @Override public void PayFailed() { events.add("PayFailed"); }
        @Override public void OpenPay(String message) { events.add("OpenPay"); }
        @Override public void GoodsList(List<GoodsItem> list) { events.add("GoodsList"); goods = list; }
    }
}
