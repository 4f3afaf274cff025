/*
 * Replacement for the LeanCloud client (com.avos.avoscloud), whose server no registry here serves:
 * chat and file storage work inside this process, with files kept under the app's files folder.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    static Context context;

    public static void initialize(Context context, String appId, String appKey) {
        AVOSCloud.context = context;
    }

    public static void useAVCloudUS() {
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }
}
