/*
 * Part of the in-process replacement for the LeanCloud client: a conversation as one client sees it.
 * Everything runs on the caller's thread.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AVIMConversation {
    /** The members of every conversation, by its id. */
    static final Map<String, Set<String>> members = new HashMap<String, Set<String>>();

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
        if (!members.containsKey(conversationId)) {
            members.put(conversationId, new HashSet<String>());
        }
    }

    public void join(AVIMConversationCallback callback) {
        if (!client.open) {
            callback.done(new AVIMException("client " + client.getClientId() + " is not open"));
            return;
        }
        members.get(conversationId).add(client.getClientId());
        callback.done(null);
    }

    /** Hands the message to every other member whose client is open, each as its own client. */
    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        if (!client.open) {
            callback.done(new AVIMException("client " + client.getClientId() + " is not open"));
            return;
        }
        ArrayList<String> others = new ArrayList<String>(members.get(conversationId));
        others.remove(client.getClientId());
        for (String other : others) {
            AVIMClient peer = AVIMClient.clients.get(other);
            if (peer != null && peer.open && AVIMMessageManager.defaultHandler != null) {
                AVIMMessageManager.defaultHandler.onMessage(message, new AVIMConversation(peer, conversationId), peer);
            }
        }
        callback.done(null);
    }
}
