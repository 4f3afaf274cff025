/*
 * Static streaming hooks reached from Live_UnityInterface, whose stop and status calls land in
 * push_stopSession and push_isPushing.
 */
package com.xd.boli.bolilivemodule;

import android.content.Context;

import org.json.JSONObject;

public class LiveManager_push {

    private static boolean isStreaming = false;

    private static Context mContext;
    private static JSONObject jsonObject;

    static final String TAG = "LiveManager_push";

    public static void push_init(Context mContext) {

    }

    public static void push_startSession() {

    }

    public static void push_stopSession() {

    }


    /**
     * Status comes back as an int, not a boolean, and is 0 in every case here.
     */
    public static int push_isPushing() {

        return 0;
    }
}
