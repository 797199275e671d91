package com.belrevex.oversea.global

import java.util.concurrent.ConcurrentHashMap

/**
 * Service locator of the channel's optional services, keyed by the interface they implement.
 * The channel's application hook subscribes its implementations at start.
 */
class GlobalRegister private constructor() {

    private val mSubscribes = ConcurrentHashMap<Class<*>, Any>()

    /**
     * A later subscriber for the same interface replaces the earlier one.
     */
    fun subscribe(clazz: Class<*>, subscriber: Any) {
        // Keys match exact classes, so a lookup by a subclass or another interface of the
        // subscriber finds nothing.
        mSubscribes[clazz] = subscriber
    }

    /**
     * Null when nothing is subscribed; the caller casts the result to the interface.
     */
    fun findSubscribe(clazz: Class<*>): Any? = mSubscribes[clazz]

    companion object {
        private val sInstance by lazy { GlobalRegister() }

        @JvmStatic
        fun getInstance(): GlobalRegister = sInstance
    }
}
