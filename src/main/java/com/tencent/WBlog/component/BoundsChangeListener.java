/*
 * Callback that receives a new set of left, top, right and bottom bounds.
 */
package com.tencent.WBlog.component;

public interface BoundsChangeListener
{

    void onBoundsChanged(int left, int top, int right, int bottom);
}
