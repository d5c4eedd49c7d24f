// Stand-in for Play services' ConnectionResult, which can't be had here.
package com.google.android.gms.common;

public class ConnectionResult {
}
