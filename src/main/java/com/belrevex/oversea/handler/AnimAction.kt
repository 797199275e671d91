/*
 * Animation constants: ANIM_DEFAULT and ANIM_EMPTY both equal -1, while ANIM_SCALE and ANIM_BOTTOM
 * hold style resource IDs for the scale and bottom pop-up animations.
 */
package com.belrevex.oversea.handler

import androidx.annotation.StyleRes
import com.dalverix.hlbase.R

/**
 * 动画效果
 *
 */
interface AnimAction {
    companion object {
        /** 默认不显示动画  */
        const val ANIM_DEFAULT = -1

        /** 透明显示动画  */
        val ANIM_EMPTY = -1

        /** 缩放显示动画  */
        @StyleRes
        val ANIM_SCALE = R.style.ScaleAnimStyle

        /** 底部弹出动画  */
        @StyleRes
        val ANIM_BOTTOM = R.style.BottomAnimStyle
    }
}
