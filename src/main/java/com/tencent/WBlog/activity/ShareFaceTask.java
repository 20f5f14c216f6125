package com.tencent.WBlog.activity;

import android.graphics.Bitmap;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

class ShareFaceTask
  implements Runnable
{
  final FaceClickHandler parent;

  ShareFaceTask(FaceClickHandler faceClickHandler)
  {
    this.parent = faceClickHandler;
  }

  /**
   * Runs on the worker thread. It reads mAccount.faceUrl with no null check, so it relies on
   * FaceClickHandler checking it before posting.
   */
  public void run()
  {
    // The viewer gets the face URL with a size suffix: faceUrl "X" becomes "X/180".
    String picUrl = this.parent.activity.mAccount.faceUrl + "/180";
    MsgItem msgItem = new MsgItem();
    PicInf picInf = new PicInf();
    picInf.picUrl = picUrl;
    msgItem.picInfos = new ArrayList();
    msgItem.picInfos.add(picInf);
    ArrayList arrayList = new ArrayList();
    // The on-screen bounds of the face view go with the one-picture list, one bounds entry per
    // picture.
    arrayList.add(ViewUtils.getContentBounds(this.parent.activity.mEditHeader.getUserIcon()));
    // Prefer the cached medium-size face, fall back to the plain one
    Bitmap face = this.parent.activity.mApp.getRemoteResourceManager().cacheForType(1).get(this.parent.activity.mAccount.faceUrl + "/120");
    if (face == null)
      face = this.parent.activity.mApp.getRemoteResourceManager().cacheForType(1).get(this.parent.activity.mAccount.faceUrl);
    // face is still null when neither the "/120" nor the plain URL is cached. The viewer
    // opens at picture 0 using the msgId of a freshly created MsgItem.
    IntentUtils.openNewPicture(this.parent.activity, msgItem.picInfos, msgItem.picInfos.get(0), face, msgItem.msgId, arrayList, true);
  }
}
