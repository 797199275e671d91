package com.belrevex.oversea.global

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide values handed from the access layer to the overseas channel (uid, udid).
 */
class GlobalData private constructor() {

    private val mGeneral = ConcurrentHashMap<GlobalType, Any>()

    /**
     * A null value removes the key, so a later read answers null.
     */
    fun putGeneral(key: GlobalType, value: Any?) {
        // ConcurrentHashMap rejects null values, so null is kept as an absent key instead.
        if (value == null) {
            mGeneral.remove(key)
        } else {
            mGeneral[key] = value
        }
    }

    fun getGeneral(key: GlobalType): Any? = mGeneral[key]

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so every thread gets the same instance.
         */
        private val sInstance by lazy { GlobalData() }

        @JvmStatic
        fun getInstance(): GlobalData = sInstance
    }
}
