/*
 * Callback that receives four int size values.
 */
package com.tencent.WBlog.component;

public interface SizeChangeListener
{
    void onSizeChanged(int i, int j, int k, int l);
}
