// Stand-in for Play services' Scope, which can't be had here.
package com.google.android.gms.common.api;

public class Scope {
    /** The scope is not kept: the sign-in stand-ins sign in the same account whatever is asked. */
    public Scope(String uri) {
    }
}
