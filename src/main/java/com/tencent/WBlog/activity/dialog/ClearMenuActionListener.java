/*
 * Callback base with empty default handlers, so a subclass overrides only the clicks it cares
 * about.
 */
package com.tencent.WBlog.activity.dialog;

public abstract class ClearMenuActionListener {
    /**
     * menu_tab_btn_exit 按钮点击
     */
    public void onExitClicked() {
    }

    /**
     * menu_tab_clear_over_text 按钮点击
     */
    public void onClearOverClicked() {
    }

}
