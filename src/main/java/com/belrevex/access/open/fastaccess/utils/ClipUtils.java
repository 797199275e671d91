/*
 * Puts plain text on the system clipboard, with an optional toast.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipUtils {
  /**
   * 复制文本
   */
  public static void copyText(Context context, String text, String toastStr) {
    // The clip has no label; a null or empty toastStr skips the toast, which the two-argument
    // overload always does by passing an empty string.
    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setPrimaryClip(ClipData.newPlainText(null, text));
    if (!TextUtils.isEmpty(toastStr)) {
      ToastUtils.toast(toastStr);
    }
  }

  public static void copyText(Context context, String text) {
    copyText(context, text, "");
  }
}
