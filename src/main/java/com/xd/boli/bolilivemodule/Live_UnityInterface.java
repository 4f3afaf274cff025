/*
 * Static entry points that take a string argument for live streaming and forward stop and status
 * calls to LiveManager_push and LiveManager_play. initEnv has to run first, because it keeps the
 * context that _unity_api_play_init later hands to the player. Support and status answers come
 * back as ints, not booleans.
 */
package com.xd.boli.bolilivemodule;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class Live_UnityInterface {

    private static Context mContext;

    static final String TAG = "Live_UnityInterface";

    public static void initEnv(Context context_unity) {
        Log.i(TAG, "initEnv:");
        mContext = context_unity;
    }

    public static int _unity_api_isSupportLive(){

        // Returns 1 on API level 15 (ICE_CREAM_SANDWICH_MR1) or newer, and 0 below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return 1;
        } else {
            return 0;
        }
    }

    public static void _unity_api_push_init(String content) {

    }

    public static void _unity_api_push_startPush(String content) {

    }

    public static void _unity_api_push_stopPush(String content) {

        LiveManager_push.push_stopSession();
    }

    public static int _unity_api_push_isPushing(String content){
        return LiveManager_push.push_isPushing();
    }


    public static void _unity_api_play_init(String content) {

        // mContext is still null here if initEnv was never called.
        LiveManager_play.play_init(mContext);
    }


    public static void _unity_api_play_startPlay(String content) {


    }

    public static void _unity_api_play_stopPlay(String content) {


    }

    /**
     * Despite the push prefix, this reports the player's status, not the pusher's.
     */
    public static int _unity_api_push_isPlaying(String content){
        return LiveManager_play.play_isPlaying();
    }

}
