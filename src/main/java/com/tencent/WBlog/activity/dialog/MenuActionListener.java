package com.tencent.WBlog.activity.dialog;

/**
 * Callbacks of CommentMenuDialog's buttons. Methods are empty defaults, so a subclass overrides
 * only the buttons it handles.
 */
public abstract class MenuActionListener {
    public void onShowDetail() {
    }

    public void onCancel() {
    }

    public void onComment() {
    }

    public void onAnonymousComment() {
    }

    public void onRebroadcast() {
    }

    public void onAnonymousRebroadcast() {
    }

    public void onReport() {
    }

    public void onDelete() {
    }

}
