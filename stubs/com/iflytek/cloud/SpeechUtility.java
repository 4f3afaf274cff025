/*
 * Replacement for the iFlytek speech SDK (com.iflytek.cloud), a cloud service that no registry here
 * serves: recognition hands on to Debian's pocketsphinx. The utility must be made before a recognizer.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
