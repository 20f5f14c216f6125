/*
 * Plain holder pairing a MsgItem with a PicInf; the public fields can be reassigned, while owner
 * stays fixed to the creating AlbumGridWaterFlow.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.PicInf;

/**
 * Same pairing as AlbumPicItem, but owned by AlbumGridWaterFlow.
 */
class AlbumGridPicItem {
   public MsgItem msgItem;
   public PicInf picInf;

   final AlbumGridWaterFlow owner;

   public AlbumGridPicItem(AlbumGridWaterFlow owner, MsgItem msgItem, PicInf picInf) {
      this.owner = owner;
      this.msgItem = msgItem;
      this.picInf = picInf;
   }
}
