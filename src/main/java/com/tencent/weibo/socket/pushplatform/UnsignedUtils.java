/*
 * Widens an int to its unsigned long value by masking, so -1 becomes 4294967295, and holds a
 * static token.
 */
package com.tencent.weibo.socket.pushplatform;

public class UnsignedUtils {
	 public static String token = null;
	 public static long toUnsignedLong(int i) {
	        return i & 0xffffffffL;
	    }
}
