/*
 * Wraps the AIHelp customer-support SDK behind IAihelp. init checks its three strings, starts the
 * SDK and registers a callback that sets isInit. Every other method reads that flag first and only
 * logs when it is still false. Calls made before the SDK reports that it is ready are dropped, not
 * queued. updateUserInfo copies known keys of a string map onto a UserConfig and also sends the
 * whole map as JSON custom data.
 */
package com.belrevex.oversea.aihelp

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IAihelp
import net.aihelp.config.ConversationConfig
import net.aihelp.config.OperationConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.PublishCountryOrRegion
import net.aihelp.init.AIHelpSupport

class AihelpUtil : IAihelp {
    private val TAG = "aihelp---"
    /**
     * Set only inside the SDK's initialized callback and never cleared here, so once true it stays
     * true for this instance.
     */
    private  var isInit: Boolean = false
    /**
     * When true, init asks for extra CN region support before it calls AIHelpSupport.init.
     */
    private  var USER_FROM_MAINLAND_CHINA = false //是否为被墙的国家
    override fun init(context: Context, appId:String, appKey:String, domain:String) {
        //判断三个参数
        if (TextUtils.isEmpty(appId)
            || TextUtils.isEmpty(appKey)
            || TextUtils.isEmpty(domain)
        ) {
            // Any empty argument stops init before the SDK starts. The log shows a non-empty key
            // as *** and an empty key as it is.
            val maskedKey = if (TextUtils.isEmpty(appKey)) appKey else "***"
            LogUtils.i(TAG, "start aihelp init params aihelpAppId:$appId,aihelpAppKey:$maskedKey,aihelpDomain:$domain")
            return
        }
        if(USER_FROM_MAINLAND_CHINA){
            AIHelpSupport.additionalSupportFor(PublishCountryOrRegion.CN)
        }
        AIHelpSupport.init(context, appKey,domain, appId)
        // isInit turns true only when this callback runs, not when init returns, so a gated method
        // called right after init can still be skipped.
        AIHelpSupport.setOnAIHelpInitializedCallback {
            //初始化成功
            LogUtils.i(TAG, "aihelp init success")
            isInit = true
        }
    }

    /**
     * Opens the operation screen with the values 0 and an empty string and a default
     * ConversationConfig; the userId argument plays no part in the call.
     */
    override fun showAihelp(userId:String) {
        if(isInit){
            //启动客服
            AIHelpSupport.showOperation(
                OperationConfig.Builder().build(
                    0,
                    "",
                    ConversationConfig.Builder().build()
                )
            )
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

    override fun updateUserInfo(map:Map<String,String>,importCrm:Boolean) {
        if(isInit){
            // Each of uid, roleName, serverId and vip is set only when present and non-empty.
            // TextUtils.isEmpty treats a missing key's null as empty, so {uid=42, vip=""} sets
            // only the user id.
            val build = UserConfig.Builder()
            //user角色游戏账号
            val userId = map.get("uid")
            if(!TextUtils.isEmpty(userId)){
                build.setUserId(userId)
            }
            //user名字，角色名字
            val userName = map.get("roleName")
            if(!TextUtils.isEmpty(userName)){
                build.setUserName(userName)
            }
            //服务器ID
            val serverId = map.get("serverId")
            if(!TextUtils.isEmpty(serverId)){
                build.setServerId(serverId)
            }
            //区分用户vip等
            val vip = map.get("vip")
            if(!TextUtils.isEmpty(vip)){
                build.setUserTags(vip)
            }
            //游戏自定义参数
            val jsonMap = JSON.toJSON(map)
            if(!TextUtils.isEmpty(jsonMap.toString())){
                build.setCustomData(jsonMap.toString())
            }
            //true表示更新userconfig的数据，false表示不更新，只是记录userconfig
            build.setSyncCrmInfo(importCrm)
            val userConfig = build.build()
            LogUtils.i(TAG, "update UserInfo ${JSON.toJSON(userConfig)}")
            AIHelpSupport.updateUserInfo(userConfig)
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

    override fun resetUserInfo() {
        if(isInit){
            AIHelpSupport.resetUserInfo()
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

    /**
     * The language string is passed to the SDK unchanged.
     */
    override fun updateSdkLanguage(language:String) {
        if(isInit){
            //tw，hk,cn,tr,zh,in,my zh-hans(简体中文) zh-hant(繁体中文) en (英文) zh 中文（繁體或简体随系统切换）
            AIHelpSupport.updateSDKLanguage(language)
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

}
