/*
 * Extends UnityPlayer so the phone-call listener is skipped on API 31 (S) and later, calling the
 * parent registration only on older releases; both constructors forward their arguments unchanged
 * to UnityPlayer.
 */
package com.belrevex.ft;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

/**
 * 支持安卓31
 * Unity扩展
 *
 */
public class YUnityPlayer extends UnityPlayer {

    public YUnityPlayer(Context context) {
        super(context);
    }

    public YUnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context, events);
    }

    @Override
    public void addPhoneCallListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        } else {
            Log.d("BelrevexAccessSdk", "安卓api小于31,addPhoneCallListener运行");
            super.addPhoneCallListener();
        }
    }
}
