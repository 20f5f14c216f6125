package com.tencent.WBlog.msglist.anonyat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import com.tencent.WBlog.adapter.PrivateSessionListAdapter;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.msglist.ScrollListener;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists private message sessions. Requests go out through the mission service and come back as
 * broadcasts. Only broadcasts whose missionSeq this fragment recorded are applied.
 */
public class PrivateSessionFragment extends BaseMsgFragment implements View.OnClickListener,
        UiEventListener, LoadMoreListener, ScrollListener {

    PrivateSessionListAdapter sessionAdapter;
    private AccountListener sessionListener;
    View optionArea;
    private View cancelButton;
    private View selectAllButton;
    View deleteButton;
    TextView editButton;
    boolean batchEditing;
    private ConcurrentHashMap<Integer, MsgListConfig> pageRequests;
    private List<Integer> pendingDeleteIds;
    private boolean viewCreated;
    /**
     * Mission sequence numbers returned by requestSessionList. handleBroadcast uses them to tell
     * its own replies from anyone else's on the same actions.
     */
    Set<Integer> pendingMissionSeqs;

    public PrivateSessionFragment() {
        batchEditing = false;
        pageRequests = new ConcurrentHashMap<Integer, MsgListConfig>();
        pendingDeleteIds = new ArrayList<Integer>();
        viewCreated = false;
        pendingMissionSeqs = new HashSet<Integer>();
        sessionListener = new PrivateSessionListener(this);
    }

    /**
     * Package-level bridges so the helper listener classes can reach the private methods below.
     */
    static void callShowToast(PrivateSessionFragment fragment, int toastId) {
        fragment.showToast(toastId);
    }

    static void callOpenSessionItem(PrivateSessionFragment fragment, PrivateMsgPageItem item) {
        fragment.openSessionItem(item);
    }

    static boolean callLoadFirstPage(PrivateSessionFragment fragment, boolean isForced) {
        return fragment.loadFirstPage(isForced);
    }

    static void callConfirmDeleteSession(PrivateSessionFragment fragment, PrivateMsgPageItem item) {
        fragment.confirmDeleteSession(item);
    }

    /**
     * Any exception from showing the toast is dropped, so a result that arrives after the fragment
     * has left its activity cannot crash.
     */
    private void showToast(int toastId) {
        try {
            Toast.makeText(getActivity(), toastId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Items with accountInfos open a room conversation keyed by item.text. Others open one built
     * from title and fromName. Either way width is reset to 0, as clearUnreadCount does, and the
     * list is redrawn.
     */
    private void openSessionItem(PrivateMsgPageItem item) {
        if (item == null) {
            return;
        }

        if (item.accountInfos != null) {
            // A null result still builds the URI, with empty id and nickname.
            STPrivateMsgAccountInfo fromData = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
            String uri = WBlogUtils.buildConversationUriWithRoom(item.text,
                    fromData != null ? fromData.id : "", fromData != null ? fromData.nickName : "");
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                intent.putExtra("faceUrl", item.fromFaceUrl);
                intent.putExtra("isVip", item.isHidden); // 是否是vip账号

                startActivity(intent);
            }

            // Reset even when no URI was built and nothing was started.
            item.width = 0;

            if (!TextUtils.isEmpty(item.text)) {
                app.getMessageManager().deletePrivateSession(item.text);
            }
        } else {
            String uri = WBlogUtils.buildConversationUri(item.title, item.fromName);
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                intent.putExtra("faceUrl", item.fromFaceUrl);
                intent.putExtra("isVip", item.isHidden); // 是否是vip账号

                startActivity(intent);
            }

            item.width = 0;
        }

        if (sessionAdapter != null) {
            sessionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // setUserVisibleHint checks this so it never calls refresh before messagePage exists.
        viewCreated = true;

        rootView = inflater.inflate(R.layout.fragment_private_message, container, false);

        messagePage = (MessagePageV6) rootView.findViewById(R.id.anony_private_msgpage);

        setupListView(rootView);
        messagePage.setPaginationEnabled(true);

        // Paired with removeListener in onDestroyView; each view lifetime adds exactly one
        // registration.
        app.getAccountManager().addListener(sessionListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("/cbdata/message/privateSessionList");
        intentFilter.addAction("/cbdata/api/delPrivateMsgSession");

        // Both actions are needed: list pages and delete results arrive through the same
        // handleBroadcast.
        registerBroadcast(intentFilter);

        return rootView;
    }

    @Override
    protected void setupListView(View rootView) {
        LinearLayout divideLineLL = new LinearLayout(getActivity());
        divideLineLL.setBackgroundColor(getResources().getColor(R.color.search_main_bg_color));

        editButton = new TextView(getActivity());
        LinearLayout.LayoutParams divideLineLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(getActivity(), 48f));
        divideLineLP.setMargins(20, 20, 20, 20);
        editButton.setLayoutParams(divideLineLP);
        editButton.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        editButton.setTextColor(getResources().getColor(R.color.private_batch_edit_text_color));
        editButton.setText(R.string.userinfo_v6_btn_edit);
        editButton.setTextSize(20f);
        editButton.setGravity(Gravity.CENTER);
        divideLineLL.addView(editButton);
        messagePage.addHeaderView(divideLineLL);

        messagePage.setLoadMoreListener(this);
        messagePage.setScrollListener(this);

        // Created only once per fragment instance, then reattached to each new list view.
        if (sessionAdapter == null) {
            sessionAdapter = new PrivateSessionListAdapter(getActivity(),
                    new ArrayList<PrivateMsgPageItem>(), messagePage.getListView());
        }
        messagePage.setAdapter(sessionAdapter);

        // Pull-to-load follows the adapter's last known canLoadMore.
        messagePage.setPullEnabled(this.sessionAdapter.getCanLoadMore());

        editButton.setOnClickListener(new ShowEditClickListener(this));

        optionArea = this.rootView.findViewById(R.id.pmsg_opt_area);
        optionArea.setOnClickListener(this);
        cancelButton = this.rootView.findViewById(R.id.pmsg_opt_cancel);
        cancelButton.setOnClickListener(this);
        selectAllButton = this.rootView.findViewById(R.id.pmsg_opt_setall);
        selectAllButton.setOnClickListener(this);
        deleteButton = this.rootView.findViewById(R.id.pmsg_opt_del);
        deleteButton.setOnClickListener(this);

        // Both stay hidden until a list reply leaves the adapter non-empty, or until cancel/delete
        // in onClick shows the edit button.
        editButton.setVisibility(View.GONE);
        optionArea.setVisibility(View.GONE);

        messagePage.setShowToast(true);
        messagePage.setBlankText(R.string.blank_session);

        messagePage.getListView().setDivider(null);
        messagePage.getListView().setDividerHeight(1);
        int listItemDividerColor = getResources().getColor(R.color.listitem_divider);

        messagePage.setBackgroundColor(listItemDividerColor);
        messagePage.setHasMore(false);

        // Long press goes to the context menu registered below, not to the page's item long-click.
        messagePage.disableItemLongClick();

        // 长按Item, 出现['删除会话', '取消']
        registerForContextMenu(messagePage.getListView());

        messagePage.setItemClickListener(new AnonyItemClickListener(this));

        // 如果进入私信页，的时候带了有未读私信，那么不用刷新，直接加载第一页就好了
        // 如果红点已经被用户清了，并且用户肯定可以看到私信的，那么就刷新下吧，因为是不知道多久没读了。
        if (this.getActivity() != null && this.getActivity() instanceof AtMsgListActivityV5) {
            if (((AtMsgListActivityV5) this.getActivity())
                    .isShowingRedPoint(1)) {
                loadFirstPage(false);
                messagePage.showLoading();
            } else {
                loadFirstPage(true);
                messagePage.showLoading();
            }
        } else {
            loadFirstPage(true);
            messagePage.showLoading();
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

        // These four codes are the ones handleUIEvent acts on. They are unregistered in onStop, so
        // events while stopped are missed.
        app.getMessageDispatcher().addUiListener(1080, this);
        app.getMessageDispatcher().addUiListener(1077, this);
        app.getMessageDispatcher().addUiListener(1081, this);
        app.getMessageDispatcher().addUiListener(1109, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh only when this page is the visible one and the red point is still on.
        if (this.getActivity() != null && this.getActivity() instanceof AtMsgListActivityV5
                && getUserVisibleHint()) {
            if (((AtMsgListActivityV5) this.getActivity())
                    .isShowingRedPoint(1)) {
                messagePage.refresh();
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

        app.getMessageDispatcher().removeUiListener(1080, this);
        app.getMessageDispatcher().removeUiListener(1077, this);
        app.getMessageDispatcher().removeUiListener(1081, this);
        app.getMessageDispatcher().removeUiListener(1109, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (sessionAdapter != null) {
            sessionAdapter.release();
        }

        this.messagePage.release();
        viewCreated = false;

        app.getAccountManager().removeListener(sessionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean doRefresh(boolean isForced) {
        return loadFirstPage(isForced);
    }

    @Override
    public boolean doLoadMore() {
        return loadNextPage();
    }

    /**
     * 加载第一页私信会话列表
     * 
     * @return 返回值表示发送请求是否成功
     */
    private boolean loadFirstPage(boolean isForced) {
        int pageRet;
        long pageCookie = 0;
        int pageSize = 15;
        int pageStamp = 0;

        PrivateMsgPageItem firstUnreadItem = sessionAdapter.getFirstUnread();

        if (firstUnreadItem != null) {
            pageCookie = firstUnreadItem.msgId;
            pageStamp = firstUnreadItem.audioDuration; // audioDuration就是msg_stamp
        }

        if (!isForced) {
            pageRet = requestSessionList(PageType.FIRST_PAGE, pageSize, 0, 0, 0, 0,
                    0, 1);
            pendingMissionSeqs.add(pageRet);
        } else {
            pageRet = requestSessionList(PageType.FIRST_PAGE, pageSize,
                    pageStamp, pageCookie, 0, 0, 0, 0);
            pendingMissionSeqs.add(pageRet);
        }

        // A non-positive sequence means no request started, so nothing is marked read or recorded.
        if (pageRet > 0) {
            if (!isForced) {
                Message setReadAllMsg = app.getMessageHandler().obtainMessage(1104);
                setReadAllMsg.arg1 = 1008;
                setReadAllMsg.arg2 = 0;

                app.getMessageHandler().dispatchMessage(setReadAllMsg);
            }

            pageRequests.put(pageRet, new MsgListConfig(null, 0,
                    isForced ? 0 : 1, PageType.FIRST_PAGE));
        }

        return pageRet > 0;
    }

    /**
     * Continues after the last item shown. With an empty list the cursor stays 0/0. Always action
     * 1, from 1.
     */
    private boolean loadNextPage() {
        int pageRet;
        long pageCookie = 0;
        int pageStamp = 0;
        int pageSize = 15;

        PrivateMsgPageItem lastItem = sessionAdapter.getLastItem();
        if (lastItem != null) {
            pageCookie = lastItem.msgId;
            pageStamp = lastItem.audioDuration; // audioDuration就是msg_stamp
        }

        pageRet = requestSessionList(PageType.NEXT_PAGE, pageSize, pageStamp,
                pageCookie, 0, 0, 1, 1);
        pendingMissionSeqs.add(pageRet);

        if (pageRet > 0) {
            return true;
        }

        return false;
    }

    /**
     * 马上清除未读提示
     */
    private void clearUnreadCount(String accountName) {

        if (sessionAdapter != null) {
            PrivateMsgPageItem foundSessionItem = null;
            for (int index = 0; index < sessionAdapter.getCount(); ++index) {
                PrivateMsgPageItem item = sessionAdapter.getSessionItem(index);
                if (item != null && item.fromName.equals(accountName)) {
                    foundSessionItem = item;
                    break;
                }
            }

            if (foundSessionItem != null) {
                foundSessionItem.width = 0;
                sessionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Deletion itself runs in DeleteConfirmListener, only after the positive button.
     */
    private void confirmDeleteSession(PrivateMsgPageItem item) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_delete_session)
                .setPositiveButton(R.string.dialog_ok,
                        new DeleteConfirmListener(this, item))
                .setNegativeButton(R.string.dialog_cancel, new DialogDismissListener(this))
                .create().show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo aInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
            PrivateMsgPageItem item = sessionAdapter.getSessionItem(aInfo.position - messagePage.getListView().getHeaderViewsCount());
            if (item != null) {
                menu.add(R.string.context_menu_delete_session).setOnMenuItemClickListener(
                        new MenuDeleteListener(this, item));
                menu.add(R.string.context_menu_cancel).setOnMenuItemClickListener(
                        new MenuCloseListener(this, menu));
            }
        }
    }

    /**
     * Sessions are matched by title; an empty title is ignored. Only the listed fields are copied,
     * so others such as msgId keep their defaults. Type 0 replaces a sending entry, any other type
     * a normal one, and an unknown title is added.
     */
    private void updateSessionItem(PrivateMsgPageItem item, int type) {
        if (sessionAdapter != null && item != null && !TextUtils.isEmpty(item.title)) {
            PrivateMsgPageItem foundItem = sessionAdapter.findItem(item.title);
            PrivateMsgPageItem newItem = new PrivateMsgPageItem();
            newItem.thumbUrl = item.thumbUrl;
            newItem.textCells = item.textCells;
            newItem.displayText = item.displayText;
            newItem.state = item.state;
            newItem.title = item.title;
            newItem.fromFaceUrl = item.fromFaceUrl;
            newItem.fromName = item.fromName;
            newItem.audioDuration = item.audioDuration;

            if (foundItem != null) {
                if (type == 0) {
                    sessionAdapter.replaceSending(foundItem, newItem);
                } else {
                    sessionAdapter.replaceItem(foundItem, newItem);
                }
            } else {
                if (sessionAdapter != null) {
                    sessionAdapter.addFirstItem(newItem);
                }
            }
        }
    }

    /**
     * Events without obj are dropped for every code. For 1109, arg1 1 updates with the item in
     * obj, arg1 2 removes by the id in obj, and other values do nothing.
     */
    @Override
    public void handleUIEvent(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }

        if (msg.what == 1077) {
            if (sessionAdapter != null) {
                sessionAdapter.removeItem((String) msg.obj);
            }
        } else if (msg.what == 1080) {
            clearUnreadCount((String) msg.obj);
        } else if (msg.what == 1081) {
            updateSessionItem((PrivateMsgPageItem) msg.obj, msg.arg1);
        } else if (msg.what == 1109) {
            int requestType = msg.arg1;
            if (requestType > 0) {
                if (requestType == 1) {
                    PrivateMsgPageItem newSessionItem = (PrivateMsgPageItem) msg.obj;
                    if (newSessionItem != null) {
                        sessionAdapter.updateItem(newSessionItem.text, newSessionItem, false);
                        app.getMessageManager().removePrivateMsgItem(newSessionItem.getText(), newSessionItem, false);
                    }
                } else if (requestType == 2) {
                    String sessionIdtt = (String) msg.obj;
                    sessionAdapter.updateItem(sessionIdtt, null, true);
                    app.getMessageManager().removePrivateMsgItem(sessionIdtt, null, true);
                }
            }
        }
    }

    /**
     * The delete button turns grey when nothing is selected and red after select-all.
     */
    @Override
    public void onClick(View v) {
        if (v != null && v.getId() != View.NO_ID) {
            switch (v.getId()) {
                case R.id.pmsg_opt_cancel:
                    messagePage.setLoadMoreAllowed(true);
                    optionArea.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    batchEditing = false;
                    sessionAdapter.exitEditMode(false);
                    sessionAdapter.notifyDataSetChanged();
                    ((TextView) deleteButton).setTextColor(0xFF999999);
                    break;
                case R.id.pmsg_opt_setall:
                    sessionAdapter.selectAll();
                    sessionAdapter.notifyDataSetChanged();
                    ((TextView) deleteButton).setTextColor(0xFFE52112);
                    break;
                case R.id.pmsg_opt_del:
                    messagePage.setLoadMoreAllowed(true);
                    // With nothing checked, only load-more is re-enabled and edit mode stays on.
                    if (sessionAdapter.getCheckedCount() >= 1) {
                        ArrayList<String> items = sessionAdapter.collectCheckedIds(true);
                        optionArea.setVisibility(View.GONE);
                        editButton.setVisibility(View.VISIBLE);
                        batchEditing = false;

                        int missionSeq = requestDeleteSessions(items);
                        // Only positive sequences mean the delete was started.
                        if (missionSeq > 0) {
                            pendingDeleteIds.add(missionSeq);
                        }

                        ((TextView) deleteButton).setTextColor(0xFF999999);
                        sessionAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Skipped in edit mode so the list does not jump or reload under the user's selection.
     */
    @Override
    public void refresh() {
        if (!this.sessionAdapter.isEditMode()) {
            messagePage.getListView().setSelection(0);
            messagePage.refresh();
        }
    }

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Avatars load only once scrolling stops. Pagination footer rows are skipped.
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int count = messagePage.getListView().getChildCount();
            for (int i = 0; i < count; i++) {
                View child = messagePage.getListView().getChildAt(i);
                if (child != null && !(child instanceof PaginationListItem)) {
                    sessionAdapter.loadAvatar(child);
                }
            }
        }
    }

    /**
     * May run before onCreateView, hence the viewCreated check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.getActivity() != null && this.getActivity() instanceof AtMsgListActivityV5
                && viewCreated && isVisibleToUser) {
            if (((AtMsgListActivityV5) this.getActivity())
                    .isShowingRedPoint(1)) {
                messagePage.refresh();
            }
        }
    }

    /**
     * 请求私信会话列表数据
     */
    public int requestSessionList(PageType pageType, int pageSize,
            int beginStamp, long beginMsgid, int endStamp, long endMsgid, int action, int from) {
        Intent startMissionIntent = new Intent();
        startMissionIntent.setAction("/cbdata/message/privateSessionList");
        startMissionIntent.putExtra("pageFlag", pageType.value());
        startMissionIntent.putExtra("pageSize", pageSize);
        startMissionIntent.putExtra("lastMsgId", beginMsgid);
        startMissionIntent.putExtra("lastMsgTimestamp", beginStamp);
        startMissionIntent.putExtra("firstMsgId", endMsgid);
        startMissionIntent.putExtra("firstMsgTimestamp", endStamp);
        startMissionIntent.putExtra("action", action);
        startMissionIntent.putExtra("from", from);

        return MicroblogAppInterface.getInstance().startMissionService(startMissionIntent);
    }

    /**
     * 删除私信会话
     */
    public int requestDeleteSessions(ArrayList<String> accountIds) {
        Intent startMissionIntent = new Intent();
        startMissionIntent.setAction("/cbdata/api/delPrivateMsgSession");
        startMissionIntent.putExtra("accountIds", accountIds);

        return MicroblogAppInterface.getInstance().startMissionService(startMissionIntent);
    }

    @Override
    protected void handleBroadcast(Intent intent) {

        if ("/cbdata/message/privateSessionList".equals(intent.getAction())) {
            int missionSeq = intent.getIntExtra("missionSeq", 0);
            // Same action may carry replies to other requesters; those are ignored.
            if (!pendingMissionSeqs.contains(missionSeq)) {
                return;
            }
            boolean exception = MissionUtil.hasException(intent);
            int result = intent.getIntExtra("result", -1);
            ArrayList<PrivateMsgPageItem> items = intent
                    .getParcelableArrayListExtra("data");
            int action = intent.getIntExtra("action", 0);
            // A reply without "from" is treated as from 1.
            int from = intent.getIntExtra("from", 1);

            boolean hasMore = intent.getByteExtra("hasMore",
                    (byte) 0) == 1;

            boolean isFirstPage = intent
                    .getIntExtra("pageFlag", 0) == PageType.FIRST_PAGE
                    .value();

            // result defaults to -1, so a reply without it counts as failed.
            boolean requestSuc = !exception && result == 0;
            int totalCount = intent.getIntExtra("total", 0);

            if (requestSuc) {
                // hasMore is cleared if the total is under 15, the adapter already holds the
                // total, or the page is short. Example: total 40, 30 held, page of 10; 10 < 15, so
                // no more.
                if (from == 1) {
                    if (totalCount < 15
                            || (this.sessionAdapter != null && this.sessionAdapter
                                    .getCount() >= totalCount)
                            || (items != null && items.size() < 15)) {
                        hasMore = false;
                    }

                    if (isFirstPage) {
                        messagePage.onRefreshDone(hasMore, true);
                    } else {
                        // A next page is finished with onLoadFailed either way. The argument is 0
                        // when more remain, otherwise 61445, also used as footer state below.
                        messagePage.onLoadFailed(hasMore ? 0 : 61445);
                    }

                    if (items != null) {
                        sessionAdapter.refresh(isFirstPage, items);
                    }
                } else {
                    // Because loadFirstPage(false) sends from 1, a reply that carries it back
                    // takes the branch above, so this reload does not repeat by itself. The early
                    // return leaves the edit button and canLoadMore untouched.
                    if ((items == null || items.size() == 0)
                            && NetworkUtils.isNetworkAvailable()) {
                        // 请求到的数据是空的，reload一次
                        loadFirstPage(false);
                        return;
                    }

                    // Called even when items is null.
                    sessionAdapter.appendItems(items);
                    if (items != null && items.size() < 15) {
                        sessionAdapter
                                .setFooterState(61445);
                    }

                    if (isFirstPage) {
                        messagePage.onRefreshDone(hasMore, true);
                    } else {
                        messagePage.onLoadComplete(hasMore);
                    }
                }
            } else {
                if (isFirstPage) {
                    messagePage.onRefreshDoneWithToast(hasMore, false,
                            getString(R.string.toast_refresh_fail));
                } else {
                    messagePage.onLoadFailed(16);
                }
            }

            // Only ever shown here, never hidden.
            if (sessionAdapter.getCount() > 0) {
                this.editButton.setVisibility(View.VISIBLE);
            }

            // Also updated on failure, using hasMore as read from the reply.
            sessionAdapter.setCanLoadMore(hasMore);

        } else if ("/cbdata/api/delPrivateMsgSession".equals(intent
                .getAction())) {
            int missionSeq = intent.getIntExtra("missionSeq", 0);

            // Batch deletes are recorded in pendingDeleteIds, a context-menu delete in
            // pendingMissionSeqs (DeleteConfirmListener).
            if (!pendingDeleteIds.contains(missionSeq) && !pendingMissionSeqs.contains(missionSeq)) {
                return;
            }

            boolean exception = MissionUtil.hasException(intent);
            int result = intent.getIntExtra("result", -1);

            ArrayList<String> accountIds = intent
                    .getStringArrayListExtra("accountIds");

            // Success also needs the reply to carry back the deleted ids.
            if (!exception && result == 0 && accountIds != null) {
                if (sessionAdapter != null) {
                    sessionAdapter.removeAccounts(accountIds);
                }

                // Once every session is gone, refresh so the blank state or fresh data is shown.
                if (sessionAdapter != null && sessionAdapter.getItems() != null
                        && sessionAdapter.getItems().size() <= 0) {
                    messagePage.refresh();
                }

                showToast(R.string.delete_private_session_succ);
            } else {
                showToast(R.string.delete_private_session_fail);
            }
        }

    }
}
