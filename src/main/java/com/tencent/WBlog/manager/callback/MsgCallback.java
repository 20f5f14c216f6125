package com.tencent.WBlog.manager.callback;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.model.HallPlazaState;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.NearbyResult;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.BackPageInfo;
import com.tencent.weibo.cannon.BannerCfgInfo;
import com.tencent.weibo.cannon.BlowMsgResponse;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;
import com.tencent.weibo.cannon.GetCooperateInfoResponse;
import com.tencent.weibo.cannon.GetGroupListResponse;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.GetMsgForwardsResponse;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;
import com.tencent.weibo.cannon.GetPassResultResponse;
import com.tencent.weibo.cannon.GetPlazaLayoutResponse;
import com.tencent.weibo.cannon.GetPushInfoResponse;
import com.tencent.weibo.cannon.GetSearchRecordResponse;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.GetTplMsgListResponse;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListResponse;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method here needs a matching empty override in MsgCallbackAdapter. That class is concrete,
 * so a method added here without one stops it compiling. Many methods take several parameters of
 * the same type, so arguments passed in the wrong order still compile and only their position
 * tells them apart.
 */
public abstract interface MsgCallback extends BaseCallback
{
  /**
   * Two ints and two booleans are interleaved here. Keep callers in exact positional order,
   * because a swap is not caught by the compiler.
   */
  public abstract void onAccountPage(int paramInt, boolean paramBoolean1, List<SimpleAccount> list, boolean paramBoolean2, int paramInt2, BackPageInfo backPageInfo);

  public abstract void onAnonymousCommentList(int paramInt, boolean paramBoolean1, long paramLong, GetAnonymousComentListResponse getAnonymousComentListResponse, List<MsgItem> list, List<SimpleAccount> paramList1);

  public abstract void onAroundMsgList(int paramInt, boolean paramBoolean, List<MsgItem> list, GetAroundMsgListResponse getAroundMsgListResponse);

  /**
   * The list is declared as ArrayList, not List, so a caller must pass an ArrayList or a subclass
   * of it.
   */
  public abstract void onBannerConfig(long paramLong, ArrayList<BannerCfgInfo> arrayList);

  public abstract void onBlowMsgResult(int paramInt, boolean paramBoolean, BlowMsgResponse blowMsgResponse);

  /**
   * A Java byte is signed, so this value arrives in the range -128..127. Mask it with 0xFF if
   * 0..255 is needed.
   */
  public abstract void onBoolByteResult(int paramInt, boolean paramBoolean, byte paramByte);

  public abstract void onBoolCancel(int paramInt, boolean paramBoolean);

  public abstract void onBoolError(int paramInt, boolean paramBoolean);

  public abstract void onBoolLong(boolean paramBoolean, long paramLong);

  public abstract void onBoolPair(boolean paramBoolean1, boolean paramBoolean2);

  public abstract void onBoolResult(int paramInt, boolean paramBoolean);

  public abstract void onStringResultWithFlag(int paramInt, boolean paramBoolean, String paramString);

  public abstract void onChannelMsgList(int paramInt, GetChannelMsgListResponse getChannelMsgListResponse, List<MsgItem> list);

  public abstract void onCooperateInfo(GetCooperateInfoResponse getCooperateInfoResponse);

  public abstract void onDistanceMsgList(int paramInt, boolean paramBoolean, List<MsgItem> paramList1, List<DistanceUserItem> list, List<MsgItem> paramList2);

  /**
   * The two String parameters sit next to each other, so exchanging them compiles silently.
   */
  public abstract void onExplosionNewsList(int paramInt, ParameterEnums.ExplosionNewsMsgType explosionNewsMsgType, boolean paramBoolean, long paramLong, List<ExplosionNewsMsg> paramList1, List<MsgItem> paramList2, String paramString1, String paramString2);

  public abstract void onExplosionTopicList(int paramInt1, ParameterEnums.ExplosionTopicMsgType explosionTopicMsgType, boolean paramBoolean, int paramInt2, long paramLong, List<ExplosionNewsMsg> paramList1, List<MsgItem> paramList2);

  public abstract void onForwardIdsMsgList(int paramInt1, boolean paramBoolean, ArrayList<Long> arrayList, List<MsgItem> list, int paramInt2);

  public abstract void onGroupList(int paramInt, boolean paramBoolean, GetGroupListResponse getGroupListResponse);

  public abstract void onIdResult(int paramInt, long paramLong);

  public abstract void onImageUploaded(int paramInt1, int paramInt2, long paramLong, ArrayList<ImgTagInfo> arrayList, boolean paramBoolean, byte[] paramArrayOfByte, Account account);

  public abstract void onInteractiveRecord(int paramInt, boolean paramBoolean, GetInteractiveRecordResponse getInteractiveRecordResponse);

  public abstract void onIntStringError(int paramInt1, boolean paramBoolean, int paramInt2, String paramString);

  public abstract void onIntStringResult(int paramInt1, boolean paramBoolean, int paramInt2, String paramString);

  /**
   * onJceError and onJceResponse take the same (int, int, JceStruct) parameters, so a dispatcher
   * that calls the wrong one compiles unnoticed. Reading specific fields means casting the struct,
   * and a wrong cast throws ClassCastException.
   */
  public abstract void onJceError(int paramInt1, int paramInt2, JceStruct jceStruct);

  public abstract void onJceResponse(int paramInt1, int paramInt2, JceStruct jceStruct);

  public abstract void onLongError(long paramLong);

  public abstract void onLongResult(long paramLong);

  public abstract void onMsgForwards(int paramInt, boolean paramBoolean, ArrayList<Long> arrayList, GetMsgForwardsResponse getMsgForwardsResponse);

  public abstract void onMsgList(int paramInt, boolean paramBoolean, List<MsgItem> list);

  public abstract void onMsgListBytes(int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, List<MsgItem> list, byte[] paramArrayOfByte);

  public abstract void onMsgListByAccount(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> list, Account account);

  public abstract void onMsgListError(int paramInt, boolean paramBoolean, List<MsgItem> list);

  /**
   * onMsgListFlagged and onMsgListFlaggedOnly have identical parameter lists, and only the method
   * name separates them.
   */
  public abstract void onMsgListFlagged(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> list);

  public abstract void onMsgListFlaggedOnly(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> list);

  /**
   * The list comes first here, unlike most methods. onMsgListPageError takes exactly the same
   * types in the same order.
   */
  public abstract void onMsgListPage(List<MsgItem> paramList, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3, int paramInt4);

  public abstract void onMsgListPageError(List<MsgItem> list, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3, int paramInt4);

  public abstract void onMsgListWithBytes(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> list, byte[] paramArrayOfByte);

  /**
   * Two ints come before the boolean here, while most siblings take int then boolean.
   */
  public abstract void onMsgListWithTitle(int paramInt, int paramInt2, boolean paramBoolean, List<MsgItem> list, String paramString);

  public abstract void onNearbyResult(int paramInt, boolean paramBoolean, NearbyResult nearbyResult);

  public abstract void onNewAmountPrompt(LongPushNewAmountPromptRequest longPushNewAmountPromptRequest);

  public abstract void onModelFResult(int paramInt, boolean paramBoolean, NewNumData newNumData);

  public abstract void onNewTopicMsgList(int paramInt, boolean paramBoolean, long paramLong, GetNewTopicMsgListResponse getNewTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2);

  /**
   * onPagedMsgListWithCounts takes these same twelve parameters plus two trailing ints. An event
   * sent to one method is not delivered to the other.
   */
  public abstract void onPagedMsgList(int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, byte paramByte, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long paramLong1, long paramLong2, int paramInt3, ArrayList<SimpleAccount> arrayList);

  public abstract void onPagedMsgListWithCounts(int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, byte paramByte, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long paramLong1, long paramLong2, int paramInt3, ArrayList<SimpleAccount> arrayList, int paramInt4, int paramInt5);

  public abstract void onParamsMap(HashMap<String, String> hashMap);

  /**
   * This is the only method carrying a double.
   */
  public abstract void onPassResult(int paramInt1, boolean paramBoolean, GetPassResultResponse getPassResultResponse, List<MsgItem> list, double paramDouble, int paramInt2);

  public abstract void onPlazaLayout(int paramInt, boolean paramBoolean, GetPlazaLayoutResponse getPlazaLayoutResponse);

  public abstract void onPlazaState(int paramInt, boolean paramBoolean, HallPlazaState hallPlazaState);

  public abstract void onProtocolStringResult(int paramInt, String paramString, ProtocolResult protocolResult);

  public abstract void onPushInfo(int paramInt, boolean paramBoolean, GetPushInfoResponse getPushInfoResponse);

  public abstract void onPushTips(LongPushPushTipsRequest longPushPushTipsRequest);

  public abstract void onReportTweetConfig(int paramInt, boolean paramBoolean, GetReportTweetConfigResponse getReportTweetConfigResponse);

  public abstract void onResultCode(int paramInt);

  public abstract void onResultError(int paramInt);

  public abstract void onSearchRecord(int paramInt, GetSearchRecordResponse getSearchRecordResponse);

  /**
   * The Integer is boxed and may be null, and unboxing a null throws NullPointerException. The
   * same applies to onStringLongResult and onStringPairResult, while onStringResult takes a plain
   * int.
   */
  public abstract void onStringListResult(Integer paramInteger, ArrayList<String> arrayList);

  public abstract void onStringLongResult(Integer paramInteger, String paramString, long paramLong);

  public abstract void onStringPairResult(Integer paramInteger, String paramString1, String paramString2);

  public abstract void onStringResult(int paramInt, String paramString);

  public abstract void onThreadMsgList(int paramInt, boolean paramBoolean, long paramLong, GetMsgsByThreadResponse getMsgsByThreadResponse, List<MsgItem> list);

  public abstract void onTopicMsgList(int paramInt, boolean paramBoolean, long paramLong, GetTopicMsgListResponse getTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2);

  public abstract void onTplAndMsgList(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<TplMsg> list, List<MsgItem> paramList1);

  public abstract void onTplMsgList(int paramInt, boolean paramBoolean, GetTplMsgListResponse getTplMsgListResponse, List<TplMsg> list);

  public abstract void onTripleFlags(int paramInt, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);

  public abstract void onWallList(int paramInt, boolean paramBoolean, GetWallListResponse getWallListResponse);

  /**
   * Here the long precedes the boolean, the reverse of onThreadMsgList, where the boolean precedes
   * the long.
   */
  public abstract void onWallMsgList(int paramInt, long paramLong, boolean paramBoolean, GetMsgListOfWallResponse getMsgListOfWallResponse, List<MsgItem> list);
}
