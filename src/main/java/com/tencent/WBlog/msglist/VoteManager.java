/*
 * Each request method builds its protocol request and returns ProtocolManager's sequence, and
 * onResult later routes the reply to a private handler by command. Every handler turns the reply
 * into one error code through errorOf, then dispatches to all registered callbacks. The static
 * votes map is shared by every instance and by the static helpers, while voteRequests ties this
 * instance's vote casts to their message ids until the answer. Callbacks registered after a reply
 * arrives miss it.
 */
package com.tencent.WBlog.msglist;

import android.os.Bundle;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetPicVoteTopicByIdRequest;
import com.tencent.weibo.cannon.GetPicVoteTopicByIdResponse;
import com.tencent.weibo.cannon.GetPicVoteTopicMsgListRequest;
import com.tencent.weibo.cannon.GetPicVoteTopicMsgListResponse;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicVoteTopic;
import com.tencent.weibo.cannon.QueryPicVoteTopicListRequest;
import com.tencent.weibo.cannon.QueryPicVoteTopicListResponse;
import com.tencent.weibo.cannon.QueryVoteRequest;
import com.tencent.weibo.cannon.QueryVoteResponse;
import com.tencent.weibo.cannon.VotePictureRequest;
import com.tencent.weibo.cannon.VotePictureResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Picture votes: queries a message's vote and its voters, casts a vote, and loads the vote topics
 * and their messages, through ProtocolManager. Results go to the registered
 * VotePictureQueryCallbacks; a vote query and a vote cast are also posted as cache events 3015 and
 * 3016 for the feed's vote areas. The last known vote of each message is kept in a process-wide
 * cache, which the vote broadcast (VoteReceiver) updates too.
 */
public class VoteManager {
    /**
     * Topics asked for in one topic-list request.
     */
    private static final byte TOPIC_AMOUNT = 20;

    /**
     * Keyed by message id; an entry is replaced whole, never merged, and only clearCache empties
     * it.
     */
    private static final ConcurrentHashMap<Long, VoteInfo> votes = new ConcurrentHashMap<Long, VoteInfo>();

    private final CallbackRegistry<VotePictureQueryCallback> callbacks = new CallbackRegistry<VotePictureQueryCallback>();
    /**
     * Message id of each vote cast still waiting for its answer, by request sequence.
     */
    private final ConcurrentHashMap<Integer, Long> voteRequests = new ConcurrentHashMap<Integer, Long>();
    /**
     * Both are taken once from the application singleton, so it must be set up before the first
     * VoteManager is built.
     */
    private final ProtocolManager protocolManager;
    private final MessageHandler events;

    public VoteManager() {
        MicroblogAppInterface app = MicroblogAppInterface.getInstance();
        this.protocolManager = app.getProtocolManager();
        this.events = app.getMessageHandler();
    }

    public void addCallback(VotePictureQueryCallback callback) {
        callbacks.register(callback);
    }

    public void removeCallback(VotePictureQueryCallback callback) {
        callbacks.unregister(callback);
    }

    /**
     * Replaces the cached vote of a message.
     */
    public static void updateVote(Long msgId, VoteInfo voteInfo) {
        // A null id or vote is ignored and leaves the existing entry in place.
        if (msgId != null && voteInfo != null) {
            votes.put(msgId, voteInfo);
        }
    }

    /**
     * The cached vote of a message, or null.
     */
    public static VoteInfo getVote(long msgId) {
        // The long is boxed to a Long, matching the keys updateVote stores.
        return votes.get(msgId);
    }

    /**
     * Caches the vote the item holds now, with its local choice.
     */
    public static void putVote(MsgItem item) {
        // picId keeps its default 0; the item's lists are stored by reference, so later changes to
        // them show in the cache.
        VoteInfo info = new VoteInfo();
        info.msgId = item.msgId;
        info.status = item.fakePicId;
        info.voteData = item.voteData;
        info.voteUsers = item.voteUsers;
        info.voteAccounts = item.voteAccounts;
        updateVote(item.msgId, info);
    }

    /**
     * This empties the cache for every instance. A vote answered after this finds no pending id
     * and falls back to the request body.
     */
    public void clearCache() {
        votes.clear();
        voteRequests.clear();
    }

    /**
     * Asks for the vote of message msgId: its counts and reqNum voters of picture picId, paged by
     * pageFlag, pageTime and pageAccountId. Returns the request sequence, -1 when it was not sent.
     */
    public int queryVotePicture(long msgId, byte total, byte picId, String url, short reqNum, byte pageFlag,
            int pageTime, String pageAccountId, byte listType) {
        QueryVoteRequest req = new QueryVoteRequest();
        req.msgId = msgId;
        req.total = total;
        req.picId = picId;
        req.url = url;
        req.reqNum = reqNum;
        req.pageFlag = pageFlag;
        req.pageTime = pageTime;
        req.pageAccountId = pageAccountId;
        req.listType = listType;
        return protocolManager.queryVote(req);
    }

    /**
     * Votes for picture picId of message msgId, written by accountId.
     */
    public int vote(long msgId, String accountId, byte picId) {
        VotePictureRequest req = new VotePictureRequest();
        req.rootMsgId = msgId;
        // A null account is sent as an empty string.
        req.rootAccountId = accountId == null ? "" : accountId;
        req.picId = picId;
        int seq = protocolManager.votePicture(req);
        // Only positive sequences are remembered; any other answer must carry its request for the
        // message id to be known.
        if (seq > 0) {
            voteRequests.put(seq, msgId);
        }
        return seq;
    }

    /**
     * Always the first page: start 0 and TOPIC_AMOUNT topics.
     */
    public int requestTopicList() {
        QueryPicVoteTopicListRequest req = new QueryPicVoteTopicListRequest();
        req.start = 0;
        req.amount = TOPIC_AMOUNT;
        return protocolManager.queryPicVoteTopicList(req);
    }

    public int requestTopic(int topicId) {
        GetPicVoteTopicByIdRequest req = new GetPicVoteTopicByIdRequest();
        req.topicIds = new ArrayList();
        req.topicIds.add(Integer.valueOf(topicId));
        return protocolManager.getPicVoteTopicById(req);
    }

    public int requestVotePictures(int topicId, int pageId, int pageSize, long pageMsgId, int pageTime, byte pageFlag) {
        // The constructor takes pageSize before pageId, the reverse of this method's parameters.
        return protocolManager.getPicVoteTopicMsgList(
                new GetPicVoteTopicMsgListRequest(topicId, pageSize, pageId, pageMsgId, pageTime, pageFlag));
    }

    /**
     * Entry of the protocol handler: routes a reply by its command.
     */
    public void onResult(int command, ProtocolResult result) {
        // Replies to any other command are ignored.
        switch (command) {
            case ProtocolManager.CMD_QUERY_VOTE:
                onQueryVote(result);
                break;
            case ProtocolManager.CMD_VOTE_PICTURE:
                onVotePicture(result);
                break;
            case ProtocolManager.CMD_QUERY_PIC_VOTE_TOPIC_LIST:
            // Both topic commands share one handler, which tells them apart by the body type.
            case ProtocolManager.CMD_GET_PIC_VOTE_TOPIC_BY_ID:
                onTopicList(result);
                break;
            case ProtocolManager.CMD_GET_PIC_VOTE_TOPIC_MSG_LIST:
                onVotePictures(result);
                break;
            default:
                break;
        }
    }

    /**
     * A failed result gives errorCode, or resultCode when errorCode is 0; for example errorCode 0
     * and resultCode 5 give 5. A successful result gives the server's ret.
     */
    private static int errorOf(ProtocolResult result, int ret) {
        if (!result.isSuccess()) {
            return result.errorCode != 0 ? result.errorCode : result.resultCode;
        }
        return ret;
    }

    private void onQueryVote(ProtocolResult result) {
        // A missing or wrongly typed body gives null, and a successful result then reports error
        // -1.
        QueryVoteResponse rsp = result.jceBody instanceof QueryVoteResponse ? (QueryVoteResponse) result.jceBody : null;
        QueryVoteRequest req = result.serializableBody instanceof QueryVoteRequest ? (QueryVoteRequest) result.serializableBody : null;
        final int error = errorOf(result, rsp == null ? -1 : rsp.ret);
        final byte picId = rsp != null ? rsp.picId : (req != null ? req.picId : 0);
        // A response msgId of 0 falls back to the request's, then to 0.
        long msgId = rsp != null && rsp.msgId != 0 ? rsp.msgId : (req != null ? req.msgId : 0);
        VoteInfo info = null;
        // Only a successful reply with a body updates the cache and posts 3015.
        if (error == 0 && rsp != null) {
            info = new VoteInfo();
            info.msgId = msgId;
            info.picId = picId;
            info.voteData = rsp.voteData;
            info.voteUsers = rsp.voteUsers;
            info.voteAccounts = rsp.voteAccounts;
            // A choice made here and not yet known to the server stays.
            VoteInfo cached = votes.get(msgId);
            // Example: cached status 2 and a server myVotePicId of -1 keep status 2; if the server
            // reports its own pick, status stays -1.
            if (cached != null && (rsp.voteData == null || rsp.voteData.myVotePicId == -1)) {
                info.status = cached.status;
            }
            updateVote(msgId, info);

            Message msg = events.obtainMessage(3015);
            Bundle data = new Bundle();
            data.putLong("getvote_msgid", msgId);
            data.putSerializable("vote_data", rsp.voteData);
            data.putSerializable("vote_users", rsp.voteUsers);
            data.putSerializable("vote_accounts", rsp.voteAccounts);
            msg.setData(data);
            events.sendMessage(msg);
        }
        // Null on any failure, so callbacks then get error, picId and a null vote.
        final VoteInfo voteInfo = info;
        callbacks.dispatch(new CallbackAction<VotePictureQueryCallback>() {
            @Override
            public void invoke(VotePictureQueryCallback callback) {
                callback.queryVotePictureCallback(error, picId, voteInfo);
            }
        });
    }

    private void onVotePicture(ProtocolResult result) {
        // Removing the entry frees the pending slot; without a match the request's rootMsgId is
        // used, else 0.
        Long id = result.sequence == null ? null : voteRequests.remove(result.sequence);
        VotePictureRequest req = result.serializableBody instanceof VotePictureRequest ? (VotePictureRequest) result.serializableBody : null;
        final long msgId = id != null ? id.longValue() : (req != null ? req.rootMsgId : 0);
        VotePictureResponse rsp = result.jceBody instanceof VotePictureResponse ? (VotePictureResponse) result.jceBody : null;
        final int error = errorOf(result, rsp == null ? -1 : rsp.ret);
        // An empty server string is passed on as null.
        final String errorString = rsp != null && rsp.errorString != null && rsp.errorString.length() > 0 ? rsp.errorString : null;

        // Unlike 3015, event 3016 is posted for every reply, failures included.
        Message msg = events.obtainMessage(3016);
        Bundle data = new Bundle();
        data.putLong("getvote_msgid", msgId);
        data.putInt("vote_ret", error);
        data.putString("vote_errstring", errorString);
        msg.setData(data);
        events.sendMessage(msg);

        callbacks.dispatch(new CallbackAction<VotePictureQueryCallback>() {
            @Override
            public void invoke(VotePictureQueryCallback callback) {
                callback.votePictureCallback(error, msgId, errorString);
            }
        });
    }

    private void onTopicList(ProtocolResult result) {
        // A reply without a sequence is reported as -1.
        final int seq = result.sequence == null ? -1 : result.sequence.intValue();
        List<PicVoteTopic> list = null;
        int ret = -1;
        // When the body is neither type ret stays -1, so a successful result still reports error
        // -1.
        if (result.jceBody instanceof QueryPicVoteTopicListResponse) {
            QueryPicVoteTopicListResponse rsp = (QueryPicVoteTopicListResponse) result.jceBody;
            ret = rsp.ret;
            list = rsp.topics;
        } else if (result.jceBody instanceof GetPicVoteTopicByIdResponse) {
            GetPicVoteTopicByIdResponse rsp = (GetPicVoteTopicByIdResponse) result.jceBody;
            ret = rsp.ret;
            list = rsp.topics;
        }
        final int error = errorOf(result, ret);
        // Callbacks never receive a null topic list.
        final List<PicVoteTopic> topics = list == null ? new ArrayList<PicVoteTopic>() : list;
        callbacks.dispatch(new CallbackAction<VotePictureQueryCallback>() {
            @Override
            public void invoke(VotePictureQueryCallback callback) {
                callback.topicListCallback(seq, error, topics);
            }
        });
    }

    private void onVotePictures(ProtocolResult result) {
        final int seq = result.sequence == null ? -1 : result.sequence.intValue();
        GetPicVoteTopicMsgListResponse rsp = result.jceBody instanceof GetPicVoteTopicMsgListResponse
                ? (GetPicVoteTopicMsgListResponse) result.jceBody : null;
        final int error = errorOf(result, rsp == null ? -1 : rsp.ret);
        final ArrayList<MsgItem> items = new ArrayList<MsgItem>();
        // Items are built only on success; otherwise callbacks get an empty list.
        if (error == 0 && rsp != null && rsp.msgList != null) {
            items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList));
            // The converter leaves the vote out; each item gets its message's vote here.
            HashMap<Long, Msg> byId = new HashMap<Long, Msg>();
            for (Object o : rsp.msgList) {
                Msg m = (Msg) o;
                byId.put(m.msgId, m);
            }
            for (MsgItem item : items) {
                Msg m = byId.get(item.msgId);
                if (m != null) {
                    item.voteInfo = m.picVote;
                    item.voteSeq = m.voteSeq;
                }
                // A cached vote overrides the vote data and local choice the server sent.
                VoteInfo cached = votes.get(item.msgId);
                if (cached != null) {
                    item.voteData = cached.voteData;
                    item.voteUsers = cached.voteUsers;
                    item.voteAccounts = cached.voteAccounts;
                    item.fakePicId = cached.status;
                }
            }
        }
        // hasMore depends only on the body, so it can be true alongside an error.
        final boolean hasMore = rsp != null && rsp.more != 0;
        callbacks.dispatch(new CallbackAction<VotePictureQueryCallback>() {
            @Override
            public void invoke(VotePictureQueryCallback callback) {
                callback.votePicturesCallback(seq, error, items, hasMore);
            }
        });
    }
}
