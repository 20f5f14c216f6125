/*
 * Serves command 40, message lists, with a per-user MsgCacheDatabase for requests that have a null
 * hostId and msgType 0, 2, 9, 10 or 11. preprocess either answers such a request from the cache
 * and returns null, or returns the request unchanged so it continues along the inherited path.
 * onResponse relays the reply unless obtainMode is 2, then on success afterResponse merges the
 * result into the cache. It chooses between full replacement and an additive save from navigation,
 * refEndId and hasGapEnd. fillMsgResponse builds the reply from cached entries and sends it.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetMsgListRequest;
import com.tencent.weibo.cannon.GetMsgListResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MsgListHandler extends BaseHandler {
    public MsgListHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 40;
    }

    private void fillMsgResponse(FromAppRequest request, GetMsgListRequest req, MsgCacheDatabase db, List<TimedMsg> list, boolean clearGap) {
        GetMsgListResponse resp = new GetMsgListResponse();
        resp.msgList = new ArrayList<>();
        resp.refMsgList = new ArrayList<>();
        resp.refAccountList = new ArrayList<>();
        resp.refWallList = new ArrayList<>();
        // An empty list still sends a success reply, with empty lists and hasNext and hasGapEnd
        // left at their defaults.
        if (list.size() != 0) {
            // Each entry's time is a group key, and the insertion-ordered set collapses duplicates
            // before the referenced messages, accounts and walls are fetched.
            LinkedHashSet<Long> groupTimes = new LinkedHashSet<>();
            for (TimedMsg item : list) {
                // Inserting at index 0 reverses the cached order: entries A, B, C are sent as C,
                // B, A.
                resp.msgList.add(0, item.msg);
                groupTimes.add(item.time);
            }
            resp.refMsgList.addAll(db.getMsgsByGroups(groupTimes));
            resp.refAccountList.addAll(db.getAccountsByGroups(groupTimes));
            resp.refWallList.addAll(db.getWallsByGroups(groupTimes));
            // Only the mode-1 recent-messages path passes true, which sets hasGapEnd to 0.
            if (clearGap) {
                resp.hasGapEnd = 0;
            }
            resp.hasNext = 1;
        }
        ToAppResponse response = new ToAppResponse();
        response.resultCode = 0;
        response.body = JceUtils.encodeStruct(resp);
        response.status = request.flags;
        response.tag = request.uin;
        response.id = request.type;
        response.request = request;
        ResponseSender.sendResponse(request.listener, response);
    }

    @Override
    public FromAppRequest preprocess(FromAppRequest req) {
        MsgCacheDatabase db = null;
        GetMsgListRequest mreq = (GetMsgListRequest) JceUtils.decodeStruct(req.payload, GetMsgListRequest.class);
        // Requests that are not hostless types skip the cache and are returned unchanged.
        if (isHostlessType(mreq.hostId, mreq.msgType)) {
            byte obtainMode = req.extras.getByte("obtainMode");
            // Mode 1 answers from the recent cached messages even when there are none; a cache
            // error returns req so the request is not lost.
            if (obtainMode == 1) {
                try {
                    db = new MsgCacheDatabase(getContext(), req.uin, mreq.msgType, mreq.groupid);
                    fillMsgResponse(req, mreq, db, db.getRecentMsgs(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return req;
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            } else {
                // Outside mode 1, navigation 0 always goes on unchanged, and only other navigation
                // values consult the cache.
                if (mreq.navigation == 0) {
                    return req;
                }
                try {
                    // refTime is the cut-off passed to getMsgsBefore.
                    int startId = mreq.refTime;
                    db = new MsgCacheDatabase(getContext(), req.uin, mreq.msgType, mreq.groupid);
                    List<TimedMsg> beforeMsgs = db.getMsgsBefore(startId);
                    // If no cached message comes before the cut-off, the request continues
                    // unchanged.
                    if (beforeMsgs.size() <= 0) {
                        return req;
                    }
                    // In mode 2 a cache hit sends no reply, yet the method still returns null
                    // below.
                    if (obtainMode != 2) {
                        fillMsgResponse(req, mreq, db, beforeMsgs, false);
                    }
                } catch (Exception e) {
                    // On a cache error the request is forwarded to the network.
                    e.printStackTrace();
                    return req;
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
            // Reached only after the cache handled the request, so null is returned in place of
            // it.
            req = null;
        }
        return req;
    }

    @Override
    public void onResponse(FromAppRequest req, ToAppResponse resp) {
        if (req.extras.getByte("obtainMode") != 2) {
            ResponseSender.sendResponse(req.listener, resp);
        }
        if (resp.isSuccess()) {
            afterResponse(req, resp);
        }
    }

    @Override
    public void afterResponse(FromAppRequest req, ToAppResponse resp) {
        GetMsgListRequest mReq;
        GetMsgListResponse mResp;
        try {
            mReq = (GetMsgListRequest) JceUtils.decodeStruct(req.payload, GetMsgListRequest.class);
            mResp = (GetMsgListResponse) JceUtils.decodeStruct(resp.body, GetMsgListResponse.class);
            if (!isHostlessType(mReq.hostId, mReq.msgType) || mResp.msgList == null || mResp.msgList.size() <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MsgCacheDatabase db = null;
        try {
            // The inner finally closes the database, and the outer catch prints any error from
            // opening, querying, saving or closing it.
            try {
                db = new MsgCacheDatabase(getContext(), req.uin, mReq.msgType, mReq.groupid);
                switch (mReq.navigation) {
                    case 0:
                        // With navigation 0 and refEndId of 0 or less, the whole cache is
                        // replaced, with true as the first argument.
                        if (mReq.refEndId <= 0) {
                            db.replaceAll(true, mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                            break;
                        } else if (mResp.hasGapEnd == 0) {
                            db.replaceAll(true, mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                            break;
                        } else if (mResp.hasGapEnd == 1) {
                            // For hasGapEnd 1, the cache is replaced only when its newest message
                            // is the one named by refEndId: for example, a newest cached msgId of
                            // 500 and refEndId 500 call replaceAll(false, …), while any other
                            // refEndId only adds messages with saveMsgs.
                            if (db.getLatestMsg().msgId == mReq.refEndId) {
                                db.replaceAll(false, mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                                break;
                            } else {
                                db.saveMsgs(mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                                break;
                            }
                        } else if (mResp.hasGapEnd == 2) {
                            db.saveMsgs(mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                            break;
                        }
                        // Any hasGapEnd value other than 0, 1 or 2 writes nothing.
                        break;
                    case 1:
                        // Navigation 1 uses the same test against the earliest cached message and
                        // refMsgId.
                        if (db.getEarliestMsg().msgId == mReq.refMsgId) {
                            db.replaceAll(false, mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                            break;
                        } else {
                            db.saveMsgs(mResp.msgList, mResp.refMsgList, mResp.refAccountList, mResp.refWallList);
                            break;
                        }
                    default:
                        break;
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHostlessType(String hostId, byte msgType) {
        // Example: a null hostId with msgType 9 is cached, while the same msgType with any hostId
        // is not.
        return hostId == null && (msgType == 0 || msgType == 2 || msgType == 9 || msgType == 10 || msgType == 11);
    }
}
