/*
 * Image button that fills its parent's width at a fixed 210 px height and draws its image aligned
 * to the start.
 */
package com.belrevex.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

/**
 * @description: 图片按钮
 */
class HLImageBtn(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * These params hold until a parent adds the view with params of its own, which replace them.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 210)
        scaleType = ImageView.ScaleType.FIT_START
        requestLayout()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
