package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceQueryJobTest {

    @Test
    public void deviceQueriesAnswerFromTheHost() throws Exception {
        GameSession game = new GameSession();
        assertEquals(0, game.call("GetNotchHeight"));
        assertTrue(((String) game.call("GetCpuInfo")).matches("CPU型号:.+CPU频率:.+cpu芯片:.*"));
        assertTrue((int) game.call("getProcessCpuRate") >= 0);
        assertTrue(((String) game.call("GetMemInfo")).matches(",PSS:[1-9]\\d*"));
        game.call("GetPss");
        assertTrue((int) game.call("GetPss") > 0);
        game.call("GetRemianMemory");
        assertTrue(((String) game.call("GetOpenGLinfo")).matches("[0-9a-f]+"));
        assertTrue(((String) game.call("GetDownloadPath")).endsWith("/Download"));
        assertEquals("am", game.call("GetChannelResName"));
        assertEquals("am", game.call("getPtid"));
        assertEquals("en_US", game.call("getSystemLanguage"));
        assertTrue((int) game.call("getStreamSystem", 3) >= 0);
        assertEquals(true, game.call("isNotificationEnable"));
    }
}
