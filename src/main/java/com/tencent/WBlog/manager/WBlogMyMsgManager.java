/*
 * Keeps in-memory message lists for the home, at-me, private-message and broadcast-hall feeds,
 * each owned by a nested handler subclass that getMsgHandler picks by ListType. The public load
 * methods go through a handler's LoadGap or loadHistory, which read local storage or ask the
 * native layer, through WBlogJniManager or JNI, for newest, older or gap-filling pages. The
 * on*Updated callbacks turn returned ids into WeiboMsg objects and merge them into the matching
 * list. The mNeedLoad* flags, raised by setUin and onPublishMsg, drive a chain in which each load
 * posts a delayed Handler message that starts the next pending one. Listeners in mCallbacks hear
 * of data changes and scroll requests, and unread counts go out as system broadcasts.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.util.Log;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.callback.CallbackHelper;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WBlogMyMsgManager {
    private static final String TAG = "WBlogMyMsgManager";
    /**
     * Used to send broadcasts and, in saveUser, to reach the WBlogUserManager; its application
     * context must be a WBlogApp, or the casts in saveUser throw ClassCastException.
     */
    private final Context mContext;

    /**
     * One handler per feed, all created in the constructor; getMsgHandler falls back to the no-op
     * unhandled handler for any type without its own case.
     */
    private WBlogUnhandleMsgHandler mWBlogUnhandleMsgHandler;
    private WBlogHomeMsgHandler mWBlogHomeMsgHandler;
    private WBlogAtMeMsgHandler mWBlogAtMeMsgHandler;
    private WBlogPrivateMsgHandler mWBlogPrivateMsgHandler;
    private WBlogBroadcastHallMsgHandler mWBlogBroadcastHallMsgHandler;

    /**
     * Listeners told through broadcast() when a list changes or a page should scroll to top;
     * getCallbacks exposes it for registration.
     */
    private final CallbackHelper<ICallback> mCallbacks = new CallbackHelper<ICallback>();

    /**
     * Pending-work flags: setUin raises every history flag and lowers every recent flag, and
     * loadOtherMsgHistory starts the first raised one in a fixed order. Each flag is cleared once
     * its load has been started.
     */
    private boolean mNeedLoadHomeHistory = false;
    private boolean mNeedLoadHomeRecent = false;

    private boolean mNeedLoadAtMeHistory = false;
    private boolean mNeedLoadAtMeRecent = false;

    private boolean mNeedLoadPrivateMsgHistory = false;
    private boolean mNeedLoadPrivateMsgRecent = false;

    /**
     * Set when a recent load starts and cleared by the matching on*Updated callback; private
     * messages use two flags because the receive and send results arrive in separate callbacks.
     */
    private boolean mIsLoadingHomeRecent = false;
    private boolean mIsLoadingAtMeRecent = false;
    private boolean mIsLoadingPrivateSendRecent = false;
    private boolean mIsLoadingPrivateRecvRecent = false;

    /**
     * Refreshed on every onHomeUpdated call, including failed ones, and read through
     * getLastUpdateTime.
     */
    private String mLastUpdateTime = "";    //for home
    /**
     * Unread counters: they grow by the batch size when a callback's updateFlag is 0, return to 0
     * through the reset methods, and each change is sent out by sendMsgUpdateBroadcast.
     */
    private int mHomeNewUpdatedMsgNum = 0;  //for home
    private int mAtMeNewUpdatedMsgNum = 0;  //for atme
    private int mPrivateMsgNewUpdatedMsgNum = 0; //for pm

    /**
     * Account id set by setUin; a different value restarts every history load, and onPublishMsg
     * passes it to each placeholder message it builds.
     */
    private long mUin = 0;


    /**
     * Shared with WBlogPrivateMsgHandler: set when its receive or send request has been sent and
     * cleared by onPrivateMsgRecvUpdate or onPrivateMsgSendUpdate. While either is true, the
     * private addMsgs only buffers into mTempPrivate.
     */
    protected boolean mIsLoadingPrivateRecv = false;
    protected boolean mIsLoadingPrivateSend = false;
    /**
     * Collects received and sent messages from both callbacks so they can be sorted together
     * before merging; it is emptied after every merge.
     */
    protected List<WeiboMsg> mTempPrivate = new ArrayList<WeiboMsg>();
    protected boolean mPrivateRecvProcessed = false;
    protected boolean mPrivateSendProcessed = false;

    /**
     * Never returns null: a type without a case logs an error and gets mWBlogUnhandleMsgHandler,
     * whose loads do nothing and report success.
     */
    private WBlogBaseMsgHandler getMsgHandler(ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = mWBlogUnhandleMsgHandler;
        switch (type) {
        case HOME:
            wBlogBaseMsgHandler = mWBlogHomeMsgHandler;
            break;
        case ATME:
            wBlogBaseMsgHandler = mWBlogAtMeMsgHandler;
            break;
        case PRIVATEMSG:
            wBlogBaseMsgHandler = mWBlogPrivateMsgHandler;
            break;
        case BROADCASTHALL:
            wBlogBaseMsgHandler = mWBlogBroadcastHallMsgHandler;
            break;
        default:
            DebugLog.logError(TAG, "type " + type + " not implemented");
        }
        return wBlogBaseMsgHandler;
    }

    /**
     * Fallback handler: every load accepts the request and fetches nothing, and saveUser records
     * no users.
     */
    class WBlogUnhandleMsgHandler extends WBlogBaseMsgHandler {
        @Override
        boolean isSameBlock(long msgID_Old, long msgID_New) {
            return true;
        }

        @Override
        boolean loadFromPositon(WeiboMsg msg, short fetch_count) {
            // nothing to do
            return true;
        }

        @Override
        boolean loadHistory() {
            // nothing to do
            return true;
        }

        @Override
        boolean loadRecent(short fetch_count) {
            // nothing to do
            return true;
        }

        @Override
        void saveUser(List<WeiboMsg> msgList) {
        }
    }

    /**
     * Home timeline: pages come from WBlogJniManager.updateHomePageMsg, and local history is read
     * from block 0.
     */
    private class WBlogHomeMsgHandler extends WBlogBaseMsgHandler {
        final static int MULTIBLOCK_HOMEPAGE = 0;

        @Override
        boolean isSameBlock(long msgID_Old, long msgID_New) {
            return true;
        }

        @Override
        boolean loadFromPositon(WeiboMsg msg, short fetch_count) {
            // Passes 1 with the anchor message's msgid_new and time_new, whereas loadRecent passes
            // 0 with zero anchors.
            return WBlogJniManager.updateHomePageMsg(1, fetch_count, msg.msgid_new,
                    msg.time_new);
        }

        @Override
        boolean loadHistory() {
            return loadHistory(MULTIBLOCK_HOMEPAGE);
        }

        @Override
        boolean loadRecent(short fetch_count) {
            DebugLog.logDebug("DataTrace", "Load Home");
            // The boolean only reports whether the request went out; this method adds nothing to
            // allMsgList.
            final boolean res = WBlogJniManager.updateHomePageMsg(0, fetch_count, 0, 0);
            if (!res) {
                DebugLog.logDebug("DataTrace", "WBlogJniManager.updateHomePageMsg return false");
            }
            return res;
        }

        @Override
        void saveUser(List<WeiboMsg> msgList) {
        }

    }

    /**
     * At-me list: same request pattern as the home handler, through updateAtMePageMsg, with local
     * history in block 1.
     */
    private class WBlogAtMeMsgHandler extends WBlogBaseMsgHandler {
        final static int MULTIBLOCK_ATMEPAGE = 1;

        @Override
        boolean isSameBlock(long msgID_Old, long msgID_New) {
            return true;
        }

        @Override
        boolean loadFromPositon(WeiboMsg msg, short fetch_count) {
            return WBlogJniManager.updateAtMePageMsg(1, fetch_count, msg.msgid_new, msg.time_new);
        }

        @Override
        boolean loadHistory() {
            return loadHistory(MULTIBLOCK_ATMEPAGE);
        }

        @Override
        boolean loadRecent(short fetch_count) {
            return WBlogJniManager.updateAtMePageMsg(0, fetch_count, 0, 0);
        }

        @Override
        void saveUser(List<WeiboMsg> msgList) {
            // Copies uin_new of every message in list order, duplicates included, into one array
            // and registers them with a single insertUserOfAtMe call; the base addMsgs passes the
            // whole batch, including entries it did not add.
            WBlogUserManager wBlogUserManager = ((WBlogApp) mContext.getApplicationContext())
                    .getWBlogUserManager();
            long[] uinList = new long[msgList.size()];
            for (int i = 0; i < msgList.size(); i++) {
                uinList[i] = msgList.get(i).uin_new;
            }
            wBlogUserManager.insertUserOfAtMe(uinList);
        }
    }

    /**
     * Private messages arrive as two streams, received and sent, fetched by separate native calls;
     * this handler buffers both and merges them in its addMsgs override.
     */
    private class WBlogPrivateMsgHandler extends WBlogBaseMsgHandler {
        final static int MULTIBLOCK_WHISPERSENDPAGE = 3;
        final static int MULTIBLOCK_WHISPERRECVPAGE = 4;

        public WBlogPrivateMsgHandler() {
            super();
            // Caps both the page size asked of the native layer and how many buffered private
            // messages one merge may add.
            mFetchCount = 30;
        }

        @Override
        boolean isSameBlock(long msgID_Old, long msgID_New) {
            return true;
        }

        @Override
        boolean loadFromPositon(WeiboMsg msg, short fetch_count) {
            boolean ret = false;
            // The receive request is anchored on the last received entry in the list, or asks for
            // the newest page when there is none; if it fails, the send request is never sent.
            WeiboMsg recvMsg = getLastRecvMsg();
            if (recvMsg != null) {
                ret = WBlogJniManager.updatePrivateRecvMsg(1, fetch_count, recvMsg.msgid_new,
                        recvMsg.time_new);
                if (!ret) {
                    return false;
                }
            } else {
                ret = WBlogJniManager.updatePrivateRecvMsg(0, fetch_count, 0, 0);
                if (!ret) {
                    return false;
                }
            }
            // Marks the receive stream pending so that addMsgs buffers its result instead of
            // merging it.
            mIsLoadingPrivateRecv = true;

            // The send request is anchored the same way, on the last entry whose uin_new is the
            // current account.
            WeiboMsg sendMsg = getLastSendMsg();
            if (sendMsg != null) {
                ret = WBlogJniManager.updatePrivateSendMsg(1, fetch_count, sendMsg.msgid_new,
                        sendMsg.time_new);

            } else {
                ret = WBlogJniManager.updatePrivateSendMsg(0, fetch_count, 0, 0);
            }
            // The send flag follows the request's outcome, so after a failed send request only the
            // receive callback is awaited before merging.
            mIsLoadingPrivateSend = ret;
            return ret;
        }

        @Override
        boolean loadHistory() {
            boolean ret = true;
            // Rebuilds the list from local storage: received history followed by sent history,
            // merged through this class's addMsgs. Since getHistory adds gap markers between
            // stored pages, these markers are merged too.
            allMsgList.clear();
            List<WeiboMsg> ml = getHistory(MULTIBLOCK_WHISPERRECVPAGE);
            List<WeiboMsg> sl = getHistory(MULTIBLOCK_WHISPERSENDPAGE);

            ml.addAll(sl);
            if (ml.size() != 0) {
                addMsgs(ml);
                if (!allMsgList.isEmpty()) {
                    // Records the first entry after merging as the anchor that getLastHistoryMsgID
                    // returns; the method reports true even when nothing was stored.
                    mLastHistoryMsgID = allMsgList.get(0).msgid_new;
                }
            }

            return ret;
        }

        @Override
        boolean loadRecent(short fetch_count) {
            boolean ret = false;

            // Both requests ask for the newest page; each loading flag is raised only after its
            // request succeeds, and a failed receive request stops the send request from being
            // sent.
            ret = WBlogJniManager.updatePrivateRecvMsg(0, fetch_count, 0, 0);
            if (!ret) {
                return false;
            }
            mIsLoadingPrivateRecv = true;

            ret = WBlogJniManager.updatePrivateSendMsg(0, fetch_count, 0, 0);
            if (!ret) {
                return false;
            }
            mIsLoadingPrivateSend = true;

            return true;
        }

        @Override
        void addMsgs(List<WeiboMsg> newMsgList) {
            // mUpdatePosition equals the list size when older messages are being appended (LoadGap
            // at the end, or the initial 0 on an empty list). LoadGap(-1) sets -1, which never
            // matches, so newest pages take the second branch.
            if (mUpdatePosition == allMsgList.size()) {
                // Each callback clears its own flag before calling addMsgs, so the first of the
                // two callbacks only buffers and the second, finding both flags clear, merges. For
                // example, receive arrives first and is buffered, then send arrives and both are
                // merged together.
                if (mIsLoadingPrivateRecv || mIsLoadingPrivateSend) {
                    mTempPrivate.addAll(mTempPrivate.size(), newMsgList);
                } else {
                    mTempPrivate.addAll(mTempPrivate.size(), newMsgList);
                    // Sorted by WeiboMsg's natural ordering so that received and sent messages
                    // interleave before the cut.
                    Collections.sort(mTempPrivate);

                    int add_count = mTempPrivate.size();

                    // At most mFetchCount entries are appended: for example, 25 received plus 10
                    // sent gives 35, the first 30 after sorting are kept, and the other 5 are
                    // dropped when the buffer is cleared.
                    if (add_count > mFetchCount)
                        add_count = mFetchCount;

                    allMsgList.addAll(allMsgList.size(), mTempPrivate.subList(0, add_count));
                    saveUser(mTempPrivate.subList(0, add_count));
                    mTempPrivate.clear();
                }
            } else {
                // received and sent messages are collected until both requests are done
                if (mIsLoadingPrivateRecv || mIsLoadingPrivateSend) {
                    mTempPrivate.addAll(mTempPrivate.size(), newMsgList);
                } else {
                    mTempPrivate.addAll(mTempPrivate.size(), newMsgList);
                    // Neither callback brought anything, so there is nothing to merge and the
                    // history save below is skipped as well.
                    if (mTempPrivate.isEmpty()) {
                        return;
                    }
                    Collections.sort(mTempPrivate);

                    int add_count = mTempPrivate.size();
                    WeiboMsg lastMsg;
                    if (add_count > mFetchCount) {
                        add_count = mFetchCount;
                        lastMsg = mTempPrivate.get(mFetchCount);
                    } else {
                        lastMsg = mTempPrivate.get(add_count - 1);
                    }
                    // Three cases follow: an empty list takes the first add_count sorted entries;
                    // if lastMsg is no newer than the current head, only the buffered entries
                    // newer than the head are prepended; otherwise the list is replaced by the new
                    // page.
                    if (allMsgList.isEmpty()) {
                        allMsgList.addAll(0, mTempPrivate.subList(0, add_count));
                        saveUser(mTempPrivate.subList(0, add_count));
                    } else if (lastMsg.time_new <= allMsgList.get(0).time_new) {
                        long top_time = allMsgList.get(0).time_new;
                        int count = 0;
                        // Counts from the front, stopping at the first entry not newer than
                        // top_time or after add_count entries. For example, with a head time of
                        // 100 and buffered times 130, 120, 100, 90, the count is 2 and two entries
                        // are prepended.
                        for (WeiboMsg msg : mTempPrivate) {
                            if (msg.time_new > top_time)
                                count++;
                            else
                                break;

                            if (count >= add_count)
                                break;
                        }
                        allMsgList.addAll(0, mTempPrivate.subList(0, count));
                        saveUser(mTempPrivate.subList(0, count));
                    } else {
                        // The new page does not reach back to the current head, so the old entries
                        // are discarded rather than kept after a hole.
                        allMsgList.clear();
                        allMsgList.addAll(0, mTempPrivate.subList(0, add_count));
                        saveUser(mTempPrivate.subList(0, add_count));
                    }

                    mTempPrivate.clear();
                }
                // History is saved on a background thread only after a head-of-list merge with
                // neither stream pending; the append branch does not save.
                if (!mIsLoadingPrivateRecv && !mIsLoadingPrivateSend) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            WBlogApp.saveHistory();
                        }

                    }).start();
                }
            }
        }

        /**
         * Scans from the end for the last entry whose uin_new equals JNI.getUin(), that is, one
         * sent by this account; returns null if there is none.
         */
        private WeiboMsg getLastSendMsg() {
            WeiboMsg msg = null;
            long uin = JNI.getUin();
            for (int j = allMsgList.size() - 1; j >= 0; j--) {
                if (allMsgList.get(j).uin_new == uin) {
                    msg = allMsgList.get(j);
                    break;
                }
            }
            return msg;
        }

        /**
         * Scans from the end for the last entry whose uin_new differs from the current account;
         * returns null if there is none.
         */
        private WeiboMsg getLastRecvMsg() {
            WeiboMsg msg = null;
            long uin = JNI.getUin();
            for (int j = allMsgList.size() - 1; j >= 0; j--) {
                if (allMsgList.get(j).uin_new != uin) {
                    msg = allMsgList.get(j);
                    break;
                }
            }
            return msg;
        }

        /**
         * The same scans as above, run from the front, returning the first sent or the first
         * received entry.
         */
        private WeiboMsg getFirstSendMsg() {
            WeiboMsg msg = null;
            long uin = JNI.getUin();
            for (int j = 0; j < allMsgList.size(); j++) {
                if (allMsgList.get(j).uin_new == uin) {
                    msg = allMsgList.get(j);
                    break;
                }
            }
            return msg;
        }

        private WeiboMsg getFirstRecvMsg() {
            WeiboMsg msg = null;
            long uin = JNI.getUin();
            for (int j = 0; j < allMsgList.size(); j++) {
                if (allMsgList.get(j).uin_new != uin) {
                    msg = allMsgList.get(j);
                    break;
                }
            }
            return msg;
        }

        @Override
        void saveUser(List<WeiboMsg> msgList) {
            WBlogUserManager wBlogUserManager = ((WBlogApp) mContext.getApplicationContext())
                    .getWBlogUserManager();
            for (WeiboMsg msg : msgList) {
                wBlogUserManager.insertUserOfPrivateMsg(msg.uin_old);
            }
        }

        /**
         * Gathers the distinct uin_new values of entries not from the current account, in the
         * order first seen, and passes them to JNI.VerifyWhetherMyFans. For example, senders 7, 9,
         * 7 and self give [7, 9].
         */
        void verifyWhetherMyFans() {
            List<Long> idList = new ArrayList<Long>();
            long uin = JNI.getUin();
            for (int i = 0; i < allMsgList.size(); i++) {
                long who = allMsgList.get(i).uin_new;
                if (who != uin) {
                    if (!idList.contains(Long.valueOf(who))) {
                        idList.add(who);
                    }
                }
            }
            long uins[] = new long[idList.size()];
            for (int i = 0; i < idList.size(); i++) {
                uins[i] = idList.get(i);
            }
            JNI.VerifyWhetherMyFans(uins);
        }
    }

    /**
     * Broadcast hall list for a province and city. loadFromPositon does nothing and returns true,
     * so only loadRecent issues a request.
     */
    class WBlogBroadcastHallMsgHandler extends WBlogBaseMsgHandler {
        final static int MULTIBOOCK_BROADCASTPAGE = 2;

        private long broadcasthall_lastPos = 0;
        private long mProvince = 0;
        private long mCity = 0;

        @Override
        boolean isSameBlock(long msgID_Old, long msgID_New) {
            return true;
        }

        @Override
        boolean loadFromPositon(WeiboMsg msg, short fetch_count) {
            return true;
        }

        @Override
        boolean loadHistory() {
            return loadHistory(MULTIBOOCK_BROADCASTPAGE);
        }

        @Override
        boolean loadRecent(short fetch_count) {
            // Sends the location stored by the last setLocation call; both values start at 0.
            return JNI.UpdateBroadcastHallMsg(0, 0, broadcasthall_lastPos, fetch_count, mProvince,
                    mCity);
        }

        @Override
        void saveUser(List<WeiboMsg> msgList) {
        }

        /**
         * Returns the live list rather than a copy, so callers see later merges, and any change
         * they make alters this handler's list.
         */
        ArrayList<WeiboMsg> getList() {
            return allMsgList;
        }

        /**
         * An unchanged location is ignored. When isDiffSource is false, a new location also
         * empties the in-memory list and has JNI remove the stored messages of block 2; when it is
         * true, only the location is updated.
         */
        void setLocation(long province, long city, boolean isDiffSource) {
            if ((province == mProvince) && (city == mCity)) {
                return;
            }
            mProvince = province;
            mCity = city;
            if (!isDiffSource) {
                allMsgList.clear();
                JNI.RemoveAllMsg(MULTIBOOCK_BROADCASTPAGE);
            }
        }
    }

    /**
     * Stores the given context and builds one handler per feed plus the fallback.
     */
    public WBlogMyMsgManager(Context context) {
        mContext = context;
        mWBlogUnhandleMsgHandler = new WBlogUnhandleMsgHandler();
        mWBlogHomeMsgHandler = new WBlogHomeMsgHandler();
        mWBlogAtMeMsgHandler = new WBlogAtMeMsgHandler();
        mWBlogPrivateMsgHandler = new WBlogPrivateMsgHandler();
        mWBlogBroadcastHallMsgHandler = new WBlogBroadcastHallMsgHandler();
    }

    public void LoadAll() {

    }

    /**
     * Position -1 loads the newest page, a position equal to the list size loads older messages,
     * and any other position loads after the entry before it; see WBlogBaseMsgHandler.LoadGap.
     */
    public void LoadGap(int position, ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        wBlogBaseMsgHandler.LoadGap(position);
    }

    /**
     * Empties only the home, at-me and private lists; the broadcast hall list is left as it is.
     */
    public void clearAllMsgs() {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.HOME);
        wBlogBaseMsgHandler.clearMsgs();
        wBlogBaseMsgHandler = getMsgHandler(ListType.ATME);
        wBlogBaseMsgHandler.clearMsgs();
        wBlogBaseMsgHandler = getMsgHandler(ListType.PRIVATEMSG);
        wBlogBaseMsgHandler.clearMsgs();
    }

    /**
     * Resolves the ids and merges them through the handler's fillMsgs, which caps the list at 50
     * entries.
     */
    public void fillMsgs(long[] msgs, ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        wBlogBaseMsgHandler.fillMsgs(msgs);
    }

    public int getAtMeNewUpdateMsgNum() {
        return mAtMeNewUpdatedMsgNum;
    }

    public CallbackHelper<ICallback> getCallbacks() {
        return mCallbacks;
    }

    public int getCount(ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        return wBlogBaseMsgHandler.getCount();
    }

    public int getHomeNewUpdateMsgNum() {
        return mHomeNewUpdatedMsgNum;
    }

    /**
     * Returns null for a position outside the list rather than throwing.
     */
    public Object getItem(int position, ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        return wBlogBaseMsgHandler.getItem(position);
    }

    public long getLastHistoryMsgID(ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        return wBlogBaseMsgHandler.getLastHistoryMsgID();
    }

    public String getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public int getPrivateMsgNewUpdateMsgNum() {
        return mPrivateMsgNewUpdatedMsgNum;
    }

    public boolean isLoadingAtMeRecent() {
        return mIsLoadingAtMeRecent;
    }

    public boolean isLoadingHomeRecent() {
        return mIsLoadingHomeRecent;
    }

    /**
     * True while either private stream's recent load is outstanding.
     */
    public boolean isLoadingPrivateMsgRecent() {
        return mIsLoadingPrivateSendRecent || mIsLoadingPrivateRecvRecent;
    }

    /**
     * Reads local history only while the flag is raised and then clears it. Listeners are notified
     * and the next pending load is queued in either case, which keeps the loadOtherMsgHistory
     * chain going.
     */
    public void loadAtMeHistory() {
        if (mNeedLoadAtMeHistory) {
            WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.ATME);
            wBlogBaseMsgHandler.loadHistory();
            mNeedLoadAtMeHistory = false;
        } else {
            DebugLog.logWarn(TAG, "loadAtMeHistory: need not to loadAtMeHistory");
        }
        mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
            @Override
            public void call(ICallback callback) {
                callback.onDataChanged();
            }
        });

        // Each call queues one MESSAGE_LOADOTHERS after DELAY_LOADOTHERS; the handler then starts
        // the next raised flag's load, which queues another, until no flag is left and the chain
        // stops.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * LoadGap(-1) asks for the newest page. mIsLoadingAtMeRecent is raised before the request, and
     * only onAtMeUpdated lowers it.
     */
    private boolean internalLoadAtMeRecent() {
        boolean ret = false;
        if (mNeedLoadAtMeRecent) {
            mIsLoadingAtMeRecent = true;
            WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.ATME);
            ret = wBlogBaseMsgHandler.LoadGap(-1);
            mNeedLoadAtMeRecent = false;
        } else {
            DebugLog.logWarn(TAG, "LoadAtMeRecent: need not to LoadAtMeRecent");
        }

        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
        return ret;
    }

    /**
     * Makes at-me the only pending recent load by lowering the home and private recent flags, then
     * starts it at once; the history flags are untouched, so the chain still runs them.
     */
    public boolean loadAtMeRecent() {
        mNeedLoadHomeRecent = false;
        mNeedLoadAtMeRecent = true;
        mNeedLoadPrivateMsgRecent = false;
        return internalLoadAtMeRecent();
    }

    /**
     * Same pattern as loadAtMeHistory, for the home list.
     */
    public void loadHomeHistory() {
        if (mNeedLoadHomeHistory) {
            WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.HOME);
            wBlogBaseMsgHandler.loadHistory();
            mNeedLoadHomeHistory = false;
        } else {
            DebugLog.logWarn(TAG, "loadHomeHistory: need not to loadHomeHistory");
        }

        mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
            @Override
            public void call(ICallback callback) {
                callback.onDataChanged();
            }
        });

        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * Same pattern as internalLoadAtMeRecent, for the home list; onHomeUpdated lowers the loading
     * flag.
     */
    private boolean internalLoadHomeRecent() {
        boolean ret = false;
        if (mNeedLoadHomeRecent) {
            mIsLoadingHomeRecent = true;
            WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.HOME);
            ret = wBlogBaseMsgHandler.LoadGap(-1);
            mNeedLoadHomeRecent = false;
        } else {
            DebugLog.logWarn(TAG, "LoadHomeRecent: need not to LoadHomeRecent");
        }

        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
        return ret;
    }

    /**
     * Same as loadAtMeRecent, with home as the only pending recent load.
     */
    public boolean loadHomeRecent() {
        mNeedLoadHomeRecent = true;
        mNeedLoadAtMeRecent = false;
        mNeedLoadPrivateMsgRecent = false;
        return internalLoadHomeRecent();
    }

    /**
     * Same pattern as loadAtMeHistory, for the private-message list.
     */
    public void loadPrivateMsgHistory() {
        if (mNeedLoadPrivateMsgHistory) {
            WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.PRIVATEMSG);
            wBlogBaseMsgHandler.loadHistory();
            mNeedLoadPrivateMsgHistory = false;
        } else {
            DebugLog.logWarn(TAG, "loadPrivateHistory: need not to loadPrivateHistory");
        }

        mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
            @Override
            public void call(ICallback callback) {
                callback.onDataChanged();
            }
        });

        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * Same as loadAtMeRecent, with private messages as the only pending recent load.
     */
    public boolean loadPrivateMsgRecent() {
        mNeedLoadHomeRecent = false;
        mNeedLoadAtMeRecent = false;
        mNeedLoadPrivateMsgRecent = true;
        return internalLoadPrivateMsgRecent();
    }

    private boolean internalLoadPrivateMsgRecent() {
        boolean ret = false;
        if (mNeedLoadPrivateMsgRecent) {
            // Both stream flags are raised before the request; onPrivateMsgRecvUpdate and
            // onPrivateMsgSendUpdate each lower one of them.
            mIsLoadingPrivateRecvRecent = true;
            mIsLoadingPrivateSendRecent = true;
            WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(ListType.PRIVATEMSG);
            ret = wBlogBaseMsgHandler.LoadGap(-1);
            mNeedLoadPrivateMsgRecent = false;
        } else {

            DebugLog.logWarn(TAG, "LoadPrivateMsgRecent: need not to LoadPrivateMsgRecent");
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
        return ret;
    }

    public boolean needLoadAtMeHistory() {
        return mNeedLoadAtMeHistory;
    }

    public boolean needLoadAtMeRecent() {
        return mNeedLoadAtMeRecent;
    }

    public boolean needLoadHomeHistory() {
        return mNeedLoadHomeHistory;
    }

    public boolean needLoadHomeRecent() {
        return mNeedLoadHomeRecent;
    }

    public boolean needLoadPrivateMsgHistory() {
        return mNeedLoadPrivateMsgHistory;
    }

    public boolean needLoadPrivateMsgRecent() {
        return mNeedLoadPrivateMsgRecent;
    }

    /**
     * The loading flag is cleared even on error, and the ids are ignored on error. Otherwise the
     * ids are merged via addMsgs, and if any arrived, history is saved on a new thread.
     */
    public void onAtMeUpdated(long[] msgs, byte updateFlag, boolean isError) {
        mIsLoadingAtMeRecent = false;
        if (isError == false) {
            if (updateFlag == 0) {
                // Counts raw ids, so a counter of 3 plus a batch of 5 gives 8 even if queryMsg
                // later drops some of them; the total is broadcast with type 1.
                mAtMeNewUpdatedMsgNum += msgs.length;
                sendMsgUpdateBroadcast(1, mAtMeNewUpdatedMsgNum);
            }
            addMsgs(msgs, ListType.ATME);
            if (msgs.length > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WBlogApp.saveHistory();
                    }
                }).start();
            }
        }
    }

    /**
     * Removes the first matching entry from each of the home, at-me and private lists; the
     * broadcast hall list is not searched.
     */
    public void onDeleteMsg(final long deletedMsgID) {
        mWBlogHomeMsgHandler.onDeleteMsg(deletedMsgID);
        mWBlogAtMeMsgHandler.onDeleteMsg(deletedMsgID);
        mWBlogPrivateMsgHandler.onDeleteMsg(deletedMsgID);
    }

    /**
     * mLastUpdateTime is refreshed before the error check, so it marks failed updates too. With
     * updateFlag 0, the placeholders added by onPublishMsg are removed from the head before the
     * page is merged.
     */
    public void onHomeUpdated(long[] msgs, byte updateFlag, boolean isError) {
        mIsLoadingHomeRecent = false;
        Date date = new Date();
        // The pattern uses a 12-hour clock with an AM/PM marker in the default locale; a new
        // formatter is built on each call.
        SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        mLastUpdateTime = adf.format(date);
        if (isError == false) {
            if (updateFlag == 0) {
                mWBlogHomeMsgHandler.pureMsgs();
                mHomeNewUpdatedMsgNum += msgs.length;
                sendMsgUpdateBroadcast(0, mHomeNewUpdatedMsgNum);
            }
            addMsgs(msgs, ListType.HOME);
            if (msgs.length > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WBlogApp.saveHistory();
                    }
                }).start();
            }
        }
    }

    /**
     * Both receive flags are cleared before merging, which lets the private addMsgs merge its
     * buffer if the send stream has already finished. With updateFlag 0, the second private
     * callback's pureMsgs removes nothing, because the first one already reset the placeholder
     * count.
     */
    public void onPrivateMsgRecvUpdate(long[] msgs, byte updateFlag, boolean isError) {
        mIsLoadingPrivateRecvRecent = false;
        mIsLoadingPrivateRecv = false;
        if (isError == false) {
            if (updateFlag == 0) {
                mWBlogPrivateMsgHandler.pureMsgs();
                mPrivateMsgNewUpdatedMsgNum += msgs.length;
                sendMsgUpdateBroadcast(4, mPrivateMsgNewUpdatedMsgNum);
            }

            addMsgs(msgs, ListType.PRIVATEMSG);
            // Runs on every error-free receive update and covers the whole list, not just the new
            // batch.
            mWBlogPrivateMsgHandler.verifyWhetherMyFans();
        }
    }

    /**
     * Mirror of onPrivateMsgSendUpdate's receive counterpart, except that the count is broadcast
     * with type 5 and no fan check runs.
     */
    public void onPrivateMsgSendUpdate(long[] msgs, byte updateFlag, boolean isError) {
        mIsLoadingPrivateSendRecent = false;
        mIsLoadingPrivateSend = false;
        if (isError == false) {
            if (updateFlag == 0) {
                mWBlogPrivateMsgHandler.pureMsgs();
                mPrivateMsgNewUpdatedMsgNum += msgs.length;
                sendMsgUpdateBroadcast(5, mPrivateMsgNewUpdatedMsgNum);
            }
            addMsgs(msgs, ListType.PRIVATEMSG);
        }
    }

    /**
     * A successful publish raises all three recent flags; the loads start on the next
     * loadOtherMsgHistory run, not here.
     */
    public void onPublishMsg(int error) {
        if (error == 0) {
            mNeedLoadAtMeRecent = true;
            mNeedLoadHomeRecent = true;
            mNeedLoadPrivateMsgRecent = true;
        }
    }

    public void onPublishMsg(long time, int error, Bundle b) {
        if (error == 0) {
            // Builds a local placeholder from the publish time, the bundle and mUin. msgType 1, 2,
            // 4 or 7 puts it at the head of the home list, 3 puts it at the head of the private
            // list, and any other value adds it nowhere.
            WeiboMsg fakeMsg = new WeiboMsg(time, b, mUin);
            switch (fakeMsg.msgType) {
            case 1:
            case 2:
            case 4:
            case 7:
                mWBlogHomeMsgHandler.addFakeMsg(fakeMsg);
                break;
            case 3:
                mWBlogPrivateMsgHandler.addFakeMsg(fakeMsg);
                break;
            }
            mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
                @Override
                public void call(ICallback callback) {
                    callback.onDataChanged();
                }
            });
        }
        // Runs even when error is non-zero; its flag resets drop any pending at-me and private
        // recent loads.
        loadHomeRecent();
    }

    public void resetAtMeNewUpdateMsgNum() {
        mAtMeNewUpdatedMsgNum = 0;
        sendMsgUpdateBroadcast(1, mAtMeNewUpdatedMsgNum);
    }

    public void resetHomeNewUpdateMsgNum() {
        mHomeNewUpdatedMsgNum = 0;
        sendMsgUpdateBroadcast(0, mHomeNewUpdatedMsgNum);
    }

    /**
     * One counter serves both private streams, so zero is broadcast under type 4 and under type 5.
     */
    public void resetPrivateMsgNewUpdateMsgNum() {
        mPrivateMsgNewUpdatedMsgNum = 0;
        sendMsgUpdateBroadcast(4, mPrivateMsgNewUpdatedMsgNum);
        sendMsgUpdateBroadcast(5, mPrivateMsgNewUpdatedMsgNum);
    }

    public void scrollToTop(final int pageType) {
        mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
            @Override
            public void call(ICallback callback) {
                callback.OnScrollToTop(pageType);
            }
        });
    }

    /**
     * A repeated uin is ignored. A new one raises all three history flags and lowers the recent
     * ones; the lists are not cleared here, and nothing loads until a load method queues the
     * chain.
     */
    public void setUin(long uin) {
        if (mUin == uin) {
            DebugLog.logWarn(TAG, "setUin:uin " + uin + " is equal");
            return;
        }
        mUin = uin;
        mNeedLoadHomeHistory = true;
        mNeedLoadHomeRecent = false;

        mNeedLoadAtMeHistory = true;
        mNeedLoadAtMeRecent = false;

        mNeedLoadPrivateMsgHistory = true;
        mNeedLoadPrivateMsgRecent = false;
    }

    /**
     * Sends an implicit broadcast with action WeiboMsgUpdate and int extras type and count; the
     * type values used in this class are 0, 1, 4 and 5.
     */
    private void sendMsgUpdateBroadcast(int type, int count) {
        Intent intent = new Intent();
        intent.setAction("WeiboMsgUpdate");
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        mContext.sendBroadcast(intent);
    }

    /**
     * JNI.GetLocalMsgList fills the bundle key arPage with an array of long[] id pages. Each id is
     * resolved through Utilities.queryMsg, unresolved ids are skipped, and a failed read yields an
     * empty list. For example, pages [a, b] and [c] give a, b, marker, c.
     */
    public static List<WeiboMsg> getHistory(int type) {
        final List<WeiboMsg> history = new ArrayList<WeiboMsg>();
        final Bundle arPage = new Bundle();
        if (JNI.GetLocalMsgList(type, arPage)) {
            final Object[] objs = (Object[]) arPage.getSerializable("arPage");

            if (objs != null) {
                for (int j = 0; j < objs.length; j++) {
                    long[] msgs = (long[]) objs[j];
                    for (int i = 0; i < msgs.length; i++) {
                        WeiboMsg msg = Utilities.queryMsg(msgs[i]);
                        if (msg != null) {
                            history.add(msg);
                        }
                    }
                    // pages are separated by a gap marker
                    if (j < objs.length - 1) {
                        history.add(new WeiboMsg(0));
                    }
                }
            }
        } else {
            DebugLog.logWarn(TAG, "ReadMsgFromDB Faild!");
        }
        return history;
    }

    /**
     * Goes through the handler's addMsgs(long[]), so the ids pass through queryMsg and any
     * subclass override of the list addMsgs, such as the private merge.
     */
    private void addMsgs(long[] msgs, ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        wBlogBaseMsgHandler.addMsgs(msgs);
    }

    private void addNewMsgs(long[] msgs, ListType type) {
        WBlogBaseMsgHandler wBlogBaseMsgHandler = getMsgHandler(type);
        wBlogBaseMsgHandler.addNewMsgs(msgs);
    }

    /**
     * DELAY_LOADOTHERS is in milliseconds and spaces out the steps of the load chain.
     */
    final static int MESSAGE_LOADOTHERS = 1;
    final static int DELAY_LOADOTHERS = 500;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * construction must happen on a thread that has one, or Android throws.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_LOADOTHERS: {
                loadOtherMsgHistory();
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * Starts at most one load per message, in a fixed priority order: home, at-me and private
     * history, then the home, at-me and private recent loads.
     */
    private void loadOtherMsgHistory() {
        if (mNeedLoadHomeHistory) {
            loadHomeHistory();
        } else if (mNeedLoadAtMeHistory) {
            loadAtMeHistory();
        } else if (mNeedLoadPrivateMsgHistory) {
            loadPrivateMsgHistory();
        } else if (mNeedLoadHomeRecent) {
            internalLoadHomeRecent();
        } else if (mNeedLoadAtMeRecent) {
            internalLoadAtMeRecent();
        } else if (mNeedLoadPrivateMsgRecent) {
            internalLoadPrivateMsgRecent();
        }
    }

    /**
     * Listener contract for mCallbacks. Stub is a Binder that returns itself from asBinder and has
     * empty methods, so subclasses can override only the events they need.
     */
    public interface ICallback extends IInterface {
        public void onDataChanged();

        public void OnScrollToTop(int pageType);

        class Stub extends Binder implements ICallback {

            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void onDataChanged() {
            }

            @Override
            public void OnScrollToTop(int pageType) {
            }
        }
    }

    /**
     * Holds one feed's list and the rules for merging pages into it; subclasses supply the native
     * requests (loadRecent, loadFromPositon), the history source (loadHistory) and user recording
     * (saveUser).
     */
    private abstract class WBlogBaseMsgHandler {
        private final static String TAG = "WBlogBaseMsgHandler";
        protected ArrayList<WeiboMsg> allMsgList = new ArrayList<WeiboMsg>();
        /**
         * Written by LoadGap and read by addMsgs to decide where the next batch goes; starts at 0.
         */
        protected int mUpdatePosition;
        /**
         * Page size for native requests; newest-page requests ask for one more than this value.
         */
        protected short mFetchCount = 30;
        protected long mLastHistoryMsgID = 0;
        /**
         * Number of placeholder messages that addFakeMsg has put at the head and removeFakeMsgs
         * has not yet taken out.
         */
        private int mFakeCount = 0;

        abstract boolean isSameBlock(long msgIDOld, long msgIDNew);

        abstract boolean loadFromPositon(WeiboMsg msg, short fetch_count);

        abstract boolean loadHistory();

        /**
         * Clears the list, records the first stored entry's id, and merges without a time update.
         * With the initial mUpdatePosition of 0, the append branch keeps up to mFetchCount
         * entries, stopping at the first gap marker; for example, 40 stored entries in one page
         * leave 30. Returns false when nothing is stored.
         */
        protected boolean loadHistory(int msgType) {
            boolean ret = true;
            List<WeiboMsg> ml = getHistory(msgType);
            // Logging is limited to block 0, the home history.
            if (msgType == 0) {
                DebugLog.logDebug("DataTrace", "History size = " + ml.size());
            }
            allMsgList.clear();
            if (ml.size() != 0) {
                mLastHistoryMsgID = ml.get(0).msgid_new;
                addMsgs(ml, false);
                ret = true;
            } else {
                ret = false;
            }
            return ret;
        }

        abstract boolean loadRecent(short fetch_count);

        abstract void saveUser(List<WeiboMsg> msgList);

        void addMsgs(List<WeiboMsg> newMsgList) {
            addMsgs(newMsgList, true);
        }

        /**
         * An empty or null batch changes nothing, and saveUser is not called for it.
         */
        protected void addMsgs(List<WeiboMsg> newMsgList, boolean needUpdateLastTime) {
            if (newMsgList == null || newMsgList.size() == 0) {
                return;
            }
            // Index of the first gap marker in the batch, or -1 when it has none.
            int gapPos = -1;
            for (int i = 0; i < newMsgList.size(); i++) {
                WeiboMsg addeMsg = newMsgList.get(i);
                if (addeMsg.isGap()) {
                    gapPos = i;
                    break;
                }
            }
            // Append case: adds the smallest of the batch size, mFetchCount and gapPos. For
            // example, 31 entries with a gap at index 10 append 10.
            if (mUpdatePosition == allMsgList.size()) {
                int addCount = newMsgList.size();
                if (newMsgList.size() > mFetchCount) {
                    addCount = mFetchCount;
                }
                if (gapPos == -1) {
                    gapPos = newMsgList.size();
                }
                if (addCount > gapPos) {
                    addCount = gapPos;
                }
                allMsgList.addAll(allMsgList.size(), newMsgList.subList(0, addCount));
            } else if (newMsgList.size() > mFetchCount) {
                allMsgList.clear();
                if (gapPos == -1) {
                    gapPos = newMsgList.size();
                }
                if (gapPos > mFetchCount) {
                    gapPos = mFetchCount;
                }
                allMsgList.addAll(newMsgList.subList(0, gapPos));
            } else {
                // A smaller batch is prepended whole; if it holds a gap, the list is cleared first
                // and only entries before the gap are kept. For example, 5 entries with a gap at
                // index 3 leave the first 3.
                int addCount = newMsgList.size();
                if (gapPos != -1) {
                    allMsgList.clear();
                    addCount = gapPos;
                }
                allMsgList.addAll(0, newMsgList.subList(0, addCount));
            }
            // Receives the whole batch, including entries that were not added and any gap markers.
            saveUser(newMsgList);
        }

        protected void addMsgs(long[] msgs) {
            addMsgs(queryMsg(msgs));
        }

        protected void addNewMsgs(long[] msgs) {
            addMsgs(queryMsg(msgs), false);
        }

        public void clearMsgs() {
            allMsgList.clear();
        }

        /**
         * A batch of exactly 50 replaces the list; otherwise the list is merged, sorted and
         * trimmed from the end to 50. For example, 40 existing plus 20 new gives 60 sorted entries
         * and drops the last 10; with 50 or fewer in total, del_num is not positive and nothing is
         * removed.
         */
        void fillMsgs(List<WeiboMsg> newMsgList) {
            if (newMsgList == null || newMsgList.size() == 0) {
                return;
            }
            if (newMsgList.size() == 50) {
                allMsgList.clear();
                allMsgList.addAll(newMsgList);
            } else {
                allMsgList.addAll(newMsgList);
                Collections.sort(allMsgList);

                int del_num = allMsgList.size() - 50;
                for (int i = 0; i < del_num; i++) {
                    allMsgList.remove(allMsgList.size() - 1);
                }
            }
        }

        void fillMsgs(long[] msgs) {
            fillMsgs(queryMsg(msgs));
        }

        int getCount() {
            return allMsgList.size();
        }

        public Object getItem(int position) {
            if (position < 0 || position >= allMsgList.size()) {
                return null;
            }
            return allMsgList.get(position);
        }

        public long getLastHistoryMsgID() {
            return mLastHistoryMsgID;
        }

        /**
         * -1 asks for the newest page, and a position equal to the list size loads older entries
         * through loadMore. A larger position is clamped to the size; for example, 12 on a
         * 10-entry list anchors on entry 9, and addMsgs then appends. Other positions must be at
         * least 1, because the entry at mUpdatePosition - 1 is read.
         */
        boolean LoadGap(int position) {
            boolean ret = false;
            mUpdatePosition = position;
            if (-1 == mUpdatePosition) {
                // Asking for one extra entry lets a full reply reach the overflow branch of
                // addMsgs.
                ret = loadRecent((short) (mFetchCount + 1));
            } else if (allMsgList.size() == position) {
                ret = loadMore(mFetchCount);
            } else {
                if (position > allMsgList.size()) {
                    mUpdatePosition = allMsgList.size();
                }
                ret = loadFromPositon(allMsgList.get(mUpdatePosition - 1), mFetchCount);
            }
            return ret;
        }

        boolean loadMore(short fetch_count) {
            // An empty list has no last entry to anchor on, so the newest page is requested
            // instead.
            return allMsgList.size() > 0 ? loadNext(fetch_count) : loadRecent((short) (mFetchCount + 1));
        }

        public boolean loadNext(short fetch_count) {
            return loadFromPositon(allMsgList.get(allMsgList.size() - 1), fetch_count);
        }

        /**
         * A null array gives an empty list. Ids that Utilities.queryMsg cannot resolve are
         * skipped, and only messages with msgstatus 0, -101 or 2 are kept, in input order.
         */
        List<WeiboMsg> queryMsg(long[] msgs) {
            List<WeiboMsg> queriedMsgs = new ArrayList<WeiboMsg>();

            if (msgs != null) {
                for (int j = 0; j < msgs.length; j++) {
                    WeiboMsg tmp = Utilities.queryMsg(msgs[j]);
                    if (tmp != null) {
                        if (tmp.msgstatus == 0
                                || -101 == tmp.msgstatus
                                || 2 == tmp.msgstatus) {
                            queriedMsgs.add(tmp);
                        }
                    }
                }
            }
            return queriedMsgs;
        }

        /**
         * Removes only the first entry with the given id; an id that is absent leaves the list
         * unchanged.
         */
        void onDeleteMsg(final long deletedMsgID) {
            if (allMsgList.size() == 0) {
                return;
            }

            int pos = -1;
            for (int i = 0; i < allMsgList.size(); i++) {
                WeiboMsg msg = allMsgList.get(i);
                if (deletedMsgID == msg.msgid_new) {
                    pos = i;
                    break;
                }
            }
            if (pos > -1) {
                allMsgList.remove(pos);
            }
        }

        protected void pureMsgs() {
            removeFakeMsgs();
        }

        /**
         * Counted so that pureMsgs can later take out exactly this many entries from index 0.
         */
        protected void addFakeMsg(WeiboMsg msg) {
            allMsgList.add(0, msg);
            mFakeCount++;
        }

        /**
         * Removes index 0 once per placeholder, so two placeholders mean two removals. An empty
         * list only resets the count.
         */
        protected void removeFakeMsgs() {
            if (allMsgList.isEmpty()) {
                Log.e(TAG, "removeFakeMsgs allMsgList is Empty");
                mFakeCount = 0;
                return;
            }
            // fake messages are always kept at the head of the list
            for (int j = 0; j < mFakeCount; j++) {
                allMsgList.remove(0);
            }
            mFakeCount = 0;
        }
    }

}
