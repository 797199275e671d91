package com.belrevex.oversea.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalverix.hlbase.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HLButtonTest {

    @Test
    fun attributesSetTitleColoursIconAndPressedShade() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.titleText, "Pay")
            .addAttribute(R.attr.titleTextColor, "#ff0000")
            .addAttribute(R.attr.icon_left, "@drawable/hl_google_p_icon")
            .addAttribute(R.attr.background_color, "#0000ff")
            .build()
        val button = HLButton(activity, attrs)

        val title = button.findViewById<TextView>(R.id.hl_button_tv)
        assertEquals("Pay", title.text.toString())
        assertEquals(Color.RED, title.currentTextColor)
        assertNotNull(button.findViewById<ImageView>(R.id.hl_button_left).drawable)

        val background = button.findViewById<View>(R.id.hl_button_layout).background
        assertEquals(Color.BLUE, (background.current as GradientDrawable).color!!.defaultColor)
        background.state = intArrayOf(android.R.attr.state_pressed)
        assertEquals(Color.rgb(0, 0, 204), (background.current as GradientDrawable).color!!.defaultColor)
    }
}
