package com.belrevex.oversea.global

import com.belrevex.oversea.af.AppsflyerUtil
import com.belrevex.oversea.aihelp.AihelpUtil
import com.belrevex.oversea.api.IAihelp
import com.belrevex.oversea.api.IAppsflyer
import com.belrevex.oversea.api.IFirebase
import com.belrevex.oversea.api.IOpenInstall
import com.belrevex.oversea.firebase.FirebaseObserver
import com.belrevex.oversea.opins.OpenInstallObserver
import java.util.concurrent.ConcurrentHashMap

/**
 * Service locator of the channel's optional services, keyed by the interface they implement.
 * The channel's own implementations are subscribed when the register is first used.
 */
class GlobalRegister private constructor() {

    private val mSubscribes = ConcurrentHashMap<Class<*>, Any>()

    init {
        subscribe(IAppsflyer::class.java, AppsflyerUtil())
        subscribe(IFirebase::class.java, FirebaseObserver())
        subscribe(IOpenInstall::class.java, OpenInstallObserver())
        subscribe(IAihelp::class.java, AihelpUtil())
    }

    /**
     * A later subscriber for the same interface replaces the earlier one.
     */
    fun subscribe(clazz: Class<*>, subscriber: Any) {
        mSubscribes[clazz] = subscriber
    }

    fun findSubscribe(clazz: Class<*>): Any? = mSubscribes[clazz]

    companion object {
        private val sInstance by lazy { GlobalRegister() }

        @JvmStatic
        fun getInstance(): GlobalRegister = sInstance
    }
}
