/*
 * Builds and checks the draft of one post with attachments: its text, picture paths with a filter
 * and a rotation per picture, a video path, location, share data and a wall topic. Editing screens
 * add, replace and delete pictures through methods that keep picUploadPath, filter and degrees in
 * step by index. canSend and the length methods measure content plus a prefix length against a 140
 * limit, and deleteMoreText trims content until it fits. getPostMsgItem then rewrites content in
 * place, normalising and prefixing it, and returns this same object. The video size check queries
 * the platform media store through the application's content resolver.
 */
package com.tencent.WBlog.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qq.taf.jce.JceUtil;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PicVote;
import com.tencent.weibo.cannon.ShareInfo;

import java.util.ArrayList;

public class PostMsgAttachItemV2 extends PostMsgItemV2
{
  private static final long serialVersionUID = -7335495103678980921L;
  private final String TAG = "PostMsgAttachItemV2";
  /**
   * Result codes of canSend, which returns the same values as literals: 0 success, 1 empty
   * message, 2 text over the length limit, 3 video at or over the size threshold.
   */
  public static final int RESULT_EMPTY = 1;
  public static final int RESULT_LARGEVIDEO = 3;
  public static final int RESULT_MORETEXT = 2;
  public static final int RESULT_SUC = 0;
  public long draftId = -1L;
  public long modifydate = -1L;
  public byte isAnonymous;
  public boolean isDiscloseMsg;
  public boolean isVideoIn = false;
  public String mTitle;
  /**
   * One rotation per entry of picUploadPath, at the same index; addPhoto, setPhoto and deletePhoto
   * keep this list aligned with picUploadPath and filter.
   */
  public ArrayList<Integer> degrees = new ArrayList();
  public String fastsendContent;
  public String gpsDefaultAddress;
  public byte selectState;
  public String subContents;
  public PostMsgManager.NotificationsItem notifyItem = null;
  public ArrayList<String> picNetPaths = new ArrayList();
  public ArrayList<String> picNetThumbPaths = new ArrayList();
  public ArrayList<String> picRootPaths = new ArrayList();
  public ArrayList<String> picThumbnailPaths = new ArrayList();
  public ArrayList<String> picUploadPath = new ArrayList();
  public ArrayList<String> previewPicRootPaths = new ArrayList();
  /**
   * The picture vote being written: its type, one VotePicInfo per picture (kept in step with
   * picRootPaths) and the expire time in seconds, -1 for none. Null for a post that is no vote.
   */
  public PicVote picVote;
  /**
   * Byte threshold for isVideoLarge: 20971520 is 20 × 1024 × 1024 and is compared with the media
   * store's size column using >=, so a video of exactly that size already counts as too large.
   */
  private int VIDEO_TOAST_SIZE = 20971520;
  /**
   * Projection for the media store query in getVideoSize; only "_size" is read from the result.
   */
  private String[] mVideoColumns = { "_id", "_data", "duration", "_size" };
  public String videoPath;
  public String wallTopic;
  public boolean writeInWall = false;

  public PostMsgAttachItemV2()
  {
  }

  /**
   * Strings and scalars are assigned; picNetPaths and picUrls are assigned by reference, so both
   * drafts share those lists afterwards; the picture path, degree and filter lists are appended
   * into this object's own lists; gpsInf and shareInf are rebuilt field by field. Fields not
   * assigned here, such as draftId, picVote, previewPicRootPaths and atNickMsg, keep their
   * defaults.
   */
  public PostMsgAttachItemV2(PostMsgAttachItemV2 other)
  {
    this.postType = other.postType;
    if (other.content != null)
      this.content = other.content;
    this.picNetPaths = other.picNetPaths;
    this.relMsgId = other.relMsgId;
    if (other.relAccountId != null)
      this.relAccountId = other.relAccountId;
    this.picUrls = other.picUrls;
    if (other.videoKey != null)
      this.videoKey = other.videoKey;
    if (other.regionId != null)
      this.regionId = other.regionId;
    if (other.videoPath != null)
      this.videoPath = other.videoPath;
    this.wallId = other.wallId;
    if (other.audioUrl != null)
      this.audioUrl = other.audioUrl;
    this.audioTime = other.audioTime;
    this.wqId = other.wqId;
    // Appended rather than assigned, so later edits to this draft's picture lists leave the other
    // draft's lists unchanged.
    if (other.picRootPaths != null)
      this.picRootPaths.addAll(other.picRootPaths);
    if (other.picThumbnailPaths != null)
      this.picThumbnailPaths.addAll(other.picThumbnailPaths);
    if (other.picUploadPath != null)
      this.picUploadPath.addAll(other.picUploadPath);
    if (other.degrees != null)
      this.degrees.addAll(other.degrees);
    if (other.filter != null)
      this.filter.addAll(other.filter);
    if (other.tagName != null)
      this.tagName = other.tagName;
    this.moodType = other.moodType;
    if (other.gpsInf != null)
    {
      this.gpsInf = new GpsInf();
      this.gpsInf.Longitude = other.gpsInf.Longitude;
      this.gpsInf.Latitude = other.gpsInf.Latitude;
      this.gpsInf.Altitude = other.gpsInf.Altitude;
      this.gpsInf.PoiID = other.gpsInf.PoiID;
      this.gpsInf.MchtName = other.gpsInf.MchtName;
      this.gpsInf.Address = other.gpsInf.Address;
      this.gpsInf.countryCode = other.gpsInf.countryCode;
    }
    if (other.gpsDefaultAddress != null)
      this.gpsDefaultAddress = other.gpsDefaultAddress;
    if (other.shareInf != null)
    {
      this.shareInf = new ShareInfo();
      this.shareInf.tagNo = other.shareInf.tagNo;
      this.shareInf.shareAccId = other.shareInf.shareAccId;
      this.shareInf.shareWallId = other.shareInf.shareWallId;
      this.shareInf.shareMsgId = other.shareInf.shareMsgId;
      this.shareInf.shareTime = other.shareInf.shareTime;
      this.shareInf.shareTagId = other.shareInf.shareTagId;
      this.shareInf.travellingLatitude = other.shareInf.travellingLatitude;
      this.shareInf.travellingLongitude = other.shareInf.travellingLongitude;
      this.shareInf.travellingName = other.shareInf.travellingName;
      this.shareInf.travellingAddress = other.shareInf.travellingAddress;
      this.shareInf.travellingSourceLatitude = other.shareInf.travellingSourceLatitude;
      this.shareInf.travellingSourceLongitude = other.shareInf.travellingSourceLongitude;
      this.shareInf.travellingSourceName = other.shareInf.travellingSourceName;
      this.shareInf.travellingSourceAddress = other.shareInf.travellingSourceAddress;
      this.shareInf.travellingCountryCode = other.shareInf.travellingCountryCode;
      this.shareInf.imageTagName = other.shareInf.imageTagName;
      this.shareInf.imageTagType = other.shareInf.imageTagType;
      this.shareInf.imageTagId = other.shareInf.imageTagId;
      this.shareInf.streetViewInfo = other.shareInf.streetViewInfo;
    }
    if (other.wallTopic != null)
      this.wallTopic = other.wallTopic;
    if (other.fastsendContent != null)
      this.fastsendContent = other.fastsendContent;
    if (other.fixDeviceData != null)
      this.fixDeviceData = other.fixDeviceData;
    this.writeInWall = other.writeInWall;
  }

  /**
   * Trims content and turns full-width "＃" and "＠" into ASCII "#" and "@"; null or empty content
   * is left as is. Example: " ＃tag＃ hi " becomes "#tag# hi".
   */
  private void doContent()
  {
    if (!TextUtils.isEmpty(this.content))
    {
      this.content = this.content.trim();
      this.content = this.content.replace("＃", "#");
      this.content = this.content.replace("＠", "@");
    }
  }

  /**
   * Prepends the gallery-share header from getGalleryShareFromContent when shareInf.tagNo is 1, 4
   * or 6.
   */
  private void doGalleryShareContent()
  {
    if (isMicroGalleryShare())
      this.content = (getGalleryShareFromContent() + this.content);
  }

  /**
   * Applies only to an original post on a wall (wallId > 0) that has gpsInf; wallTopic "Park" with
   * content "hi" gives "#Park#hi", and null content gives "#Park#".
   */
  private void doWallContent()
  {
    if ((this.wallId > 0L) && (this.gpsInf != null) && (this.postType == ParameterEnums.PostType.ORIGINAL.value()))
      if (this.content != null)
        this.content = ("#" + this.wallTopic + "#" + this.content);
      else
        this.content = ("#" + this.wallTopic + "#");
  }

  /**
   * Compares text, ids, the picture path, filter and degree lists, gps and share data field by
   * field, the wall topic, fastsendContent, writeInWall and gpsDefaultAddress; each pair of
   * references is equal when both are null or both are equal. picNetPaths, picUrls,
   * previewPicRootPaths, picVote, draftId and shareInf.streetViewInfo take no part.
   */
  @Override
  public boolean equals(Object obj)
  {
    if ((obj == null) || (!(obj instanceof PostMsgAttachItemV2)))
      return false;
    PostMsgAttachItemV2 other = (PostMsgAttachItemV2)obj;
    return (this.postType == other.postType)
        && (((this.content == null) && (other.content == null))
            || ((this.content != null) && (other.content != null) && (this.content.equals(other.content))))
        && (this.relMsgId == other.relMsgId)
        && (((this.relAccountId == null) && (other.relAccountId == null))
            || ((this.relAccountId != null) && (other.relAccountId != null) && (this.relAccountId.equals(other.relAccountId))))
        && (((this.videoKey == null) && (other.videoKey == null))
            || ((this.videoKey != null) && (other.videoKey != null) && (this.videoKey.equals(other.videoKey))))
        && (((this.regionId == null) && (other.regionId == null))
            || ((this.regionId != null) && (other.regionId != null) && (this.regionId.equals(other.regionId))))
        && (((this.videoPath == null) && (other.videoPath == null))
            || ((this.videoPath != null) && (other.videoPath != null) && (this.videoPath.equals(other.videoPath))))
        && (this.wallId == other.wallId)
        && (((this.audioUrl == null) && (other.audioUrl == null))
            || ((this.audioUrl != null) && (other.audioUrl != null) && (this.audioUrl.equals(other.audioUrl))))
        && (this.audioTime == other.audioTime)
        && (this.wqId == other.wqId)
        && (((this.picRootPaths == null) && (other.picRootPaths == null))
            || ((this.picRootPaths != null) && (other.picRootPaths != null) && (this.picRootPaths.equals(other.picRootPaths))))
        && (((this.picThumbnailPaths == null) && (other.picThumbnailPaths == null))
            || ((this.picThumbnailPaths != null) && (other.picThumbnailPaths != null) && (this.picThumbnailPaths.equals(other.picThumbnailPaths))))
        && (((this.picUploadPath == null) && (other.picUploadPath == null))
            || ((this.picUploadPath != null) && (other.picUploadPath != null) && (this.picUploadPath.equals(other.picUploadPath))))
        && (((this.degrees == null) && (other.degrees == null))
            || ((this.degrees != null) && (other.degrees != null) && (this.degrees.equals(other.degrees))))
        && (((this.filter == null) && (other.filter == null))
            || ((this.filter != null) && (other.filter != null) && (this.filter.equals(other.filter))))
        && (((this.tagName == null) && (other.tagName == null))
            || ((this.tagName != null) && (other.tagName != null) && (this.tagName.equals(other.tagName))))
        && (this.moodType == other.moodType)
        && (((this.gpsInf == null) && (other.gpsInf == null))
            || ((this.gpsInf != null) && (other.gpsInf != null)
                && (JceUtil.equals(this.gpsInf.Longitude, other.gpsInf.Longitude))
                && (JceUtil.equals(this.gpsInf.Latitude, other.gpsInf.Latitude))
                && (JceUtil.equals(this.gpsInf.Altitude, other.gpsInf.Altitude))
                && (JceUtil.equals(this.gpsInf.PoiID, other.gpsInf.PoiID))
                && (TextUtils.equals(this.gpsInf.MchtName, other.gpsInf.MchtName))
                && (TextUtils.equals(this.gpsInf.Address, other.gpsInf.Address))
                && (JceUtil.equals(this.gpsInf.countryCode, other.gpsInf.countryCode))))
        && (((this.shareInf == null) && (other.shareInf == null))
            || ((this.shareInf != null) && (other.shareInf != null)
                && (JceUtil.equals(this.shareInf.tagNo, other.shareInf.tagNo))
                && (TextUtils.equals(this.shareInf.shareAccId, other.shareInf.shareAccId))
                && (JceUtil.equals(this.shareInf.shareWallId, other.shareInf.shareWallId))
                && (JceUtil.equals(this.shareInf.shareMsgId, other.shareInf.shareMsgId))
                && (JceUtil.equals(this.shareInf.shareTime, other.shareInf.shareTime))
                && (JceUtil.equals(this.shareInf.shareTagId, other.shareInf.shareTagId))
                && (JceUtil.equals(this.shareInf.travellingLatitude, other.shareInf.travellingLatitude))
                && (JceUtil.equals(this.shareInf.travellingLongitude, other.shareInf.travellingLongitude))
                && (TextUtils.equals(this.shareInf.travellingName, other.shareInf.travellingName))
                && (TextUtils.equals(this.shareInf.travellingAddress, other.shareInf.travellingAddress))
                && (JceUtil.equals(this.shareInf.travellingSourceLatitude, other.shareInf.travellingSourceLatitude))
                && (JceUtil.equals(this.shareInf.travellingSourceLongitude, other.shareInf.travellingSourceLongitude))
                && (TextUtils.equals(this.shareInf.travellingSourceName, other.shareInf.travellingSourceName))
                && (TextUtils.equals(this.shareInf.travellingSourceAddress, other.shareInf.travellingSourceAddress))
                && (TextUtils.equals(this.shareInf.imageTagName, other.shareInf.imageTagName))
                && (JceUtil.equals(this.shareInf.imageTagType, other.shareInf.imageTagType))
                && (JceUtil.equals(this.shareInf.imageTagId, other.shareInf.imageTagId))
                && (JceUtil.equals(this.shareInf.travellingCountryCode, other.shareInf.travellingCountryCode))))
        && (((this.wallTopic == null) && (other.wallTopic == null))
            || ((this.wallTopic != null) && (other.wallTopic != null) && (this.wallTopic.equals(other.wallTopic))))
        && (((this.fastsendContent == null) && (other.fastsendContent == null))
            || ((this.fastsendContent != null) && (other.fastsendContent != null) && (this.fastsendContent.equals(other.fastsendContent))))
        && (this.writeInWall == other.writeInWall)
        && (((this.gpsDefaultAddress == null) && (other.gpsDefaultAddress == null))
            || ((this.gpsDefaultAddress != null) && (other.gpsDefaultAddress != null) && (this.gpsDefaultAddress.equals(other.gpsDefaultAddress))));
  }

  /**
   * True only when gpsInf exists and both latitude and longitude are non-zero, so a point with
   * either coordinate exactly zero counts as no location.
   */
  public boolean hasLocation()
  {
    return (this.gpsInf != null) && (this.gpsInf.Latitude != 0L) && (this.gpsInf.Longitude != 0L);
  }

  /**
   * Adds a picture with filter 0 and rotation 0.
   */
  public void addPhoto(String path)
  {
    addPhoto(path, 0, 0);
  }

  /**
   * Appends one entry to each of picUploadPath, filter and degrees, keeping the three lists the
   * same length and aligned by index.
   */
  public void addPhoto(String path, int filterId, int degree)
  {
    this.picUploadPath.add(path);
    this.filter.add(Integer.valueOf(filterId));
    this.degrees.add(Integer.valueOf(degree));
  }

  public void addPreviewPhoto(String path)
  {
    this.previewPicRootPaths.add(path);
  }

  /**
   * Checks in a fixed order and returns the first failing code: emptiness (skipped for
   * rebroadcasts), then length, then video size. A comment holding only spaces returns 1 before
   * its length is measured.
   */
  public int canSend()
  {
    if ((this.postType != ParameterEnums.PostType.REBROADCAST.value()) && (isEmptyMsg()))
      return 1;
    if (!isLengthLegal())
      return 2;
    if (isVideoLarge())
      return 3;
    return 0;
  }

  /**
   * Clears the three aligned picture lists together; previewPicRootPaths and picRootPaths are left
   * untouched.
   */
  public void clearPhoto()
  {
    this.picUploadPath.clear();
    this.filter.clear();
    this.degrees.clear();
  }

  public void clearPreviewPhoto()
  {
    this.previewPicRootPaths.clear();
  }

  /**
   * Cuts content one character at a time from the end until its length (URLs excluded) plus the
   * prefix length from getExtralLength is at most 140, then handles a mention cut in half. Returns
   * at once when the text already fits.
   */
  public void deleteMoreText()
  {
    int i = getExtralLength();
    if (WBlogUtils.getTextLengthExcludingUrls(this.content) + i <= 140)
      return;
    // Holds the last character removed; after the loop this is the first character past the cut.
    String removed;
    do
    {
      removed = this.content.substring(-1 + this.content.length());
      this.content = this.content.substring(0, -1 + this.content.length());
    }
    while (WBlogUtils.getTextLengthExcludingUrls(this.content) + i > 140);
    // walk back over a cut nickname; if it started with "@", drop the whole mention
    int j = 1;
    // Walks left from the cut over letters, digits, "_" and "-" until some other character shows
    // up, leaving j one past its offset from the end. Example: "hi @abcdef" cut to "hi @ab" with
    // "c" removed: the loop reads "b", "a", then "@", ending with j = 4.
    while ((removed.matches("[a-zA-Z0-9_-]")) && (this.content.length() - j > -1))
    {
      removed = this.content.substring(this.content.length() - j, this.content.length() - j + 1);
      j++;
    }
    // The "@" sits at index length - j + 1, so this drops it along with the partial nickname: in
    // the example, 6 - 4 + 1 = 3 leaves "hi ". If the removed character was "@" itself, j is 1 and
    // content stays unchanged.
    if (removed.equals("@"))
      this.content = this.content.substring(0, this.content.length() - j + 1);
  }

  /**
   * Removes the picture at index from all three aligned lists; an out-of-range index throws
   * IndexOutOfBoundsException from picUploadPath before the other lists change. When the last
   * picture goes, filter and degrees are cleared outright, so any surplus entries are dropped too.
   */
  public void deletePhoto(int index)
  {
    this.picUploadPath.remove(index);
    if (this.picUploadPath.size() == 0)
    {
      this.filter.clear();
      this.degrees.clear();
      return;
    }
    this.filter.remove(index);
    this.degrees.remove(index);
  }

  public void deletePreviewPhoto(String path)
  {
    this.previewPicRootPaths.remove(path);
  }

  /**
   * Builds the header placed in front of shared gallery content from string resources: a topic, a
   * "from" label, the sharer's account id and, for tagNo 4 or 6 with a non-empty imageTagName, the
   * album name. The ": " separator is added only when content is non-empty. Returns null when
   * shareInf is missing or shareAccId is empty.
   */
  public String getGalleryShareFromContent()
  {
    if ((this.shareInf != null) && (!TextUtils.isEmpty(this.shareInf.shareAccId)))
    {
      DebugLog.logDebug("PostMsgAttachItemV2", "[getGalleryShareFromContent] setString:2131493670");
      Context context = MicroblogAppInterface.getInstance().getApplicationContext();
      StringBuilder builder = new StringBuilder();
      builder.append(context.getString(R.string.microgallery_share_topic));
      builder.append(context.getString(R.string.microgallery_share_from));
      builder.append(context.getString(R.string.microgallery_share_fromid, new Object[] { this.shareInf.shareAccId }));
      if (((this.shareInf.tagNo == 4) || (this.shareInf.tagNo == 6)) && (!TextUtils.isEmpty(this.shareInf.imageTagName)))
        builder.append(context.getString(R.string.microgallery_share_albumname, new Object[] { this.shareInf.imageTagName }));
      if (!TextUtils.isEmpty(this.content))
        builder.append(": ");
      return builder.toString();
    }
    return null;
  }

  /**
   * Half-width length of the gallery header, or 0 when there is none; the header is built twice on
   * each call.
   */
  public int getGalleryShareLength()
  {
    if (getGalleryShareFromContent() == null)
      return 0;
    return WBlogUtils.getHalfWidthLength(getGalleryShareFromContent());
  }

  /**
   * Characters left for the user to type, as a string: "100" (140 minus the fixed 40) for a street
   * map share, otherwise "140".
   */
  public String getMaxInputSize()
  {
    if (isStreetMapShareMsg())
      return String.valueOf(140 - getStreetMapShareLength());
    return String.valueOf(140);
  }

  /**
   * Runs the three rewrites in order: normalise, then the wall prefix, then the gallery prefix, so
   * the gallery header ends up in front of the wall topic. Each call changes content in place and
   * returns this same object, so a second call adds the prefixes again.
   */
  public PostMsgItemV2 getPostMsgItem()
  {
    doContent();
    doWallContent();
    doGalleryShareContent();
    return this;
  }

  /**
   * Fixed number of characters reserved for a street map share; used by getExtralLength and
   * getMaxInputSize.
   */
  public int getStreetMapShareLength()
  {
    return 40;
  }

  public String getWllContent()
  {
    return "#" + this.wallTopic + "#";
  }

  /**
   * Half-width length of "#" + wallTopic + "#" when wallId > 0, otherwise 0.
   */
  public int getWallLength()
  {
    if (this.wallId > 0L)
      return WBlogUtils.getHalfWidthLength(getWllContent());
    return 0;
  }

  /**
   * True when any entry of picRootPaths, or failing that of picUploadPath, is non-empty; lists
   * holding only empty strings count as no photo.
   */
  public boolean hasPhoto()
  {
    boolean found = false;
    if (this.picRootPaths.size() > 0)
    {
      for (String path : this.picRootPaths)
        if (!TextUtils.isEmpty(path))
          found = true;
    }
    if ((!found) && (this.picUploadPath.size() > 0))
    {
      for (String path : this.picUploadPath)
        if (!TextUtils.isEmpty(path))
          found = true;
    }
    return found;
  }

  public boolean hasPreviewPhoto()
  {
    return this.previewPicRootPaths.size() > 0;
  }

  /**
   * True when videoPath is non-null and non-empty; logs the path on each call.
   */
  public boolean hasVideo()
  {
    DebugLog.logDebug("PostMsgAttachItemV2", "hasVideo() videoPath = " + this.videoPath);
    return !TextUtils.isEmpty(this.videoPath);
  }

  /**
   * isVideoIn lets a draft count as having video even when videoPath is empty.
   */
  public boolean hasVideoIn()
  {
    return (this.isVideoIn) || (hasVideo());
  }

  /**
   * Returns a constant, which stays consistent with equals; every instance gets the same hash.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }

  /**
   * For an original post the draft is empty only with no text, photo or video; any other post type
   * is judged by its text alone.
   */
  public boolean isEmptyDraft()
  {
    if (this.postType == ParameterEnums.PostType.ORIGINAL.value())
      return isEmptyOriginal();
    return emptyContent(this.content);
  }

  /**
   * Unlike isEmptyDraft, only original posts and comments can be empty; every other post type
   * returns false here.
   */
  public boolean isEmptyMsg()
  {
    if (this.postType == ParameterEnums.PostType.ORIGINAL.value())
      return isEmptyOriginal();
    if (this.postType == ParameterEnums.PostType.COMMENT.value())
      return emptyContent(this.content);
    return false;
  }

  /**
   * Repeats the callers' postType test, so this is false for any post that is not original.
   */
  private boolean isEmptyOriginal()
  {
    return (this.postType == ParameterEnums.PostType.ORIGINAL.value()) && (emptyContent(this.content)) && (!hasPhoto()) && (!hasVideoIn());
  }

  /**
   * Same sum as getLength: text length with URLs excluded plus the prefix from getExtralLength,
   * allowed up to 140 inclusive.
   */
  public boolean isLengthLegal()
  {
    return WBlogUtils.getTextLengthExcludingUrls(this.content) + getExtralLength() <= 140;
  }

  /**
   * Gallery shares are tagNo 1, 4 or 6; needSaveDraft, getExtralLength and doGalleryShareContent
   * depend on this test.
   */
  public boolean isMicroGalleryShare()
  {
    return (this.shareInf != null) && ((this.shareInf.tagNo == 1) || (this.shareInf.tagNo == 4) || (this.shareInf.tagNo == 6));
  }

  /**
   * True for an empty list; false when any upload path is null or empty.
   */
  public boolean isPhotoReady()
  {
    boolean ready = true;
    for (String path : this.picUploadPath)
      if (TextUtils.isEmpty(path))
        ready = false;
    return ready;
  }

  /**
   * tagNo 8 marks a street map share, which reserves 40 characters and is never saved as a draft.
   */
  public boolean isStreetMapShareMsg()
  {
    return (this.shareInf != null) && (this.shareInf.tagNo == 8);
  }

  public boolean isTravelMsg()
  {
    return (this.shareInf != null) && (this.shareInf.tagNo == 5);
  }

  /**
   * The size comes from the media store, so a video it does not index reports 0 and never counts
   * as large.
   */
  private boolean isVideoLarge()
  {
    return (hasVideo()) && (getVideoSize() >= this.VIDEO_TOAST_SIZE);
  }

  public boolean isWallMsg()
  {
    return false;
  }

  /**
   * Equal when both lists are null, or when both have the same size and equal entries at each
   * index.
   */
  private boolean listEqual(ArrayList<String> first, ArrayList<String> second)
  {
    if ((first == null) && (second == null))
      return true;
    if ((first == null) || (second == null))
      return false;
    if (first.size() != second.size())
      return false;
    int i = first.size();
    for (int j = 0; j < i; j++)
      if (!first.get(j).equals(second.get(j)))
        return false;
    return true;
  }

  public int getLength()
  {
    return WBlogUtils.getTextLengthExcludingUrls(this.content) + getExtralLength();
  }

  /**
   * Looks up the video by its file path in the "_data" column of external video media and reads
   * "_size". Returns 0 when videoPath is empty, the query returns no cursor, or no row matches.
   * Any cursor returned is closed before the method returns.
   */
  private int getVideoSize()
  {
    int i = 0;
    if (!TextUtils.isEmpty(this.videoPath))
    {
      ContentResolver resolver = MicroblogAppInterface.getInstance().getContentResolver();
      String[] selectionArgs = new String[1];
      selectionArgs[0] = this.videoPath;
      Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.mVideoColumns, "_data=?", selectionArgs, null);
      if ((cursor != null) && (cursor.moveToFirst()))
        i = cursor.getInt(cursor.getColumnIndex("_size"));
      if (cursor != null)
        cursor.close();
    }
    return i;
  }

  /**
   * Prefix length counted against the 140 limit, chosen by precedence: a non-empty wallTopic wins
   * even when wallId is not positive (the result is then 0), then a gallery share, then a street
   * map share (40).
   */
  public int getExtralLength()
  {
    if (!TextUtils.isEmpty(this.wallTopic))
      return getWallLength();
    if (isMicroGalleryShare())
      return getGalleryShareLength();
    if (isStreetMapShareMsg())
      return getStreetMapShareLength();
    return 0;
  }

  public void setPhoto(int index, String path)
  {
    setPhoto(index, path, 0, 0);
  }

  /**
   * Replaces the picture at index; an index at or past the end of picUploadPath is ignored. Before
   * setting, filter and degrees are padded with 0 up to picUploadPath's length so the set calls
   * stay in range: 3 paths and 1 filter get two zero filters added.
   */
  public void setPhoto(int index, String path, int filterId, int degree)
  {
    if (index < this.picUploadPath.size())
    {
      int i = this.picUploadPath.size();
      int j = this.filter.size();
      this.picUploadPath.set(index, path);
      if (j < i)
        for (int m = i; m > j; m--)
          this.filter.add(Integer.valueOf(0));
      this.filter.set(index, Integer.valueOf(filterId));
      int k = this.degrees.size();
      if (k < i)
        for (; i > k; i--)
          this.degrees.add(Integer.valueOf(0));
      this.degrees.set(index, Integer.valueOf(degree));
    }
  }

  /**
   * Blank means null or only spaces and "\n"; tabs and "\r" count as text. Example: " \n " is
   * empty.
   */
  private boolean emptyContent(String text)
  {
    return (text == null) || (text.replace(" ", "").replace("\n", "").length() == 0);
  }

  /**
   * Gallery, travel and street map shares are not kept as drafts.
   */
  public boolean needSaveDraft()
  {
    return (!isMicroGalleryShare()) && (!isTravelMsg()) && (!isStreetMapShareMsg());
  }
}
