/* Part of the replacement for the iFlytek speech SDK: hears what a recognizer made of the audio. */
package com.iflytek.cloud;

public interface RecognizerListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
