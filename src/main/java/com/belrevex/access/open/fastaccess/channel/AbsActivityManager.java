/*
 * Keeps a process-wide, ordered list of activities that works as a stack, where addActivity pushes
 * to the end and the last element counts as the current activity. The list is static and
 * synchronized, and the single instance from getInstance works on it. The lifecycle callbacks
 * never add to the list; they only take destroyed activities out and report a return to the
 * foreground. Finishing an activity hides the loading view, removes the activity from the list,
 * then calls finish.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.view.LoadingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AbsActivityManager {

    /**
     * 静态Activity集合
     */
    protected static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AbsActivityManager instance;

    private AbsActivityManager() {

    }
    public static AbsActivityManager getInstance() {
        // Checked once without the lock for speed and again inside it, so two threads racing here
        // still create only one instance.
        if (instance == null) {
            synchronized (AbsActivityManager.class) {
                if (instance == null) {
                    instance = new AbsActivityManager();
                }
            }
        }
        return instance;
    }

    public void registerActivityListener(Application application) {
        // Lifecycle callbacks exist only from API 14, so on older systems nothing is registered
        // and destroyed activities stay in the list until removed by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.i("监听到进入了新的activity:" + activity.getClass());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // When isBackHome is set, this start reports ACTIVE status to AccessDynamicMgr
                    // and clears the flag, so only the first start after the flag is set reports
                    // it.
                    if (HomeKeyReceiver.isBackHome) {
                        Logger.i("程序进入前台");
                        AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.ACTIVE);
                        HomeKeyReceiver.isBackHome = false;

                    }
                    HomeKeyReceiver.stop = true;
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                // Removes a destroyed activity so the list never holds a finished activity.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    Logger.i("监听到Activity被销毁:" + activity.getClass());
                    if (!(mActivitys == null)) {
                        if (!mActivitys.isEmpty()) {
                            if (mActivitys.contains(activity)) {
                                AbsActivityManager.this.removeActivity(activity);
                            }
                        }
                    }

                }
            });
        }
    }


    /**
     * 压栈
     *
     * @param activity activity
     */
    public void addActivity(Activity activity) {
        Logger.i("添加Activity:" + activity.getClass());
        // Duplicates are ignored, so each activity appears at most once; finishActivity(Class)
        // relies on this when it removes by object while walking indexes.
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    /**
     * 出栈
     *
     * @param activity activity
     */
    public void removeActivity(Activity activity) {
        mActivitys.remove(activity);
    }

    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        // Returns the most recently added activity still in the list, or null when the list is
        // empty; the size-one branch gives the same element as the general one.
        if (mActivitys != null && !mActivitys.isEmpty()) {
            if (mActivitys.size() == 1) {
                return mActivitys.get(0);
            } else {
                return mActivitys.get(mActivitys.size() - 1);
            }
        }
        return null;
    }

    /**
     * 关闭Activity
     */
    public void finishCurrentActivity() {
        if (mActivitys != null && !mActivitys.isEmpty()) {
            if (mActivitys.size() == 1) {
                finishActivity(mActivitys.get(0));
            } else {
                Activity activity = mActivitys.get(mActivitys.size() - 1);
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭Activity
     *
     * @param activity activity
     */
    public void finishActivity(Activity activity) {
        // Does nothing when the list is empty or the activity is null; otherwise finish is called
        // even if this particular activity is not in the list.
        if (mActivitys != null && !mActivitys.isEmpty()) {
            if (null != activity) {
                Logger.i("检测loading并关闭");
                LoadingManager.hide();

                mActivitys.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭Activity
     *
     * @param cls 关闭指定Class名称相同的Activity
     */
    public void finishActivity(Class<?> cls) {
        Logger.i("关闭Activity界面:" + cls);
        if (mActivitys != null && !mActivitys.isEmpty()) {
            if (mActivitys.size() == 1) {
                if (mActivitys.get(0).getClass().equals(cls)) {
                    finishActivity(mActivitys.get(0));
                }
            } else {
                // Walks from the end so removing the match at index i shifts only indexes already
                // visited; e.g. with [A1, B, A2] and A's exact class, A2 is finished at i=2, B is
                // skipped at i=1, then A1 at i=0.
                for (int i = mActivitys.size() - 1; i >= 0; i--) {
                    if (mActivitys.get(i).getClass().equals(cls)) {
                        finishActivity(mActivitys.get(i));
                    }
                }
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        if (mActivitys != null) {
            // finishActivity removes from the list, so iterate over a copy
            for (Activity activity : new ArrayList<Activity>(mActivitys)) {
                finishActivity(activity);
            }
        }
        mActivitys.clear();
    }

    /**
     * Returns the live shared list itself rather than a copy, so callers see later changes, their
     * changes affect this manager, and iterating it needs synchronizing on the list.
     */
    public List<Activity> getAllActivities () {
        return mActivitys;
    }
}
