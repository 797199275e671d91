/*
 * Builds a pill-shaped button from an inflated layout holding a title and two side icons. Init
 * reads the HLButton XML attributes, sizes the inner layout and gives it a state-list background
 * whose pressed state is a darker copy of the normal color. Clicks on the inner layout reach one
 * OnButtonClickListener only while the HLButton itself is clickable. The setters restyle the
 * button afterwards.
 */
package com.belrevex.oversea.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalverix.hlbase.R
import com.belrevex.access.open.fastaccess.utils.ScreenUtils

class HLButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private var textView: TextView
    private var leftImageView: ImageView
    private var rightImageView: ImageView
    /**
     * Inner layout that owns the background and click handler; the ?. calls skip these steps if
     * the layout has no such id.
     */
    private var parent: RelativeLayout? = null
    private var clickListener: OnButtonClickListener? = null
    private var titleText: String? = null
    private var titleColor: Int = Color.BLACK
    private var leftImg: Drawable? = null
    private var rightImg: Drawable? = null
    private var bgColor: Int = Color.WHITE
    private var marginTop = 10f


    init {
        inflate(context, R.layout.hl_button, this)
        textView = this.findViewById(R.id.hl_button_tv)
        parent = this.findViewById(R.id.hl_button_layout)
        leftImageView = findViewById(R.id.hl_button_left)
        rightImageView = findViewById(R.id.hl_button_right)

        // The TypedArray is recycled in finally so this happens even if a read throws; attributes
        // absent from XML fall back to null drawables or the given default colors.
        context.theme.obtainStyledAttributes(attrs, R.styleable.HLButton, 0, 0).apply {
            try {
                titleText = getString(R.styleable.HLButton_titleText)
                titleColor = getColor(R.styleable.HLButton_titleTextColor, Color.parseColor("#111111"))
                leftImg = getDrawable(R.styleable.HLButton_icon_left)
                rightImg = getDrawable(R.styleable.HLButton_icon_right)
                bgColor = getColor(R.styleable.HLButton_background_color, Color.parseColor("#ffffff"))

            } finally {
                recycle()
            }
        }

        // The inner layout gets a fixed height rather than MATCH_PARENT, with its top margin taken
        // from marginTop.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.setMargins(0, ScreenUtils.dp2px(context, marginTop), 0, 0)
        params.height = ScreenUtils.dp2px(context, 50f)
        parent?.layoutParams = params

        // pressed state uses the background color darkened to 80%
        val r: Int = (Color.red(bgColor) * 0.8).toInt()
        // Each channel is scaled and truncated, so white (255, 255, 255) becomes (204, 204, 204);
        // Color.rgb makes the result opaque.
        val g: Int = (Color.green(bgColor) * 0.8).toInt()
        val b: Int = (Color.blue(bgColor) * 0.8).toInt()

        val n = GradientDrawable()
        // A radius at least half the shape's height gives fully rounded ends.
        n.cornerRadius = ScreenUtils.dp2px(context, 50f).toFloat()
        n.setColor(bgColor)

        val p = GradientDrawable()
        p.cornerRadius = ScreenUtils.dp2px(context, 50f).toFloat()
        p.setColor(Color.rgb(r, g, b))

        val sl = StateListDrawable()
        // The first matching entry wins, so the pressed entry must precede the empty state set,
        // which matches every state.
        sl.addState(intArrayOf(android.R.attr.state_pressed), p)
        sl.addState(intArrayOf(), n)

        parent?.background = sl

        textView.setTextColor(titleColor)
        leftImageView.visibility = View.VISIBLE
        leftImageView.setImageDrawable(leftImg)
        rightImageView.visibility = View.VISIBLE
        rightImageView.setImageDrawable(rightImg)

        // This checks the HLButton's flag, not the inner layout's, so setting isClickable false on
        // the button silences the listener while the inner layout still shows the pressed color.
        parent?.setOnClickListener {
            if (this.isClickable) {
                clickListener?.click()
            }
        }
        this.isClickable = true
    }

    fun setBtnClickListener(listener: OnButtonClickListener) {
        clickListener = listener
    }

    fun setTitle(text: String) {
        textView.text = text
    }

    fun setTitleSize(value: Float) {
        textView.textSize = value
    }

    /**
     * Expects a color resource id, not a packed color int.
     */
    fun setTitleColor(colorId: Int) {
        textView.setTextColor(ContextCompat.getColor(context, colorId))
    }

    fun setLeftImg(resId: Int) {
        leftImageView.visibility = View.VISIBLE
        leftImageView.setImageResource(resId)
    }

    fun setRightImg(resId: Int) {
        rightImageView.visibility = View.VISIBLE
        rightImageView.setImageResource(resId)
    }

    /**
     * The radius equals the new height, so the button stays fully rounded at any height; text and
     * icons are left unchanged.
     */
    fun setBackground(colorId: Int, height: Float, marginValue: Float) {
        marginTop = marginValue
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.setMargins(0, ScreenUtils.dp2px(context, marginValue), 0, 0)
        params.height = ScreenUtils.dp2px(context, height)
        parent?.layoutParams = params

        val c = ContextCompat.getColor(context, colorId)
        // pressed state uses the background color darkened to 80%
        val r: Int = (Color.red(c) * 0.8).toInt()
        val g: Int = (Color.green(c) * 0.8).toInt()
        val b: Int = (Color.blue(c) * 0.8).toInt()

        val n = GradientDrawable()
        n.cornerRadius = ScreenUtils.dp2px(context, height).toFloat()
        n.setColor(c)

        val p = GradientDrawable()
        p.cornerRadius = ScreenUtils.dp2px(context, height).toFloat()
        p.setColor(Color.rgb(r, g, b))

        val sl = StateListDrawable()
        sl.addState(intArrayOf(android.R.attr.state_pressed), p)
        sl.addState(intArrayOf(), n)

        parent?.background = sl

    }

    /**
     * As a fun interface, it can be passed to setBtnClickListener as a Kotlin lambda.
     */
    fun interface OnButtonClickListener {
        fun click()
    }
}
