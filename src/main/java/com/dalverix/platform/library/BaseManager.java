/*
 * Loads the native libraries once, at class initialization, which first use of a subclass such as
 * AccessUserMgr triggers, so SystemConfig.configDataDir must run before then. If a tmp folder is
 * present, libs is deleted and refilled from it, and failures are only logged. Files in libs are
 * then loaded in a fixed order; an empty or missing libs falls back to
 * System.loadLibrary("access").
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseManager {

    private static String[] orderLibs = {
            "nanoid",
            "zlib",
            "json",
            "data",
            "core",
            "cpp",
            "access"
    };

    static {

        String dataDir = SystemConfig.INSTANCE.getDataDir();
        Log.i("JNI-A", "dataDir:" + dataDir);
        if (FileUtil.existFiles(dataDir + "/tmp")) {
            // 如果存在tmp文件夹，那么拷贝tmp下的so到lib中使用
            Log.i("JNI-A", "Tmp Exist, start copy!!!");
            if (!FileUtil.deleteFolder(dataDir + "/libs")) {
                Log.e("JNI-A", "Delete libs Fail!!!!");
            }
            if (!FileUtil.copyFolder(dataDir + "/tmp", dataDir + "/libs")) {
                Log.e("JNI-A", "Copy tmp to libs Fail!!!!");
            }
        } else {
            Log.i("JNI-A", "!FileUtil.existFiles");
        }

        File[] libs = new File(dataDir + "/libs").listFiles();

        if(libs != null && libs.length > 0){
            loadSO(libs);
        }else {
            Log.i("JNI-A", "Use System Library!!");
            System.loadLibrary("access");
        }

    }

    public static void loadSO(File[] libs){
        List<String> namePaths = new ArrayList<>();
        // The outer loop over orderLibs sets the load order, not the directory listing. Substring
        // matching loads a file once for each entry its name contains, and skips files that match
        // no entry.
        for (String orderLib : orderLibs) {
            for (File lib : libs) {
                if(lib.getName().contains(orderLib)){
                    namePaths.add(lib.getAbsolutePath());
                }
            }
        }
        for (String name : namePaths) {
            System.load(name);
        }
    }

}
