/*
 * Callback invoked when deleting a message leaves a list with no items.
 */
package com.tencent.WBlog.adapter;

public abstract interface AllMsgDeleteListener {
   public abstract void onAllMsgDelete();
}
