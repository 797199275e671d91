/*
 * Lets the user switch to another account, either by typing an account ID and code or by signing
 * in with Google, Facebook or Apple. initView fills the static texts and routes clicks on the
 * close, back and confirm views to onClick. initData then adds one sign-in button per supported
 * auth type and registers a bind-account listener with GlobalCfg, which onDestroy removes again.
 * Sign-ins started here report back through onActivityResult, which passes every result to both
 * the Facebook and Google helpers.
 */
package com.belrevex.oversea.activity

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalverix.platform.library.AccessFetchMgr
import com.dalverix.platform.library.AccessUserMgr
import com.belrevex.access.hllogin.R
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.access.open.fastaccess.utils.ToastUtils
import com.belrevex.oversea.GlobalCfg
import com.belrevex.oversea.listener.NotifyBindAccountListener
import com.belrevex.oversea.login.facebook.Fblogin
import com.belrevex.oversea.login.google.GgLogin
import com.belrevex.oversea.model.BindAccountType
import com.belrevex.oversea.model.BindType
import com.belrevex.oversea.view.HLButton

class SwitchAccountActivity : BaseActivity() {

    /**
     * The views are looked up lazily on first access and may come back null, which is why every
     * use goes through ?.
     */
    private val mTitle by lazy {
        findViewById<AppCompatTextView>(R.id.hl_switch_account_title)
    }

    private val mAccountDesc by lazy {
        findViewById<AppCompatTextView>(R.id.hl_switch_account_desc_message)
    }

    private val mBtnTitle by lazy {
        findViewById<AppCompatTextView>(R.id.hl_switch_btn_title)
    }

    private val mAccountId by lazy {
        findViewById<AppCompatEditText>(R.id.hl_switch_account_id)
    }
    private val mAccountCode by lazy {
        findViewById<AppCompatEditText>(R.id.hl_switch_account_code)
    }
    private val mLinearLayout by lazy {
        findViewById<LinearLayoutCompat>(R.id.hl_switch_account_layout)
    }
    private val mBack by lazy {
        findViewById<AppCompatImageView>(R.id.hl_switch_account_back)
    }

    override fun getLayoutId(): Int = R.layout.hl_switch_account_login

    override fun initView() {
        // These three views are the only ones whose clicks reach onClick.
        setOnClickListener(
                R.id.hl_switch_account_close,
                R.id.hl_switch_account_back,
                R.id.hl_switch_ensure
        )
        // Each localized text replaces the layout's text only when the lookup is non-empty, so a
        // missing key leaves the layout default in place.
        var title = AccessFetchMgr.fetchInstance().LocalizationDes("switchAccount")
        if (!TextUtils.isEmpty(title)) {
            mTitle?.text = title
        }
        // 绑定账号 账户名称
        val idDescription = AccessFetchMgr.fetchInstance().LocalizationDes("bindAccountIdPlaceholder")
        if (!TextUtils.isEmpty(idDescription)) {
            mAccountId?.hint = idDescription
        }
        val codeDescription = AccessFetchMgr.fetchInstance().LocalizationDes("bindAccountCodePlaceholder")
        if (!TextUtils.isEmpty(codeDescription)) {
            mAccountCode?.hint = codeDescription
        }
        // The same switchAccount key labels the confirm button as well as the title.
        title = AccessFetchMgr.fetchInstance().LocalizationDes("switchAccount")
        if (!TextUtils.isEmpty(title)) {
            mBtnTitle?.text = title
        }

        title = AccessFetchMgr.fetchInstance().LocalizationDes("unbindIdCodedescription")
        if (!TextUtils.isEmpty(title)) {
            mAccountDesc?.text = title
        }
        // The back arrow becomes visible only when the caller passes SHOW_BACK=true; without that
        // extra it keeps its layout visibility.
        if(intent.getBooleanExtra("SHOW_BACK",false)){
            mBack?.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Buttons are added in the order AuthType() returns. Only google, facebook and apple get a
        // button; any other type is only logged, and an empty list adds none.
        val types = AccessFetchMgr.fetchInstance().AuthType()
        if (types.isNotEmpty()) {
            for (type in types) {
                if (type == "google" ||
                        type == "facebook" ||
                        type == "apple") {
                    val button = HLButton(this)
                    if (type == "google") {
                        button.setLeftImg(R.drawable.hl_google_logo)
                        button.setTitle("Sign in with Google")
                        button.setBtnClickListener {
                            // The client ID is read when the button is clicked, not when the
                            // button is built.
                            val googleClientId: String = AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId")
                            // SWITCHACCOUNT marks these sign-ins as an account switch, unlike the
                            // BINDACCOUNT requests made by the listener below.
                            GgLogin.login(this, googleClientId, BindType.SWITCHACCOUNT)
                        }
                    } else if (type == "apple") {
                        button.setLeftImg(R.drawable.hl_apple_logo)
                        button.setTitle("Sign in with Apple")
                        button.setBtnClickListener {
                            val url: String = AccessFetchMgr.fetchInstance().ServerDynamicVal("appleAuth")
                            // Apple sign-in runs in UserWebViewActivity; an empty appleAuth value
                            // makes startAppleLogin return without opening anything.
                            UserWebViewActivity.startAppleLogin(this, BindType.SWITCHACCOUNT, url)
                        }
                    } else if (type == "facebook") {
                        button.setLeftImg(R.drawable.hl_facebook_logo)
                        button.setTitle("Sign in with Facebook")
                        button.setBtnClickListener { Fblogin.login(this, BindType.SWITCHACCOUNT) }
                    }
                    // The orientation is read once, as each button is built, and it selects the
                    // pair of values passed to setBackground.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        button.setBackground(R.color.hl_white_color, 50f, 10F)
                    } else {
                        button.setBackground(R.color.hl_white_color, 35f, 5F)
                    }
                    mLinearLayout?.addView(button)
                } else {
                    LogUtils.i("三方登录类型不存在:$type")
                }

            }
        }

        // Other code can ask this screen through GlobalCfg to bind a provider account. Each
        // request starts that provider's login in BINDACCOUNT mode, and types without a case are
        // only logged.
        GlobalCfg.register(GlobalCfg.ActionType.BIND_ACCOUNT_ID, object : NotifyBindAccountListener {
            override fun onNotifyBindAccount(type: BindAccountType)        {
                LogUtils.i("onActionBind")
                when (type) {
                    BindAccountType.GOOGLE -> {
                        val googleClientId: String = AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId")
                        GgLogin.login(this@SwitchAccountActivity, googleClientId, BindType.BINDACCOUNT)
                    }
                    BindAccountType.FACEBOOK -> Fblogin.login(this@SwitchAccountActivity, BindType.BINDACCOUNT)
                    BindAccountType.APPLE -> {
                        val url: String = AccessFetchMgr.fetchInstance().ServerDynamicVal("appleAuth")
                        UserWebViewActivity.startAppleLogin(this@SwitchAccountActivity, BindType.BINDACCOUNT, url)
                    }
                    else -> LogUtils.i("暂不支持$type")
                }
            }
        })
    }

    override fun onClick(v: View) {
        val vId = v.id
        if (vId == R.id.hl_switch_account_close) {
            // Close ends every activity through finishAllActivity, whereas back ends only this
            // one.
            finishAllActivity()
        } else if (vId == R.id.hl_switch_account_back) {
            finish()
        } else if (vId == R.id.hl_switch_ensure) {
            // Both fields are trimmed first, so input made only of spaces counts as empty; for
            // example, "  42 " becomes "42".
            val accountId: String = mAccountId?.text?.trim().toString()
            val accountCode: String = mAccountCode?.text?.trim().toString()
            LogUtils.i("accountId:$accountId")
            // If either field is empty, no login runs. The user sees the localized notice, or, if
            // that text is missing, only a log line is written.
            if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountCode)) {
                val description = AccessFetchMgr.fetchInstance().LocalizationDes("accountIdCodeNotEmpty")
                if (!TextUtils.isEmpty(description)) {
                    ToastUtils.showToast(description, Toast.LENGTH_SHORT)
                } else {
                    LogUtils.i("LocalizationDes accountIdCodeNotEmpty is null!")
                }
            } else {
                // CodeIdLogin runs on the cached thread pool, off the UI thread; its outcome is
                // not handled in this class.
                ThreadPoolManager.CACHED_EXECUTOR.execute { AccessUserMgr.userInstance().CodeIdLogin(accountId, accountCode) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i("requestCode:$requestCode,resultCode$resultCode")
        // Every result goes to both the Facebook and Google helpers, whichever sign-in started it.
        Fblogin.onActivityResult(requestCode, resultCode, data)
        GgLogin.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener registered under BIND_ACCOUNT_ID in initData.
        GlobalCfg.removeListener(GlobalCfg.ActionType.BIND_ACCOUNT_ID)
    }
}
