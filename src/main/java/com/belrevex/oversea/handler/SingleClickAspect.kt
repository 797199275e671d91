/*
 * Debounces clicks via one shared timestamp that only accepted clicks update: with interval 500,
 * clicks at 0, 400 and 600 ms accept 0 and 600.
 */
package com.belrevex.oversea.handler

/**
 * 防快速点击
 */
object SingleClickAspect {
    private var lastClickTime: Long = 0
    /**
     * 过滤长时间重复点击
     *
     * @param interval 两次点击之间的最小间隔(ms)
     */
    @Synchronized
    @JvmStatic
    fun isFastClick(interval: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < interval) {
            return true//间隔内的点击事件无效
        }
        lastClickTime = currentTime
        return false
    }
}
