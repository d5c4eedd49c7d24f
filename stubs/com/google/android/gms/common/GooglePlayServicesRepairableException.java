// Stand-in for Play services' GooglePlayServicesRepairableException, which can't be had here.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
