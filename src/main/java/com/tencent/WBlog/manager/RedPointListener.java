/*
 * Receives the red-point JSON string built by RedPointManager.notifyRedPoints.
 */
package com.tencent.WBlog.manager;

public interface RedPointListener {
    void onRedPointData(String data);
}
