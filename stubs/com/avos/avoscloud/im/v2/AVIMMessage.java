/* Part of the in-process replacement for the LeanCloud client: a chat message. */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    protected String content;

    public String getContent() {
        return content;
    }
}
