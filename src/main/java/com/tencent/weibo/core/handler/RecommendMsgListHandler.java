/*
 * Serves command 804, the recommended-message list, from a local message cache for some message
 * types, and keeps that cache updated from server replies. preprocess answers from the cache only
 * when msgType is cacheable and obtainMode is 1, sending either the cached messages or, if reading
 * the cache fails, an empty list. In both cases it returns null, so the server is not asked, and
 * every other request goes through. On a successful reply, onResponse forwards it unless
 * obtainMode is 2, and afterResponse then writes the returned page into the cache according to
 * pageFlag and hasGapEnd, with a static flag shared by all instances.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class RecommendMsgListHandler extends BaseHandler {
    // Shared by all instances, so a gap end is written to the cache only once
    private static boolean gapEndHandled = false;

    public RecommendMsgListHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 804;
    }

    /**
     * Builds a successful response from cached TimedMsg rows and sends it directly to the
     * requester's listener. Messages are inserted at index 0, which reverses the cache order.
     * Their times are collected in insertion order with duplicates dropped, and that set fetches
     * the referenced messages and accounts of those groups. With no rows the three lists stay
     * empty and neither hasMore nor hasGapEnd is set.
     */
    private void sendRecommendResponse(FromAppRequest fromAppRequest, GetRecommendMsgListRequest reqRecommend, MsgCacheDatabase msgCache, List<TimedMsg> msgWrapper, boolean hasGapEnd) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("getRecommendMsgList", "use getRecommendMsgListHandler excuteByCache, msgWrapper size is :" + msgWrapper.size());
        }
        GetRecommendMsgListResponse resRecommendMsgListReq = new GetRecommendMsgListResponse();
        resRecommendMsgListReq.msgList = new ArrayList<>();
        resRecommendMsgListReq.refMsgList = new ArrayList<>();
        resRecommendMsgListReq.refAccountList = new ArrayList<>();
        if (msgWrapper.size() != 0) {
            LinkedHashSet<Long> timeStampSet = new LinkedHashSet<>();
            for (TimedMsg wrapper : msgWrapper) {
                resRecommendMsgListReq.msgList.add(0, wrapper.msg);
                timeStampSet.add(wrapper.time);
            }
            resRecommendMsgListReq.refMsgList.addAll(msgCache.getMsgsByGroups(timeStampSet));
            resRecommendMsgListReq.refAccountList.addAll(msgCache.getAccountsByGroups(timeStampSet));
            // hasGapEnd is written, as 0, only when the caller passes true; hasMore is 1 for any
            // non-empty page.
            if (hasGapEnd) {
                resRecommendMsgListReq.hasGapEnd = (byte) 0;
            }
            resRecommendMsgListReq.hasMore = (byte) 1;
        }
        ToAppResponse toAppResponse = new ToAppResponse();
        toAppResponse.resultCode = 0;
        toAppResponse.body = JceUtils.encodeStruct(resRecommendMsgListReq);
        toAppResponse.status = fromAppRequest.flags;
        toAppResponse.tag = fromAppRequest.uin;
        toAppResponse.id = fromAppRequest.type;
        toAppResponse.request = fromAppRequest;
        ResponseSender.sendResponse(fromAppRequest.listener, toAppResponse);
    }

    // Returns null when the request was answered from the cache
    @Override
    public FromAppRequest preprocess(FromAppRequest fromAppRequest) {
        GetRecommendMsgListRequest reqRecommend = (GetRecommendMsgListRequest) JceUtils.decodeStruct(fromAppRequest.payload, GetRecommendMsgListRequest.class);
        byte msgType = fromAppRequest.extras.getByte("msgType");
        // The key is passed as null, so msgType alone decides; types 0, 2, 9, 10, 11 and 15 use
        // the cache.
        if (isCacheable(null, msgType)) {
            byte obtainMode = fromAppRequest.extras.getByte("obtainMode");
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "====CMD[804]====getRecommendMsglist==FROM CACHE (judge By mode=1) ======seq:" + fromAppRequest.type + " pageFlag: " + ((int) reqRecommend.pageFlag) + "  mode: " + ((int) obtainMode));
            }
            if (obtainMode == (byte) 1) {
                MsgCacheDatabase msgCache = null;
                try {
                    msgCache = new MsgCacheDatabase(getContext(), fromAppRequest.uin, msgType, 0L);
                    sendRecommendResponse(fromAppRequest, reqRecommend, msgCache, msgCache.getMsgsOrderById(), true);
                } catch (Exception e) {
                    // A cache failure still answers the app, with resultCode 0 and empty lists,
                    // instead of falling back to the server.
                    DebugLog.logErrorWithThrowable("getRecommendMsgList", "msgCache initialize with error :", e);
                    GetRecommendMsgListResponse resRecommendMsgListReq = new GetRecommendMsgListResponse();
                    resRecommendMsgListReq.msgList = new ArrayList<>();
                    resRecommendMsgListReq.refMsgList = new ArrayList<>();
                    resRecommendMsgListReq.refAccountList = new ArrayList<>();
                    ToAppResponse toAppResponse = new ToAppResponse();
                    toAppResponse.resultCode = 0;
                    toAppResponse.body = JceUtils.encodeStruct(resRecommendMsgListReq);
                    toAppResponse.status = fromAppRequest.flags;
                    toAppResponse.tag = fromAppRequest.uin;
                    toAppResponse.id = fromAppRequest.type;
                    toAppResponse.request = fromAppRequest;
                    ResponseSender.sendResponse(fromAppRequest.listener, toAppResponse);
                } finally {
                    if (msgCache != null) {
                        msgCache.close();
                    }
                }
                // null is returned after the mode-1 path whether or not the cache read succeeded.
                return null;
            }
        }
        // Non-cacheable types and any mode other than 1 go to the server unchanged.
        return fromAppRequest;
    }

    @Override
    public void onResponse(FromAppRequest fromAppRequest, ToAppResponse toAppResponse) {
        // Replies for obtainMode 2 are not forwarded to the app, but a successful one still
        // updates the cache in afterResponse.
        if (fromAppRequest.extras.getByte("obtainMode") != (byte) 2) {
            ResponseSender.sendResponse(fromAppRequest.listener, toAppResponse);
        }
        if (toAppResponse.isSuccess()) {
            afterResponse(fromAppRequest, toAppResponse);
        }
    }

    @Override
    public void afterResponse(FromAppRequest fromAppRequest, ToAppResponse toAppResponse) {
        GetRecommendMsgListRequest reqRecommend;
        GetRecommendMsgListResponse resRecommendMsgListReq;
        byte msgType;
        try {
            // Request and reply are both decoded again; a decode failure, a non-cacheable type or
            // an empty msgList ends here with the cache untouched.
            reqRecommend = (GetRecommendMsgListRequest) JceUtils.decodeStruct(fromAppRequest.payload, GetRecommendMsgListRequest.class);
            resRecommendMsgListReq = (GetRecommendMsgListResponse) JceUtils.decodeStruct(toAppResponse.body, GetRecommendMsgListResponse.class);
            msgType = fromAppRequest.extras.getByte("msgType");
            if (!isCacheable(null, msgType) || resRecommendMsgListReq.msgList == null || resRecommendMsgListReq.msgList.size() <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MsgCacheDatabase msgCache = null;
        try {
            try {
                if (resRecommendMsgListReq.msgList != null) {
                    // The reply's first and last markers are stamped onto the first and last
                    // messages before caching; with a single message both land on it, and last
                    // wins.
                    resRecommendMsgListReq.msgList.get(0).wallId = resRecommendMsgListReq.first;
                    resRecommendMsgListReq.msgList.get(resRecommendMsgListReq.msgList.size() - 1).wallId = resRecommendMsgListReq.last;
                }
                msgCache = new MsgCacheDatabase(getContext(), fromAppRequest.uin, msgType, 0L);
                // pageFlag chooses the cache update. 0 replaces the cache when the request had no
                // positive firstMsgTimestamp or the reply's hasGapEnd is 0. 1 writes nothing. 2
                // replaces on hasGapEnd 0, and on hasGapEnd 1 only the first time across all
                // instances.
                switch (reqRecommend.pageFlag) {
                    case (byte) 0:
                        if (reqRecommend.firstMsgTimestamp <= 0) {
                            msgCache.replaceAll(true, resRecommendMsgListReq.msgList, resRecommendMsgListReq.refMsgList, resRecommendMsgListReq.refAccountList, null);
                        } else if (resRecommendMsgListReq.hasGapEnd == (byte) 0) {
                            msgCache.replaceAll(true, resRecommendMsgListReq.msgList, resRecommendMsgListReq.refMsgList, resRecommendMsgListReq.refAccountList, null);
                        }
                        if (DebugLog.isDebugMode()) {
                            DebugLog.logDebug("getRecommendMsgList", "use getRecommendMsgListHandler onActionApp, ret is " + resRecommendMsgListReq.ret + ", hasGapEnd is :" + resRecommendMsgListReq.hasGapEnd);
                        }
                        break;
                    case (byte) 1: {
                        // The earliest cached message is read but used only in the debug log line.
                        Msg last = msgCache.getEarliestMsg();
                        if (DebugLog.isDebugMode()) {
                            DebugLog.logDebug("getRecommendMsgList", "use getRecommendMsgListHandler onActionApp, last.msgId is " + last.msgId + ", getRecommendMsgListRequest.lastMsgId is :" + reqRecommend.lastMsgId);
                        }
                        break;
                    }
                    case (byte) 2:
                        if (resRecommendMsgListReq.hasGapEnd == (byte) 0) {
                            msgCache.replaceAll(true, resRecommendMsgListReq.msgList, resRecommendMsgListReq.refMsgList, resRecommendMsgListReq.refAccountList, null);
                        } else if (resRecommendMsgListReq.hasGapEnd == (byte) 1) {
                            // The static flag limits this replacement to once while the class
                            // stays loaded, since nothing here clears it.
                            if (!gapEndHandled) {
                                gapEndHandled = true;
                                msgCache.replaceAll(true, resRecommendMsgListReq.msgList, resRecommendMsgListReq.refMsgList, resRecommendMsgListReq.refAccountList, null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                if (msgCache != null) {
                    msgCache.close();
                }
            }
        } catch (Exception e3) {
            // Errors while opening or writing the cache are only printed; the reply was already
            // handled in onResponse before this ran.
            e3.printStackTrace();
        }
    }

    /**
     * True only for a null key, and both callers pass null, so the result depends on msgType
     * alone.
     */
    private boolean isCacheable(String key, byte msgType) {
        return key == null && (msgType == 0 || msgType == 2 || msgType == 9 || msgType == 10 || msgType == 11 || msgType == 15);
    }
}
