/*
 * When the dialog's non-confirm choice is clicked, saves the current picture to disk on the app's
 * worker thread instead of the calling thread.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.activity.dialog.ActionCallback;

class NewPictrueSaveCallback extends ActionCallback
{

    final NewPictrueActivity activity;

    @Override
    public void onNotConfirmClicked()
    {
        activity.mApp.postToWorker(new NewPictrueSaveRunnable(this));
    }

    NewPictrueSaveCallback(NewPictrueActivity newpictrueactivity)
    {
        super();
        activity = newpictrueactivity;
    }
}
