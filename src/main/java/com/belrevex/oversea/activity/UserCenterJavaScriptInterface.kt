/*
 * Exposes methods that the user-center web page can call from JavaScript: copying text, opening
 * the bind or switch account screens, showing customer service and logging out. The navigation and
 * logout methods finish the hosting activity after they act.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.dalverix.platform.library.AccessUserMgr
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ClipUtils
import com.belrevex.oversea.api.IAihelp
import com.belrevex.oversea.global.GlobalData
import com.belrevex.oversea.global.GlobalRegister
import com.belrevex.oversea.global.GlobalType

/**
 * web 与 Native 交互
 */
class UserCenterJavaScriptInterface(val activity: Activity) {
    private val TAG= "UserCenter"
    // 复制
    @JavascriptInterface
    fun QuickCopy(msg: String) {
        LogUtils.i(TAG, "QuickCopy:$msg")
        ClipUtils.copyText(activity,msg)
    }

    @JavascriptInterface
    fun BindAccount(){
        LogUtils.i(TAG,"BindAccount")
        // The hosting activity is finished right after the new screen starts, so leaving that
        // screen does not return to this page.
        activity.startActivity(Intent(activity, BindAccountActivity::class.java))
        activity.finish()
    }

    @JavascriptInterface
    fun SwitchAccount(){
        LogUtils.i(TAG,"SwitchAccount")
        activity.startActivity(Intent(activity,SwitchAccountActivity::class.java))
        activity.finish()
    }

    @JavascriptInterface
    fun CustomerService(){
        // Customer service opens only when an IAihelp subscriber is registered and the stored UID
        // is a String; otherwise the call does nothing.
        val aihelp = GlobalRegister.getInstance().findSubscribe(IAihelp::class.java)
        if (aihelp is IAihelp) {
            val uid = GlobalData.getInstance().getGeneral(GlobalType.BELREVEX_ACCESS_UID)
            if (uid is String) {
                aihelp.showAihelp(uid)
            }
        }
    }
    @JavascriptInterface
    fun Logout(){
        LogUtils.i(TAG,"logout")
        // finish is called as soon as Logout returns.
        AccessUserMgr.userInstance().Logout()
        activity.finish()
    }
}
