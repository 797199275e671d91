package com.belrevex.access.hotfix;

import android.os.Build;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks made before a patch dex is loaded.
 */
public class PatchCheckInternals {

    /**
     * ART reports a VM version of 2.0.0 or higher; Dalvik reports 1.x.
     */
    public static boolean isVmArt() {
        // Below Lollipop the answer is false without reading the property.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String version = System.getProperty("java.vm.version");
        if (version == null) {
            return false;
        }
        // Only the major number counts: "2.1.0" gives 2 and true, "1.6.0" false; a missing or
        // unparsable version is false.
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)").matcher(version);
        if (!matcher.find()) {
            return false;
        }
        return Integer.parseInt(matcher.group(1)) >= 2;
    }

    /**
     * A patch file must be an existing, readable, non-empty file.
     */
    public static boolean isLegalFile(File file) {
        // isFile rejects directories and length() > 0 rejects empty files.
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
