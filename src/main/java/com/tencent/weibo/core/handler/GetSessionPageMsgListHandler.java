/*
 * Serves the message page of one private-message room either from the local PrivateMsgStore or
 * through BaseHandler's network path, chosen by the request's obtainMode extra. The socket and
 * HTTP entry points both decode the same GetSessionPageMsgListRequest. In mode 1 they build the
 * reply locally and hand it straight to ResponseSender; in other modes the base class sends the
 * request. onResponse forwards network replies to the caller unless the mode is 2, and calls
 * afterResponse on success, which here stores nothing.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetSessionPageMsgListRequest;
import com.tencent.weibo.cannon.GetSessionPageMsgListResponse;
import com.tencent.weibo.cannon.STSimpleRoomInfo;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.PrivateMsgStore;
import com.tencent.weibo.core.db.RoomDetail;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;

/**
 * 获取单个私信的最新消息列表
 * 
 */
public class GetSessionPageMsgListHandler extends BaseHandler {

    public GetSessionPageMsgListHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 98;
    }

    /**
     * The reply is forwarded before afterResponse runs; mode 2 suppresses only the forwarding, not
     * the success hook.
     */
    @Override
    public void onResponse(FromAppRequest request, ToAppResponse response) {
        if (request.extras.getByte("obtainMode") != 2) {
            ResponseSender.sendResponse(request.listener, response);
        }
        if (response.isSuccess()) {
            afterResponse(request, response);
        }
    }

    @Override
    public void handleAsync(FromAppRequest request, CannonListener listener) {
        PrivateMsgStore store = null;
        try {
            // Decoding happens before the mode check, so a malformed payload throws into the catch
            // below and no reply is sent in any mode.
            GetSessionPageMsgListRequest req = (GetSessionPageMsgListRequest) JceUtils.decodeStruct(request.payload,
                    GetSessionPageMsgListRequest.class);
            if (request.extras.getByte("obtainMode") != 1) {
                super.handleAsync(request, listener);
            } else {
                GetSessionPageMsgListResponse response = new GetSessionPageMsgListResponse();
                // The store is opened only on the local path and is closed in the finally block
                // even when encoding or sending fails.
                store = new PrivateMsgStore(getContext(), request.uin, (byte) 0);
                RoomDetail roomDetail = store.getRoomDetail(req.roomId);
                response.roomInfo = roomDetail.roomInfo;
                response.msgList = roomDetail.msgs;
                response.refAccountInfoList = roomDetail.accounts;
                // hasNext is reported as 1 for every locally built page.
                response.hasNext = 1;
                // Each null part of the cached room detail is replaced with an empty struct or
                // list before encoding.
                if (response.roomInfo == null) {
                    response.roomInfo = new STSimpleRoomInfo();
                }
                if (response.msgList == null) {
                    response.msgList = new ArrayList<>();
                }
                if (response.refAccountInfoList == null) {
                    response.refAccountInfoList = new ArrayList<>();
                }
                ToAppResponse rsp = new ToAppResponse();
                rsp.resultCode = 0;
                rsp.body = JceUtils.encodeStruct(response);

                // The reply mirrors the request: flags become status, uin becomes tag, type
                // becomes id, and the request itself is attached.
                rsp.status = request.flags;
                rsp.tag = request.uin;
                rsp.id = request.type;
                rsp.request = request;

                ResponseSender.sendResponse(request.listener, rsp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (store != null) {
                store.close();
            }
        }
    }

    @Override
    public void handleAsyncHttp(FromAppRequest request, CannonListener listener) {
        PrivateMsgStore store = null;
        try {
            GetSessionPageMsgListRequest req = (GetSessionPageMsgListRequest) JceUtils.decodeStruct(request.payload,
                    GetSessionPageMsgListRequest.class);
            // Same branching as handleAsync, except that non-local modes fall back to the base
            // HTTP path instead of the socket path.
            if (request.extras.getByte("obtainMode") != 1) {
                super.handleAsyncHttp(request, listener);
            } else {
                GetSessionPageMsgListResponse response = new GetSessionPageMsgListResponse();
                store = new PrivateMsgStore(getContext(), request.uin, (byte) 0);
                RoomDetail roomDetail = store.getRoomDetail(req.roomId);
                response.roomInfo = roomDetail.roomInfo;
                response.msgList = roomDetail.msgs;
                response.refAccountInfoList = roomDetail.accounts;
                response.hasNext = 1;
                if (response.roomInfo == null) {
                    response.roomInfo = new STSimpleRoomInfo();
                }
                if (response.msgList == null) {
                    response.msgList = new ArrayList<>();
                }
                if (response.refAccountInfoList == null) {
                    response.refAccountInfoList = new ArrayList<>();
                }
                ToAppResponse rsp = new ToAppResponse();
                rsp.resultCode = 0;
                rsp.body = JceUtils.encodeStruct(response);

                rsp.status = request.flags;
                rsp.tag = request.uin;
                rsp.id = request.type;
                rsp.request = request;

                ResponseSender.sendResponse(request.listener, rsp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (store != null) {
                store.close();
            }
        }
    }

    /**
     * Left empty, so successful network pages are not written to PrivateMsgStore by this handler.
     */
    @Override
    protected void afterResponse(FromAppRequest request, ToAppResponse response) {
    }
}
