/*
 * Implements every MsgCallback method with an empty body, so a listener can extend this class and
 * override only the events it handles, while the rest are silently dropped. Because the class is
 * concrete, each method added to MsgCallback needs a matching empty method here before the code
 * compiles. A subclass should keep @Override on its methods. An override must repeat the exact
 * parameter types, and a mismatch such as int for Integer, or List for ArrayList, otherwise
 * creates an unrelated overload that is never called.
 */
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
  /**
   * Parameter names in this class need not match the interface. An override is bound by position
   * and type, so each argument means what the interface's parameter in that position means.
   */
  @Override
  public void onAccountPage(int seq, boolean success, List<SimpleAccount> list, boolean hasMore, int likeCount, BackPageInfo backPageInfo)
  {
  }

  /**
   * timeInBox and likeInfoList here occupy the positions the interface calls key and
   * refAccountList; they receive the same arguments.
   */
  @Override
  public void onAnonymousCommentList(int seq, boolean success, long timeInBox, GetAnonymousComentListResponse getAnonymousComentListResponse, List<MsgItem> list, List<SimpleAccount> likeInfoList)
  {
  }

  @Override
  public void onAroundMsgList(int req, boolean isSuccess, List<MsgItem> list, GetAroundMsgListResponse getAroundMsgListResponse)
  {
  }

  /**
   * vkey is the interface's bannerVerId. An override must keep ArrayList<BannerCfgInfo> as the
   * second type, because List there would be a new overload.
   */
  @Override
  public void onBannerConfig(long vkey, ArrayList<BannerCfgInfo> arrayList)
  {
  }

  @Override
  public void onBlowMsgResult(int requestId, boolean successed, BlowMsgResponse blowMsgResponse)
  {
  }

  @Override
  public void onBoolByteResult(int seq, boolean success, byte type)
  {
  }

  /**
   * onBoolCancel, onBoolError and onBoolResult share the (int, boolean) shape. Overriding the
   * wrong one compiles but reacts to a different event.
   */
  @Override
  public void onBoolCancel(int seq, boolean rejected)
  {
  }

  @Override
  public void onBoolError(int seq, boolean rejected)
  {
  }

  /**
   * With no id in onBoolLong or onBoolPair, a subclass that needs to know which request is
   * answered must keep that outside these arguments.
   */
  @Override
  public void onBoolLong(boolean result, long timestamp)
  {
  }

  @Override
  public void onBoolPair(boolean success, boolean shielded)
  {
  }

  /**
   * isReq is the interface's rejected, passed in the same position.
   */
  @Override
  public void onBoolResult(int req, boolean isReq)
  {
  }

  @Override
  public void onStringResultWithFlag(int seq, boolean success, String paramString)
  {
  }

  @Override
  public void onChannelMsgList(int seq, GetChannelMsgListResponse getChannelMsgListResponse, List<MsgItem> list)
  {
  }

  @Override
  public void onCooperateInfo(GetCooperateInfoResponse getCooperateInfoResponse)
  {
  }

  @Override
  public void onDistanceMsgList(int seq, boolean success, List<MsgItem> paramList1, List<DistanceUserItem> list, List<MsgItem> paramList2)
  {
  }

  /**
   * isEnd and offset stand where the interface puts hasMore and timestamp. A subclass receives
   * whatever the caller passed for those interface parameters, whatever the local names suggest.
   */
  @Override
  public void onExplosionNewsList(int req, ParameterEnums.ExplosionNewsMsgType explosionNewsMsgType, boolean isEnd, long offset, List<ExplosionNewsMsg> news, List<MsgItem> items, String bannerImg, String jumpUrl)
  {
  }

  @Override
  public void onExplosionTopicList(int seq, ParameterEnums.ExplosionTopicMsgType explosionTopicMsgType, boolean hasMore, int count, long timestamp, List<ExplosionNewsMsg> explosionNewsMsgs, List<MsgItem> msgs)
  {
  }

  /**
   * An override must keep ArrayList<Long>. The ids arrive boxed, so unboxing a null element would
   * throw NullPointerException.
   */
  @Override
  public void onForwardIdsMsgList(int seq, boolean success, ArrayList<Long> arrayList, List<MsgItem> list, int modifyFlag)
  {
  }

  @Override
  public void onGroupList(int seq, boolean paramBoolean, GetGroupListResponse getGroupListResponse)
  {
  }

  @Override
  public void onIdResult(int reqId, long id)
  {
  }

  /**
   * An override must keep ArrayList<ImgTagInfo> and the byte[] and Account types in place.
   */
  @Override
  public void onImageUploaded(int paramInt1, int total, long tagId, ArrayList<ImgTagInfo> arrayList, boolean hasMore, byte[] tagContext, Account account)
  {
  }

  @Override
  public void onInteractiveRecord(int seq, boolean isSuccess, GetInteractiveRecordResponse getInteractiveRecordResponse)
  {
  }

  @Override
  public void onIntStringError(int seq, boolean liked, int likeCount, String content)
  {
  }

  @Override
  public void onIntStringResult(int seq, boolean paramBoolean, int code, String msg)
  {
  }

  /**
   * The empty body ignores the JceStruct. An override that needs the payload must cast it, and a
   * wrong cast throws ClassCastException.
   */
  @Override
  public void onJceError(int paramInt1, int seq, JceStruct jceStruct)
  {
  }

  /**
   * As with onJceError, the second int is the one the interface names seq.
   */
  @Override
  public void onJceResponse(int paramInt1, int seq, JceStruct jceStruct)
  {
  }

  /**
   * The parameter is a long. An override declared with int would be a separate overload and would
   * never be called through MsgCallback.
   */
  @Override
  public void onLongError(long reqId)
  {
  }

  @Override
  public void onLongResult(long reqId)
  {
  }

  /**
   * ArrayList<Long> must stay exact in an override, and its elements are boxed.
   */
  @Override
  public void onMsgForwards(int seq, boolean success, ArrayList<Long> arrayList, GetMsgForwardsResponse getMsgForwardsResponse)
  {
  }

  @Override
  public void onMsgList(int seq, boolean success, List<MsgItem> list)
  {
  }

  @Override
  public void onMsgListBytes(int retId, boolean succ, int totalnum, boolean hasnext, List<MsgItem> list, byte[] context)
  {
  }

  @Override
  public void onMsgListByAccount(int seq, boolean success, boolean hasMore, List<MsgItem> list, Account account)
  {
  }

  @Override
  public void onMsgListError(int seqID, boolean isSucc, List<MsgItem> list)
  {
  }

  @Override
  public void onMsgListFlagged(int seq, boolean success, boolean hasNext, List<MsgItem> list)
  {
  }

  @Override
  public void onMsgListFlaggedOnly(int seq, boolean success, boolean more, List<MsgItem> list)
  {
  }

  /**
   * k and l are the interface's paramInt3 and paramInt4, the fifth and sixth arguments. seq is the
   * fourth, after the list, total and hasNext.
   */
  @Override
  public void onMsgListPage(List<MsgItem> list, int total, boolean hasNext, int seq, int k, int l)
  {
  }

  /**
   * This matches onMsgListPage's shape, so a subclass overriding one for the other still compiles.
   */
  @Override
  public void onMsgListPageError(List<MsgItem> list, int total, boolean hasNext, int seq, int paramInt3, int nextReferAmount)
  {
  }

  @Override
  public void onMsgListWithBytes(int seq, boolean success, boolean hasMore, List<MsgItem> list, byte[] contextData)
  {
  }

  @Override
  public void onMsgListWithTitle(int seq, int total, boolean hasMore, List<MsgItem> list, String customTitle)
  {
  }

  @Override
  public void onNearbyResult(int seq, boolean success, NearbyResult nearbyResult)
  {
  }

  @Override
  public void onNewAmountPrompt(LongPushNewAmountPromptRequest longPushNewAmountPromptRequest)
  {
  }

  @Override
  public void onModelFResult(int seq, boolean success, NewNumData newNumData)
  {
  }

  @Override
  public void onNewTopicMsgList(int seq, boolean success, long key, GetNewTopicMsgListResponse getNewTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2)
  {
  }

  /**
   * An override must keep ArrayList<SimpleAccount> in the last position and byte, not boolean, for
   * the fifth argument.
   */
  @Override
  public void onPagedMsgList(int seq, boolean success, int count, boolean hasNext, byte hasGapEnd, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long refMsgId, long refEndId, int total, ArrayList<SimpleAccount> arrayList)
  {
  }

  /**
   * These are the same types as onPagedMsgList with two extra trailing ints, so an override must
   * list all fourteen in order.
   */
  @Override
  public void onPagedMsgListWithCounts(int seq, boolean isSucc, int dataCount, boolean hasMore, byte type, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long pendingId, long refId, int additional, ArrayList<SimpleAccount> arrayList, int curTime, int lastTime)
  {
  }

  /**
   * An override must declare HashMap<String, String> exactly, not Map.
   */
  @Override
  public void onParamsMap(HashMap<String, String> hashMap)
  {
  }

  /**
   * The fifth parameter is a double and the last an int, and an override must keep both types.
   */
  @Override
  public void onPassResult(int seqID, boolean isSucc, GetPassResultResponse getPassResultResponse, List<MsgItem> list, double starCount, int totalMsgCount)
  {
  }

  @Override
  public void onPlazaLayout(int seq, boolean success, GetPlazaLayoutResponse getPlazaLayoutResponse)
  {
  }

  @Override
  public void onPlazaState(int seq, boolean success, HallPlazaState hallPlazaState)
  {
  }

  @Override
  public void onProtocolStringResult(int seq, String text, ProtocolResult protocolResult)
  {
  }

  @Override
  public void onPushInfo(int seq, boolean success, GetPushInfoResponse getPushInfoResponse)
  {
  }

  @Override
  public void onPushTips(LongPushPushTipsRequest longPushPushTipsRequest)
  {
  }

  @Override
  public void onReportTweetConfig(int seq, boolean success, GetReportTweetConfigResponse getReportTweetConfigResponse)
  {
  }

  @Override
  public void onResultCode(int reqId)
  {
  }

  @Override
  public void onResultError(int seq)
  {
  }

  @Override
  public void onSearchRecord(int seq, GetSearchRecordResponse getSearchRecordResponse)
  {
  }

  /**
   * The id stays a boxed Integer in an override. A null id reaches the body unchanged, and
   * unboxing it throws NullPointerException.
   */
  @Override
  public void onStringListResult(Integer req, ArrayList<String> arrayList)
  {
  }

  /**
   * This also takes a boxed Integer id, followed by a String and a long.
   */
  @Override
  public void onStringLongResult(Integer seq, String id, long praiseCount)
  {
  }

  /**
   * This takes a boxed Integer id and two Strings.
   */
  @Override
  public void onStringPairResult(Integer seq, String id, String errorString)
  {
  }

  @Override
  public void onStringResult(int req, String ret)
  {
  }

  @Override
  public void onThreadMsgList(int seq, boolean success, long key, GetMsgsByThreadResponse getMsgsByThreadResponse, List<MsgItem> list)
  {
  }

  @Override
  public void onTopicMsgList(int seq, boolean success, long key, GetTopicMsgListResponse getTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2)
  {
  }

  @Override
  public void onTplAndMsgList(int seq, boolean success, boolean more, List<TplMsg> list, List<MsgItem> msgList)
  {
  }

  @Override
  public void onTplMsgList(int seq, boolean isSuccess, GetTplMsgListResponse getTplMsgListResponse, List<TplMsg> list)
  {
  }

  /**
   * flag2 is the interface's paramBoolean3, the fourth argument.
   */
  @Override
  public void onTripleFlags(int seq, boolean success, boolean forbidden, boolean flag2)
  {
  }

  @Override
  public void onWallList(int seq, boolean success, GetWallListResponse getWallListResponse)
  {
  }

  /**
   * wallId is the interface's paramLong, passed between the id and the success flag.
   */
  @Override
  public void onWallMsgList(int seq, long wallId, boolean success, GetMsgListOfWallResponse getMsgListOfWallResponse, List<MsgItem> list)
  {
  }
}
