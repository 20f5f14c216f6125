/*
 * Callbacks for the OK and cancel controls of the background selection dialog.
 */
package com.tencent.WBlog.activity.dialog;

public interface UserBgSelectListener {
    public void onOk();

    public void onCancel();
}
