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

  public int uploadPictures(ArrayList<String> paramArrayList, byte paramByte, int paramInt)
  {
    Intent localIntent = new Intent();
    // Only paramByte 1 selects the head-picture upload. Every other value goes to the general
    // picture upload.
    if (paramByte == 1)
      localIntent.setAction("/cbdata/upload/headpic");
    else
      localIntent.setAction("/cbdata/upload/pic");
    localIntent.putExtra("fileNames", paramArrayList);
    // The int "utype" is sent as given and not checked here.
    localIntent.putExtra("utype", paramInt);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int createAccount(String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/register/createAccount");
    JsonReqCreateAccEntity localJsonReqCreateAccEntity = new JsonReqCreateAccEntity();
    localJsonReqCreateAccEntity.nick = paramString;
    localIntent.putExtra("key_data", localJsonReqCreateAccEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int authenticateIdentity(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/register/authenticate");
    JsonReqIDVerifyEntity localJsonReqIDVerifyEntity = new JsonReqIDVerifyEntity();
    localJsonReqIDVerifyEntity.idno = paramString2;
    localJsonReqIDVerifyEntity.name = paramString1;
    localIntent.putExtra("key_data", localJsonReqIDVerifyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getVisitConfig()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/vist/config");
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getBaseUserInfo(String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/user/getBaseUserInfo");
    JsonReqLoginWeiboEntity localJsonReqLoginWeiboEntity = new JsonReqLoginWeiboEntity();
    // The same entity type as loginWeibo is used, but here guestAccount carries the account being
    // queried.
    localJsonReqLoginWeiboEntity.guestAccount = paramString;
    localIntent.putExtra("key_data", localJsonReqLoginWeiboEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int loginWeibo(long paramLong, boolean paramBoolean)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/user/loginWeibo");
    JsonReqLoginWeiboEntity localJsonReqLoginWeiboEntity = new JsonReqLoginWeiboEntity();
    // Left null for login, which carries uin and isRefreshTicket as separate extras instead.
    localJsonReqLoginWeiboEntity.guestAccount = null;
    localIntent.putExtra("key_data", localJsonReqLoginWeiboEntity);
    localIntent.putExtra("uin", paramLong);
    localIntent.putExtra("isRefreshTicket", paramBoolean);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int setBlackUser(String paramString, byte paramByte)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/setBlackUser");
    JsonReqSetBlackUserEntity localJsonReqSetBlackUserEntity = new JsonReqSetBlackUserEntity();
    localJsonReqSetBlackUserEntity.account = paramString;
    localJsonReqSetBlackUserEntity.type = paramByte;
    localIntent.putExtra("key_data", localJsonReqSetBlackUserEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getVideoKey()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/upload/getVideoKey");
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getWXToken(JsonReqTGenWbA2Rep paramJsonReqTGenWbA2Rep)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/vist/getWXToken");
    localIntent.putExtra("key_data", paramJsonReqTGenWbA2Rep);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getRemindInfo()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/config/getRemindInfo");
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getFollowList(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    // Same request as getFollowListWithRequestType with requestType 0.
    return getFollowListWithRequestType(paramString, paramInt1, paramInt2, paramInt3, 0);
  }

  public int getFollowListWithRequestType(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/user/getFollowList");
    localIntent.putExtra("account", paramString);
    localIntent.putExtra("start", paramInt1);
    localIntent.putExtra("offset", paramInt2);
    localIntent.putExtra("type", paramInt3);
    localIntent.putExtra("requestType", paramInt4);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int setMsgCollect(int paramInt, long paramLong)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/setMsgCollect");
    localIntent.putExtra("type", paramInt);
    localIntent.putExtra("msgId", paramLong);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int setFollow(String paramString, boolean paramBoolean)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/setFollow");
    JsonReqUserActionEntity localJsonReqUserActionEntity = new JsonReqUserActionEntity();
    // The boolean becomes type 1 for true and type 2 for false; no other value is sent.
    if (paramBoolean)
      localJsonReqUserActionEntity.type = 1;
    else
      localJsonReqUserActionEntity.type = 2;
    localJsonReqUserActionEntity.accountId = paramString;
    localIntent.putExtra("key_data", localJsonReqUserActionEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getUserPhotos(String paramString, long paramLong, int paramInt1, ParameterEnums.PageType paramPageType, int paramInt2)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/user/WbPhoto");
    JsonReqUserPhoto localJsonReqUserPhoto = new JsonReqUserPhoto();
    // Parameter order differs from field order. paramLong is lastMsgId, paramInt1 is
    // lastMsgTimestamp and paramInt2 is pageSize.
    localJsonReqUserPhoto.lastMsgId = paramLong;
    localJsonReqUserPhoto.guestAccount = paramString;
    localJsonReqUserPhoto.pageFlag = paramPageType.value();
    localJsonReqUserPhoto.pageSize = paramInt2;
    localJsonReqUserPhoto.lastMsgTimestamp = paramInt1;
    localIntent.putExtra("key_data", localJsonReqUserPhoto);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int likeMessage(MsgItem paramMsgItem, byte paramByte)
  {
    // A null message returns 0 and starts no mission. The same applies in publishMessage and
    // publishPrivateMessage.
    if (paramMsgItem == null)
      return 0;
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/setlike");
    localIntent.putExtra("msgId", paramMsgItem.msgId);
    // Stored as a byte extra, so the reader must use getByteExtra to get it back.
    localIntent.putExtra("type", paramByte);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int publishMessage(PostMsgItemV2 paramPostMsgItemV2, byte paramByte, PostMsgAttachItemV2 paramPostMsgAttachItemV2, Boolean paramBoolean)
  {
    if (paramPostMsgItemV2 == null)
      return 0;
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/publishMessage");
    // postMsgItemV2 is checked for null above. The attach item and isFromWeChat are stored even
    // when null.
    localIntent.putExtra("postMsgItemV2", paramPostMsgItemV2);
    localIntent.putExtra("isAnonymous", paramByte);
    localIntent.putExtra("postMsgAttachItemV2", paramPostMsgAttachItemV2);
    // A Boolean object resolves to putExtra(String, Serializable), so a null value is stored as
    // null rather than false.
    localIntent.putExtra("isFromWeChat", paramBoolean);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int checkUpdate(byte paramByte)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/config/update");
    localIntent.putExtra("checkType", paramByte);
    // Version name and code are attached on every check, whatever checkType is.
    localIntent.putExtra("version", DeviceInfo.getVersionName());
    localIntent.putExtra("versioncode", DeviceInfo.getVersionCode());
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int searchMessages(String paramString, int paramInt1, int paramInt2, byte paramByte, int paramInt3)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/Message/Search");
    localIntent.putExtra("stype", paramByte);
    localIntent.putExtra("keyword", paramString);
    localIntent.putExtra("pageNo", paramInt1);
    localIntent.putExtra("pagesize", paramInt2);
    // The "action" extra is paramInt3, which sits last in the parameter list.
    localIntent.putExtra("action", paramInt3);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int publishPrivateMessage(PrivateMsgPostItem paramPrivateMsgPostItem, byte paramByte)
  {
    if (paramPrivateMsgPostItem == null)
      return 0;
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/publishPrivateMsg");
    localIntent.putExtra("msgPostItem", paramPrivateMsgPostItem);
    localIntent.putExtra("isAnonymous", paramByte);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getUserTagList(byte paramByte)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/user/getUserTagList");
    localIntent.putExtra("stype", paramByte);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateTags(ArrayList<BaseTagAdapter.TagBean> paramArrayList)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateTags");
    // TagBean must be Parcelable for this call to compile.
    localIntent.putParcelableArrayListExtra("data", paramArrayList);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserLocation(String paramString1, String paramString2, String paramString3)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    // Every updateUserInfo request shares one route, and m_type picks which fields apply. Location
    // is 2, address 3, company 4 and school 5. Birthday, gender and nick/summary all use 1.
    localIntent.putExtra("m_type", 2);
    localIntent.putExtra("m_country", paramString1);
    localIntent.putExtra("m_province", paramString2);
    localIntent.putExtra("m_city", paramString3);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserAddress(String paramString1, String paramString2, String paramString3)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    localIntent.putExtra("m_type", 3);
    localIntent.putExtra("m_country", paramString1);
    localIntent.putExtra("m_province", paramString2);
    localIntent.putExtra("m_city", paramString3);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserBirthday(int paramInt1, int paramInt2, int paramInt3)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    localIntent.putExtra("m_type", 1);
    localIntent.putExtra("m_year", paramInt1);
    localIntent.putExtra("m_month", paramInt2);
    localIntent.putExtra("m_day", paramInt3);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserGender(int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    localIntent.putExtra("m_type", 1);
    localIntent.putExtra("m_gender", paramInt);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserSchool(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    localIntent.putExtra("m_type", 5);
    localIntent.putExtra("m_school_id", paramInt2);
    localIntent.putExtra("m_school_year", paramInt3);
    // The first parameter is the m_action extra; the school id and year are the second and third.
    localIntent.putExtra("m_action", paramInt1);
    localIntent.putExtra("m_index", paramInt4);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserCompany(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    localIntent.putExtra("m_type", 4);
    localIntent.putExtra("m_comName", paramString);
    localIntent.putExtra("m_start_year", paramInt2);
    localIntent.putExtra("m_end_year", paramInt3);
    // The first parameter is m_action here too; the company name comes second.
    localIntent.putExtra("m_action", paramInt1);
    localIntent.putExtra("m_index", paramInt4);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int updateUserNickAndSummary(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/api/updateUserInfo");
    localIntent.putExtra("m_type", 1);
    localIntent.putExtra("nickName", paramString1);
    localIntent.putExtra("summary", paramString2);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getUserInfo(String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/user/userInfo");
    localIntent.putExtra("guestAccount", paramString);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getAnonymousPublishTime()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/message/anonymousPublishTime");
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getHomeMyMessages(long paramLong1, long paramLong2, long paramLong3, long paramLong4, byte paramByte, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/message/my");
    JsonReqHomeMyEntity localJsonReqHomeMyEntity = new JsonReqHomeMyEntity();
    localJsonReqHomeMyEntity.firstMsgId = paramLong1;
    localJsonReqHomeMyEntity.firstMsgTimestamp = paramLong2;
    localJsonReqHomeMyEntity.lastMsgId = paramLong3;
    localJsonReqHomeMyEntity.lastMsgTimestamp = paramLong4;
    localJsonReqHomeMyEntity.pageFlag = paramByte;
    // This request always asks for msgType 0 with reqType 1. The cache variant below sends reqType
    // 0 and no message bounds.
    localJsonReqHomeMyEntity.msgType = 0;
    localJsonReqHomeMyEntity.pageSize = paramInt;
    localJsonReqHomeMyEntity.reqType = 1;
    // The uin is sent as its decimal string, for example 12345 becomes "12345".
    localJsonReqHomeMyEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    localIntent.putExtra("key_data", localJsonReqHomeMyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getHomeMyMessagesFromCache(ParameterEnums.PageType paramPageType, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/message/my");
    JsonReqHomeMyEntity localJsonReqHomeMyEntity = new JsonReqHomeMyEntity();
    localJsonReqHomeMyEntity.reqType = 0;
    localJsonReqHomeMyEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    localJsonReqHomeMyEntity.pageSize = paramInt;
    // The enum value is narrowed to a byte. Values beyond 127 wrap, so 200 would be sent as -56.
    localJsonReqHomeMyEntity.pageFlag = ((byte)paramPageType.value());
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("MissionRequestCommon", "[getHomePageMyTLMsgFormCache] uin:" + localJsonReqHomeMyEntity.uin + " pageSize:" + paramInt);
    localIntent.putExtra("key_data", localJsonReqHomeMyEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getRecommendMessages(long paramLong, ParameterEnums.PageType paramPageType, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/message/recommend");
    JsonReqHomeRecEntity localJsonReqHomeRecEntity = new JsonReqHomeRecEntity();
    localJsonReqHomeRecEntity.lastMsgTimestamp = paramLong;
    // reqType 1 here. getRecommendMessagesByType sends 0 and sets msgType instead of a timestamp.
    localJsonReqHomeRecEntity.reqType = 1;
    localJsonReqHomeRecEntity.pageSize = paramInt;
    localJsonReqHomeRecEntity.pageFlag = ((byte)paramPageType.value());
    localJsonReqHomeRecEntity.longitude = LocationTracker2.getInstance().getLongitude();
    localJsonReqHomeRecEntity.latitude = LocationTracker2.getInstance().getLatitude();
    localJsonReqHomeRecEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    localJsonReqHomeRecEntity.reqType = 1;
    localIntent.putExtra("key_data", localJsonReqHomeRecEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }

  public int getRecommendMessagesByType(ParameterEnums.MsgListType paramMsgListType, ParameterEnums.PageType paramPageType, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("/cbdata/message/recommend");
    JsonReqHomeRecEntity localJsonReqHomeRecEntity = new JsonReqHomeRecEntity();
    localJsonReqHomeRecEntity.reqType = 0;
    localJsonReqHomeRecEntity.pageSize = paramInt;
    // msgType comes from the list-type enum. No timestamp or location is set, so those fields keep
    // their defaults.
    localJsonReqHomeRecEntity.msgType = paramMsgListType.value();
    localJsonReqHomeRecEntity.uin = ("" + MicroblogAppInterface.getInstance().getAccountInfo().getUin());
    localJsonReqHomeRecEntity.pageFlag = ((byte)paramPageType.value());
    localIntent.putExtra("key_data", localJsonReqHomeRecEntity);
    return MicroblogAppInterface.getInstance().startMissionService(localIntent);
  }
}
