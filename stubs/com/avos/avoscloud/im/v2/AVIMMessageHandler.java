/* Part of the in-process replacement for the LeanCloud client: handles the messages a client receives. */
package com.avos.avoscloud.im.v2;

public abstract class AVIMMessageHandler {
    public abstract void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client);
}
