// Stand-in for Play services' GooglePlayServicesNotAvailableException, which can't be had here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
