package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here; see README): it logs
 * the messages sent to the game.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("UnityPlayer", "UnitySendMessage: " + gameObject + ", " + methodName + ", " + message);
    }
}
