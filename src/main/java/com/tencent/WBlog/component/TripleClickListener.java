/*
 * Callback for a three-part control, with left, middle and right click hooks plus a default index
 * it supplies.
 */
package com.tencent.WBlog.component;

public interface TripleClickListener
{
    int getDefaultIndex();
    void onLeftClick();
    void onMiddleClick();
    void onRightClick();
}
