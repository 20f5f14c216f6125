/*
 * Callback that is told a new index as a single int.
 */
package com.tencent.WBlog.component;

public interface IndexChangeListener
{

    public abstract void onIndexChanged(int i);
}
