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

/** Empty default implementation of {@link MsgCallback}. */
public class MsgCallbackAdapter
  implements MsgCallback
{
  @Override
  public void onAccountPage(int paramInt1, boolean paramBoolean1, List<SimpleAccount> paramList, boolean paramBoolean2, int paramInt2, BackPageInfo paramBackPageInfo)
  {
  }

  @Override
  public void onAnonymousCommentList(int paramInt, boolean paramBoolean1, long paramLong, GetAnonymousComentListResponse paramGetAnonymousComentListResponse, List<MsgItem> paramList, List<SimpleAccount> paramList1)
  {
  }

  @Override
  public void onAroundMsgList(int paramInt, boolean paramBoolean, List<MsgItem> paramList, GetAroundMsgListResponse paramGetAroundMsgListResponse)
  {
  }

  @Override
  public void onBannerConfig(long paramLong, ArrayList<BannerCfgInfo> paramArrayList)
  {
  }

  @Override
  public void onBlowMsgResult(int paramInt, boolean paramBoolean, BlowMsgResponse paramBlowMsgResponse)
  {
  }

  @Override
  public void onBoolByteResult(int paramInt, boolean paramBoolean, byte paramByte)
  {
  }

  @Override
  public void onBoolCancel(int paramInt, boolean paramBoolean)
  {
  }

  @Override
  public void onBoolError(int paramInt, boolean paramBoolean)
  {
  }

  @Override
  public void onBoolLong(boolean paramBoolean, long paramLong)
  {
  }

  @Override
  public void onBoolPair(boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  @Override
  public void onBoolResult(int paramInt, boolean paramBoolean)
  {
  }

  @Override
  public void onStringResultWithFlag(int paramInt, boolean paramBoolean, String paramString)
  {
  }

  @Override
  public void onChannelMsgList(int paramInt, GetChannelMsgListResponse paramGetChannelMsgListResponse, List<MsgItem> paramList)
  {
  }

  @Override
  public void onCooperateInfo(GetCooperateInfoResponse paramGetCooperateInfoResponse)
  {
  }

  @Override
  public void onDistanceMsgList(int paramInt, boolean paramBoolean, List<MsgItem> paramList1, List<DistanceUserItem> paramList, List<MsgItem> paramList2)
  {
  }

  @Override
  public void onExplosionNewsList(int paramInt, ParameterEnums.ExplosionNewsMsgType paramExplosionNewsMsgType, boolean paramBoolean, long paramLong, List<ExplosionNewsMsg> paramList1, List<MsgItem> paramList2, String paramString1, String paramString2)
  {
  }

  @Override
  public void onExplosionTopicList(int paramInt1, ParameterEnums.ExplosionTopicMsgType paramExplosionTopicMsgType, boolean paramBoolean, int paramInt2, long paramLong, List<ExplosionNewsMsg> paramList1, List<MsgItem> paramList2)
  {
  }

  @Override
  public void onForwardIdsMsgList(int paramInt1, boolean paramBoolean, ArrayList<Long> paramArrayList, List<MsgItem> paramList, int paramInt2)
  {
  }

  @Override
  public void onGroupList(int paramInt, boolean paramBoolean, GetGroupListResponse paramGetGroupListResponse)
  {
  }

  @Override
  public void onIdResult(int paramInt, long paramLong)
  {
  }

  @Override
  public void onImageUploaded(int paramInt1, int paramInt2, long paramLong, ArrayList<ImgTagInfo> paramArrayList, boolean paramBoolean, byte[] paramArrayOfByte, Account paramAccount)
  {
  }

  @Override
  public void onInteractiveRecord(int paramInt, boolean paramBoolean, GetInteractiveRecordResponse paramGetInteractiveRecordResponse)
  {
  }

  /**
   * Error events reach only this method. onIntStringResult takes the same (int, boolean, int,
   * String), so a handler written under the wrong name compiles and never sees failures.
   */
  @Override
  public void onIntStringError(int paramInt1, boolean paramBoolean, int paramInt2, String paramString)
  {
  }

  @Override
  public void onIntStringResult(int paramInt1, boolean paramBoolean, int paramInt2, String paramString)
  {
  }

  /**
   * A subclass that overrides only onJceResponse ignores failures delivered here, because both
   * methods take identical types.
   */
  @Override
  public void onJceError(int paramInt1, int paramInt2, JceStruct paramJceStruct)
  {
  }

  @Override
  public void onJceResponse(int paramInt1, int paramInt2, JceStruct paramJceStruct)
  {
  }

  @Override
  public void onLongError(long paramLong)
  {
  }

  @Override
  public void onLongResult(long paramLong)
  {
  }

  @Override
  public void onMsgForwards(int paramInt, boolean paramBoolean, ArrayList<Long> paramArrayList, GetMsgForwardsResponse paramGetMsgForwardsResponse)
  {
  }

  @Override
  public void onMsgList(int paramInt, boolean paramBoolean, List<MsgItem> paramList)
  {
  }

  @Override
  public void onMsgListBytes(int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, List<MsgItem> paramList, byte[] paramArrayOfByte)
  {
  }

  @Override
  public void onMsgListByAccount(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> paramList, Account paramAccount)
  {
  }

  @Override
  public void onMsgListError(int paramInt, boolean paramBoolean, List<MsgItem> paramList)
  {
  }

  /**
   * onMsgListFlagged and onMsgListFlaggedOnly share one parameter list. Overriding one does not
   * catch calls made to the other.
   */
  @Override
  public void onMsgListFlagged(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> paramList)
  {
  }

  @Override
  public void onMsgListFlaggedOnly(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> paramList)
  {
  }

  /**
   * onMsgListPage and onMsgListPageError have the same signature. A subclass must override the
   * error variant separately or error pages are dropped.
   */
  @Override
  public void onMsgListPage(List<MsgItem> paramList, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3, int paramInt4)
  {
  }

  @Override
  public void onMsgListPageError(List<MsgItem> paramList, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3, int paramInt4)
  {
  }

  @Override
  public void onMsgListWithBytes(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> paramList, byte[] paramArrayOfByte)
  {
  }

  @Override
  public void onMsgListWithTitle(int paramInt1, int paramInt2, boolean paramBoolean, List<MsgItem> paramList, String paramString)
  {
  }

  @Override
  public void onNearbyResult(int paramInt, boolean paramBoolean, NearbyResult paramNearbyResult)
  {
  }

  @Override
  public void onNewAmountPrompt(LongPushNewAmountPromptRequest paramLongPushNewAmountPromptRequest)
  {
  }

  @Override
  public void onModelFResult(int paramInt, boolean paramBoolean, NewNumData paramNewNumData)
  {
  }

  @Override
  public void onNewTopicMsgList(int paramInt, boolean paramBoolean, long paramLong, GetNewTopicMsgListResponse paramGetNewTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2)
  {
  }

  /**
   * Overriding this method does not handle onPagedMsgListWithCounts, which is a separate method
   * with two extra int parameters.
   */
  @Override
  public void onPagedMsgList(int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, byte paramByte, List<MsgItem> paramList, ParameterEnums.PageType paramPageType, ParameterEnums.MsgListType paramMsgListType, long paramLong1, long paramLong2, int paramInt3, ArrayList<SimpleAccount> paramArrayList)
  {
  }

  /**
   * This is the variant with the two trailing counts. Without its own override its events are
   * ignored even if onPagedMsgList is handled.
   */
  @Override
  public void onPagedMsgListWithCounts(int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, byte paramByte, List<MsgItem> paramList, ParameterEnums.PageType paramPageType, ParameterEnums.MsgListType paramMsgListType, long paramLong1, long paramLong2, int paramInt3, ArrayList<SimpleAccount> paramArrayList, int paramInt4, int paramInt5)
  {
  }

  /**
   * The parameter is typed HashMap, so callers must pass a HashMap or a subclass of it.
   */
  @Override
  public void onParamsMap(HashMap<String, String> paramHashMap)
  {
  }

  @Override
  public void onPassResult(int paramInt1, boolean paramBoolean, GetPassResultResponse paramGetPassResultResponse, List<MsgItem> paramList, double paramDouble, int paramInt2)
  {
  }

  @Override
  public void onPlazaLayout(int paramInt, boolean paramBoolean, GetPlazaLayoutResponse paramGetPlazaLayoutResponse)
  {
  }

  @Override
  public void onPlazaState(int paramInt, boolean paramBoolean, HallPlazaState paramHallPlazaState)
  {
  }

  @Override
  public void onProtocolStringResult(int paramInt, String paramString, ProtocolResult paramProtocolResult)
  {
  }

  @Override
  public void onPushInfo(int paramInt, boolean paramBoolean, GetPushInfoResponse paramGetPushInfoResponse)
  {
  }

  @Override
  public void onPushTips(LongPushPushTipsRequest paramLongPushPushTipsRequest)
  {
  }

  @Override
  public void onReportTweetConfig(int paramInt, boolean paramBoolean, GetReportTweetConfigResponse paramGetReportTweetConfigResponse)
  {
  }

  @Override
  public void onResultCode(int paramInt)
  {
  }

  @Override
  public void onResultError(int paramInt)
  {
  }

  @Override
  public void onSearchRecord(int paramInt, GetSearchRecordResponse paramGetSearchRecordResponse)
  {
  }

  /**
   * The Integer here can be null. The empty body never unboxes it, but an override that compares
   * it to an int or passes it as one throws NullPointerException.
   */
  @Override
  public void onStringListResult(Integer paramInteger, ArrayList<String> paramArrayList)
  {
  }

  @Override
  public void onStringLongResult(Integer paramInteger, String paramString, long paramLong)
  {
  }

  @Override
  public void onStringPairResult(Integer paramInteger, String paramString1, String paramString2)
  {
  }

  @Override
  public void onStringResult(int paramInt, String paramString)
  {
  }

  @Override
  public void onThreadMsgList(int paramInt, boolean paramBoolean, long paramLong, GetMsgsByThreadResponse paramGetMsgsByThreadResponse, List<MsgItem> paramList)
  {
  }

  @Override
  public void onTopicMsgList(int paramInt, boolean paramBoolean, long paramLong, GetTopicMsgListResponse paramGetTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2)
  {
  }

  @Override
  public void onTplAndMsgList(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<TplMsg> paramList, List<MsgItem> paramList1)
  {
  }

  @Override
  public void onTplMsgList(int paramInt, boolean paramBoolean, GetTplMsgListResponse paramGetTplMsgListResponse, List<TplMsg> paramList)
  {
  }

  @Override
  public void onTripleFlags(int paramInt, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
  }

  @Override
  public void onWallList(int paramInt, boolean paramBoolean, GetWallListResponse paramGetWallListResponse)
  {
  }

  /**
   * The long comes before the boolean here, so an override copied from onThreadMsgList must
   * reorder its parameters.
   */
  @Override
  public void onWallMsgList(int paramInt, long paramLong, boolean paramBoolean, GetMsgListOfWallResponse paramGetMsgListOfWallResponse, List<MsgItem> paramList)
  {
  }
}
