/*
 * Shows the user's anonymous private-message sessions in a paged list. The user can open a
 * session, delete one session from the context menu, or delete several in an edit mode. Session
 * loads and deletes go out as intents through requestSessionList and requestDeleteSessions. Each
 * call returns a sequence number that is added to pendingRequests, and handleBroadcast acts only
 * on replies whose missionSeq is in that set. UI events 1101, 1102, 1105 and 1109 are subscribed
 * in onStart and removed in onStop. The account listener is added in onCreateView and removed in
 * onDestroyView. A refresh can come from the red point for index 3 on AtMsgListActivityV5, from
 * pendingRefresh on resume, or from an explicit refresh call.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.AtMsgListActivityV5;
import com.tencent.WBlog.adapter.PrivateAnonymousListAdapter;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.msglist.ScrollListener;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AnonymousPrivateMsgFragment extends BaseMsgFragment implements View.OnClickListener, UiEventListener, LoadMoreListener, ScrollListener {
    /**
     * Created only when still null in setupListView, so an adapter built earlier is reused when
     * the view is created again; onDestroyView releases it but does not clear the reference.
     */
    PrivateAnonymousListAdapter listAdapter;
    View optionArea;
    private View optionCancel;//取消
    private View optionSelectAll;//全选
    View optionDelete;//删除
    /**
     * Built in code rather than taken from the layout, and hidden until a session-list reply
     * leaves the adapter with at least one item.
     */
    TextView editButton;
    /**
     * True from the edit button's click until the cancel option, or a delete option with a
     * selection, turns it back to false.
     */
    boolean editMode = false;
    private ConcurrentHashMap<Integer, MsgListConfig> itemMap = new ConcurrentHashMap();
    private List<Integer> pendingIds = new ArrayList();
    private byte pageMode = 1;
    private byte sortMode = 0;
    /**
     * True from onCreateView until onDestroyView; setUserVisibleHint can run while no view exists,
     * so it checks this before calling messagePage.
     */
    private boolean viewCreated = false;
    /**
     * Holds the sequence numbers returned by the request methods; handleBroadcast drops any reply
     * whose missionSeq is not in this set.
     */
    Set<Integer> pendingRequests = new HashSet();
    /**
     * Set by event 1101 and read by onResume; cleared in onCreateView, onPause and onStop.
     */
    private boolean pendingRefresh = false;
    /**
     * Added in onCreateView and removed in onDestroyView; on an account change it empties the list
     * and reloads the first page.
     */
    private AccountListener sessionListener = new SessionChangeListener(this);

    /**
     * Any exception thrown while making or showing the toast is caught and ignored.
     */
    private void showToast(int resource) {
        try {
            Toast.makeText(getActivity(), resource, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * A null item, for example no item at the tapped position, only shows the network error toast.
     * Otherwise the item's width is reset to 0 (the same reset clearUnread uses) and the
     * conversation is opened by the item's text. If that text is not empty, the cached private
     * message under that key is then deleted.
     */
    void openSession(PrivateMsgPageItem item) {
        if (item != null) {
            item.width = 0;
            MessageOpener.openConversation(getActivity(), item.msgItem, item.getText());
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(item.getText())) {
                app.getMessageManager().deletePrivateMsgByKey(item.getText());
                return;
            }
            return;
        }
        Toast.makeText(getActivity(), getResources().getString(R.string.privatemsg_error_with_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewCreated lets setUserVisibleHint touch messagePage from now on. pendingRefresh is
        // dropped because setupListView below starts its own load.
        this.viewCreated = true;
        this.pendingRefresh = false;
        this.rootView = inflater.inflate(R.layout.fragment_private_message, container, false);
        // messagePage must be assigned before setupListView, which wires listeners and the adapter
        // onto it.
        this.messagePage = (MessagePageV6) this.rootView.findViewById(R.id.anony_private_msgpage);
        setupListView(this.rootView);
        // Both mission actions share one receiver registration, and handleBroadcast tells the two
        // replies apart by action.
        this.messagePage.setPaginationEnabled(true);
        app.getAccountManager().addListener(this.sessionListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/message/anonymousPrivateMsgSessionList");
        filter.addAction("/cbdata/api/delAnonymousPrivateMsgSession");
        registerBroadcast(filter);
        return this.rootView;
    }

    @Override
    protected void setupListView(View view) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setBackgroundColor(getResources().getColor(R.color.search_main_bg_color));
        this.editButton = new TextView(getActivity());
        // The height is 48dp converted to pixels, while the margins below are
        // raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(getActivity(), 48.0f));
        layoutParams.setMargins(20, 20, 20, 20);
        this.editButton.setLayoutParams(layoutParams);
        this.editButton.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        this.editButton.setTextColor(getResources().getColor(R.color.private_batch_edit_text_color));
        this.editButton.setText(R.string.userinfo_v6_btn_edit);
        this.editButton.setTextSize(20.0f);
        this.editButton.setGravity(Gravity.CENTER);
        linearLayout.addView(this.editButton);
        this.messagePage.setLoadMoreListener(this);
        this.messagePage.setScrollListener(this);
        // The adapter is created with the root view only when none exists yet.
        if (this.listAdapter == null) {
            this.listAdapter = new PrivateAnonymousListAdapter(getActivity(), view);
        }
        this.messagePage.setAdapter(this.listAdapter);
        // Pull follows the adapter's enabled flag, which handleBroadcast sets to each reply's
        // hasMore.
        this.messagePage.setPullEnabled(this.listAdapter.getEnabled());
        this.editButton.setOnClickListener(new EditButtonClickListener(this));
        this.optionArea = this.rootView.findViewById(R.id.pmsg_opt_area);
        this.optionArea.setOnClickListener(this);
        this.optionCancel = this.rootView.findViewById(R.id.pmsg_opt_cancel);
        this.optionCancel.setOnClickListener(this);
        this.optionSelectAll = this.rootView.findViewById(R.id.pmsg_opt_setall);
        this.optionSelectAll.setOnClickListener(this);
        this.optionDelete = this.rootView.findViewById(R.id.pmsg_opt_del);
        this.optionDelete.setOnClickListener(this);
        // Both start GONE. The edit button appears only after a reply leaves at least one
        // item.
        this.editButton.setVisibility(View.GONE);
        this.optionArea.setVisibility(View.GONE);
        this.messagePage.setShowToast(true);
        this.messagePage.setBlankText(R.string.blank_anony_private_msg);
        this.messagePage.getListView().setDivider(null);
        this.messagePage.getListView().setDividerHeight(1);
        this.messagePage.setBackgroundColor(getResources().getColor(R.color.listitem_divider));
        this.messagePage.setHasMore(false);
        this.messagePage.disableItemLongClick();
        // The page's own item long click is disabled, so a long press goes through the context
        // menu path to onCreateContextMenu.
        registerForContextMenu(this.messagePage.getListView());
        this.messagePage.setItemClickListener(new SessionItemClickListener(this));
        // Outside AtMsgListActivityV5, or without its red point 3, a fresh first page is loaded.
        // With the red point, doRefresh(false) asks for sessions newer than the first unlocked
        // item instead. The loading state is shown in every case.
        if (getActivity() == null || !(getActivity() instanceof AtMsgListActivityV5)) {
            refreshSessions(true);
            this.messagePage.showLoading();
        } else if (((AtMsgListActivityV5) getActivity()).isShowingRedPoint(3)) {
            doRefresh(false);
            this.messagePage.showLoading();
        } else {
            refreshSessions(true);
            this.messagePage.showLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // These four event ids are the ones handleUIEvent branches on; each is removed again in
        // onStop.
        app.getMessageDispatcher().addUiListener(1102, this);
        app.getMessageDispatcher().addUiListener(1101, this);
        app.getMessageDispatcher().addUiListener(1105, this);
        app.getMessageDispatcher().addUiListener(1109, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.listAdapter != null) {
            this.listAdapter.register();
        }
        // The red-point refresh and the pendingRefresh refresh are checked separately, so each
        // condition that holds calls refresh on its own.
        if (getActivity() != null && getActivity() instanceof AtMsgListActivityV5 && getUserVisibleHint() && ((AtMsgListActivityV5) getActivity()).isShowingRedPoint(3)) {
            this.messagePage.refresh();
        }
        if (this.pendingRefresh) {
            this.messagePage.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the flag is cleared here, only a 1101 event that arrives after this point can
        // still set it for the next resume. Listeners stay subscribed until onStop.
        this.pendingRefresh = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.pendingRefresh = false;
        app.getMessageDispatcher().removeUiListener(1102, this);
        app.getMessageDispatcher().removeUiListener(1101, this);
        app.getMessageDispatcher().removeUiListener(1105, this);
        app.getMessageDispatcher().removeUiListener(1109, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.listAdapter != null) {
            this.listAdapter.release();
        }
        this.messagePage.release();
        // Cleared after release so a later setUserVisibleHint no longer calls into the released
        // page.
        this.viewCreated = false;
        app.getAccountManager().removeListener(this.sessionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean doRefresh(boolean isNewPage) {
        return refreshSessions(isNewPage);
    }

    @Override
    public boolean doLoadMore() {
        return loadNextPage();
    }

    /**
     * With isNewPage the first page is loaded with no anchor. Otherwise a first-page request is
     * anchored at the adapter's first unlocked item, or at "" and 0 when there is none. For
     * example, an item with text "s1" and position 1700 gives firstSessionId "s1" and
     * firstUpdateTime 1700. Message 1104, with arg1 1010, is then dispatched synchronously on the
     * app's handler. The result is true in both paths.
     */
    private boolean refreshSessions(boolean isNewPage) {
        boolean result = true;
        int seq;
        if (isNewPage) {
            result = loadFirstPage();
        } else {
            int lastTime = 0;
            String lastSessionId = "";
            PrivateMsgPageItem item = this.listAdapter.getFirstUnlockedItem();
            if (item != null) {
                lastSessionId = item.getText();
                lastTime = item.getPosition();
            }
            // In this branch isNewPage is false, so from is always 1, and handleBroadcast treats
            // the reply as a direct result rather than retrying.
            seq = requestSessionList(lastSessionId, lastTime, PageType.FIRST_PAGE, 15, this.sortMode, 0, isNewPage ? 0 : 1);
            this.pendingRequests.add(Integer.valueOf(seq));
            if (!isNewPage) {
                Message msg = this.app.getMessageHandler().obtainMessage(1104);
                msg.arg1 = 1010;
                msg.arg2 = 0;
                this.app.getMessageHandler().dispatchMessage(msg);
            }
        }
        return result;
    }

    private boolean loadFirstPage() {
        // Sent with from 0. If the reply comes back empty while the network is available,
        // handleBroadcast calls doRefresh(false), which sends a new request with from 1.
        int seq = requestSessionList("", 0, PageType.FIRST_PAGE, 15, this.sortMode, 0, 0);
        this.pendingRequests.add(Integer.valueOf(seq));
        return true;
    }

    /**
     * Anchored at the adapter's last item; an empty list sends "" and 0. The request uses action 1
     * and from 1.
     */
    private boolean loadNextPage() {
        int lastTime = 0;
        PrivateMsgPageItem lastItem = this.listAdapter.getLastItem();
        String lastSessionId = "";
        if (lastItem != null) {
            lastSessionId = lastItem.getText();
            lastTime = lastItem.getPosition();
        }
        int seq = requestSessionList(lastSessionId, lastTime, PageType.NEXT_PAGE, 15, this.sortMode, 1, 1);
        this.pendingRequests.add(Integer.valueOf(seq));
        return true;
    }

    /**
     * Scans the items in order and stops at the first non-null item whose text equals sessionId.
     * That item's width is reset to 0 and the list is redrawn. When nothing matches, nothing
     * changes.
     */
    private void clearUnread(String sessionId) {
        if (this.listAdapter != null) {
            PrivateMsgPageItem findItem = null;
            int i = 0;
            while (i < this.listAdapter.getCount()) {
                PrivateMsgPageItem item = this.listAdapter.getMsgItem(i);
                if (item == null || !item.getText().equals(sessionId)) {
                    i++;
                } else {
                    findItem = item;
                    break;
                }
            }
            if (findItem != null) {
                findItem.width = 0;
                this.listAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
    }

    /**
     * The positive button hands the item to DeleteConfirmListener; the negative button only
     * dismisses the dialog.
     */
    void confirmDelete(PrivateMsgPageItem item) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_title).setMessage(R.string.dialog_delete_session).setPositiveButton(R.string.dialog_ok, new DeleteConfirmListener(this, item)).setNegativeButton(R.string.dialog_cancel, new DeleteCancelListener(this)).create().show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Entries are added only for a long press on an adapter row whose position maps to an
        // item; otherwise the menu stays empty.
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            PrivateMsgPageItem item = this.listAdapter.getMsgItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
            if (item != null) {
                menu.add(R.string.context_menu_delete_session).setOnMenuItemClickListener(new DeleteMenuItemListener(this, item));
                menu.add(R.string.context_menu_cancel).setOnMenuItemClickListener(new CancelMenuItemListener(this, menu));
            }
        }
    }

    /**
     * Only acts when the item has at least one text cell. The display fields are copied into a
     * fresh item, and the existing session is looked up by the original item's text. If one is
     * found it is replaced; otherwise the new item is put first.
     */
    private void updateSession(PrivateMsgPageItem originItem) {
        if (this.listAdapter != null && originItem != null && originItem.getTextCells() != null && originItem.getTextCells().size() >= 1) {
            PrivateMsgPageItem sessionItem = this.listAdapter.findItemById(originItem.getText());
            PrivateMsgPageItem newSession = new PrivateMsgPageItem();
            newSession.thumbUrl = originItem.thumbUrl;
            newSession.textCells = originItem.getTextCells();
            newSession.displayText = originItem.displayText;
            newSession.state = originItem.state;
            newSession.title = originItem.title;
            newSession.fromFaceUrl = originItem.fromFaceUrl;
            newSession.fromName = originItem.fromName;
            newSession.audioDuration = originItem.audioDuration;
            if (sessionItem != null) {
                this.listAdapter.replaceSendingItem(sessionItem, newSession);
            } else if (this.listAdapter != null) {
                this.listAdapter.addFirstItem(newSession);
            }
        }
    }

    /**
     * A null message or a null obj is ignored. 1102 carries a session id as a String, 1101 an
     * item, 1105 a Long message id, and 1109 an item or a String chosen by arg1.
     */
    @Override
    public void handleUIEvent(Message msg) {
        if (msg != null && msg.obj != null) {
            if (msg.what == 1102) {
                clearUnread((String) msg.obj);
            } else if (msg.what == 1101) {
                if (msg.obj instanceof PrivateMsgPageItem) {
                    updateSession((PrivateMsgPageItem) msg.obj);
                }
                // Set for every 1101 event, even when obj is not an item, so the next resume
                // refreshes.
                this.pendingRefresh = true;
            } else if (msg.what == 1105) {
                Long msgId = (Long) msg.obj;
                // Only a positive id marks the adapter row as failed, but deleteByMsgId runs for
                // any id that reaches the next line.
                if (msgId != null && msgId.longValue() > 0) {
                    this.listAdapter.markSendFailed(msgId.longValue());
                }
                app.getMessageManager().deleteByMsgId(msgId.longValue());
            } else if (msg.what == 1109) {
                // Type 1 puts the received item in place of its session, both in the adapter and
                // in the message manager. Type 2 passes null with the flag true for the given id.
                // Zero, negative and other types are ignored.
                int type = msg.arg1;
                if (type > 0) {
                    if (type == 1) {
                        PrivateMsgPageItem item = (PrivateMsgPageItem) msg.obj;
                        if (item != null) {
                            this.listAdapter.replaceItem(item.getText(), item, false);
                            app.getMessageManager().addPrivateMsg(item.getText(), item, false);
                        }
                    } else if (type == 2) {
                        String msgId2 = (String) msg.obj;
                        this.listAdapter.replaceItem(msgId2, null, true);
                        app.getMessageManager().addPrivateMsg(msgId2, null, true);
                    }
                }
            }
        }
    }

    /**
     * Select-all selects every item. Delete acts only when at least one item is selected: it
     * leaves select mode, collects the chosen ids and sends the delete request. Rows leave the
     * list only when that request's reply arrives. Cancel leaves select mode without collecting
     * ids.
     */
    @Override
    public void onClick(View v) {
        // Views without an id (NO_ID) are ignored.
        if (v != null && v.getId() != View.NO_ID) {
            switch (v.getId()) {
                case R.id.pmsg_opt_setall:
                    this.listAdapter.selectAll();
                    this.listAdapter.notifyDataSetChanged();
                    ((TextView) this.optionDelete).setTextColor(-1761006);
                    return;
                case R.id.pmsg_opt_del:
                    // Load-more was turned off when edit mode began and is turned back on here.
                    this.messagePage.setLoadMoreAllowed(true);
                    if (this.listAdapter.getSelectedCount() >= 1) {
                        ArrayList<String> sessionIds = this.listAdapter.exitSelectMode(true);
                        this.optionArea.setVisibility(View.GONE);
                        this.editButton.setVisibility(View.VISIBLE);
                        this.editMode = false;
                        int seq = requestDeleteSessions(sessionIds);
                        this.pendingRequests.add(Integer.valueOf(seq));
                        ((TextView) this.optionDelete).setTextColor(-6710887);
                        this.listAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                case R.id.pmsg_opt_cancel:
                    this.messagePage.setLoadMoreAllowed(true);
                    this.optionArea.setVisibility(View.GONE);
                    this.editButton.setVisibility(View.VISIBLE);
                    this.editMode = false;
                    this.listAdapter.exitSelectMode(false);
                    this.listAdapter.notifyDataSetChanged();
                    ((TextView) this.optionDelete).setTextColor(-6710887);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void refresh() {
        // Ignored in select mode; otherwise the list scrolls to the top before reloading.
        if (!this.listAdapter.isSelectMode()) {
            this.messagePage.getListView().setSelection(0);
            this.messagePage.refresh();
        }
    }

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // On idle, avatars are refreshed for the visible rows. Pagination footer rows are
        // skipped.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int count = this.messagePage.getListView().getChildCount();
            for (int i = 0; i < count; i++) {
                View view = this.messagePage.getListView().getChildAt(i);
                if (view != null && !(view instanceof PaginationListItem)) {
                    this.listAdapter.refreshAvatar(view);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView or after onDestroyView, so viewCreated must be
        // true before messagePage is used.
        if (getActivity() != null && (getActivity() instanceof AtMsgListActivityV5) && this.viewCreated && isVisibleToUser && ((AtMsgListActivityV5) getActivity()).isShowingRedPoint(3)) {
            this.messagePage.refresh();
        }
    }

    /**
     * The anchor fills only the pair chosen by pageType, and the other pair is sent as "" and 0.
     * For example, NEXT_PAGE with "s9" and 1200 gives lastSessionId "s9" and lastUpdateTime 1200,
     * while firstSessionId is "" and firstUpdateTime is 0. The return value is the mission
     * sequence number that handleBroadcast matches against.
     */
    public int requestSessionList(String sessionId, int updateTime, PageType pageType, int pageSize, byte sortMode, int action, int from) {
        Intent intent = new Intent();
        intent.setAction("/cbdata/message/anonymousPrivateMsgSessionList");
        String firstSessionId = "";
        int firstUpdateTime = 0;
        String lastSessionId = "";
        int lastUpdateTime = 0;
        // the first page is requested relative to the newest known session, later pages relative to the last one
        if (pageType == PageType.FIRST_PAGE) {
            firstSessionId = sessionId;
            firstUpdateTime = updateTime;
        } else {
            lastSessionId = sessionId;
            lastUpdateTime = updateTime;
        }
        intent.putExtra("pageFlag", pageType.value());
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("lastSessionId", lastSessionId);
        intent.putExtra("lastUpdateTime", lastUpdateTime);
        intent.putExtra("firstSessionId", firstSessionId);
        intent.putExtra("firstUpdateTime", firstUpdateTime);
        intent.putExtra("action", action);
        intent.putExtra("from", from);
        return MicroblogAppInterface.getInstance().startMissionService(intent);
    }

    public int requestDeleteSessions(ArrayList<String> sessionIds) {
        Intent intent = new Intent();
        intent.setAction("/cbdata/api/delAnonymousPrivateMsgSession");
        // The reply carries a "sessionIds" list, and handleBroadcast removes those ids from the
        // adapter.
        intent.putExtra("sessionIds", sessionIds);
        return MicroblogAppInterface.getInstance().startMissionService(intent);
    }

    /**
     * The missing-extra defaults are missionSeq 0, result -1 (which counts as failure), from 1 and
     * hasMore false. Both retry paths return early, so the edit button and the adapter's enabled
     * flag are updated only after a final reply.
     */
    @Override
    protected void handleBroadcast(Intent intent) {
        if ("/cbdata/message/anonymousPrivateMsgSessionList".equals(intent.getAction())) {
            int seq = intent.getIntExtra("missionSeq", 0);
            if (this.pendingRequests.contains(Integer.valueOf(seq))) {
                boolean isError = MissionUtil.hasException(intent);
                int errorCode = intent.getIntExtra("result", -1);
                ArrayList<PrivateMsgPageItem> list = intent.getParcelableArrayListExtra("data");
                int from = intent.getIntExtra("from", 1);
                boolean hasMore = intent.getByteExtra("hasMore", (byte) 0) == (byte) 1;
                boolean isFirstPage = intent.getIntExtra("pageFlag", 0) == PageType.FIRST_PAGE.value();
                boolean isSuccess = !isError && errorCode == 0;
                byte hasGapEnd = intent.getByteExtra("hasGapEnd", (byte) 0);
                if (isSuccess) {
                    // For a first page with hasGapEnd 0, the reply replaces the list; with any
                    // other hasGapEnd it goes through addItems. A next page always goes through
                    // addItems, and the page is told 0 when more remain or 61474 when none do.
                    if (from == 1) {
                        if (isFirstPage) {
                            this.messagePage.onRefreshDone(hasMore, true);
                            if (hasGapEnd == (byte) 0) {
                                this.listAdapter.setItems(list);
                            } else {
                                this.listAdapter.addItems(isFirstPage, list);
                            }
                        } else {
                            this.messagePage.onLoadFailed(hasMore ? 0 : 61474);
                            this.listAdapter.addItems(isFirstPage, list);
                        }
                    } else if ((list == null || list.size() == 0) && from == 0 && NetworkUtils.isNetworkAvailable()) {
                        doRefresh(false);
                        return;
                    } else {
                        // A list shorter than 15 entries, the page size used by every request,
                        // forces hasMore to false. For example, 8 sessions give false and
                        // selectPage(61474).
                        this.listAdapter.setItems(list);
                        if (list != null && list.size() < 15) {
                            hasMore = false;
                            this.listAdapter.selectPage(61474);
                        }
                        if (isFirstPage) {
                            this.messagePage.onRefreshDone(false, true);
                        } else {
                            this.messagePage.onLoadComplete(hasMore);
                        }
                    }
                } else if (from != 0 || !NetworkUtils.isNetworkAvailable()) {
                    if (isFirstPage) {
                        this.messagePage.onRefreshDoneWithToast(hasMore, false, getString(R.string.toast_refresh_fail));
                    } else {
                        this.messagePage.onLoadFailed(16);
                    }
                } else {
                    doRefresh(false);
                    return;
                }
                // The edit button is shown when items remain, but it is never hidden here.
                if (this.listAdapter.getCount() > 0) {
                    this.editButton.setVisibility(View.VISIBLE);
                }
                this.listAdapter.setEnabled(hasMore);
            }
        } else if ("/cbdata/api/delAnonymousPrivateMsgSession".equals(intent.getAction())) {
            int seq2 = intent.getIntExtra("missionSeq", 0);
            if (this.pendingRequests.contains(Integer.valueOf(seq2))) {
                boolean isError2 = MissionUtil.hasException(intent);
                int errorCode2 = intent.getIntExtra("result", -1);
                ArrayList<String> list2 = intent.getStringArrayListExtra("sessionIds");
                // On failure the rows stay in the list and only the failure toast shows.
                if (isError2 || errorCode2 != 0) {
                    showToast(R.string.delete_private_session_fail);
                    return;
                }
                if (this.listAdapter != null) {
                    this.listAdapter.removeItems(list2);
                }
                // When the delete empties the list, the page refreshes to reload from the server.
                if (!(this.listAdapter == null || this.listAdapter.getItems() == null || this.listAdapter.getItems().size() > 0)) {
                    this.messagePage.refresh();
                }
                showToast(R.string.delete_private_session_succ);
            }
        }
    }
}
