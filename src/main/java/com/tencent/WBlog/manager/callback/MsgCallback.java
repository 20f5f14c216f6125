/*
 * Declares listener methods for message, list, feed and push results, one per argument shape. The
 * shapes range from bare ids and booleans, through paged MsgItem lists with paging flags, to raw
 * JceStruct payloads and typed cannon responses. Most methods lead with an int id. A few take a
 * boxed Integer or a long instead, put the id later, or pass no id at all. Several methods have
 * identical parameter shapes, so an implementation can only tell them apart by which method is
 * invoked.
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

public abstract interface MsgCallback extends BaseCallback
{
  public abstract void onAccountPage(int seq, boolean success, List<SimpleAccount> list, boolean hasMore, int likeCount, BackPageInfo backPageInfo);

  /**
   * The long sits between the success flag and the response struct. Two lists of different element
   * types follow: MsgItem entries, then SimpleAccount entries.
   */
  public abstract void onAnonymousCommentList(int seq, boolean success, long key, GetAnonymousComentListResponse getAnonymousComentListResponse, List<MsgItem> list, List<SimpleAccount> refAccountList);

  public abstract void onAroundMsgList(int req, boolean isSuccess, List<MsgItem> list, GetAroundMsgListResponse getAroundMsgListResponse);

  /**
   * This leads with a long rather than an int id and takes ArrayList rather than List, so a caller
   * holding another List type must copy it into an ArrayList first.
   */
  public abstract void onBannerConfig(long bannerVerId, ArrayList<BannerCfgInfo> arrayList);

  public abstract void onBlowMsgResult(int requestId, boolean successed, BlowMsgResponse blowMsgResponse);

  public abstract void onBoolByteResult(int seq, boolean success, byte type);

  public abstract void onBoolCancel(int seq, boolean rejected);

  /**
   * onBoolCancel, onBoolError and onBoolResult all share the (int, boolean) shape, so the method
   * name is the only difference between them.
   */
  public abstract void onBoolError(int seq, boolean rejected);

  /**
   * Neither onBoolLong nor onBoolPair carries an id, so the two values are all an implementation
   * receives.
   */
  public abstract void onBoolLong(boolean result, long timestamp);

  public abstract void onBoolPair(boolean success, boolean shielded);

  public abstract void onBoolResult(int req, boolean rejected);

  public abstract void onStringResultWithFlag(int seq, boolean success, String paramString);

  /**
   * There is no success flag here, and the response struct comes before the MsgItem list.
   */
  public abstract void onChannelMsgList(int seq, GetChannelMsgListResponse getChannelMsgListResponse, List<MsgItem> list);

  /**
   * Only the response struct is passed, with no id or flag.
   */
  public abstract void onCooperateInfo(GetCooperateInfoResponse getCooperateInfoResponse);

  /**
   * Two MsgItem lists surround the DistanceUserItem list. Because the outer two share a type,
   * swapping them at a call site compiles unnoticed.
   */
  public abstract void onDistanceMsgList(int seq, boolean success, List<MsgItem> paramList1, List<DistanceUserItem> list, List<MsgItem> paramList2);

  /**
   * The two trailing Strings are bannerImg then jumpUrl. Since both are String, a swap compiles.
   */
  public abstract void onExplosionNewsList(int req, ParameterEnums.ExplosionNewsMsgType explosionNewsMsgType, boolean hasMore, long timestamp, List<ExplosionNewsMsg> news, List<MsgItem> items, String bannerImg, String jumpUrl);

  /**
   * Unlike onExplosionNewsList, this adds an int count before the timestamp and has no trailing
   * strings.
   */
  public abstract void onExplosionTopicList(int seq, ParameterEnums.ExplosionTopicMsgType explosionTopicMsgType, boolean hasMore, int count, long timestamp, List<ExplosionNewsMsg> explosionNewsMsgs, List<MsgItem> msgs);

  /**
   * The ids arrive as boxed Long values in an ArrayList next to the MsgItem list, with an int
   * last.
   */
  public abstract void onForwardIdsMsgList(int seq, boolean success, ArrayList<Long> arrayList, List<MsgItem> list, int modifyFlag);

  public abstract void onGroupList(int seq, boolean paramBoolean, GetGroupListResponse getGroupListResponse);

  public abstract void onIdResult(int reqId, long id);

  /**
   * The first int is the leading argument, the int total follows it, and the long tagId comes
   * after. A byte array and an Account trail the boolean.
   */
  public abstract void onImageUploaded(int paramInt1, int total, long tagId, ArrayList<ImgTagInfo> arrayList, boolean hasMore, byte[] tagContext, Account account);

  public abstract void onInteractiveRecord(int seq, boolean isSuccess, GetInteractiveRecordResponse getInteractiveRecordResponse);

  public abstract void onIntStringError(int seq, boolean liked, int likeCount, String content);

  /**
   * This has the same (int, boolean, int, String) shape as onIntStringError, so only the method
   * chosen tells them apart.
   */
  public abstract void onIntStringResult(int seq, boolean paramBoolean, int code, String msg);

  public abstract void onJceError(int paramInt1, int seq, JceStruct jceStruct);

  /**
   * The payload is typed as the base JceStruct, so an implementation has to cast it to the
   * concrete struct, and a wrong cast throws ClassCastException. As in onJceError, the int named
   * seq is the second argument, not the first.
   */
  public abstract void onJceResponse(int paramInt1, int seq, JceStruct jceStruct);

  public abstract void onLongError(long reqId);

  /**
   * The id is a long, so an int passed here widens implicitly. onLongError has the same shape,
   * with no success flag.
   */
  public abstract void onLongResult(long reqId);

  public abstract void onMsgForwards(int seq, boolean success, ArrayList<Long> arrayList, GetMsgForwardsResponse getMsgForwardsResponse);

  public abstract void onMsgList(int seq, boolean success, List<MsgItem> list);

  /**
   * This has an int total before hasnext and ends with a byte array, whereas onMsgListWithBytes
   * has no total and puts hasMore before the list.
   */
  public abstract void onMsgListBytes(int retId, boolean succ, int totalnum, boolean hasnext, List<MsgItem> list, byte[] context);

  public abstract void onMsgListByAccount(int seq, boolean success, boolean hasMore, List<MsgItem> list, Account account);

  /**
   * This shares the (int, boolean, List<MsgItem>) shape of onMsgList.
   */
  public abstract void onMsgListError(int seqID, boolean isSucc, List<MsgItem> list);

  public abstract void onMsgListFlagged(int seq, boolean success, boolean hasNext, List<MsgItem> list);

  /**
   * onMsgListFlagged and onMsgListFlaggedOnly take the same (int, boolean, boolean, List<MsgItem>)
   * arguments.
   */
  public abstract void onMsgListFlaggedOnly(int seq, boolean success, boolean more, List<MsgItem> list);

  /**
   * This breaks the usual order: the list comes first and seq is the fourth argument. Four of the
   * five scalars are int, so a mixed-up order still compiles.
   */
  public abstract void onMsgListPage(List<MsgItem> list, int total, boolean hasNext, int seq, int paramInt3, int paramInt4);

  /**
   * This has the same shape as onMsgListPage, with seq again in fourth position.
   */
  public abstract void onMsgListPageError(List<MsgItem> list, int total, boolean hasNext, int seq, int paramInt3, int nextReferAmount);

  public abstract void onMsgListWithBytes(int seq, boolean success, boolean hasMore, List<MsgItem> list, byte[] contextData);

  /**
   * No success flag is passed; the second argument is an int total.
   */
  public abstract void onMsgListWithTitle(int seq, int total, boolean hasMore, List<MsgItem> list, String customTitle);

  public abstract void onNearbyResult(int seq, boolean success, NearbyResult nearbyResult);

  /**
   * Like onPushTips, this receives a LongPush request struct with no id or flag.
   */
  public abstract void onNewAmountPrompt(LongPushNewAmountPromptRequest longPushNewAmountPromptRequest);

  public abstract void onModelFResult(int seq, boolean success, NewNumData newNumData);

  /**
   * This has the same shape as onTopicMsgList apart from the response type.
   */
  public abstract void onNewTopicMsgList(int seq, boolean success, long key, GetNewTopicMsgListResponse getNewTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2);

  /**
   * There are twelve arguments. The flag hasGapEnd is a byte, not a boolean, and the two adjacent
   * longs refMsgId and refEndId would compile if swapped.
   */
  public abstract void onPagedMsgList(int seq, boolean success, int count, boolean hasNext, byte hasGapEnd, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long refMsgId, long refEndId, int total, ArrayList<SimpleAccount> arrayList);

  /**
   * The first twelve positions match onPagedMsgList by type, followed by two trailing ints,
   * curTime then lastTime.
   */
  public abstract void onPagedMsgListWithCounts(int seq, boolean isSucc, int dataCount, boolean hasMore, byte type, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long pendingId, long refId, int additional, ArrayList<SimpleAccount> arrayList, int curTime, int lastTime);

  /**
   * This takes a HashMap rather than Map, with no id.
   */
  public abstract void onParamsMap(HashMap<String, String> hashMap);

  /**
   * A double starCount comes before the int totalMsgCount.
   */
  public abstract void onPassResult(int seqID, boolean isSucc, GetPassResultResponse getPassResultResponse, List<MsgItem> list, double starCount, int totalMsgCount);

  public abstract void onPlazaLayout(int seq, boolean success, GetPlazaLayoutResponse getPlazaLayoutResponse);

  public abstract void onPlazaState(int seq, boolean success, HallPlazaState hallPlazaState);

  /**
   * No success flag is passed; the String comes before the ProtocolResult.
   */
  public abstract void onProtocolStringResult(int seq, String text, ProtocolResult protocolResult);

  public abstract void onPushInfo(int seq, boolean success, GetPushInfoResponse getPushInfoResponse);

  public abstract void onPushTips(LongPushPushTipsRequest longPushPushTipsRequest);

  public abstract void onReportTweetConfig(int seq, boolean success, GetReportTweetConfigResponse getReportTweetConfigResponse);

  public abstract void onResultCode(int reqId);

  /**
   * onResultCode and onResultError each take a single int and nothing else.
   */
  public abstract void onResultError(int seq);

  /**
   * No success flag is passed; only the id and the response struct.
   */
  public abstract void onSearchRecord(int seq, GetSearchRecordResponse getSearchRecordResponse);

  /**
   * The id is a boxed Integer here and in onStringLongResult and onStringPairResult, so a null may
   * be passed, and unboxing it to int inside an implementation throws NullPointerException.
   */
  public abstract void onStringListResult(Integer req, ArrayList<String> arrayList);

  public abstract void onStringLongResult(Integer seq, String id, long praiseCount);

  /**
   * Both trailing arguments are String, so a swap at a call site compiles.
   */
  public abstract void onStringPairResult(Integer seq, String id, String errorString);

  public abstract void onStringResult(int req, String ret);

  public abstract void onThreadMsgList(int seq, boolean success, long key, GetMsgsByThreadResponse getMsgsByThreadResponse, List<MsgItem> list);

  public abstract void onTopicMsgList(int seq, boolean success, long key, GetTopicMsgListResponse getTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2);

  /**
   * Two lists of different element types arrive, TplMsg entries then MsgItem entries.
   */
  public abstract void onTplAndMsgList(int seq, boolean success, boolean more, List<TplMsg> list, List<MsgItem> msgList);

  /**
   * The response struct comes before the TplMsg list.
   */
  public abstract void onTplMsgList(int seq, boolean isSuccess, GetTplMsgListResponse getTplMsgListResponse, List<TplMsg> list);

  /**
   * Three booleans follow the id, so their order is enforced by position alone.
   */
  public abstract void onTripleFlags(int seq, boolean success, boolean forbidden, boolean paramBoolean3);

  public abstract void onWallList(int seq, boolean success, GetWallListResponse getWallListResponse);

  /**
   * The long sits between the id and the success flag, unlike the methods that put the flag
   * second.
   */
  public abstract void onWallMsgList(int seq, long paramLong, boolean success, GetMsgListOfWallResponse getMsgListOfWallResponse, List<MsgItem> list);
}
