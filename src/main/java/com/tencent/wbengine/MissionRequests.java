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

/**
 * Each method puts one request into an Intent. The action must be a MissionFactory route. The
 * method returns whatever startMissionService returns. Extra keys are read back by the mission
 * class for that action, so renaming a key here breaks that mission.
 */
public class MissionRequests
{
  private static MissionRequests instance = null;

  private MissionRequests()
  {
  }

  public static MissionRequests getInstance()
  {
    // Created on first use, and the same instance is returned afterwards.
    if (instance == null)
      instance = new MissionRequests();
    return instance;
  }

  public int uploadPictures(ArrayList<String> arrayList, byte paramByte, int paramInt)
  {
    Intent intent = new Intent();
    // Only paramByte 1 selects the head-picture upload. Every other value goes to the general
    // picture upload.
    if (paramByte == 1)
      intent.setAction("/cbdata/upload/headpic");
    else
      intent.setAction("/cbdata/upload/pic");
    intent.putExtra("fileNames", arrayList);
    // The int "utype" is sent as given and not checked here.
    intent.putExtra("utype", paramInt);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int createAccount(String nick)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/register/createAccount");
    JsonReqCreateAccEntity jsonReqCreateAccEntity = new JsonReqCreateAccEntity();
    jsonReqCreateAccEntity.nick = nick;
    intent.putExtra("key_data", jsonReqCreateAccEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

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

  public int getBaseUserInfo(String paramString)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/getBaseUserInfo");
    JsonReqLoginWeiboEntity jsonReqLoginWeiboEntity = new JsonReqLoginWeiboEntity();
    // The same entity type as loginWeibo is used, but here guestAccount carries the account being
    // queried.
    jsonReqLoginWeiboEntity.guestAccount = paramString;
    intent.putExtra("key_data", jsonReqLoginWeiboEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int loginWeibo(long paramLong, boolean paramBoolean)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/loginWeibo");
    JsonReqLoginWeiboEntity jsonReqLoginWeiboEntity = new JsonReqLoginWeiboEntity();
    // Left null for login, which carries uin and isRefreshTicket as separate extras instead.
    jsonReqLoginWeiboEntity.guestAccount = null;
    intent.putExtra("key_data", jsonReqLoginWeiboEntity);
    intent.putExtra("uin", paramLong);
    intent.putExtra("isRefreshTicket", paramBoolean);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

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

  public int getVideoKey()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/upload/getVideoKey");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getWXToken(JsonReqTGenWbA2Rep paramJsonReqTGenWbA2Rep)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/vist/getWXToken");
    intent.putExtra("key_data", paramJsonReqTGenWbA2Rep);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getRemindInfo()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/config/getRemindInfo");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getFollowList(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    // Same request as getFollowListWithRequestType with requestType 0.
    return getFollowListWithRequestType(paramString, paramInt1, paramInt2, paramInt3, 0);
  }

  public int getFollowListWithRequestType(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/getFollowList");
    intent.putExtra("account", paramString);
    intent.putExtra("start", paramInt1);
    intent.putExtra("offset", paramInt2);
    intent.putExtra("type", paramInt3);
    intent.putExtra("requestType", paramInt4);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int setMsgCollect(int paramInt, long paramLong)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setMsgCollect");
    intent.putExtra("type", paramInt);
    intent.putExtra("msgId", paramLong);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int setFollow(String accountId, boolean paramBoolean)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setFollow");
    JsonReqUserActionEntity jsonReqUserActionEntity = new JsonReqUserActionEntity();
    // The boolean becomes type 1 for true and type 2 for false; no other value is sent.
    if (paramBoolean)
      jsonReqUserActionEntity.type = 1;
    else
      jsonReqUserActionEntity.type = 2;
    jsonReqUserActionEntity.accountId = accountId;
    intent.putExtra("key_data", jsonReqUserActionEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getUserPhotos(String guestAccount, long paramLong, int paramInt1, ParameterEnums.PageType pageType, int paramInt2)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/WbPhoto");
    JsonReqUserPhoto jsonReqUserPhoto = new JsonReqUserPhoto();
    // Parameter order differs from field order. paramLong is lastMsgId, paramInt1 is
    // lastMsgTimestamp and paramInt2 is pageSize.
    jsonReqUserPhoto.lastMsgId = paramLong;
    jsonReqUserPhoto.guestAccount = guestAccount;
    jsonReqUserPhoto.pageFlag = pageType.value();
    jsonReqUserPhoto.pageSize = paramInt2;
    jsonReqUserPhoto.lastMsgTimestamp = paramInt1;
    intent.putExtra("key_data", jsonReqUserPhoto);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int likeMessage(MsgItem msgItem, byte paramByte)
  {
    // A null message returns 0 and starts no mission. The same applies in publishMessage and
    // publishPrivateMessage.
    if (msgItem == null)
      return 0;
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/setlike");
    intent.putExtra("msgId", msgItem.msgId);
    // Stored as a byte extra, so the reader must use getByteExtra to get it back.
    intent.putExtra("type", paramByte);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int publishMessage(PostMsgItemV2 paramPostMsgItemV2, byte paramByte, PostMsgAttachItemV2 paramPostMsgAttachItemV2, Boolean paramBoolean)
  {
    if (paramPostMsgItemV2 == null)
      return 0;
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/publishMessage");
    // postMsgItemV2 is checked for null above. The attach item and isFromWeChat are stored even
    // when null.
    intent.putExtra("postMsgItemV2", paramPostMsgItemV2);
    intent.putExtra("isAnonymous", paramByte);
    intent.putExtra("postMsgAttachItemV2", paramPostMsgAttachItemV2);
    // A Boolean object resolves to putExtra(String, Serializable), so a null value is stored as
    // null rather than false.
    intent.putExtra("isFromWeChat", paramBoolean);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int checkUpdate(byte paramByte)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/config/update");
    intent.putExtra("checkType", paramByte);
    // Version name and code are attached on every check, whatever checkType is.
    intent.putExtra("version", DeviceInfo.getVersionName());
    intent.putExtra("versioncode", DeviceInfo.getVersionCode());
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int searchMessages(String paramString, int paramInt1, int paramInt2, byte paramByte, int paramInt3)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/Message/Search");
    intent.putExtra("stype", paramByte);
    intent.putExtra("keyword", paramString);
    intent.putExtra("pageNo", paramInt1);
    intent.putExtra("pagesize", paramInt2);
    // The "action" extra is paramInt3, which sits last in the parameter list.
    intent.putExtra("action", paramInt3);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int publishPrivateMessage(PrivateMsgPostItem privateMsgPostItem, byte paramByte)
  {
    if (privateMsgPostItem == null)
      return 0;
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/publishPrivateMsg");
    intent.putExtra("msgPostItem", privateMsgPostItem);
    intent.putExtra("isAnonymous", paramByte);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getUserTagList(byte paramByte)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/getUserTagList");
    intent.putExtra("stype", paramByte);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateTags(ArrayList<BaseTagAdapter.TagBean> arrayList)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateTags");
    // TagBean must be Parcelable for this call to compile.
    intent.putParcelableArrayListExtra("data", arrayList);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserLocation(String paramString1, String paramString2, String paramString3)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    // Every updateUserInfo request shares one route, and m_type picks which fields apply. Location
    // is 2, address 3, company 4 and school 5. Birthday, gender and nick/summary all use 1.
    intent.putExtra("m_type", 2);
    intent.putExtra("m_country", paramString1);
    intent.putExtra("m_province", paramString2);
    intent.putExtra("m_city", paramString3);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserAddress(String paramString1, String paramString2, String paramString3)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 3);
    intent.putExtra("m_country", paramString1);
    intent.putExtra("m_province", paramString2);
    intent.putExtra("m_city", paramString3);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserBirthday(int paramInt1, int paramInt2, int paramInt3)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 1);
    intent.putExtra("m_year", paramInt1);
    intent.putExtra("m_month", paramInt2);
    intent.putExtra("m_day", paramInt3);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserGender(int paramInt)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 1);
    intent.putExtra("m_gender", paramInt);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserSchool(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 5);
    intent.putExtra("m_school_id", paramInt2);
    intent.putExtra("m_school_year", paramInt3);
    // The first parameter is the m_action extra; the school id and year are the second and third.
    intent.putExtra("m_action", paramInt1);
    intent.putExtra("m_index", paramInt4);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserCompany(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 4);
    intent.putExtra("m_comName", paramString);
    intent.putExtra("m_start_year", paramInt2);
    intent.putExtra("m_end_year", paramInt3);
    // The first parameter is m_action here too; the company name comes second.
    intent.putExtra("m_action", paramInt1);
    intent.putExtra("m_index", paramInt4);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int updateUserNickAndSummary(String paramString1, String paramString2)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/api/updateUserInfo");
    intent.putExtra("m_type", 1);
    intent.putExtra("nickName", paramString1);
    intent.putExtra("summary", paramString2);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getUserInfo(String paramString)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/user/userInfo");
    intent.putExtra("guestAccount", paramString);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getAnonymousPublishTime()
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/anonymousPublishTime");
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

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
    // This request always asks for msgType 0 with reqType 1. The cache variant below sends reqType
    // 0 and no message bounds.
    jsonReqHomeMyEntity.msgType = 0;
    jsonReqHomeMyEntity.pageSize = pageSize;
    jsonReqHomeMyEntity.reqType = 1;
    // The uin is sent as its decimal string, for example 12345 becomes "12345".
    jsonReqHomeMyEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    intent.putExtra("key_data", jsonReqHomeMyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getHomeMyMessagesFromCache(ParameterEnums.PageType pageType, int paramInt)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/my");
    JsonReqHomeMyEntity jsonReqHomeMyEntity = new JsonReqHomeMyEntity();
    jsonReqHomeMyEntity.reqType = 0;
    jsonReqHomeMyEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    jsonReqHomeMyEntity.pageSize = paramInt;
    // The enum value is narrowed to a byte. Values beyond 127 wrap, so 200 would be sent as -56.
    jsonReqHomeMyEntity.pageFlag = ((byte)pageType.value());
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("MissionRequestCommon", "[getHomePageMyTLMsgFormCache] uin:" + jsonReqHomeMyEntity.uin + " pageSize:" + paramInt);
    intent.putExtra("key_data", jsonReqHomeMyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }

  public int getRecommendMessages(long lastMsgTimestamp, ParameterEnums.PageType pageType, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/recommend");
    JsonReqHomeRecEntity jsonReqHomeRecEntity = new JsonReqHomeRecEntity();
    jsonReqHomeRecEntity.lastMsgTimestamp = lastMsgTimestamp;
    // reqType 1 here. getRecommendMessagesByType sends 0 and sets msgType instead of a timestamp.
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

  public int getRecommendMessagesByType(ParameterEnums.MsgListType msgListType, ParameterEnums.PageType pageType, int pageSize)
  {
    Intent intent = new Intent();
    intent.setAction("/cbdata/message/recommend");
    JsonReqHomeRecEntity jsonReqHomeRecEntity = new JsonReqHomeRecEntity();
    jsonReqHomeRecEntity.reqType = 0;
    jsonReqHomeRecEntity.pageSize = pageSize;
    // msgType comes from the list-type enum. No timestamp or location is set, so those fields keep
    // their defaults.
    jsonReqHomeRecEntity.msgType = msgListType.value();
    jsonReqHomeRecEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    jsonReqHomeRecEntity.pageFlag = ((byte)pageType.value());
    intent.putExtra("key_data", jsonReqHomeRecEntity);
    return MicroblogAppInterface.getInstance().startMissionService(intent);
  }
}
