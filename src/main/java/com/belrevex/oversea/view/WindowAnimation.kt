/*
 * Defines a custom Animation that transforms nothing itself. On each frame it passes the
 * bounce-eased progress and the caller's start value to a callback, which applies them.
 */
package com.belrevex.oversea.view

import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.Transformation

class WindowAnimation {
    interface AnimationCallback {
        fun callback(ratio: Float, start: Int)
    }

    class Builder constructor(val start: Int, val callback: AnimationCallback) : Animation() {
        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            // These values are set in initialize, which runs when the animation starts, so they
            // replace any duration, easing or repeat count set earlier.
            this.duration = 500
            this.interpolator = BounceInterpolator()
            this.repeatCount = 0
        }

        /**
         * Because of the bounce easing, the ratio rises and falls several times before it settles
         * at 1.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            callback.callback(interpolatedTime, start)
        }
    }
}
