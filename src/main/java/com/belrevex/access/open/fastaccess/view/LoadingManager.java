package com.belrevex.access.open.fastaccess.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;

/**
 * One loading dialog at a time; show replaces the one already open. Called on the UI thread.
 */
public class LoadingManager {
    private static Dialog sDialog;

    public static void show(Activity activity, String message) {
        // Any earlier dialog is closed even when this call returns without showing a new one.
        hide();
        // A dialog is not opened on a missing or finishing Activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, ResUtils.getStyleId("HlSplashTransparent"));
        dialog.setContentView(ResUtils.getLayoutId("hl_loading"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView messageTv = dialog.findViewById(ResUtils.getViewId("hl_loading_tv"));
        messageTv.setText(message);
        // An empty or null message hides the text view, leaving the rest of hl_loading.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.show();
        sDialog = dialog;
    }

    public static void hide() {
        Dialog dialog = sDialog;
        // The field is cleared before dismiss so the static holds no dialog, and so no Activity,
        // after hide.
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
