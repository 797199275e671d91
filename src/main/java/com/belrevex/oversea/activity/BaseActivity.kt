/*
 * Base for the module's screens. On creation each activity registers with the platform activity
 * manager and with a shared static stack. It then sets up system UI, layout, views and data in
 * that order, through hooks that subclasses supply. Full-screen mode hides the status and
 * navigation bars unless a subclass overrides getFullScreen. The shared stack lets
 * finishAllActivity close every tracked screen, and onDestroy takes each one back out.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.belrevex.access.open.fastaccess.channel.AbsActivityManager
import com.belrevex.oversea.handler.BundleAction
import com.belrevex.oversea.handler.ClickHandler

import java.util.Stack

abstract class BaseActivity : AppCompatActivity(), ClickHandler, BundleAction {

    companion object {
        /**
         * Shared by all subclasses: it holds every created activity until that activity's
         * onDestroy runs.
         */
        private val activityStack: Stack<Activity> = Stack<Activity>()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addActivity(this)
        initActivity()
    }

    open fun getFullScreen(): Boolean{
        return true
    }
    private fun hideSystemUI(){
        // Content is drawn edge to edge behind the bars. The bars reappear briefly on a swipe and
        // then hide again.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller?.let {
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            // On API 28 and later, content also extends into display cutouts on the short screen
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }
    }

    private fun addActivity(activity: Activity) {
        AbsActivityManager.getInstance().apply {
            // Hands this activity to the platform manager's addActivity before adding it to the
            // local stack; `this` is the manager, not this activity's own addActivity.
            this.addActivity(activity)
        }
        activityStack.add(activity)
    }

    private fun initActivity() {
        // System UI is configured first and the layout is inflated next, so initView and initData
        // can find views in it.
        setSystemUI()
        setContentView(getLayoutId())
        initView()
        initData()
    }


    /**
     * 获取状态栏高度
     */
    open fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension. It returns 0 when the identifier is
        // not found, since getIdentifier then gives 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()
    protected abstract fun initData()

    override fun getBundle(): Bundle? {
        return intent.extras
    }

    //隐藏系统导航栏和状态栏
    private fun setSystemUI() {
        if(getFullScreen()){
            hideSystemUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    fun finishAllActivity() {
        // The loop only calls finish. Each activity leaves the stack later, in its own onDestroy,
        // so the stack is not modified during iteration.
        for (activity in activityStack) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

}
