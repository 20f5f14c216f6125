/*
 * Launches the picture gallery for the image tapped in a gallery row. It passes a serialized
 * window of the row's msgItems and the tapped picture's position inside that window.
 */
package com.tencent.WBlog.msglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.imageprocess.PictureGalleryActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;

import java.util.ArrayList;

class GalleryPreviewRunnable
  implements Runnable
{
  final MsgItemViewGalleryV6 gallery;
  final View view;

  GalleryPreviewRunnable(MsgItemViewGalleryV6 gallery, View view)
  {
    this.gallery = gallery;
    this.view = view;
  }

  @Override
  public void run()
  {
    if ((this.gallery.currentItem != null) && (this.gallery.msgItems != null))
    {
      Intent intent = new Intent(this.gallery.getContext(), PictureGalleryActivity.class);
      Context context = this.gallery.getContext();
      int position;
      // The tapped view must be one of the three slots and that slot must be filled; any other
      // view, or an empty slot, returns without launching.
      if ((this.view == this.gallery.firstImage) && (this.gallery.hasFirst))
        position = this.gallery.indexOfPicture(0);
      else if ((this.view == this.gallery.secondImage) && (this.gallery.hasSecond))
        position = this.gallery.indexOfPicture(1);
      else
      {
        if ((this.view != this.gallery.thirdImage) || (!this.gallery.hasThird))
          return;
        position = this.gallery.indexOfPicture(2);
      }
      // Hand over at most 200 items around the selected one
      int total = this.gallery.msgItems.size();
      int after = total - position;
      int before;
      int following;
      // The window holds at most 200 items: up to 100 on the shorter side and the rest on the
      // other. Example: total 500, position 450 gives after 50, following 50 and before 150, so
      // start 300, end 500 and current 150.
      if (position < after)
      {
        before = Math.min(position, 100);
        following = Math.min(after, 200 - before);
      }
      else
      {
        following = Math.min(after, 100);
        before = Math.min(position, 200 - following);
      }
      int start = Math.max(0, position - before);
      int end = Math.max(start, Math.min(total, following + position));
      ArrayList arrayList;
      // When the window spans the whole list, the original list is serialized instead of a copy.
      if ((start == 0) && (end == total))
      {
        arrayList = this.gallery.msgItems;
      }
      else
      {
        arrayList = new ArrayList();
        for (int k = start; k < end; k++)
          arrayList.add(this.gallery.msgItems.get(k));
      }
      // The position is rebased into the window, so the gallery opens on the tapped picture.
      int current = Math.max(0, position - start);
      intent.putExtra("msg_data", FileUtils.serialize((Object)arrayList));
      intent.putExtra("microblog.intent.extra.URLLIST_POS", current);
      if (DebugLog.isDebugMode())
        DebugLog.logWeiboDebug("preview, size:" + arrayList.size() + " start:" + start + " end:" + end + " curpos:" + current + " total:" + this.gallery.msgItems.size());
      // An Activity context starts the gallery with request code 3 so a result can come back;
      // other contexts start it plainly.
      if ((context instanceof Activity))
        ((Activity)context).startActivityForResult(intent, 3);
      else
        context.startActivity(intent);
    }
  }
}
