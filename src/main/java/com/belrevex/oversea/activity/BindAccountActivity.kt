/*
 * Builds a screen where a guest account can link third-party login providers, or move on to
 * switching accounts. initView fills the labels from localized strings, reads the channels already
 * bound and the allowed auth types, and adds one HLButton per supported provider, graying those
 * already bound. initData registers a BIND listener with GlobalCfg, and onDestroy removes it; that
 * listener updates the message and grays the most recently clicked provider button.
 * onActivityResult hands results to the Facebook and Google helpers so their flows can finish.
 */
package com.belrevex.oversea.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.dalverix.platform.library.AccessFetchMgr
import com.belrevex.access.hllogin.R
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.GlobalCfg
import com.belrevex.oversea.handler.SingleClickAspect
import com.belrevex.oversea.listener.NotifyBindListener
import com.belrevex.oversea.login.facebook.Fblogin
import com.belrevex.oversea.login.google.GgLogin
import com.belrevex.oversea.model.BindType
import com.belrevex.oversea.view.BaseDialog
import com.belrevex.oversea.view.HLButton
import com.belrevex.oversea.view.TipDialog

class BindAccountActivity : BaseActivity() {
    /**
     * Each view is found on first access rather than when the activity is built, and callers use
     * safe calls, so a missing id leaves that label untouched instead of throwing.
     */
    private val mTitle by lazy { findViewById<AppCompatTextView>(R.id.hl_bind_account_title) }
    private val mSwitchBtnDesc by lazy { findViewById<AppCompatTextView>(R.id.hl_bind_account_switch_desc) }
    private val mMessageTextView by lazy { findViewById<AppCompatTextView>(R.id.hl_bind_account_message) }
    private val mAccountDesc by lazy { findViewById<AppCompatTextView>(R.id.hl_bind_account_desc_message) }
    private val mAccountId by lazy { findViewById<AppCompatTextView>(R.id.hl_bind_account_id) }
    private val mAccountCode by lazy { findViewById<AppCompatTextView>(R.id.hl_bind_account_code) }
    private val mLinearLayout by lazy { findViewById<LinearLayoutCompat>(R.id.hl_bind_account_layout) }
    /**
     * Set to true only in initView, when at least one channel is already bound; onClick reads it
     * to decide whether switching accounts needs a confirmation first.
     */
    private var isBindAccount = false
    /**
     * Assigned only inside a provider click handler, so it stays uninitialized until the user taps
     * one; onBindSucc checks for that before using it.
     */
    private lateinit var mBtn: HLButton
    override fun getLayoutId(): Int {
        LogUtils.i("跳转BindAccountActivity")
        return R.layout.hl_bind_account_login
    }

    override fun initView() {
        //标题信息
        var title: CharSequence? = AccessFetchMgr.fetchInstance().LocalizationDes("bindAccount")
        // TextUtils.isEmpty treats null and an empty string alike, so a missing localization keeps
        // whatever text the layout already had.
        if (!TextUtils.isEmpty(title)) {
            mTitle?.text = title
        }
        //提示信息
        var tipInfo: CharSequence? = AccessFetchMgr.fetchInstance().LocalizationDes("guestAccountTip")
        if (!TextUtils.isEmpty(tipInfo)) {
            mMessageTextView?.text = tipInfo
        }
        //账号描述
        val bindIdCodedescription =
            AccessFetchMgr.fetchInstance().LocalizationDes("bindIdCodedescription")
        if (!TextUtils.isEmpty(bindIdCodedescription)) {
            mAccountDesc?.text = bindIdCodedescription
        }
        //切换账号
        val switchAccount = AccessFetchMgr.fetchInstance().LocalizationDes("switchAccount")
        if (!TextUtils.isEmpty(switchAccount)) {
            mSwitchBtnDesc?.text = switchAccount
        }
        //游客账号信息
        val accountIdInfo = AccessFetchMgr.fetchInstance().AccountIdInfo()
        // A key absent from the map yields null, which clears that text view.
        if (accountIdInfo != null) {
            mAccountId?.text = accountIdInfo["accountId"]
            mAccountCode?.text = accountIdInfo["accountCode"]
        }
        val bindType = AccessFetchMgr.fetchInstance().BindChannelType()
        LogUtils.i("绑定类型:$bindType")
        //查看是否存在绑定
        if (bindType.size > 0) {
            isBindAccount = true
        }

        //绑定描述信息
        val bindDesc = AccessFetchMgr.fetchInstance().BindingDescription()
        // Set without an emptiness check, so this replaces the guest tip written above even when
        // the description is null.
        mMessageTextView?.text = bindDesc

        //三方登录类型
        val authType = AccessFetchMgr.fetchInstance().AuthType()
        if (authType.size > 0) {
            // Entries are compared case-sensitively with three literals, so "Google" would take
            // the logging branch; an entry listed twice adds two buttons.
            authType.forEach { type ->
                if (type == "google"
                    || type == "facebook"
                    || type == "apple"
                ) {
                    val btn = HLButton(this).apply {
                        if (type == "google") {
                            //google登录
                            setLeftImg(R.drawable.hl_google_logo)
                            setTitle("Sign in with Google")
                            setBtnClickListener(object : HLButton.OnButtonClickListener{
                                override fun click() {
                                    // Store this button so the bind-success callback knows which
                                    // one to gray out.
                                    mBtn = this@apply
                                    val googleClientId =
                                        AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId")
                                    GgLogin.login(this@BindAccountActivity, googleClientId,BindType.BINDACCOUNT)
                                }
                            })
                        } else if (type == "apple") {
                            //苹果登录
                            setLeftImg(R.drawable.hl_apple_logo)
                            setTitle("Sign in with Apple")
                            setBtnClickListener(object : HLButton.OnButtonClickListener{
                                override fun click() {
                                    // Stored for the same reason as the Google button, before the
                                    // web login starts.
                                    mBtn = this@apply
                                    var appleAuth =
                                        AccessFetchMgr.fetchInstance().ServerDynamicVal("appleAuth")
                                    LogUtils.i("appleAuth:" + appleAuth)
                                    UserWebViewActivity.startAppleLogin(this@BindAccountActivity,BindType.BINDACCOUNT,appleAuth)
                                }
                            })
                        } else if (type == "facebook") {
                            //facebook登录
                            setLeftImg(R.drawable.hl_facebook_logo)
                            setTitle("Sign in with Facebook")
                            setBtnClickListener(object : HLButton.OnButtonClickListener{
                                override fun click() {
                                    // Stored before the Facebook flow starts, so onBindSucc can
                                    // gray this button.
                                    mBtn = this@apply
                                    Fblogin.login(this@BindAccountActivity,BindType.BINDACCOUNT)
                                }
                            })
                        }
                    }
                    //查看是否已绑定该类型
                    if (bindType.contains(type)) {
                        //如果存在，则设置灰度图
                        val mPaint = Paint()
                        val cm = ColorMatrix()
                        cm.setSaturation(0f)
                        mPaint.colorFilter = ColorMatrixColorFilter(cm)
                        btn.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint)
                        btn.isClickable = false
                    }
                    // 根据屏幕方向，进行与边框的距离进行边距处理
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        btn.setBackground(R.color.hl_white_color, 50F, 10F)
                    } else {
                        btn.setBackground(R.color.hl_white_color, 35F, 8F)
                    }
                    mLinearLayout?.addView(btn)
                } else {
                    LogUtils.i("三方登录类型不存在:" + type)
                }
            }
        }

        //切换账号
        setOnClickListener(
            *intArrayOf(
                R.id.hl_bind_account_switch_btn,
                R.id.hl_bind_account_close
            )
        )
    }

    override fun initData() {
        //注册监听
        GlobalCfg.register(GlobalCfg.ActionType.BIND, object : NotifyBindListener {
            override fun onBindSucc(bindDesc: String) {
                LogUtils.i("onBindSucc:" + bindDesc)
                // The server's binding description replaces the current message, the same field
                // initView fills.
                mMessageTextView?.text = bindDesc
                //设置置灰
                val mPaint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                mPaint.colorFilter = ColorMatrixColorFilter(cm)
                // The grayed-out filter goes on whichever provider button was clicked last, since
                // each click handler stores its button in mBtn before starting the login; a bind
                // started elsewhere, with no button clicked here, grays none.
                if (::mBtn.isInitialized) {
                    mBtn.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint)
                    mBtn.isClickable = false
                }
            }
        })
    }

    override fun onClick(v: View) {
        // When SingleClickAspect reports a fast click for the 1000 window, the tap is dropped for
        // both the close and switch buttons.
        if (SingleClickAspect.isFastClick(1000)) {
            return
        }
        when (v.id) {
            R.id.hl_bind_account_close -> {
                //关闭绑定界面
                finish()
            }

            R.id.hl_bind_account_switch_btn -> {
                // With a bound channel the switch page opens directly; otherwise the TipDialog
                // must be confirmed first, and cancelling only closes the dialog.
                if (isBindAccount) {
                    startAction()
                }else{
                    TipDialog.Builder(this)
                        .setListener(object : TipDialog.onListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                //再跳转切换账号页面
                                startAction()
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: BaseDialog) {
                                dialog.dismiss()
                            }
                        })
                        .show()
                }
            }
        }
    }

    //跳转切换账号页面
    private fun startAction() {
        var bindIntent = Intent(this, SwitchAccountActivity::class.java)
        // SHOW_BACK is passed as true for SwitchAccountActivity to read.
        bindIntent.putExtra("SHOW_BACK",true)
        startActivity(bindIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i(
            "requestCode:" + requestCode +
                    ",resultCode" + resultCode
        )
        // Each result goes to both helpers in turn, whatever its requestCode, so each login flow
        // can pick out its own result.
        Fblogin.onActivityResult(requestCode, resultCode, data)
        GgLogin.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the BIND listener here stops onBindSucc from touching this activity's views
        // after it is destroyed.
        GlobalCfg.removeListener(GlobalCfg.ActionType.BIND)
    }


}
