/*
 * Builds request Intents for the mission service and starts them. Each public method sets an
 * action equal to one of MissionFactory's route keys. It attaches its arguments either as loose
 * extras or as one request entity under "key_data", then returns whatever
 * MicroblogAppInterface.startMissionService returns for that intent. The methods keep no state
 * between calls; the only field is the single instance. Three methods check a required argument
 * first and return 0 without starting anything when it is null.
 */
package com.tencent.wbengine;

import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.adapter.BaseTagAdapter;
import com.tencent.WBlog.manager.LocationTracker2;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.JsonReqCreateAccEntity;
import com.tencent.wbengine.cannon.JsonReqHomeMyEntity;
import com.tencent.wbengine.cannon.JsonReqHomeRecEntity;
import com.tencent.wbengine.cannon.JsonReqIDVerifyEntity;
import com.tencent.wbengine.cannon.JsonReqLoginWeiboEntity;
import com.tencent.wbengine.cannon.JsonReqSetBlackUserEntity;
import com.tencent.wbengine.cannon.JsonReqTGenWbA2Rep;
import com.tencent.wbengine.cannon.JsonReqUserActionEntity;
import com.tencent.wbengine.cannon.JsonReqUserPhoto;
import com.tencent.weibo.DeviceInfo;

import java.util.ArrayList;

public class MissionRequests
{
  private static MissionRequests instance = null;

  private MissionRequests()
  {
  }

  /**
   * The instance is created on the first call and reused afterwards; the private constructor makes
   * this the only way to get one.
   */
  public static MissionRequests getInstance()
  {
    if (instance == null)
      instance = new MissionRequests();
    return instance;
  }

  /**
   * A paramByte of 1 selects the head-picture upload route, and any other value selects the
   * general picture route. The file list goes through the Serializable overload of putExtra, since
   * ArrayList is Serializable.
   */
  public int uploadPictures(ArrayList<String> arrayList, byte paramByte, int uploadType)
  {
    Intent intent = new Intent();
    if (paramByte == 1)
      intent.setAction("/cbdata/upload/headpic");
    else
      intent.setAction("/cbdata/upload/pic");
    intent.putExtra("fileNames", arrayList);
    intent.putExtra("utype", uploadType);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The nickname travels inside a JsonReqCreateAccEntity under "key_data", the key every
   * entity-based request here uses.
   */
  public int createAccount(String nick)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/register/createAccount");
    JsonReqCreateAccEntity jsonReqCreateAccEntity = new JsonReqCreateAccEntity();
    jsonReqCreateAccEntity.nick = nick;
    intent.putExtra("key_data", jsonReqCreateAccEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Both the name and the ID number go into one JsonReqIDVerifyEntity.
   */
  public int authenticateIdentity(String name, String idno)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/register/authenticate");
    JsonReqIDVerifyEntity jsonReqIDVerifyEntity = new JsonReqIDVerifyEntity();
    jsonReqIDVerifyEntity.idno = idno;
    jsonReqIDVerifyEntity.name = name;
    intent.putExtra("key_data", jsonReqIDVerifyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getVisitConfig()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/vist/config");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getBaseUserInfo(String guestAccount)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/getBaseUserInfo");
    JsonReqLoginWeiboEntity jsonReqLoginWeiboEntity = new JsonReqLoginWeiboEntity();
    jsonReqLoginWeiboEntity.guestAccount = guestAccount;
    intent.putExtra("key_data", jsonReqLoginWeiboEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The entity's guestAccount is set to null, and the uin and refresh flag go as separate extras
   * beside it. getBaseUserInfo, by contrast, carries the account inside the entity.
   */
  public int loginWeibo(long uin, boolean isRefreshTicket)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/loginWeibo");
    JsonReqLoginWeiboEntity jsonReqLoginWeiboEntity = new JsonReqLoginWeiboEntity();
    jsonReqLoginWeiboEntity.guestAccount = null;
    intent.putExtra("key_data", jsonReqLoginWeiboEntity);
    intent.putExtra("uin", uin);
    intent.putExtra("isRefreshTicket", isRefreshTicket);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The account and the byte type share one entity, and type is sent as given.
   */
  public int setBlackUser(String account, byte type)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setBlackUser");
    JsonReqSetBlackUserEntity jsonReqSetBlackUserEntity = new JsonReqSetBlackUserEntity();
    jsonReqSetBlackUserEntity.account = account;
    jsonReqSetBlackUserEntity.type = type;
    intent.putExtra("key_data", jsonReqSetBlackUserEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Routes with no extras, like this one and getVisitConfig, send only the action.
   */
  public int getVideoKey()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/upload/getVideoKey");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The entity is built by the caller; this method only adds the action.
   */
  public int getWXToken(JsonReqTGenWbA2Rep jsonReqTGenWbA2Rep)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/vist/getWXToken");
    intent.putExtra("key_data", jsonReqTGenWbA2Rep);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getRemindInfo()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/config/getRemindInfo");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Shorthand for getFollowListWithRequestType with requestType 0.
   */
  public int getFollowList(String account, int start, int offset, int type)
  {
    return getFollowListWithRequestType(account, start, offset, type, 0);
  }

  /**
   * start, offset, type and requestType are sent as separate int extras, and their ranges are not
   * checked.
   */
  public int getFollowListWithRequestType(String account, int start, int offset, int type, int requestType)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/getFollowList");
    intent.putExtra("account", account);
    intent.putExtra("start", start);
    intent.putExtra("offset", offset);
    intent.putExtra("type", type);
    intent.putExtra("requestType", requestType);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int setMsgCollect(int type, long msgId)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setMsgCollect");
    intent.putExtra("type", type);
    intent.putExtra("msgId", msgId);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * follow true maps to type 1 and false maps to type 2, so unfollowing sends 2, never 0.
   */
  public int setFollow(String accountId, boolean follow)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setFollow");
    JsonReqUserActionEntity jsonReqUserActionEntity = new JsonReqUserActionEntity();
    if (follow)
      jsonReqUserActionEntity.type = 1;
    else
      jsonReqUserActionEntity.type = 2;
    jsonReqUserActionEntity.accountId = accountId;
    intent.putExtra("key_data", jsonReqUserActionEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * pageFlag holds the int from pageType.value(), so a null pageType throws NullPointerException
   * before anything is sent.
   */
  public int getUserPhotos(String guestAccount, long lastMsgId, int lastMsgTimestamp, ParameterEnums.PageType pageType, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/WbPhoto");
    JsonReqUserPhoto jsonReqUserPhoto = new JsonReqUserPhoto();
    // Parameter order differs from field order.
    jsonReqUserPhoto.lastMsgId = lastMsgId;
    jsonReqUserPhoto.guestAccount = guestAccount;
    jsonReqUserPhoto.pageFlag = pageType.value();
    jsonReqUserPhoto.pageSize = pageSize;
    jsonReqUserPhoto.lastMsgTimestamp = lastMsgTimestamp;
    intent.putExtra("key_data", jsonReqUserPhoto);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * A null msgItem returns 0 without sending. Otherwise only the message id and the byte type are
   * sent, not the whole item.
   */
  public int likeMessage(MsgItem msgItem, byte type)
  {
    if (msgItem == null)
      return 0;
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setlike");
    intent.putExtra("msgId", msgItem.msgId);
    intent.putExtra("type", type);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Returns 0 without sending when postMsgItemV2 is null; the attachment is not checked.
   * isFromWeChat is a Boolean, which matches the Serializable overload of putExtra, so a null
   * value is stored rather than unboxed.
   */
  public int publishMessage(PostMsgItemV2 postMsgItemV2, byte isAnonymous, PostMsgAttachItemV2 postMsgAttachItemV2, Boolean isFromWeChat)
  {
    if (postMsgItemV2 == null)
      return 0;
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/publishMessage");
    intent.putExtra("postMsgItemV2", postMsgItemV2);
    intent.putExtra("isAnonymous", isAnonymous);
    intent.putExtra("postMsgAttachItemV2", postMsgAttachItemV2);
    intent.putExtra("isFromWeChat", isFromWeChat);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The app's own version name and version code from DeviceInfo are sent along with the check
   * type.
   */
  public int checkUpdate(byte checkType)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/config/update");
    intent.putExtra("checkType", checkType);
    intent.putExtra("version", DeviceInfo.getVersionName());
    intent.putExtra("versioncode", DeviceInfo.getVersionCode());
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Extra keys are case-sensitive, and the page size goes under lower-case "pagesize" while the
   * page number uses "pageNo".
   */
  public int searchMessages(String keyword, int pageNo, int pageSize, byte stype, int action)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/Message/Search");
    intent.putExtra("stype", stype);
    intent.putExtra("keyword", keyword);
    intent.putExtra("pageNo", pageNo);
    intent.putExtra("pagesize", pageSize);
    // The "action" extra comes from the last parameter.
    intent.putExtra("action", action);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Returns 0 without sending when privateMsgPostItem is null.
   */
  public int publishPrivateMessage(PrivateMsgPostItem privateMsgPostItem, byte isAnonymous)
  {
    if (privateMsgPostItem == null)
      return 0;
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/publishPrivateMsg");
    intent.putExtra("msgPostItem", privateMsgPostItem);
    intent.putExtra("isAnonymous", isAnonymous);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getUserTagList(byte stype)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/getUserTagList");
    intent.putExtra("stype", stype);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * putParcelableArrayListExtra requires the element type to be Parcelable, so TagBean must
   * implement it for this to compile.
   */
  public int updateTags(ArrayList<BaseTagAdapter.TagBean> arrayList)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateTags");
    intent.putParcelableArrayListExtra("data", arrayList);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Every profile update shares the updateUserInfo route and is told apart by m_type. It is 2 here
   * for location, 3 for address, 4 for company, 5 for school, and 1 for birthday, gender, and
   * nickname with summary.
   */
  public int updateUserLocation(String country, String province, String city)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 2);
    intent.putExtra("m_country", country);
    intent.putExtra("m_province", province);
    intent.putExtra("m_city", city);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Sends the same extras as updateUserLocation; only m_type differs, 3 instead of 2.
   */
  public int updateUserAddress(String country, String province, String city)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 3);
    intent.putExtra("m_country", country);
    intent.putExtra("m_province", province);
    intent.putExtra("m_city", city);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * m_type 1 is shared with updateUserGender and updateUserNickAndSummary, so these three requests
   * differ only in which extras they carry.
   */
  public int updateUserBirthday(int year, int month, int day)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 1);
    intent.putExtra("m_year", year);
    intent.putExtra("m_month", month);
    intent.putExtra("m_day", day);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserGender(int gender)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 1);
    intent.putExtra("m_gender", gender);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The school id and year go with m_action and m_index, the same pair of extras that
   * updateUserCompany sends.
   */
  public int updateUserSchool(int action, int schoolId, int schoolYear, int index)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 5);
    intent.putExtra("m_school_id", schoolId);
    intent.putExtra("m_school_year", schoolYear);
    intent.putExtra("m_action", action);
    intent.putExtra("m_index", index);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The company name and year range use keys of their own; m_action and m_index are passed through
   * as given.
   */
  public int updateUserCompany(int action, String companyName, int startYear, int endYear, int index)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 4);
    intent.putExtra("m_comName", companyName);
    intent.putExtra("m_start_year", startYear);
    intent.putExtra("m_end_year", endYear);
    intent.putExtra("m_action", action);
    intent.putExtra("m_index", index);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserNickAndSummary(String nickName, String summary)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 1);
    intent.putExtra("nickName", nickName);
    intent.putExtra("summary", summary);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * The account goes as a plain "guestAccount" extra here, not inside an entity.
   */
  public int getUserInfo(String guestAccount)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/userInfo");
    intent.putExtra("guestAccount", guestAccount);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getAnonymousPublishTime()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/anonymousPublishTime");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Fills a full paging window, with first and last message id and timestamp, using reqType 1 and
   * msgType 0. The uin becomes a decimal string by concatenation with an empty string.
   */
  public int getHomeMyMessages(long firstMsgId, long firstMsgTimestamp, long lastMsgId, long lastMsgTimestamp, byte pageFlag, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/my");
    JsonReqHomeMyEntity jsonReqHomeMyEntity = new JsonReqHomeMyEntity();
    jsonReqHomeMyEntity.firstMsgId = firstMsgId;
    jsonReqHomeMyEntity.firstMsgTimestamp = firstMsgTimestamp;
    jsonReqHomeMyEntity.lastMsgId = lastMsgId;
    jsonReqHomeMyEntity.lastMsgTimestamp = lastMsgTimestamp;
    jsonReqHomeMyEntity.pageFlag = pageFlag;
    jsonReqHomeMyEntity.msgType = 0;
    jsonReqHomeMyEntity.pageSize = pageSize;
    jsonReqHomeMyEntity.reqType = 1;
    jsonReqHomeMyEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    intent.putExtra("key_data", jsonReqHomeMyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Differs from getHomeMyMessages by using reqType 0 and sending no message ids or timestamps, so
   * those entity fields keep their defaults.
   */
  public int getHomeMyMessagesFromCache(ParameterEnums.PageType pageType, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/my");
    JsonReqHomeMyEntity jsonReqHomeMyEntity = new JsonReqHomeMyEntity();
    jsonReqHomeMyEntity.reqType = 0;
    jsonReqHomeMyEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    jsonReqHomeMyEntity.pageSize = pageSize;
    jsonReqHomeMyEntity.pageFlag = ((byte)pageType.value());
    // The check skips building the log string when debug mode is off.
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("MissionRequestCommon", "[getHomePageMyTLMsgFormCache] uin:" + jsonReqHomeMyEntity.uin + " pageSize:" + pageSize);
    intent.putExtra("key_data", jsonReqHomeMyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Longitude and latitude are read from LocationTracker2 at call time, so the request carries
   * whatever coordinates it holds then; msgType is not set here.
   */
  public int getRecommendMessages(long lastMsgTimestamp, ParameterEnums.PageType pageType, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/recommend");
    JsonReqHomeRecEntity jsonReqHomeRecEntity = new JsonReqHomeRecEntity();
    jsonReqHomeRecEntity.lastMsgTimestamp = lastMsgTimestamp;
    jsonReqHomeRecEntity.reqType = 1;
    jsonReqHomeRecEntity.pageSize = pageSize;
    jsonReqHomeRecEntity.pageFlag = ((byte)pageType.value());
    jsonReqHomeRecEntity.longitude = LocationTracker2.getInstance().getLongitude();
    jsonReqHomeRecEntity.latitude = LocationTracker2.getInstance().getLatitude();
    jsonReqHomeRecEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    jsonReqHomeRecEntity.reqType = 1;
    intent.putExtra("key_data", jsonReqHomeRecEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  /**
   * Uses reqType 0 with a msgType taken from msgListType, and sends no timestamp or location,
   * unlike getRecommendMessages.
   */
  public int getRecommendMessagesByType(ParameterEnums.MsgListType msgListType, ParameterEnums.PageType pageType, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/recommend");
    JsonReqHomeRecEntity jsonReqHomeRecEntity = new JsonReqHomeRecEntity();
    jsonReqHomeRecEntity.reqType = 0;
    jsonReqHomeRecEntity.pageSize = pageSize;
    jsonReqHomeRecEntity.msgType = msgListType.value();
    jsonReqHomeRecEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    jsonReqHomeRecEntity.pageFlag = ((byte)pageType.value());
    intent.putExtra("key_data", jsonReqHomeRecEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }
}
