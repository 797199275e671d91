/*
 * Builds a version label from the first line of two bundled asset files. The lines are joined as
 * first_second, colons become equals signs and all spaces are removed.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VersionUtils {
    public static String getSdkVersion(Context context) {
        AssetManager assets = context.getAssets();
        InputStream fis1 = null, fis2 = null;
        BufferedReader in1 = null, in2 = null;
        try {
            StringBuilder builder = new StringBuilder();
            fis1 = assets.open("fastsdk_version.cfg");
            in1 = new BufferedReader(new InputStreamReader(fis1));
            fis2 = assets.open("sdk_version.cfg");
            in2 = new BufferedReader(new InputStreamReader(fis2));
            // If a file is empty, readLine returns null and the text "null" is appended. Example:
            // lines "a: 1" and "b: 2" give "a=1_b=2".
            builder.append(in1.readLine()).append("_").append(in2.readLine());
            String version = builder.toString().trim().replace(":", "=").replace(" ", "");
            Logger.i("sdk version: " + version);
            return version;
        } catch (IOException e) {
        } finally {
            // This also runs on success, after the version has been chosen; an IOException while
            // opening or reading leads to "unknown" below.
            try {
                if (fis1 != null) {
                    fis1.close();
                }
                if (fis2 != null) {
                    fis2.close();
                }
                if (in1 != null) {
                    in1.close();
                }
                if (in2 != null) {
                    in2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "unknown";
    }
}
