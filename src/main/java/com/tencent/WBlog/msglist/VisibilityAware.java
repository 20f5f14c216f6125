/*
 * Callback telling a view whether it is currently visible.
 */
package com.tencent.WBlog.msglist;

public interface VisibilityAware {
    void setVisibleState(boolean visible);
}
