package com.belrevex.oversea.model

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrevex.access.hlpay.R
import com.belrevex.access.open.fastaccess.channel.FastSdk
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener
import com.belrevex.oversea.adapter.PayAdapter
import com.dalverix.platform.library.model.PayType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Native graphics measures text for real, which the lineCount check below needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayUtilsTest {
    private val failures = mutableListOf<String>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Pay failures reach the test through FastSdk's listener. JUnit makes a new instance per
        // test, so each test starts with an empty list.
        FastSdk.hlPaymentListener = object : HLPaymentListener {
            override fun onPaySuccess(game_order_no: String) {}
            override fun onPayFailed(errMsg: String) { failures.add(errMsg) }
        }
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    @Test
    fun walletPayOpensWalletEmptyUrlFails() {
        PayUtils.startCustom(activity, PayType.CATAPPULT, mapOf("purchaseUrl" to "https://pay.test/o2"))
        val wallet = shadowOf(activity).nextStartedActivityForResult
        // Wallet pay (CATAPPULT) opens the purchase URL in a viewer, with request code 10003.
        assertEquals(10003, wallet.requestCode)
        assertEquals(Intent.ACTION_VIEW, wallet.intent.action)
        assertEquals("https://pay.test/o2", wallet.intent.dataString)

        // An empty map has no purchaseUrl, so the pay fails with "url is empty!".
        PayUtils.startCustom(activity, PayType.MOL, emptyMap())
        assertEquals(listOf("url is empty!"), failures)
    }

    @Test
    fun dialogOffersGoogleAndWebPaysWithIconsBelowItsTitleAndCancelFailsThePay() {
        val title = "Please select your payment method"
        PayUtils.checkPayChannel(activity, title, listOf(PayType.GooglePay, PayType.WxPay, PayType.XSOLLA))
        // The dialog is shown through the main looper, so the looper is run first.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        val titleView = dialog.findViewById<TextView>(R.id.hl_dialog_pay_title)
        assertEquals(title, titleView.text.toString())
        val list = dialog.findViewById<RecyclerView>(R.id.hl_dialog_pay_rv)
        val adapter = list.adapter as PayAdapter
        // WxPay is left out. Only the Google and XSOLLA rows show, each with its icon.
        assertEquals(listOf(PayType.GooglePay to R.drawable.hl_google_p_icon, PayType.XSOLLA to R.drawable.hl_xsolla_pay_icon),
            (0 until adapter.itemCount).map { adapter.getItem(it) })
        val close = dialog.findViewById<View>(R.id.hl_dialog_pay_close)
        // The long title wraps, and the list starts below both the title and the close button.
        assertTrue(titleView.lineCount > 1 && list.top >= titleView.bottom && list.top >= close.bottom)

        close.performClick()
        ShadowLooper.idleMainLooper()
        // Closing fails the pay with "cancel pay!" and dismisses the dialog.
        assertEquals(listOf("cancel pay!"), failures)
        assertFalse(dialog.isShowing)
    }
}
