// Stand-in for the Unity engine's UnityPlayer view: no engine runs; messages meant for the game are
// printed on standard output, one line each, where the game would receive them.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * The events are ignored; Unity reports unload and quit through them.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
    }

    /** The engine would pause on phone calls; the stand-in has no audio to pause. */
    public void addPhoneCallListener() {
    }

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + payload);
    }
}
