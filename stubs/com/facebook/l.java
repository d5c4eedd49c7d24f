// Stand-in for the Facebook SDK's FacebookCallback under its obfuscated name l, which can't be had here.
package com.facebook;

public interface l<RESULT> {
    /** onCancel */
    void a();

    /** onSuccess */
    void b(RESULT result);

    /** onError */
    void c(FacebookException error);
}
