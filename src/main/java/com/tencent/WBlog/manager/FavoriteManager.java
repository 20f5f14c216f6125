/*
 * Sends favorite add and remove requests and turns their replies into callback events. setFavorite
 * records whether each request adds or removes, keyed by the sequence number the request layer
 * returns. onKeepMsgResult looks that record up by the reply's sequence, updates the account's
 * favorite set on success and dispatches one of four callback types. A reply succeeds only if the
 * transport reports success and the body's ret is 0. Favorite-list replies are dispatched without
 * any pending record.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.cannon.GetKeptMsgListResponse;
import com.tencent.weibo.cannon.KeepMsgResponse;

import java.util.concurrent.ConcurrentHashMap;

public class FavoriteManager {
    /**
     * A concurrent map, so setFavorite's put and onKeepMsgResult's remove need no extra locking
     * across threads.
     */
    private ConcurrentHashMap<Integer, PendingFavoriteRequest> pendingRequests = new ConcurrentHashMap<Integer, PendingFavoriteRequest>();
    private ProtocolManager protocolManager;
    private CallbackRegistry<KeptMsgCallback> callbacks = new CallbackRegistry<KeptMsgCallback>();

    public FavoriteManager() {
        protocolManager = MicroblogAppInterface.getInstance().getProtocolManager();
    }

    public CallbackRegistry<KeptMsgCallback> getCallbacks() {
        return callbacks;
    }

    public void onGetKeptMsgList(final ProtocolResult request) {
        GetKeptMsgListResponse msgList = (GetKeptMsgListResponse) request.jceBody;
        // isSuccess is tested first, so msgList.ret is read only when the request succeeded.
        boolean interceptJSONFlag = (request.isSuccess() && msgList.ret == 0);
        callbacks.dispatch(new FavoriteListCallback(this, request, interceptJSONFlag, msgList));
    }

    public void onKeepMsgResult(final ProtocolResult request) {
        // Uses remove rather than get, so a second reply with the same sequence, or one not
        // started by setFavorite, finds nothing and is ignored.
        PendingFavoriteRequest pendingRequest = pendingRequests.remove(request.sequence.intValue());
        if (pendingRequest == null) {
            return;
        }
        KeepMsgResponse keepMsgRsp = (KeepMsgResponse) request.jceBody;
        boolean interceptJSONFlag = (request.isSuccess() && keepMsgRsp.ret == 0);
        if (interceptJSONFlag) {
            if (pendingRequest.keep) {
                MicroblogAppInterface.getInstance().getAccountManager2().addFavorite(keepMsgRsp.msgId);
                callbacks.dispatch(new FavoriteAddCallback(this, request, keepMsgRsp));
            } else {
                MicroblogAppInterface.getInstance().getAccountManager2().removeFavorite(keepMsgRsp.msgId);
                callbacks.dispatch(new FavoriteRemoveCallback(this, request, keepMsgRsp));
            }
        } else {
            if (pendingRequest.keep) {
                callbacks.dispatch(new FavoriteAddFailCallback(this));
            } else {
                callbacks.dispatch(new FavoriteRemoveFailCallback(this));
            }
        }
    }

    public int requestFavoriteMsgIds(PageType aPageType, int aTimestamp, long aPageParam, int aReqnum, int aLastTs) {
        return protocolManager.getFavoriteMsgIdList(aPageType, aTimestamp, aPageParam, aReqnum, aLastTs);
    }

    public int setFavorite(boolean keep, long messageId) {
        // 1 is sent when keeping the message and 2 when removing it; the returned sequence number
        // ties the reply back to this call.
        int ops = keep ? 1 : 2;
        int sn = MissionRequests.getInstance().setMsgCollect(ops, messageId);
        PendingFavoriteRequest pendingRequest = new PendingFavoriteRequest();
        pendingRequest.keep = keep;
        pendingRequests.put(sn, pendingRequest);
        return sn;
    }

}
