/*
 * Text button with fixed styling: full parent width, 144 px height, centred 18 sp text, with text
 * colour and background taken from app resources.
 */
package com.belrevex.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import com.belrevex.access.hllogin.R

/**
 * @description: 通用文本按钮
 */
class HLTextBtn(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * setTextSize(float) uses sp units, and getColor with a null theme resolves the colour without
     * theme attributes. A parent that adds this view with its own params replaces the ones set
     * here.
     */
    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, 144)
        setTextColor(resources.getColor(R.color.hl_grey_33, null))
        setBackgroundResource(R.drawable.hl_shape_red_border)
        setTextSize(18f)
        gravity = Gravity.CENTER
        requestLayout()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


}
