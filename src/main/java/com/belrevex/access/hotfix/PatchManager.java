/*
 * Decides at start whether to apply a stored hot-fix dex and reports every failure. loadDex reads
 * a dex path stored in SPUtils under the SDK version, and stops quietly if there is none or an
 * earlier failure was flagged. It then checks the file and the VM, collects the file into
 * LOAD_DEX_LIST and passes the list to PatchFixManager.startLoadDex. Every failure goes through
 * sendServe, which sets the hotfixException flag so later starts skip loading, and then sends a
 * report event.
 */
package com.belrevex.access.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PatchManager {

    /**
     * Static and filled only by getDexList; entries accumulate across calls and are read by both
     * loadDex and removeDex.
     */
    private static final ArrayList<File> LOAD_DEX_LIST = new ArrayList<>();
    /**
     * Evaluated once, when the class is initialised.
     */
    private static final boolean isVmArt = PatchCheckInternals.isVmArt();

    public static void loadDex(Context context) {
        try {
            // The key is the trimmed SDK version string, so a path saved under another version's
            // key is not found here.
            String key = VersionUtils.getSdkVersion(context).trim();
            String dexFile = SPUtils.getInstance().getStringValue(key);
            if (TextUtils.isEmpty(dexFile)){
                Logger.i("load dex empty! dexfile:"+dexFile);
                return;
            }
            //上次加载失败时已记录, 本次启动忽略加载 dex
            boolean illegal = SPUtils.getInstance().getStatus("hotfixException");
            Logger.i("last load patch dex is exception? "+illegal);
            if(illegal) {
                Logger.i("last load patch dex exception!Terminate the load also report server!");
                return;
            }
            File dexfile = new File(dexFile);
            if (!PatchCheckInternals.isLegalFile(dexfile)) {
                sendServe(context, "dexFile check failed!");
                return;
            }
            File dexDir = dexfile.getParentFile();
            final String dexFilePath = dexfile.getAbsolutePath();
            Logger.i("dexFilePath:"+dexFilePath + "\n dexFiles:" + dexDir.getAbsolutePath());
            //获取 dex 文件夹里面的文件列表
            getDexList(dexDir, dexfile.getName());
            // Zero entries means the file is missing or empty.
            if(LOAD_DEX_LIST.size() <= 0){
                sendServe(context, "load dex is not exit! dex size:"+LOAD_DEX_LIST.size());
                return;
            }
            if (!isVmArt) {
                // ================== 防止 Android < 5.0 时调用
                sendServe(context, "Build.VERSION.SDK_INT < 21 or VM environment is abnormal!");
                return;
            }
            //加载dex
            PatchFixManager.startLoadDex(context, LOAD_DEX_LIST, dexfile);
        }catch (Throwable e){
            String error = e.getMessage();
            // For example, frame "a.B.c(B.java:12)" with message "bad, file" gives
            // "a.B.c(B.java#12)@msg=bad@ file" after the replacements below; a null message
            // appears as "null".
            error = e.getStackTrace()[0].toString() + "@msg="+error;
            error = error.replaceAll(":", "#").replaceAll(",", "@");
            sendServe(context, error);
            e.printStackTrace();
        }
    }

    private static void sendServe(Context context, String error){
        Logger.e("dex load exception sendServe: \n"+error);
        // The flag is set before anything else, so the next start skips loading even if reporting
        // fails.
        SPUtils.getInstance().setStatus("hotfixException", true);
        final String sandboxPath = context.getFilesDir().getAbsolutePath();
        // getExternalFilesDir returns null when external storage is unavailable; the sandbox
        // folder stands in then.
        File externalDir = context.getExternalFilesDir("");
        final String resPath = externalDir == null ? sandboxPath : externalDir.getAbsolutePath();
        Logger.i("JNI init...");
        // SetCfg runs on a pool thread, so the SendData below may run before it.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("hotfix init setConfig ---"+ Thread.currentThread().getName());
                AccessConfigMgr.cfgInstance().SetCfg(sandboxPath, resPath, false);
            }
        });
        // Sent as a CUSTOMER_ACTION event, with EXTEND_ACTION "hotfix_exception" and EXTRA
        // "exception:" followed by the error text.
        Map log = new HashMap<>();
        log.put(DataFlag.EXTEND_ACTION, "hotfix_exception");
        log.put(DataFlag.EXTRA, "exception:"+error);
        Logger.d("send hotfix_exception:" + error);
        AccessDataMgr.dataInstance().SendData(DataType.CUSTOMER_ACTION, log);
    }

    private static void getDexList(File file, String name) {
        // listFiles returns null when the path is not a readable directory; then nothing is added.
        File[] files = file.listFiles();
        if (files != null){
            for (File f: files) {
                String currentName = f.getName();
                if (currentName.equals(name) && f.length()>0){
                    Logger.i("add load dex file to List:"+ currentName);
                    LOAD_DEX_LIST.add(f);
                }
            }
        }
    }

    /**
     * The list is refilled only when empty. Each listed file whose name is a prefix of dexFileName
     * is deleted, e.g. "patch.dex" for "patch.dex.tmp". Delete results are ignored, and the files
     * stay in the list.
     */
    public static void removeDex(File dexFilePath, String dexFileName){
        if(LOAD_DEX_LIST.size() <= 0){
            getDexList(dexFilePath, dexFileName);
        }
        for (int i = 0; i < LOAD_DEX_LIST.size(); i++) {
            File f = LOAD_DEX_LIST.get(i);
            if(dexFileName.startsWith(f.getName())){
                f.delete();
            }
        }
    }

}
