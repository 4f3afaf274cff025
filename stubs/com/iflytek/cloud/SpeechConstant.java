/* Part of the replacement for the iFlytek speech SDK: the names of the recognizer's parameters. */
package com.iflytek.cloud;

public class SpeechConstant {
    /** "-1": the app writes the audio with writeAudio. */
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String RESULT_TYPE = "result_type";
}
