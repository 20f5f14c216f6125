/*
 * Byte counts for a download; ProgressHandler formats both into the progress text.
 */
package com.tencent.WBlog.component;

public class ProgressInfo {
    public int totalBytes;
    public int downloadedBytes;
}
