package com.tencent.WBlog.activity.dialog;

/**
 * Callbacks of ConfirmDialog; which one fires depends on the dialog's style. Methods are empty
 * defaults, so a subclass overrides only the buttons it handles.
 */
public abstract class ActionCallback {
    public void onConfirmClicked() {
    }

    public void onCancelClicked() {
    }

    public void onNotConfirmClicked() {
    }

    public void onPhotoClicked() {
    }

    public void onCameraClicked() {
    }

    public void onBigPictureClicked() {
    }

    public void onMaleClicked() {
    }

    public void onFemaleClicked() {
    }

}
