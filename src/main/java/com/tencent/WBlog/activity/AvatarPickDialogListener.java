/*
 * Handles a two-item avatar dialog for MyInfoEditActivity: item 0 takes a photo with the camera,
 * item 1 picks one from the gallery, and other indexes do nothing. In both cases mCurrentType is
 * set before startGetPhoto runs, 1 when mCurrentPostion is 0 and 2 otherwise.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;

class AvatarPickDialogListener
  implements DialogInterface.OnClickListener
{
  final MyInfoEditActivity activity;

  AvatarPickDialogListener(MyInfoEditActivity myInfoEditActivity)
  {
    this.activity = myInfoEditActivity;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    switch (which)
    {
    case 0:
      if (this.activity.mCurrentPostion == 0)
        this.activity.mCurrentType = 1;
      else
        this.activity.mCurrentType = 2;
      this.activity.startGetPhoto(PhotoProcessActivity.ACTION_GET_CAMERA);
      break;
    case 1:
      if (this.activity.mCurrentPostion == 0)
        this.activity.mCurrentType = 1;
      else
        this.activity.mCurrentType = 2;
      this.activity.startGetPhoto(PhotoProcessActivity.ACTION_GET_GALLERY);
      break;
    default:
      break;
    }
  }
}
