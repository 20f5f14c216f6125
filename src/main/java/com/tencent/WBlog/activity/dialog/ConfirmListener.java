package com.tencent.WBlog.activity.dialog;

/**
 * Callbacks of the simple dialogs and menus (SimpleDialog, AnonymousTipsDialog, UpdateDialog,
 * ExistConfirmDialog, ExitMenuDialog, UserMenuDialog, LatestPicPopup). Methods are empty
 * defaults, so a subclass overrides only the buttons it handles.
 */
public abstract class ConfirmListener {
    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onConfirmClicked() {
    }

    public void onExitClicked() {
    }

    public void onMore() {
    }

    public void onPrivateMsg() {
    }

    public void onBlack() {
    }

    public void onCancelBlack() {
    }

    public void onReport() {
    }

}
