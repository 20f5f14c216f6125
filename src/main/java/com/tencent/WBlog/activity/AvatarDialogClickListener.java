/*
 * Handles the three-item avatar dialog of MyInfoEditActivity. Items 0 and 1 first set mCurrentType
 * to 1 when mCurrentPostion is 0 and to 2 for any other position, then start the camera or gallery
 * pick through startGetPhoto. Item 2 opens the picture at mCurrentPostion in the viewer instead,
 * and other indexes do nothing.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.plugin.ImageInfo;

class AvatarDialogClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Owning screen; its position, type and picture list fields are read and written directly from
   * here.
   */
  final MyInfoEditActivity activity;

  AvatarDialogClickListener(MyInfoEditActivity myInfoEditActivity)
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
    case 2:
    {
      ImageInfo imageInfo = new ImageInfo();
      // The url is the head picture at mCurrentPostion, if the list holds one. A toast is shown,
      // and nothing opens, when the url is empty or equals the "add_default_pic" placeholder.
      if (this.activity.mCurrentPostion < this.activity.mData.size())
        imageInfo.url = this.activity.mData.get(this.activity.mCurrentPostion);
      if ((TextUtils.isEmpty(imageInfo.url)) || ("add_default_pic".equals(imageInfo.url)))
      {
        // The break leaves the switch, so the viewer is not started for an unset picture.
        Toast.makeText(this.activity, R.string.headicon_notset, Toast.LENGTH_SHORT).show();
        break;
      }
      // Position 0 is opened with size "/0" and cache type 0, and any other position with "/2000"
      // and cache type 3; position 2, for example, opens mData.get(2) with "/2000" and 3.
      if (this.activity.mCurrentPostion == 0)
      {
        imageInfo.size = "/0";
        imageInfo.cacheType = 0;
      }
      else
      {
        imageInfo.size = "/2000";
        imageInfo.cacheType = 3;
      }
      this.activity.startPictureActivity(imageInfo.url, imageInfo.cacheType, imageInfo.size, null);
      break;
    }
    default:
      break;
    }
  }
}
