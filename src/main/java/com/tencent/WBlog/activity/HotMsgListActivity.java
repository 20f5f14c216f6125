/*
 * Shows a list of hot messages in a MessagePage backed by MsgListAdapter. The page calls doRefresh
 * and doLoadMore through PageLoadController. Each asks getHotDirectMsg for 10 items and records
 * the sequence number in mSeqMap with 0 for a refresh or 1 for a load-more. The results are then
 * handled by mMessageManagerCallback, registered in onCreate. UI event 1079 replaces pluginItem.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.BaseAdapter;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.weibo.cannon.PluginItem;

import java.util.concurrent.ConcurrentHashMap;

public class HotMsgListActivity extends BaseActivity
  implements UiEventListener, PageLoadController
{
  MsgListAdapter mAdapter;
  private MicroBlogHeader mHeader;
  private MsgCallback mMessageManagerCallback = new HotMsgCallback(this);
  MessagePage mMsgPage;
  /**
   * Page number requested by doLoadMore; doRefresh always asks for page 1.
   */
  int page = 1;
  PluginItem pluginItem;
  /**
   * Sequence number to request kind: 0 for refresh, 1 for load-more.
   */
  ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap();

  private void initHeader()
  {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.IMAGEBUTTON);
    String title = getIntent().getStringExtra("tpl_title");
    if (title != null)
      this.mHeader.setTitle((CharSequence)title);
    else
      this.mHeader.setTitle((CharSequence)getString(R.string.title_hot_msg));
    this.mHeader.setLeftClickListener(new HotMsgBackClickListener(this));
    // With a plugin item, the right button becomes a settings text button and the return skips the
    // attach listeners.
    if (this.pluginItem != null)
    {
      this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
      this.mHeader.setRightText(getString(R.string.btn_setting));
      this.mHeader.setRightClickListener(new HotMsgPluginClickListener(this));
      return;
    }
    // Without a plugin item, the right image button handles both click and long click.
    this.mHeader.setRightClickListener(new HotMsgAttachClickListener(this));
    this.mHeader.setRightLongClickListener(new HotMsgAttachLongClickListener(this));
  }

  private void initMsgPage()
  {
    this.mMsgPage = ((MessagePage)findViewById(R.id.message_page));
    this.mMsgPage.setFailListListener(this);
    this.mMsgPage.setShowToastText(true);
    this.mMsgPage.setEmptyText(R.string.blank_hotmsg_msg);
    this.mAdapter = new MsgListAdapter(this);
    this.mMsgPage.setAdapter((BaseAdapter)this.mAdapter);
  }

  public boolean doLoadMore()
  {
    boolean bool = false;
    int i = this.mApp.getMessageManager().getHotDirectMsg(this.page, 10);
    if (i > 0)
    {
      this.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(1));
      bool = true;
    }
    return bool;
  }

  public boolean doRefresh()
  {
    boolean bool = false;
    int i = this.mApp.getMessageManager().getHotDirectMsg(1, 10);
    if (i > 0)
    {
      this.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(0));
      bool = true;
    }
    return bool;
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    this.mApp.getMessageDispatcher().addUiListener(1079, this);
    this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
    this.pluginItem = ((PluginItem)getIntent().getSerializableExtra("plugin_item"));
    setContentView(R.layout.messagelist);
    initMsgPage();
    initHeader();
    setSlashFunction(0, R.id.list_page_pull);
    // Runs after the adapter is attached, so the page can decide whether to show its empty text.
    this.mMsgPage.updateEmptyState();
  }

  public void onDestroy()
  {
    this.mApp.getMessageDispatcher().removeUiListener(1079, this);
    this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    // The adapter and page are released only after the listeners are removed.
    this.mAdapter.release();
    this.mMsgPage.release();
    super.onDestroy();
  }

  protected void onPause()
  {
    // Measured row results are dropped while paused; onResume refreshes the adapter.
    this.mAdapter.clearMeasuredResults();
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
    this.mAdapter.refresh();
  }

  public void resetFailList()
  {
  }

  public void handleUIEvent(Message message)
  {
    super.handleUIEvent(message);
    switch (message.what)
    {
    default:
      return;
    case 1079:
    }
    // Reached only for what == 1079; the new plugin item replaces the one from the intent.
    this.pluginItem = ((PluginItem)message.obj);
  }

  public String getPageName()
  {
    return "ListActivity";
  }
}
