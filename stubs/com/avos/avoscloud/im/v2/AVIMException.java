/* Part of the in-process replacement for the LeanCloud client: a failed chat call. */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(String message) {
        super(message, null);
    }
}
