/*
 * Exit-dialog callback for the input screen. Confirming saves the message as a draft and finishes,
 * and declining finishes without saving.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.WBlog.utils.FileUtils;

class DraftExitCallback extends ActionCallback
{
  final MicroblogNewInputV6 activity;

  DraftExitCallback(MicroblogNewInputV6 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onConfirmClicked()
  {
    this.activity.saveDrafe();
    this.activity.finish();
  }

  @Override
  public void onNotConfirmClicked()
  {
    // For a message not opened from a draft (draftId -1), the image files in picUploadPath are
    // deleted before leaving. A draft's files are left in place.
    if (this.activity.mCurrentMsg.draftId == -1L)
      FileUtils.deleteFiles(this.activity.mCurrentMsg.picUploadPath);
    this.activity.finish();
  }
}
