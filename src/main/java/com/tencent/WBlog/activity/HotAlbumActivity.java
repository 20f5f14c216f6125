/*
 * Shows hot liked pictures in an AlbumWaterFlow inside a pull-to-refresh RefreshableView. The
 * waterfall uses this activity as its DataLoader. reflashData requests 24 items through getHotLike
 * and records the sequence number in mSeqMap with 0, and loadmoreData always declines, so only
 * refreshes fetch data. Results reach mMessageManagerCallback, which is registered in onCreate and
 * unregistered in onDestroy. A handler message 0 is queued one second after pause and cancelled on
 * resume and destroy.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.DataLoader;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PluginItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HotAlbumActivity extends BaseActivity
  implements UiEventListener, RefreshListener, DataLoader
{
  AlbumWaterFlow gallery;
  private boolean fromProxy;
  private MicroBlogHeader mHeader;
  private Handler mHandler = new HotAlbumHandler(this);
  private MsgCallback mMessageManagerCallback = new HotAlbumCallback(this);
  protected List<MsgItem> mData = new ArrayList();
  /**
   * Maps each request sequence number to its kind; reflashData stores 0. A concurrent map is used.
   */
  protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap();
  PluginItem pluginItem;
  RefreshableView refreshableView;

  private void initHeader()
  {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.NULL);
    String title = getIntent().getStringExtra("tpl_title");
    // The "tpl_title" extra overrides the default hot-like title when present.
    if (title != null)
      this.mHeader.setTitle((CharSequence)title);
    else
      this.mHeader.setTitle((CharSequence)getString(R.string.title_hot_like));
    this.mHeader.setLeftClickListener(new HotAlbumBackClickListener(this));
    // With a plugin item, the header changes to a two-button layout whose right button opens
    // settings.
    if (this.pluginItem != null)
    {
      this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
      this.mHeader.setRightText(getString(R.string.btn_setting));
      this.mHeader.setRightClickListener(new HotAlbumPluginClickListener(this));
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    this.mApp.getMessageDispatcher().addUiListener(1079, this);
    this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
    this.pluginItem = ((PluginItem)getIntent().getSerializableExtra("plugin_item"));
    setContentView(R.layout.channel_gallery);
    setSlashFunction(0, R.id.list_page_pull);
    this.refreshableView = ((RefreshableView)findViewById(R.id.refreshable_layout));
    this.refreshableView.setRefreshListener(this);
    this.gallery = ((AlbumWaterFlow)findViewById(R.id.listviewlayout));
    this.gallery.initView((Context)this);
    // The columns are laid out again on every resume as well.
    this.gallery.relayoutColumns();
    this.gallery.setAutoLoadEnabled(false);
    this.gallery.setPageLoader((DataLoader)this);
    if (!this.fromProxy)
      this.gallery.isFloatAtBottom();
    this.gallery.setEmptyText(getString(R.string.hot_album_blank));
    Button localButton = new Button(this);
    localButton.setText(R.string.change_change);
    this.mSkinManager.setSkinBackground((View)localButton, R.drawable.wb_bg_btn_follow_selector);
    // 10 dp horizontal and 6 dp vertical footer padding, converted to pixels.
    this.gallery.setFooterPadding((int)ViewUtils.dipToPx(10.0F), (int)ViewUtils.dipToPx(6.0F), (int)ViewUtils.dipToPx(10.0F), (int)ViewUtils.dipToPx(6.0F));
    // Adds a "change" button below the waterfall with its own refresh click listener.
    this.gallery.setExtraView(localButton, new HotAlbumRefreshClickListener(this));
    initHeader();
  }

  public void onDestroy()
  {
    this.mApp.getMessageDispatcher().removeUiListener(1079, this);
    this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    this.mHandler.removeMessages(0);
    if (this.gallery != null)
      this.gallery.onReset();
    super.onDestroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
  {
    // The menu is opened, and the key still passes on to super.
    if (keyCode == KeyEvent.KEYCODE_MENU)
      super.openOptionsMenu();
    return super.onKeyDown(keyCode, keyEvent);
  }

  protected void onPause()
  {
    super.onPause();
    // Message 0 fires only if the activity stays paused for more than 1000 ms, because onResume
    // removes it.
    this.mHandler.sendEmptyMessageDelayed(0, 1000L);
  }

  protected void onResume()
  {
    super.onResume();
    this.mHandler.removeMessages(0);
    this.gallery.relayoutColumns();
  }

  public boolean reflashData()
  {
    boolean bool = false;
    // The poller is started before the request is sent.
    BackoffPoller.getInstance().start();
    int i = this.mApp.getMessageManager().getHotLike(24);
    // Only a positive sequence number counts as sent; otherwise nothing is recorded and false is
    // returned.
    if (i > 0)
    {
      this.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(0));
      bool = true;
    }
    return bool;
  }

  public boolean loadmoreData()
  {
    // Always declines, so the waterfall never pages beyond the refreshed set.
    return false;
  }

  public void onRefresh(RefreshableView refreshableView)
  {
    this.gallery.isFloatAtBottom();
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
    return "GalleryActivity";
  }
}
