/*
 * Defines the channel operations the game calls through the proxy that
 * AbstractChannelInterfaceImpl.getCurrentSingleton returns. These cover configuration,
 * permissions, lifecycle forwarding, login and logout, payment, goods query, data reports and
 * sharing. Both share methods have empty default bodies, so an implementation may leave them out.
 * The remaining methods have no default and must all be implemented.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;

import java.util.Map;

/**
 * Implementations receive the game Activity's lifecycle and input events, so a call such as
 * onCreate is expected before the account and payment methods.
 */
public interface ChannelInterface {

    /**
     * Requests the listed permissions; showRefusedTip shows the settings hint for one refused
     * before.
     */
    void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip);

    /**
     * Reports whether a single permission is granted; showRefusedTip has the same meaning as in
     * checkPermissions.
     */
    boolean checkPermission(Activity activity, String permission, boolean showRefusedTip);

    /**
     * Takes one key and one value per call; how they are used is left to the implementation.
     */
    void setRpc(String rpcKey, String rpcValue);

    /**
     * 读取配置中的全局参数
     */
    void copyCfg(boolean copyAccessConfig, boolean copyAccessIni);

    /**
     * 输出级别
     */
    void setOutputLevel();

    /**
     * 代理
     */
    void setProxy(int type, String pwd, String host, String port);

    /**
     * 生命周期回调
     */
    void onCreate(Activity newActivity);

    /**
     * 权限申请结果回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);


    /**
     * 获取渠道接口
     */
    void getChannelInterface();

    /**
     * 登录
     */
    void login();

    /**
     * Like login, it takes no Activity, so an implementation must rely on state it already holds.
     */
    void logout();

    /**
     * 打开账号中心
     */
    void openAccountCenter(Activity activity);

    /**
     * 打开客服
     */
    void openService(Activity activity);

    /**
     * 可填空
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 通过该接口来重定向资源文件
     */
    Resources getResources(Resources resources);

    /**
     * 可填空
     */
    void onResume(Activity activity);

    /**
     * 可填空
     */
    void onPause(Activity activity);

    /**
     * 可填空
     */
    void onStop(Activity activity);

    /**
     * 可填空
     */
    void onDestroy(Activity activity);

    /**
     * 可填空
     */
    void onRestart(Activity activity);

    /**
     * 可填空
     */
    void onStart(Activity activity);

    /**
     * 可填空
     */
    void onNewIntent(Intent data);

    /**
     * 可填空
     */
    void onWindowFocusChanged(boolean hasFocus);

    /**
     * 可填空
     */
    void onSaveInstanceState(Bundle instance);

    /**
     * 可填空
     */
    void onRestoreInstanceState(Bundle instance);

    /**
     * 可填空
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig, Resources resources);

    /**
     * 可填空
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * 可填空
     */
    boolean dispatchTouchEvent(MotionEvent event);

    /**
     * 可填空
     */
    void onBackPressed();


    /**
     * 退出
     */
    void exit();

    /**
     * 支付充值
     */
    void pay(PayParams payParams);

    /**
     * 查询商品
     */
    void queryGoodsInfo();

    /**
     * 数据上报
     */
    void report(EventType eventType, PlayerInfo playerInfo);

    /**
     * 游戏数据报送
     */
    void gameDataReport(String eventName, Map<String, Object> params);

    /**
     * 分享
     */
    default void share(Activity activity, ShareType type, ShareParams params, HLShareListener listener) {

    }

    /**
     * 分享
     */
    default void share(ShareType type, ShareType.ChildType childType, ShareParams shareParams, HLShareListener listener) {

    }

}
