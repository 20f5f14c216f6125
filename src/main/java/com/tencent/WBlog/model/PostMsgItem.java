/*
 * Serializable holder of one post's fields: text, post type, related message and account, video,
 * audio, location, share data and mood. relMsgId, wallId and wqId default to 65535, audioTime to
 * -1 and tagName to "0", unlike the -1 ids in PostMsgItemV2.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfo;

import java.io.Serializable;

public class PostMsgItem
  implements Serializable
{
  private static final long serialVersionUID = 4817600355439259902L;
  public String atNickMsg;
  public String audioUrl;
  public String content;
  public GpsInf gpsInf;
  public byte postType;
  public String regionId;
  public String relAccountId;
  public ShareInfo shareInf;
  public String videoKey;
  public String videoPath;
  public String gpsDefaultAddress;
  public long relMsgId = 65535L;
  public String tagName = "0";
  public long wallId = 65535L;
  public short audioTime = -1;
  public long wqId = 65535L;
  public byte moodType = 0;
}
