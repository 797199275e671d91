// Stand-in for the Unity engine's IUnityPlayerLifecycleEvents (used as a type only).
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
}
