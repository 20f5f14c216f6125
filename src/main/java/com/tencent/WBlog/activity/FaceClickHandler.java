/*
 * Confirm handler for the face picture on MyInfoEditActivity. On the user's own profile it hides
 * the current dialog and then calls showCDialog. On another account it posts a ShareFaceTask to
 * the app worker.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class FaceClickHandler extends ConfirmListener
{
  final MyInfoEditActivity activity;

  FaceClickHandler(MyInfoEditActivity myInfoEditActivity)
  {
    this.activity = myInfoEditActivity;
  }

  public void onConfirm()
  {
    // isSelf is checked first, so the face URL checks apply only to other accounts; such an
    // account without an http URL gets no action.
    if (this.activity.isSelf)
    {
      this.activity.hideDialog();
      this.activity.showCDialog();
    }
    else if ((this.activity.mAccount != null) && (!TextUtils.isEmpty(this.activity.mAccount.faceUrl)) && (this.activity.mAccount.faceUrl.startsWith("http")))
    {
      // Someone else's profile: open their face picture in the viewer
      this.activity.mApp.postToWorker(new ShareFaceTask(this));
    }
  }
}
