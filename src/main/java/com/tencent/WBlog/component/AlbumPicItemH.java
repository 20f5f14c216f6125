package com.tencent.WBlog.component;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.PicInf;

/**
 * Same pairing as AlbumPicItem, but owned by AlbumWaterFlowH.
 */
class AlbumPicItemH {
   public MsgItem msgItem;
   public PicInf picInf;

   final AlbumWaterFlowH owner;

   public AlbumPicItemH(AlbumWaterFlowH owner, MsgItem msgItem, PicInf picInf) {
      this.owner = owner;
      this.msgItem = msgItem;
      this.picInf = picInf;
   }
}
