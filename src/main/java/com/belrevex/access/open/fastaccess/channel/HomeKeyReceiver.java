/*
 * Reacts to the system-dialog-close broadcast by reporting a move to the background to
 * AccessDynamicMgr. Only the "homekey" and "recentapps" reasons count. The check runs on a pooled
 * thread and is locked on the class. A report needs the static stop flag set and more than 1000 ms
 * since this receiver's last report. Reporting clears stop and sets isBackHome, so stop must be
 * set to true again before another report can happen.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

/**
 * 监听home事件
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    private final static String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_RECENT_APPS = "recentapps";
    private static final String SYSTEM_LOCK = "lock";
    public static volatile boolean stop = false;
    /**
     * Time of this instance's last report, in milliseconds. It starts at 0, so the first check
     * always passes the 1000 ms test. It is per instance, while the lock is class-wide.
     */
    private  long timeStamp = 0;
    public static volatile boolean isBackHome = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            Logger.i("Homekey reason:" + reason);

            // Runs off the broadcast thread. The class-level lock keeps two tasks from both
            // reading stop as true and reporting twice.
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (HomeKeyReceiver.class) {
                        if (SYSTEM_RECENT_APPS.equals(reason) || SYSTEM_HOME_KEY.equals(reason)) {
                            // Example: after a report at 5000 ms, a second qualifying broadcast at
                            // 5600 ms is skipped even if stop was set again, because 600 is not
                            // over 1000. One at 6200 ms reports.
                            if (stop && (System.currentTimeMillis() - timeStamp) > 1000) {
                                stop = false;
                                timeStamp = System.currentTimeMillis();
                                AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.BACKGROUND);
                                Logger.i("程序进入后台");
                                isBackHome = true;
                            }
                        }
                    }
                }
            });
        }
    }
}
