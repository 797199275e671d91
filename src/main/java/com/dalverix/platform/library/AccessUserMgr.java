package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.VerifyCodeType;
import com.dalverix.platform.library.service.AuthorizationNative;

import java.util.Map;

/**
 * Singleton facade over AuthorizationNative; extending BaseManager means its static block loads
 * the native libraries before any of these calls can run.
 */
public class AccessUserMgr extends BaseManager{

    private static AccessUserMgr instance;
    private AccessUserMgr(){}
    /**
     * Lazy creation is unsynchronized, so two threads calling first at once can each build an
     * instance.
     */
    public static AccessUserMgr userInstance(){
        if(instance == null)
            instance = new AccessUserMgr();
        return instance;
    }

    /**
     * 设备登录
     * @param marker
     */
    public void DeviceLogin(String marker){
        // The marker argument is not passed on; only the no-argument native call is made.
        AuthorizationNative.deviceAuth();
    }

    /**
     * 手机登录
     * @param phone
     * @param code
     */
    public void PhoneLogin(String phone, String code){
        AuthorizationNative.phoneAuth(phone, code);
    }

    /**
     * 用户和密码后台登录
     * @param userName
     * @param password
     */
    @Deprecated
    public void UsernamePwdAuth(String userName, String password){
        AuthorizationNative.usernamePwdAuth(userName, password);
    }

    /**
     * 手机号快捷登录
     * @param accessToken
     */
    public void QuickPhone(String accessToken){
        AuthorizationNative.quickPhone(accessToken);
    }

    /**
     * 账号id登陆
     * @param codeId
     * @param code
     */
    public void CodeIdLogin(String codeId, String code){
        AuthorizationNative.codeIdAuth(codeId, code);
    }

    /**
     * 渠道登陆
     * @param accountType
     * @param userName
     * @param accessToken
     */
    public void ChannelLogin(AccountType accountType, String userName, String accessToken){
        // Only the numeric code of the account type reaches native code; a null accountType throws
        // NullPointerException here.
        AuthorizationNative.channelAuth(accountType.getType(), userName, accessToken);
    }

    /**
     * 渠道绑定
     * @param accountType
     * @param userName
     * @param accessToken
     * @param extraMap
     */
    public void BindChannel(AccountType accountType,
                            String userName,
                            String accessToken,
                            Map<String, String> extraMap){
        // A null accountType throws NullPointerException before the native call.
        AuthorizationNative.bindChannel(accountType.getType(), userName, accessToken, extraMap);
    }

    /**
     * token登陆
     * @param uid
     */
    public void TokenAuth(long uid){
        AuthorizationNative.tokenAuth(uid);
    }

    /**
     * 带标记和token的token登陆
     * @param uid
     * @param marker
     * @param token
     */
    public void TokenAuthAdvance(long uid, String marker, String token){
        AuthorizationNative.tokenAuthAdvance(uid, marker, token);
    }

    /**
     * 登陆失败上报
     * @param reason
     * @param stackTrace
     */
    public void LoginFailure(String reason, String stackTrace){
        AuthorizationNative.loginFailure(reason, stackTrace);
    }

    /**
     * 上传实名认证
     * @param name
     * @param cardNo
     */
    public void RealName(String name, String cardNo){
        AuthorizationNative.verified(name, cardNo);
    }

    /**
     * 发送短信验证码
     * @param phone
     * @param codeType
     */
    public void SendVerifyCode(String phone, VerifyCodeType codeType){
        // Sends the numeric code, not the ordinal, so BIND_PHONE goes as 4, not 1.
        AuthorizationNative.sendVerifyCode(phone, codeType.getType());
    }

    /**
     * 登出
     */
    public void Logout(){
        AuthorizationNative.logout();
    }

    /**
     * 切换账号
     * @param debugToken
     */
    public void SwitchAccount(long debugToken){
        AuthorizationNative.switchAccount(debugToken);
    }

    /**
     * 回到主账号
     */
    public void MainAccount(){
        AuthorizationNative.mainAccount();
    }

    /**
     * 更新展示的通行证
     * @param passport
     */
    public void UpdateShowPassport(String passport){
        AuthorizationNative.updatePassport(passport);
    }

    /**
     * 刷新当前账号信息
     * @param token
     */
    public void RefreshAccount(long token){
        // The native method name here is capitalized, unlike the other native calls.
        AuthorizationNative.RefreshAccount(token);
    }

}
