/*
 * Plain holder pairing a message with one picture descriptor, plus the album water flow passed to
 * its constructor; all fields are set once there.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.PicInf;

class AlbumPicItem {
   public MsgItem msgItem;
   public PicInf picInf;

   final AlbumWaterFlow owner;

   public AlbumPicItem(AlbumWaterFlow owner, MsgItem msgItem, PicInf picInf) {
      this.owner = owner;
      this.msgItem = msgItem;
      this.picInf = picInf;
   }
}
