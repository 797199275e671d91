/*
 * Wires click listeners onto views, given directly or looked up by ID through the implementer's
 * findViewById; null views and IDs that find no view are skipped.
 */
package com.belrevex.oversea.handler

import android.view.View

/**
 *  用来处理view的点击监听
 *
 */
interface ClickHandler : View.OnClickListener {
    fun <V : View?> findViewById(id: Int): V?

    fun setClickListener(listener: View.OnClickListener?, vararg views: View?) {
        for (view in views) {
            view?.setOnClickListener(listener)
        }
    }

    fun setOnClickListener(listener: View.OnClickListener, vararg ids: Int) {
        for (id in ids) {
            findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    /**
     * These overloads register the implementer itself, so its own onClick override handles the
     * clicks.
     */
    fun setOnClickListener(vararg ids: Int) {
        setOnClickListener(this, *ids)
    }

    fun setOnClickListener(vararg views: View?) {
        setClickListener(this, *views)
    }

    override fun onClick(v: View) {}
}
