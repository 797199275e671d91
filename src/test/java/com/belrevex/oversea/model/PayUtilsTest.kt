package com.belrevex.oversea.model

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrevex.access.hlpay.R
import com.belrevex.access.open.fastaccess.channel.FastSdk
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener
import com.dalverix.platform.library.model.PayType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PayUtilsTest {
    private val failures = mutableListOf<String>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        FastSdk.hlPaymentListener = object : HLPaymentListener {
            override fun onPaySuccess(game_order_no: String) {}
            override fun onPayFailed(errMsg: String) { failures.add(errMsg) }
        }
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    @Test
    fun webPayOpensPayPageWalletPayOpensWalletEmptyUrlFails() {
        PayUtils.startCustom(activity, PayType.PAYPAL, mapOf("purchaseUrl" to "https://pay.test/o1"))
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(PayWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://pay.test/o1", web.getStringExtra("purchaseUrl"))

        PayUtils.startCustom(activity, PayType.CATAPPULT, mapOf("purchaseUrl" to "https://pay.test/o2"))
        val wallet = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10003, wallet.requestCode)
        assertEquals(Intent.ACTION_VIEW, wallet.intent.action)
        assertEquals("https://pay.test/o2", wallet.intent.dataString)

        PayUtils.startCustom(activity, PayType.MOL, emptyMap())
        assertEquals(listOf("url is empty!"), failures)
    }

    @Test
    fun dialogOffersGoogleAndWebPaysWithIconsAndCancelFailsThePay() {
        PayUtils.checkPayChannel(activity, "Choose", listOf(PayType.GooglePay, PayType.WxPay, PayType.XSOLLA))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Choose", dialog.findViewById<TextView>(R.id.hl_dialog_pay_title).text.toString())
        val list = dialog.findViewById<RecyclerView>(R.id.hl_dialog_pay_rv)
        assertEquals(2, list.adapter!!.itemCount)

        dialog.findViewById<View>(R.id.hl_dialog_pay_close).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("cancel pay!"), failures)
        assertFalse(dialog.isShowing)
    }
}
