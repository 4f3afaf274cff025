/* Stand-in for the passport SDK's signed-in account: its uid, session id and whether it is a guest. */
package com.soldevel.passport.sdk;

public class SDKTxwyPassportInfo {
    public final long uid;
    public final String sid;
    public final boolean isGuest;

    public SDKTxwyPassportInfo(long uid, String sid, boolean isGuest) {
        this.uid = uid;
        this.sid = sid;
        this.isGuest = isGuest;
    }
}
