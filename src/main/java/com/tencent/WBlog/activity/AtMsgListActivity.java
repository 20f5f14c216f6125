/*
 * Shows @ messages in three tabs (all, follow, VIP) and a private session tab, all on one
 * MessagePage whose adapter is swapped as tabs change. The page calls doRefresh and doLoadMore as
 * its load controller. Each one asks the message manager for a page and stores the returned
 * sequence number in mSeqMap with a MsgListConfig that records the list type, refresh or load
 * more, and cache or network. Session pages, deletes and failed sends arrive as local broadcasts
 * and as UI events 1077 to 1081, which edit the adapters directly. Callbacks and listeners
 * registered in onCreate are removed in onDestroy, and the yellow tips receiver is only registered
 * between onResume and onPause.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PrivateSessionListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroblogBottomTip;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.push.PushManager;
import com.tencent.WBlog.manager.BlacklistKeywordManager;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.manager.callback.IdCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.msglist.ListScrollListener;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.ImageUrlUtil;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Besides being the tab click listener, the activity is the page's load controller and fail-list
 * listener; its scroll hooks are empty.
 */
public class AtMsgListActivity extends BaseActivity
  implements View.OnClickListener, UiEventListener, PageLoadController, ListScrollListener
{
  private static final int SESSION_FETCH_COUNT = 15;
  private MicroblogBottomTip bottomToast;
  /**
   * One adapter per @ tab, so each tab keeps its own items and load-more state across switches.
   */
  MsgListAdapter mAllMsgAdapter;
  private LinearLayout mBottomToastView;
  /**
   * Points at whichever @ adapter is shown. On the session tab it still holds the last @ adapter.
   */
  private MsgListAdapter mCurrAdapter;
  MsgListAdapter mFollowMsgAdapter;
  private MicroBlogHeader mHeader;
  MessagePage mMsgPage;
  private View mSeesionHeaderContent;
  PrivateSessionListAdapter mSessionAdapter;
  private View mSessionHeader;
  private View mTabAll;
  private View mTabFans;
  private View mTabSession;
  private View mTabVips;
  private View mTipAll;
  private View mTipFans;
  private TextView mTipSession;
  private View mTipVips;
  MsgListAdapter mVipMsgAdapter;
  /**
   * Unread counts written by updateTabTipsState. checkTab reads tipsSession and tipsAll to pick a
   * starting tab.
   */
  private int tipsAll;
  private int tipsFans;
  private int tipsSession;
  private int tipsVip;
  private BroadcastReceiver yellowTipsReceiver;
  // session pages and session deletes come back from the mission service as local broadcasts
  private BroadcastReceiver sessionListReceiver = new AtMsgSessionListReceiver(this);
  // 0: @ message tabs, 1: private session tab
  int TAB_TYPE = 0;

  /**
   * Null before the first tab is chosen, while the session tab is shown and after an account
   * change. Any of these makes the next changeTab call a real switch instead of a reselect.
   */
  ParameterEnums.MsgListType mMsgListType = null;
  // request sequence number -> request info
  ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
  /**
   * The three callbacks are registered in onCreate and unregistered in onDestroy.
   */
  private PrivateMsgCallback mPostPrivateMsgCallback = new AtMsgPostCallbackImpl(this);
  private IdCallback mBlackListKeywordsEventCallback = new AtMsgBlackListCallbackImpl(this);
  private MsgCallback mMessageManagerCallback = new AtMsgManagerCallbackImpl(this);
  List mDeleteReqs = new ArrayList();

  /**
   * A null type falls back to MSG_ATME. Reselecting the current type only logs the click and
   * refreshes the empty view. A new type stops any pull refresh still running, forgets pending
   * sequence numbers and binds that type's adapter.
   */
  private void changeTab(ParameterEnums.MsgListType msgListType)
  {
    if (msgListType == null)
      msgListType = ParameterEnums.MsgListType.MSG_ATME;
    this.mTabAll.setSelected(false);
    this.mTabFans.setSelected(false);
    this.mTabVips.setSelected(false);
    this.mTabSession.setSelected(false);
    // Empty text and refresh time are reset every time, because the session tab changes both.
    this.mMsgPage.setEmptyText(R.string.blank_atme_msg);
    this.mMsgPage.getRefreshHeader().setTimeVisible(true);
    if (msgListType == ParameterEnums.MsgListType.MSG_ATME)
      this.mTabAll.setSelected(true);
    else if (msgListType == ParameterEnums.MsgListType.MSG_ATME_FOLLOW)
      this.mTabFans.setSelected(true);
    else if (msgListType == ParameterEnums.MsgListType.MSG_ATME_VIP)
      this.mTabVips.setSelected(true);
    setSessionHeaderVisible(false);
    this.TAB_TYPE = 0;
    // The session tab installs an item click listener and the session context menu, so both are
    // removed here to stop session clicks and long presses firing on @ message rows.
    this.mMsgPage.setItemClickListener(null);
    this.mMsgPage.setItemLongClickListener(null);
    unregisterForContextMenu(this.mMsgPage.getListView());
    // Reselecting the shown tab leaves its adapter and any pending requests untouched.
    if (this.mMsgListType == msgListType)
    {
      StatReporter.reportClick(130, 1301);
      this.mMsgPage.updateEmptyState();
      return;
    }
    // Ends a pull refresh started for the previous tab before another adapter is bound.
    if (this.mMsgPage.isRefreshing())
      this.mMsgPage.finishRefresh(false, false);
    this.mMsgListType = msgListType;
    this.mSeqMap.clear();
    if (this.mMsgListType == ParameterEnums.MsgListType.MSG_ATME)
    {
      this.mCurrAdapter = this.mAllMsgAdapter;
      StatReporter.reportClick(130, 1303);
    }
    else if (this.mMsgListType == ParameterEnums.MsgListType.MSG_ATME_FOLLOW)
    {
      this.mCurrAdapter = this.mFollowMsgAdapter;
      StatReporter.reportClick(130, 1304);
    }
    else if (this.mMsgListType == ParameterEnums.MsgListType.MSG_ATME_VIP)
    {
      this.mCurrAdapter = this.mVipMsgAdapter;
      StatReporter.reportClick(130, 1305);
    }
    this.mMsgPage.setAdapter(this.mCurrAdapter);
    // Scroll loading follows the adapter's own flag, so a tab that reached its end stays unable to
    // load more.
    this.mMsgPage.setScrollLoadEnabled(this.mCurrAdapter.getLoading());
    if (this.mCurrAdapter.getCount() == 0)
      this.mMsgPage.updateEmptyState();
  }

  /**
   * On first entry from an @ tab, builds the session adapter if needed and binds it. It also
   * installs the session click listener and context menu. Reselecting the session tab only ends a
   * running refresh and updates the empty view.
   */
  private void changeToPrivateSessionTab()
  {
    this.mTabAll.setSelected(false);
    this.mTabFans.setSelected(false);
    this.mTabVips.setSelected(false);
    this.mTabSession.setSelected(true);
    this.mMsgPage.setEmptyText(R.string.blank_session);
    // Session rows have no refresh time, so the refresh header hides it.
    this.mMsgPage.getRefreshHeader().setTimeVisible(false);
    if (this.TAB_TYPE != 1)
    {
      StatReporter.reportClick(130, 1306);
      // The adapter is created on first entry, and again after an account change released it; it
      // is kept across tab switches.
      if (this.mSessionAdapter == null)
        this.mSessionAdapter = new PrivateSessionListAdapter(this, new ArrayList(), this.mMsgPage.getListView());
      // Runs before the adapter is bound, so a new empty adapter shows the session header.
      refreshSessionHeader();
      // Clearing the type makes the next changeTab call treat any @ tab as a change and rebind its
      // adapter.
      this.mMsgListType = null;
      this.TAB_TYPE = 1;
      this.mMsgPage.setAdapter(this.mSessionAdapter);
      this.mMsgPage.setScrollLoadEnabled(this.mSessionAdapter.getCanLoadMore());
      // Resets the page status left by the @ tab before the session list is shown.
      this.mMsgPage.finishWithStatus(0);
      registerForContextMenu(this.mMsgPage.getListView());
      this.mMsgPage.setItemClickListener(new AtMsgSessionItemClickListener(this));
      if (this.mSessionAdapter.getCount() == 0)
        this.mMsgPage.updateEmptyState();
    }
    else
    {
      if (this.mMsgPage.isRefreshing())
        this.mMsgPage.finishRefresh(false, false);
      StatReporter.reportClick(130, 1301);
      this.mMsgPage.updateEmptyState();
    }
  }

  /**
   * Same as checkTab(false), so the session tab is only chosen when it has unread sessions.
   */
  public void checkTab()
  {
    checkTab(false);
  }

  /**
   * Priority is session unread or force, then @ unread, then a default. Example: tipsSession 0,
   * tipsAll 3 while the VIP tab is shown switches to the all tab. With every count 0 and the VIP
   * tab shown, nothing changes.
   */
  public void checkTab(boolean force)
  {
    if ((this.tipsSession > 0) || (force))
      changeToPrivateSessionTab();
    else if (this.tipsAll > 0)
    {
      if (this.mMsgListType != ParameterEnums.MsgListType.MSG_ATME)
        changeTab(ParameterEnums.MsgListType.MSG_ATME);
    }
    else if ((this.mMsgListType == null) && (this.TAB_TYPE == 0))
      changeTab(ParameterEnums.MsgListType.MSG_ATME);
  }

  /**
   * Handles event 1080. It resets width to 0 on the session from that sender, then redraws the
   * list and the session header.
   */
  private void clearUnReadCount(String fromName)
  {
    if (this.mSessionAdapter == null)
      return;
    PrivateMsgPageItem privateMsgPageItem = null;
    int i = 0;
    // Stops at the first session whose fromName matches, and does nothing when the adapter is
    // missing or has no match.
    while (true)
    {
      // The count is read again each pass, so the loop follows the adapter's current size.
      int j = this.mSessionAdapter.getCount();
      if (i >= j)
        break;
      PrivateMsgPageItem sessionItem = this.mSessionAdapter.getSessionItem(i);
      if ((sessionItem != null) && (sessionItem.fromName.equals(fromName)))
      {
        privateMsgPageItem = sessionItem;
        privateMsgPageItem.width = 0;
        this.mSessionAdapter.notifyDataSetChanged();
        refreshSessionHeader();
        return;
      }
      i++;
    }
    return;
  }

  /**
   * Only these eight fields are copied; every other field of targetItem is left as it is.
   */
  private void copyObject(PrivateMsgPageItem sourceItem, PrivateMsgPageItem targetItem)
  {
    targetItem.thumbUrl = sourceItem.thumbUrl;
    targetItem.state = sourceItem.state;
    targetItem.displayText = sourceItem.displayText;
    targetItem.textCells = sourceItem.textCells;
    targetItem.title = sourceItem.title;
    targetItem.fromFaceUrl = sourceItem.fromFaceUrl;
    targetItem.fromName = sourceItem.fromName;
    targetItem.audioDuration = sourceItem.audioDuration;
  }

  /**
   * Clears push notifications and asks the network for the first 10 items of msgListType newer
   * than the anchor. Any nonzero sequence is recorded, with the second MsgListConfig value 0 for
   * refresh and the third 1 for network. The result tells the page whether a request started.
   */
  public boolean doRefresh(ParameterEnums.MsgListType msgListType)
  {
    boolean bool = false;
    PushManager.getInstance().clearNotification();
    MsgItem msgItem = null;
    MsgListAdapter localAdapter;
    // The adapter is chosen by the currently shown type, not by msgListType. Its newest item
    // supplies the timestamp and msgId anchor, and the anchor is 0/0 when the list is empty.
    if (this.mMsgListType == ParameterEnums.MsgListType.MSG_ATME)
      localAdapter = this.mAllMsgAdapter;
    else if (this.mMsgListType == ParameterEnums.MsgListType.MSG_ATME_FOLLOW)
      localAdapter = this.mFollowMsgAdapter;
    else if (this.mMsgListType == ParameterEnums.MsgListType.MSG_ATME_VIP)
      localAdapter = this.mVipMsgAdapter;
    else
      localAdapter = null;
    if (localAdapter != null)
      msgItem = localAdapter.getFirstRealItem();
    int i = 0;
    long l = 0L;
    if (msgItem != null)
    {
      i = msgItem.time;
      l = msgItem.msgId;
    }
    // The anchor goes in the second time and id pair of getMsgList. doLoadMore fills the first
    // pair instead.
    int j = this.mApp.getMessageManager().getMsgList(null, msgListType, ParameterEnums.PageType.FIRST_PAGE, 10, 0, 0L, i, l, 0L, false);
    if (j != 0)
    {
      this.mSeqMap.put(j, new MsgListConfig(msgListType, 0, 1, ParameterEnums.PageType.FIRST_PAGE));
      bool = true;
    }
    return bool;
  }

  /**
   * Used when the shown @ adapter is empty. It reads the first 10 cached items of the current
   * type, and the third MsgListConfig value 0 marks the request as a cache load.
   */
  private boolean doLoadCache()
  {
    MessageManager messageManager = this.mApp.getMessageManager();
    ParameterEnums.MsgListType msgListType = this.mMsgListType;
    ParameterEnums.PageType pageType = ParameterEnums.PageType.FIRST_PAGE;
    int i = messageManager.getMsgListFromCache(null, msgListType, pageType, 10, 0L);
    ConcurrentHashMap concurrentHashMap = this.mSeqMap;
    Integer localInteger = Integer.valueOf(i);
    MsgListConfig msgRequestInfo = new MsgListConfig(this.mMsgListType, 0, 0, ParameterEnums.PageType.FIRST_PAGE);
    // The entry is stored even when the sequence is not positive. The return value still reports
    // false in that case.
    concurrentHashMap.put(localInteger, msgRequestInfo);
    return i > 0;
  }

  /**
   * Asks the network for the next 15 sessions after the last loaded one. An empty adapter gives
   * the anchor 0 and 0. The second MsgListConfig value 1 marks a load more.
   */
  private boolean doLoadMoreSessionList()
  {
    PrivateMsgPageItem privateMsgPageItem = this.mSessionAdapter.getLastItem();
    long l = 0L;
    int i = 0;
    if (privateMsgPageItem != null)
    {
      l = privateMsgPageItem.msgId;
      i = privateMsgPageItem.audioDuration;
    }
    // The anchor is passed as audioDuration, then msgId, taken from the last item.
    int j = this.mApp.getMessageManager().requestSessionList(ParameterEnums.PageType.NEXT_PAGE, 15, i, l);
    if (j > 0)
      this.mSeqMap.put(j, new MsgListConfig(null, 1, 1, ParameterEnums.PageType.FIRST_PAGE));
    return j > 0;
  }

  /**
   * Returns true only when a positive sequence came back, which is also the only case recorded in
   * mSeqMap.
   */
  boolean doRefreshSessionList(boolean fromCache)
  {
    // The anchor is taken from the first unread session, not the first row.
    PrivateMsgPageItem privateMsgPageItem = this.mSessionAdapter.getFirstUnread();
    long l = 0L;
    int i = 0;
    if (privateMsgPageItem != null)
    {
      l = privateMsgPageItem.msgId;
      i = privateMsgPageItem.audioDuration;
    }
    // fromCache true loads the cache anchored at the first item. False asks the network for the
    // first 15 sessions from a zero anchor, which reloads the top page.
    int k;
    if (!fromCache)
      k = this.mApp.getMessageManager().requestSessionList(ParameterEnums.PageType.FIRST_PAGE, 15, 0, 0L);
    else
      k = this.mApp.getMessageManager().loadCachedSessionList(ParameterEnums.PageType.FIRST_PAGE, 15, i, l);
    if (k > 0)
      this.mSeqMap.put(k, new MsgListConfig(null, 0, fromCache ? 0 : 1, ParameterEnums.PageType.FIRST_PAGE));
    return k > 0;
  }

  /**
   * Called on every onResume. The static lastFetchTime is only read here, so the 30-minute gap
   * depends on when the manager updates it.
   */
  private void getBlackListKeywords()
  {
    // 1800000 ms is 30 minutes, so keywords are requested at most once per 30 minutes after
    // BlacklistKeywordManager.lastFetchTime.
    if (System.currentTimeMillis() - BlacklistKeywordManager.lastFetchTime > 1800000L)
      this.mApp.getBlacklistKeywordManager().getMsgBlacklistKeyword(10);
  }

  /**
   * Releases the three @ adapters and makes new ones. mCurrAdapter may still point at a released
   * adapter until changeTab rebinds it, which changeAccount forces by clearing mMsgListType first.
   */
  private void initAdapter()
  {
    if (this.mAllMsgAdapter != null)
      this.mAllMsgAdapter.release();
    if (this.mFollowMsgAdapter != null)
      this.mFollowMsgAdapter.release();
    if (this.mVipMsgAdapter != null)
      this.mVipMsgAdapter.release();
    this.mAllMsgAdapter = new MsgListAdapter(this);
    this.mFollowMsgAdapter = new MsgListAdapter(this);
    this.mVipMsgAdapter = new MsgListAdapter(this);
  }

  /**
   * The bottom tip uses the status layout as its container, so showYellowTips can show it there.
   */
  private void initBottomToast()
  {
    this.mBottomToastView = ((LinearLayout)findViewById(R.id.msg_status_layout2));
    this.bottomToast = ((MicroblogBottomTip)findViewById(R.id.msgstatus_toast2));
    this.bottomToast.setContainer(this.mBottomToastView);
  }

  /**
   * Uses a header with no side buttons and adds the tab strip inflated from header_atmsglist. Each
   * tab sends its clicks to onClick, and a tip view sits beside each tab.
   */
  private void initHeader()
  {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.NONE, MicroBlogHeader.ButtonType.NULL, MicroBlogHeader.ButtonType.NULL);
    View view = inflate(R.layout.header_atmsglist);
    // The tab strip is 46dip high, with a 42dip left margin and a 50dip right
    // margin.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)ViewUtils.dipToPx(46.0F));
    int i = (int)ViewUtils.dipToPx(42.0F);
    layoutParams.leftMargin = i;
    int j = (int)ViewUtils.dipToPx(50.0F);
    layoutParams.rightMargin = j;
    this.mHeader.addView(view, layoutParams);
    this.mTabAll = view.findViewById(R.id.header_tab_1);
    this.mTabAll.setOnClickListener(this);
    this.mTabFans = view.findViewById(R.id.header_tab_2);
    this.mTabFans.setOnClickListener(this);
    this.mTabVips = view.findViewById(R.id.header_tab_3);
    this.mTabVips.setOnClickListener(this);
    this.mTabSession = view.findViewById(R.id.header_tab_4);
    this.mTabSession.setOnClickListener(this);
    this.mTipAll = view.findViewById(R.id.header_tab_tips_1);
    this.mTipFans = view.findViewById(R.id.header_tab_tips_2);
    this.mTipVips = view.findViewById(R.id.header_tab_tips_3);
    this.mTipSession = (TextView)view.findViewById(R.id.header_tab_tips_4);
  }

  /**
   * The activity becomes the page's fail-list listener, whose resetFailList does nothing.
   */
  private void initMsgPage()
  {
    this.mMsgPage = (MessagePage)findViewById(R.id.message_page);
    this.mMsgPage.setFailListListener(this);
    this.mMsgPage.setPullEnabled(true);
    this.mMsgPage.setEmptyText(R.string.blank_atme_msg);
  }

  /**
   * Only releases the session adapter. changeToPrivateSessionTab builds a new one.
   */
  private void initSessionAdapter()
  {
    if (this.mSessionAdapter != null)
    {
      this.mSessionAdapter.clearItems();
      this.mSessionAdapter.release();
      // The session tab makes a fresh adapter on its next entry.
      this.mSessionAdapter = null;
    }
  }

  /**
   * The content view and the header are the same view, so setSessionHeaderVisible hides or shows
   * the view that carries the click listener.
   */
  private void initSessionHeader()
  {
    this.mSeesionHeaderContent = this.mSessionHeader;
    this.mSessionHeader.setOnClickListener(new AtMsgSessionHeaderClickListener(this));
  }

  /**
   * True when count passes either WBlogUtils range check. A null item gives false.
   */
  final boolean isFeedSession(PrivateMsgPageItem privateMsgPageItem)
  {
    return (privateMsgPageItem != null) && ((WBlogUtils.isBetween11And20(privateMsgPageItem.count)) || (WBlogUtils.isBetween21And30(privateMsgPageItem.count)));
  }

  /**
   * The header is visible only when there is no session adapter or it has no rows.
   */
  void refreshSessionHeader()
  {
    if ((this.mSessionAdapter == null) || (this.mSessionAdapter.getCount() == 0))
      setSessionHeaderVisible(true);
    else
      setSessionHeaderVisible(false);
  }

  /**
   * Example for any mode other than 0 or 1: current [A, B] and new [C, A] overlap on A. The list
   * becomes [C, A, A, B], then the sort and dedupe step removes the repeat. With no shared item,
   * new data replaces the list.
   */
  final void setRefreshData(byte pageType, List queryResultList, MsgListAdapter msgListAdapter, long msgId)
  {
    // Mode 0 replaces the adapter data, and mode 1 inserts the list using msgId.
    if (pageType == 0)
      msgListAdapter.replaceItems(queryResultList);
    else if (pageType == 1)
      msgListAdapter.prependItems(queryResultList, msgId);
    else
    {
      List items = msgListAdapter.getItems();
      Iterator iterator = queryResultList.iterator();
      boolean overlaps = false;
      while (iterator.hasNext())
      {
        // Overlap is tested with List.contains, so it uses MsgItem.equals.
        if (items.contains((MsgItem)iterator.next()))
        {
          overlaps = true;
          break;
        }
      }
      // merge into the current list only when the new data overlaps it
      if (overlaps)
      {
        // The new items are added at the front of the list returned by getItems, and then setItems
        // stores that list.
        items.addAll(0, queryResultList);
        WBlogUtils.sortAndDeduplicateMsgItems(items);
        msgListAdapter.setItems(items);
        return;
      }
      msgListAdapter.replaceItems(queryResultList);
    }
  }

  /**
   * GONE also removes the header from layout, not just from view.
   */
  private void setSessionHeaderVisible(boolean visible)
  {
    if (visible)
      this.mSeesionHeaderContent.setVisibility(View.VISIBLE);
    else
      this.mSeesionHeaderContent.setVisibility(View.GONE);
  }

  /**
   * Shows the push tip only when the bottom tip exists, updatePushTips reports something to show,
   * and the tip is not already visible, so repeated resumes do not stack it.
   */
  final void showYellowTips()
  {
    if ((this.bottomToast != null) && (this.bottomToast.updatePushTips()) && (!this.bottomToast.isShowing()))
      this.bottomToast.showPushTips();
  }

  /**
   * The order matters. New adapters and a cleared mMsgListType come before changeTab, so it does
   * not take its reselect path and binds the new all adapter. paramString is not read.
   */
  public void changeAccount(String paramString)
  {
    initAdapter();
    initSessionAdapter();
    this.mSeqMap.clear();
    this.mMsgListType = null;
    changeTab(ParameterEnums.MsgListType.MSG_ATME);
  }

  @Override
  protected View getUserTipView()
  {
    return LayoutInflater.from(this).inflate(R.layout.usertip_atmsglist, null);
  }

  @Override
  protected RelativeLayout.LayoutParams getTipRelativeLayoutParams()
  {
    return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  }

  @Override
  protected boolean isShowUserTip()
  {
    // Logged out always gives false. Logged in returns the stored preference.
    return this.mApp.isLoggedIn() ? this.mApp.getPreferenceStore().isUserTipShown() : false;
  }

  /**
   * Registers the manager callbacks and UI events 1077, 1078, 1080 and 1081 before the layout is
   * set. The init methods run after setContentView because they look up views. initAdapter must
   * come before checkTab, which binds an adapter.
   */
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setActivityType((byte)0);
    this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
    this.mApp.getPrivateMsgSendManager().getTaskQueue().register(this.mPostPrivateMsgCallback);
    this.mApp.getBlacklistKeywordManager().getListeners().register(this.mBlackListKeywordsEventCallback);
    this.mApp.getMessageDispatcher().addUiListener(1077, this);
    this.mApp.getMessageDispatcher().addUiListener(1078, this);
    this.mApp.getMessageDispatcher().addUiListener(1080, this);
    this.mApp.getMessageDispatcher().addUiListener(1081, this);
    setContentView(R.layout.atmsglist_layout);
    this.yellowTipsReceiver = new AtMsgYellowTipsReceiver(this);
    // Both session actions go to the one receiver, which tells them apart by action.
    IntentFilter intentFilter = new IntentFilter("/cbdata/message/privateSessionList");
    intentFilter.addAction("/cbdata/api/delPrivateMsgSession");
    LocalBroadcastManager.getInstance(this).registerReceiver(this.sessionListReceiver, intentFilter);
    initSessionHeader();
    initMsgPage();
    initHeader();
    initBottomToast();
    initAdapter();
    // On creation every tip count is 0 and mMsgListType is null, so this opens the all tab.
    checkTab();
  }

  /**
   * The fourth tab falls out of the switch into changeToPrivateSessionTab. Other views hit default
   * and do nothing.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.header_tab_1:
      changeTab(ParameterEnums.MsgListType.MSG_ATME);
      return;
    case R.id.header_tab_2:
      changeTab(ParameterEnums.MsgListType.MSG_ATME_FOLLOW);
      return;
    case R.id.header_tab_3:
      changeTab(ParameterEnums.MsgListType.MSG_ATME_VIP);
      return;
    case R.id.header_tab_4:
    }
    changeToPrivateSessionTab();
  }

  /**
   * The menu is only registered while the session tab is shown. It looks up the long-pressed row
   * by adapter position and returns without a menu when there is no item there. Each of the four
   * entries gets a listener bound to that item.
   */
  @Override
  public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
  {
    if (!(contextMenuInfo instanceof AdapterView.AdapterContextMenuInfo))
      return;
    PrivateMsgPageItem privateMsgPageItem = this.mSessionAdapter.getSessionItem(((AdapterView.AdapterContextMenuInfo)contextMenuInfo).position);
    if (privateMsgPageItem == null)
      return;
    StatReporter.reportClick(130, 1331);
    contextMenu.setHeaderTitle(R.string.dialog_action);
    MenuItem readMenuItem = contextMenu.add(R.string.context_menu_read_session);
    MenuItem.OnMenuItemClickListener readListener = new AtMsgReadSessionMenuListener(this, privateMsgPageItem);
    readMenuItem.setOnMenuItemClickListener(readListener);
    MenuItem infoMenuItem = contextMenu.add(R.string.context_menu_info);
    MenuItem.OnMenuItemClickListener infoListener = new AtMsgSessionInfoMenuListener(this, privateMsgPageItem);
    infoMenuItem.setOnMenuItemClickListener(infoListener);
    MenuItem deleteMenuItem = contextMenu.add(R.string.context_menu_delete_session);
    MenuItem.OnMenuItemClickListener deleteListener = new AtMsgDeleteSessionMenuListener(this, privateMsgPageItem);
    deleteMenuItem.setOnMenuItemClickListener(deleteListener);
    MenuItem cancelMenuItem = contextMenu.add(R.string.context_menu_cancel);
    MenuItem.OnMenuItemClickListener cancelListener = new AtMsgCancelMenuListener(this, contextMenu);
    cancelMenuItem.setOnMenuItemClickListener(cancelListener);
  }

  /**
   * Undoes every registration made in onCreate and releases the page and all adapters. The yellow
   * tips receiver is already removed in onPause.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    this.mApp.getPrivateMsgSendManager().getTaskQueue().unregister(this.mPostPrivateMsgCallback);
    this.mApp.getBlacklistKeywordManager().getListeners().unregister(this.mBlackListKeywordsEventCallback);
    this.mApp.getMessageDispatcher().removeUiListener(1077, this);
    this.mApp.getMessageDispatcher().removeUiListener(1078, this);
    this.mApp.getMessageDispatcher().removeUiListener(1080, this);
    this.mApp.getMessageDispatcher().removeUiListener(1081, this);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.sessionListReceiver);
    this.mAllMsgAdapter.release();
    this.mFollowMsgAdapter.release();
    this.mVipMsgAdapter.release();
    this.mMsgPage.release();
    if (this.mSessionAdapter != null)
      this.mSessionAdapter.release();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
  {
    // The activity is finished, and the event still goes on to super.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      finish();
    return super.onKeyDown(keyCode, keyEvent);
  }

  /**
   * Stops yellow tips while paused. It drops the measurements cached by the @ adapters, which
   * onResume follows with refresh.
   */
  @Override
  protected void onPause()
  {
    this.mApp.getYellowTipManager().unregisterReceiver(this.yellowTipsReceiver);
    this.mAllMsgAdapter.clearMeasuredResults();
    this.mFollowMsgAdapter.clearMeasuredResults();
    this.mVipMsgAdapter.clearMeasuredResults();
    super.onPause();
  }

  /**
   * Registers the yellow tips receiver again and refreshes the @ adapters. It may fetch blacklist
   * keywords, and may show a pending push tip.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    this.mApp.getYellowTipManager().registerReceiver(this.yellowTipsReceiver);
    this.mAllMsgAdapter.refresh();
    this.mFollowMsgAdapter.refresh();
    this.mVipMsgAdapter.refresh();
    getBlackListKeywords();
    // changeTab hides the session header, so it is only recomputed while the session tab is shown.
    if (this.TAB_TYPE == 1)
      refreshSessionHeader();
    showYellowTips();
  }

  @Override
  public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(int state)
  {
  }

  /**
   * Only redraws the empty state and starts no request.
   */
  public void performRefresh()
  {
    this.mMsgPage.updateEmptyState();
  }

  @Override
  public void resetFailList()
  {
  }

  /**
   * The adapter receives a copy, so later changes to the event's item do not reach the list.
   */
  private void onFailListAdded(PrivateMsgPageItem privateMsgPageItem, int mergeMode)
  {
    if ((this.mSessionAdapter == null) || (privateMsgPageItem == null) || (TextUtils.isEmpty(privateMsgPageItem.title)))
      return;
    // Needs a non-empty title. A known session is replaced in place when mergeMode is 0 and
    // moved to the top for any other value. An unknown session is added.
    PrivateMsgPageItem oldItem = this.mSessionAdapter.findItem(privateMsgPageItem.title);
    PrivateMsgPageItem newItem = new PrivateMsgPageItem();
    copyObject(privateMsgPageItem, newItem);
    if (oldItem != null)
    {
      if (mergeMode == 0)
        this.mSessionAdapter.replaceSending(oldItem, newItem);
      else
        this.mSessionAdapter.replaceItem(oldItem, newItem);
    }
    else
      this.mSessionAdapter.addFirstItem(newItem);
    refreshSessionHeader();
  }

  /**
   * Event 1077 is ignored until a session adapter exists. Event 1078 removes the message from all
   * three @ adapters, so a deleted message leaves every tab and not just the shown one.
   */
  @Override
  public void handleUIEvent(Message msg)
  {
    super.handleUIEvent(msg);
    // Event payloads: 1077 carries a session id String, 1078 a Long msgId, 1080 a fromName String,
    // and 1081 a PrivateMsgPageItem with the merge mode in arg1.
    if ((msg.what == 1077) && (this.mSessionAdapter != null))
      this.mSessionAdapter.removeItem((String)msg.obj);
    else if (msg.what == 1078)
    {
      long l = ((Long)msg.obj).longValue();
      this.mAllMsgAdapter.removeItem(l);
      this.mFollowMsgAdapter.removeItem(l);
      this.mVipMsgAdapter.removeItem(l);
    }
    else if (msg.what == 1080)
      clearUnReadCount((String)msg.obj);
    else if (msg.what == 1081)
      onFailListAdded((PrivateMsgPageItem)msg.obj, msg.arg1);
  }

  /**
   * Only asks for confirmation. The delete itself runs in the positive-button listener, which gets
   * the item.
   */
  final void deleteSession(PrivateMsgPageItem privateMsgPageItem)
  {
    new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.dialog_delete_session).setPositiveButton(R.string.dialog_ok, new AtMsgDeleteSessionConfirmListener(this, privateMsgPageItem)).setNegativeButton(R.string.dialog_cancel, new AtMsgDeleteSessionCancelListener(this)).create().show();
  }

  /**
   * On the session tab this loads more sessions. Otherwise it asks for the next 10 items older
   * than the last real item of the shown adapter. A started request is recorded with the second
   * MsgListConfig value 1, marking a load more.
   */
  @Override
  public boolean doLoadMore()
  {
    boolean bool = false;
    if (this.TAB_TYPE == 1)
      bool = doLoadMoreSessionList();
    else
    {
      int i = 0;
      long l = 0L;
      MsgItem msgItem = this.mCurrAdapter.getLastRealItem();
      if (msgItem != null)
      {
        l = msgItem.msgId;
        i = msgItem.time;
      }
      int j;
      // A fake last item moves the time anchor back by 10. Example: a fake item at time 1000 with
      // msgId 55 requests from time 990 and id 55.
      if ((msgItem != null) && (msgItem.isFake))
      {
        MessageManager messageManager = this.mApp.getMessageManager();
        ParameterEnums.MsgListType msgListType = this.mMsgListType;
        ParameterEnums.PageType pageType = ParameterEnums.PageType.NEXT_PAGE;
        int k = i - 10;
        j = messageManager.getMsgList(null, msgListType, pageType, 10, k, l, 0, 0L, 0L, false);
      }
      else
        j = this.mApp.getMessageManager().getMsgList(null, this.mMsgListType, ParameterEnums.PageType.NEXT_PAGE, 10, i, l, 0, 0L, 0L, false);
      if (j > 0)
      {
        ConcurrentHashMap concurrentHashMap = this.mSeqMap;
        Integer localInteger = Integer.valueOf(j);
        MsgListConfig msgRequestInfo = new MsgListConfig(this.mMsgListType, 1, 1, ParameterEnums.PageType.NEXT_PAGE);
        concurrentHashMap.put(localInteger, msgRequestInfo);
      }
      if (j > 0)
        bool = true;
    }
    return bool;
  }

  /**
   * The page calls this on pull refresh. An empty list of either kind loads from cache first, and
   * a list with items asks the network.
   */
  @Override
  public boolean doRefresh()
  {
    boolean bool;
    if (this.TAB_TYPE == 0)
    {
      if (this.mCurrAdapter.getCount() == 0)
        bool = doLoadCache();
      else
      {
        bool = doRefresh(this.mMsgListType);
      }
    }
    else if (this.mSessionAdapter.getCount() == 0)
      bool = doRefreshSessionList(true);
    else
      bool = doRefreshSessionList(false);
    return bool;
  }

  /**
   * width is reset and the list redrawn even when no URI could be built, so the session reads as
   * opened either way. The extras pass the face URL, and pass isHidden under the key isVip.
   */
  final void readSession(PrivateMsgPageItem privateMsgPageItem)
  {
    if (privateMsgPageItem == null)
      return;
    // Sessions with accountInfos open an account session URI. If parsing fails, the id and name go
    // in as empty strings.
    if (privateMsgPageItem.accountInfos != null)
    {
      STPrivateMsgAccountInfo stPrivateMsgAccountInfo = WBlogUtils.findFirstOtherPrivateAccount(privateMsgPageItem.accountInfos);
      String strAccountId = stPrivateMsgAccountInfo != null ? stPrivateMsgAccountInfo.id : "";
      String strAccountName = stPrivateMsgAccountInfo != null ? stPrivateMsgAccountInfo.nickName : "";
      String strUri = WBlogUtils.buildConversationUriWithRoom(privateMsgPageItem.text, strAccountId, strAccountName);
      if (strUri != null)
      {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strUri));
        intent.putExtra("faceUrl", privateMsgPageItem.fromFaceUrl);
        intent.putExtra("isVip", privateMsgPageItem.isHidden);
        startActivity(intent);
      }
      privateMsgPageItem.width = 0;
    }
    else
    {
      String strUri = WBlogUtils.buildConversationUri(privateMsgPageItem.title, privateMsgPageItem.fromName);
      if (strUri != null)
      {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strUri));
        intent.putExtra("faceUrl", privateMsgPageItem.fromFaceUrl);
        intent.putExtra("isVip", privateMsgPageItem.isHidden);
        startActivity(intent);
      }
      privateMsgPageItem.width = 0;
    }
    this.mSessionAdapter.notifyDataSetChanged();
    refreshSessionHeader();
  }

  /**
   * Opens FeedListActivity directly with a feed-session URI built from the item's text, count and
   * picUrl. A missing other account gives empty id and name. width is reset even when no URI was
   * built.
   */
  final void startFeedActivity(PrivateMsgPageItem privateMsgPageItem)
  {
    if (privateMsgPageItem == null)
      return;
    STPrivateMsgAccountInfo stPrivateMsgAccountInfo = WBlogUtils.findFirstOtherPrivateAccount(privateMsgPageItem.accountInfos);
    String strTargetName = privateMsgPageItem.text;
    String strAccountId = stPrivateMsgAccountInfo != null ? stPrivateMsgAccountInfo.id : "";
    String strAccountName = stPrivateMsgAccountInfo != null ? stPrivateMsgAccountInfo.nickName : "";
    String strUri = ImageUrlUtil.buildFeedSessionUri(strTargetName, strAccountId, strAccountName, privateMsgPageItem.count, privateMsgPageItem.picUrl);
    if (strUri != null)
      startActivity(new Intent("android.intent.action.VIEW", Uri.parse(strUri), this, FeedListActivity.class));
    privateMsgPageItem.width = 0;
    this.mSessionAdapter.notifyDataSetChanged();
    refreshSessionHeader();
  }

  /**
   * Stores the counts for checkTab. The first three tabs only show or hide a marker, while the
   * session tab also shows the number. Example: (0, 2, 0, 5) shows the follow marker and the text
   * 5 on the session tab.
   */
  public void updateTabTipsState(int tipsAll, int tipsFans, int tipsVip, int tipsSession)
  {
    this.tipsAll = tipsAll;
    this.tipsFans = tipsFans;
    this.tipsVip = tipsVip;
    this.tipsSession = tipsSession;
    if (tipsAll > 0)
      this.mTipAll.setVisibility(View.VISIBLE);
    else
      this.mTipAll.setVisibility(View.GONE);
    if (tipsFans > 0)
      this.mTipFans.setVisibility(View.VISIBLE);
    else
      this.mTipFans.setVisibility(View.GONE);
    if (tipsVip > 0)
      this.mTipVips.setVisibility(View.VISIBLE);
    else
      this.mTipVips.setVisibility(View.GONE);
    if (tipsSession > 0)
    {
      this.mTipSession.setVisibility(View.VISIBLE);
      this.mTipSession.setText(String.valueOf(tipsSession));
    }
    else
      this.mTipSession.setVisibility(View.GONE);
  }

  /**
   * Writes false to the same preference that isShowUserTip reads.
   */
  @Override
  protected void afterShowTipView()
  {
    this.mApp.getPreferenceStore().setUserTipShown(false);
  }

}
