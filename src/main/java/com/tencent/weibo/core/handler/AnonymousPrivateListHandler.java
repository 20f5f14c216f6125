/*
 * Serves command 808, the list of anonymous private-message sessions, from the account's local
 * message cache where it can, and otherwise lets the request go on to the server. preprocess
 * decodes the request and picks a path from the obtainMode extra and the request's pageFlag. Mode
 * 1 answers from all cached sessions. Otherwise pageFlag 0 goes straight to the server, and any
 * other page answers from sessions cached before refMsgTime. A null return tells
 * BaseHandler.handleAsync that nothing is to be sent, and server replies come back through
 * onResponse, which forwards them to the app unless obtainMode is 2.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.AnonyMousPivateMsgInfo;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPrivateListRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPrivateListResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.RoomData;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.List;

public class AnonymousPrivateListHandler extends BaseHandler {
    public AnonymousPrivateListHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 808;
    }

    /**
     * Builds a successful response from cached RoomData rows and hands it straight to the
     * request's listener. Each row is inserted at index 0, so the app gets the rows in reverse
     * cache order: rows [A, B, C] arrive as [C, B, A]. With no rows, only the default fields of an
     * empty response are encoded and sent.
     */
    private void sendPrivateListResponse(FromAppRequest fromAppRequest, GetAnonymousPrivateListRequest privLstReq, MsgCacheDatabase msgCache, List<RoomData> msgWrapper, boolean hasGapEnd) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("getAnonymousAtMsgList", "use GetAnonyAtMsgListCmdHandler excuteByCache, msgWrapper size is :" + msgWrapper.size());
        }
        GetAnonymousPrivateListResponse rsp = new GetAnonymousPrivateListResponse();
        List<AnonyMousPivateMsgInfo> sessionList = new ArrayList<>();
        if (msgWrapper.size() != 0) {
            for (RoomData wrapper : msgWrapper) {
                AnonyMousPivateMsgInfo info = new AnonyMousPivateMsgInfo();
                info.lastMsgList = wrapper.msg;
                info.originalMsgList = wrapper.lastMsg;
                // The accounts list is cast to the raw ArrayList that the response field takes, so
                // at runtime it must already be an ArrayList or the cast throws
                // ClassCastException.
                info.refAccountList = (ArrayList) wrapper.accounts;
                info.sessionId = wrapper.roomId;
                info.sessionMsgUnReadCount = wrapper.unreadCount;
                info.sessionUpdateTime = wrapper.priority;
                sessionList.add(0, info);
            }
            rsp.sessionList = (ArrayList) sessionList;
            // hasGapEnd is written, as 0, only when the caller passes true; hasNext is set to 1
            // for any non-empty page.
            if (hasGapEnd) {
                rsp.hasGapEnd = (byte) 0;
            }
            rsp.hasNext = (byte) 1;
        }
        ToAppResponse toAppResponse = new ToAppResponse();
        toAppResponse.resultCode = 0;
        toAppResponse.body = JceUtils.encodeStruct(rsp);
        // Echo the request's flags, uin and type so the listener can match this reply to its
        // request.
        toAppResponse.status = fromAppRequest.flags;
        toAppResponse.tag = fromAppRequest.uin;
        toAppResponse.id = fromAppRequest.type;
        toAppResponse.request = fromAppRequest;
        ResponseSender.sendResponse(fromAppRequest.listener, toAppResponse);
    }

    // Returns null when the request was answered from the cache
    @Override
    public FromAppRequest preprocess(FromAppRequest fromAppRequest) {
        FromAppRequest requestToSever = fromAppRequest;
        GetAnonymousPrivateListRequest privLstReq = (GetAnonymousPrivateListRequest) JceUtils.decodeStruct(fromAppRequest.payload, GetAnonymousPrivateListRequest.class);
        // obtainMode 1 answers from the cache; a cache error goes to the server.
        byte obtainMode = fromAppRequest.extras.getByte("obtainMode");
        if (obtainMode == (byte) 1) {
            MsgCacheDatabase msgCache = null;
            try {
                msgCache = new MsgCacheDatabase(getContext(), fromAppRequest.uin, (byte) 1);
                sendPrivateListResponse(fromAppRequest, privLstReq, msgCache, msgCache.getSessions(), true);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning the original request hands it to handleAsync for a server send; the
                // finally block still closes the cache first.
                return requestToSever;
            } finally {
                if (msgCache != null) {
                    msgCache.close();
                }
            }
        } else if (privLstReq.pageFlag == (byte) 0) {
            // pageFlag 0 with any mode other than 1 skips the cache entirely.
            return requestToSever;
        } else {
            List<RoomData> msgWrapper;
            MsgCacheDatabase msgCache2 = null;
            try {
                // Sessions older than the request's reference time are loaded; an empty result or
                // any exception falls back to the server.
                int firstMsgTimestamp = privLstReq.refMsgTime;
                msgCache2 = new MsgCacheDatabase(getContext(), fromAppRequest.uin, (byte) 1);
                msgWrapper = msgCache2.getSessionsBefore(firstMsgTimestamp);
                if (msgWrapper.size() <= 0) {
                    return requestToSever;
                } else if (obtainMode != (byte) 2) {
                    sendPrivateListResponse(fromAppRequest, privLstReq, msgCache2, msgWrapper, false);
                }
            } catch (Exception e2) {
                return requestToSever;
            } finally {
                if (msgCache2 != null) {
                    msgCache2.close();
                }
            }
        }
        // Reaching here means a cache path finished, so null tells handleAsync not to contact the
        // server.
        fromAppRequest = null;
        return fromAppRequest;
    }

    @Override
    public void onResponse(FromAppRequest fromAppRequest, ToAppResponse toAppResponse) {
        // Replies for obtainMode 2 are not forwarded; afterResponse still runs on success but does
        // nothing in this class.
        if (fromAppRequest.extras.getByte("obtainMode") != (byte) 2) {
            ResponseSender.sendResponse(fromAppRequest.listener, toAppResponse);
        }
        if (toAppResponse.isSuccess()) {
            afterResponse(fromAppRequest, toAppResponse);
        }
    }

    @Override
    public void afterResponse(FromAppRequest requset, ToAppResponse toApp) {
    }
}
