/*
 * Mutable holder pairing a byte-array payload with one flag byte, passed to StatHelper.send.
 */
package com.tencent.weibo.stats;

public final class FrameData {
    public byte data[];
    
    public byte flag;
}
