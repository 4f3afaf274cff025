/* Part of the in-process replacement for the LeanCloud client: a failed call. */
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message, Throwable cause) {
        super(message, cause);
    }
}
