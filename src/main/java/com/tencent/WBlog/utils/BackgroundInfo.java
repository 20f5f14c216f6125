/*
 * A background picture path with its version, as stored and loaded by SettingsStore.
 */
package com.tencent.WBlog.utils;

public class BackgroundInfo {
    public String picPath;
    
    public int version;
}
