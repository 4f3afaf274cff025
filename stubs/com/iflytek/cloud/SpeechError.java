/* Part of the replacement for the iFlytek speech SDK: why nothing was recognised. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description, Throwable cause) {
        super(description, cause);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
