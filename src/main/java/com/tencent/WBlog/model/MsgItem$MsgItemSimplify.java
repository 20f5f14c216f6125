package com.tencent.WBlog.model;

import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PicInf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reduced, serializable view built by MsgItem.simplify. Its list and gps fields share references
 * with the source item.
 */
public class MsgItem$MsgItemSimplify
        implements Serializable
{
  public String content;
  public String html_content;
  public int time;
  public long msgId;
  public long rootMsgId = 0L;
  public String accountId;
  public String nick;
  public GpsInf gps;
  public String gpsInfo;
  public ArrayList<TextCell> textCellList;
  public ArrayList<TextCell> rootTextCellList;
  public int subCntType;
  /**
   * Defaults to 0 here, while MsgItem starts at -1; simplify overwrites it either way.
   */
  public int likeCount = 0;
  public boolean iLike = false;

  public String faceUrl;
  public String imageUrl;
  public boolean isVip;
  public int memberVipLevel;
  public int integralLevel;
  public int isValidMemberVip;
  public ArrayList<PicInf> picInfos;
  public ArrayList<PicInf> rootPicInfos;
  public String sourceType;
  public String linkUrl;
  public byte authorVipType;
}
