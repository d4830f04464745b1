// Stand-in for the Unity engine's player activity, which is not rebuilt here: it only lets the app start.
package com.unity3d.player;

/**
 * Empty body, unlike Unity's activity, which creates and shows a UnityPlayer view.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
