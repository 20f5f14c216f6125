/*
 * Callback receiving a selection key's hash and a numeric connection status.
 */
package com.tencent.weibo.socket;

public interface StatusListener {
    void onStatusChanged(int keyHash, int status);
}
