// Stand-in for the Facebook SDK's FacebookException, which can't be had here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
