/*
 * Single-method callback that PicCallbackClickListener invokes when the PicView is clicked and a
 * listener is set.
 */
package com.tencent.WBlog.component;

public interface PicActionListener {

    void onAction();
}
