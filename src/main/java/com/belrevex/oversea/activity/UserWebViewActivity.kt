/*
 * Hosts a web view screen in one of two modes: the user center page or Apple sign-in. The start
 * helpers record the mode, put the URL into the intent (and, for Apple, the BindType as well),
 * then launch the activity. onCreate derives the mode again from the intent extras before the base
 * class runs its own creation. The mode then picks the JavaScript bridge, the URL extra and
 * whether a close button shows.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.belrevex.oversea.model.BindType

class UserWebViewActivity : BaseWebViewActivity() {

    companion object {
        private const val INTENT_KEY_USER_CENTER_URL = "user_center"

        private const val INTENT_KEY_APPLE_LOGIN_URL = "apple_login"

        private const val INTENT_KEY_LOGIN_TYPE = "login_type"

        /**
         * These statics hold the last requested mode for whichever instance starts next; an
         * instance that the system recreates sets them again from its launch intent.
         */
        private lateinit var pageMode: String
        private lateinit var loginType: BindType

        /**
         * An empty URL returns before anything launches, although pageMode has already been set by
         * then.
         */
        fun startUserCenter(context: Context, url: String) {
            pageMode = INTENT_KEY_USER_CENTER_URL
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, UserWebViewActivity::class.java)
            intent.putExtra(INTENT_KEY_USER_CENTER_URL, url)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startAppleLogin(context: Context, type: BindType, url: String) {
            pageMode = INTENT_KEY_APPLE_LOGIN_URL
            loginType = type
            if (TextUtils.isEmpty(url)) {
                return
            }

            val intent = Intent(context, UserWebViewActivity::class.java)
            intent.putExtra(INTENT_KEY_APPLE_LOGIN_URL, url)
            // BindType is passed as a serializable extra so that onCreate can restore loginType
            // from the intent.
            intent.putExtra(INTENT_KEY_LOGIN_TYPE, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The mode and login type come from this instance's intent and are set before
        // super.onCreate, so anything read during the base class's creation matches this launch.
        // An intent carrying the Apple URL extra means Apple mode; any other intent means user
        // center.
        pageMode = if (intent.hasExtra(INTENT_KEY_APPLE_LOGIN_URL)) INTENT_KEY_APPLE_LOGIN_URL else INTENT_KEY_USER_CENTER_URL
        (intent.getSerializableExtra(INTENT_KEY_LOGIN_TYPE) as BindType?)?.let { loginType = it }
        super.onCreate(savedInstanceState)
    }

    /**
     * In Apple mode, loginType is lateinit and must already have been set by startAppleLogin or by
     * onCreate from the intent extra.
     */
    override fun getJavaScriptInterface(): Any = if (pageMode == INTENT_KEY_USER_CENTER_URL) {
        UserCenterJavaScriptInterface(this)
    } else {
        AppleJavaScriptInterface(this,loginType)
    }

    override fun getUrl(): String? = if (pageMode == INTENT_KEY_APPLE_LOGIN_URL) {
        getString(INTENT_KEY_APPLE_LOGIN_URL)
    } else {
        getString(INTENT_KEY_USER_CENTER_URL)
    }

    /**
     * Only the user center shows a close button; the Apple sign-in page does not.
     */
    override fun showCloseButton(): Boolean = pageMode == INTENT_KEY_USER_CENTER_URL

}
