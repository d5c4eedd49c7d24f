// Stand-in for the Facebook SDK's GraphResponse, which can't be had here.
package com.facebook;

public class GraphResponse {
}
