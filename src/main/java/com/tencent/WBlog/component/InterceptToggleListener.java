/*
 * Callback that receives a boolean toggle value.
 */
package com.tencent.WBlog.component;

public interface InterceptToggleListener
{
    void onToggle(boolean flag);
}
