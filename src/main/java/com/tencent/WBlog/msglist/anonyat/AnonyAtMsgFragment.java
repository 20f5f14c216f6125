/*
 * Shows anonymous @-mention messages in a paged MessagePageV6 list and lets the user select and
 * delete them. Requests are not sent directly: fetchMessages and deleteMessages start missions
 * through the app's mission service, each returning a sequence number, and handleBroadcast later
 * receives the results as broadcasts. Only results whose missionSeq is in requestIds are handled.
 * A first-page request made with from=0 falls back to a from=1 request through doRefresh(false)
 * when it fails or returns nothing. The option area (cancel, select all, delete) and the footer
 * edit button are swapped to enter and leave select mode.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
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
import com.tencent.WBlog.adapter.AnonyAtMsgListAdapter;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.msglist.ScrollListener;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AnonyAtMsgFragment extends BaseMsgFragment implements View.OnClickListener, UiEventListener, LoadMoreListener, ScrollListener {

  /**
   * Created once in setupListView and reused if the view is rebuilt, so existing rows survive a
   * new onCreateView; released in onDestroyView.
   */
  AnonyAtMsgListAdapter msgAdapter;
  /**
   * Cleared whenever delete or cancel leaves select mode.
   */
  boolean editing = false;

  /**
   * optArea holds the cancel, select-all and delete buttons and is shown in place of editButton
   * while selecting; deleteButton's text color shows whether anything is selected.
   */
  View optArea, deleteButton;
  private View cancelButton, setAllButton;
  /**
   * Built in code inside the list footer; stays hidden until a successful fetch leaves at least
   * one item in the adapter.
   */
  TextView editButton;

  private List<Integer> pendingIds = new ArrayList<Integer>();

  private ConcurrentHashMap<Integer, MsgListConfig> requestStates = new ConcurrentHashMap<Integer, MsgListConfig>();

  /**
   * Set in onCreateView. setUserVisibleHint can run before the view exists, and this flag keeps it
   * from touching a null messagePage.
   */
  private boolean viewReady = false;

  /**
   * Sequence numbers returned by fetchMessages; handleBroadcast ignores any fetch or delete
   * broadcast whose missionSeq is not in this set.
   */
  Set<Integer> requestIds = new HashSet<Integer>();

  /**
   * Registered with the account manager in onCreateView and removed in onDestroyView, matching the
   * view's lifetime.
   */
  private AccountListener uiListener = new RefreshCallback(this);

  // Lets the context menu listener open the delete dialog.
  static void confirmDelete(AnonyAtMsgFragment fragment, MsgItem item) {
    fragment.showDeleteDialog(item);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    viewReady = true;

    rootView = inflater.inflate(R.layout.fragment_anony_atmessage, container, false);
    messagePage = (MessagePageV6) rootView.findViewById(R.id.anony_atmsg_msgpage);

    // Footer container for editButton; it is added with isSelectable false, so tapping the footer
    // row is not treated as an item click.
    LinearLayout errorView = new LinearLayout(getActivity());
    errorView.setBackgroundColor(getResources().getColor(R.color.search_main_bg_color));


    editButton = new TextView(getActivity());
    // Width fills the parent and the height is 48dp converted to pixels, while the margins of 20
    // are raw pixels.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        DisplayUtils.dipToPx(getActivity(), 48.0F));
    params.setMargins(20, 20, 20, 20);
    editButton.setLayoutParams(params);
    editButton.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
    editButton.setTextColor(getResources().getColor(R.color.private_batch_edit_text_color));
    editButton.setText(R.string.userinfo_v6_btn_edit);
    editButton.setTextSize(20);
    editButton.setGravity(Gravity.CENTER);

    errorView.addView(editButton);
    // The footer is added here, before setupListView calls setAdapter, because older Android
    // versions accept footer views only before an adapter is set.
    messagePage.getListView().addFooterView(errorView, null, false);
    editButton.setOnClickListener(new RefreshClickListener(this));

    optArea = rootView.findViewById(R.id.atmsg_opt_area);
    optArea.setOnClickListener(this);

    cancelButton = rootView.findViewById(R.id.atmsg_opt_cancel);
    cancelButton.setOnClickListener(this);
    setAllButton = rootView.findViewById(R.id.atmsg_opt_setall);
    setAllButton.setOnClickListener(this);
    deleteButton = rootView.findViewById(R.id.atmsg_opt_del);
    deleteButton.setOnClickListener(this);


    // Both start hidden; handleBroadcast shows editButton once items exist, and the edit click
    // handler is what brings up optArea.
    editButton.setVisibility(View.GONE);
    optArea.setVisibility(View.GONE);

    // Needs messagePage already found, and may start the first fetch.
    setupListView(rootView);

    messagePage.setPaginationEnabled(true);

    app.getAccountManager().addListener(uiListener);

    IntentFilter filter = new IntentFilter();
    // Registers for fetch results and delete results; handleBroadcast tells the two apart by
    // action.
    filter.addAction("/cbdata/message/anonymousRemind");
    filter.addAction("/cbdata/api/delAnonymousRemind");
    registerBroadcast(filter);

    return rootView;
  }

  @Override
  protected void setupListView(View viewRoot) {
    messagePage.setLoadMoreListener(this);
    if (msgAdapter == null) {
      msgAdapter = new AnonyAtMsgListAdapter(getActivity(), viewRoot);
    }
    messagePage.setScrollListener(this);
    messagePage.setAdapter(msgAdapter);
    messagePage.setRefreshListener(msgAdapter.getMsgListCallback());
    messagePage.setShowToast(true);
    messagePage.setBlankText(R.string.blank_anony_at_msg);
    // Pull-to-refresh follows the adapter's checkable flag, which handleBroadcast sets from each
    // result's hasMore.
    messagePage.setPullEnabled(msgAdapter.isCheckable());
    messagePage.disableItemLongClick();
    messagePage.setHasMore(false);

    messagePage.getListView().setDivider(null);
    messagePage.getListView().setDividerHeight(1);
    int color = getResources().getColor(R.color.listitem_divider);
    messagePage.setBackgroundColor(color);
    // Registering the list view makes a long press call onCreateContextMenu.
    registerForContextMenu(messagePage.getListView());

    messagePage.setItemClickListener(new MsgItemClickListener(this));

    // Fetches only when the adapter is empty, so a rebuilt view that reuses msgAdapter does not
    // fetch again. Inside AtMsgListActivityV5 with red point 2 showing, it goes straight to the
    // from=1 request; otherwise it makes the from=0 request, which can still fall back to from=1.
    if (msgAdapter.getCount() == 0) {
      if (this.getActivity() != null && this.getActivity() instanceof AtMsgListActivityV5) {
        if (((AtMsgListActivityV5) this.getActivity()).isShowingRedPoint(2)) {
          doRefresh(false);
          messagePage.showLoading();
        } else {
          doRefresh(true);
          messagePage.showLoading();
        }
      } else {
        doRefresh(true);
        messagePage.showLoading();
      }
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
    // While started, message 1105 reaches handleUIEvent, which marks a deleted root in the
    // adapter.
    app.getMessageDispatcher().addUiListener(1105, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // On resume, refreshes only if this page is the visible one and the host activity still shows
    // red point 2.
    if (getActivity() != null && getActivity() instanceof AtMsgListActivityV5 && this.getUserVisibleHint()) {
      if (((AtMsgListActivityV5) this.getActivity()).isShowingRedPoint(2)) {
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
    app.getMessageDispatcher().removeUiListener(1105, this);
  }



  @Override
  public void onDestroyView() {
    if (msgAdapter != null) {
      msgAdapter.release();
    }
    app.getAccountManager().removeListener(uiListener);

    app.getMessageDispatcher().removeUiListener(1105, this);
    // Clearing viewReady stops later setUserVisibleHint calls from refreshing a released
    // messagePage.
    messagePage.release();
    viewReady = false;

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
  public boolean doRefresh(boolean isAuto) {
    boolean ret = true;
    if (isAuto) {
      ret = requestFirstPage();
    } else {
      long firstMsgId = 0;
      int firstMsgTime = 0;
      MsgItem item = null;
      if (msgAdapter != null && msgAdapter.getFirstItem() != null) {
        item = msgAdapter.getFirstItem();
      }
      if (item != null) {
        firstMsgId = item.msgId;
        firstMsgTime = item.time;
      }

      // Arguments: no cursor (0, 0), first page, page size 10, action 0, from 1. With from=1, a
      // failure ends the refresh with code -1 instead of retrying.
      int mSeq = fetchMessages(0, 0, PageType.FIRST_PAGE, 10, 0, 1);
      requestIds.add(mSeq);

      Message msg = app.getMessageHandler().obtainMessage(1104);
      msg.arg1 = 1009;
      msg.arg2 = 0;
      // dispatchMessage runs the handler at once on the calling thread rather than queuing the
      // message.
      app.getMessageHandler().dispatchMessage(msg);
    }
    return ret;
  }

  private boolean requestFirstPage() {
    // from=0: if this fails or comes back empty, handleBroadcast calls doRefresh(false). That
    // sends from=1, so at most one fallback follows.
    int mSeq = fetchMessages(0, 0, PageType.FIRST_PAGE, 10, 0, 0);
    requestIds.add(mSeq);
    return true;
  }

  @Override
  public boolean doLoadMore() {
    boolean ret = true;
    long lastMsgId = 0;
    int lastMsgTime = 0;
    MsgItem item = msgAdapter.getLastItem();
    if (item != null) {
      lastMsgTime = item.time;
      lastMsgId = item.rootId;
    }

    int mSeq = fetchMessages(lastMsgId, lastMsgTime, PageType.NEXT_PAGE, 10, 1, 1);
    requestIds.add(mSeq);

    if (mSeq <= 0) {
      ret = false;
    }
    return ret;
  }

  /**
   * Any exception from building or showing the toast is swallowed, so a result that arrives late
   * cannot throw here.
   */
  private void showToast(int msgResId) {
    try {
      Toast.makeText(getActivity(), msgResId, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
    }
  }

  /**
   * A null or empty list leaves the adapter unchanged. why 1 removes the matching items and then
   * prepends them, which moves repeated items to the top; every other value replaces the whole
   * list. The only call here passes 0.
   */
  private void applyResult(byte why, List<MsgItem> data, AnonyAtMsgListAdapter adapter) {
    if (data == null || data.size() < 1) {
      return;
    }
    if (why == 0) {
      adapter.setItems(data);
    } else if (why == 1) {
      adapter.removeItems(data);
      adapter.prependItems(data);
    } else {
      adapter.setItems(data);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }
    switch (v.getId()) {
    case R.id.atmsg_opt_del: {
      messagePage.setLoadMoreAllowed(true);
      // With nothing selected, delete only re-allows load-more and stays in select mode.
      if (msgAdapter.getSelectedCount() >= 1) {
        msgAdapter.exitSelectMode(true);
        optArea.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        editing = false;

        ((TextView) deleteButton).setTextColor(-6710887);
        msgAdapter.notifyDataSetChanged();
      }
    }
      break;
    case R.id.atmsg_opt_cancel: {
      messagePage.setLoadMoreAllowed(true);
      optArea.setVisibility(View.GONE);
      editButton.setVisibility(View.VISIBLE);
      editing = false;

      // false here, and true in the delete branch, is the only difference between how the two
      // buttons leave select mode.
      msgAdapter.exitSelectMode(false);
      msgAdapter.notifyDataSetChanged();

      ((TextView) deleteButton).setTextColor(-6710887);
    }
      break;
    case R.id.atmsg_opt_setall:
      msgAdapter.selectAll();
      msgAdapter.notifyDataSetChanged();
      ((TextView) deleteButton).setTextColor(-1761006);
      break;
    }
  }

  @Override
  public void refresh() {
    // scroll up
    if (!msgAdapter.isSelectMode()) {
      messagePage.getListView().setSelection(0);
      messagePage.refresh();
    }
  }



  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
      AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
      int itemPos = adapterInfo.position;
      // The menu is built only when the adapter returns an item for this position.
      MsgItem msgItem = msgAdapter.getMsgItem(itemPos);
      if (msgItem != null) {
        menu.add(R.string.context_menu_delete_anony_at).setOnMenuItemClickListener(
            new DeleteMenuItemListener(this, msgItem));
        menu.add(R.string.context_menu_cancel).setOnMenuItemClickListener(new CloseMenuListener(this, menu));
      }
    }
  }

  void showDeleteDialog(final MsgItem item) {
    // The confirm button passes the item to AnonyAtDeleteConfirmListener; the dialog is built and
    // shown at once.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.dialog_title).setMessage(R.string.dialog_delete_anony_at)
        .setPositiveButton(R.string.dialog_ok, new AnonyAtDeleteConfirmListener(this, item))
        .setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this)).create().show();
  }


  @Override
  public void handleUIEvent(Message msg) {
    if (msg == null) {
      return;
    }
    switch (msg.what) {
    case 1105:
      // obj must be a Long or null for this cast; only positive root ids are applied.
      Long rootId = (Long) msg.obj;
      if (rootId != null && rootId > 0) {
        msgAdapter.markRootDeleted(rootId);
      }
      break;
    }
  }

  @Override
  public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(int scrollState) {
    // Avatars load only for rows on screen once scrolling stops, and
    // pagination footer rows are skipped.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      // Only attached child views are visited, so with 10 rows on screen, 10 avatars are loaded at
      // most.
      int count = messagePage.getListView().getChildCount();
      for (int i = 0; i < count; ++i) {
        View view = messagePage.getListView().getChildAt(i);
        if (view != null && !(view instanceof PaginationListItem)) {
          msgAdapter.loadAvatar(view);
        }
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // May run before onCreateView or after onDestroyView, so viewReady is checked before touching
    // messagePage. It refreshes when the page becomes visible while red point 2 is showing.
    if (this.getActivity() != null && this.getActivity() instanceof AtMsgListActivityV5 && viewReady && isVisibleToUser) {
      if (((AtMsgListActivityV5) this.getActivity()).isShowingRedPoint(2)) {
        messagePage.refresh();
      }
    }
  }

  /**
   * flag is sent as the "action" extra (0 for a first page, 1 for a next page) and option as
   * "from". Both come back on the result broadcast, which is sent with this same action. The
   * return value is the mission seq.
   */
  public int fetchMessages(long lastMsgId, int lastMsgTime, PageType pageType, int messageNum, int flag, int option) {
    Intent i = new Intent();
    i.setAction("/cbdata/message/anonymousRemind");
    i.putExtra("pageFlag", pageType.value());
    i.putExtra("pageSize", messageNum);
    i.putExtra("lastMsgId", lastMsgId);
    i.putExtra("lastMsgTimestamp", lastMsgTime);
    i.putExtra("action", flag);
    i.putExtra("from", option);
    return MicroblogAppInterface.getInstance().startMissionService(i);
  }

  public int deleteMessages(long msgId) {
    Intent i = new Intent();
    i.setAction("/cbdata/api/delAnonymousRemind");
    // A single id is sent as a long; the result broadcast carries it back under the same key.
    i.putExtra("msgIds", msgId);
    return MicroblogAppInterface.getInstance().startMissionService(i);
  }

  @Override
  protected void handleBroadcast(Intent intent) {
    if ("/cbdata/message/anonymousRemind".equals(intent.getAction())) {
      // A missing missionSeq reads as 0.
      int mSeq = intent.getIntExtra("missionSeq", 0);
      if (requestIds.contains(mSeq)) {
        boolean ex = MissionUtil.hasException(intent);
        int result = intent.getIntExtra("result", -1);
        ArrayList<MsgItem> data = (ArrayList<MsgItem>) intent.getSerializableExtra("data");
        int action = intent.getIntExtra("action", 0);
        // A missing "from" reads as 1, so such a result never triggers the from=0 fallback.
        int from = intent.getIntExtra("from", 1);

        byte hasMoreVal = intent.getByteExtra("hasMore", (byte) 0);
        // hasMore is true only when the byte is exactly 1.
        boolean hasMore = hasMoreVal == 1 ? true : false;
        boolean isSuc = !ex && result == 0;
        // On failure: a first-page request from 0 retries with from=1, a first-page request from 1
        // ends the refresh with code -1, and a load-more reports a load failure with code 16.
        if (!isSuc) {
          if (action == 0) {
            if (from == 0) {
              doRefresh(false);
            } else {
              messagePage.onRefreshDoneWithCode(false, false, -1);
            }
          } else {
            messagePage.onLoadFailed(16);
          }
        } else {
          if (action == 0) {
            // Returns early, so an empty from=0 result does not update editButton or the checkable
            // flag.
            if ((data == null || data.size() == 0) && from == 0) {
              doRefresh(false);
              return;
            }
            if (msgAdapter != null) {
              applyResult((byte) 0, data, msgAdapter);
            }
            if (from == 0) {
              // A from=0 refresh always reports more data. A short page, for example 7 items
              // against the page size of 10, also calls selectPage(61445).
              messagePage.onRefreshDone(true, true);
              if (data != null && data.size() < 10) {
                msgAdapter.selectPage(61445);
              }
            } else {
              messagePage.onRefreshDone(hasMore, true);
            }
          } else {
            if (msgAdapter != null) {
              msgAdapter.appendItems(data);
            }
            messagePage.onLoadComplete(hasMore);
          }
          if (msgAdapter != null) {
            // editButton is shown here when items exist but is never hidden again in this method.
            if (msgAdapter.getCount() > 0) {
              editButton.setVisibility(View.VISIBLE);
            }

            // setupListView reads this flag to decide whether pull-to-refresh is enabled.
            msgAdapter.setCheckable(hasMore);
          }
        }
      }
    } else if ("/cbdata/api/delAnonymousRemind".equals(intent.getAction())) {
      int mSeq = intent.getIntExtra("missionSeq", 0);
      if (requestIds.contains(mSeq)) {
        boolean ok = MissionUtil.hasException(intent);
        int result = intent.getIntExtra("result", -1);
        // Success needs no mission exception and a result of exactly 0.
        boolean isSuc = !ok && result == 0;
        long msgId = intent.getLongExtra("msgIds", 0);
        if (isSuc) {
          if (msgAdapter != null) {
            msgAdapter.removeItemsByRootId(msgId);
          }
          // Once the last item is removed, a refresh fetches again or shows the blank text.
          if (msgAdapter.getItems() != null && msgAdapter.getItems().size() <= 0) {
            messagePage.refresh();
          }
          showToast(R.string.delete_private_session_succ);
        } else {
          showToast(R.string.delete_private_session_fail);
        }
      }
    }
  }
}
