/*
 * Shows a topic's photo messages in a waterfall grid and pages them from the message manager, 24
 * at a time. doRefresh asks for the newest page and doLoadMore asks for the page after the last
 * shown item. Each returned sequence number goes into mSeqMap with its kind. The callback
 * registered in onCreate receives the replies, and reflashAllItem replaces the grid while
 * addAllItem appends to it. onPause schedules handler message 0 after one second, and onResume and
 * onDestroy cancel it.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.NightableLinearLayout;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DiscloseTopicPhotoMsgActivity extends BaseListActivity
{
  private final String TAG = DiscloseTopicPhotoMsgActivity.class.getSimpleName();

  /**
   * All items shown so far, in display order; its last element is the paging cursor used by
   * doLoadMore.
   */
  List<MsgItem> mMsgList;

  /**
   * Extra data per message keyed by msgId; a duplicate id overwrites the earlier entry, and the
   * map is emptied only by reflashAllItem.
   */
  private ConcurrentHashMap<Long, ExplosionNewsMsg> mExMsgList;

  // pending request sequence numbers: 0 for refresh, 1 for load more
  ConcurrentHashMap<Integer, SeqInfo2> mSeqMap = new ConcurrentHashMap();

  private NightableLinearLayout mBottomLayout;

  private MicroBlogHeader mHeader;
  private final int DEFAULT_FETCH_COUNT = 24;
  RefreshableView refreshableView;
  AlbumWaterFlow mListView;
  /**
   * The topic fields below are overwritten by initExtras; a missing string extra makes the title
   * or intro null, not "".
   */
  int mTopicId = 0;
  String mTopicIntro = "";
  String mTopicTitle = "";
  int mTopicMsgAmount = 0;

  private MsgCallback mMessageManagerCallback = new DiscloseTopicCallback(this);

  private Handler mHandler = new DiscloseTopicHandler(this);

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registered before any request can be issued; onDestroy unregisters it, so replies stop once
    // the page is gone.
    this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
    setContentView(R.layout.disclose_topic_photomsg_page);

    // Both collections must exist before initListView, because paging and the reply handlers add
    // to them.
    this.mMsgList = new ArrayList();
    this.mExMsgList = new ConcurrentHashMap();

    // Extras are read first because initHeader formats the title from mTopicTitle.
    initExtras();
    initHeader();
    initBottomLayout();
    initListView();
    this.mListView.isFloatAtBottom();
    setSlashFunction(0, R.id.win_bg);
  }

  private void initListView()
  {
    this.mListView = ((AlbumWaterFlow)findViewById(R.id.content));
    this.mListView.initView(this);
    this.mListView.relayoutColumns();
    this.mListView.setAutoLoadEnabled(true);
    this.mListView.setPageLoader(new PhotoMsgRefreshListener(this));
    this.mListView.setContainerPadding((int)ViewUtils.dipToPx(3.0F), (int)ViewUtils.dipToPx(4.0F), (int)ViewUtils.dipToPx(3.0F), 0);
    this.mListView.setEmptyText(getString(R.string.disclose_topic_gallery_blank));
    this.refreshableView = ((RefreshableView)findViewById(R.id.refreshable_layout));
    this.refreshableView.setRefreshListener(new DiscloseTopicRefreshListener(this));
  }

  private void initExtras()
  {
    this.mTopicId = getIntent().getIntExtra("discloseTopicId", 0);
    this.mTopicIntro = getIntent().getStringExtra("discloseTopicIntro");
    this.mTopicTitle = getIntent().getStringExtra("discloseTopicTitle");
    this.mTopicMsgAmount = getIntent().getIntExtra("discloseTopicMsgAmount", 0);
  }

  private void initHeader()
  {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
    this.mHeader.setLeftClickListener(new DiscloseTopicCloseListener(this));
    this.mHeader.setTitle((CharSequence)getResources().getString(R.string.disclose_topic_title, new Object[] { this.mTopicTitle }));
    this.mHeader.setRightText(getResources().getString(R.string.disclose_topic_photomsg_header_right_btn));
    this.mHeader.setRightClickListener(new DiscloseTopicShareListener(this));
  }

  private void initBottomLayout() {
    this.mBottomLayout = ((NightableLinearLayout)findViewById(R.id.bottom_layout));
    this.mBottomLayout.setOnClickListener(new DiscloseTopicWriteListener(this));
  }

  @Override
  public void applySkin()
  {
    super.applySkin();
  }

  /**
   * Uses the last item's time and msgId as the cursor, e.g. last item msgId 900, time 5000 asks
   * for 24 messages after that point. An empty list or a fake last item sends nothing, leaves seq
   * at 0 and returns false.
   */
  public boolean doLoadMore()
  {
    boolean result = false;
    if ((this.mMsgList == null) || (this.mMsgList.size() == 0)) {
      return result;
    }

    MsgItem lastItem = this.mMsgList.get(-1 + this.mMsgList.size());
    int time = lastItem.time;
    long msgId = lastItem.msgId;
    int seq = 0;

    if (!lastItem.isFake)
    {
      ParameterEnums.ExplosionTopicMsgType msgType = ParameterEnums.ExplosionTopicMsgType.PHOTO_MSG;
      seq = this.mApp.getMessageManager().getExplosionNewsTopicMsgList(msgType, this.mTopicId, msgId, time, 24);
    }
    // Only a positive sequence number counts as a sent request; it is tagged 1 so its reply is
    // treated as an appended page.
    if (seq > 0) {
      this.mSeqMap.put(Integer.valueOf(seq), new SeqInfo2(this, 1));
      result = true;
    }
    else
    {
      result = false;
    }
    return result;
  }

  /**
   * Passing 0 for both msgId and time asks for the first page; any non-zero sequence number is
   * recorded with tag 0.
   */
  public boolean doRefresh()
  {
    boolean result = false;
    ParameterEnums.ExplosionTopicMsgType msgType = ParameterEnums.ExplosionTopicMsgType.PHOTO_MSG;

    int seq = this.mApp.getMessageManager().getExplosionNewsTopicMsgList(msgType, this.mTopicId, 0L, 0, 24);
    if (seq != 0) {
      this.mSeqMap.put(Integer.valueOf(seq), new SeqInfo2(this, 0));
      result = true;
    }
    else
    {
      result = false;
    }
    return result;
  }

  /**
   * Extras are merged first so every appended item can find its entry in mExMsgList by msgId.
   */
  public void addAllItem(List<MsgItem> msgList, List<ExplosionNewsMsg> exMsgList)
  {
    if (exMsgList != null) {
      Iterator<ExplosionNewsMsg> iterator = exMsgList.iterator();
      while (iterator.hasNext()) {
        ExplosionNewsMsg exMsg = iterator.next();
        this.mExMsgList.put(Long.valueOf(exMsg.msgId), exMsg);
      }
    }
    // msgList must not be null, though exMsgList may be. addNewItems receives the whole
    // accumulated list, not only the new page.
    this.mMsgList.addAll(msgList);
    this.mListView.addNewItems(this.mMsgList);
  }

  /**
   * Both collections are cleared first so items and extras from an older page don't survive a
   * refresh; the grid then gets the whole list through replaceItems.
   */
  public void reflashAllItem(List<MsgItem> msgList, List<ExplosionNewsMsg> exMsgList)
  {
    this.mMsgList.clear();
    this.mExMsgList.clear();
    if (exMsgList != null) {
      Iterator<ExplosionNewsMsg> iterator = exMsgList.iterator();
      while (iterator.hasNext()) {
        ExplosionNewsMsg exMsg = iterator.next();
        this.mExMsgList.put(Long.valueOf(exMsg.msgId), exMsg);
      }
    }
    this.mMsgList.addAll(msgList);
    this.mListView.replaceItems(this.mMsgList);
  }

  @Override
  public void onDestroy()
  {
    this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    // Drops a delayed message 0 still queued by onPause so it can't run after the page is
    // destroyed.
    this.mHandler.removeMessages(0);
    if (this.mListView != null) {
      this.mListView.onReset();
    }
    ((ImageCacheEx)this.mApp.getRemoteResourceManager().cacheForType(8)).checkRelease();

    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Cancels the message queued by onPause when the page comes back within one second; the
    // columns are then laid out again for the current size.
    this.mHandler.removeMessages(0);
    this.mListView.relayoutColumns();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Queues message 0 for one second later; onResume or onDestroy removes it if either runs
    // first.
    this.mHandler.sendEmptyMessageDelayed(0, 1000L);
  }
}
