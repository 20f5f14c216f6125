package com.tencent.WBlog.component;

/**
 * Called with the new state each time the control toggles.
 */
public interface ToggleListener2
{
    void onToggle(boolean flag);
}
