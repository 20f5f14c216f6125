/*
 * Shows the messages of one topic in a waterfall album grid, under a list header that holds the
 * topic description, the message count and a row of template message views. onCreate registers a
 * message-manager callback, reads the launch intent, builds the layout, then fills the header from
 * the intent values before any fetch; onDestroy unregisters the callback and releases the template
 * views. Pull-to-refresh and paging go through doRefresh and doLoadMore, which record each request
 * id in mSeqMap. setData takes a fetched page and replaces the list, the paging cursor and all
 * header state in one pass.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.component.templet.TplMsgView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("deprecation")
public class TopicMsgListGalleryActivity extends BaseListActivity
{
  private final String TAG = "TopicMsgListGalleryActivity";
  /**
   * Passed as the last argument of every getTopicMsgList call made here.
   */
  private static final byte SHOW_TYPE = 1;
  /**
   * Page size sent with both first-page and next-page requests.
   */
  private final int DEFAULT_FETCH_COUNT = 24;
  String topicName;
  String inputAction;
  int post;
  boolean isTopicOrdered;
  int topicCount;
  String topicDesc;
  AlbumWaterFlow mListView;
  List<MsgItem> mData;
  RefreshableView refreshableView;
  protected View rootView;
  private View mListHeader;
  private CellTextView mTxtDesc;
  private LinearLayout mExtractionView;
  private TextView mTxtMsgCount;
  /**
   * Message 0 is posted with a one-second delay on pause and removed on resume and destroy.
   */
  private Handler mHandler = new TopicGalleryHandler(this);

  private MsgCallback mMessageManagerCallback = new TopicGalleryDataCallback(this);

  private long topicId = 0L;
  /**
   * Obtained once in onCreate from nextSeqId and sent with every request from this screen.
   */
  private long mSeqCookie;
  private boolean fromProxy;
  protected MicroBlogHeader mHeader;
  // request seq -> action (0 refresh, 1 load more)
  protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap();
  /**
   * Paging cursor from the last setData; doRefresh sends no cursor, and doLoadMore sends this one
   * with NEXT_PAGE.
   */
  byte[] pageRef = null;
  private String mHostId = null;

  /**
   * Drives the list footer: state 1 while more pages exist, 0 once they run out.
   */
  boolean hasMoreData = true;
  /**
   * Keyed by lowercased account id; setAccountList only adds or overwrites, and nothing here
   * clears it.
   */
  HashMap<String, SimpleAccount> mAccountsMap = new HashMap();
  private TextView mTxtInput;
  private Button mBtnOrder;
  private PluginItem pluginItem;

  @SuppressWarnings("unchecked")
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
    // Must run before initLayout, since initHeader reads topicName and pluginItem.
    parseIntent(getIntent());
    this.mSeqCookie = this.mApp.nextSeqId();
    // Created before any data can arrive, because setData copies into mData only when it is
    // non-null.
    this.mData = new ArrayList();
    initLayout();
    // These use views built in initLayout and show the description and count passed in the intent
    // until a response replaces them.
    updateTopicDesc();
    updateTotalCount(this.topicCount);
    if (!this.fromProxy)
      this.mListView.isFloatAtBottom();
  }

  protected void onResume()
  {
    super.onResume();

    // Cancels the delayed message from onPause when the screen returns within a second.
    this.mHandler.removeMessages(0);
    this.mListView.relayoutColumns();
  }

  protected void onPause()
  {
    super.onPause();
    this.mHandler.sendEmptyMessageDelayed(0, 1000L);
  }

  public void onDestroy()
  {
    this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    this.mHandler.removeMessages(0);
    // Walks from the last child down so each removal leaves the indexes still to visit unchanged;
    // every view is released before it is removed.
    for (int i = -1 + this.mExtractionView.getChildCount(); i >= 0; i--) {
      TplMsgView tplMsgView = (TplMsgView)this.mExtractionView.getChildAt(i);
      tplMsgView.release();
      this.mExtractionView.removeView(tplMsgView);
    }
    if (this.mListView != null)
      this.mListView.refreshIfNeeded();
    ((ImageCacheEx)this.mApp.getRemoteResourceManager().cacheForType(8)).checkRelease();
    super.onDestroy();
  }

  private void initLayout()
  {
    this.rootView = inflate(R.layout.topic_msg_gallery_layout);
    setContentView(this.rootView);

    this.mTxtInput = ((TextView)this.rootView.findViewById(R.id.topic_input));
    this.mTxtInput.setOnClickListener(new TopicGalleryTopicClickListener(this));

    initHeader();
    initListView();
    setSlashFunction(0, R.id.win_bg);
  }
  private void initHeader() {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);

    this.mHeader.setLeftClickListener(new TopicGalleryCloseClickListener(this));

    this.mHeader.setTitleWithEllipsis("#" + this.topicName, "#", TextUtils.TruncateAt.END);

    // With a plugin item the right button reads "more" and the header carries a context menu;
    // without one it reads list mode and gets a listener built for that mode.
    if (this.pluginItem != null) {
      registerForContextMenu(this.mHeader);
      this.mHeader.setRightText(getString(R.string.more));
      this.mHeader.setRightClickListener(new TopicGalleryMenuClickListener(this));
    } else {
      this.mHeader.setRightText(getString(R.string.arround_list_mode));
      this.mHeader.setRightClickListener(new TopicGalleryListClickListener(this));
    }
  }

  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    menu.setHeaderTitle(R.string.dialog_action);
    // Item ids 0 and 1 are the ones onContextItemSelected dispatches on.
    menu.add(0, 0, 0, R.string.btn_setting);
    menu.add(0, 1, 0, R.string.arround_list_mode);
  }

  /**
   * Id 0 opens the plugin detail page; id 1 reports page 9054 and opens the list view of the same
   * topic, passing the topic name and plugin item, then finishes this activity. Any other id
   * returns false so the menu item stays unhandled here.
   */
  public boolean onContextItemSelected(MenuItem item) {
    boolean handled = true;
    if (item.getItemId() == 0) {
      Intent intent = new Intent(this, DiscoveryPluginDetailActivity.class);
      intent.putExtra("data", this.pluginItem);
      startActivity(intent);
    } else if (item.getItemId() == 1) {
      StatReporter.reportPage(this, 9054);
      Intent intent = new Intent(this, TopicMsgListActivity.class);
      intent.putExtra("topicName", this.topicName);
      intent.putExtra("plugin_item", this.pluginItem);
      startActivity(getBackBtnStrResIntnet(intent));
      finish();
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * Replaces rather than appends: if mData held 24 items and msgList has 10, mData ends with those
   * 10. The response must be non-null, since its template and account lists are read.
   */
  public void setData(List<MsgItem> msgList, List<SimpleAccount> accountList, boolean hasMore, byte[] newPageRef, int newTopicCount, boolean topicOrdered, String newTopicDesc, GetTopicMsgListResponse response)
  {
    if (this.mData != null) {
      this.mData.clear();
      this.mData.addAll(msgList);
    }
    this.pageRef = newPageRef;
    this.topicDesc = newTopicDesc;
    this.topicCount = newTopicCount;
    this.isTopicOrdered = topicOrdered;
    this.hasMoreData = hasMore;

    this.mListView.replaceItems(this.mData);
    this.mListView.setFooterState(this.hasMoreData ? 1 : 0);
    // Accounts are merged before updateTopicDesc so the parser can resolve account references in
    // the description against the map.
    setAccountList(accountList);
    updateTopicDesc();
    updateTopicTpl(MsgItemConverter.buildTplMsgs(response.tplMsgList, response.refAccountList));
    updateTotalCount(newTopicCount);
  }

  private void initListView()
  {
    this.mListView = ((AlbumWaterFlow)findViewById(R.id.content));
    this.mListView.initView(this);
    this.mListView.relayoutColumns();

    this.mListHeader = inflate(R.layout.topic_desc_header);
    this.mExtractionView = ((LinearLayout)this.mListHeader.findViewById(R.id.extraction_view));
    this.mTxtDesc = ((CellTextView)this.mListHeader.findViewById(R.id.topic_desc));
    this.mTxtMsgCount = ((TextView)this.mListHeader.findViewById(R.id.topic_count));
    // The header scrolls with the grid and carries the description, count and template views.
    this.mListView.setHeaderView(this.mListHeader);
    this.mListView.setPageLoader(new TopicGalleryLoadListener(this));
    // Padding in pixels converted from 3dp left, 4dp top, 3dp right and 0 bottom.
    this.mListView.setContainerPadding((int)ViewUtils.dipToPx(3.0F), (int)ViewUtils.dipToPx(4.0F), (int)ViewUtils.dipToPx(3.0F), 0);
    this.mListView.setEmptyText(getString(R.string.topic_gallery_blank));
    this.refreshableView = ((RefreshableView)findViewById(R.id.refreshable_layout));
    this.refreshableView.setRefreshListener(new TopicGalleryRefreshListener(this));
  }

  protected int doRefresh()
  {
    // Asks for the first page with no cursor. Only a positive request id is recorded, with action
    // 0; any other value is returned without an entry.
    int i = this.mApp.getMessageManager().getTopicMsgList(this.mSeqCookie, this.topicId, this.topicName, this.DEFAULT_FETCH_COUNT, ParameterEnums.PageTypeCanLast.FIRST_PAGE, null, SHOW_TYPE);
    if (i > 0)
      this.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(0));
    return i;
  }

  protected int doLoadMore()
  {
    // Same as doRefresh but for the next page after pageRef, recorded with action 1.
    int i = this.mApp.getMessageManager().getTopicMsgList(this.mSeqCookie, this.topicId, this.topicName, this.DEFAULT_FETCH_COUNT, ParameterEnums.PageTypeCanLast.NEXT_PAGE, this.pageRef, SHOW_TYPE);
    if (i > 0)
      this.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(1));
    return i;
  }

  private void parseIntent(Intent intent) {
    this.topicName = intent.getStringExtra("topicName");
    this.inputAction = intent.getStringExtra("topicAction");
    this.post = intent.getIntExtra("post", 0);

    // Reads getIntent() instead of the parameter; onCreate passes getIntent(), so both are the
    // same intent.
    this.topicId = getIntent().getLongExtra("topicId", 0L);
    this.topicDesc = intent.getStringExtra("topicDesc");
    this.topicCount = intent.getIntExtra("topicCount", 0);
    this.isTopicOrdered = intent.getBooleanExtra("topicisOdered", false);
    this.mHostId = intent.getStringExtra("hostId");
    this.fromProxy = intent.getBooleanExtra("from_group", false);
    this.pluginItem = (PluginItem)intent.getSerializableExtra("plugin_item");
  }

  final void setAccountList(List<SimpleAccount> accounts) {
    // accounts must be non-null. Two accounts whose ids differ only in case share one key, and the
    // later one wins.
    int size = accounts.size();
    for (int j = 0; j < size; j++) {
      SimpleAccount account = accounts.get(j);
      this.mAccountsMap.put(account.id.toLowerCase(), account);
    }
  }

  final void updateTopicDesc() {
    // A null or empty description hides the text view. Otherwise the
    // description is trimmed and parsed against mAccountsMap.
    if (TextUtils.isEmpty(this.topicDesc)) {
      this.mTxtDesc.setVisibility(View.GONE);
      this.mTxtDesc.setVisibility(View.GONE);
    } else {
      String desc = this.topicDesc.trim();
      ArrayList cells = new TextParser().parseTextWithWall(desc, this.mAccountsMap, null);
      this.mTxtDesc.setCells(cells);
      this.mListHeader.setVisibility(View.VISIBLE);
      this.mTxtDesc.setVisibility(View.VISIBLE);
    }
    // Applied in both branches, so the link text style is set even when the view is hidden.
    this.mApp.getSkinManager().setSkinTextStyle(this.mTxtDesc, R.color.listitem_link_selector);
  }

  /**
   * A null list hides the row; otherwise child views are matched to the list. With 3 children and
   * 1 message, children 2 and 1 are released and removed and child 0 is reused. With 1 child and 3
   * messages, child 0 is reused and two new views are added. An empty list removes every child and
   * hides the row.
   */
  final void updateTopicTpl(List<TplMsg> tplMsgs) {
    if (tplMsgs == null) {
      this.mExtractionView.setVisibility(View.GONE);
    } else {
      int size = tplMsgs.size();
      int childCount = this.mExtractionView.getChildCount();
      TplMsgView removedView;
      int m;
      // drop surplus views from the end
      if (childCount > size) {
        for (m = -1 + childCount; m >= size; m--) {
          removedView = (TplMsgView)this.mExtractionView.getChildAt(m);
          removedView.release();
          this.mExtractionView.removeView(removedView);
        }
      }
      // reuse existing views, add new ones as needed
      for (int k = 0; k < size; k++) {
        TplMsgView tplMsgView;
        if (childCount > k) {
          tplMsgView = (TplMsgView)this.mExtractionView.getChildAt(k);
        }
        else {
          tplMsgView = new TplMsgView(this);
          this.mExtractionView.addView(tplMsgView);
        }
        tplMsgView.setMsg(tplMsgs.get(k));
        // Set on reused views as well as new ones, so no template view shows a time.
        tplMsgView.setTimeVisible(false);
      }

      this.mExtractionView.setVisibility(tplMsgs.size() > 0 ? View.VISIBLE : View.GONE);
    }
  }

  final void updateTotalCount(int count)
  {
    this.mTxtMsgCount.setText(String.valueOf(count));
  }

  public String getPageName()
  {
    // Fixed name this page reports, independent of the class name.
    return "GalleryActivityWithTopicHeader";
  }
}
