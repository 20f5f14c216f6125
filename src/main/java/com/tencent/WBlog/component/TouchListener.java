/*
 * Callback that is told a selected location with its text, and when touch state resets.
 */
package com.tencent.WBlog.component;

public interface TouchListener
{
    void onLocationSelected(float x, float y, String text);

    void onTouchReset();
}
