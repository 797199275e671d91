package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceQueryJobTest {

    @Test
    public void deviceQueriesAnswerFromTheDevice() throws Exception {
        GameSession game = new GameSession();
        ActivityManager am = game.main().getSystemService(ActivityManager.class);
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in the lower,
        // so 0x30002 is 3.2; the expected answer is those hex digits, "30002".
        gl.reqGlEsVersion = 0x30002;
        shadowOf(am).setDeviceConfigurationInfo(gl);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB is 536870912 bytes, which fits in an int and comes back unchanged.
        memory.availMem = 512L << 20;
        shadowOf(am).setMemoryInfo(memory);
        game.main().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertTrue(((String) game.call("GetCpuInfo")).matches("CPU型号:.+CPU频率:.+cpu芯片:.*"));
        assertEquals(512 << 20, game.call("GetRemianMemory"));
        // 3 GiB is 3221225472 bytes, above Integer.MAX_VALUE (2147483647), so the expected answer
        // is capped at MAX_VALUE.
        memory.availMem = 3L << 30;
        shadowOf(am).setMemoryInfo(memory);
        assertEquals(Integer.MAX_VALUE, game.call("GetRemianMemory"));
        assertEquals("30002", game.call("GetOpenGLinfo"));
        assertEquals(5, game.call("getStreamSystem", AudioManager.STREAM_MUSIC));
        assertTrue(((String) game.call("GetDownloadPath")).endsWith("/Download"));
        assertEquals("am", game.call("GetChannelResName"));
        assertEquals("am", game.call("getPtid"));
        // The expected language is Robolectric's default locale.
        assertEquals("en_US", game.call("getSystemLanguage"));
        assertEquals(true, game.call("isNotificationEnable"));
    }
}
