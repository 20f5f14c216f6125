/* Replacement for the map SDK's network and data helpers. */
package com.tencent.tencentmap.mapsdk.util;

/** A response body and its charset. */
public class BitmapCache {
    public byte[] data;
    public String charset;
}
