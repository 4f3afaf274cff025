/*
 * Part of the in-process replacement for the LeanCloud client: one chat client an id. The clients
 * and conversations of this process stand for the chat server.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.Signature;
import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AVIMClient {
    static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
    private static SignatureFactory signatureFactory;

    private final String clientId;
    boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public static void setSignatureFactory(SignatureFactory factory) {
        signatureFactory = factory;
    }

    public String getClientId() {
        return clientId;
    }

    /** Logs in with the factory's signature; without one the login is refused. */
    public void open(AVIMClientCallback callback) {
        Signature signature = null;
        try {
            signature = signatureFactory == null ? null : signatureFactory.createSignature(clientId, null);
        } catch (SignatureFactory.SignatureException e) {
            // no signature: refused below
        }
        open = signature != null;
        callback.done(this, open ? null : new AVIMException("no login signature for " + clientId));
    }

    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(this, conversationId);
    }

    /** Makes a conversation of the members and this client; a unique one is reused for the same members. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique, AVIMConversationCreatedCallback callback) {
        Set<String> wanted = new HashSet<String>(members);
        wanted.add(clientId);
        String conversationId = null;
        if (isUnique) {
            for (Map.Entry<String, Set<String>> conversation : AVIMConversation.members.entrySet()) {
                if (conversation.getValue().equals(wanted)) {
                    conversationId = conversation.getKey();
                }
            }
        }
        if (conversationId == null) {
            conversationId = UUID.randomUUID().toString();
            AVIMConversation.members.put(conversationId, wanted);
        }
        callback.done(new AVIMConversation(this, conversationId), null);
    }

    public void close(AVIMClientCallback callback) {
        open = false;
        callback.done(this, null);
    }
}
