// Stand-in for the Facebook SDK's GraphResponse under its obfuscated name r, which can't be had here.
package com.facebook;

public class r extends GraphResponse {
}
