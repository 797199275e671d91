/*
 * Decides, for each runtime permission, whether to do nothing, request it, or show a dialog that
 * explains the refusal. Whether a permission name was requested before is kept in the default
 * SPUtils preference file. For that reason, SPUtils.getInstance().init(context) must have run
 * before any check, or getStatus has no preferences to read. The grant check and the request both
 * go through ActivityCompat and ContextCompat by reflection. The request tries the support library
 * first and then androidx. permissionList and isShowDialog are shared across calls and decide
 * whether a dialog may appear.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionUtils {

    public static final String SHOW_REFUSED_TIP = "showRefusedTip";

    /**
     * Holds names requested during this process. While a name is in the set, a repeat check shows
     * no dialog; the dialog's confirm button takes the name out again.
     */
    private static CopyOnWriteArraySet<String> permissionList = new CopyOnWriteArraySet<>();
    /**
     * Set while a dialog is showing, so later checks don't open a second one. Both dialog buttons
     * clear it.
     */
    private static boolean isShowDialog = false;


    /**
     * Returns true on every path, so the result says nothing about whether the permission is
     * granted. Example for CAMERA: on the first call it is stored as requested, added to
     * permissionList and requested. Later calls while it is still denied and still in the list do
     * nothing. After confirm removes it, a call with showDialog true opens the dialog.
     */
    public static synchronized boolean checkPermission(final Activity activity, final String name, boolean showDialog) {

        Logger.i("name：" + name + ", show dialog：" + showDialog);

        //如果已经有权限
        boolean isGranted = checkPermissionGranted(activity, name);
        //已有权限不处理
        if (isGranted) {
            return true;
        }
        //从设备本地获取该权限是否已申请过的状态
        boolean requestedBefore = SPUtils.getInstance().getStatus(name);
        // 判断是否已申请过
        if (requestedBefore) {
            //权限列表中不包含该权限时，弹出提示弹窗
            if (!permissionList.contains(name) && showDialog && !isShowDialog) {
                showDialog(activity, name);
            }
        } else {
            //首次申请
            permissionList.add(name);
            // Stored before the request, so the next call for this name takes the dialog branch
            // whatever the user answers.
            SPUtils.getInstance().setStatus(name, true);
            requestPermissions(activity, new String[]{name});
        }

        return true;
    }

    public static void removePermission(String permission) {
        permissionList.remove(permission);
    }

    /**
     * Applies the same decision as checkPermission to each name, with one request per first-time
     * name. An empty array returns at once. Because showDialog sets isShowDialog, at most one
     * dialog opens per call even when several names qualify.
     */
    public static synchronized void checkPermissions(Activity activity, String[] names, boolean showDialog) {

        Logger.i("real check permissions: " + Arrays.toString(names));

        if (names.length <= 0) {
            return;
        }

        for (final String permission : names) {

            boolean isGranted = checkPermissionGranted(activity, permission);

            if (isGranted) {
                continue;
            }
            //从设备本地获取该权限是否已申请过的状态
            boolean requestedBefore = SPUtils.getInstance().getStatus(permission);
            // 判断是否已申请过
            if (requestedBefore) {
                //权限列表中不包含该权限时，弹出提示弹窗
                if (!permissionList.contains(permission) && showDialog && !isShowDialog) {
                    showDialog(activity, permission);
                }
            } else {
                //首次申请
                permissionList.add(permission);
                SPUtils.getInstance().setStatus(permission, true);
                requestPermissions(activity, new String[]{permission});
            }

        }
    }

    private static void requestPermissions(Activity activity, String[] names) {

        try {
            Logger.i("support-V4");
            // The request code is Math.abs(hashCode) of the first name, so a result handler can
            // match it by computing the same value for that permission.
            int requestCode = names[0].hashCode();
            @SuppressLint("PrivateApi")
            Method method = Class.forName("android.support.v4.app.ActivityCompat").getMethod("requestPermissions", new Class[]{Activity.class, String[].class, Integer.TYPE});
            method.invoke(null, new Object[]{activity, names, Math.abs(requestCode)});
            return;
        } catch (Exception e) {
            Logger.i("androidx");
            try {
                int requestCode = names[0].hashCode();
                @SuppressLint("PrivateApi")
                Method method = Class.forName("androidx.core.app.ActivityCompat").getMethod("requestPermissions", new Class[]{Activity.class, String[].class, Integer.TYPE});
                method.invoke(null, new Object[]{activity, names, Math.abs(requestCode)});
            } catch (Exception e2) {
                ToastUtils.toast("未接入权限申请相关库，无法进行权限申请");
                e2.printStackTrace();
                Logger.i("未接入androidx.core相关库，无法进行权限申请\n" + e2.getMessage());
                return;
            }
        }
    }


    /**
     * Both attempts use androidx ContextCompat. The second one retries with the application
     * context, and a second failure counts as not granted, which sends callers to the request or
     * dialog path.
     */
    private static boolean checkPermissionGranted(Activity activity, String permission) {


        try {
            @SuppressLint("PrivateApi")
            Method method = Class.forName("androidx.core.content.ContextCompat").getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
            int ret = (Integer) method.invoke(null, new Object[]{activity, permission});
            return ret == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            try {
                @SuppressLint("PrivateApi")
                Method method = Class.forName("androidx.core.content.ContextCompat").getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
                int ret = (Integer) method.invoke(null, new Object[]{activity.getApplicationContext(), permission});
                return ret == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e2) {
                return false;
            }
        }

    }

    /**
     * Uses the localized tip text, with the built-in Chinese text as a fallback when that lookup
     * is empty.
     */
    public static void showDialog(final Activity activity, final String permission) {
        isShowDialog = true;
        String content = AccessFetchMgr.fetchInstance().LocalizationDes("checkPermissionTip");
        if (TextUtils.isEmpty(content)) {
            content = "由于您已拒绝%权限，开启该功能需要打开“设置”>“权限管理”进行授权";
        }
        // replace swaps every "%". For CAMERA, the default text reads with 拍照 in place of %.
        content = content.replace("%", getPermissionName(permission));

        String tip = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        if (TextUtils.isEmpty(tip))
            tip = "温馨提示";
        new CommonDialog(activity).setTitle(tip).setContent(content).setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                isShowDialog = false;
                // Removing the name lets a later check with showDialog true open this dialog
                // again.
                removePermission(permission);
            }
        }).setCancelBtnStr("跳转到设置").setCancelClickListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void cancel() {
                isShowDialog = false;
                // 跳转到应用详情设置页面
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // This skips startActivity on devices where no activity handles the app-details
                // settings screen, since starting it there would throw.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        }).show();

    }

    //返回权限对应的名称，用于拼接提示语
    private static String getPermissionName(String name) {
        // Both storage permissions share one label. Any unlisted permission gets a generic phrase,
        // so the sentence still reads correctly.
        String permissionName;
        switch (name) {
            case Manifest.permission.READ_PHONE_STATE:
                permissionName = "获取手机状态";
                break;
            case Manifest.permission.CAMERA:
                permissionName = "拍照";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionName = "读写手机存储";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = "读写手机存储";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionName = "获取位置信息";
                break;
            default:
                permissionName = "该功能用到的";
                break;

        }
        return permissionName;


    }

}
