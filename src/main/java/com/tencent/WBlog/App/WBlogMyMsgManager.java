/*
 * Keeps the in-memory message lists for the home timeline, at-me, private-message and
 * broadcast-hall pages. Each list is owned by a WBlogBaseMsgHandler subclass, and the public
 * methods pick one through getMsgHandler by ListType. Loading is staged. setUin and the load
 * methods raise need-load flags, and each load step serves one list and then posts
 * MESSAGE_LOADOTHERS. When that message fires 500 ms later, it serves the next pending flag, so
 * lists load one at a time. Fetch results come back as message IDs through the onXxxUpdated
 * methods, which clear the loading flags, count new messages and splice the IDs into the right
 * list. Registered ICallback listeners hear about data changes and scroll requests through
 * CallbackHelper broadcasts.
 */
package com.tencent.WBlog.App;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.CallbackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WBlogMyMsgManager {
    private static final String TAG = "WBlogMyMsgManager";

    private final Context mContext;
    /**
     * Listeners are registered through getCallbacks; scrollToTop and the three history loaders
     * notify every registered listener.
     */
    private final CallbackHelper<ICallback> mCallbacks = new CallbackHelper<ICallback>();
    /**
     * Stub is a Binder that returns itself from asBinder and has empty callback bodies, so a
     * listener can subclass it and override only the calls it needs.
     */
    public interface ICallback extends IInterface {
        public static class Stub extends Binder implements ICallback {
            public IBinder asBinder() {
                return this;
            }

            public void onDataChanged() {
            }

            public void OnScrollToTop(int pageType) {
            }
        }

        public void onDataChanged();

        public void OnScrollToTop(int pageType);
    }

    public CallbackHelper<ICallback> getCallbacks() {
        return mCallbacks;
    }

    /**
     * Only forwards pageType unchanged to every listener; no list or flag in the manager is
     * touched.
     */
    public void scrollToTop(final int pageType) {
        mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
            public void call(ICallback callback) {
                callback.OnScrollToTop(pageType);
            }
        });
    }

    /**
     * A true flag means that list still has to be read for the current uin or refreshed; the flag
     * is cleared as soon as the matching request is issued, not when its result arrives.
     */
    private boolean mNeedLoadHomeHistory = false;
    private boolean mNeedLoadHomeRecent = false;
    private boolean mNeedLoadAtMeHistory = false;
    private boolean mNeedLoadAtMeRecent = false;
    private boolean mNeedLoadPrivateMsgHistory = false;
    private boolean mNeedLoadPrivateMsgRecent = false;

    /**
     * Set when a recent fetch is issued and cleared by the matching onXxxUpdated call. Private
     * messages use two flags because their fetch sends separate received and sent requests.
     */
    private boolean mIsLoadingHomeRecent = false;
    private boolean mIsLoadingAtMeRecent = false;
    private boolean mIsLoadingPrivateSendRecent = false;
    private boolean mIsLoadingPrivateRecvRecent = false;

    /**
     * Written only by onHomeUpdated, so it stays an empty string until the first home result
     * arrives.
     */
    private String mLastUpdateTime = "";
    /**
     * These counts keep growing across results until the matching reset method sets them back to
     * zero.
     */
    private int mHomeNewUpdatedMsgNum = 0;
    private int mAtMeNewUpdatedMsgNum = 0;
    private int mPrivateMsgNewUpdatedMsgNum = 0;

    private long mUin = 0;

    /**
     * Raises all six flags only when the uin actually changes. Calling again with the same uin
     * leaves the flags alone and triggers no reload; the lists themselves are not cleared here.
     */
    public void setUin(long uin) {
        if (mUin != uin) {
            mUin = uin;
            mNeedLoadHomeHistory = true;
            mNeedLoadHomeRecent = true;

            mNeedLoadAtMeHistory = true;
            mNeedLoadAtMeRecent = true;

            mNeedLoadPrivateMsgHistory = true;
            mNeedLoadPrivateMsgRecent = true;
        }
    }

    public boolean needLoadHomeHistory() {
        return mNeedLoadHomeHistory;
    }

    public boolean needLoadHomeRecent() {
        return mNeedLoadHomeRecent;
    }

    public boolean needLoadAtMeHistory() {
        return mNeedLoadAtMeHistory;
    }

    public boolean needLoadAtMeRecent() {
        return mNeedLoadAtMeRecent;
    }
    public boolean needLoadPrivateMsgHistory() {
        return mNeedLoadPrivateMsgHistory;
    }

    public boolean needLoadPrivateMsgRecent() {
        return mNeedLoadPrivateMsgRecent;
    }

    public boolean isLoadingHomeRecent() {
        return mIsLoadingHomeRecent;
    }

    public boolean isLoadingAtMeRecent() {
        return mIsLoadingAtMeRecent;
    }

    /**
     * Stays true until both the received and the sent results have come back.
     */
    public boolean isLoadingPrivateMsgRecent() {
        return mIsLoadingPrivateSendRecent || mIsLoadingPrivateRecvRecent;
    }

    public String getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public int getHomeNewUpdateMsgNum() {
        return mHomeNewUpdatedMsgNum;
    }

    public int getAtMeNewUpdateMsgNum() {
        return mAtMeNewUpdatedMsgNum;
    }

    public int getPrivateMsgNewUpdateMsgNum() {
        return mPrivateMsgNewUpdatedMsgNum;
    }

    public void resetHomeNewUpdateMsgNum() {
        mHomeNewUpdatedMsgNum = 0;
    }

    public void resetAtMeNewUpdateMsgNum() {
        mAtMeNewUpdatedMsgNum = 0;
    }

    public void resetPrivateMsgNewUpdateMsgNum() {
        mPrivateMsgNewUpdatedMsgNum = 0;
    }

    /**
     * Reads local history only while the flag is set. It always broadcasts onDataChanged so
     * listeners redraw from whatever the list holds, then schedules MESSAGE_LOADOTHERS to continue
     * the chain. Each call posts a new message, and each message serves at most one pending flag.
     */
    public void loadHomeHistory() {
        if (mNeedLoadHomeHistory) {
            getMsgHandler(ListType.HOME).loadHistory();
            mNeedLoadHomeHistory = false;
        }
        mCallbacks.broadcast(new CallbackHelper.Caller<WBlogMyMsgManager.ICallback>() {
            public void call(WBlogMyMsgManager.ICallback callback) {
                callback.onDataChanged();
            }
        });
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * Same pattern as loadHomeHistory, applied to the at-me list.
     */
    public void loadAtMeHistory() {
        if (mNeedLoadAtMeHistory) {
            getMsgHandler(ListType.ATME).loadHistory();
            mNeedLoadAtMeHistory = false;
        }
        mCallbacks.broadcast(new CallbackHelper.Caller<WBlogMyMsgManager.ICallback>() {
            public void call(WBlogMyMsgManager.ICallback callback) {
                callback.onDataChanged();

            }
        });
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * Same pattern as loadHomeHistory; the private handler reads both received and sent history.
     */
    public void loadPrivateMsgHistory() {
        if (mNeedLoadPrivateMsgHistory) {
            getMsgHandler(ListType.PRIVATEMSG).loadHistory();
            mNeedLoadPrivateMsgHistory = false;
        }
        mCallbacks.broadcast(new CallbackHelper.Caller<WBlogMyMsgManager.ICallback>() {
            public void call(WBlogMyMsgManager.ICallback callback) {
                callback.onDataChanged();

            }
        });
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * The three recent flags must be raised before internalLoadHomeRecent, which checks its own
     * flag. After the home fetch, the scheduled chain then also refreshes at-me and private
     * messages.
     */
    public void loadHomeRecent() {
        WBlogAutoUpdateManager.queryAllUnReadMsgCount();

        mNeedLoadHomeRecent = true;
        mNeedLoadAtMeRecent = true;
        mNeedLoadPrivateMsgRecent = true;
        internalLoadHomeRecent();
    }

    /**
     * Same as loadHomeRecent, but the at-me list is fetched first and the others follow through
     * the chain.
     */
    public void loadAtMeRecent() {
        WBlogAutoUpdateManager.queryAllUnReadMsgCount();

        mNeedLoadHomeRecent = true;
        mNeedLoadAtMeRecent = true;
        mNeedLoadPrivateMsgRecent = true;
        internalLoadAtMeRecent();
    }

    /**
     * Same as loadHomeRecent, but private messages are fetched first.
     */
    public void loadPrivateMsgRecent() {
        WBlogAutoUpdateManager.queryAllUnReadMsgCount();

        mNeedLoadHomeRecent = true;
        mNeedLoadAtMeRecent = true;
        mNeedLoadPrivateMsgRecent = true;
        internalLoadPrivateMsgRecent();
    }

    /**
     * LoadGap(-1) asks the handler for the newest messages and stores -1 as the gap position, so
     * addMsgs later puts the results at the top. The loading flag is set before the request so a
     * result cannot arrive before it.
     */
    private void internalLoadHomeRecent() {
        if (mNeedLoadHomeRecent) {
            mIsLoadingHomeRecent = true;
            getMsgHandler(ListType.HOME).LoadGap(-1);
            mNeedLoadHomeRecent = false;
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    private void internalLoadAtMeRecent() {
        if (mNeedLoadAtMeRecent) {
            mIsLoadingAtMeRecent = true;
            getMsgHandler(ListType.ATME).LoadGap(-1);
            mNeedLoadAtMeRecent = false;
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }

    /**
     * Both private loading flags are raised because the handler's loadRecent issues a received
     * request and a sent request.
     */
    private void internalLoadPrivateMsgRecent() {
        if (mNeedLoadPrivateMsgRecent) {
            mIsLoadingPrivateRecvRecent = true;
            mIsLoadingPrivateSendRecent = true;
            getMsgHandler(ListType.PRIVATEMSG).LoadGap(-1);
            mNeedLoadPrivateMsgRecent = false;
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADOTHERS), DELAY_LOADOTHERS);
    }
    /**
     * Serves exactly one pending flag, all history flags before all recent flags. Example after a
     * new uin and loadHomeHistory: home history runs at 0 ms, at-me history at 500, private
     * history at 1000, then home, at-me and private recent at 1500, 2000 and 2500. The message at
     * 3000 finds no flag set and posts nothing, which ends the chain.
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
    static final int MESSAGE_LOADOTHERS = 1;
    static final int DELAY_LOADOTHERS = 500;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so
     * construction must happen on a Looper thread, and every chain step runs there.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_LOADOTHERS:
                    loadOtherMsgHistory();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Delegates to the auto-update manager's timer; the application context must be a WBlogApp or
     * the cast throws.
     */
    public void LoadAll() {
        ((WBlogApp) mContext.getApplicationContext()).getWBlogAutoUpdateManager().invokeTimer();
    }

    /**
     * Only the home, at-me and private lists are cleared; the broadcast-hall list is kept.
     */
    public void clearAllMsgs() {
        getMsgHandler(ListType.HOME).clearMsgs();
        getMsgHandler(ListType.ATME).clearMsgs();
        getMsgHandler(ListType.PRIVATEMSG).clearMsgs();
    }
    /**
     * position -1 fetches the newest messages, a position equal to the list size loads past the
     * end, and any other position loads from the item just before it.
     */
    public void LoadGap(int position, ListType msgType) {
        getMsgHandler(msgType).LoadGap(position);
    }

    public void fillMsgs(long[] allMsgIDs, ListType msgType) {
        getMsgHandler(msgType).fillMsgs(allMsgIDs);
    }
    private void addMsgs(long[] allMsgIDs, ListType msgType) {
        getMsgHandler(msgType).addMsgs(allMsgIDs);
    }
    /**
     * The loading flag and the timestamp are updated even when the network failed, so the refresh
     * always ends. The pattern "yyyy-MM-dd hh:mm a" gives a 12-hour clock with an AM/PM marker. On
     * success, allMsgIDs must not be null. The count grows by the raw ID count, before queryMsg
     * drops IDs.
     */
    public void onHomeUpdated(long[] allMsgIDs, byte resultType, boolean bNetCnnFail) {
        mIsLoadingHomeRecent = false;

        Date curDate = new Date();
        SimpleDateFormat wbTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        mLastUpdateTime = wbTimeFormat.format(curDate);

        if (!bNetCnnFail) {
            if (resultType == 0) {
                mHomeNewUpdatedMsgNum += allMsgIDs.length;
            }
            addMsgs(allMsgIDs, ListType.HOME);
        }
    }
    /**
     * Same handling as onHomeUpdated without the timestamp; results merge into the at-me list.
     */
    public void onAtMeUpdated(long[] allMsgIDs, byte resultType, boolean bNetCnnFail) {
        mIsLoadingAtMeRecent = false;

        if (bNetCnnFail == false) {
            if (resultType == 0) {
                mAtMeNewUpdatedMsgNum += allMsgIDs.length;
            }
            addMsgs(allMsgIDs, ListType.ATME);
        }
    }

    /**
     * After merging received messages, the follow check runs over the whole private list, so new
     * senders are included.
     */
    public void onPrivateMsgRecvUpdate(long[] allMsgIDs, byte resultType, boolean bNetCnnFail) {
        mIsLoadingPrivateRecvRecent = false;

        if (bNetCnnFail == false) {
            if (resultType == 0) {
                mPrivateMsgNewUpdatedMsgNum += allMsgIDs.length;
            }
            addMsgs(allMsgIDs, ListType.PRIVATEMSG);
            mWBlogPrivateMsgHandler.verifyWhetherMyFans();
        }
    }

    /**
     * Sent results use the same counter and list as received ones but do not run the follow check.
     */
    public void onPrivateMsgSendUpdate(long[] allMsgIDs, byte resultType, boolean bNetCnnFail) {
        mIsLoadingPrivateSendRecent = false;

        if (bNetCnnFail == false) {
            if (resultType == 0) {
                mPrivateMsgNewUpdatedMsgNum += allMsgIDs.length;
            }
            addMsgs(allMsgIDs, ListType.PRIVATEMSG);
        }
    }

    /**
     * A successful publish only raises the recent flags. No fetch is issued here; the next
     * MESSAGE_LOADOTHERS or load call picks the flags up.
     */
    public void onPublishMsg(int errcode) {
        if (errcode == 0) {
            mNeedLoadAtMeRecent = true;
            mNeedLoadHomeRecent = true;
            mNeedLoadPrivateMsgRecent = true;
        }
    }

    /**
     * Removes the message from the home, at-me and private lists; the broadcast-hall list is not
     * searched.
     */
    public void onDeleteMsg(long msgId) {
        mWBlogHomeMsgHandler.onDeleteMsg(msgId);
        mWBlogAtMeMsgHandler.onDeleteMsg(msgId);
        mWBlogPrivateMsgHandler.onDeleteMsg(msgId);
    }

    public int getCount(ListType msgType) {
        return getMsgHandler(msgType).getCount();
    }

    public Object getItem(int position, ListType msgType) {
        return getMsgHandler(msgType).getItem(position);
    }

    public long getLastHistoryMsgID(ListType msgType) {
        return getMsgHandler(msgType).getLastHistoryMsgID();
    }

    // 读入历史数据
    public static List<WeiboMsg> getHistory(int page) {
        // JNI.GetLocalMsgList fills "arPage" with an Object[] of long[] ID blocks. Each ID found
        // by Utilities.queryMsg is added, and a WeiboMsg(0) placeholder goes between consecutive
        // blocks. Example: blocks [a,b] and [c] give a, b, placeholder, c. A failed call or
        // missing key returns an empty list.
        List<WeiboMsg> ret = new ArrayList<WeiboMsg>();

        Bundle data = new Bundle();
        boolean flag = JNI.GetLocalMsgList(page, data);
        if (flag) {

            Object[] arPage = (Object[]) data.getSerializable("arPage");
            if (arPage != null) {
                for (int i = 0; i < arPage.length; i++) {
                    long[] array = (long[]) arPage[i];
                    for (int j = 0; j < array.length; j++) {
                        WeiboMsg msg = Utilities.queryMsg(array[j]);
                        if (msg != null) {
                            ret.add(msg);
                        }
                    }

                    if (i < arPage.length - 1) {
                        WeiboMsg fakeMsg = new WeiboMsg(0);
                        ret.add(fakeMsg);
                    }
                }
            }
        }
        return ret;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // 内部类
    private abstract class WBlogBaseMsgHandler {
        private static final String TAG = "WBlogBaseMsgHandler";

        /**
         * The ordered list shown for one page; it may hold gap placeholders. mGapPosition
         * remembers where the outstanding fetch started, and addMsgs uses it to splice the result
         * in.
         */
        protected ArrayList<WeiboMsg> allMsgList = new ArrayList<WeiboMsg>();
        protected short mFetchCount = 30;
        protected int mGapPosition = 0;
        /**
         * msgid_new of the first message from the last local history read; it stays 0 if that read
         * was empty.
         */
        protected long mLastHistoryMsgID = 0;

        /**
         * Subclasses issue native fetch requests here. Results arrive later as IDs through
         * fillMsgs or addMsgs, not as return values.
         */
        abstract void loadRecent(short fetchCount);
        abstract void loadHistory();
        abstract void loadFromPositon(WeiboMsg msg, short fetchCount);
        abstract boolean isSameBlock(long id1, long id2);
        abstract void saveUser(List<WeiboMsg> userList);

        /**
         * Clears the list even when history is empty. With an empty list, addMsgs takes its append
         * branch, so history lands in getHistory's order, gap placeholders included.
         */
        protected boolean loadHistory(int msgPage) {
            boolean bRet = false;
            List<WeiboMsg> ret = getHistory(msgPage);
            allMsgList.clear();
            if (ret.size() != 0) {
                bRet = true;
                mLastHistoryMsgID = ret.get(0).msgid_new;
                addMsgs(ret);
            }
            return bRet;
        }

        public void clearMsgs() {
            allMsgList.clear();
        }

        /**
         * Needs a non-empty list because it anchors on the last element; loadMore checks this
         * before calling it.
         */
        public void loadNext(short fetchCount) {
            WeiboMsg msg = allMsgList.get(allMsgList.size() - 1);
            loadFromPositon(msg, fetchCount);
        }

        void loadMore(short fetchCount) {
            if (allMsgList.size() > 0) {
                loadNext(fetchCount);
            } else {
                loadRecent(fetchCount);
            }
        }

        /**
         * The position is stored first because addMsgs reads it when the result arrives. Example
         * with 10 items: position 10 loads after item 9, while position 4 anchors on item 3, the
         * message above the gap entry.
         */
        void LoadGap(int position) {
            mGapPosition = position;
            if (-1 == position) {
                loadRecent(mFetchCount);
            } else if (allMsgList.size() == position) {
                loadMore(mFetchCount);
            } else {
                WeiboMsg msg = allMsgList.get(position-1);
                loadFromPositon(msg, mFetchCount);
            }
        }

        /**
         * A null array gives an empty list. IDs with no stored message or with msgstatus other
         * than 0 are dropped, and the input order is kept.
         */
        List<WeiboMsg> queryMsg(long[] allMsgIDs) {
            List<WeiboMsg> list = new ArrayList<WeiboMsg>();

            if (allMsgIDs != null) {
                for (int i = 0; i < allMsgIDs.length; i++) {
                    WeiboMsg msg = Utilities.queryMsg(allMsgIDs[i]);
                    if (msg != null) {
                        if (msg.msgstatus == 0) {
                            list.add(msg);
                        }
                    }
                }
            }

            return list;
        }

        void fillMsgs(long[] allMsgIDs) {
            List<WeiboMsg> list = queryMsg(allMsgIDs);
            fillMsgs(list);
        }

        /**
         * A batch of exactly 50 replaces the whole list. Otherwise the batch is merged, sorted by
         * WeiboMsg's natural order and cut to 50 from the tail. Example: 40 kept plus 20 new gives
         * 60, and the last 10 are removed; a total under 50 makes size negative, so nothing is
         * removed.
         */
        void fillMsgs(List<WeiboMsg> list) {
            if (list != null && list.size() != 0) {
                final int maxShowCount = 50;
                if (list.size() == maxShowCount) {
                    allMsgList.clear();
                    allMsgList.addAll(list);
                } else {
                    allMsgList.addAll(list);
                    Collections.sort(allMsgList);
                    int size = allMsgList.size() - maxShowCount;
                    for (int i = 0; i < size; i++) {
                        allMsgList.remove(allMsgList.size() - 1);
                    }
                }
            }
        }

        void addMsgs(long[] allMsgIDs) {
            List<WeiboMsg> list = queryMsg(allMsgIDs);
            addMsgs(list);
        }

        /**
         * An empty result removes the gap entry when it lies strictly inside the list, since
         * nothing is left to fill. A non-empty result is spliced after mGapPosition, or appended
         * when the fetch hit the end or the list is empty. Example: [m0,G,m5] at gap 1 with
         * [m2,m3] becomes [m0,G,m2,m3,m5]. If m2 and m5 are in different blocks, a new gap follows
         * m3. The old G at index 1 is then removed. With -1 from a recent fetch, the batch goes to
         * the top and nothing is removed.
         */
        void addMsgs(List<WeiboMsg> list) {
            if (list != null) {
                if (list.size() == 0) {
                    if (mGapPosition > 0 && mGapPosition < allMsgList.size()) {
                        allMsgList.remove(mGapPosition);
                        allMsgList.trimToSize();
                    }
                } else {
                    if (mGapPosition != allMsgList.size() && allMsgList.size() != 0) {
                        //Continuous check
                        boolean isContiuous = isSameBlock(list.get(0).msgid_new,
                                allMsgList.get(mGapPosition+1).msgid_new);

                        allMsgList.addAll(mGapPosition + 1, list);

                        if (!isContiuous) {
                            //Add gap
                            WeiboMsg gapMsg = new WeiboMsg(allMsgList.get(mGapPosition + 1).time_new - 1);
                            allMsgList.add(mGapPosition + 1 + list.size(), gapMsg);
                        }

                        if (mGapPosition > 0) {
                            allMsgList.remove(mGapPosition);
                            allMsgList.trimToSize();
                        }
                    } else {
                        allMsgList.addAll(allMsgList.size(), list);
                    }
                    // 存储用户uin及状态信息
                    saveUser(list);
                }
            }
        }

        /**
         * Removes only the first entry whose msgid_new matches; an unknown ID leaves the list
         * unchanged.
         */
        void onDeleteMsg(long msgid) {
            if (allMsgList.size() == 0) {
                return;
            }
            int position = -1;

            for (int i = 0; i < allMsgList.size(); i++) {
                if (msgid == allMsgList.get(i).msgid_new) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                allMsgList.remove(position);
            }
        }

        int getCount() {
            return allMsgList.size();
        }

        public Object getItem(int position) {
            return allMsgList.get(position);
        }

        public long getLastHistoryMsgID() {
            return mLastHistoryMsgID;
        }
    }

    private WBlogUnhandleMsgHandler mWBlogUnhandleMsgHandler;
    /**
     * Fallback returned by getMsgHandler for list types without their own handler. Its hooks do
     * nothing and isSameBlock reports true, so calls only affect its own list.
     */
    class WBlogUnhandleMsgHandler extends WBlogBaseMsgHandler {
        @Override
        void loadHistory() {

        }

        @Override
        void loadRecent(short fetchCount) {
        }

        @Override
        void saveUser(List<WeiboMsg> userList) {

        }

        @Override
        void loadFromPositon(WeiboMsg msg, short fetchCount) {
        }

        @Override
        boolean isSameBlock(long id1, long id2) {
            return true;
        }
    }

    // 主页消息
    private WBlogHomeMsgHandler mWBlogHomeMsgHandler;
    private class WBlogHomeMsgHandler extends WBlogBaseMsgHandler {
        /**
         * The same constant selects this page both for the local history read and for the native
         * block check.
         */
        static final int MULTIBLOCK_HOMEPAGE = 0;
        @Override
        void loadRecent(short fetchCount) {
            // loadRecent passes 0 with a zero anchor, while loadFromPositon passes 1 with the
            // anchor message's id and time.
            WBlogJniManager.updateHomePageMsg(0,
                    fetchCount, 0, 0);
        }

        @Override
        void loadFromPositon(WeiboMsg msg, short fetchCount) {
            WBlogJniManager.updateHomePageMsg(1,
                    fetchCount, msg.msgid_new, msg.time_new);
        }

        @Override
        boolean isSameBlock(long id1, long id2) {
            return WBlogJniManager.isSameBlock(MULTIBLOCK_HOMEPAGE, id1, id2);
        }

        @Override
        void loadHistory() {
            loadHistory(MULTIBLOCK_HOMEPAGE);
        }

        @Override
        void saveUser(List<WeiboMsg> userList) {
        }
    }
    
    // 微广播大厅消息
    private WBlogBroadcastHallMsgHandler mWBlogBroadcastHallMsgHandler;
    /**
     * loadFromPositon does nothing here, so only the newest messages are requested, filtered by
     * the stored province and city.
     */
    class WBlogBroadcastHallMsgHandler extends WBlogBaseMsgHandler {
        static final int MULTIBOOCK_BROADCASTPAGE = 2;
        private long broadcasthall_lastPos = 0; 
        private long mProvince = 0;
        private long mCity = 0;

        @Override
        void loadRecent(short fetchCount) {
            JNI.UpdateBroadcastHallMsg(0, 0, broadcasthall_lastPos, fetchCount, mProvince, mCity);
        }

        /**
         * Only a changed location is stored. Unless isResetGPS is set, the list and the native
         * store for this page are emptied so messages from the previous location are not mixed in.
         */
        void setLocation(long province, long city, boolean isResetGPS) {
            if (province != mProvince || city != mCity) {
                mProvince = province;
                mCity = city;
                if (!isResetGPS) {
                    allMsgList.clear();
                    JNI.RemoveAllMsg(MULTIBOOCK_BROADCASTPAGE);
                }
            }
        }

        @Override
        void loadFromPositon(WeiboMsg msg, short fetchCount) {
        }

        @Override
        boolean isSameBlock(long id1, long id2) {
            return true;
        }

        @Override
        void loadHistory() {
            loadHistory(MULTIBOOCK_BROADCASTPAGE);
        }

        /**
         * Returns the live list itself, so callers see and affect later changes.
         */
        ArrayList<WeiboMsg> getList() {
            return allMsgList; 
        }

        @Override
        void saveUser(List<WeiboMsg> userList) {
        }
    }

    // 提到我的消息
    private WBlogAtMeMsgHandler mWBlogAtMeMsgHandler;
    private class WBlogAtMeMsgHandler extends WBlogBaseMsgHandler {
        static final int MULTIBLOCK_ATMEPAGE = 1;
        @Override
        void loadRecent(short fetchCount) {
            WBlogJniManager.updateAtMePageMsg(0, fetchCount, 0, 0);
        }

        @Override
        void loadFromPositon(WeiboMsg msg, short fetchCount) {
            WBlogJniManager.updateAtMePageMsg(1, fetchCount, msg.msgid_new, msg.time_new);
        }

        @Override
        boolean isSameBlock(long id1, long id2) {
            return WBlogJniManager.isSameBlock(MULTIBLOCK_ATMEPAGE, id1, id2);
        }

        @Override
        void loadHistory() {
            loadHistory(MULTIBLOCK_ATMEPAGE);
        }

        /**
         * Collects uin_new from every message into one array and hands it to the user manager in a
         * single call.
         */
        @Override
        void saveUser(List<WeiboMsg> userList) {
            WBlogApp mWBlogApp = (WBlogApp) mContext.getApplicationContext();
            WBlogUserManager mWBlogUserManager = mWBlogApp.getWBlogUserManager();
            long[] arrayUin = new long[userList.size()];
            for (int i = 0; i < userList.size(); i++) {
                WeiboMsg msg = userList.get(i);
                arrayUin[i] = msg.uin_new;
            }
            mWBlogUserManager.insertUserOfAtMe(arrayUin);
        }
    }

    // 私信消息
    private WBlogPrivateMsgHandler mWBlogPrivateMsgHandler;
    /**
     * Holds received and sent messages in one list and uses a fetch size of 50 instead of the base
     * 30.
     */
    private class WBlogPrivateMsgHandler extends WBlogBaseMsgHandler {
        static final int MULTIBLOCK_WHISPERSENDPAGE = 3;
        static final int MULTIBLOCK_WHISPERRECVPAGE = 4;

        public WBlogPrivateMsgHandler() {
            mFetchCount = 50;
        }

        // 私信联系人关注状态识别
        void verifyWhetherMyFans() {
            // Own messages are skipped and each other uin is taken once, in list order; an empty
            // list passes an empty array to JNI.VerifyWhetherMyFans.
            ArrayList<Long> personList = new ArrayList<Long>();
            long meUin = JNI.getUin();
            for (int i = 0; i < allMsgList.size(); i++) {
                WeiboMsg msg = allMsgList.get(i);
                long uin = msg.uin_new;
                if (uin == meUin) {
                    continue;
                }
                if (!personList.contains(uin)) {
                    personList.add(uin);
                }
            }
            long[] personUinArray = new long[personList.size()];
            for (int i = 0; i < personList.size(); i++) {
                personUinArray[i] = personList.get(i);
            }
            JNI.VerifyWhetherMyFans(personUinArray);
        }

        @Override
        void addMsgs(List<WeiboMsg> list)
        {
            // After the base splice, the whole list is re-sorted and the gap position moves to the
            // end, so the next result takes the append branch. No gap placeholders appear here
            // because isSameBlock is always true.
            super.addMsgs(list);
            Collections.sort(allMsgList);
            mGapPosition = allMsgList.size();
        }

        @Override
        void loadRecent(short fetchCount) {
            WBlogJniManager.updatePrivateRecvMsg(0, fetchCount, 0, 0);
            WBlogJniManager.updatePrivateSendMsg(0, fetchCount, 0, 0);
        }

        /**
         * Reads received history, then sent history, and merges them. The last-history ID is taken
         * from the first element after sorting, not from the first message read.
         */
        @Override
        void loadHistory() {
            allMsgList.clear();

            List<WeiboMsg> ret = getHistory(MULTIBLOCK_WHISPERRECVPAGE);
            List<WeiboMsg> list = getHistory(MULTIBLOCK_WHISPERSENDPAGE);
            ret.addAll(list);
            if (ret.size() != 0) {
                addMsgs(ret);
                mLastHistoryMsgID = allMsgList.get(0).msgid_new;
            }
        }

        /**
         * The passed message is ignored. Each direction anchors on its own last message in the
         * list, or sends an unanchored request when that direction has none.
         */
        @Override
        void loadFromPositon(WeiboMsg msg, short fetchCount) {
            WeiboMsg recvMsg = getLastRecvMsg();
            if (recvMsg != null) {
                WBlogJniManager.updatePrivateRecvMsg(1, fetchCount, recvMsg.msgid_new, recvMsg.time_new);
            } else {
                WBlogJniManager.updatePrivateRecvMsg(0, fetchCount, 0, 0);
            }

            WeiboMsg sendMsg = getLastSendMsg();
            if (sendMsg != null) {
                WBlogJniManager.updatePrivateSendMsg(1, fetchCount, sendMsg.msgid_new, sendMsg.time_new);
            } else {
                WBlogJniManager.updatePrivateSendMsg(0, fetchCount, 0, 0);
            }
        }

        @Override
        boolean isSameBlock(long id1, long id2) {
            return true;
        }

        /**
         * Scans from the end for the first message not from the own uin, and returns null when
         * there is none.
         */
        private WeiboMsg getLastRecvMsg() {
            WeiboMsg msg = null;
            long meUin = JNI.getUin();
            for (int i = allMsgList.size() - 1; i >= 0; i--) {
                WeiboMsg lastMsg = allMsgList.get(i);
                if (lastMsg.uin_new != meUin) {
                    msg = lastMsg;
                    break;
                }
            }
            return msg;
        }

        /**
         * Scans from the end for the first message from the own uin, and returns null when there
         * is none.
         */
        private WeiboMsg getLastSendMsg() {
            WeiboMsg msg = null;
            long meUin = JNI.getUin();
            for (int i = allMsgList.size() - 1; i >= 0; i--) {
                WeiboMsg lastMsg = allMsgList.get(i);
                if (lastMsg.uin_new == meUin) {
                    msg = lastMsg;
                    break;
                }
            }
            return msg;
        }

        /**
         * Records uin_old of each message with one insert per message, unlike the at-me handler's
         * batched uin_new array.
         */
        @Override
        void saveUser(List<WeiboMsg> userList) {
            WBlogApp mWBlogApp = (WBlogApp) mContext.getApplicationContext();
            WBlogUserManager mWBlogUserManager = mWBlogApp.getWBlogUserManager();
            for (WeiboMsg msg : userList) {
                long uin = msg.uin_old;
                mWBlogUserManager.insertUserOfPrivateMsg(uin);
            }
        }
    }



    /**
     * The context is kept so handlers can reach WBlogApp and its user manager; all five handlers
     * exist before any method can route to them.
     */
    public WBlogMyMsgManager(Context context) {
        mContext = context;
        mWBlogUnhandleMsgHandler = new WBlogUnhandleMsgHandler();
        mWBlogHomeMsgHandler = new WBlogHomeMsgHandler();
        mWBlogAtMeMsgHandler = new WBlogAtMeMsgHandler();
        mWBlogPrivateMsgHandler = new WBlogPrivateMsgHandler();
        mWBlogBroadcastHallMsgHandler = new WBlogBroadcastHallMsgHandler();
    }

    /**
     * List types without a case fall back to the unhandled-type handler, so callers always get a
     * non-null handler.
     */
    private WBlogBaseMsgHandler getMsgHandler(ListType msgType) {
        WBlogBaseMsgHandler msgHandler = mWBlogUnhandleMsgHandler;
        switch (msgType) {
            case HOME:
                msgHandler = mWBlogHomeMsgHandler;
                break;
            case ATME:
                msgHandler = mWBlogAtMeMsgHandler;
                break;
            case BROADCASTHALL:
                msgHandler = mWBlogBroadcastHallMsgHandler;
                break;
            case PRIVATEMSG:
                msgHandler = mWBlogPrivateMsgHandler;
                break;
            default:
                break;
        }// switch

        return msgHandler;
    }
}
