/* Part of the in-process replacement for the LeanCloud client: a signature for the chat server. */
package com.avos.avoscloud;

public class Signature {
    private String signature;
    private long timestamp;
    private String nonce;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
