/*
 * Callback that is told a touch point with a string, and when a touch starts.
 */
package com.tencent.WBlog.component;

public interface TouchCallback
{
    void onTouchPoint(float x, float y, String s);

    void onTouchStart();
}
