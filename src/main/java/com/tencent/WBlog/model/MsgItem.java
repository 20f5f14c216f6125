/*
 * Carries one message with its author, counters, media, location, share, vote and display data,
 * and an optional root message item. readFromParcel reads an Android Parcel back field by field
 * and also resets a few flags that are never stored. The copy constructor and simplify both build
 * reduced versions that share list references with this item. equals and hashCode both depend on
 * msgId alone. hasLocation and isWallMsg derive location facts from gps and wallId.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.msglist.MsgItemViewGalleryV6.MsgItemWrapper;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.MicroHotSpotInfo;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.PicVote;
import com.tencent.weibo.cannon.PicVoteData;
import com.tencent.weibo.cannon.PicVoteUser;
import com.tencent.weibo.cannon.RichInfo;
import com.tencent.weibo.cannon.ShareInfoStreetView;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Video;
import com.tencent.weibo.cannon.VoteSeq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgItem
        implements Serializable
{
  public long msgId;
  public int time;
  public String showTime;
  public String author;
  public byte status;
  public byte rootStatus;
  public byte type;
  public byte contentType;
  @Deprecated
  public byte source;
  public int extSource = 0;
  public byte accessLevel;
  public String content;
  @Deprecated
  public ArrayList<String> imageUrls;
  public ArrayList<String> videoUrls;
  public boolean isAuthorFollowing;
  public boolean isAuthorFollower;
  public boolean isLikeMsg;
  public List<SimpleAccount> likeList;
  public long rootId;
  /**
   * Many string fields start as an empty string rather than null, but readFromParcel and the copy
   * constructor can still set them to null when their source holds null.
   */
  public String rootAuthor = "";
  public long parentId;
  public String parentAuthor;
  public byte parentType;
  public byte parentStatus;
  public int forwards;
  public int commendCount;
  public int likeMsgCnt;
  public int readMsgCnt;
  public int shareTagNo = 0;
  public String shareAccId = "";
  public long shareWallId = 0L;
  public long shareMsgId = 0L;
  public int shareTime = 0;
  public String shareTagName = "";
  public String shareAccFaceUrl = "";
  /**
   * -1 is the start value and is distinct from a real count of zero. The copy constructor does not
   * take this field over, so a copy starts at -1, and simplify passes -1 through unchanged.
   */
  public int likeCount = -1;
  public boolean iLike = false;

  public int retweetCount = 0;
  public String feedType = "";
  public boolean isFake = false;
  public int failCode = 0;
  public String rootSourceType = "";
  public int rootExtSource = 0;
  public GpsInf gps = null;
  public GpsInf rootGps = null;
  public long wallId = 0L;
  public String distance = "";
  /**
   * readFromParcel never reads this field, and the copy constructor shares the same instance
   * rather than copying it.
   */
  public MsgItem rootMsgItem;
  public int subCntType = 0;
  public byte recommendType;
  public int integralLevel;
  public int memberVipLevel;
  public int isValidMemberVip;
  public byte gener;
  public String nickName = "";
  public boolean isAuthorVip = false;

  public String faceUrl = "";
  /**
   * Starts with a fixed non-empty label that readFromParcel and the copy constructor replace with
   * the source's value.
   */
  public String sourceType = "\u817e\u8baf\u5fae\u535a";
  public String orgPic = "";
  public String orgRootPic = "";

  public String rootVideo = "";
  public String recommendResaon = "";
  public String rootNickName = "";
  public String rootContent = "";
  public String rootFaceUrl = "";
  public ArrayList<PicInf> picInfos;
  public ArrayList<PicInf> rootPicInfos;
  public ArrayList<TextCell> textCellList;
  public ArrayList<TextCell> textCellListWithNick;
  public ArrayList<TextCell> rootTextCellList;
  public String chineseId = "";

  public String actionUrl = "";
  public boolean msgFlag = false;
  public boolean msgVoteFlag = false;

  public List<Video> videos;
  public List<Audio> audios;
  /**
   * Defaults to -1, and readFromParcel resets it to -1 as well. The vote screens put the picture
   * the user has just voted for here, before the server's vote data knows it.
   */
  public byte fakePicId = -1;
  /**
   * The picture vote the message carries (Msg.picVote): its type, pictures and expire time.
   */
  public PicVote voteInfo;
  /**
   * The vote an @-notification reports (Msg.voteSeq): the choice made and its pictures.
   */
  public VoteSeq voteSeq;
  /**
   * Counts and the viewer's own choice, with the voters (PicVoteUser) and their accounts, as the
   * vote query returned them.
   */
  public PicVoteData voteData;
  public ArrayList<PicVoteUser> voteUsers;
  public ArrayList<SimpleAccount> voteAccounts;
  public MsgItemWrapper mMsgWraper;
  public byte moodFlag;
  public long wqId;
  public String travellingName;
  public String travellingAddress;
  public long travellingLatitude;
  public long travellingLongitude;
  public String travellingCountryCode;
  public double travellingDistance;
  public double rootTravellingDistance;
  public int rootTime;
  public byte isAnonymous = 0;
  public String anonySourceName;
  public boolean updateRecommendSkin = true;
  public MicroHotSpotInfo hotSpot;
  public int worldCupIcon;
  public byte authorVipType;
  public byte rootAuthorVipType;
  public String recommendFlagUrl;
  public String linkUrl;
  public String recommendUserTips = null;
  /** Header title, related-message info and its flag, as the detail twin shows them. */
  public String title;
  public String relatedInfo;
  public int relatedFlag;
  public String recommendHotInfoTips = null;
  public long computeTime;
  public int mRet;
  public ShareInfoStreetView streetViewInfo;
  public ArrayList<RichInfo> richInfos;
  public ImgTagInfo imgTagInfo;
  public int displayType;
  public boolean needReport;
  public static final Parcelable.Creator<MsgItem> CREATOR = new MsgItemCreator();

  public MsgItem()
  {
  }

  /**
   * Makes a shallow, partial copy: only the fields listed here are taken over. List and object
   * fields such as picInfos, textCellList, gps and rootMsgItem are shared with the source, so
   * changing one of those lists changes both items. Every other field, including likeCount,
   * videos, wallId, parentType and the share fields, keeps its declared default.
   */
  public MsgItem(MsgItem in)
  {
    this.rootMsgItem = in.rootMsgItem;
    this.msgId = in.msgId;
    this.time = in.time;
    this.author = in.author;
    this.status = in.status;
    this.rootStatus = in.rootStatus;
    this.type = in.type;
    this.contentType = in.contentType;
    this.source = in.source;
    this.extSource = in.extSource;
    this.accessLevel = in.accessLevel;
    this.content = in.content;
    this.isAuthorFollowing = in.isAuthorFollowing;
    this.isAuthorFollower = in.isAuthorFollower;
    this.rootId = in.rootId;
    this.rootAuthor = in.rootAuthor;
    this.parentId = in.parentId;
    this.parentAuthor = in.parentAuthor;
    this.picInfos = in.picInfos;
    this.rootPicInfos = in.rootPicInfos;
    this.recommendType = in.recommendType;
    this.integralLevel = in.integralLevel;
    this.memberVipLevel = in.memberVipLevel;
    this.isValidMemberVip = in.isValidMemberVip;
    this.nickName = in.nickName;
    this.gener = in.gener;
    this.isAuthorVip = in.isAuthorVip;
    this.faceUrl = in.faceUrl;
    this.sourceType = in.sourceType;
    this.orgPic = in.orgPic;
    this.textCellList = in.textCellList;
    this.rootTextCellList = in.rootTextCellList;
    this.chineseId = in.chineseId;
    this.gps = in.gps;
    this.linkUrl = in.linkUrl;
    this.authorVipType = in.authorVipType;
  }

  /**
   * Fills this instance from a Parcel in one fixed order that the writing side must match exactly;
   * one missing or extra value shifts every read after it. Fields that are not read here, such as
   * source, voteInfo, voteData, title and streetViewInfo, keep whatever the instance already held.
   */
  public void readFromParcel(Parcel in)
  {
    this.msgId = in.readLong();
    this.time = in.readInt();
    this.author = in.readString();
    this.status = in.readByte();
    this.rootStatus = in.readByte();
    this.type = in.readByte();
    this.contentType = in.readByte();
    this.extSource = in.readInt();
    this.accessLevel = in.readByte();
    this.content = in.readString();
    // Booleans travel as bytes and only 1 reads as true, so a stored 0 or 2 both give false.
    this.isAuthorFollowing = (in.readByte() == 1);
    this.isAuthorFollower = (in.readByte() == 1);
    this.rootId = in.readLong();
    this.rootAuthor = in.readString();
    this.parentId = in.readLong();
    this.parentAuthor = in.readString();
    this.parentType = in.readByte();
    this.parentStatus = in.readByte();
    this.forwards = in.readInt();
    // A target list is created only when it is null, so the Parcel list read has somewhere to put
    // the values; a list that already exists is reused.
    if (this.imageUrls == null) {
      this.imageUrls = new ArrayList();
    }
    in.readStringList(this.imageUrls);
    if (this.videoUrls == null) {
      this.videoUrls = new ArrayList();
    }
    in.readStringList(this.videoUrls);
    try
    {
      // A failed deserialization is printed and skipped, leaving picInfos at its previous value.
      // The same pattern guards every serializable read below.
      this.picInfos = ((ArrayList)in.readSerializable());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      this.rootPicInfos = ((ArrayList)in.readSerializable());
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.moodFlag = in.readByte();
    this.wqId = in.readLong();
    if (this.audios == null) {
      this.audios = new ArrayList();
    }
    // The context class loader is passed so that the classes of the list elements can be resolved
    // while they are unmarshalled.
    in.readList(this.audios, Thread.currentThread().getContextClassLoader());
    this.shareTagNo = in.readInt();
    this.shareAccId = in.readString();
    this.shareWallId = in.readLong();
    this.shareMsgId = in.readLong();
    this.shareTime = in.readInt();
    this.shareTagName = in.readString();
    this.shareAccFaceUrl = in.readString();

    this.travellingLatitude = in.readLong();
    this.travellingLongitude = in.readLong();
    this.travellingName = in.readString();
    this.travellingAddress = in.readString();
    this.travellingCountryCode = in.readString();
    this.travellingDistance = in.readDouble();
    this.rootTravellingDistance = in.readDouble();

    this.likeCount = in.readInt();
    this.iLike = (in.readByte() == 1);

    this.feedType = in.readString();
    this.isFake = (in.readByte() == 1);
    this.failCode = in.readInt();
    this.rootSourceType = in.readString();
    this.rootExtSource = in.readInt();
    this.rootTime = in.readInt();

    if (this.videos == null) {
      this.videos = new ArrayList();
    }
    in.readList(this.videos, Thread.currentThread().getContextClassLoader());
    try {
      this.gps = ((GpsInf)in.readSerializable());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      this.rootGps = ((GpsInf)in.readSerializable());
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.wallId = in.readLong();
    this.distance = in.readString();
    this.subCntType = in.readInt();
    this.recommendType = in.readByte();
    this.integralLevel = in.readInt();
    this.memberVipLevel = in.readInt();
    this.isValidMemberVip = in.readInt();
    this.nickName = in.readString();
    this.gener = in.readByte();
    this.isAuthorVip = (in.readByte() == 1);

    this.faceUrl = in.readString();
    this.sourceType = in.readString();
    this.orgPic = in.readString();
    this.orgRootPic = in.readString();

    this.rootVideo = in.readString();
    this.recommendResaon = in.readString();
    this.rootNickName = in.readString();
    this.rootContent = in.readString();
    this.rootFaceUrl = in.readString();
    try {
      this.textCellList = ((ArrayList)in.readSerializable());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      this.textCellListWithNick = ((ArrayList)in.readSerializable());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      this.rootTextCellList = ((ArrayList)in.readSerializable());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    this.chineseId = in.readString();

    this.actionUrl = in.readString();
    // msgFlag, msgVoteFlag and updateRecommendSkin are never stored in the parcel. Like fakePicId,
    // they go back to their declared defaults on every read.
    this.msgFlag = false;
    this.msgVoteFlag = false;
    this.fakePicId = -1;
    this.updateRecommendSkin = true;
    this.computeTime = in.readLong();
    this.showTime = in.readString();

    this.readMsgCnt = in.readInt();
    this.likeMsgCnt = in.readInt();
    this.isLikeMsg = (in.readByte() == 1);
    if (this.likeList == null) {
      this.likeList = new ArrayList();
    }
    in.readList(this.likeList, Thread.currentThread().getContextClassLoader());

    this.isAnonymous = in.readByte();

    this.retweetCount = in.readInt();
    this.commendCount = in.readInt();

    this.recommendUserTips = in.readString();
    this.recommendHotInfoTips = in.readString();
    this.authorVipType = in.readByte();
    this.rootAuthorVipType = in.readByte();

    this.mRet = in.readInt();
    this.anonySourceName = in.readString();
    this.recommendFlagUrl = in.readString();

    this.linkUrl = in.readString();
  }

  public boolean equals(Object o)
  {
    // Only msgId is compared, so a partial copy or a fresh read of the same message is equal to
    // the original.
    return (o != null) && (((MsgItem)o).msgId == this.msgId);
  }

  public int hashCode()
  {
    // Hashes the same id that equals compares. Long's hash folds the high and low 32 bits
    // together, so a msgId of 5 hashes to 5.
    return Long.valueOf(this.msgId).hashCode();
  }

  /**
   * Copies a subset of fields into a MsgItemSimplify. Text cells, picture lists and gps are shared
   * with this item, not copied. html_content is the text of the spannable built from textCellList,
   * and imageUrl is the first entry of imageUrls; each stays null when its source is null or
   * empty.
   */
  public MsgItem.MsgItemSimplify simplify()
  {
    MsgItem.MsgItemSimplify msgItemSimplify = new MsgItem.MsgItemSimplify();
    msgItemSimplify.content = this.content;
    msgItemSimplify.msgId = this.msgId;
    msgItemSimplify.nick = this.nickName;
    msgItemSimplify.accountId = this.author;
    if (this.gps != null) {
      // gpsInfo takes only the address text, while gps further down keeps the whole object.
      msgItemSimplify.gpsInfo = this.gps.Address;
    }
    msgItemSimplify.subCntType = this.subCntType;
    msgItemSimplify.time = this.time;
    msgItemSimplify.rootMsgId = this.rootId;
    msgItemSimplify.likeCount = this.likeCount;
    msgItemSimplify.iLike = this.iLike;
    if (this.textCellList != null) {
      msgItemSimplify.html_content = TextCellHelper.toSpannable(this.textCellList).toString();
    }
    msgItemSimplify.faceUrl = this.faceUrl;
    msgItemSimplify.gps = this.gps;
    msgItemSimplify.isVip = this.isAuthorVip;
    if ((this.imageUrls != null) && (this.imageUrls.size() > 0)) {
      msgItemSimplify.imageUrl = this.imageUrls.get(0);
    }
    msgItemSimplify.textCellList = this.textCellList;
    msgItemSimplify.rootTextCellList = this.rootTextCellList;
    msgItemSimplify.memberVipLevel = this.memberVipLevel;
    msgItemSimplify.integralLevel = this.integralLevel;
    msgItemSimplify.isValidMemberVip = this.isValidMemberVip;

    msgItemSimplify.picInfos = this.picInfos;
    msgItemSimplify.rootPicInfos = this.rootPicInfos;

    msgItemSimplify.sourceType = this.sourceType;

    msgItemSimplify.linkUrl = this.linkUrl;

    msgItemSimplify.authorVipType = this.authorVipType;
    return msgItemSimplify;
  }

  public boolean hasLocation()
  {
    // Both coordinates must be non-zero, so a value of exactly 0 on either axis counts as having
    // no location. For example, latitude 0 with longitude 113 returns false.
    return (this.gps != null) && (this.gps.Latitude != 0L) && (this.gps.Longitude != 0L);
  }

  public boolean isWallMsg()
  {
    // A wall message needs both a usable location and a positive wallId, so the default wallId of
    // 0 never counts as a wall.
    return (hasLocation()) && (this.wallId > 0L);
  }

  /**
   * The numeric values are not contiguous: IMAGEVOTE is the eighth constant, with ordinal 7, but
   * value() returns 17, so ordinal() and value() differ.
   */
  public enum FeedType
  {
    ORIGINAL(1), REBROADCAST(2), PRIVATE_MSG(3), REPLY(4), NULL_ERPLY(5), 
    AT(6), COMMENT(7), IMAGEVOTE(17), LIKEMSGLIST(18);

    private final int value;

    private FeedType(int value) {
      this.value = value;
    }

    public int value() {
      return this.value;
    }
  }

  /**
   * Serializable summary filled in by simplify. likeCount starts at 0 here, but simplify
   * overwrites it with the source's value, which can be -1.
   */
  public static class MsgItemSimplify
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
}
