package com.belrevex.access.open.fastaccess.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息, reported to the native core as strings. Sizes are in MB.
 */
public class SysUtil {
    /**
     * Binary MB with truncation: 1,572,864 bytes gives "1".
     */
    private static final long MB = 1024L * 1024L;

    /**
     * wlan0's hardware address as "aa:bb:..", or "" when there is none.
     */
    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 is read; with no such interface the result is "".
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // A Byte is formatted unsigned by %x, so -1 becomes "ff", not "ffffffff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param type 0: total size, otherwise available size of the external storage
     */
    public static String getSDCardMemory(Context context, int type) {
        // With external storage unavailable the data partition is measured instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = Environment.getDataDirectory();
        }
        StatFs statFs = new StatFs(dir.getPath());
        // type 0 means total; any other value means available.
        long bytes = type == 0 ? statFs.getTotalBytes() : statFs.getAvailableBytes();
        return String.valueOf(bytes / MB);
    }

    /**
     * Real screen size as "width*height" in pixels.
     */
    public static String getRatio(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, and width and height follow the current
        // orientation.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes and converted to MB.
        return String.valueOf(info.availMem / MB);
    }

    /**
     * MemTotal from /proc/meminfo in MB, or 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        String line = readProcLine("/proc/meminfo", "MemTotal");
        if (line == null) {
            return 0;
        }
        try {
            // MemTotal is in kB: "MemTotal: 3878212 kB" keeps the digits 3878212, divided by 1024
            // gives 3787 MB.
            return Long.parseLong(line.replaceAll("\\D+", "")) / 1024;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The "Hardware" entry of /proc/cpuinfo, or Build.HARDWARE where the kernel gives none.
     */
    public static String getCpuInfo() {
        String line = readProcLine("/proc/cpuinfo", "Hardware");
        // Many kernels have no Hardware line; then Build.HARDWARE is used.
        if (line != null && line.contains(":")) {
            return line.substring(line.indexOf(':') + 1).trim();
        }
        return Build.HARDWARE;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without telephony the carrier is ""; the name may also be "" when no operator is
        // registered.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * The IMEI is only readable below Android 10 with READ_PHONE_STATE; otherwise "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // From Android 10 getDeviceId throws for ordinary apps, so it is not called there; the
        // permission is checked for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm == null ? null : tm.getDeviceId();
        return imei == null ? "" : imei;
    }

    public static String getAppVersionName(Context context) {
        try {
            // versionName is null when the manifest gives none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String readProcLine(String path, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line starting with the prefix is returned; null when none matches or
                // the file cannot be read.
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
