/*
 * Callback that is told the selected tab as an int.
 */
package com.tencent.WBlog.component;

public interface TabSelectListener
{

    void onTabSelected(int i);
}
