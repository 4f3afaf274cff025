/* Part of the in-process replacement for the LeanCloud client: a text message, whose content is its text. */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class AVIMTextMessage extends AVIMMessage {
    public void setText(String text) {
        content = text;
    }

    public String getText() {
        return content;
    }
}
