/*
 * Shows a draggable icon in its own window above other content through WindowManager, docking it
 * half off one screen edge: left or right in portrait, top or bottom in landscape. The constructor
 * reads screen size and orientation, inflates the icon, installs a default refresh listener and
 * places the icon by the shared direction; show and hide then add or remove the window. Touches
 * that move more than 10 px are intercepted for dragging, and on release an animation slides the
 * icon to the nearer edge. After it settles, or after a tap pulls a tucked icon in, a delayed
 * refresh call pushes it half off-screen again.
 */
package com.belrevex.oversea.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.belrevex.access.log.LogUtils

import kotlin.math.abs

/**
 * @description: 悬浮球
 */
class HLFloatWindow(private val context: Context) :
    RelativeLayout(context) {
    /**
     * Inflated icon content; its click listener handles taps, and the slide animation runs on it.
     */
    private var mIconLayout: RelativeLayout? = null

    /**
     * 上一次的坐标
     */
    private var locationX = 0
    /**
     * Together with locationX, the raw screen coordinates of the last touch: set on ACTION_DOWN in
     * onInterceptTouchEvent and advanced on each drag step, so each MOVE shifts the window by the
     * finger's delta.
     */
    private var locationY = 0

    /**
     * 图标是否显示在屏幕上
     */
    private var isVisible = false
    private var windowManager: WindowManager? = null

    /**
     * 图标参数
     */
    private var iconLayoutParams = WindowManager.LayoutParams()
    /**
     * Read once in initParams; it picks the docking axis everywhere: x against widthPixels in
     * portrait, y against heightPixels in landscape.
     */
    private var isPortrait = false
    private var floatRefreshListener: FloatRefreshListener? = null
    private var floatClickListener: FloatClickListener? = null
    /**
     * Icon edge in px, 44 dp converted by dip2px; at density 3.0 it is 132, so a tucked icon sits
     * 66 px past the edge.
     */
    private var iconSize = 0
    /**
     * Placeholders until initParams stores the full display size.
     */
    private var widthPixels = 1
    private var heightPixels = 1
    /**
     * True from the first drag move until up or cancel; pending tuck callbacks from the animation
     * skip refresh while it is set.
     */
    private var mTouching = false
    /**
     * Sets the starting docked position for a direction. Portrait example, 1080×2400 with iconSize
     * 132: LEFTTOP gives (-66, 800), RIGHTTOP (1014, 800), LEFTBOTTOM (-66, 1600). In landscape,
     * LEFT* means the top edge and RIGHT* the bottom edge, with *TOP at a third of the width and
     * *BOTTOM at two thirds. The width and height set here are overwritten with iconSize by show.
     */
    private fun setupWindowLayout(direction: Int) {
        LogUtils.i("setupWindowLayout $direction")
        iconLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        iconLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (isPortrait) {
            val height = heightPixels / 3
            when (direction) {
                LEFTTOP -> restoreIconLayoutParams(-iconSize / 2, height)
                RIGHTTOP -> restoreIconLayoutParams(widthPixels - iconSize / 2, height)
                LEFTBOTTOM -> restoreIconLayoutParams(-iconSize / 2, heightPixels - height)
                RIGHTBOTTOM -> restoreIconLayoutParams(
                    widthPixels - iconSize / 2, heightPixels - height
                )
                else -> {}
            }
        } else {
            LogUtils.i("direct $mDirection width:$widthPixels height:$heightPixels")
            val width = widthPixels / 3
            LogUtils.i("direct $mDirection width:$width height:$heightPixels")
            when (direction) {
                LEFTTOP -> restoreIconLayoutParams(width, -iconSize / 2)
                RIGHTTOP -> restoreIconLayoutParams(width, heightPixels - iconSize / 2)
                LEFTBOTTOM -> restoreIconLayoutParams(widthPixels - width, -iconSize / 2)
                RIGHTBOTTOM -> restoreIconLayoutParams(
                    widthPixels - width, heightPixels - iconSize / 2
                )
                else -> {}
            }
        }
    }

    /**
     * Writes the coordinates straight into the params, with no clamping and no window update; it
     * is reached only from setupWindowLayout during construction.
     */
    private fun restoreIconLayoutParams(x: Int, y: Int) {
        iconLayoutParams.x = x
        iconLayoutParams.y = y
    }

    /**
     * Adds the window sized to iconSize at the current params; a second call while visible does
     * nothing.
     */
    fun show() {
        LogUtils.i("float window show")
        if (isVisible) {
            LogUtils.i("floatingWindow is displayed!")
            return
        }
        isVisible = true

        // 设置好悬浮窗的图标参数
        iconLayoutParams.width = iconSize
        iconLayoutParams.height = iconSize
        LogUtils.i("floating Window width:" + iconLayoutParams.width + " height:" + iconLayoutParams.height)

        // 将悬浮窗的图标添加到手机屏幕
        if (parent != null) {
            windowManager?.removeView(this)
        }
        windowManager?.addView(this, iconLayoutParams)
    }

    fun hide() {
        LogUtils.i("float window hide")
        if (!isVisible) {
            LogUtils.i("floatingWindow not displayed!")
            return
        }
        // isVisible is cleared only when there was an attached window to remove.
        if (parent != null) {
            windowManager?.removeView(this)
            isVisible = false
        }
    }

    /**
     * 创建悬浮窗的图标
     */
    private fun createIcon() {
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(0, 0, 0, 0)
        // The layout and view ids are looked up by name at runtime through getIdentifier in the
        // running package; the cast requires the layout root to be a RelativeLayout.
        mIconLayout = inflate(
            context,
            context.resources.getIdentifier(
                "hl_floatbar",
                "layout",
                context.packageName
            ),
            null
        ) as RelativeLayout
        if (mIconLayout != null) {
            val imageView = mIconLayout?.findViewById<AppCompatImageView>(
                context.resources.getIdentifier(
                    "hl_floatbar_imageview",
                    "id",
                    context.packageName
                )
            )
        }
        // A tap on a tucked icon first pulls it fully on screen instead of firing the click
        // listener; one second later, if it has not moved, refresh tucks it back. Only a tap on an
        // icon that is already fully visible reaches floatClickListener.
        mIconLayout!!.setOnClickListener {
            if (isPortrait) {
                if (iconLayoutParams.x == -iconSize / 2) {
                    updateIconParams(0, iconLayoutParams.y)
                    // The check skips the tuck if the icon was moved during the delay.
                    handler.postDelayed({
                        if (iconLayoutParams.x == 0) {
                            if (floatRefreshListener != null) {
                                floatRefreshListener!!.refresh(iconLayoutParams.x)
                            }
                        }
                    }, 1000)
                } else if (iconLayoutParams.x > widthPixels - iconSize) {
                    // Right side: any x past widthPixels - iconSize counts as tucked. With width
                    // 1080 and iconSize 132, 1014 > 948, so the icon moves to 948 and refresh(948)
                    // later returns it to 1014.
                    updateIconParams(widthPixels - iconSize, iconLayoutParams.y)
                    handler.postDelayed({
                        if (iconLayoutParams.x == widthPixels - iconSize) {
                            if (floatRefreshListener != null) {
                                floatRefreshListener!!.refresh(iconLayoutParams.x)
                            }
                        }
                    }, 1000)
                } else {
                    if (floatClickListener != null) {
                        floatClickListener!!.onFloatClick()
                    }
                }
            } else {
                // Landscape does the same on the y axis: an icon tucked at the top, at y =
                // -iconSize/2, is pulled to 0.
                if (iconLayoutParams.y == -iconSize / 2) {
                    updateIconParams(iconLayoutParams.x, 0)
                    handler.postDelayed({
                        if (iconLayoutParams.y == 0) {
                            if (floatRefreshListener != null) {
                                floatRefreshListener!!.refresh(iconLayoutParams.y)
                            }
                        }
                    }, 1000)
                } else if (iconLayoutParams.y > heightPixels - iconSize) {
                    updateIconParams(iconLayoutParams.x, heightPixels - iconSize)
                    handler.postDelayed({
                        if (iconLayoutParams.y == heightPixels - iconSize) {
                            if (floatRefreshListener != null) {
                                floatRefreshListener!!.refresh(iconLayoutParams.y)
                            }
                        }
                    }, 1000)
                } else {
                    if (floatClickListener != null) {
                        floatClickListener!!.onFloatClick()
                    }
                }
            }
        }
        addView(mIconLayout)
    }

    /**
     * 初始化悬浮窗参数
     */
    private fun initParams() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        iconLayoutParams = WindowManager.LayoutParams()
        iconLayoutParams.format = PixelFormat.RGBA_8888
        iconLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or //不可聚焦
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or //允许窗口以外的触摸事件传递给其后的窗口
                WindowManager.LayoutParams.FLAG_FULLSCREEN or //全屏
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS //窗口可以在屏幕外，允许窗口延伸到屏幕之外
        // TOP|LEFT gravity makes x and y offsets from the top-left corner, so negative values push
        // the icon past the left or top edge, which FLAG_LAYOUT_NO_LIMITS permits.
        iconLayoutParams.gravity = Gravity.TOP or Gravity.LEFT

        //Android 11及以上使用WindowMetrics，否则使用getRealMetrics
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            heightPixels = windowManager!!.currentWindowMetrics.bounds.height()
            widthPixels = windowManager!!.currentWindowMetrics.bounds.width()
        } else {
            val display = windowManager!!.defaultDisplay
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            widthPixels = metrics.widthPixels
            heightPixels = metrics.heightPixels
        }
        isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        iconSize = dip2px(context, 44)
        // Default listener that tucks the icon: a coordinate of 0 becomes -iconSize/2, and
        // anything else becomes x + iconSize/2, so 948 becomes 1014 on a 1080-wide screen with
        // iconSize 132. Replacing it through setFloatRefreshListener removes this tucking.
        setFloatRefreshListener(object : FloatRefreshListener {
            override fun refresh(x: Int) {
                val position: Int
                position = if (x == 0) {
                    -iconSize / 2
                } else {
                    x + iconSize / 2
                }
                if (isPortrait) {
                    updateIconParams(position, iconLayoutParams.y)
                } else {
                    updateIconParams(iconLayoutParams.x, position)
                }
            }
        })
    }

    /**
     * Moves the window, clamping only the axis it does not dock on: in portrait y stays within
     * [100, heightPixels - 235], and in landscape x stays within [100, widthPixels - 235]. The
     * docking axis is not clamped, so the icon can sit half off-screen. Example: with heightPixels
     * 2400, y = 2300 becomes 2165 and y = 50 becomes 100.
     */
    private fun updateIconParams(x: Int, y: Int) {
        val tempX: Int
        val tempY: Int
        if (isPortrait) {
            tempX = x
            tempY = if (y < 100) {
                100
            } else if (y > heightPixels - 235) {
                heightPixels - 235
            } else {
                y
            }
        } else {
            tempY = y
            tempX = if (x < 100) {
                100
            } else if (x > widthPixels - 235) {
                widthPixels - 235
            } else {
                x
            }
        }
        iconLayoutParams.x = tempX
        iconLayoutParams.y = tempY
        // A window hidden since is not laid out; show() adds it with these params.
        if (windowManager != null && parent != null) {
            windowManager!!.updateViewLayout(this, iconLayoutParams)
        }
    }

    /**
     * Gets drag events once onInterceptTouchEvent has claimed the gesture. The first MOVE seen
     * here is measured against the down point still held in locationX/Y, so the window catches up
     * with the whole motion so far.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //触摸事件，这里处理移动和悬停的问题，主要是更新悬浮窗的位置参数
        val x = event?.rawX?.toInt() ?: 0
        // A null event gives zero coordinates and matches no action.
        val y = event?.rawY?.toInt() ?: 0
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils.i("action down")
                performClick()
            }
            MotionEvent.ACTION_MOVE -> {
                mTouching = true
                // Raw coordinates are screen-based, so moving the window itself does not distort
                // the delta.
                updateIconParams(
                    iconLayoutParams.x + x - locationX,
                    iconLayoutParams.y + y - locationY
                )

                //把新的位置赋值给临时位置变量
                locationX = x
                locationY = y
            }
            MotionEvent.ACTION_UP -> {
                LogUtils.i("action up")
                // Release hands the raw finger position, not the icon position, to
                // restorePosition.
                mTouching = false
                //放手的时候进行位置的判断恢复
                restorePosition(x, y)
            }
            MotionEvent.ACTION_CANCEL -> {
                LogUtils.i("action cancel")
                mTouching = false
                //放手的时候进行位置的判断恢复
                restorePosition(x, y)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 判断悬浮球坐标并恢复位置
     */
    private fun restorePosition(x: Int, y: Int) {
        // Chooses the edge by the finger position: in portrait, x past half the width docks right,
        // otherwise left; in landscape, y past half the height docks bottom, otherwise top. The
        // choice is stored in the shared mDirection, which actionAnimation reads.
        LogUtils.i("restorePosition x:$x y:$y")
        if (isPortrait) {
            mDirection = if (x > widthPixels / 2f) {
                RIGHTTOP
            } else {
                LEFTTOP
            }
            LogUtils.i("actionAnimation $x")
            actionAnimation(x)
        } else {
            mDirection = if (y > heightPixels / 2f) {
                RIGHTBOTTOM
            } else {
                LEFTBOTTOM
            }
            LogUtils.i("actionAnimation $y")
            actionAnimation(y)
        }
    }

    /**
     * 根据形变因子处理动画形变
     *
     * @param origin 起始坐标
     */
    private fun actionAnimation(origin: Int) {
        // The callback turns ratio and start into a position: left and top directions give start ×
        // (1 − ratio), the others move from start toward the far edge minus iconSize. Example:
        // start 800, width 1080, iconSize 132 and ratio 0.5 give 800 + 0.5 × 148 = 874; ratio 1
        // gives 948.
        val animation = WindowAnimation.Builder(
            origin,
            object : WindowAnimation.AnimationCallback {
                override fun callback(ratio: Float, start: Int) {
                    val mainHandler = Handler(Looper.getMainLooper())
                    val position: Int
                    position = if (mDirection == LEFTTOP || mDirection == LEFTBOTTOM) {
                        (start * (1 - ratio)).toInt()
                    } else {
                        if (isPortrait) {
                            (start + ratio * (widthPixels - iconSize - start)).toInt()
                        } else {
                            (start + ratio * (heightPixels - iconSize - start)).toInt()
                        }
                    }
                    if (isPortrait) {
                        updateIconParams(position, iconLayoutParams.y)
                        // When the icon reaches an edge (within 1 px of widthPixels - iconSize, or
                        // exactly 0), a tuck is scheduled for one second later and is skipped if a
                        // new drag has begun.
                        if (widthPixels >= position + iconSize - 1 && widthPixels <= position + iconSize + 1 || position == 0) {
                            mainHandler.postDelayed({
                                if (!mTouching) {
                                    if (floatRefreshListener != null) {
                                        floatRefreshListener!!.refresh(position)
                                    }
                                }
                            }, 1000)
                        }
                    } else {
                        updateIconParams(iconLayoutParams.x, position)
                        // Landscape requires an exact match with heightPixels - iconSize, or 0.
                        if (heightPixels == position + iconSize || position == 0) {
                            mainHandler.postDelayed({
                                if (!mTouching) {
                                    if (floatRefreshListener != null) {
                                        floatRefreshListener!!.refresh(position)
                                    }
                                }
                            }, 1000)
                        }
                    }
                }
            })
        // The animation runs on the inflated child, and its callback moves the whole window
        // through updateIconParams.
        mIconLayout?.startAnimation(animation)
    }

    /**
     * Called on ACTION_DOWN from onTouchEvent; super dispatches this view's click handling, and
     * the result is always reported as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Records the raw down point and claims the gesture once the finger moves more than 10 px on
     * either axis; smaller movements stay with the child, so taps reach its click listener.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                locationX = ev.rawX.toInt()
                locationY = ev.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.rawX - locationX) > 10f || abs(ev.rawY - locationY) > 10f) {
                    return true
                }
            }
            else -> {}
        }
        return false
    }

    /**
     * 转换dp至px
     */
    private fun dip2px(context: Context, dipValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        LogUtils.i("dip2px dipV:$dipValue density:$scale")
        // Adding 0.5 before truncating rounds to nearest: 44 dp at density 2.625 gives 115.5, then
        // 116.0, then 116.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * Called only for a tap on a fully visible icon.
     */
    interface FloatClickListener {
        fun onFloatClick()
    }

    fun setFloatClickListener(floatClickListener: FloatClickListener) {
        this.floatClickListener = floatClickListener
    }

    /**
     * Receives a coordinate on the docking axis, x in portrait and y in landscape, when the icon
     * should tuck away.
     */
    interface FloatRefreshListener {
        fun refresh(x: Int)
    }

    fun setFloatRefreshListener(floatRefreshListener: FloatRefreshListener) {
        this.floatRefreshListener = floatRefreshListener
    }

    companion object {
        private var instance: HLFloatWindow? = null

        /**
         * mainLayout布局内的位置
         * LEFTTOP 左上
         * RIGHTTOP 右上
         * LEFTBOTTOM 左下
         * RIGHTBOTTOM 右下
         */
        private const val LEFTTOP = 1
        private const val RIGHTTOP = 2
        private const val LEFTBOTTOM = 3
        private const val RIGHTBOTTOM = 4
        /**
         * It lives in the companion, so it outlives an instance, and a window built after release
         * starts at the last edge used.
         */
        private var mDirection = LEFTTOP
        /**
         * Returns the held instance, building one with the given context when none is held; the
         * context passed to later calls is not used until release.
         */
        fun getInstance(context: Context): HLFloatWindow {
            if (instance == null) {
                synchronized(this) {
                    instance = HLFloatWindow(context)
                }
            }
            return instance!!
        }

        /**
         * Empties the icon layout and drops the held instance, so the next getInstance constructs
         * a new window.
         */
        fun release() {
            LogUtils.i("重置浮窗")
            if (instance != null) {
                if (instance!!.mIconLayout != null) {
                    instance!!.mIconLayout!!.removeAllViews()
                }
                instance = null
            }
        }
    }

    /**
     * initParams must run first, because setupWindowLayout uses the iconSize, screen size and
     * orientation it sets.
     */
    init {
        setPadding(0, 0, 0, 0)
        initParams()
        createIcon()
        setupWindowLayout(mDirection)
    }
}
