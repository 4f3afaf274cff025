/* Part of the in-process replacement for the LeanCloud client: makes the signatures a client asks for. */
package com.avos.avoscloud;

import java.util.List;

public interface SignatureFactory {
    class SignatureException extends Exception {
    }

    Signature createSignature(String peerId, List<String> watchIds) throws SignatureException;

    Signature createConversationSignature(String conversationId, String clientId, List<String> targetIds, String action) throws SignatureException;

    Signature createGroupSignature(String groupId, String peerId, List<String> targetPeerIds, String action) throws SignatureException;
}
