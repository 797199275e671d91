/*
 * Reads string extras from a Bundle the implementer supplies, yielding null when there is no
 * Bundle.
 */
package com.belrevex.oversea.handler

import android.os.Bundle

/**
 *  intput参数
 *
 */
interface BundleAction {
    fun getBundle(): Bundle?

    fun getString(name: String): String? {
        return getBundle()?.getString(name)
    }
}
