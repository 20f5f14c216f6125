/*
 * Declares a callback taking a tab index; TabClickListener calls it when the current tab is
 * clicked again.
 */
package com.tencent.WBlog.component.viewpagerindicator;

public interface OnTabSelectedListener {
    void onTabSelected(int i);
}
