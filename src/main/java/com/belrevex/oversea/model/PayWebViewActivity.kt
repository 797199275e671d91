/*
 * Web view screen for URL-based payments. startPay stores the channel in a companion field and
 * launches the activity with the URL and channel as extras. The page gets a PayJavaScriptInterface
 * built from that channel and shows no close button.
 */
package com.belrevex.oversea.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.belrevex.oversea.activity.BaseWebViewActivity

class PayWebViewActivity : BaseWebViewActivity() {

    companion object {
        private const val INTENT_KEY_PAY_URL = "purchaseUrl"
        private const val INTENT_KEY_PAY_CHANNEL = "payChannel"
        /**
         * Shared by all instances and read by getJavaScriptInterface, so it must be set first;
         * otherwise reading it throws UninitializedPropertyAccessException.
         */
        private lateinit var channelPay: String
        fun startPay(context: Context, channel: String, url: String) {
            channelPay = channel
            // The channel is stored even when an empty URL stops the launch.
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, PayWebViewActivity::class.java)
            intent.putExtra(INTENT_KEY_PAY_URL, url)
            intent.putExtra(INTENT_KEY_PAY_CHANNEL, channel)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // An instance that the system recreates takes the channel from its launch intent.
        intent.getStringExtra(INTENT_KEY_PAY_CHANNEL)?.let { channelPay = it }
        super.onCreate(savedInstanceState)
    }

    override fun getJavaScriptInterface(): Any {
        return PayJavaScriptInterface(this, channelPay)
    }

    override fun getUrl(): String? {
        return getString(INTENT_KEY_PAY_URL)
    }


    override fun showCloseButton(): Boolean {
        return false
    }

}
