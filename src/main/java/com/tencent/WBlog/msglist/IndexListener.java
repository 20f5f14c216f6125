/*
 * Callback that receives a new index whenever the selection index changes.
 */
package com.tencent.WBlog.msglist;

public interface IndexListener {
    public void onIndexChanged(int index);
}
