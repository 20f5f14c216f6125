/*
 * Coordinates account work: it sends follow, blacklist, surrounding-user, recommendation and
 * profile requests through the ProtocolManager and receives their replies in the matching
 * on...Result methods. Requests whose replies need local context are stored in sequence-keyed
 * maps, and the entry is removed when the reply arrives. Replies with no stored entry are then
 * ignored. Each outcome is wrapped in a CallbackAction and dispatched to the registered
 * AccountCallbacks. Follow and blacklist results also update the at-suggestion manager and the
 * preference store. Paged user lists go through up to six lazily created AccountCache objects, and
 * AccountListeners are told of account changes through notifyListeners.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.cannon.FollowList;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.DefaultFollowResponse;
import com.tencent.weibo.cannon.FollowUserResponse;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.GetLightUserListRequest;
import com.tencent.weibo.cannon.GetRecommendUserResponse;
import com.tencent.weibo.cannon.GetSurroundingUserListResponse;
import com.tencent.weibo.cannon.LightAccount;
import com.tencent.weibo.cannon.RemoveLocationResponse;
import com.tencent.weibo.cannon.SetBlackListResponse;
import com.tencent.weibo.cannon.SetMasterFaceResponse;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.InitAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountManager extends TaggedBase
{
    /**
     * Follow-list load state: 0 after clearCaches, 2 while refreshFollowState is fetching, 1 once
     * the last page has arrived. It is static, so every AccountManager instance shares it.
     */
    private static int followState = 0;
    /**
     * Same states as followState, tracked for the friend list.
     */
    private static int friendState = 0;
    /**
     * Follow requests awaiting a reply, by sequence; onFollowUserResult removes the entry and
     * drops replies that have none.
     */
    private ConcurrentHashMap<Integer, AccountListResult> pendingFollowRequests = new ConcurrentHashMap();
    /**
     * Blacklist requests awaiting a reply, by sequence, holding the account id and the add or
     * remove type.
     */
    private ConcurrentHashMap<Integer, NameTypePair> pendingBlackRequests = new ConcurrentHashMap();
    /**
     * One slot per list type 0 to 5, filled on demand by getAccountCache.
     */
    private AccountCache[] accountCaches = new AccountCache[6];
    private HashMap<Integer, GetLightUserListRequest> lightUserListRequests = new HashMap();
    /**
     * Every account gathered across follow-list pages, handed to the at-suggestion manager as
     * follows after the last page.
     */
    private ArrayList<LightAccount> allFollowAccounts = new ArrayList();
    private Object followStateLock = new Object();
    /**
     * Accounts from follow-list pages that both follow and are followed, handed over as friends
     * after the last page.
     */
    private ArrayList<LightAccount> followerAccounts = new ArrayList();
    private Object friendStateLock = new Object();
    /**
     * Surrounding-user requests awaiting a reply; the value is just the sequence again, so only
     * presence and non-zero matter.
     */
    private ConcurrentHashMap<Integer, Integer> surroundingRequests = new ConcurrentHashMap();
    private ConcurrentHashMap<Integer, AccountSearchRequest> searchRequests = new ConcurrentHashMap();
    /**
     * Main-thread handler; onGetRecommendUserResult posts failures here as message 2.
     */
    Handler uiHandler = new ManagerHandler(this, Looper.getMainLooper());
    public Set<AccountListener> listeners = new HashSet();
    private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
    /**
     * Receives every result action built in this class.
     */
    CallbackRegistry<AccountCallback> callbacks = new CallbackRegistry();
    private ProtocolManager protocolManager = this.appInterface.getProtocolManager();

    public CallbackRegistry<AccountCallback> getCallbacks()
    {
        return this.callbacks;
    }

    /**
     * Forgets all in-flight follow, blacklist and surrounding requests, so replies to them find no
     * entry and are ignored. It also resets both load states to 0.
     */
    public void clearCaches()
    {
        this.pendingFollowRequests.clear();
        this.pendingBlackRequests.clear();
        this.surroundingRequests.clear();
        // Nulling the slots, rather than clearing each cache, makes getAccountCache build fresh
        // caches with empty pending maps.
        for (int i = 0; i < this.accountCaches.length; i++)
            this.accountCaches[i] = null;
        this.lightUserListRequests.clear();
        this.allFollowAccounts.clear();
        this.followerAccounts.clear();
        setFollowState(0);
        setFriendState(0);
    }

    public boolean updateLoginAccount(String uin, String name, String nick, String localHeadUrl)
    {
        return MicroblogAppInterface.getInstance().getProtocolManager().updateLoginAccount(uin, name, nick, localHeadUrl);
    }

    public InitAccount initAccount(long uin)
    {
        return MicroblogAppInterface.getInstance().getProtocolManager().initAccount(uin);
    }

    public AccountInfo getCurrentAccount()
    {
        // A new SimpleAccountCache is built on every call to read the default account.
        return new SimpleAccountCache(this.appInterface).getDefaultAccount();
    }

    public void setDefaultAccount(long uin)
    {
        MicroblogAppInterface.getInstance().getProtocolManager().updateDefaultLoginAccount(uin);
    }

    public boolean deleteAccount(long uin)
    {
        return MicroblogAppInterface.getInstance().getProtocolManager().deleteAccount(uin);
    }

    public List<AccountInfo> getLoginAccountList()
    {
        return this.appInterface.getProtocolManager().getLoginAccountList();
    }

    /**
     * Sends one follow or unfollow request covering all given accounts and returns its sequence.
     * It returns 0 without sending for a null or empty list.
     */
    public int followUsers(ArrayList<SimpleAccount> accounts, boolean follow)
    {
        int seq = 0;
        if ((accounts != null) && (!accounts.isEmpty()))
        {
            ArrayList accountIdList = new ArrayList();
            Iterator iterator = accounts.iterator();
            while (iterator.hasNext())
            {
                SimpleAccount simpleAccount = (SimpleAccount)iterator.next();
                accountIdList.add(simpleAccount.id);
            }
            seq = this.appInterface.getProtocolManager().followUser(accountIdList, follow);
            // A 0 sequence is not recorded, so no reply can be matched to it.
            if (seq != 0)
            {
                AccountListResult accountListResult = new AccountListResult(accounts, follow);
                this.pendingFollowRequests.put(Integer.valueOf(seq), accountListResult);
            }
        }
        return seq;
    }

    public void onFollowUserResult(ProtocolResult protocolResult)
    {
        // Removing by sequence makes each reply match at most once.
        AccountListResult accountListResult = this.pendingFollowRequests.remove(protocolResult.sequence);
        FollowUserResponse followUserResponse = (FollowUserResponse)protocolResult.jceBody;
        if (accountListResult != null)
        {
            boolean i;
            // Success needs both a successful transport result and ret 0 in the body.
            if ((protocolResult.isSuccess()) && (followUserResponse.ret == 0))
                i = true;
            else
                i = false;
            if (i)
            {
                Iterator iterator = accountListResult.accounts.iterator();
                while (iterator.hasNext())
                {
                    SimpleAccount simpleAccount = (SimpleAccount)iterator.next();
                    // The flag stored with the request decides the direction: set means add a
                    // LightAccount copied field by field as a follow, clear means remove the id
                    // from both follows and friends.
                    if (accountListResult.hasMore)
                    {
                        LightAccount lightAccount = new LightAccount(simpleAccount.id, simpleAccount.nickName, simpleAccount.faceUrl, simpleAccount.isVIP, simpleAccount.chineseId, simpleAccount.integralLevel, simpleAccount.memberVipLevel, simpleAccount.isValidMemberVip, simpleAccount.isFollower, simpleAccount.isFollowing);
                        this.appInterface.getAtSuggestionManager().addFollow(lightAccount);
                    }
                    else
                    {
                        this.appInterface.getAtSuggestionManager().removeFollow(simpleAccount.id);
                        this.appInterface.getAtSuggestionManager().removeFriend(simpleAccount.id);
                    }
                }
            }
            // Dispatched for every tracked reply, success or not, with the computed flag.
            this.callbacks.dispatch(new FollowResultCallback(this, accountListResult, protocolResult, i, followUserResponse));
        }
    }

    private void setFollowState(int state)
    {
        // Writes under followStateLock so getFollowState sees the latest value.
        synchronized (this.followStateLock)
        {
            followState = state;
            return;
        }
    }

    public int getFollowState()
    {
        synchronized (this.followStateLock)
        {
            return followState;
        }
    }

    public void setFriendState(int state)
    {
        synchronized (this.friendStateLock)
        {
            friendState = state;
            return;
        }
    }

    /**
     * Consumes one page of a follow-type list. Accounts with a non-empty id go into
     * allFollowAccounts, and mutual ones also into followerAccounts; contains skips duplicates. If
     * the server reports more, the next page is requested. Otherwise the update time is saved,
     * both lists are handed to the at-suggestion manager and the matching state is set to 1.
     */
    public void onFollowListResult(FollowList followList, int type, int page)
    {
        ArrayList arrayList = followList.refAccountList;
        if ((arrayList != null) && (arrayList.size() > 0))
        {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext())
            {
                SimpleAccount simpleAccount = (SimpleAccount)iterator.next();
                if (!TextUtils.isEmpty(simpleAccount.id))
                {
                    LightAccount lightAccount = toLightAccount(simpleAccount);
                    // Mutual means isFollower and isFollowing are both 1.
                    if ((simpleAccount.isFollower == 1) && (simpleAccount.isFollowing == 1) && (!this.followerAccounts.contains(lightAccount)))
                        this.followerAccounts.add(lightAccount);
                    if (!this.allFollowAccounts.contains(lightAccount))
                        this.allFollowAccounts.add(lightAccount);
                }
            }
        }
        if (followList.hasMore == 1)
        {
            // Paging continues through refreshFollowState. For example, a reply for page 2
            // requests page 3, which starts at offset 256.
            refreshFollowState((byte)type, 1 + page);
        }
        else
        {
            this.appInterface.getPreferenceStore().setFollowLastUpdateTime(this.appInterface.getUinString(), System.currentTimeMillis());
            this.appInterface.getAtSuggestionManager().setFollows(this.allFollowAccounts);
            this.appInterface.getAtSuggestionManager().setFriends(this.followerAccounts);
            // A friend-type list marks friendState done; every other type marks followState.
            if ((byte)type == ParameterEnums.UserType.FRIEDN.value())
                setFriendState(1);
            else
                setFollowState(1);
        }
    }

    private LightAccount toLightAccount(SimpleAccount simpleAccount)
    {
        // A memberVipLevel of 0 is replaced by the value computeVipLevel() derives.
        int vipLevel = simpleAccount.memberVipLevel;
        if (vipLevel == 0)
            vipLevel = simpleAccount.computeVipLevel();
        return new LightAccount(simpleAccount.id, simpleAccount.nickName, simpleAccount.faceUrl, simpleAccount.isVIP, simpleAccount.chineseId, simpleAccount.integralLevel, vipLevel, simpleAccount.isValidMemberVip, simpleAccount.isFollower, simpleAccount.isFollowing);
    }

    /**
     * Offers the reply to each existing cache in slot order. The first whose handleResponse
     * returns true consumes it, and an error is logged if none claims it.
     */
    public void onGetUserListResult(ProtocolResult protocolResult)
    {
        int i = 0;
        int j = this.accountCaches.length;
        for (int k = 0; k < j; k++)
        {
            if ((this.accountCaches[k] != null) && (this.accountCaches[k].handleResponse(protocolResult)))
            {
                i = 1;
                break;
            }
        }
        if (i == 0)
            DebugLog.logError(this.simpleName, "onGetUserListResult no find AccountCache to process");
    }

    void notifyUserList(int code, boolean success, String key, int page, List<SimpleAccount> list, int count)
    {
        // FollowAccountCache uses this for both its success and failure replies.
        this.callbacks.dispatch(new ResultCallbackWithList(this, code, success, key, page, list, count));
    }

    final void notifyUserListUpdated(int pageIndex, boolean flag, String text, int pageSize, List<SimpleAccount> list, int total)
    {
        // FanAccountCache uses this for both its success and failure replies.
        this.callbacks.dispatch(new AccountPageAction(this, pageIndex, flag, text, pageSize, list, total));
    }

    final void notifyUserListCached(int pageIndex, boolean flag, String text, int pageSize, List<SimpleAccount> list)
    {
        this.callbacks.dispatch(new AccountListAction(this, pageIndex, flag, text, pageSize, list));
    }

    final void notifyUserListChanged(int pageIndex, boolean flag, String text, int pageSize, List<SimpleAccount> list, int total)
    {
        // BlackAccountCache uses this for both its success and failure replies.
        this.callbacks.dispatch(new AccountPageRefreshAction(this, pageIndex, flag, text, pageSize, list, total));
    }

    public void onGetAccountResult(ProtocolResult protocolResult)
    {
        GetAccountResponse getAccountResponse = (GetAccountResponse)protocolResult.jceBody;
        // Success needs transport success and ret 0; otherwise GetAccountFailTask reports the
        // sequence with a null response.
        if ((protocolResult.isSuccess()) && (getAccountResponse.ret == 0))
            this.callbacks.dispatch(new AccountInfoAction(this, protocolResult, getAccountResponse));
        else
            this.callbacks.dispatch(new GetAccountFailTask(this, protocolResult));
    }

    public void onGetUserInfoResult(ProtocolResult protocolResult)
    {
        GetUserInfoResponse getUserInfoResponse = (GetUserInfoResponse)protocolResult.jceBody;
        // Same success test as onGetAccountResult, with GetUserInfoFailTask for failures.
        if ((protocolResult.isSuccess()) && (getUserInfoResponse.ret == 0))
            this.callbacks.dispatch(new GetUserInfoSuccessTask(this, protocolResult, getUserInfoResponse));
        else
            this.callbacks.dispatch(new GetUserInfoFailTask(this, protocolResult));
    }

    public void onSpecialCacheResult(ProtocolResult protocolResult)
    {
        // Goes straight to slot 3, which getAccountCache fills with AccountSearchRequest, without
        // the slot scan. The reply is dropped if that cache was never created.
        AccountCache accountCache = this.accountCaches[3];
        if (accountCache != null)
            accountCache.handleResponse(protocolResult);
    }

    void notifyUserListPage(int startIdx, int pageSize, boolean isLoading, List<SimpleAccount> list, int total, int pages)
    {
        this.callbacks.dispatch(new AccountPageAction(this, startIdx, pageSize, isLoading, list, total, pages));
    }

    // Lazily creates the cache for the given list slot; slot 4 has none.
    public AccountCache getAccountCache(int type)
    {
        AccountCache accountCache;
        // Types outside 0 to 5 return null without touching the array.
        if ((type >= 0) && (type < 6))
        {
            if (this.accountCaches[type] != null)
            {
                accountCache = this.accountCaches[type];
            }
            else
            {
                switch (type)
                {
                case 0:
                    this.accountCaches[type] = new FanAccountCache();
                    break;
                case 1:
                    this.accountCaches[type] = new FollowAccountCache();
                    break;
                case 2:
                    this.accountCaches[type] = new FriendListRequest();
                    break;
                case 3:
                    this.accountCaches[type] = new AccountSearchRequest();
                    break;
                case 5:
                    this.accountCaches[type] = new BlackAccountCache();
                    break;
                default:
                    break;
                }
                accountCache = this.accountCaches[type];
            }
        }
        else
        {
            accountCache = null;
        }
        return accountCache;
    }

    public int getSurroundingUserList(int pageNo, int pageSize, byte[] lbsData, byte gender, byte[] contextData, int channelId)
    {
        // The sequence is recorded even when it is 0, but onGetSurroundingUserList ignores a
        // stored 0.
        int seq = this.protocolManager.getSurroundingUser(pageNo, pageSize, lbsData, gender, contextData, channelId);
        this.surroundingRequests.put(Integer.valueOf(seq), Integer.valueOf(seq));
        return seq;
    }

    /**
     * Handles only replies whose sequence getSurroundingUserList stored.
     */
    public void onGetSurroundingUserList(ProtocolResult protocolResult)
    {
        Integer pendingSeq = this.surroundingRequests.remove(protocolResult.sequence);
        if ((pendingSeq != null) && (pendingSeq.intValue() != 0))
        {
            GetSurroundingUserListResponse getSurroundingUserListResponse = (GetSurroundingUserListResponse)protocolResult.jceBody;
            if ((protocolResult.isSuccess()) && (getSurroundingUserListResponse.ret == 0))
            {
                // The server-reported position is stored before the items are built; each item's
                // distance is measured from that same position.
                this.appInterface.getLocationManager2().setGps(getSurroundingUserListResponse.gpsInfo);
                List surroundingUserList = getSurroundingUserListResponse.surroundingUserList;
                ArrayList items = new ArrayList();
                int i = surroundingUserList.size();
                for (int j = 0; j < i; j++)
                {
                    SimpleAccount simpleAccount = (SimpleAccount)surroundingUserList.get(j);
                    // Each item gets the distance from the reported position to the user's last
                    // located point, a relative located time, and extraInfoList at the same index,
                    // so that list must be at least as long as surroundingUserList.
                    items.add(new DistanceUserItem(simpleAccount.id, simpleAccount.nickName, simpleAccount.faceUrl, simpleAccount.isVIP == 1, simpleAccount.gender, TimeUtils.formatTimeAgo(this.appInterface, simpleAccount.lastLocatedTime), String.valueOf(WBlogUtils.formatDistance(WBlogUtils.calculateDistanceKm(getSurroundingUserListResponse.gpsInfo.Latitude, getSurroundingUserListResponse.gpsInfo.Longitude, simpleAccount.lastLocatedLatitude, simpleAccount.lastLocatedLongitude))), simpleAccount.lastLocatedLatitude, simpleAccount.lastLocatedLongitude, getSurroundingUserListResponse.extraInfoList.get(j), simpleAccount.praiseNum, simpleAccount.headPicNum, simpleAccount.isFollower == 1, simpleAccount.isFollowing == 1, simpleAccount.integralLevel, simpleAccount.memberVipLevel, simpleAccount.isValidMemberVip));
                }
                this.callbacks.dispatch(new SurroundingUserListNotifier(this, protocolResult, getSurroundingUserListResponse, items));
            }
            else
            {
                this.callbacks.dispatch(new ReportDefaultCallback(this, protocolResult));
            }
        }
    }

    public int removeLocation()
    {
        return this.protocolManager.removeLocation();
    }

    public void onRemoveLocationResult(ProtocolResult protocolResult)
    {
        this.callbacks.dispatch(new RemoveLocationCallback(this, protocolResult, (RemoveLocationResponse)protocolResult.jceBody));
    }

    public int getRecommendUser(byte cType, int channelID)
    {
        return this.protocolManager.getRecommendUser(cType, channelID);
    }

    public void onGetRecommendUserResult(ProtocolResult protocolResult)
    {
        GetRecommendUserResponse getRecommendUserResponse = (GetRecommendUserResponse)protocolResult.jceBody;
        if ((protocolResult.isSuccess()) && (getRecommendUserResponse.ret == 0))
        {
            // Successful replies are processed on a new background thread by RecommendDescTask.
            new Thread(new RecommendDescTask(this, getRecommendUserResponse, protocolResult)).start();
        }
        else
        {
            // A failure posts message 2 to the main-thread handler, carrying the sequence in arg1.
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = protocolResult.sequence.intValue();
            this.uiHandler.sendMessage(message);
        }
    }

    /**
     * Three outcomes dispatch three different actions. Transport success with ret 0 passes a copy
     * of the history head list, which is empty when that list is null. Transport success with
     * another ret, and transport failure, each pass an empty list.
     */
    public void onSetMasterFaceResult(ProtocolResult protocolResult)
    {
        SetMasterFaceResponse setMasterFaceResponse = (SetMasterFaceResponse)protocolResult.jceBody;
        ArrayList arrayList = new ArrayList();
        if (protocolResult.isSuccess())
        {
            if (setMasterFaceResponse.ret == 0)
            {
                if (setMasterFaceResponse.historyHeadList != null)
                    arrayList.addAll(setMasterFaceResponse.historyHeadList);
                this.callbacks.dispatch(new ResultCallbackWithAccountList(this, protocolResult, arrayList));
            }
            else
            {
                this.callbacks.dispatch(new MasterFaceResultCallback(this, protocolResult, setMasterFaceResponse, arrayList));
            }
        }
        else
        {
            this.callbacks.dispatch(new ResultCallbackWithTokenList(this, protocolResult, arrayList));
        }
    }

    public int defaultFollow(int last, int cur)
    {
        // Both values are narrowed to short, so anything outside -32768 to 32767 wraps.
        return this.protocolManager.defaultFollow((short)last, (short)cur);
    }

    /**
     * On success each returned account is added to the at-suggestion follows. Failures produce no
     * callback.
     */
    public void onDefaultFollowResult(ProtocolResult protocolResult)
    {
        DefaultFollowResponse defaultFollowResponse = (DefaultFollowResponse)protocolResult.jceBody;
        if ((protocolResult.isSuccess()) && (defaultFollowResponse.ret == 0))
        {
            List list = defaultFollowResponse.accountList;
            if ((list != null) && (!list.isEmpty()))
            {
                Iterator iterator = list.iterator();
                while (iterator.hasNext())
                {
                    SimpleAccount simpleAccount = (SimpleAccount)iterator.next();
                    LightAccount lightAccount = new LightAccount(simpleAccount.id, simpleAccount.nickName, simpleAccount.faceUrl, simpleAccount.isVIP, simpleAccount.chineseId, simpleAccount.integralLevel, simpleAccount.memberVipLevel, simpleAccount.isValidMemberVip, simpleAccount.isFollower, simpleAccount.isFollowing);
                    this.appInterface.getAtSuggestionManager().addFollow(lightAccount);
                }
            }
        }
    }

    public int queryAccountListByIds(ArrayList<String> arrayList)
    {
        // The id list is logged only in debug builds.
        if (DeviceInfo.isDebugBuild())
            DebugLog.logDebug(this.simpleName, "jules queryAccountListByIds accountIdList=" + arrayList);
        return this.protocolManager.getUserListByIds(arrayList);
    }

    public void onQueryAccountListResult(ProtocolResult protocolResult)
    {
        if (DeviceInfo.isDebugBuild())
            DebugLog.logDebug(this.simpleName, "jules onQueryAccountListByIds response: seq=" + protocolResult.sequence + ", resultCode=" + protocolResult.resultCode + ", errorMsg=" + protocolResult.errorMessage + ", errorCode=" + protocolResult.errorCode + ", timeout=" + protocolResult.isRejected() + ", data=" + protocolResult.jceBody + ", request=" + protocolResult.serializableBody);
        this.callbacks.dispatch(new AccountListByIdsCallback(this, protocolResult));
    }

    public void onGetDetailUserInfoResult(ProtocolResult protocolResult)
    {
        this.callbacks.dispatch(new DetailUserInfoCallback(this, protocolResult));
    }

    public int getUserConverListInfo(int version)
    {
        return this.protocolManager.getUserConverListInfo(version);
    }

    public void onGetUserConverList(ProtocolResult protocolResult)
    {
        this.callbacks.dispatch(new OperatingCoversCallback(this, protocolResult));
    }

    public void onSetUserGroupResult(ProtocolResult protocolResult)
    {
        this.callbacks.dispatch(new SetUserGroupAction(this, protocolResult));
    }

    public void addListener(AccountListener accountListener)
    {
        // Null listeners are ignored; the HashSet keeps each listener once.
        if (accountListener != null)
            this.listeners.add(accountListener);
    }

    public void removeListener(AccountListener accountListener)
    {
        if (accountListener != null)
            this.listeners.remove(accountListener);
    }

    public void notifyListeners(String wbid)
    {
        // Every listener gets the same wbid, in the HashSet's iteration order.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext())
            ((AccountListener)iterator.next()).onAccountChanged(wbid);
    }

    public int updateUserBackground(String headUrl)
    {
        return this.protocolManager.updateUserBgGround(headUrl);
    }

    public void onUpdateUserInfoResult(ProtocolResult protocolResult)
    {
        UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse)protocolResult.jceBody;
        if ((protocolResult.isSuccess()) && (updateUserInfoResponse.ret == 0))
            this.callbacks.dispatch(new UpdateUserInfoNotifier(this, protocolResult, updateUserInfoResponse));
        else
            this.callbacks.dispatch(new UserInfoCallback(this, protocolResult));
    }

    public int setBlackAccount(String accountId)
    {
        return setBlackAccountInternal(accountId, (byte)0);
    }

    /**
     * Returns 0 without a request for a null or empty id. A non-zero sequence is stored with the
     * id and type so onSetBlackListResult can tell an add from a remove.
     */
    private int setBlackAccountInternal(String sAccId, byte cBlackType)
    {
        int i;
        if (TextUtils.isEmpty(sAccId))
        {
            i = 0;
        }
        else
        {
            i = this.protocolManager.setBlackAccount(sAccId, cBlackType);
            if (i != 0)
            {
                NameTypePair nameTypePair = new NameTypePair(sAccId, cBlackType);
                this.pendingBlackRequests.put(Integer.valueOf(i), nameTypePair);
            }
        }
        return i;
    }

    /**
     * Only replies tracked by setBlackAccountInternal are handled. On transport success
     * BlackListNotifier is dispatched whatever ret is; on transport failure SendResultNotifier is
     * dispatched instead.
     */
    public void onSetBlackListResult(ProtocolResult protocolResult)
    {
        NameTypePair nameTypePair = this.pendingBlackRequests.remove(protocolResult.sequence);
        if (nameTypePair != null)
        {
            String accountId = nameTypePair.name;
            if (protocolResult.isSuccess())
            {
                SetBlackListResponse setBlackListResponse = (SetBlackListResponse)protocolResult.jceBody;
                // The stored count is read before ret is checked but only written when ret is 0.
                int blackCount = this.appInterface.getPreferenceStore().getBlack(this.appInterface.getUinString());
                if (setBlackListResponse.ret == 0)
                    if (nameTypePair.type == 0)
                    {
                        this.appInterface.getAtSuggestionManager().removeFollow(accountId);
                        this.appInterface.getAtSuggestionManager().removeFriend(accountId);
                        PreferenceStore preferenceStore = this.appInterface.getPreferenceStore();
                        String uin = this.appInterface.getUinString();
                        int m = blackCount + 1;
                        preferenceStore.setBlack(uin, m);
                    }
                    else
                    {
                        PreferenceStore preferenceStore = this.appInterface.getPreferenceStore();
                        String uin = this.appInterface.getUinString();
                        int k = blackCount - 1;
                        preferenceStore.setBlack(uin, k);
                    }
                this.callbacks.dispatch(new BlackListNotifier(this, protocolResult, setBlackListResponse, nameTypePair, accountId));
            }
            else
            {
                this.callbacks.dispatch(new SendResultNotifier(this, protocolResult, nameTypePair, accountId));
            }
        }
    }

    /**
     * Marks the matching state as loading (2), then asks for 128 accounts at offset 128*(page-1),
     * so page 1 starts at 0 and page 2 at 128. If there is no current account, nothing is
     * requested and the state stays 2.
     */
    public void refreshFollowState(byte type, int page)
    {
        if (type == ParameterEnums.UserType.FOLLOW.value())
            setFollowState(2);
        else if (type == ParameterEnums.UserType.FRIEDN.value())
            setFriendState(2);
        AccountInfo accountInfo = getCurrentAccount();
        if (accountInfo != null)
            MissionRequests.getInstance().getFollowListWithRequestType(accountInfo.getWbid(), 128 * (page - 1), 128, (int)type, 1);
    }

    /**
     * Asks for one account's profile; the answer arrives in onGetAccountResult.
     */
    public int requestAccount(String sAccountId)
    {
        return this.protocolManager.getAccount(sAccountId);
    }

    /**
     * Follows or unfollows one account, with both sides' GPS when given; the result comes back like
     * that of followUsers.
     */
    public int followAccount(SimpleAccount simpleAccount, boolean follow, GpsInf ownGpsInf, GpsInf someOneGpsInf)
    {
        int seq = this.protocolManager.followUser(simpleAccount.id, follow, ownGpsInf, someOneGpsInf);
        // A one-element list is stored so onFollowUserResult treats it like a batch from
        // followUsers.
        if (seq != 0)
        {
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(simpleAccount);
            this.pendingFollowRequests.put(Integer.valueOf(seq), new AccountListResult(arrayList, follow));
        }
        return seq;
    }

    /**
     * Type 1 is the remove-from-blacklist request.
     */
    public int removeFromBlacklist(String accountId)
    {
        return setBlackAccountInternal(accountId, (byte)1);
    }
}
