/*
 * Matches each protocol request to its reply by sequence number. A request method asks
 * ProtocolManager for the call, takes back the sequence it returns and records it, often with
 * context such as a page, keyword, root id or id list, in a table kept for that kind of request.
 * When a reply arrives, the matching on-method looks the sequence up in that table, usually
 * removes it, casts the reply body to the expected response type and converts message lists
 * through MsgItemConverter. It then dispatches a success or failure notifier to the general
 * registry or to the private-message registry. Several replies also write preferences, account
 * state or the local message and session stores, and handlers that check a table ignore sequences
 * it does not hold.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.textwidget.KeywordCell;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.feed.PrivateMsgConverter;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.manager.msgitem.MsgItemProcessor;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.model.HallPlazaState;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.NearbyResult;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.cannon.JsonRspGetRemindInfoEntity;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.AnonyMousSubscribeMsgInfo;
import com.tencent.weibo.cannon.BannerCfgInfo;
import com.tencent.weibo.cannon.BlowMsgLightlyResponse;
import com.tencent.weibo.cannon.BlowMsgResponse;
import com.tencent.weibo.cannon.DelHeadUrlResponse;
import com.tencent.weibo.cannon.DeletePrivateMsgResponse;
import com.tencent.weibo.cannon.ForbidChatResponse;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;
import com.tencent.weibo.cannon.GetBannersCfgInfoResponse;
import com.tencent.weibo.cannon.GetBlowResultResponse;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;
import com.tencent.weibo.cannon.GetCooperateInfoResponse;
import com.tencent.weibo.cannon.GetCustomMsgListResponse;
import com.tencent.weibo.cannon.GetExplosionNewsMsgListResponse;
import com.tencent.weibo.cannon.GetExplosionNewsTopicMsgListResponse;
import com.tencent.weibo.cannon.GetGroupListResponse;
import com.tencent.weibo.cannon.GetHotDirectMsgResponse;
import com.tencent.weibo.cannon.GetHotLikeListResponse;
import com.tencent.weibo.cannon.GetHotSpotMsgListResponse;
import com.tencent.weibo.cannon.GetImageTagListResponse;
import com.tencent.weibo.cannon.GetImageTagMsgListResponse;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.GetKeptMsgResponse;
import com.tencent.weibo.cannon.GetLatestInfoResponse;
import com.tencent.weibo.cannon.GetLbsInfoResponse;
import com.tencent.weibo.cannon.GetLikeMsgListResponse;
import com.tencent.weibo.cannon.GetMainPageInfoListResponse;
import com.tencent.weibo.cannon.GetMiscInfoBeforeLoginResponse;
import com.tencent.weibo.cannon.GetMsgForwardsResponse;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;
import com.tencent.weibo.cannon.GetMsgListRequest;
import com.tencent.weibo.cannon.GetMsgListResponse;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;
import com.tencent.weibo.cannon.GetPassResultResponse;
import com.tencent.weibo.cannon.GetPlazaLayoutResponse;
import com.tencent.weibo.cannon.GetPlazaStateResponse;
import com.tencent.weibo.cannon.GetPushInfoResponse;
import com.tencent.weibo.cannon.GetSearchRecordResponse;
import com.tencent.weibo.cannon.GetSessionPageMsgListResponse;
import com.tencent.weibo.cannon.GetStreetViewMsgResponse;
import com.tencent.weibo.cannon.GetStreetViewRecordListResponse;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.GetTplMsgListResponse;
import com.tencent.weibo.cannon.GetTravellingRecordListResponse;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.InformSomethingResponse;
import com.tencent.weibo.cannon.KeepSearchRecordResponse;
import com.tencent.weibo.cannon.KeptRecordInf;
import com.tencent.weibo.cannon.LikeResponse;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;
import com.tencent.weibo.cannon.PraiseSomeoneResponse;
import com.tencent.weibo.cannon.PushInfo;
import com.tencent.weibo.cannon.ShieldNullReferResponse;
import com.tencent.weibo.cannon.ShieldRemindResponse;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.UpdateUserFlagResponse;
import com.tencent.weibo.cannon.UpdateUserSettingResponse;
import com.tencent.weibo.cannon.Wall;
import com.tencent.weibo.cannon.anonymous.BatchDeletePrivateMsgResponse;
import com.tencent.weibo.cannon.anonymous.DelSubscribeAtAnonymousMsgResponse;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousMsgResponse;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPriSessionResponse;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPrivateMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousKeptMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousMsgInfoResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetPublishMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;
import com.tencent.weibo.cannon.anonymous.GetSubscribeAnonymousMsgResponse;
import com.tencent.weibo.cannon.anonymous.RemoveMsgUnreadCountRequest;
import com.tencent.weibo.cannon.anonymous.RemoveMsgUnreadCountResponse;
import com.tencent.weibo.cannon.anonymous.ReportTweetResponse;
import com.tencent.weibo.cannon.anonymous.SearchMsgResponse;
import com.tencent.weibo.cannon.anonymous.shieldAnonymousPrivateMsgResponse;
import com.tencent.weibo.cannon.local.LikeData;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.PrivateMsgDb;
import com.tencent.weibo.core.db.PrivateMsgStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MessageManager {
    /**
     * Page type of each pending main-page request, keyed by sequence. onMainPageInfoList removes
     * the entry and hands the type to the private callbacks. It is created in the constructor
     * rather than at its declaration, and clearCaches empties it.
     */
    ConcurrentHashMap<Integer, ParameterEnums.PageType> privateSessionTypes;
    /**
     * Sequences of pending hot-spot requests. onHotSpotMsgList removes a boxed Integer, so
     * List.remove(Object) runs and deletes the value, not the element at that index.
     */
    private ArrayList<Integer> hotSpotSeqs;
    /**
     * Sequences of pending image-tag list requests; only positive sequences are added, and they
     * are removed by value as in hotSpotSeqs.
     */
    private ArrayList<Integer> imageTagSeqs;
    /**
     * Registry that receives the notifier built for most replies handled here; each handler passes
     * one notifier object to dispatch.
     */
    private CallbackRegistry<MsgCallback> msgCallbacks;
    /**
     * Registry used instead of msgCallbacks for main-page, session-page, anonymous session,
     * subscription, shield and private-delete replies.
     */
    private CallbackRegistry<PrivateMsgListCallback> privateCallbacks;
    /**
     * App-wide singleton that supplies the managers, preference store, current uin and worker used
     * throughout this class.
     */
    MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
    /**
     * Monitor taken by getKeptKeywords, saveKeptRecords and removeKeptKeyword whenever they read
     * or change keptRecords.
     */
    private Object lock = new Object();
    /**
     * Account id praised under each pending sequence; praiseSomeone fills it and onPraise removes
     * the entry and uses the id.
     */
    private ConcurrentHashMap<Integer, String> praiseTargets = new ConcurrentHashMap<>();
    /**
     * Keyword searched under each pending sequence; onSearchMessage needs it to split and
     * highlight matching text.
     */
    private ConcurrentHashMap<Integer, String> searchKeywords = new ConcurrentHashMap<>();
    /**
     * Page number asked for under each pending hot-direct sequence; onHotDirectMsg only checks and
     * removes the entry.
     */
    private ConcurrentHashMap<Integer, Integer> hotDirectSeqs = new ConcurrentHashMap<>();
    /**
     * Topic request context per sequence, shared by onTopicMsgList and onNewTopicMsgList;
     * whichever handler sees the sequence first removes it.
     */
    private ConcurrentHashMap<Integer, TopicSource> topicRequests = new ConcurrentHashMap<>();
    /**
     * Holds, per pending shield-remind sequence, the first root id passed to shieldRemind;
     * onShieldRemind reads it back for the toggle callback.
     */
    private ConcurrentHashMap<Integer, Long> shieldRemindTimes = new ConcurrentHashMap<>();
    /**
     * Page context per pending list request. Filled by the getMsgList variants and read by
     * onMsgList, onPublishMsgList, onRecommendMsgList, onAnonymousTLMsg, onAtMsg and
     * onAnonymousAtMsg, each of which removes its entry.
     */
    private ConcurrentHashMap<Integer, MsgPage> requests = new ConcurrentHashMap<>();
    /**
     * Requested count per pending pass-result sequence; onPassResult only checks and removes it.
     */
    private ConcurrentHashMap<Integer, Integer> passSeqs = new ConcurrentHashMap<>();
    /**
     * Thread request context per sequence; onThreadMsgs and onAnonymousComentList both take from
     * this table and copy the root author back onto items.
     */
    private ConcurrentHashMap<Integer, ThreadSource> threadRequests = new ConcurrentHashMap<>();
    /**
     * Pending interactive-list sequences, each mapped to itself.
     */
    private ConcurrentHashMap<Integer, Integer> interactiveSeqs = new ConcurrentHashMap<>();
    /**
     * Ids asked for by getMsgs, per sequence; onAnonymousMsgInfo hands them back to listeners even
     * when the reply has no list.
     */
    private ConcurrentHashMap<Integer, ArrayList<Long>> msgInfoRequests = new ConcurrentHashMap<>();
    /**
     * Id list per sequence read by onMsgForwards; the entry is removed when the reply is handled.
     */
    private ConcurrentHashMap<Integer, ArrayList<Long>> forwardIds = new ConcurrentHashMap<>();
    /**
     * Topic explosion request context per sequence, removed only when the reply succeeds.
     */
    private ConcurrentHashMap<Integer, ExplosionTopicMsg> explosionTopicRequests = new ConcurrentHashMap<>();
    /**
     * News explosion request context per sequence, removed only when the reply succeeds;
     * clearCaches empties it, unlike explosionTopicRequests.
     */
    private ConcurrentHashMap<Integer, ExplosionNewsMsg2> explosionNewsRequests = new ConcurrentHashMap<>();
    /**
     * Keywords kept by the server, replaced from each successful search-record reply. It stays
     * null until the first one, and clearCaches sets it back to null.
     */
    private List<String> keptRecords = null;
    /**
     * Keyword-info sequences, each mapped to itself. onSearchRecord tests it with contains, which
     * on ConcurrentHashMap checks values, and that only finds the sequence because each value
     * equals its key.
     */
    private ConcurrentHashMap<Integer, Integer> keywordSeqs = new ConcurrentHashMap<>();
    /**
     * Pending cooperate-info sequences; onCooperateInfo removes one by index after indexOf finds
     * it.
     */
    private List<Integer> cooperateSeqs = new ArrayList<>();
    /**
     * Pending head-url deletion sequences, removed by index in onDelHeadUrl.
     */
    private List<Integer> delHeadSeqs = new ArrayList<>();
    /**
     * Tested by onGroupList with contains, which checks values rather than keys.
     */
    private ConcurrentHashMap<Integer, Integer> groupListSeqs = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> channelSeqs = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> aroundSeqs = new ConcurrentHashMap<>();
    /**
     * Banner sequences; onBannersCfg uses the result of remove as its membership test.
     */
    private ConcurrentHashMap<Integer, Long> bannerSeqs = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> cacheSeqs = new ConcurrentHashMap<>();
    /**
     * Session key per pending session-page request, shared by onSessionPageMsgList and
     * onAnonSessionList.
     */
    private ConcurrentHashMap<Integer, String> sessionSeqs = new ConcurrentHashMap<>();
    /**
     * Page type per pending kept-message request, recorded only for positive sequences and removed
     * by onKeptMsg and onAnonymousKeptMsg.
     */
    private ConcurrentHashMap<Integer, ParameterEnums.PageType> pageTypes = new ConcurrentHashMap<>();
    /**
     * Wall type per pending wall-list request; getWallList records type 0.
     */
    private ConcurrentHashMap<Integer, Integer> wallSeqs = new ConcurrentHashMap<>();
    /**
     * Holds the user id for each pending wall message request, despite holding no time;
     * onMsgListOfWall passes it to both notifiers.
     */
    private ConcurrentHashMap<Integer, Long> wallMsgTimes = new ConcurrentHashMap<>();
    /**
     * Forbid request context per sequence; onForbidRoom reads it with get and leaves the entry in
     * place.
     */
    private ConcurrentHashMap<Integer, FlagInfo> forbidRoomRequests = new ConcurrentHashMap<>();
    /**
     * Pending LBS-info sequences, each mapped to itself.
     */
    private ConcurrentHashMap<Integer, Integer> lbsSeqs = new ConcurrentHashMap<>();
    /**
     * Byte per sequence, written by informSomething with the inform type. onInformSomething,
     * onSubscribeAnonymous and onShieldAnonymousPrivateMsg all look their sequence up here, and
     * the last two pass the stored byte on.
     */
    private ConcurrentHashMap<Integer, Byte> informTypes = new ConcurrentHashMap<>();
    /**
     * Pending travelling-record sequences, recorded only when positive.
     */
    private ConcurrentHashMap<Integer, Integer> travellingSeqs = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> customMsgSeqs = new ConcurrentHashMap<>();
    /**
     * Pending user-setting sequences, removed by index in onUpdateUserSetting.
     */
    private List<Integer> userSettingSeqs = new ArrayList<>();
    /**
     * User-flag sequences mapped to themselves; onUpdateUserFlag reads the value without removing
     * it.
     */
    private ConcurrentHashMap<Integer, Integer> userFlagSeqs = new ConcurrentHashMap<>();
    /**
     * Like string sent under each pending like sequence; onLikeResult returns it to listeners on
     * success.
     */
    private ConcurrentHashMap<Integer, String> likeKeywords = new ConcurrentHashMap<>();
    /**
     * Receives this manager while it is still being constructed; clearCaches clears it.
     */
    private ContextHolder contextHolder = new ContextHolder(this);
    /**
     * Notice text per sequence for onStringResult. It is a plain HashMap, unlike most tables here.
     */
    private HashMap<Integer, String> pendingNotices = new HashMap<>();
    private ArrayList<Integer> miscSeqs = new ArrayList<>();
    /**
     * Fetch type per pending template request; onTplMsgList treats 1 as the GPS-aware template
     * list and any other value as the plain template list.
     */
    private ConcurrentHashMap<Integer, Integer> tplSeqs = new ConcurrentHashMap<>();
    private ArrayList<Integer> streetViewSeqs = new ArrayList<>();
    private ArrayList<Integer> streetRecordSeqs = new ArrayList<>();
    /**
     * Delete or subscription context per sequence, shared by every private and anonymous delete
     * handler and by onDelSubscribeAt.
     */
    private ConcurrentHashMap<Integer, TopicParams> privateDeleteRequests = new ConcurrentHashMap<>();
    /**
     * Field initializers run in textual order, so this reads appInterface after it is assigned;
     * moving this line above appInterface would call getProtocolManager on null.
     */
    private ProtocolManager protocolManager = appInterface.getProtocolManager();

    /**
     * Drops pending context so that replies for those sequences are ignored by the handlers that
     * check these tables. Tables not named here, such as passSeqs, aroundSeqs, forwardIds, lbsSeqs
     * and likeKeywords, keep their entries.
     */
    public void clearCaches() {
        this.cooperateSeqs.clear();
        // Pending list pages survive a clear unless more than 100 are waiting. For example, 100
        // entries are kept, but 101 are all dropped, and their replies are then ignored.
        if (this.requests != null && this.requests.size() > 100) {
            this.requests.clear();
        }
        this.praiseTargets.clear();
        this.delHeadSeqs.clear();
        this.searchKeywords.clear();
        this.hotDirectSeqs.clear();
        this.topicRequests.clear();
        this.pageTypes.clear();
        this.groupListSeqs.clear();
        this.bannerSeqs.clear();
        this.cacheSeqs.clear();
        this.keywordSeqs.clear();
        this.msgInfoRequests.clear();
        this.wallSeqs.clear();
        this.wallMsgTimes.clear();
        this.contextHolder.clear();
        this.shieldRemindTimes.clear();
        this.interactiveSeqs.clear();
        this.userSettingSeqs.clear();
        this.pendingNotices.clear();
        this.explosionNewsRequests.clear();
        this.tplSeqs.clear();
        // Setting it to null makes getKeptKeywords return null again, as it did before any
        // search-record reply arrived.
        if (this.keptRecords != null) {
            this.keptRecords.clear();
            this.keptRecords = null;
        }
        this.hotSpotSeqs.clear();
        if (this.streetViewSeqs != null) {
            this.streetViewSeqs.clear();
        }
        this.streetRecordSeqs.clear();
        this.threadRequests.clear();
        this.privateDeleteRequests.clear();
        this.privateSessionTypes.clear();
        this.sessionSeqs.clear();
    }

    public CallbackRegistry<MsgCallback> getMsgCallbacks() {
        return this.msgCallbacks;
    }

    public CallbackRegistry<PrivateMsgListCallback> getPrivateCallbacks() {
        return this.privateCallbacks;
    }

    /**
     * The field initializers above have already run when this body starts, so appInterface and
     * protocolManager are set before these five collections are created.
     */
    public MessageManager() {
        this.msgCallbacks = new CallbackRegistry<>();
        this.privateSessionTypes = new ConcurrentHashMap<>();
        this.privateCallbacks = new CallbackRegistry<>();
        this.hotSpotSeqs = new ArrayList<>();
        this.imageTagSeqs = new ArrayList<>();
    }

    /**
     * Handles a reply only if its sequence is in forwardIds, and passes the removed id list to
     * listeners with the response.
     */
    public void onMsgForwards(ProtocolResult result) {
        int seq = result.sequence;
        if (this.forwardIds.containsKey(seq)) {
            ArrayList<Long> idList = this.forwardIds.remove(Integer.valueOf(seq));
            GetMsgForwardsResponse rsp = (GetMsgForwardsResponse) result.jceBody;
            this.msgCallbacks.dispatch(new MsgForwardsNotifier(this, seq, result, rsp, idList));
        }
    }

    /**
     * The sequence is stored as its own value because onSearchRecord tests the table with
     * contains, which matches values.
     */
    public int getKeywordInfoList(int page_size, int page_index) {
        int seq = this.protocolManager.getKeywordInfoList(page_size, page_index);
        this.keywordSeqs.put(Integer.valueOf(seq), Integer.valueOf(seq));
        return seq;
    }

    /**
     * Asks for the messages with these ids; onAnonymousMsgInfo hands them to the callbacks.
     */
    public int getMsgs(ArrayList<Long> ids) {
        int seq = this.protocolManager.getAnonyMsgInfoList(ids);
        this.msgInfoRequests.put(Integer.valueOf(seq), ids);
        return seq;
    }

    /**
     * Ignores sequences not requested through getMsgs. Any recorded reply removes its entry first,
     * so a second reply with the same sequence is dropped.
     */
    public void onAnonymousMsgInfo(ProtocolResult result) {
        if (this.msgInfoRequests.containsKey(result.sequence)) {
            GetAnonymousMsgInfoResponse rsp = (GetAnonymousMsgInfoResponse) result.jceBody;
            ArrayList<Long> ids = this.msgInfoRequests.remove(result.sequence);
            // A missing body or list still tells listeners which ids were asked for. Neither
            // isSuccess nor ret is checked on this path.
            if (rsp == null || rsp.msgList == null) {
                this.msgCallbacks.dispatch(new SimpleMsgListNotifier(this, result, ids));
                return;
            }
            // No wall list is passed, so the items carry only messages, referenced messages and
            // accounts.
            ArrayList<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, null);
            this.msgCallbacks.dispatch(new AnonymousMsgInfoNotifier(this, result, rsp, ids, items));
        }
    }

    /**
     * A copy is taken under the lock. Callers do not see saveKeptRecords later clearing and
     * refilling the list in place.
     */
    public List<String> getKeptKeywords() {
        List<String> list;
        synchronized (this.lock) {
            // Null means no search-record reply has been saved since start or since the last
            // clearCaches; an empty list means the server kept none.
            list = this.keptRecords == null ? null : new ArrayList<>(this.keptRecords);
        }
        return list;
    }

    /**
     * A null list leaves the current keywords untouched. Otherwise the old keywords are replaced
     * wholesale, and the same list object is reused once it exists.
     */
    private void saveKeptRecords(List<KeptRecordInf> recordList) {
        if (recordList != null) {
            synchronized (this.lock) {
                if (this.keptRecords == null) {
                    this.keptRecords = new ArrayList<>();
                } else {
                    this.keptRecords.clear();
                }
                for (KeptRecordInf record : recordList) {
                    this.keptRecords.add(record.getKeyword());
                }
            }
        }
    }

    /**
     * The sequence is not removed here, so each reply carrying it is handled; only clearCaches
     * empties keywordSeqs.
     */
    public void onSearchRecord(ProtocolResult result) {
        if (this.keywordSeqs.contains(result.sequence)) {
            GetSearchRecordResponse rsp = (GetSearchRecordResponse) result.jceBody;
            // Kept keywords change only on ret 0 with a list, but listeners are notified in every
            // case, with a response that may be null.
            if (rsp != null && rsp.ret == 0 && rsp.keptRecordList != null) {
                saveKeptRecords((List) rsp.keptRecordList);
            }
            this.msgCallbacks.dispatch(new SearchRecordNotifier(this, result, rsp));
        }
    }

    /**
     * The uin is resolved to the current wbid only after the request is sent, so the request goes
     * out with null while the page records the resolved id. The last MsgPage argument is 2 for the
     * network list requests here and 1 for the cache read.
     */
    public int getMsgListBroadcast(long userId, String uin, ParameterEnums.PageType page_type, int direct, int page_num, long timeline_id, int req_type, long cursor, long visit_id, int max_count) {
        int seq = this.protocolManager.getMsgList(uin, ParameterEnums.MsgListType.MSG_BROADCAST, page_type, direct, page_num, timeline_id, req_type, cursor, -1L, (byte) 4, (byte) -1, (byte) -1, visit_id, max_count, (byte) -1, 0L);
        if (uin == null) {
            uin = this.appInterface.getWbid();
        }
        MsgPage page = new MsgPage(uin, seq, ParameterEnums.MsgListType.MSG_MICROGALLERY, page_type, direct, 2);
        page.ownerId = userId;
        this.requests.put(Integer.valueOf(seq), page);
        return seq;
    }

    /**
     * Same shape as getMsgListBroadcast, but asks for MSG_MY_LIKE, and the page records the owner
     * so listeners can tell whose likes came back.
     */
    public int getMsgListMyLike(long userId, String uin, ParameterEnums.PageType page_type, int direct, int page_num, long timeline_id, int req_type, long cursor, long visit_id, int max_count) {
        int seq = this.protocolManager.getMsgList(uin, ParameterEnums.MsgListType.MSG_MY_LIKE, page_type, direct, page_num, timeline_id, req_type, cursor, -1L, (byte) 4, (byte) -1, (byte) -1, visit_id, max_count, (byte) -1, 0L);
        if (uin == null) {
            uin = this.appInterface.getWbid();
        }
        MsgPage page = new MsgPage(uin, seq, ParameterEnums.MsgListType.MSG_MICROGALLERY, page_type, direct, 2);
        page.ownerId = userId;
        this.requests.put(Integer.valueOf(seq), page);
        return seq;
    }

    /**
     * contains checks values, not keys, and the entry is kept after the reply. The && means
     * rsp.ret is only read when the result succeeded.
     */
    public void onGroupList(ProtocolResult result) {
        if (this.groupListSeqs.contains(result.sequence)) {
            GetGroupListResponse rsp = (GetGroupListResponse) result.jceBody;
            this.msgCallbacks.dispatch(new GroupListNotifier(this, result, result.isSuccess() && rsp.ret == 0, rsp));
        }
    }

    public int addCooperateInfoRequest() {
        int seq = this.protocolManager.getCooperateInfoList();
        this.cooperateSeqs.add(Integer.valueOf(seq));
        return seq;
    }

    /**
     * remove(int) with the index found by indexOf deletes the element at that position. Calling
     * remove(seq) with an int would treat the sequence as an index.
     */
    public void onCooperateInfo(ProtocolResult result) {
        int seq = result.sequence;
        int idx = this.cooperateSeqs.indexOf(Integer.valueOf(seq));
        if (idx != -1) {
            this.cooperateSeqs.remove(idx);
            GetCooperateInfoResponse rsp = (GetCooperateInfoResponse) result.jceBody;
            this.msgCallbacks.dispatch(new CooperateInfoNotifier(this, result, rsp));
        }
    }

    /**
     * get is followed by remove, so a duplicate reply finds no target and is ignored. On success
     * the account is marked as praised before listeners hear of it.
     */
    public void onPraise(ProtocolResult result) {
        String praiseweibo = this.praiseTargets.get(result.sequence);
        if (praiseweibo != null) {
            this.praiseTargets.remove(result.sequence);
            PraiseSomeoneResponse praiseRsp = (PraiseSomeoneResponse) result.jceBody;
            if (result.isSuccess() && praiseRsp.ret == 0) {
                this.appInterface.getAccountManager2().addPraisedAccount(praiseweibo);
                this.msgCallbacks.dispatch(new PraiseSuccessCallback(this, result, praiseweibo, praiseRsp));
                return;
            }
            this.msgCallbacks.dispatch(new PraiseFailCallback(this, result, praiseweibo, praiseRsp));
        }
    }

    /**
     * Success listeners get the response; failure listeners get only the sequence.
     */
    public void onDelHeadUrl(ProtocolResult result) {
        int seq = result.sequence;
        int idx = this.delHeadSeqs.indexOf(Integer.valueOf(seq));
        if (idx != -1) {
            this.delHeadSeqs.remove(idx);
            DelHeadUrlResponse rsp = (DelHeadUrlResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new HeadUrlCallback(this, seq, rsp));
            } else {
                this.msgCallbacks.dispatch(new ErrorNotifier(this, seq));
            }
        }
    }

    /**
     * lastSeq on the page holds the last timestamp sent, so the reply handler can tell which page
     * this answered.
     */
    public int getMsgList(String uin, ParameterEnums.MsgListType msgListType, ParameterEnums.PageType page_type, int direct, int page_num, long timeline_id, int req_type, long last_timestamp, long visit_id, boolean bForceRequest) {
        int seq = this.protocolManager.getMsgList(uin, msgListType, page_type, direct, page_num, timeline_id, req_type, last_timestamp, visit_id, (byte) 0, (byte) 0, bForceRequest);
        if (uin == null) {
            uin = this.appInterface.getWbid();
        }
        MsgPage page = new MsgPage(uin, seq, msgListType, page_type, direct, 2);
        page.lastSeq = last_timestamp;
        this.requests.put(Integer.valueOf(seq), page);
        return seq;
    }

    /**
     * Reads the list from the protocol layer's cache; the page uses mode 1 instead of the 2 used
     * by the network requests.
     */
    public int getMsgListFromCache(String uin, ParameterEnums.MsgListType msgListType, ParameterEnums.PageType page_type, int direct, long timeline_id) {
        int seq = this.protocolManager.getMsgListFromCache(uin, msgListType, page_type, direct, timeline_id);
        if (uin == null) {
            uin = this.appInterface.getWbid();
        }
        MsgPage page = new MsgPage(uin, seq, msgListType, page_type, direct, 1);
        this.requests.put(Integer.valueOf(seq), page);
        return seq;
    }

    /**
     * filterMoodLevel is sent to the server, but the page stores only the owner, list type, page
     * type and direction.
     */
    public int getMsgListMyPublish(long userId, String uin, ParameterEnums.PageType page_type, int direct, int page_num, long timeline_id, int req_type, long cursor, byte filterMoodLevel) {
        int seq = this.protocolManager.getMsgList(uin, ParameterEnums.MsgListType.MSG_MY_PUBLISH, page_type, direct, page_num, timeline_id, req_type, cursor, false, filterMoodLevel);
        if (uin == null) {
            uin = this.appInterface.getWbid();
        }
        MsgPage page = new MsgPage(uin, seq, ParameterEnums.MsgListType.MSG_MY_PUBLISH, page_type, direct, 2);
        page.ownerId = userId;
        this.requests.put(Integer.valueOf(seq), page);
        return seq;
    }

    /**
     * Posts RefreshAllTask to the worker and returns 0 rather than a request sequence, so callers
     * cannot match a reply to this call.
     */
    public int addKeywordDispatch() {
        this.appInterface.postToWorker(new RefreshAllTask(this));
        return 0;
    }

    /**
     * A successful reply leads to one of three notifiers: items built and processed for a
     * non-empty list, an empty list when the server sent one, and a null notifier when the list is
     * absent.
     */
    public void onPublishMsgList(ProtocolResult result) {
        if (this.requests.containsKey(result.sequence)) {
            MsgPage page = this.requests.remove(result.sequence);
            GetPublishMsgListResponse rsp = (GetPublishMsgListResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = new ArrayList<>();
                // Each item goes through MsgItemProcessor before dispatch, so listeners never see
                // unprocessed items from this reply.
                if (rsp.msgList != null && !rsp.msgList.isEmpty()) {
                    items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, null));
                    for (int i = 0; i < items.size(); i++) {
                        MsgItemProcessor.processItem(items.get(i));
                    }
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("MessageManager", "[onMsgListUserPublic]  seq:" + result.sequence + " hasNext:" + (rsp.hasNext == 1) + " reqPageType:" + page.pageType + " listType:" + page.listType);
                    }
                    this.msgCallbacks.dispatch(new PublishMsgListCallback(this, result, items, rsp, page));
                } else if (rsp.msgList != null && rsp.msgList.isEmpty()) {
                    this.msgCallbacks.dispatch(new PublishMsgListEmptyCallback(this, result, items, page, rsp));
                } else {
                    this.msgCallbacks.dispatch(new PublishMsgListNullNotifier(this, result));
                }
            } else {
                this.msgCallbacks.dispatch(new PublishMsgListFailureNotifier(this, result));
            }
        }
    }

    /**
     * Unlike onPublishMsgList, an empty or absent list still produces MsgListNotifier, with an
     * empty item list. The original request body is passed along so listeners can read what was
     * asked.
     */
    public void onMsgList(ProtocolResult result) {
        if (this.requests.containsKey(result.sequence)) {
            GetMsgListResponse rsp = (GetMsgListResponse) result.jceBody;
            GetMsgListRequest req = (GetMsgListRequest) result.serializableBody;
            MsgPage page = this.requests.remove(result.sequence);
            if (result.isSuccess() && rsp.ret == 0) {
                // Yellow tips are applied before listeners are told, so a listener reading tips
                // sees the new ones.
                if (rsp.yellowTips != null) {
                    this.appInterface.getYellowTipManager().updateTips(rsp.yellowTips);
                }
                List<MsgItem> items = new ArrayList<>();
                if (rsp.msgList != null && !rsp.msgList.isEmpty()) {
                    items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, rsp.refWallList));
                    for (int i = 0; i < items.size(); i++) {
                        MsgItemProcessor.processItem(items.get(i));
                    }
                }
                this.msgCallbacks.dispatch(new MsgListNotifier(this, result, items, rsp, page, req));
            } else {
                this.msgCallbacks.dispatch(new MsgListFailureNotifier(this, result));
            }
        }
    }

    /**
     * Items from a recommendation reply get moodFlag 1 and their mRet computed by
     * BossManager.buildMsgFlags, rather than going through MsgItemProcessor.
     */
    public void onRecommendMsgList(ProtocolResult result) {
        if (this.requests.containsKey(result.sequence)) {
            GetRecommendMsgListResponse rsp = (GetRecommendMsgListResponse) result.jceBody;
            GetRecommendMsgListRequest req = (GetRecommendMsgListRequest) result.serializableBody;
            MsgPage page = this.requests.remove(result.sequence);
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = new ArrayList<>();
                // Anything thrown while logging or converting, for example by the debug lines
                // reading the first account, ends in the parse-failure notifier, and no items are
                // passed on.
                try {
                    if (rsp.msgList != null && rsp.msgList.size() > 0) {
                        if (DebugLog.isDebugMode()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("first msg likeMsgCount = ").append(rsp.msgList.get(0).likeMsgCount).append(", ");
                            sb.append("readMsgCount = ").append(rsp.msgList.get(0).readMsgCount).append(", ");
                            sb.append("likeCount =").append(rsp.msgList.get(0).likeCount).append(", ");
                            sb.append("atMeCount = ").append(rsp.msgList.get(0).atMeCount).append(", ");
                            sb.append("faceUrl = ").append(rsp.refAccountList.get(0).faceUrl);
                            DebugLog.logDebug("getRecommendMsgList", sb.toString());
                        }
                        items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, null));
                        for (int i = 0; i < items.size(); i++) {
                            MsgItem item = items.get(i);
                            item.moodFlag = 1;
                            item.mRet = BossManager.buildMsgFlags(item);
                            // In debug mode only, a non-blank recommendation reason replaces the
                            // item's source type, so the reason shows where the source would.
                            if (DebugLog.isDebugMode() && item.recommendResaon != null
                                    && !"".equalsIgnoreCase(item.recommendResaon.trim())) {
                                item.sourceType = item.recommendResaon;
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logErrorWithThrowable("wbsocket", "===CMD[804]===MessageManager onRecommendMsgList failed to parse msg response list...", e);
                    this.msgCallbacks.dispatch(new RecommendMsgListParseFailureNotifier(this, result));
                    return;
                }
                this.msgCallbacks.dispatch(new RecommendMsgListNotifier(this, result, items, rsp, page, req));
            } else {
                this.msgCallbacks.dispatch(new RecommendMsgListFailureNotifier(this, result));
            }
        }
    }

    /**
     * Items from the anonymous timeline get moodFlag 2 and then go through MsgItemProcessor. The
     * sequence must be in requests, shared with the other list handlers.
     */
    public void onAnonymousTLMsg(ProtocolResult result) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("getAnonymousTLMsg", "onAnonymousTLMsg response: " + result.resultCode);
        }
        if (this.requests.containsKey(result.sequence)) {
            GetAnonymousTLMsgResponse rsp = (GetAnonymousTLMsgResponse) result.jceBody;
            GetAnonymousTLMsgRequest req = (GetAnonymousTLMsgRequest) result.serializableBody;
            MsgPage page = this.requests.remove(result.sequence);
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = new ArrayList<>();
                try {
                    if (rsp.msgList != null && rsp.msgList.size() > 0) {
                        if (DebugLog.isDebugMode()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("first msg likeMsgCount = ").append(rsp.msgList.get(0).likeMsgCount).append(", ");
                            sb.append("readMsgCount = ").append(rsp.msgList.get(0).readMsgCount).append(", ");
                            sb.append("likeCount =").append(rsp.msgList.get(0).likeCount).append(", ");
                            sb.append("atMeCount = ").append(rsp.msgList.get(0).atMeCount).append(", ");
                            sb.append("gapEnd = ").append((int) rsp.hasGapEnd);
                            DebugLog.logDebug("getAnonymousTLMsg", sb.toString());
                        }
                        items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, null));
                        for (int i = 0; i < items.size(); i++) {
                            MsgItem item = items.get(i);
                            item.moodFlag = 2;
                            MsgItemProcessor.processItem(item);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logErrorWithThrowable("wbsocket", "===CMD[803]===MessageManager onAnonymousTLMsg failed to parse msg response list...", e);
                    // Only the failure notifier is sent; no partial list reaches listeners.
                    this.msgCallbacks.dispatch(new AnonymousTLMsgParseFailureNotifier(this, result));
                    return;
                }
                this.msgCallbacks.dispatch(new AnonymousTLMsgNotifier(this, result, items, rsp, page, req));
            } else {
                this.msgCallbacks.dispatch(new AnonymousTLMsgFailureNotifier(this, result));
            }
        }
    }

    /**
     * Checks for a null body before reading ret, so a successful result without a body goes to the
     * failure notifier.
     */
    public void onAtMsg(ProtocolResult result) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("onAnonymousAtMsg", "onAtMsg success!!!");
        }
        if (this.requests.containsKey(result.sequence)) {
            GetAtMsgListResponse rsp = (GetAtMsgListResponse) result.jceBody;
            GetAtMsgListRequest req = (GetAtMsgListRequest) result.serializableBody;
            MsgPage page = this.requests.remove(result.sequence);
            if (rsp != null && result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = new ArrayList<>();
                if (rsp.msgList != null && !rsp.msgList.isEmpty()) {
                    items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, null));
                    for (int i = 0; i < items.size(); i++) {
                        MsgItemProcessor.processItem(items.get(i));
                    }
                }
                this.msgCallbacks.dispatch(new AtMsgListNotifier(this, result, items, rsp, page));
            } else {
                this.msgCallbacks.dispatch(new AtMsgListFailureNotifier(this, result));
            }
        }
    }

    /**
     * Like onAtMsg, except the request body is passed on and a null body on a successful result is
     * not guarded.
     */
    public void onAnonymousAtMsg(ProtocolResult result) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("onAnonymousAtMsg", "onAnonymousAtMsg success!!!");
        }
        if (this.requests.containsKey(result.sequence)) {
            GetAnonymousAtMsgResponse rsp = (GetAnonymousAtMsgResponse) result.jceBody;
            GetAnonymousAtMsgRequest req = (GetAnonymousAtMsgRequest) result.serializableBody;
            MsgPage page = this.requests.remove(result.sequence);
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = new ArrayList<>();
                if (rsp.msgList != null && !rsp.msgList.isEmpty()) {
                    if (DebugLog.isDebugMode()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("first msg likeMsgCount = ").append(rsp.msgList.get(0).likeMsgCount).append(", ");
                        sb.append("readMsgCount = ").append(rsp.msgList.get(0).readMsgCount).append(", ");
                        sb.append("likeCount =").append(rsp.msgList.get(0).likeCount).append(", ");
                        sb.append("atMeCount = ").append(rsp.msgList.get(0).atMeCount).append(", ");
                        sb.append("hasGap = ").append((int) rsp.hasGapEnd);
                        DebugLog.logDebug("onAnonymousAtMsg", sb.toString());
                    }
                    items.addAll(MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, null));
                    for (int i = 0; i < items.size(); i++) {
                        MsgItemProcessor.processItem(items.get(i));
                    }
                }
                this.msgCallbacks.dispatch(new AnonymousAtMsgNotifier(this, result, items, rsp, page, req));
            } else {
                this.msgCallbacks.dispatch(new AnonymousAtMsgFailureNotifier(this, result));
            }
        }
    }

    /**
     * Used by the kept-message handlers; isCancel carries the result's rejected flag, next to its
     * error code and message.
     */
    public void notifyFailure(int seq, boolean isCancel, int errcode, String errmsg) {
        this.msgCallbacks.dispatch(new SimpleBoolNotifier(this, seq, isCancel, errcode, errmsg));
    }

    /**
     * Maps the JSON remind counters onto NewNumData: at-me messages fill newNoticeAmount, private
     * sessions newGroupAmount and anonymous sessions newTopicAmount. Both outcomes pass the intent
     * through to listeners.
     */
    public void onRemindInfo(JsonRspGetRemindInfoEntity jsonItem, Intent intent) {
        if (jsonItem.responseOK) {
            NewNumData data = new NewNumData();
            data.newFollowerAmount = jsonItem.fansRemindNum;
            data.newMsgAmount = jsonItem.homeRemindNum;
            data.newNoticeAmount = jsonItem.atMeMsgNum;
            data.newGroupAmount = jsonItem.privateSessionNum;
            data.newTopicAmount = jsonItem.anonymousSessionNum;
            // Only a positive follower count posts the cache task to the worker; zero or a
            // negative value skips it.
            if (data.newFollowerAmount > 0) {
                this.appInterface.postToWorker(new MsgCacheRunnable(this, data));
            }
            this.msgCallbacks.dispatch(new IntentMsgNotifier(this, intent, data));
            return;
        }
        this.msgCallbacks.dispatch(new IntentNoModelNotifier(this, intent));
    }

    /**
     * Polls the unread counters with the versions and flags stored for the current account; the
     * answer arrives in onLatestInfo.
     */
    public int refresh() {
        PreferenceStore store = this.appInterface.getPreferenceStore();
        String uin = this.appInterface.getUinString();
        // The plaza version is narrowed to short, and the shield flag becomes byte 1 when null
        // references are shielded for this uin, else 0.
        return this.protocolManager.getLatestInfo((short) store.getPlazaVersion(), (byte) (store.isShieldNullRefer(uin) ? 1 : 0),
                store.getChannelTimestamp(), store.getHashCode(), store.getCfgVersion(), store.getHallNewVersion(), null,
                store.getBannerVerId(), store.getUsingTime(uin));
    }

    /**
     * Only isSuccess is checked here, not ret, so a reply with an error ret still fills the
     * counters.
     */
    public void onLatestInfo(ProtocolResult result) {
        if (result.isSuccess()) {
            NewNumData data = new NewNumData();
            GetLatestInfoResponse rsp = (GetLatestInfoResponse) result.jceBody;
            data.newDirectAmount = rsp.newDirectAmount;
            data.newFollowerAmount = rsp.newFollowerAmount;
            data.newMentionedAmount = rsp.newMentionedAmount;
            data.newMsgAmount = rsp.newMsgAmount;
            data.newPraiseAmount = rsp.newPraiseAmount;
            data.plazaTabNewFlag = rsp.plazaTabNewFlag;
            data.newFollowingMentionedAmount = rsp.newFollowingMentionedAmount;
            data.newVipMentionedAmount = rsp.newVipMentionedAmount;
            // The server's plaza tab id goes into newTabHallUnReadFlag.
            data.newTabHallUnReadFlag = rsp.plazaTabNewId;
            data.plazaV5Ver = rsp.plazaV5Ver;
            data.anonymousAtAmount = rsp.anonymousAtAmount;
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "[onGetLatestInfoResult]  anonymousAtAmount:" + rsp.anonymousAtAmount + " Code: " + rsp.retEx + " newFlowerCnt:" + rsp.newFollowerAmount);
            }
            // As in onRemindInfo, a positive follower count posts a cache task to the worker
            // before listeners are told.
            if (rsp.newFollowerAmount > 0) {
                this.appInterface.postToWorker(new FollowerCountCacheRunnable(this, rsp));
            }
            long retEx = rsp.retEx;
            // retEx is a bit set. Bit 0 (value 1) together with isAutoVersionUpdate only writes a
            // debug log. Bit 3 (value 8) fetches the client config anew. For example, retEx = 9
            // sets both bits, so both branches run.
            if ((1L & retEx) == 1L && this.appInterface.getPreferenceStore().isAutoVersionUpdate() && DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "Begin to check All update version while over 7 days...");
            }
            if ((8L & retEx) == 8L) {
                this.appInterface.getWeiboApiManager().updateCliConfig();
            }
            // Listeners are told after the retEx bits are handled, whatever bits were set.
            this.msgCallbacks.dispatch(new MsgModelNotifier(this, result, data));
            return;
        }
        this.msgCallbacks.dispatch(new NullModelNotifier(this, result));
    }

    /**
     * No sequence is recorded, and the blow reply handlers here check no table, so each blow reply
     * reaches listeners.
     */
    public int getSimpleBlowMsg(HashMap<String, String> paramters) {
        return this.protocolManager.getSimpleBlowMsg(paramters);
    }

    public int getBlowMsg(HashMap<String, String> paramters) {
        return this.protocolManager.getBlowMsg(paramters);
    }

    /**
     * Copies the four lists into a BlowMsgResponse, so listeners get the same type as from
     * onBlowMsg.
     */
    public void onBlowMsgLightly(ProtocolResult result) {
        int seq = result.sequence;
        BlowMsgLightlyResponse rsp = (BlowMsgLightlyResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            BlowMsgResponse msgResponse = new BlowMsgResponse();
            msgResponse.actionList = rsp.actionList;
            msgResponse.extraInfoList = rsp.extraInfoList;
            msgResponse.gpsInfoList = rsp.gpsInfoList;
            msgResponse.actionExList = rsp.actionExList;
            this.msgCallbacks.dispatch(new BlowMsgNotifier(this, seq, msgResponse));
            return;
        }
        this.msgCallbacks.dispatch(new BlowMsgNullNotifier(this, seq));
    }

    public void onBlowMsg(ProtocolResult result) {
        int seq = result.sequence;
        BlowMsgResponse rsp = (BlowMsgResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            this.msgCallbacks.dispatch(new BlowMsgSuccessNotifier(this, seq, rsp));
        } else {
            this.msgCallbacks.dispatch(new BlowMsgFailureNotifier(this, seq));
        }
    }

    public int getBlowResult(String blowId) {
        return this.protocolManager.getBlowResult(blowId);
    }

    /**
     * No referenced-message list is passed, so the items carry accounts and walls but no quoted
     * messages.
     */
    public void onBlowResult(ProtocolResult result) {
        int seq = result.sequence;
        GetBlowResultResponse rsp = (GetBlowResultResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            this.msgCallbacks.dispatch(new ListSuccessNotifier(this, seq, MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList, rsp.refWallList)));
        } else {
            this.msgCallbacks.dispatch(new ListFailureNotifier(this, seq));
        }
    }

    /**
     * The largest push id in the reply is stored as the latest. For example, ids 5, 12 and 9 store
     * 12, while a null or empty list, or only ids of 0 or below, leave the stored id unchanged.
     */
    public void onPushInfo(ProtocolResult result) {
        int seq = result.sequence;
        GetPushInfoResponse rsp = (GetPushInfoResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            long maxId = 0;
            if (rsp.pushInfoList != null) {
                for (PushInfo pi : rsp.pushInfoList) {
                    maxId = pi.id > maxId ? pi.id : maxId;
                }
            }
            if (maxId > 0) {
                this.appInterface.getPreferenceStore().setPushLatestId(maxId);
            }
            this.msgCallbacks.dispatch(new PushInfoSuccessNotifier(this, seq, rsp));
        } else {
            this.msgCallbacks.dispatch(new PushInfoFailureNotifier(this, seq));
        }
    }

    /**
     * The first page is index 0, and searchMessageWithPage asks for 10 results per page.
     */
    public int searchMessage(String keyword, int searchType, byte scope, byte msgType) {
        return searchMessageWithPage(keyword, searchType, scope, msgType, 0);
    }

    public int searchMessageWithPage(String keyword, int searchType, byte scope, byte msgType, int pageIndex) {
        int seq = this.protocolManager.searchMessage(keyword, 10, searchType, scope, msgType, pageIndex);
        // A sequence of 0 is not recorded, so its reply, if any, is ignored by onSearchMessage.
        if (seq != 0) {
            this.searchKeywords.put(Integer.valueOf(seq), keyword);
        }
        return seq;
    }

    public void onSearchMessage(ProtocolResult result) {
        if (this.searchKeywords.containsKey(result.sequence)) {
            String keyword = this.searchKeywords.remove(result.sequence);
            SearchMsgResponse rsp = (SearchMsgResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccList);
                // Keywords shorter than 2 characters skip highlighting, and the items are passed
                // on unchanged.
                if (keyword != null && keyword.length() >= 2) {
                    try {
                        String lowerKeyword = keyword.toLowerCase();
                        // Split plain text cells around the keyword so it can be highlighted.
                        for (MsgItem msgItem : items) {
                            if (msgItem.textCellList != null && msgItem.textCellList.size() > 0) {
                                int size = msgItem.textCellList.size();
                                ArrayList<TextCell> textCellList = new ArrayList<>(size + 1);
                                for (int index = 0; index < size; index++) {
                                    TextCell textCell = msgItem.textCellList.get(index);
                                    // Cells whose low type byte is non-zero are kept as they are;
                                    // only plain text cells, type 0, are split.
                                    if ((textCell.type & 255) != 0) {
                                        textCellList.add(textCell);
                                    } else {
                                        String lowerText = textCell.text.toLowerCase();
                                        // Only the first match in a cell is split out. For
                                        // example, text "Hello World" with keyword "wor" gives
                                        // left 6 and the cells "Hello ", "Wor" and "ld", keeping
                                        // the text's own case.
                                        if (lowerText.contains(lowerKeyword)) {
                                            int left = lowerText.indexOf(lowerKeyword);
                                            if (left > 0) {
                                                textCellList.add(new TextCell(0, textCell.text.substring(0, left)));
                                                textCellList.add(new KeywordCell(textCell.text.substring(left, keyword.length() + left)));
                                                textCellList.add(new TextCell(0, textCell.text.substring(left + keyword.length(), textCell.text.length())));
                                            } else if (left == 0) {
                                                textCellList.add(new KeywordCell(textCell.text.substring(0, keyword.length())));
                                                textCellList.add(new TextCell(0, textCell.text.substring(keyword.length(), textCell.text.length())));
                                            } else {
                                                textCellList.add(textCell);
                                            }
                                        } else {
                                            textCellList.add(textCell);
                                        }
                                    }
                                }
                                msgItem.textCellList = textCellList;
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.logDebugWithThrowable("wbsocket", "===SearchResult reverse high light failed===", e);
                    }
                }
                this.msgCallbacks.dispatch(new SearchMsgSuccessNotifier(this, result, rsp, items));
                return;
            }
            this.msgCallbacks.dispatch(new SearchMsgFailureNotifier(this, result));
        }
    }

    /**
     * Fetches ProtocolManager from appInterface instead of the cached field. Only positive
     * sequences record their page type.
     */
    public int getKeptMsg(ParameterEnums.PageType page_type, int page_num, long tl_id, int gap_flag, int req_pkg_num) {
        int seq = this.appInterface.getProtocolManager().getKeptMsg(page_type, page_num, tl_id, gap_flag, req_pkg_num);
        if (seq > 0) {
            this.pageTypes.put(Integer.valueOf(seq), page_type);
        }
        return seq;
    }

    /**
     * No table is checked, so each kept-message reply is handled. A failure goes through
     * notifyFailure rather than a kept-specific notifier.
     */
    public void onKeptMsg(ProtocolResult result) {
        GetKeptMsgResponse rsp = (GetKeptMsgResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            ParameterEnums.PageType type = this.pageTypes.remove(result.sequence);
            List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccList);
            // Each kept message is marked as a favourite in memory; nothing saves it here.
            for (MsgItem item : items) {
                this.appInterface.getAccountManager2().addFavorite(item.msgId);
            }
            this.msgCallbacks.dispatch(new KeptMsgNotifier(this, items, rsp, result));
            return;
        }
        notifyFailure(result.sequence.intValue(), result.isRejected(), result.errorCode, result.errorMessage);
    }

    /**
     * Only positive sequences are recorded, so a reply for any other sequence is ignored by
     * onHotDirectMsg.
     */
    public int getHotDirectMsg(int pageNum, int pageSize) {
        int seq = this.protocolManager.getHotDirectMsg(pageNum, pageSize);
        if (seq > 0) {
            this.hotDirectSeqs.put(Integer.valueOf(seq), Integer.valueOf(pageNum));
        }
        return seq;
    }

    /**
     * The entry is removed before the body is read, so a second reply with the same sequence is
     * ignored.
     */
    public void onHotDirectMsg(ProtocolResult result) {
        if (this.hotDirectSeqs.containsKey(result.sequence)) {
            this.hotDirectSeqs.remove(result.sequence);
            GetHotDirectMsgResponse rsp = (GetHotDirectMsgResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList);
                this.msgCallbacks.dispatch(new HotDirectMsgNotifier(this, result, rsp, items));
                return;
            }
            this.msgCallbacks.dispatch(new HotDirectMsgFailureNotifier(this, result));
        }
    }

    /**
     * Records the title, page type, user id and type with the sequence, only when the sequence is
     * positive.
     */
    public int getTopicMsgList(long userId, long tl_id, String title, int gap_flag, ParameterEnums.PageTypeCanLast page_type, byte[] extInfo, byte type) {
        int seq = this.protocolManager.getTopicMsgList(tl_id, title, gap_flag, page_type, extInfo, type);
        if (seq > 0) {
            this.topicRequests.put(Integer.valueOf(seq), new TopicSource(seq, title, page_type, userId, type));
        }
        return seq;
    }

    /**
     * A TopicSource whose queryType is -1 gets NewTopicMsgListNotifier; any other value gets the
     * copy notifier. Failure listeners still receive the request context.
     */
    public void onNewTopicMsgList(ProtocolResult result) {
        if (this.topicRequests.containsKey(result.sequence)) {
            TopicSource request = this.topicRequests.remove(result.sequence);
            GetNewTopicMsgListResponse rsp = (GetNewTopicMsgListResponse) result.jceBody;
            if (result.isSuccess() && rsp != null && rsp.ret == 0) {
                List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList);
                if (request.queryType == -1) {
                    this.msgCallbacks.dispatch(new NewTopicMsgListNotifier(this, result, request, rsp, items));
                    return;
                } else {
                    this.msgCallbacks.dispatch(new NewTopicMsgListCopyNotifier(this, result, request, rsp, items));
                    return;
                }
            }
            this.msgCallbacks.dispatch(new NewTopicMsgListFailureNotifier(this, result, request));
        }
    }

    /**
     * Same selection as onNewTopicMsgList: queryType -1 gives TopicMsgListNotifier and any other
     * value the refresh notifier. Unlike that handler, a null body is not checked here.
     */
    public void onTopicMsgList(ProtocolResult result) {
        if (this.topicRequests.containsKey(result.sequence)) {
            TopicSource request = this.topicRequests.remove(result.sequence);
            GetTopicMsgListResponse rsp = (GetTopicMsgListResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList);
                if (request.queryType == -1) {
                    this.msgCallbacks.dispatch(new TopicMsgListNotifier(this, result, request, rsp, items));
                    return;
                } else {
                    this.msgCallbacks.dispatch(new TopicMsgListRefreshNotifier(this, result, request, rsp, items));
                    return;
                }
            }
            this.msgCallbacks.dispatch(new TopicMsgListFailureNotifier(this, result, request));
        }
    }

    /**
     * Wall type 0 is used when the caller gives none.
     */
    public int getWallList(byte[] gpsData, long time, int queryType) {
        return getWallListWithType(gpsData, time, queryType, 0);
    }

    /**
     * The sequence is recorded whatever its value, together with the wall type.
     */
    public int getWallListWithType(byte[] gpsData, long time, int queryType, int wallType) {
        int seq = this.protocolManager.getWallList(gpsData, time, queryType, wallType);
        this.wallSeqs.put(Integer.valueOf(seq), Integer.valueOf(wallType));
        return seq;
    }

    /**
     * On success the GPS info from the reply is stored in the location manager before listeners
     * are told.
     */
    public void onWallList(ProtocolResult result) {
        if (this.wallSeqs.containsKey(result.sequence)) {
            this.wallSeqs.remove(result.sequence);
            GetWallListResponse rsp = (GetWallListResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                this.appInterface.getLocationManager2().setGps(rsp.gpsInfo);
                this.msgCallbacks.dispatch(new WallListNotifier(this, result, rsp));
                return;
            }
            this.msgCallbacks.dispatch(new WallListFailureNotifier(this, result));
        }
    }

    /**
     * The wall must not be null, since its wallId is read. wallId is also sent as a separate
     * argument, and the user id is kept for the reply.
     */
    public int getMsgListOfWall(long userId, Wall wall, byte[] gpsData, int direct, long timestamp, int req_type, long wallId) {
        int seq = this.protocolManager.getMsgListOfWall(wall.wallId, gpsData, direct, timestamp, req_type, wallId);
        if (seq > 0) {
            this.wallMsgTimes.put(Integer.valueOf(seq), Long.valueOf(userId));
        }
        return seq;
    }

    public void onMsgListOfWall(ProtocolResult result) {
        if (this.wallMsgTimes.containsKey(result.sequence)) {
            Long userId = this.wallMsgTimes.remove(result.sequence);
            GetMsgListOfWallResponse rsp = (GetMsgListOfWallResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new MsgListOfWallNotifier(this, result, userId, rsp, MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, rsp.walls, rsp.gpsInfo)));
            } else {
                this.msgCallbacks.dispatch(new MsgListOfWallFailureNotifier(this, result, userId));
            }
        }
    }

    /**
     * The radius 3000 and two zero longs are fixed here, and the sequence is recorded with the
     * page index whatever its value.
     */
    public int getAroundMsgList(long userId, byte[] gpsData, int scopeType, long scopeRange, int direct, long timeLineId, byte scopeSort, int count, int index) {
        int seq = this.protocolManager.getAroundMsgList(gpsData, 3000, scopeType, scopeRange, direct, timeLineId, scopeSort, 0L, 0L, count, index);
        this.aroundSeqs.put(Integer.valueOf(seq), Integer.valueOf(index));
        return seq;
    }

    public void onAroundMsgList(ProtocolResult result) {
        if (this.aroundSeqs.containsKey(result.sequence)) {
            GetAroundMsgListResponse rsp = (GetAroundMsgListResponse) result.jceBody;
            this.aroundSeqs.remove(result.sequence);
            if (result.isSuccess() && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new AroundMsgListNotifier(this, result, MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList, rsp.refWallList, rsp.gpsInfo), rsp));
                return;
            }
            this.msgCallbacks.dispatch(new AroundMsgListFailureNotifier(this, result));
        }
    }

    /**
     * Only positive sequences are recorded, together with the requested count.
     */
    public int getPassResult(long userId, int passVer, long gedMsgId, long version, String markId, byte[] gpsData, int queryType, int count) {
        int seq = this.protocolManager.getPassResult(passVer, gedMsgId, version, markId, gpsData, queryType, count);
        if (seq > 0) {
            this.passSeqs.put(Integer.valueOf(seq), Integer.valueOf(count));
        }
        return seq;
    }

    public void onPassResult(ProtocolResult result) {
        if (this.passSeqs.containsKey(result.sequence)) {
            GetPassResultResponse rsp = (GetPassResultResponse) result.jceBody;
            this.passSeqs.remove(result.sequence);
            if (result.isSuccess() && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new PassResultNotifier(this, result, rsp, MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList, rsp.refWallList, rsp.gpsInfo)));
                return;
            }
            this.msgCallbacks.dispatch(new PassResultFailureNotifier(this, result));
        }
    }

    /**
     * A direction of -1 asks for the first page: the request goes out with direction 1 and the
     * source is marked as first page. For example, direct -1 sends 1 with isFirstPage true, while
     * direct 0 sends 0 with isFirstPage false.
     */
    public int getMsgByThread(long userId, ParameterEnums.MsgByThreadType type, long rootId, String rootAuthor, ParameterEnums.PageType pageType, int direct, int queryType, long lastTimestamp) {
        boolean isFirstPage = false;
        if (direct == -1) {
            isFirstPage = true;
            direct = 1;
        }
        int seq = this.protocolManager.getMsgByThread(type, rootId, pageType, direct, queryType, lastTimestamp, false);
        ThreadSource source = new ThreadSource(seq, rootId, rootAuthor, pageType, userId);
        // isFirstPage is set only for positive sequences, but the source is stored in both cases.
        if (seq > 0) {
            source.isFirstPage = isFirstPage;
            this.threadRequests.put(Integer.valueOf(seq), source);
        } else {
            this.threadRequests.put(Integer.valueOf(seq), source);
        }
        return seq;
    }

    /**
     * Items whose root id matches the requested root get the author recorded at request time.
     */
    public void onThreadMsgs(ProtocolResult result) {
        if (this.threadRequests.containsKey(result.sequence)) {
            GetMsgsByThreadResponse rsp = (GetMsgsByThreadResponse) result.jceBody;
            ThreadSource source = this.threadRequests.remove(result.sequence);
            if (rsp == null || !result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new ThreadMsgsFailureNotifier(this, result, source));
                return;
            }
            List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList);
            for (MsgItem item : items) {
                if (item.rootId == source.rootId) {
                    item.rootAuthor = source.rootAuthor;
                }
            }
            this.msgCallbacks.dispatch(new ThreadMsgsNotifier(this, result, source, rsp, items));
        }
    }

    /**
     * Same as onThreadMsgs, but items are also processed before dispatch.
     */
    public void onAnonymousComentList(ProtocolResult result) {
        if (this.threadRequests.containsKey(result.sequence)) {
            GetAnonymousComentListResponse rsp = (GetAnonymousComentListResponse) result.jceBody;
            ThreadSource source = this.threadRequests.remove(result.sequence);
            if (rsp == null || !result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new AnonymousComentListFailureNotifier(this, result, source));
                return;
            }
            List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList);
            for (MsgItem item : items) {
                if (item.rootId == source.rootId) {
                    item.rootAuthor = source.rootAuthor;
                }
            }
            MsgItemProcessor.processItems(items);
            this.msgCallbacks.dispatch(new AnonymousComentListNotifier(this, result, source, rsp, items));
        }
    }

    /**
     * Nothing is recorded; onDeleteAnonymousMsg reads the message id back from the request body of
     * the result.
     */
    public int deleteMsg(long msgId) {
        return this.protocolManager.deleteMsg(msgId);
    }

    /**
     * A null result is ignored. On success the message is deleted from the MSG_MINE cache before
     * listeners are told, so they see it already gone.
     */
    public void onDeleteAnonymousMsg(ProtocolResult result) {
        if (result != null) {
            long msgId = ((DeleteAnonymousMsgRequest) result.serializableBody).msgId;
            DeleteAnonymousMsgResponse response = (DeleteAnonymousMsgResponse) result.jceBody;
            if (!result.isSuccess() || response.ret != 0) {
                this.msgCallbacks.dispatch(new TimestampFailureNotifier(this, msgId));
            } else {
                new MsgCacheDatabase(this.appInterface, this.appInterface.getUinString(), (byte) ParameterEnums.MsgListType.MSG_MINE.value(), 0L).deleteByMsgId(msgId);
                this.msgCallbacks.dispatch(new TimestampSuccessNotifier(this, msgId));
            }
        }
    }

    /**
     * Both outcomes go to the private registry and carry the page type that was recorded for the
     * sequence.
     */
    public void onMainPageInfoList(ProtocolResult result) {
        if (this.privateSessionTypes.containsKey(result.sequence)) {
            ParameterEnums.PageType saveOne = this.privateSessionTypes.remove(result.sequence);
            GetMainPageInfoListResponse respon = (GetMainPageInfoListResponse) result.jceBody;
            if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new EmptyPageCallback(this, result, saveOne));
            } else {
                this.privateCallbacks.dispatch(new PageResultCallback(this, result, PrivateMsgConverter.convertMainPages(respon.getRoomList()), respon, saveOne));
            }
        }
    }

    /**
     * Accepts a reply and does nothing with it.
     */
    public void onNoopResult(ProtocolResult result) {
    }

    /**
     * Cache and network variants share sessionSeqs, so the reply handlers cannot tell which source
     * was asked.
     */
    public int getSessionPageMsgListFromCache(String uin, String sessionKey, ParameterEnums.PageType pageType, int page_num, int page_size, long timestamp, int direct, long last_timestamp) {
        int seq = this.protocolManager.getSessionPageMsgListFromCache(uin, sessionKey, pageType, page_num, page_size, timestamp, direct, last_timestamp);
        this.sessionSeqs.put(Integer.valueOf(seq), sessionKey);
        return seq;
    }

    public int getSessionPageMsgListFromInternet(String uin, String sessionKey, ParameterEnums.PageType pageType, int page_num, int page_size, long timestamp, int direct, long last_timestamp) {
        int seq = this.protocolManager.getSessionPageMsgListFromInternet(uin, sessionKey, pageType, page_num, page_size, timestamp, direct, last_timestamp);
        this.sessionSeqs.put(Integer.valueOf(seq), sessionKey);
        return seq;
    }

    /**
     * The session key is removed only on the success path; after a failure the entry stays until
     * clearCaches.
     */
    public void onSessionPageMsgList(ProtocolResult result) {
        if (this.sessionSeqs.containsKey(result.sequence)) {
            GetSessionPageMsgListResponse respon = (GetSessionPageMsgListResponse) result.jceBody;
            if (!result.isSuccess() || respon == null || respon.ret != 0) {
                this.privateCallbacks.dispatch(new FailedListCallback(this, result));
                return;
            }
            String sessionKey = this.sessionSeqs.remove(result.sequence);
            ArrayList<PrivateMsgPageItem> msgItems = PrivateMsgConverter.convertMsgs(respon.roomInfo, respon.msgList, respon.refAccountInfoList);
            // The room's shield value is stored as the session's read state before listeners get
            // the messages.
            MicroblogAppInterface.getInstance().getAccountManager2().putReadState(sessionKey, respon.roomInfo.roomShield);
            this.privateCallbacks.dispatch(new SessionPageCallback(this, result, msgItems, respon));
        }
    }

    /**
     * The entry is not removed here. A null body, a failed result and a success each get their own
     * callback.
     */
    public void onAnonSessionList(ProtocolResult result) {
        if (this.sessionSeqs.containsKey(result.sequence)) {
            GetAnonymousPriSessionListResponse respon = (GetAnonymousPriSessionListResponse) result.jceBody;
            if (respon == null) {
                this.privateCallbacks.dispatch(new FailedStringCallback(this, result));
            } else if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new AnonSessionFailCallback(this, result, respon));
            } else {
                this.privateCallbacks.dispatch(new AnonSessionListCallback(this, result, PrivateMsgConverter.convertMsgListForOwner(respon.msgList, respon.refAccountInfoList), respon));
            }
        }
    }

    /**
     * The sequence is recorded whatever its value, with all four arguments kept for the reply.
     */
    public int forbidRoom(String sessionKey, String sessionId, byte forbidFlag, byte sessionType) {
        int seq = this.protocolManager.forbidRoom(sessionKey, sessionId, forbidFlag, sessionType);
        this.forbidRoomRequests.put(Integer.valueOf(seq), new FlagInfo(sessionKey, sessionId, forbidFlag, sessionType));
        return seq;
    }

    /**
     * The entry is read with get and stays in the table.
     */
    public void onForbidRoom(ProtocolResult result) {
        if (this.forbidRoomRequests.containsKey(result.sequence)) {
            FlagInfo info = this.forbidRoomRequests.get(result.sequence);
            ForbidChatResponse rsp = (ForbidChatResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                // Room type 3 skips the read-state update. For other rooms forbidFlag 1 stores
                // read state 1, and any other flag stores 2.
                if (info.roomType != (byte) 3) {
                    this.appInterface.getAccountManager2().putReadState(info.sessionKey, info.forbidFlag == (byte) 1 ? 1 : 2);
                }
                this.msgCallbacks.dispatch(new FlagStateSuccessCallback(this, result, info));
            } else {
                this.msgCallbacks.dispatch(new FlagStateFailCallback(this, result, info));
            }
        }
    }

    /**
     * Records the session, ids and delete type so the delete reply can clear the local store
     * afterwards.
     */
    public int deletePrivateMsg(String sessionKey, String sessionId, ArrayList<Long> idList, byte deleteType) {
        int seq = this.protocolManager.deletePrivateMsg(sessionKey, sessionId, idList, deleteType);
        this.privateDeleteRequests.put(Integer.valueOf(seq), new TopicParams(sessionKey, sessionId, idList, deleteType));
        return seq;
    }

    /**
     * The key list goes in the first TopicParams slot, with no session id, no id list and type 0.
     */
    public int deletePrivateSessions(ArrayList<String> sessionKeyList) {
        int seq = this.protocolManager.deletePrivateSessions(sessionKeyList);
        this.privateDeleteRequests.put(Integer.valueOf(seq), new TopicParams(sessionKeyList, null, null, (byte) 0));
        return seq;
    }

    /**
     * Listeners hear of success before the local copy is deleted. A failing delete is logged only,
     * so the callback still reported success.
     */
    public void onDeletePrivateMsg(ProtocolResult result) {
        if (this.privateDeleteRequests.containsKey(result.sequence)) {
            TopicParams data = this.privateDeleteRequests.remove(result.sequence);
            DeletePrivateMsgResponse respon = (DeletePrivateMsgResponse) result.jceBody;
            if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new MsgInfoFailCallback(this, result, data));
            } else {
                this.privateCallbacks.dispatch(new MsgInfoSuccessCallback(this, result, data));
                try {
                    new PrivateMsgStore(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 0).deleteMsgsByIds(data.content, data.ids);
                } catch (Exception e) {
                    DebugLog.logError("delete privatemsg cache with error!!", e.toString());
                }
            }
        }
    }

    public void onBatchDeletePrivateMsg(ProtocolResult result) {
        if (this.privateDeleteRequests.containsKey(result.sequence)) {
            TopicParams data = this.privateDeleteRequests.remove(result.sequence);
            BatchDeletePrivateMsgResponse respon = (BatchDeletePrivateMsgResponse) result.jceBody;
            if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new BatchDeleteFailCallback(this, result, data, respon));
            } else {
                this.privateCallbacks.dispatch(new BatchDeleteSuccessCallback(this, result, data, respon));
            }
        }
    }

    /**
     * On success each session named in the request is deleted from the type 1 message cache, after
     * listeners are told.
     */
    public void onDeletePrivateSession(ProtocolResult result) {
        if (this.privateDeleteRequests.containsKey(result.sequence)) {
            TopicParams data = this.privateDeleteRequests.remove(result.sequence);
            DeleteAnonymousPriSessionResponse respon = (DeleteAnonymousPriSessionResponse) result.jceBody;
            if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new DeleteSessionFailCallback(this, result, data, respon));
            } else {
                this.privateCallbacks.dispatch(new DeleteSessionSuccessCallback(this, result, data, respon));
                if (data.names != null && data.names.size() > 0) {
                    MsgCacheDatabase mdb = new MsgCacheDatabase(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1);
                    Iterator it = data.names.iterator();
                    while (it.hasNext()) {
                        mdb.deleteSessionById((String) it.next());
                    }
                }
            }
        }
    }

    /**
     * Mirrors onDeletePrivateMsg but clears the anonymous store, type 1, keyed by the request's
     * name.
     */
    public void onDeleteAnonymousPrivateMsg(ProtocolResult result) {
        if (this.privateDeleteRequests.containsKey(result.sequence)) {
            TopicParams data = this.privateDeleteRequests.remove(result.sequence);
            DeleteAnonymousPrivateMsgResponse respon = (DeleteAnonymousPrivateMsgResponse) result.jceBody;
            if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new DeleteMsgFailCallback(this, result, data));
            } else {
                this.privateCallbacks.dispatch(new DeleteMsgSuccessCallback(this, result, data, respon));
                try {
                    new PrivateMsgStore(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1).deleteMsgsByIds(data.name, data.ids);
                } catch (Exception e) {
                    DebugLog.logError("delete anony privatemsg cache with error!!", e.toString());
                }
            }
        }
    }

    public int getChannelMsgList(int channelId, ParameterEnums.PageTypeCanLast pageType, int gapFlag, int reqPackageNum, long timeline, long tweetId, long timestamp, int productType) {
        return getChannelMsgListInternal(channelId, pageType, gapFlag, reqPackageNum, timeline, tweetId, timestamp, (byte) 0, productType);
    }

    /**
     * Uses product type 0.
     */
    public int getChannelMsgListDefault(int channelId, ParameterEnums.PageTypeCanLast pageType, int gapFlag, int reqPackageNum, long timeline, long tweetId, long timestamp) {
        return getChannelMsgListInternal(channelId, pageType, gapFlag, reqPackageNum, timeline, tweetId, timestamp, (byte) 0, 0);
    }

    public int getChannelMsgListInternal(int channelId, ParameterEnums.PageTypeCanLast pageType, int gapFlag, int reqPackageNum, long timeline, long tweetId, long timestamp, byte type, int productType) {
        // The page type becomes a byte and the timeline an int; a timeline outside int range loses
        // its high bits in the request.
        int seq = this.protocolManager.getChannelMsgList(channelId, (byte) pageType.value(), reqPackageNum, (int) timeline, tweetId, timestamp, type);
        if (seq > 0) {
            this.channelSeqs.put(Integer.valueOf(seq), Integer.valueOf(seq));
        }
        return seq;
    }

    /**
     * The sequence is removed only on success; a failed reply leaves it, so a later reply with
     * that sequence is handled again.
     */
    public void onChannelMsgList(ProtocolResult result) {
        if (this.channelSeqs.containsKey(result.sequence)) {
            GetChannelMsgListResponse rsp = (GetChannelMsgListResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new ForwardIdCallback(this, result));
                return;
            }
            this.channelSeqs.remove(result.sequence);
            this.msgCallbacks.dispatch(new ChannelMsgListCallback(this, result, rsp, MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList)));
        }
    }

    /**
     * Same pattern as onChannelMsgList, with the wall list also passed to conversion.
     */
    public void onCustomMsgList(ProtocolResult result) {
        if (this.customMsgSeqs.containsKey(result.sequence)) {
            GetCustomMsgListResponse rsp = (GetCustomMsgListResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new StringPairCallback(this, result));
                return;
            }
            this.customMsgSeqs.remove(result.sequence);
            this.msgCallbacks.dispatch(new CustomMsgListCallback(this, result, rsp, MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList, rsp.refWallList)));
        }
    }

    /**
     * Only positive sequences record their type, direction and timeline.
     */
    public int getExplosionNewsTopicMsgList(ParameterEnums.ExplosionTopicMsgType type, int direct, long timeline, int reqPackageNum, int fetchType) {
        int seq = this.protocolManager.getExplosionNewsTopicMsgList(type, direct, timeline, reqPackageNum, fetchType);
        if (seq > 0) {
            this.explosionTopicRequests.put(Integer.valueOf(seq), new ExplosionTopicMsg(seq, type, direct, timeline));
        }
        return seq;
    }

    /**
     * The request context is removed and passed on only on success; the failure notifier gets the
     * result alone.
     */
    public void onExplosionTopicList(ProtocolResult result) {
        if (this.explosionTopicRequests.containsKey(result.sequence)) {
            GetExplosionNewsTopicMsgListResponse rsp = (GetExplosionNewsTopicMsgListResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new IdKeyCallback(this, result));
                return;
            }
            ExplosionTopicMsg topicMsg = this.explosionTopicRequests.remove(result.sequence);
            this.msgCallbacks.dispatch(new ExplosionTopicCallback(this, result, topicMsg, rsp, MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList)));
        }
    }

    public int getExplosionNewsMsgList(ParameterEnums.ExplosionNewsMsgType type, long timeline, int direct, int fetchType) {
        int seq = this.protocolManager.getExplosionNewsMsgList(type, timeline, direct, fetchType);
        if (seq > 0) {
            this.explosionNewsRequests.put(Integer.valueOf(seq), new ExplosionNewsMsg2(seq, type, timeline));
        }
        return seq;
    }

    public void onExplosionNewsList(ProtocolResult result) {
        if (this.explosionNewsRequests.containsKey(result.sequence)) {
            GetExplosionNewsMsgListResponse rsp = (GetExplosionNewsMsgListResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new IdKeyListCallback(this, result));
                return;
            }
            ExplosionNewsMsg2 newsMsg = this.explosionNewsRequests.remove(result.sequence);
            this.msgCallbacks.dispatch(new ExplosionNewsCallback(this, result, newsMsg, rsp, MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList)));
        }
    }

    /**
     * No table is checked; listeners get a flag that is true only when the result succeeded with
     * ret 0.
     */
    public void onPlazaLayout(ProtocolResult result) {
        GetPlazaLayoutResponse rsp = (GetPlazaLayoutResponse) result.jceBody;
        this.msgCallbacks.dispatch(new PlazaLayoutCallback(this, result, result.isSuccess() && rsp.ret == 0, rsp));
    }

    /**
     * Three outcomes: a null result gives the error callback, a missing body or non-zero ret the
     * fail callback, and ret 0 the config callback.
     */
    public void onReportTweetConfig(ProtocolResult result) {
        if (result != null) {
            GetReportTweetConfigResponse rsp = (GetReportTweetConfigResponse) result.jceBody;
            if (rsp == null || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new ReportTweetConfigFailCallback(this, result));
                return;
            }
            this.msgCallbacks.dispatch(new ReportTweetConfigCallback(this, result, rsp));
            return;
        }
        this.msgCallbacks.dispatch(new ReportTweetConfigErrorCallback(this));
    }

    /**
     * A missing body or a non-zero ret goes to ReportTweetNotifier, success goes to
     * EmptyStringCallback, and a null result to FailureNotifier.
     */
    public void onReportTweet(ProtocolResult result) {
        if (result != null) {
            ReportTweetResponse rsp = (ReportTweetResponse) result.jceBody;
            if (rsp == null || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new ReportTweetNotifier(this, rsp, result));
                return;
            } else {
                this.msgCallbacks.dispatch(new EmptyStringCallback(this, result));
                return;
            }
        }
        this.msgCallbacks.dispatch(new FailureNotifier(this));
    }

    /**
     * The inform type's byte is kept so onInformSomething can apply the rule for that type.
     */
    public int informSomething(byte[] data, ParameterEnums.InformType type) {
        int seq = this.protocolManager.informSomething(data, type.value());
        this.informTypes.put(Integer.valueOf(seq), Byte.valueOf(type.value()));
        return seq;
    }

    /**
     * The entry is read with get and stays in informTypes. For example, type 6 with ret 2 gives
     * true and type 6 with ret 0 gives false, while any other type is true only with ret 0.
     */
    public void onInformSomething(ProtocolResult result) {
        if (this.informTypes.containsKey(result.sequence)) {
            byte iInformType = this.informTypes.get(result.sequence).byteValue();
            InformSomethingResponse rsp = (InformSomethingResponse) result.jceBody;
            boolean isSuccess = true;
            // Inform type 6 reports success with ret code 2.
            if (iInformType == (byte) 6) {
                if (result.isSuccess() && rsp.ret == 2) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } else if (!result.isSuccess() || rsp.ret != 0) {
                isSuccess = false;
            }
            this.msgCallbacks.dispatch(new BooleanResultNotifier(this, result, isSuccess));
        }
    }

    /**
     * Each call starts a new thread; results reach the given callback, not the registries.
     */
    public void startSyncThread(long account, long id, StringArrayCallback callback) {
        new ArrayFetchThread(this, account, id, callback).start();
    }

    public int getLbsInfo(long userId, byte[] gpsData) {
        int seq = this.protocolManager.getLbsInfo(gpsData);
        this.lbsSeqs.put(Integer.valueOf(seq), Integer.valueOf(seq));
        return seq;
    }

    /**
     * On success the reply is turned into a NearbyResult with messages, walls, nearby users and
     * the reply's GPS position.
     */
    public void onLbsInfo(ProtocolResult result) {
        if (this.lbsSeqs.containsKey(result.sequence)) {
            this.lbsSeqs.remove(result.sequence);
            GetLbsInfoResponse rsp = (GetLbsInfoResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new ReplyWithoutModelCallback(this, result));
                return;
            }
            NearbyResult nearbyResult = new NearbyResult();
            nearbyResult.msgItems = MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList, rsp.refWallList, rsp.gpsInfo);
            nearbyResult.walls = rsp.wallList;
            List surAccList = rsp.surroundingUserList;
            ArrayList<DistanceUserItem> userItems = new ArrayList<>();
            int size = surAccList.size();
            // Each user's distance is computed from the reply's position to the user's last
            // located position, then formatted as text.
            for (int index = 0; index < size; index++) {
                SimpleAccount acc = (SimpleAccount) surAccList.get(index);
                userItems.add(new DistanceUserItem(acc.id, acc.nickName, acc.faceUrl, acc.isVIP == 1, acc.gender,
                        TimeUtils.formatTimeAgo(this.appInterface, acc.lastLocatedTime),
                        String.valueOf(WBlogUtils.formatDistance(WBlogUtils.calculateDistanceKm(rsp.gpsInfo.Latitude,
                                rsp.gpsInfo.Longitude, acc.lastLocatedLatitude, acc.lastLocatedLongitude))),
                        acc.lastLocatedLatitude, acc.lastLocatedLongitude, "", acc.praiseNum, acc.headPicNum,
                        acc.isFollower == 1, acc.isFollowing == 1, acc.integralLevel, acc.memberVipLevel,
                        acc.isValidMemberVip));
            }
            nearbyResult.distanceUsers = userItems;
            nearbyResult.gps = rsp.gpsInfo;
            this.msgCallbacks.dispatch(new UserInfoNotifier(this, result, nearbyResult));
        }
    }

    /**
     * rootIds must not be empty, since the first id is read before the request is sent. Only that
     * first id is recorded, and only for a non-zero sequence.
     */
    public int shieldRemind(byte type, ArrayList<Long> rootIds) {
        long rootid = rootIds.get(0).longValue();
        int seq = this.protocolManager.shieldRemind(type, rootIds);
        if (seq != 0) {
            this.shieldRemindTimes.put(Integer.valueOf(seq), rootid);
        }
        return seq;
    }

    /**
     * Expects an entry for this sequence; the root id is unboxed straight from the table. The
     * toggle callback gets true only when the result succeeded with ret 0.
     */
    public void onShieldRemind(ProtocolResult result) {
        long rootId = this.shieldRemindTimes.get(result.sequence).longValue();
        this.shieldRemindTimes.remove(result.sequence);
        ShieldRemindResponse response = (ShieldRemindResponse) result.jceBody;
        this.msgCallbacks.dispatch(new ToggleCallback(this, result.isSuccess() && response.ret == 0, rootId));
    }

    /**
     * On success the reply's GPS info is stored in the location manager, and the surrounding
     * messages are converted before dispatch.
     */
    public void onPlazaState(ProtocolResult result) {
        GetPlazaStateResponse rsp = (GetPlazaStateResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            HallPlazaState state = new HallPlazaState();
            state.bNewState = rsp.bNewState == 1;
            state.channelIdList = rsp.channelIdList;
            state.channelList = rsp.channelList;
            state.channelVersion = rsp.channelVersion;
            state.hashcode = rsp.hashcode;
            state.plazaStateList = rsp.stateList;
            state.surAccList = rsp.surAccList;
            state.wallList = rsp.wallList;
            state.picUrlListOfWall = rsp.picUrlListOfWall;
            this.appInterface.getLocationManager2().setGps(rsp.gpsInfo);
            state.surMsgList = MsgItemConverter.buildMsgItems(rsp.surMsgList, null, rsp.refAccountList);
            this.msgCallbacks.dispatch(new ReplyWithStateCallback(this, result, state));
            return;
        }
        this.msgCallbacks.dispatch(new ReplyEmptyStateCallback(this, result));
    }

    private int shieldNullRefer(byte type) {
        return this.protocolManager.shieldNullRefer(type);
    }

    /**
     * Operation 3 here, while shieldNullReferByFlag sends 1 to turn shielding on and 2 to turn it
     * off.
     */
    public int getShieldNullRefer() {
        return shieldNullRefer((byte) 3);
    }

    public int shieldNullReferByFlag(boolean isOpenShield) {
        if (isOpenShield) {
            return shieldNullRefer((byte) 1);
        }
        return shieldNullRefer((byte) 2);
    }

    /**
     * No table is checked, and the response is passed on whatever the result.
     */
    public void onShieldNullRefer(ProtocolResult result) {
        ShieldNullReferResponse response = (ShieldNullReferResponse) result.jceBody;
        this.msgCallbacks.dispatch(new ShieldCheckCallback(this, result, response));
    }

    public int getInteractiveList(byte refLen, short srcCount, long rootId, int isFriend) {
        int seq = this.protocolManager.getInteractiveList(refLen, srcCount, rootId, isFriend);
        this.interactiveSeqs.put(Integer.valueOf(seq), Integer.valueOf(seq));
        return seq;
    }

    /**
     * The response is passed on without checking success or ret.
     */
    public void onInteractiveRecord(ProtocolResult result) {
        if (this.interactiveSeqs.containsKey(result.sequence)) {
            this.interactiveSeqs.remove(result.sequence);
            GetInteractiveRecordResponse rsp = (GetInteractiveRecordResponse) result.jceBody;
            this.msgCallbacks.dispatch(new InteractiveRecordCallback(this, result, rsp));
        }
    }

    /**
     * The like string is recorded whatever the sequence, for onLikeResult to return.
     */
    public int like(long userId, byte likeType, String like) {
        int seq = this.protocolManager.like(userId, likeType, like);
        this.likeKeywords.put(Integer.valueOf(seq), like);
        return seq;
    }

    /**
     * The image size suffix is stripped from the keyword before the lookup, and the answer comes
     * back directly, with no reply to wait for.
     */
    public LikeData getLike(long userId, String keyword) {
        keyword = WBlogUtils.stripImageSizeSuffix(keyword);
        return this.protocolManager.getLike(userId, keyword);
    }

    /**
     * A failed like only removes the entry; no listener is told.
     */
    public void onLikeResult(ProtocolResult result) {
        if (this.likeKeywords.containsKey(result.sequence)) {
            String likeData = this.likeKeywords.remove(result.sequence);
            LikeResponse rsp = (LikeResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new LikeResultCallback(this, result, rsp, likeData));
            }
        }
    }

    public int updateUserFlag(byte flag, long mask, long mask2) {
        int seq = this.protocolManager.updateUserFlag(flag, mask, mask2);
        this.userFlagSeqs.put(Integer.valueOf(seq), Integer.valueOf(seq));
        return seq;
    }

    /**
     * The value passed as userFlag is the sequence itself, because updateUserFlag stores each
     * sequence as its own value. The entry is not removed.
     */
    public void onUpdateUserFlag(ProtocolResult result) {
        if (this.userFlagSeqs.containsKey(result.sequence)) {
            UpdateUserFlagResponse rsp = (UpdateUserFlagResponse) result.jceBody;
            int userFlag = this.userFlagSeqs.get(result.sequence).intValue();
            this.msgCallbacks.dispatch(new UserFlagCallback(this, result, userFlag, rsp));
        }
    }

    /**
     * Only positive sequences are recorded; the timestamp argument is not part of the request.
     */
    public int getTravellingRecordList(long timestamp, int direct, long timeline_id, long last_timestamp, byte[] gps_data) {
        int seq = this.protocolManager.getTravellingRecordList(direct, timeline_id, last_timestamp, gps_data);
        if (seq > 0) {
            this.travellingSeqs.put(Integer.valueOf(seq), Integer.valueOf(seq));
        }
        return seq;
    }

    public void onTravellingRecordList(ProtocolResult result) {
        if (this.travellingSeqs.containsKey(result.sequence)) {
            this.travellingSeqs.remove(result.sequence);
            GetTravellingRecordListResponse rsp = (GetTravellingRecordListResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new EmptyListCallback(this, result));
                return;
            }
            List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, null, rsp.refAccountList, rsp.refWallList);
            this.msgCallbacks.dispatch(new TravellingRecordListCallback(this, result, rsp, items));
        }
    }

    public int getImageTagList(String countryCode, int direct, int reqPackageNum, long timeline_id, byte[] gpsData) {
        int seq = this.protocolManager.getImageTagList(countryCode, direct, reqPackageNum, timeline_id, gpsData);
        if (seq > 0) {
            this.imageTagSeqs.add(Integer.valueOf(seq));
        }
        return seq;
    }

    /**
     * Removing the boxed sequence uses List.remove(Object), so the value is deleted, not an index.
     */
    public void onImageTagList(ProtocolResult result) {
        if (this.imageTagSeqs.contains(result.sequence)) {
            this.imageTagSeqs.remove(result.sequence);
            GetImageTagListResponse response = (GetImageTagListResponse) result.jceBody;
            int seq = result.sequence;
            if (!result.isSuccess() || response.ret != 0) {
                this.msgCallbacks.dispatch(new FailedCallback(this, seq));
                return;
            }
            this.msgCallbacks.dispatch(new ImageTagListCallback(this, seq, response));
        }
    }

    public int getImageTagMsgList(String countryCode, int direct, String imageTag, int reqPackageNum, byte[] gspDataInfo) {
        return this.protocolManager.getImageTagMsgList(countryCode, direct, imageTag, reqPackageNum, gspDataInfo);
    }

    /**
     * No table is checked; each result is routed by success alone.
     */
    public void onImageTagMsgList(ProtocolResult result) {
        GetImageTagMsgListResponse rsp = (GetImageTagMsgListResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            this.msgCallbacks.dispatch(new ErrorCodeCallback(this, result));
        } else {
            this.msgCallbacks.dispatch(new NullErrorCallback(this, result));
        }
    }

    public int getHotLike(int fetchType) {
        return this.protocolManager.getHotLike(fetchType);
    }

    public void onHotLikeList(ProtocolResult result) {
        GetHotLikeListResponse rsp = (GetHotLikeListResponse) result.jceBody;
        if (result.isSuccess() && rsp.ret == 0) {
            this.msgCallbacks.dispatch(new SendErrorCallback(this, result));
        } else {
            this.msgCallbacks.dispatch(new ErrorNullCallback(this, result));
        }
    }

    /**
     * remove doubles as the check. A successful reply with an empty or missing banner list
     * dispatches nothing.
     */
    public void onBannersCfg(ProtocolResult result) {
        int seq = result.sequence;
        GetBannersCfgInfoResponse response = (GetBannersCfgInfoResponse) result.jceBody;
        if (this.bannerSeqs.remove(Integer.valueOf(seq)) != null && result.isSuccess() && response.ret == 0) {
            ArrayList<BannerCfgInfo> banners = response.getBannerList();
            if (banners != null && banners.size() > 0) {
                this.msgCallbacks.dispatch(new BannerConfigCallback(this, response, banners));
            }
        }
    }

    public int updateUserSetting(HashMap<String, String> gset) {
        int seq = this.protocolManager.updateUserSetting((byte) 1, gset);
        this.userSettingSeqs.add(Integer.valueOf(seq));
        return seq;
    }

    /**
     * Settings go to listeners only when the reply's timestamp differs from the stored one. The
     * new timestamp is saved first, so a repeated reply with the same timestamp dispatches
     * nothing.
     */
    public void onUpdateUserSetting(ProtocolResult result) {
        int seq = result.sequence;
        int idx = this.userSettingSeqs.indexOf(Integer.valueOf(seq));
        if (idx != -1) {
            this.userSettingSeqs.remove(idx);
            UpdateUserSettingResponse rsp = (UpdateUserSettingResponse) result.jceBody;
            if (result.isSuccess() && rsp.ret == 0) {
                HashMap<String, String> gset = (HashMap) rsp.mapData;
                if (rsp.getTimeStamp() != this.appInterface.getPreferenceStore().getLatestUpdateSettingTime()) {
                    this.appInterface.getPreferenceStore().setLatestUpdateSettingTime(rsp.timeStamp);
                    if (gset != null && gset.size() > 0) {
                        this.msgCallbacks.dispatch(new MapCallback(this, gset));
                    }
                }
            }
        }
    }

    /**
     * The fetch type recorded with the sequence later decides which conversion onTplMsgList uses.
     */
    public int getTplMsgListFromCache(String uin, ParameterEnums.PageTypeCanLast pageType, int direct, String city, String mapName, int index, int counts, byte[] gps, int reqPackageNum, String tplName, long timeline_id, byte[] triggerInfo, int fetchType) {
        int seq = this.protocolManager.getTplMsgListFromCache(uin, (byte) pageType.value(), direct, city, mapName, index, counts, gps, reqPackageNum, tplName, triggerInfo);
        this.tplSeqs.put(Integer.valueOf(seq), Integer.valueOf(fetchType));
        return seq;
    }

    public int getTplMsgListFromInternet(String uin, ParameterEnums.PageTypeCanLast pageType, int direct, String city, String mapName, int index, int counts, byte[] gps, int reqPackageNum, String tplName, long timeline_id, byte[] triggerInfo, int fetchType) {
        int seq = this.protocolManager.getTplMsgListFromInternet(uin, (byte) pageType.value(), direct, city, mapName, index, counts, gps, reqPackageNum, tplName, triggerInfo);
        this.tplSeqs.put(Integer.valueOf(seq), Integer.valueOf(fetchType));
        return seq;
    }

    /**
     * A fetch type of 1 selects the GPS-aware template conversion on success and FalseFlagCallback
     * on failure; other values use the plain template conversion and EmptyTplMsgCallback.
     */
    public void onTplMsgList(ProtocolResult result) {
        if (this.tplSeqs.containsKey(result.sequence)) {
            int where = this.tplSeqs.remove(result.sequence).intValue();
            GetTplMsgListResponse respon = (GetTplMsgListResponse) result.jceBody;
            if (!result.isSuccess() || respon == null || respon.ret != 0) {
                if (where == 1) {
                    this.msgCallbacks.dispatch(new FalseFlagCallback(this, result));
                } else {
                    this.msgCallbacks.dispatch(new EmptyTplMsgCallback(this, result));
                }
            } else if (where == 1) {
                // With LBS enabled, a missing position or one at 0,0 is replaced by the last known
                // GPS, and any other position is stored as the new last GPS. For example,
                // longitude 0 and latitude 0 falls back to the stored fix.
                if (this.appInterface.getPreferenceStore().isLbsEnabled()) {
                    if (respon.gpsInfo == null || (respon.gpsInfo.Longitude == 0L && respon.gpsInfo.Latitude == 0L)) {
                        respon.gpsInfo = this.appInterface.getLocationManager2().getLastGps();
                    } else {
                        this.appInterface.getLocationManager2().setGps(respon.gpsInfo);
                    }
                }
                this.msgCallbacks.dispatch(new TplMsgListCallback(this, result, respon, MsgItemConverter.buildMsgItemsFromTpl(respon.msgList, respon.refAccountInfoList, respon.gpsInfo)));
            } else {
                this.msgCallbacks.dispatch(new TplMsgResultCallback(this, result, respon, MsgItemConverter.buildTplMsgs((List) respon.msgList, (List) respon.refAccountInfoList)));
            }
        }
    }

    /**
     * A notice is dispatched only if one was pending for the sequence and is not empty.
     */
    public void onStringResult(ProtocolResult result) {
        String notice = this.pendingNotices.remove(result.sequence);
        if (!TextUtils.isEmpty(notice)) {
            this.msgCallbacks.dispatch(new StringCallback(this, result, notice));
        }
    }

    public int getMiscInfoBeforeLogin(byte[] gpsData) {
        int seq = this.protocolManager.getMiscInfoBeforeLogin(gpsData);
        this.miscSeqs.add(Integer.valueOf(seq));
        return seq;
    }

    /**
     * The sequence stays in miscSeqs after the reply is handled.
     */
    public void onMiscInfoBeforeLogin(ProtocolResult result) {
        if (this.miscSeqs.contains(result.sequence)) {
            GetMiscInfoBeforeLoginResponse rsp = (GetMiscInfoBeforeLoginResponse) result.jceBody;
            if (!result.isSuccess() || rsp == null || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new NullTripleCallback(this, result));
                return;
            }
            ArrayList<MsgItem> msgItemList = MsgItemConverter.buildMsgItems(rsp.surroundingMsgList, null, rsp.refSurroundingAccountList, rsp.refWallList);
            List<DistanceUserItem> distanceUserItemList = new ArrayList<>();
            List surAccList = rsp.surroundingUserList;
            int size = surAccList.size();
            // Nearby users here carry only the basic fields, without distance or position, unlike
            // onLbsInfo.
            for (int index = 0; index < size; index++) {
                SimpleAccount acc = (SimpleAccount) surAccList.get(index);
                distanceUserItemList.add(new DistanceUserItem(acc.id, acc.nickName, acc.faceUrl, acc.isVIP == 1, acc.gender, TimeUtils.formatTimeAgo(this.appInterface, acc.lastLocatedTime), acc.integralLevel, acc.memberVipLevel, acc.isValidMemberVip));
            }
            this.msgCallbacks.dispatch(new ThreeListCallback(this, result, msgItemList, distanceUserItemList, MsgItemConverter.buildMsgItems(rsp.channelMsgList, null, rsp.refChannelAccountList)));
        }
    }

    public void onNewAmountPrompt(LongPushNewAmountPromptRequest request) {
        this.msgCallbacks.dispatch(new AmountPromptCallback(this, request));
    }

    public void onPushTips(LongPushPushTipsRequest request) {
        this.msgCallbacks.dispatch(new PushTipsCallback(this, request));
    }

    public int getHotSpotMsgList(int gap_flag, long timeLineId, int reqPackageNum, int fetchType) {
        int seq = this.protocolManager.getHotSpotMsgList(gap_flag, timeLineId, reqPackageNum, fetchType);
        this.hotSpotSeqs.add(Integer.valueOf(seq));
        return seq;
    }

    public void onHotSpotMsgList(ProtocolResult result) {
        if (this.hotSpotSeqs.contains(result.sequence)) {
            // result.sequence is an Integer, so remove(Object) runs and deletes the value, not the
            // element at that index.
            this.hotSpotSeqs.remove(result.sequence);
            GetHotSpotMsgListResponse rsp = (GetHotSpotMsgListResponse) result.jceBody;
            if (!result.isSuccess() || rsp == null || rsp.ret != 0) {
                this.msgCallbacks.dispatch(new EmptyListPairCallback(this, result));
                return;
            }
            // Focused messages are built as template messages and related ones as ordinary items,
            // both sharing the reply's account list.
            this.msgCallbacks.dispatch(new HotSpotMsgCallback(this, result, rsp, MsgItemConverter.buildTplMsgs(rsp.focusedMsgList, rsp.refAccountList), MsgItemConverter.buildMsgItems(rsp.relatedMsgList, null, rsp.refAccountList)));
        }
    }

    public int getStreetViewMsg(long timestamp, long dirction, int reqPackageNum) {
        int seq = this.protocolManager.getStreetViewMsg(timestamp, dirction, reqPackageNum);
        this.streetViewSeqs.add(Integer.valueOf(seq));
        return seq;
    }

    public void onStreetViewMsg(ProtocolResult result) {
        if (this.streetViewSeqs.contains(result.sequence)) {
            this.streetViewSeqs.remove(result.sequence);
            GetStreetViewMsgResponse rsp = (GetStreetViewMsgResponse) result.jceBody;
            if (result.isSuccess() && rsp != null && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new ListCallback(this, result, MsgItemConverter.buildMsgItems(rsp.getMsgList(), null, rsp.getRefAccountList())));
            } else {
                this.msgCallbacks.dispatch(new StreetViewMsgFailCallback(this, result));
            }
        }
    }

    public int getStreetViewRecordList(long timestamp, long dirction, int reqPackageNum, byte[] gpsData) {
        int seq = this.protocolManager.getStreetViewRecordList(timestamp, dirction, reqPackageNum, gpsData);
        this.streetRecordSeqs.add(Integer.valueOf(seq));
        return seq;
    }

    public void onStreetViewRecordList(ProtocolResult result) {
        if (this.streetRecordSeqs.contains(result.sequence)) {
            this.streetRecordSeqs.remove(result.sequence);
            GetStreetViewRecordListResponse rsp = (GetStreetViewRecordListResponse) result.jceBody;
            if (result.isSuccess() && rsp != null && rsp.ret == 0) {
                this.msgCallbacks.dispatch(new StreetViewRecordCallback(this, result, rsp, MsgItemConverter.buildMsgItems(rsp.getMsgList(), null, rsp.getRefAccountList())));
            } else {
                this.msgCallbacks.dispatch(new ByteArrayCallback(this, result));
            }
        }
    }

    /**
     * Sends switch value 1 and returns the request sequence; no table records it.
     */
    public int getNotifyPushSwitch() {
        return this.protocolManager.notifyPushSwitch(1);
    }

    /**
     * Asks for one page of a message's likes; the reply reaches the callbacks through
     * onLikeMsgResult as an account page.
     */
    public int getLikeList(long msgId, ParameterEnums.PageType pageType, int count, int pageTime, String accountId) {
        return this.protocolManager.getLikeMsgList(msgId, (byte) pageType.value(), count, pageTime, accountId);
    }

    /**
     * No table is checked; the result code picks the path. Code 1000 reads the body, 1001 and 1002
     * give an empty list notifier, and other codes are ignored.
     */
    public void onLikeMsgResult(ProtocolResult result) {
        if (result != null) {
            int requestType = result.resultCode;
            int seq = result.sequence;
            GetLikeMsgListResponse rsp;
            switch (requestType) {
                case 1000:
                    rsp = (GetLikeMsgListResponse) result.jceBody;
                    // A missing body or non-zero iResult goes to LikeMsgListNotifier, which still
                    // receives the body, possibly null.
                    if (rsp == null || rsp.iResult != 0) {
                        this.msgCallbacks.dispatch(new LikeMsgListNotifier(this, seq, rsp));
                        return;
                    } else {
                        this.msgCallbacks.dispatch(new LikeMsgListCallback(this, seq, rsp));
                        return;
                    }
                case 1001:
                case 1002:
                    this.msgCallbacks.dispatch(new EmptyListNotifier(this, seq));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Looks the sequence up in informTypes and passes the removed byte to both outcomes on the
     * private registry.
     */
    public void onSubscribeAnonymous(ProtocolResult result) {
        if (this.informTypes.containsKey(result.sequence)) {
            Byte value = this.informTypes.remove(result.sequence);
            GetSubscribeAnonymousMsgResponse rsp = (GetSubscribeAnonymousMsgResponse) result.jceBody;
            if (!result.isSuccess() || rsp.ret != 0) {
                this.privateCallbacks.dispatch(new SubscribeAnonymousFailNotifier(this, result, value));
            } else {
                ArrayList items = new ArrayList<>();
                if (rsp.msgList != null && !rsp.msgList.isEmpty()) {
                    // Each subscription becomes one item built from its original and last message
                    // together with its reply, comment and favour counts.
                    for (AnonyMousSubscribeMsgInfo subscribe : rsp.msgList) {
                        items.add(MsgItemConverter.buildMsgItemWithCounts(subscribe.originalMsg, subscribe.lastMsg, subscribe.refAccountList, subscribe.replay, subscribe.comment, subscribe.favor));
                    }
                }
                this.privateCallbacks.dispatch(new SubscribeAnonymousNotifier(this, result, value, rsp, items));
            }
        }
    }

    /**
     * On success each root id in the request is cleared from the type 1 session cache, after
     * listeners are told.
     */
    public void onDelSubscribeAt(ProtocolResult result) {
        if (this.privateDeleteRequests.containsKey(result.sequence)) {
            TopicParams data = this.privateDeleteRequests.remove(result.sequence);
            DelSubscribeAtAnonymousMsgResponse respon = (DelSubscribeAtAnonymousMsgResponse) result.jceBody;
            if (!result.isSuccess() || respon.ret != 0) {
                this.privateCallbacks.dispatch(new DelSubscribeAtFailNotifier(this, result, data, respon));
            } else {
                this.privateCallbacks.dispatch(new DelSubscribeAtSuccessNotifier(this, result, data, respon));
                if (data.ids != null && data.ids.size() > 0) {
                    MsgCacheDatabase mdb = new MsgCacheDatabase(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1);
                    Iterator it = data.ids.iterator();
                    while (it.hasNext()) {
                        mdb.deleteSessionsByRoot(((Long) it.next()).longValue());
                    }
                }
            }
        }
    }

    public void onAnonymousKeptMsg(ProtocolResult result) {
        GetAnonymousKeptMsgResponse rsp = (GetAnonymousKeptMsgResponse) result.jceBody;
        if (!result.isSuccess() || rsp == null || rsp.ret != 0) {
            notifyFailure(result.sequence.intValue(), result.isRejected(), result.errorCode, result.errorMessage);
            return;
        }
        ParameterEnums.PageType type = this.pageTypes.remove(result.sequence);
        List<MsgItem> items = MsgItemConverter.buildMsgItems(rsp.msgList, rsp.refMsgList, rsp.refAccountList);
        List<MsgItem> removeList = new ArrayList<>();
        // Drop items without an author or with a positive status.
        for (MsgItem item : items) {
            // Every returned id is marked as a favourite before filtering, so dropped items still
            // count as kept.
            this.appInterface.getAccountManager2().addFavorite(item.msgId);
            if (item == null || TextUtils.isEmpty(item.author) || item.status > 0) {
                removeList.add(item);
            }
        }
        // removeAll drops every collected entry, including items whose author is blank or whose
        // status is above zero.
        items.removeAll(removeList);
        this.msgCallbacks.dispatch(new AnonymousKeptMsgNotifier(this, items, rsp, result));
    }

    /**
     * Like onSubscribeAnonymous, it reads and removes the informTypes entry; a null body counts as
     * failure.
     */
    public void onShieldAnonymousPrivateMsg(ProtocolResult result) {
        if (this.informTypes.containsKey(result.sequence)) {
            Byte value = this.informTypes.remove(result.sequence);
            shieldAnonymousPrivateMsgResponse respon = (shieldAnonymousPrivateMsgResponse) result.jceBody;
            if (!result.isSuccess() || respon == null || respon.ret != 0) {
                this.privateCallbacks.dispatch(new AnonymousOpFailNotifier(this, result, value));
            } else {
                this.privateCallbacks.dispatch(new AnonymousOpSuccessNotifier(this, result, value));
            }
        }
    }

    /**
     * The tweet id comes from the request body; on success that root's counts are reset in the
     * type 0 cache, and no listener is told.
     */
    public void onRemoveMsgUnreadCount(ProtocolResult result) {
        RemoveMsgUnreadCountResponse response = (RemoveMsgUnreadCountResponse) result.jceBody;
        RemoveMsgUnreadCountRequest request = (RemoveMsgUnreadCountRequest) result.serializableBody;
        if (result.isSuccess() && response.ret == 0) {
            new MsgCacheDatabase(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 0).resetCountsByRoot(request.tweetID);
        }
    }

    public void deletePrivateMsgByKey(String sessionKey) {
        new MsgCacheDatabase(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1).resetUnreadBySession(sessionKey);
    }

    public void deletePrivateSession(String sessionKey) {
        new PrivateMsgDb(this.appInterface.getBaseContext(), this.appInterface.getUinString()).clearUnreadCount(sessionKey);
    }

    /**
     * With unRead true the session is deleted from the type 1 cache; otherwise its content is
     * updated with unRead false.
     */
    public void addPrivateMsg(String sessionKey, PrivateMsgPageItem item, boolean unRead) {
        MsgCacheDatabase mdb = new MsgCacheDatabase(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1);
        if (unRead) {
            mdb.deleteSessionById(sessionKey);
        } else {
            mdb.updateSessionContent(sessionKey, item, unRead);
        }
    }

    /**
     * Marks the status of the given root in the type 1 cache.
     */
    public void deleteByMsgId(long rootId) {
        new MsgCacheDatabase(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1).markRootStatus(rootId);
    }

    /**
     * Type 1 store here, while removePrivateSessionCache writes the same shield value to the type
     * 0 store.
     */
    public void addPrivateSessionCache(String sessionKey, int shield) {
        new PrivateMsgStore(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 1).updateRoomShield(sessionKey, shield);
    }

    public void removePrivateSessionCache(String sessionKey, int shield) {
        new PrivateMsgStore(this.appInterface.getBaseContext(), this.appInterface.getUinString(), (byte) 0).updateRoomShield(sessionKey, shield);
    }

    /**
     * With unRead true the room is deleted; otherwise the message content is updated with unRead
     * false.
     */
    public void removePrivateMsgItem(String sessionKey, PrivateMsgPageItem item, boolean unRead) {
        PrivateMsgDb mdb = new PrivateMsgDb(this.appInterface.getBaseContext(), this.appInterface.getUinString());
        if (unRead) {
            mdb.deleteRoom(sessionKey);
        } else {
            mdb.updateMsgContent(sessionKey, item, unRead);
        }
    }

    /**
     * Private sessions come from the session-list mission: from the local store (from 0) or the
     * server (from 1). The reply is a local broadcast of the same action carrying missionSeq.
     */
    public int requestSessionList(ParameterEnums.PageType pageType, int pageSize, int lastTimestamp, long lastMsgId) {
        return startSessionListMission(pageType, pageSize, lastTimestamp, lastMsgId, 1);
    }

    public int loadCachedSessionList(ParameterEnums.PageType pageType, int pageSize, int lastTimestamp, long lastMsgId) {
        return startSessionListMission(pageType, pageSize, lastTimestamp, lastMsgId, 0);
    }

    private int startSessionListMission(ParameterEnums.PageType pageType, int pageSize, int lastTimestamp, long lastMsgId, int from) {
        Intent intent = new Intent("/cbdata/message/privateSessionList");
        intent.putExtra("pageFlag", pageType.value());
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("lastMsgTimestamp", lastTimestamp);
        intent.putExtra("lastMsgId", lastMsgId);
        // action is 1 only for NEXT_PAGE; every other page type sends 0.
        intent.putExtra("action", pageType == ParameterEnums.PageType.NEXT_PAGE ? 1 : 0);
        intent.putExtra("from", from);
        // The returned value is the mission's own sequence, not a ProtocolManager sequence, so no
        // table here records it.
        return this.appInterface.startMissionService(intent);
    }

    /**
     * Praises an account (opType 0); onPraise answers for the accounts recorded here.
     */
    public int praiseSomeone(String accountId, GpsInf ownGpsInf, GpsInf someoneGpsInf) {
        int seq = this.protocolManager.praiseSomeone(accountId, (byte) 0, ownGpsInf, someoneGpsInf);
        // The entry is removed in onPraise whatever the outcome.
        this.praiseTargets.put(Integer.valueOf(seq), accountId);
        return seq;
    }

    /**
     * Subscribes (status 0) or unsubscribes (status 1) a search keyword; onKeepSearchRecord
     * answers for the keywords recorded here.
     */
    public int orderKeyword(String keyword, byte status) {
        int seq = this.protocolManager.keepSearchRecord(keyword, status);
        // Keyword and status are stored as an Object array, so onKeepSearchRecord reads slot 0 as
        // the keyword and slot 1 as the status byte.
        this.orderedKeywordRequests.put(Integer.valueOf(seq), new Object[] { keyword, Byte.valueOf(status) });
        return seq;
    }

    /**
     * A subscription that went through is told to the UI as event 1001 (added) or 1002
     * (removed), with the keyword.
     */
    public void onKeepSearchRecord(ProtocolResult result) {
        // The entry is removed before the outcome is checked, so a failed reply also discards it.
        // For example, status 1 that succeeds sends event 1002 with the keyword.
        Object[] request = this.orderedKeywordRequests.remove(result.sequence);
        if (request != null && result.isSuccess() && ((KeepSearchRecordResponse) result.jceBody).ret == 0) {
            int event = ((Byte) request[1]).byteValue() == 0 ? 1001 : 1002;
            this.appInterface.getMessageHandler().obtainMessage(event, request[0]).sendToTarget();
        }
    }

    /**
     * Declared after the methods, but field initializers run before the constructor body wherever
     * they sit, so the table exists before any request.
     */
    private ConcurrentHashMap<Integer, Object[]> orderedKeywordRequests = new ConcurrentHashMap<>();

    /**
     * Asks for the hall's plaza layout; the answer reaches onPlazaLayout.
     */
    public int requestPlazaConfig() {
        return this.protocolManager.getPlazaLayout();
    }

    /**
     * Asks for the plaza state near the given location (null: without one); the answer reaches
     * onPlazaState. Channel version 0 asks for the whole channel list every time.
     */
    public int requestPlaza(byte[] lbsData) {
        return this.protocolManager.getPlazaState(this.appInterface.getPreferenceStore().getHashCode(), (byte) 0, lbsData, (byte) 0);
    }

    /**
     * Drops one keyword from the kept keywords, under the lock that guards them.
     */
    public void removeKeptKeyword(String keyword) {
        synchronized (this.lock) {
            if (this.keptRecords != null) {
                this.keptRecords.remove(keyword);
            }
        }
    }
}
