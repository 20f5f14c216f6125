/*
 * Turns a request Intent into a new Mission instance chosen by the Intent's action string. A
 * static table, filled once when the class loads, maps each action path to a Mission subclass.
 * createMission looks up that class, builds it by reflection through its public (Intent)
 * constructor, then fills in the context, a fresh result intent and the start time. The action
 * strings that MissionRequests sets must equal these keys exactly, including case, or the request
 * is rejected.
 */
package com.tencent.wbengine;

import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.mission.MissionAnonyAtMsgList;
import com.tencent.wbengine.mission.MissionConfig;
import com.tencent.wbengine.mission.MissionHomeMyQuery;
import com.tencent.wbengine.mission.HomeRecMission;
import com.tencent.wbengine.mission.IdVerifyMission;
import com.tencent.wbengine.mission.JsonDemoMission;
import com.tencent.wbengine.mission.KeepMsgListMission;
import com.tencent.wbengine.mission.LikeListMission;
import com.tencent.wbengine.mission.LoadTagsMission;
import com.tencent.wbengine.mission.LoginAccountMission;
import com.tencent.wbengine.mission.MissionPraise;
import com.tencent.wbengine.mission.MissionPrivateMsgList;
import com.tencent.wbengine.mission.MissionPrivateSessionList;
import com.tencent.wbengine.mission.PublishMessageMission;
import com.tencent.wbengine.mission.PrivateMessageMission;
import com.tencent.wbengine.mission.QueryUserInfoMission;
import com.tencent.wbengine.mission.DeleteAnonymousAtMsgMission;
import com.tencent.wbengine.mission.ReportBossMission;
import com.tencent.wbengine.mission.ReportConfigMission;
import com.tencent.wbengine.mission.ReportInformMission;
import com.tencent.wbengine.mission.SaveTagsMission;
import com.tencent.wbengine.mission.SearchMission;
import com.tencent.wbengine.mission.SetBlackUserMission;
import com.tencent.wbengine.mission.MissionShieldAnonyPrivateMsg;
import com.tencent.wbengine.mission.MissionShieldPrivateMsg;
import com.tencent.wbengine.mission.MissionAnonyMsgPushSwitch;
import com.tencent.wbengine.mission.MissionTopicMsgList;
import com.tencent.wbengine.mission.MissionUpdateUserInfo;
import com.tencent.wbengine.mission.MissionUploadHeadPic;
import com.tencent.wbengine.mission.MissionUploadPic;
import com.tencent.wbengine.mission.MissionUserAction;
import com.tencent.wbengine.mission.MissionUserPhoto;
import com.tencent.wbengine.mission.MissionVersionUpdate;
import com.tencent.wbengine.mission.MissionBroadcastCommentList;
import com.tencent.wbengine.mission.MissionConfig2;
import com.tencent.wbengine.mission.MissionCreateAccount;
import com.tencent.wbengine.mission.MissionDelAnonyAtMsg;
import com.tencent.wbengine.mission.MissionDelAnonyPrivateMsg;
import com.tencent.wbengine.mission.MissionDelAnonyPrivateSession;
import com.tencent.wbengine.mission.MissionDelPrivateMsg;
import com.tencent.wbengine.mission.MissionDelPrivateMsgSession;
import com.tencent.wbengine.mission.MissionDeleteMessage;
import com.tencent.wbengine.mission.MissionFavorMsg;
import com.tencent.wbengine.mission.MissionConfig3;
import com.tencent.wbengine.mission.MissionGetAnonymousSendTime;
import com.tencent.wbengine.mission.MissionGetBaseAccountInfo;
import com.tencent.wbengine.mission.MissionGetFollowClient;
import com.tencent.wbengine.mission.MissionBroadcastCommentList2;
import com.tencent.wbengine.mission.MissionConfigTask;
import com.tencent.wbengine.mission.GetRemindInfoTask;
import com.tencent.wbengine.mission.GetVideoKeyTask;
import com.tencent.wbengine.mission.MissionAnonyPrivateMsgList;
import com.tencent.wbengine.mission.MissionAnonyPrivateSessionList;
import com.tencent.wbengine.mission.MissionAtMsgList;
import com.tencent.wbengine.mission.MissionBroadcast;

import java.util.concurrent.ConcurrentHashMap;

public class MissionFactory
{
  // Maps each request action to the mission class that handles it
  private static ConcurrentHashMap<String, Class> routes = new ConcurrentHashMap();

  /**
   * Runs once at class initialization, so the table is complete before any lookup. Putting an
   * existing key again would replace the earlier class. Keys are case-sensitive:
   * "/cbdata/Message/Search" and "/cbdata/message/my" differ in the capital letter of that
   * segment, and senders must match it.
   */
  static
  {
    routes.put("/action_json_test", JsonDemoMission.class);
    routes.put("/cbdata/api/setlike", MissionPraise.class);
    routes.put("/cbdata/api/publishMessage", PublishMessageMission.class);
    routes.put("/cbdata/upload/headpic", MissionUploadHeadPic.class);
    routes.put("/cbdata/upload/pic", MissionUploadPic.class);
    routes.put("/cbdata/config/update", MissionVersionUpdate.class);
    routes.put("/cbdata/message/privateMsgList", MissionPrivateMsgList.class);
    routes.put("/cbdata/api/shieldPrivateMsg", MissionShieldPrivateMsg.class);
    routes.put("/cbdata/api/publishPrivateMsg", PrivateMessageMission.class);
    routes.put("/cbdata/Message/Search", SearchMission.class);
    routes.put("/cbdata/user/getUserTagList", LoadTagsMission.class);
    routes.put("/cbdata/api/updateTags", SaveTagsMission.class);
    routes.put("/cbdata/api/updateUserInfo", MissionUpdateUserInfo.class);
    routes.put("/cbdata/user/userInfo", QueryUserInfoMission.class);
    routes.put("/cbdata/Message/GetInformConfig", ReportConfigMission.class);
    routes.put("/cbdata/Message/Inform", ReportInformMission.class);
    routes.put("/cbdata/Message/GetAtMsg", MissionAtMsgList.class);
    routes.put("/cbdata/message/collectList", KeepMsgListMission.class);
    routes.put("/cbdata/api/setMsgCollect", MissionFavorMsg.class);
    routes.put("/cbdata/message/topic", MissionTopicMsgList.class);
    routes.put("/cbdata/message/privateSessionList", MissionPrivateSessionList.class);
    routes.put("/cbdata/message/anonymousPublishTime", MissionGetAnonymousSendTime.class);
    routes.put("/cbdata/api/delMsg", MissionDeleteMessage.class);
    routes.put("/cbdata/message/broadcastCommentList", MissionBroadcastCommentList.class);
    routes.put("/cbdata/message/likeList", LikeListMission.class);
    routes.put("/cbdata/message/getMsgDetail", MissionBroadcastCommentList2.class);
    routes.put("/cbdata/message/broadcast", MissionBroadcast.class);
    routes.put("/cbdata/user/getFollowList", MissionGetFollowClient.class);
    routes.put("/cbdata/api/delPrivateMsgSession", MissionDelPrivateMsgSession.class);
    routes.put("/cbdata/message/my", MissionHomeMyQuery.class);
    routes.put("/cbdata/message/recommend", HomeRecMission.class);
    routes.put("/cbdata/api/delPrivateMsg", MissionDelPrivateMsg.class);
    routes.put("/cbdata/message/anonymousRemind", MissionAnonyAtMsgList.class);
    routes.put("/cbdata/api/delAnonymousRemind", MissionDelAnonyAtMsg.class);
    routes.put("/cbdata/api/delPrivateRemindCount", DeleteAnonymousAtMsgMission.class);
    routes.put("/cbdata/message/anonymousPrivateMsgList", MissionAnonyPrivateMsgList.class);
    routes.put("/cbdata/message/anonymousPrivateMsgSessionList", MissionAnonyPrivateSessionList.class);
    routes.put("/cbdata/api/anonymousPushSwitch", MissionAnonyMsgPushSwitch.class);
    routes.put("/cbdata/api/delAnonymousPrivateMsgSession", MissionDelAnonyPrivateSession.class);
    routes.put("/cbdata/api/delAnonymousPrivateMsg", MissionDelAnonyPrivateMsg.class);
    routes.put("/cbdata/api/shieldAnonymousPrivateMsg", MissionShieldAnonyPrivateMsg.class);
    routes.put("/cbdata/api/setFollow", MissionUserAction.class);
    routes.put("/cbdata/user/WbPhoto", MissionUserPhoto.class);
    routes.put("/cbdata/register/createAccount", MissionCreateAccount.class);
    routes.put("/cbdata/register/authenticate", IdVerifyMission.class);
    routes.put("/cbdata/vist/config", MissionConfig2.class);
    routes.put("/cbdata/user/getBaseUserInfo", MissionGetBaseAccountInfo.class);
    routes.put("/cbdata/user/loginWeibo", LoginAccountMission.class);
    routes.put("/cbdata/api/setBlackUser", SetBlackUserMission.class);
    routes.put("/cbdata/upload/getVideoKey", GetVideoKeyTask.class);
    routes.put("/cbdata/vist/getWXToken", MissionConfig.class);
    routes.put("/cbdata/config/getRemindInfo", GetRemindInfoTask.class);
    routes.put("/cbdata/vist/getPoiList", MissionConfigTask.class);
    routes.put("/cbdata/vist/freshenWbA2", MissionConfig3.class);
    routes.put("/cbdata/vist/reportBoss", ReportBossMission.class);
  }

  /**
   * A null intent returns false. An intent whose action is null instead makes containsKey throw
   * NullPointerException, because ConcurrentHashMap rejects null keys, and that exception leaves
   * createMission before its try block.
   */
  static boolean isRoutable(Intent intent)
  {
    return (intent != null) && (routes.containsKey(intent.getAction())) && (routes.get(intent.getAction()) != null);
  }

  /**
   * The two failure paths reach the caller differently: an unroutable intent throws, while any
   * reflection or cast failure is logged and becomes a null return. Callers must handle both.
   */
  public static Mission createMission(Context context, Intent intent)
    throws Exception
  {
    if (!isRoutable(intent))
      throw new Exception("Check Intent Failed with Invalid Intent: " + intent);
    try
    {
      // getConstructor finds only public constructors, so each routed class needs a public
      // constructor taking exactly one Intent. A class that lacks it, throws from it, or is not a
      // Mission lands in the catch below. Each call builds a new instance.
      Mission mission = (Mission)routes.get(intent.getAction()).getConstructor(new Class[] { Intent.class }).newInstance(new Object[] { intent });
      // This is assigned directly rather than through setContext, so a null context is stored
      // instead of being ignored. appInterface is not set here and has to come from
      // setAppInterface.
      mission.context = context;
      // The result intent is new and carries only the action and the sequence number, not the
      // request extras. Mission.finish marks and broadcasts this object.
      mission.intent = new Intent(intent.getAction());
      // A request without a missionSeq extra is tagged 0.
      mission.intent.putExtra("missionSeq", intent.getIntExtra("missionSeq", 0));
      // Recorded after the reflective construction, so the constructor's own time is not included.
      mission.startTime = System.currentTimeMillis();
      return mission;
    }
    catch (Exception exception)
    {
      DebugLog.logErrorWithThrowable("MissionFactory", "GetMission for Intent: " + intent + " failed with exception...", exception);
    }
    // Reached only after the catch has logged the failure.
    return null;
  }
}
