/*
 * Handler for the input screen's picture and send messages, dispatched by what code. It attaches a
 * cached picture (256), reports send success or failure with toasts (257, 258), shows the confirm
 * dialog (259), adds a photo to the edit box (260), shows a text toast (261) and shows the
 * latest-picture popup (262). Messages that arrive after the activity starts finishing are
 * dropped.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.PicItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;

class MicroblogV6InputMessageHandler extends Handler
{
  final MicroblogNewInputV6 activity;

  MicroblogV6InputMessageHandler(MicroblogNewInputV6 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Delayed messages, such as the 259 sent 800 ms after success or the 262 sent 200 ms after
    // being built, can arrive late, so this check keeps them off a closing screen.
    if (this.activity.isFinishing())
      return;
    switch (msg.what)
    {
    case 256:
    {
      String picUrl = (String)msg.obj;
      int i = msg.arg1;
      // The URL is trimmed before the lookup in cache type 8, so leading or trailing spaces
      // resolve to the same file. If that file is missing, nothing is attached.
      String picPath = this.activity.mApp.getRemoteResourceManager().cacheForType(8).getCachePath(picUrl.trim());
      boolean fileExists = FileUtils.fileExists(picPath);
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("MicroblogNewInputV6", "[handleMessage] picUrl:" + picUrl + " localPicPath:" + picPath + " isFileExist:" + fileExists + " arg1:" + i);
      if (fileExists)
      {
        // The edit box list skips a path it already holds. The three message path lists below
        // likewise skip a path they already hold.
        List<String> imageList = this.activity.mEditBox.getImageList();
        // A null image list is replaced by a fresh single-item list. Otherwise the existing list
        // is appended to in place.
        if (imageList == null)
        {
          List<String> arrayList = new ArrayList<String>();
          arrayList.add(picPath);
          this.activity.mEditBox.setImages(arrayList, this.activity.mCurrentMsg.isAnonymous);
        }
        else if (!imageList.contains(picPath))
        {
          imageList.add(picPath);
          this.activity.mEditBox.setImages(imageList, this.activity.mCurrentMsg.isAnonymous);
        }
        // Each path list is checked on its own, so a path that is already in one list is still
        // added to another list that lacks it.
        if (!this.activity.mCurrentMsg.picRootPaths.contains(picPath))
          this.activity.mCurrentMsg.picRootPaths.add(picPath);
        if (!this.activity.mCurrentMsg.picThumbnailPaths.contains(picPath))
          this.activity.mCurrentMsg.picThumbnailPaths.add(picPath);
        // picUploadPath is extended through addPhoto rather than a direct add.
        if (!this.activity.mCurrentMsg.picUploadPath.contains(picPath))
          this.activity.mCurrentMsg.addPhoto(picPath);
      }
      break;
    }
    case 257:
    {
      this.activity.hideDialog();
      String finishedText = this.activity.getResources().getString(R.string.send_finished);
      WBlogUtils.showTextToast(this.activity, finishedText);
      Message localMessage = Message.obtain();
      localMessage.what = 259;
      // Success schedules message 259 after 800 ms, so the confirm dialog comes after the toast,
      // and it clears picNetPaths at once.
      this.activity.picHandler.sendMessageDelayed(localMessage, 800L);
      this.activity.mCurrentMsg.picNetPaths.clear();
      break;
    }
    case 258:
    {
      this.activity.hideDialog();
      String failText = this.activity.getResources().getString(R.string.send_mode_fail);
      WBlogUtils.showTextToast(this.activity, failText);
      break;
    }
    case 259:
      this.activity.showConfirmDialog();
      break;
    case 260:
    {
      String photoPath = (String)msg.obj;
      // When mCurrentPhoto is null, the path is dropped.
      if (this.activity.mCurrentPhoto != null)
      {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(photoPath);
        this.activity.mEditBox.addImage(this.activity.mCurrentPhoto, arrayList);
      }
      break;
    }
    case 261:
    {
      String toastText = (String)msg.obj;
      // Null or empty text shows no toast, and the toast uses the application context rather than
      // the activity.
      if (!TextUtils.isEmpty(toastText))
        WBlogUtils.showTextToastWithDuration(this.activity.mApp.getApplicationContext(), toastText, false);
      break;
    }
    case 262:
    {
      this.activity.showLastestPicPop((PicItem)msg.obj);
      break;
    }
    default:
      break;
    }
  }
}
