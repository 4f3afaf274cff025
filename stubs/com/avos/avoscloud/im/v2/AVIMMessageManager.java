/* Part of the in-process replacement for the LeanCloud client: where received messages go. */
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    static AVIMMessageHandler defaultHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }
}
