/*
 * Holds one measured round trip for a server: image size, round-trip time, success flag, and the
 * creating statistics object.
 */
package com.tencent.weibo.rtt;

class RttSample {
    final RttStatistics owner;
    public int imageSize;
    public int rtt;
    public boolean success;

    public RttSample(RttStatistics owner, int imageSize, int rtt, boolean success) {
        this.owner = owner;
        this.imageSize = imageSize;
        this.rtt = rtt;
        this.success = success;
    }
}
