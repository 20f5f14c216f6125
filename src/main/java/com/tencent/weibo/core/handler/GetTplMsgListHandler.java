/*
 * Serves plugin message lists from a TplMsgStore opened for the request's opkey and the user's
 * uin, falling back to BaseHandler's network path when the cache is not used or yields nothing.
 * The socket and HTTP entry points share the same logic. obtainMode 1 returns the store's first
 * saved response. Outside mode 1, a nonzero navigation looks up the page saved for refEndMsgId,
 * and navigation 0 always goes to the network. After a successful network reply, onResponse
 * forwards it unless obtainMode is 2, and afterResponse writes the new messages into the store,
 * choosing the save method from navigation, hasGapEnd and the stored first or last message.
 */
package com.tencent.weibo.core.handler;

import android.text.TextUtils;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetTplMsgListRequest;
import com.tencent.weibo.cannon.GetTplMsgListResponse;
import com.tencent.weibo.cannon.STTplMsg;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.TplMsgStore;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

/**
 * 获取插件消息列表
 * 
 */
public class GetTplMsgListHandler extends BaseHandler {

    public GetTplMsgListHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 138;
    }

    @Override
    public void handleAsync(FromAppRequest request, CannonListener listener) {
        TplMsgStore store = null;
        try {
            GetTplMsgListRequest req = (GetTplMsgListRequest) JceUtils.decodeStruct(request.payload,
                    GetTplMsgListRequest.class);
            // Mode 1 answers purely from the store and never contacts the server; the store is
            // closed by the finally block.
            if (request.extras.getByte("obtainMode") == 1) {
                GetTplMsgListResponse response = new GetTplMsgListResponse();
                // Opened with the same opkey and uin pair that afterResponse uses when saving
                // pages.
                store = new TplMsgStore(getContext(), req.opkey, request.uin);
                response = (GetTplMsgListResponse) JceUtils.decodeStruct(store.getFirstResponse(),
                        GetTplMsgListResponse.class);
                ToAppResponse rsp = new ToAppResponse();
                rsp.resultCode = 0;
                rsp.body = JceUtils.encodeStruct(response);

                rsp.status = request.flags;
                rsp.tag = request.uin;
                rsp.id = request.type;
                rsp.request = request;

                ResponseSender.sendResponse(request.listener, rsp);
            } else {
                // Navigation 0 always requests fresh data; other values first try the page stored
                // under refEndMsgId.
                if (req.navigation == 0) {
                    super.handleAsync(request, listener);
                } else {
                    store = new TplMsgStore(getContext(), req.opkey, request.uin);
                    GetTplMsgListResponse response = (GetTplMsgListResponse) JceUtils.decodeStruct(
                            store.getResponseByRefEndMsgId(req.refEndMsgId), GetTplMsgListResponse.class);
                    // When the stored lookup decodes to null, the request falls through to the
                    // network just as navigation 0 does.
                    if (response != null) {
                        ToAppResponse rsp = new ToAppResponse();
                        rsp.resultCode = 0;
                        rsp.body = JceUtils.encodeStruct(response);

                        rsp.status = request.flags;
                        rsp.tag = request.uin;
                        rsp.id = request.type;
                        rsp.request = request;

                        ResponseSender.sendResponse(request.listener, rsp);
                    } else {
                        super.handleAsync(request, listener);
                    }
                }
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
        TplMsgStore store = null;
        try {
            GetTplMsgListRequest req = (GetTplMsgListRequest) JceUtils.decodeStruct(request.payload,
                    GetTplMsgListRequest.class);
            if (request.extras.getByte("obtainMode") == 1) {
                GetTplMsgListResponse response = new GetTplMsgListResponse();
                store = new TplMsgStore(getContext(), req.opkey, request.uin);
                response = (GetTplMsgListResponse) JceUtils.decodeStruct(store.getFirstResponse(),
                        GetTplMsgListResponse.class);
                ToAppResponse rsp = new ToAppResponse();
                rsp.resultCode = 0;
                rsp.body = JceUtils.encodeStruct(response);

                rsp.status = request.flags;
                rsp.tag = request.uin;
                rsp.id = request.type;
                rsp.request = request;

                ResponseSender.sendResponse(request.listener, rsp);
            } else {
                // Mirrors handleAsync exactly, with the HTTP variants of the base calls used for
                // every network fallback.
                if (req.navigation == 0) {
                    super.handleAsyncHttp(request, listener);
                } else {
                    store = new TplMsgStore(getContext(), req.opkey, request.uin);
                    GetTplMsgListResponse response = (GetTplMsgListResponse) JceUtils.decodeStruct(
                            store.getResponseByRefEndMsgId(req.refEndMsgId), GetTplMsgListResponse.class);
                    if (response != null) {
                        ToAppResponse rsp = new ToAppResponse();
                        rsp.resultCode = 0;
                        rsp.body = JceUtils.encodeStruct(response);

                        rsp.status = request.flags;
                        rsp.tag = request.uin;
                        rsp.id = request.type;
                        rsp.request = request;

                        ResponseSender.sendResponse(request.listener, rsp);
                    } else {
                        super.handleAsyncHttp(request, listener);
                    }
                }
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
     * Persists a successful page. A null or empty msgList leaves the store untouched, and decoding
     * or store failures are printed and swallowed, so they never affect the reply already sent. A
     * navigation other than 0 or 1 saves nothing. So does a navigation-0 reply with a non-empty
     * refMsgId and hasGapEnd outside 0 to 2.
     */
    @Override
    protected void afterResponse(FromAppRequest request, ToAppResponse response) {
        try {
            GetTplMsgListRequest req = (GetTplMsgListRequest) JceUtils.decodeStruct(request.payload,
                    GetTplMsgListRequest.class);
            GetTplMsgListResponse rsp = (GetTplMsgListResponse) JceUtils.decodeStruct(response.body,
                    GetTplMsgListResponse.class);
            if (rsp.msgList != null && rsp.msgList.size() > 0) {
                TplMsgStore store = null;
                try {
                    store = new TplMsgStore(getContext(), req.opkey, request.uin);
                    switch (req.navigation) {
                        case 0: {
                            // With no reference message, or with hasGapEnd 0, the page is saved
                            // through saveMsgListWithClear with true as the first argument.
                            if (TextUtils.isEmpty(req.refMsgId)) {
                                store.saveMsgListWithClear(true, rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                            } else if (rsp.hasGapEnd == 0) {
                                store.saveMsgListWithClear(true, rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                            } else if (rsp.hasGapEnd == 1) {
                                STTplMsg msg = store.getFirstMsg();
                                if (msg != null && !TextUtils.isEmpty(msg.msgId) && msg.msgId.equals(req.refMsgId)) {
                                    store.saveMsgListWithClear(false, rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                                } else {
                                    store.saveMsgList(rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                                }
                            } else if (rsp.hasGapEnd == 2) {
                                store.saveMsgList(rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                            }
                            break;
                        }
                        case 1: {
                            // Navigation 1 compares the stored last message with refEndMsgId
                            // instead; a match uses saveMsgListWithClear(false, …), and anything
                            // else, including a null or id-less last message, uses saveMsgList.
                            STTplMsg msg = store.getLastMsg();
                            if (msg != null && !TextUtils.isEmpty(msg.msgId) && msg.msgId.equals(req.refEndMsgId)) {
                                store.saveMsgListWithClear(false, rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                            } else {
                                store.saveMsgList(rsp, req.opkey, req.refMsgId, req.refEndMsgId, req.pluginId);
                            }
                            break;
                        }
                    }
                } finally {
                    if (store != null) {
                        store.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwarding happens first, so the caller gets the reply before afterResponse touches the
     * store; mode 2 skips forwarding, but a successful reply is still persisted.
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
}
