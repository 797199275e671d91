package com.belrevex.ft;

import android.app.ActivityManager;
import android.os.Debug;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Device stand-in: Robolectric's ActivityManager answers getProcessMemoryInfo with null; here the
 * app's process is the host JVM, so its PSS (kB) is read from the host's /proc/self/smaps_rollup.
 */
@Implements(ActivityManager.class)
public class ShadowHostActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Every pid gets the same value, the host JVM's own PSS, in otherPss.
            infos[i].otherPss = hostPss();
        }
        return infos;
    }

    private static int hostPss() {
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/self/smaps_rollup"))) {
                if (line.startsWith("Pss:")) {
                    // Strips every non-digit, so "Pss:   12345 kB" gives 12345.
                    return Integer.parseInt(line.replaceAll("\\D", ""));
                }
            }
        } catch (IOException | RuntimeException e) {
            // no /proc on this host: PSS unknown
        }
        // 0 also when there is no Pss line or the number overflows an int.
        return 0;
    }
}
