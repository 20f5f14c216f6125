/*
 * Shows an @-message list of one MsgListType (MSG_ATME by default) and pages it through the
 * mission service. requestAtMessages sends requests as "/cbdata/Message/GetAtMsg" intents, and
 * each returned mission id is kept in pendingMissionSeqs. handleBroadcast accepts only the
 * broadcast whose "missionSeq" matches a kept id. A successful result goes to onMessageListResult,
 * which rebuilds the top of the adapter (action 0) or appends a page (any other action), and a
 * failure goes to onMessageListError. Accepted delete-result broadcasts remove items by id, and
 * dispatcher event 1106 updates counters on rows already on screen.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.AtMsgListActivityV5;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.AtMeMsgListAdapter;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AtMessageFragment extends BaseMsgFragment implements UiEventListener, LoadMoreListener {
    AtMeMsgListAdapter adapter;
    private MsgCallback requestManager;
    private AccountListener refreshCallback;
    private final String tag;
    private MsgListType msgListType;
    private ConcurrentHashMap<Integer, MsgListConfig> pendingItems;
    /**
     * Mission ids of requests still waiting for their broadcast. An entry is removed when its
     * broadcast is handled, so each response is processed at most once, and a broadcast whose id
     * was never added is ignored.
     */
    private Set<Integer> pendingMissionSeqs;
    /**
     * Page size for load-more requests. It starts at 10, grows by 5 while load-more pages come
     * back with nothing visible, and drops back to 10 when a result carrying a message list does
     * not meet that condition.
     */
    private int pageSize;
    /**
     * True only between onCreateView and onDestroyView. setUserVisibleHint checks it because the
     * visibility hint can change while no view exists.
     */
    private boolean viewCreated;

    /**
     * Used when the framework re-creates the fragment. The list type then comes from the "mtype"
     * argument, which onCreate reads back.
     */
    public AtMessageFragment() {
        this.tag = "AtMessageFragment";
        this.msgListType = MsgListType.MSG_ATME;
        this.pendingItems = new ConcurrentHashMap();
        this.pendingMissionSeqs = new HashSet();
        this.viewCreated = false;
        this.pageSize = 10;
        this.refreshCallback = new AtMessageRefreshCallback(this);
        this.requestManager = new AtMessageResultCallback(this);
        Bundle args = getArguments();
        if (args != null) {
            this.msgListType = MsgListType.getMsgListType(args.getInt("mtype"));
        }
    }

    /**
     * Stores the type in the arguments as "mtype", so an instance re-created through the no-arg
     * constructor restores the same list type in onCreate.
     */
    public AtMessageFragment(MsgListType type) {
        this.tag = "AtMessageFragment";
        this.msgListType = MsgListType.MSG_ATME;
        this.pendingItems = new ConcurrentHashMap();
        this.pendingMissionSeqs = new HashSet();
        this.viewCreated = false;
        this.pageSize = 10;
        this.refreshCallback = new AtMessageRefreshCallback(this);
        this.requestManager = new AtMessageResultCallback(this);
        this.msgListType = type;
        Bundle args = new Bundle();
        args.putInt("mtype", type.value());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the page is inflated and cleared in onDestroyView, which gates the refresh in
        // setUserVisibleHint.
        this.viewCreated = true;
        this.rootView = inflater.inflate(R.layout.fragment_at_message, container, false);
        this.messagePage = (MessagePageV6) this.rootView.findViewById(R.id.anony_at_msgpage);
        setupListView(this.rootView);
        this.messagePage.setPaginationEnabled(true);
        // Registered here and removed in onDestroyView, so an account switch reloads the list only
        // while this view exists.
        this.app.getAccountManager().addListener(this.refreshCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("/cbdata/Message/GetAtMsg");
        intentFilter.addAction("/cbdata/api/delMsg");
        // Only these two actions reach handleBroadcast.
        registerBroadcast(intentFilter);
        return this.rootView;
    }

    @Override
    protected void setupListView(View mainView) {
        this.messagePage.setLoadMoreListener(this);
        // The adapter outlives the view because it is created once per fragment instance. A
        // re-created view therefore keeps the earlier items and, with a non-zero count, skips the
        // initial request below.
        if (this.adapter == null) {
            this.adapter = new AtMeMsgListAdapter(getActivity(), this.msgListType.value());
            this.adapter.setHasMore(true);
        }
        this.messagePage.setAdapter(this.adapter);
        this.messagePage.setShowToast(true);
        this.messagePage.setBlankText(R.string.blank_atme_msg);
        // Pull is enabled from the adapter's loading flag, which onMessageListResult sets to the
        // last hasNext value.
        this.messagePage.setPullEnabled(this.adapter.getLoading());
        this.messagePage.disableItemLongClick();
        this.messagePage.getListView().setDivider(null);
        int defaultColor = getResources().getColor(R.color.home_page_bg_color);
        this.messagePage.setBackgroundColor(defaultColor);
        this.messagePage.setHasMore(false);
        this.messagePage.setItemClickListener(null);
        this.messagePage.setItemLongClickListener(null);
        // Only an empty list triggers a request. Inside AtMsgListActivityV5 with red point 0
        // showing, doRefresh(false) is used, which passes the newest item as reference and reports
        // event 1104. In every other case requestFirstPage asks for the first 10 items.
        if (this.adapter.getCount() == 0) {
            if (getActivity() == null || !(getActivity() instanceof AtMsgListActivityV5)) {
                requestFirstPage();
                this.messagePage.showLoading();
            } else if (((AtMsgListActivityV5) getActivity()).isShowingRedPoint(0)) {
                doRefresh(false);
                this.messagePage.showLoading();
            } else {
                requestFirstPage();
                this.messagePage.showLoading();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set through setArguments are available here, so a present "mtype" overrides
        // the constructors' default of MSG_ATME.
        Bundle args = getArguments();
        if (args != null) {
            this.msgListType = MsgListType.getMsgListType(args.getInt("mtype"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so count-update events (1106) reach handleUIEvent
        // only while the fragment is started.
        this.app.getMessageDispatcher().addUiListener(1106, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && (getActivity() instanceof AtMsgListActivityV5)) {
            AtMsgListActivityV5 activity = (AtMsgListActivityV5) getActivity();
            // Refreshes on return only when this page is the one visible to the user and red point
            // 0 is still shown.
            if (getUserVisibleHint() && activity.isShowingRedPoint(0)) {
                this.messagePage.refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.app.getMessageDispatcher().removeUiListener(1106, this);
    }

    @Override
    public void onDestroyView() {
        // Releases adapter and page resources and unregisters the account listener added in
        // onCreateView; the adapter reference itself is kept for the next view.
        if (this.adapter != null) {
            this.adapter.release();
        }
        this.messagePage.release();
        this.viewCreated = false;
        this.app.getAccountManager().removeListener(this.refreshCallback);
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleBroadcast(Intent i) {
        if (i != null) {
            int missionSeq = i.getIntExtra("missionSeq", 0);
            // A second broadcast with the same id, or one for a request this fragment never made,
            // is dropped here.
            if (this.pendingMissionSeqs.contains(Integer.valueOf(missionSeq))) {
                this.pendingMissionSeqs.remove(Integer.valueOf(missionSeq));
                if ("/cbdata/Message/GetAtMsg".equals(i.getAction())) {
                    Bundle bundle = i.getExtras();
                    if (bundle != null) {
                        int result = bundle.getInt("result");
                        String msg = bundle.getString("msg");
                        int action = bundle.getInt("action");
                        int from = bundle.getInt("from");
                        // Missing extras fall back to the first page and MSG_ATME.
                        int pageType = bundle.getInt("pageType", PageType.FIRST_PAGE.value());
                        int listType = bundle.getInt("msgType", MsgListType.MSG_ATME.value());
                        if (result == 0) {
                            List<SimpleAccount> refAccountList = new ArrayList();
                            List<MsgItem> msgItemList = new ArrayList();
                            // hasNext counts as true only when it is exactly 1. hasGapEnd is
                            // passed through and selects the merge mode in applyMessageList.
                            int hasNext = bundle.getInt("hasNext", 0);
                            int hasGapEnd = bundle.getInt("hasGapEnd", 0);
                            Serializable serializable = bundle.getSerializable("msgItems");
                            // If "msgItems" is missing or is not an ArrayList, an empty list is
                            // reported and pageSize stays unchanged.
                            if (serializable instanceof ArrayList) {
                                msgItemList = WBlogUtils.filterVisibleMsgItems((ArrayList) serializable);
                                // nothing visible came back: widen the page and load again
                                if (action != 0 && !(this.adapter == null || this.adapter.isEmpty() || !msgItemList.isEmpty())) {
                                    // Example: after an empty load-more at size 10 the retry asks
                                    // for 15, then 20, and so on. At 95 the check still passes and
                                    // the size becomes 100, after which empty pages stop
                                    // triggering retries, so at most 18 widened retries run in a
                                    // row. The retry is issued before this result is delivered
                                    // below.
                                    if (this.pageSize < 100) {
                                        this.pageSize += 5;
                                        doLoadMore();
                                    }
                                } else {
                                    // A refresh result, a non-empty visible page, or an empty
                                    // adapter resets the size to the default 10.
                                    this.pageSize = 10;
                                }
                            }
                            Serializable accountSerial = bundle.getSerializable("refAccountList");
                            if (accountSerial instanceof ArrayList) {
                                refAccountList = (ArrayList) accountSerial;
                            }
                            // Zero is passed for firstMsgId, pageIndex and total, so
                            // appendItemsAfter and prependItems always receive 0 from this path.
                            onMessageListResult(true, msgItemList.size(), 1 == hasNext, hasGapEnd, msgItemList, pageType, listType, 0, 0, 0, refAccountList, action, from);
                        } else {
                            // onMessageListError uses only isSuccess (false here) and action, so a
                            // failed refresh ends with code -1 and a failed load-more with 16.
                            onMessageListError(false, result, msg, action, from);
                        }
                    }
                } else if ("/cbdata/api/delMsg".equals(i.getAction())) {
                    Bundle extra = i.getExtras();
                    if (extra != null) {
                        int ret = extra.getInt("result");
                        long msgId = extra.getLong("msgId");
                        // A successful delete removes the row by message id; a failed one leaves
                        // the list as it is.
                        if (ret == 0 && this.adapter != null) {
                            this.adapter.removeItem(msgId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the first 10 items with every reference value -1 and from 0. When nothing comes
     * back, the from == 0 branch of onMessageListResult follows up with doRefresh(false). Returns
     * whether a mission id above 0 was issued; the id is recorded in either case.
     */
    final boolean requestFirstPage() {
        int missionId = requestAtMessages(this.msgListType, PageType.FIRST_PAGE, 10, -1, -1, -1, -1, 0, 0);
        this.pendingMissionSeqs.add(Integer.valueOf(missionId));
        return missionId > 0;
    }

    @Override
    public boolean doRefresh(boolean fromPull) {
        // A pull asks for the plain first page; any other refresh passes the newest real item as
        // reference.
        if (fromPull) {
            return requestFirstPage();
        }
        long refId = 0;
        int refTimeStamp = 0;
        MsgItem msgItem = null;
        if (this.adapter != null) {
            msgItem = this.adapter.getFirstRealItem();
        }
        if (msgItem != null) {
            refId = msgItem.msgId;
            refTimeStamp = msgItem.time;
        }
        // The newest item's time and id go into the pageTimeStap and pageIndex slots, which are
        // the "firstMsgTimestamp" and "firstMsgId" extras, while refTime and refMsgId stay 0. With
        // an empty adapter all four are 0. Action 0 and from 1 send the result to the
        // toast-showing refresh branch.
        int mid = requestAtMessages(this.msgListType, PageType.FIRST_PAGE, 10, 0, 0, refTimeStamp, refId, 0, 1);
        if (mid > 0) {
            // Event 1104 (arg1 1007, arg2 0) is delivered only for a started mission.
            // dispatchMessage runs the handler at once on the calling thread instead of queueing
            // the message.
            Message message = this.app.getMessageHandler().obtainMessage(1104);
            message.arg1 = 1007;
            message.arg2 = 0;
            this.app.getMessageHandler().dispatchMessage(message);
            this.pendingMissionSeqs.add(Integer.valueOf(mid));
            return true;
        }
        return false;
    }

    @Override
    public boolean doLoadMore() {
        int refTimeStamp = 0;
        long refId = 0;
        // Needs the adapter created by setupListView, since it is used without a null check. The
        // last real item supplies refTime and refMsgId; with no such item, both are 0.
        MsgItem msgItem = this.adapter.getLastRealItem();
        if (msgItem != null) {
            refTimeStamp = msgItem.time;
            refId = msgItem.msgId;
        }
        // Always ends up equal to pageSize, which defaults to 10 and may have been widened up to
        // 100 by handleBroadcast.
        int count = 10;
        if (this.pageSize != 10) {
            count = this.pageSize;
        }
        int mid;
        // For a fake last item the reference time is moved back by 10, so time 5000 is sent as
        // 4990, while its id is still used.
        if (msgItem == null || !msgItem.isFake) {
            mid = requestAtMessages(this.msgListType, PageType.NEXT_PAGE, count, refTimeStamp, refId, 0, 0, 1, 1);
        } else {
            mid = requestAtMessages(this.msgListType, PageType.NEXT_PAGE, count, refTimeStamp - 10, refId, 0, 0, 1, 1);
        }
        // Unlike requestFirstPage, this records only ids above 0.
        if (mid > 0) {
            this.pendingMissionSeqs.add(Integer.valueOf(mid));
        }
        return mid > 0;
    }

    /**
     * Takes one of two paths by action: 0 rebuilds the top of the list and reports a refresh, and
     * any other value appends a page. With debug logging on, refAccountList must not be null. The
     * final setLoading(hasNext) is skipped when the refresh branch returns early because
     * messagePage is missing.
     */
    public void onMessageListResult(boolean isSuccess, int newCount, boolean hasNext, int hasGapEnd, List<MsgItem> list, int pageType, int listType, long firstMsgId, long pageIndex, int total, List<SimpleAccount> refAccountList, int action, int from) {
        MsgListAdapter adapter = this.adapter;
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("AtMessageFragment", "[onMessageListResult] total:" + total + " size:" + refAccountList.size());
        }
        if (action == 0) {
            if (adapter != null) {
                // hasGapEnd decides how the new items join the existing list.
                applyMessageList(hasGapEnd, list, adapter, pageIndex);
            }
            if (newCount > 0) {
                // from 0 marks a requestFirstPage result, which finishes the refresh without a
                // toast. A page shorter than 10 makes the adapter select page 61445.
                if (from == 0) {
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("AtMessageFragment", "[onMessageListResult]  total:" + total + " from cache...");
                    }
                    this.messagePage.onRefreshDone(true, true);
                    if (list != null && list.size() < 10) {
                        this.adapter.selectPage(61445);
                    }
                } else if (this.messagePage != null) {
                    // The toast is the item count plus a suffix chosen by list type. A missing
                    // activity or another list type falls back to onRefreshDoneWithCode with the
                    // count.
                    if (this.msgListType == MsgListType.MSG_ATME && getActivity() != null) {
                        this.messagePage.onRefreshDoneWithToast(hasNext, true, getActivity().getString(R.string.sum_msg_num, new Object[]{Integer.valueOf(newCount)}) + getActivity().getString(R.string.toast_refresh_new_msg_at));
                    } else if (this.msgListType == MsgListType.MSG_ANONY_ATME && getActivity() != null) {
                        this.messagePage.onRefreshDoneWithToast(hasNext, true, getActivity().getString(R.string.sum_msg_num, new Object[]{Integer.valueOf(newCount)}) + getActivity().getString(R.string.sum_new_msg_from_group, new Object[]{getActivity().getString(R.string.follow_me)}));
                    } else if (this.msgListType == MsgListType.MSG_ATME_VIP && getActivity() != null) {
                        this.messagePage.onRefreshDoneWithToast(hasNext, true, getActivity().getString(R.string.sum_msg_num, new Object[]{Integer.valueOf(newCount)}) + getActivity().getString(R.string.sum_new_msg_from_group, new Object[]{getActivity().getString(R.string.vip_account)}));
                    } else {
                        this.messagePage.onRefreshDoneWithCode(hasNext, true, newCount);
                    }
                } else {
                    return;
                }
            } else if (from == 0) {
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("AtMessageFragment", "[onMessageListResult]  total:" + total + " from cache1...");
                }
                doRefresh(false);
            } else if (this.messagePage != null) {
                // Uses the same suffix choice as above, but reports that there are no new
                // messages, with code 0 as the fallback.
                if (this.msgListType == MsgListType.MSG_ATME && getActivity() != null) {
                    this.messagePage.onRefreshDoneWithToast(hasNext, true, getActivity().getString(R.string.no_new_msg_from_group, new Object[]{getActivity().getString(R.string.all)}));
                } else if (this.msgListType == MsgListType.MSG_ANONY_ATME && getActivity() != null) {
                    this.messagePage.onRefreshDoneWithToast(hasNext, true, getActivity().getString(R.string.no_new_msg_from_group, new Object[]{getActivity().getString(R.string.follow_me)}));
                } else if (this.msgListType == MsgListType.MSG_ATME_VIP && getActivity() != null) {
                    this.messagePage.onRefreshDoneWithToast(hasNext, true, getActivity().getString(R.string.no_new_msg_from_group, new Object[]{getActivity().getString(R.string.vip_account)}));
                } else {
                    this.messagePage.onRefreshDoneWithCode(hasNext, true, 0);
                }
            } else {
                return;
            }
        } else {
            if (adapter != null) {
                // Load-more results are appended after firstMsgId, which handleBroadcast always
                // passes as 0.
                adapter.appendItemsAfter(list, firstMsgId);
            }
            this.messagePage.onLoadComplete(hasNext);
        }
        if (adapter != null) {
            // Stores hasNext, which setupListView reads back through getLoading to enable pull.
            adapter.setLoading(hasNext);
        }
    }

    /**
     * Refresh failures end with code -2 when isSuccess is true and -1 otherwise; load-more
     * failures end with 4 or 16 in the same way. errorMsg and lastCbTime do not affect the
     * outcome.
     */
    public void onMessageListError(boolean isSuccess, int errorMsg, String lastCbTime, int action, int from) {
        if (action == 0) {
            if (isSuccess) {
                this.messagePage.onRefreshDoneWithCode(true, false, -2);
            } else {
                this.messagePage.onRefreshDoneWithCode(true, false, -1);
            }
        } else if (isSuccess) {
            this.messagePage.onLoadFailed(4);
        } else {
            this.messagePage.onLoadFailed(16);
        }
    }

    /**
     * type is the hasGapEnd value: 0 replaces all items, 1 prepends with pageIndex, and any other
     * value merges or replaces depending on overlap.
     */
    private void applyMessageList(int type, List<MsgItem> list, MsgListAdapter adapter, long pageIndex) {
        if (type == 0) {
            adapter.replaceItems(list);
        } else if (type == 1) {
            adapter.prependItems(list, pageIndex);
        } else {
            // Looks for any incoming item already in the list, using MsgItem equality; a single
            // match is enough.
            List<MsgItem> items = adapter.getItems();
            boolean hasItems = false;
            Iterator<MsgItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (items.contains(iterator.next())) {
                    hasItems = true;
                    break;
                }
            }
            // Example: existing [A, B] and incoming [C, A] share A, so [C, A, A, B] is built and
            // then handed to sortAndDeduplicateMsgItems before setItems.
            if (hasItems) {
                items.addAll(0, list);
                WBlogUtils.sortAndDeduplicateMsgItems(items);
                adapter.setItems(items);
                return;
            }
            // With no overlap, such as existing [A, B] and incoming [C, D], the old items are
            // dropped and the list becomes [C, D].
            adapter.replaceItems(list);
        }
    }

    /**
     * Returns the mission id from startMissionService. Callers treat a value above 0 as a started
     * request and match it against the answering broadcast's "missionSeq". The parameter pageIndex
     * travels as "firstMsgId" and pageTimeStap as "firstMsgTimestamp", while the "pageIndex" extra
     * carries pageType.value().
     */
    public int requestAtMessages(MsgListType listType, PageType pageType, int pageSize, int refTimeStamp, long refMsgId, int pageTimeStap, long pageIndex, int action, int from) {
        Intent intent = new Intent();
        intent.setAction("/cbdata/Message/GetAtMsg");
        intent.putExtra("action", action);
        intent.putExtra("from", from);
        intent.putExtra("pageType", pageType.value());
        intent.putExtra("msgType", listType.value());
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("refMsgId", refMsgId);
        intent.putExtra("refTime", refTimeStamp);
        intent.putExtra("firstMsgId", pageIndex);
        intent.putExtra("firstMsgTimestamp", pageTimeStap);
        intent.putExtra("pageIndex", pageType.value());
        return MicroblogAppInterface.getInstance().startMissionService(intent);
    }

    @Override
    public void handleUIEvent(Message message) {
        if (message != null) {
            switch (message.what) {
                case 1106:
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("wbsocket", "===AtMessageFragment received msg count update notify====obj: " + message.obj + " type: " + message.arg1 + "  count:" + message.arg2);
                    }
                    // Accepted only with a Long root id in obj and arg1 above 0. arg2 must be
                    // non-negative except when arg1 is 3, whose top bit is a flag that can make
                    // arg2 negative.
                    if (message.obj != null && message.arg1 > 0 && (message.arg2 >= 0 || message.arg1 == 3) && (message.obj instanceof Long)) {
                        Long rootId = (Long) message.obj;
                        try {
                            // Only rows currently attached to the ListView are visited; with none
                            // attached, nothing is updated.
                            int cCount = this.messagePage.getListView().getChildCount();
                            if (cCount >= 1) {
                                int zhiCount = 0;
                                int xiaoxiCount = 0;
                                boolean hasVote = false;
                                boolean enableVip = false;
                                int piaoCount = 0;
                                // arg1 values 1 and 2 each set one count from arg2. For any arg1
                                // other than 1, 2 or 3, all three counts passed on are 0.
                                if (message.arg1 == 1) {
                                    zhiCount = message.arg2;
                                } else if (message.arg1 == 2) {
                                    xiaoxiCount = message.arg2;
                                } else if (message.arg1 == 3) {
                                    // The sign bit decides hasVote: 0x40000005 is non-negative and
                                    // gives true, while 0x80000003 is negative and gives false;
                                    // both set enableVip.
                                    if (message.arg2 >= 0) {
                                        hasVote = true;
                                    }
                                    // the two high bits flag a like-state change, the low 28 bits carry the count
                                    enableVip = (message.arg2 & 0x40000000) == 0x40000000 || (message.arg2 & 0x80000000) == Integer.MIN_VALUE;
                                    // Keeps the low 28 bits, so 0x40000005 yields 5 and 0x80000003
                                    // yields 3.
                                    piaoCount = message.arg2 & 0xfffffff;
                                }
                                for (int i = 0; i < cCount; i++) {
                                    View child = this.messagePage.getListView().getChildAt(i);
                                    if (child != null && (child instanceof MsgItemViewNormal)) {
                                        MsgItemViewNormal msgItemView = (MsgItemViewNormal) child;
                                        // Every visible MsgItemViewNormal receives the same root
                                        // id and counts.
                                        msgItemView.updateCounts(rootId.longValue(), zhiCount, xiaoxiCount, piaoCount);
                                        // Like state is pushed only for arg1 3 with one of the two
                                        // flag bits set.
                                        if (message.arg1 == 3 && enableVip) {
                                            msgItemView.updateLikeState(rootId.longValue(), hasVote);
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        } catch (Exception exception) {
                            DebugLog.logDebugWithThrowable("wbsocket", "====AtMessageFragment received msg count update notify executed failed==== ", exception);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when this page becomes visible in AtMsgListActivityV5 while red point 0 is
        // shown. viewCreated keeps messagePage from being used before onCreateView or after
        // onDestroyView.
        if (getActivity() != null && (getActivity() instanceof AtMsgListActivityV5) && this.viewCreated && isVisibleToUser && ((AtMsgListActivityV5) getActivity()).isShowingRedPoint(0)) {
            this.messagePage.refresh();
        }
    }
}
