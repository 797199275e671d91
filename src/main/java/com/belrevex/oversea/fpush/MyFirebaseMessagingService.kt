/*
 * Receives each new FCM registration token and hands it to the IAppsflyer found in GlobalRegister
 * as the uninstall token. If none is registered, the as? cast gives null and the token is only
 * logged.
 */
package com.belrevex.oversea.fpush

import com.google.firebase.messaging.FirebaseMessagingService
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IAppsflyer
import com.belrevex.oversea.global.GlobalRegister

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtils.i("firebase token:$token")
        //更新服务器token
        val iAppsflyer = GlobalRegister.getInstance().findSubscribe(IAppsflyer::class.java) as? IAppsflyer
        // Inside apply, this is the IAppsflyer, so this@MyFirebaseMessagingService passes the
        // service as the Context.
        iAppsflyer?.apply {
            this.updateServerUninstallToken(this@MyFirebaseMessagingService,token)
        }
    }
}
