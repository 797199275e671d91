package com.belrevex.oversea.global

import android.Manifest
import android.app.Activity
import com.belrevex.access.channel.impl.AccessChannelImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlobalRegisterTest {

    /** The channel's init finds the registered Firebase service, which asks for notifications. */
    @Test
    fun channelInitFindsRegisteredFirebase() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val channel = AccessChannelImpl()
        AccessChannelImpl::class.java.getDeclaredMethod("loadSystemSuccess", Activity::class.java)
            .apply { isAccessible = true }
            .invoke(channel, activity)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(11001, request.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
    }
}
