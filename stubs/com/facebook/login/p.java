// Stand-in for the Facebook SDK's LoginManager under its obfuscated name p, which can't be had here.
package com.facebook.login;

public class p extends LoginManager {
    private static final p INSTANCE = new p();

    /** getInstance */
    public static p e() {
        return INSTANCE;
    }

    /** registerCallback */
    public void r(com.facebook.j callbackManager, com.facebook.l<r> callback) {
        callbackManager.register(callback);
    }

    /** logOut: the stand-in keeps no signed-in state. */
    public void n() {
    }
}
