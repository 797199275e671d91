package com.belrevex.access.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Only debug builds log, and only at or above the chosen level; long lines are split.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    private static final String TAG = "LoggingTest";

    @After
    public void tearDown() {
        // LogUtils is one shared instance, so settings made in one test would carry into the next
        // unless reset here.
        LogUtils.getInstance().setDebug(false).setLogLevel(LogLevel.INFO);
    }

    @Test
    public void levelAndDebugFilterOutput() {
        LogUtils.getInstance().setDebug(true).setLogLevel(LogLevel.WARN);
        // Both of these fall below WARN and are dropped even in debug.
        LogUtils.i(TAG, "info");
        LogUtils.d(TAG, "debug");
        LogUtils.w(TAG, "warn");
        LogUtils.e(TAG, "error");
        // With debug off, even an error is dropped, which makes the expected count 2.
        LogUtils.getInstance().setDebug(false);
        LogUtils.e(TAG, "error while not debugging");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("warn", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
    }

    @Test
    public void longMessageIsSplitInto3000CharacterLines() {
        LogUtils.getInstance().setDebug(true);
        StringBuilder sb = new StringBuilder();
        // 7000 characters split as 3000 + 3000 + 1000. The cycling letters make the join check
        // catch lost or reordered pieces.
        for (int i = 0; i < 7000; i++) {
            sb.append((char) ('a' + i % 26));
        }
        LogUtils.i(TAG, sb.toString());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
        assertEquals(3, logs.size());
        assertEquals(3000, logs.get(0).msg.length());
        assertEquals(1000, logs.get(2).msg.length());
        assertTrue(sb.toString().equals(logs.get(0).msg + logs.get(1).msg + logs.get(2).msg));
    }
}
