/*
 * Hosts the home timeline: a ViewPager with two channel pages, ids 0 and 1, supplied by
 * MsgListPagerAdapter2, plus a tabbed header bound to that pager. onCreate builds the pager before
 * the header, because the header binds to it. It then posts an init task at once and a location
 * start after 6 seconds. Refresh and tab-change calls reach the fragment of a page through
 * getExistingFragment and do nothing if that fragment does not exist yet. The favorite callback is
 * registered in onResume and unregistered in onPause and onDestroy.
 */
package com.tencent.WBlog.activity;

import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.InputMenuDialog;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.component.MicroBlogHeaderHomeV2;
import com.tencent.WBlog.manager.LocationCallback;
import com.tencent.WBlog.manager.LocationTracker2;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.msglist.MsgListPagerAdapter2;
import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;

public class HomeMsgListActivity extends BaseFragmentActivity
{
  private final int FLAG_ONLISTVIEW_IDLE = 259;
  private final int FLAG_PAGE_SELECT = 256;
  private final int FLAG_TAB_SWITCH = 257;
  private final int FLAG_UPDATE_HEADER = 258;
  private LoadingDialog mDialogLoading;
  MicroBlogHeaderHomeV2 mHeader;
  MsgListPagerAdapter2 mHomePagerAdapter;
  InputMenuDialog mInputMenuDialog;
  LocationTracker2 mSosoLocManager;
  ViewPager mViewPager;
  private String mHostId = null;
  private String curAcc;
  /**
   * While true, switchTabs returns without posting another toggle task.
   */
  boolean isSwitchTabs = false;
  LocationCallback mSosoListener = new HomeLocationCallback(this);
  /**
   * Bound to the main looper; onDestroy drops all of its pending work.
   */
  Handler uiHandler = new HomeMsgHandler(this, Looper.getMainLooper());
  private AudioManager mAudioManager = null;
  private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;
  private KeptMsgCallback mFavoriteCallback = new HomeFavoriteCallback(this);

  private String builderMusicTitle(String song, String artist)
  {
    // The artist comes before the song, despite the parameter order: song "A" and artist "B" give
    // "当前播放：B —— A".
    return new StringBuilder("当前播放：").append(artist).append(" —— ").append(song).toString();
  }

  private void delayTask()
  {
    // The init task is queued on the main thread, so it runs after onCreate returns; the location
    // start waits 6000 ms.
    this.mApp.postToMain(new HomeMsgInitTask(this));
    this.mApp.postToMainDelayed(new HomeLocationStartTask(this), 6000L);
  }

  private void initHeader()
  {
    this.mHeader = ((MicroBlogHeaderHomeV2)findViewById(R.id.header));
    this.mHeader.setListener(new HomeInputMenuListener(this));
    // bindViewPager needs mViewPager, which initViewPager must have set first.
    this.mHeader.bindViewPager(this.mViewPager);
    this.mHeader.setTabIndex(0);
  }

  private void initViewPager()
  {
    this.mViewPager = ((ViewPager)findViewById(R.id.view_pager));
    this.mHomePagerAdapter = new MsgListPagerAdapter2(getSupportFragmentManager(), this);
    // The pager adapter also receives page-change events.
    this.mViewPager.setOnPageChangeListener(this.mHomePagerAdapter);
    ArrayList arrayList = new ArrayList();
    arrayList.add(new ChannelItem(0L));
    arrayList.add(new ChannelItem(1L));
    // The channel list is set before setAdapter, so the pager sees both pages on its first layout.
    this.mHomePagerAdapter.setChannelItems(arrayList);
    this.mViewPager.setAdapter(this.mHomePagerAdapter);
  }

  final void hideInputMenuDialog()
  {
    if (this.mInputMenuDialog != null)
    {
      this.mInputMenuDialog.dismiss();
      // Clearing the reference makes repeated calls, such as the one in onDestroy, do nothing.
      this.mInputMenuDialog = null;
    }
  }

  final void initAudioFocusChangeListener()
  {
    this.mAudioManager = ((AudioManager)getSystemService("audio"));
    // Audio focus listeners exist from API 8, so older platforms keep a null listener.
    if (Build.VERSION.SDK_INT > 7)
      this.audioFocusChangeListener = new HomeAudioFocusListener(this);
  }

  protected boolean menuBtnEnable()
  {
    return true;
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    this.mHostId = getIntent().getStringExtra("hostId");
    setContentView(R.layout.messagelist_with_toast);
    initViewPager();
    initHeader();
    delayTask();
    this.curAcc = this.mApp.getWbid();
    this.mApp.getMessageDispatcher().addUiListener(1104, this);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // A null token removes every pending message and runnable of uiHandler.
    this.uiHandler.removeCallbacksAndMessages(null);
    if (this.mHeader != null)
      this.mHeader.resetTabs();
    if (this.mDialogLoading != null)
      this.mDialogLoading.dismiss();
    hideInputMenuDialog();
    this.mApp.getMessageDispatcher().removeUiListener(1104, this);
    this.mApp.getFavoriteManager().getCallbacks().unregister(this.mFavoriteCallback);
  }

  protected void onPause()
  {
    super.onPause();
    // The favorite callback listens only while the activity is in the foreground; onDestroy
    // unregisters it again.
    this.mApp.getFavoriteManager().getCallbacks().unregister(this.mFavoriteCallback);
  }

  protected void onResume()
  {
    super.onResume();
    this.mApp.getFavoriteManager().getCallbacks().register(this.mFavoriteCallback);
    if (this.mHeader != null)
    {
      this.mHeader.refreshTabs();
      // Tab visibility follows the preference flag, and it is reapplied on each resume and stop.
      this.mHeader.setTabVisible(this.mApp.getPreferenceStore().isHomePageTabIndexChanged());
    }
  }

  protected void onStop()
  {
    super.onStop();
    if (this.mHeader != null)
    {
      this.mHeader.refreshTabs();
      this.mHeader.setTabVisible(this.mApp.getPreferenceStore().isHomePageTabIndexChanged());
    }
  }

  public void handleUIEvent(Message message)
  {
    if (message == null)
      return;
    switch (message.what)
    {
    default:
      return;
    case 1104:
    }
    // Only arg1 1006 with arg2 1 turns the red point on; this handler never turns it off.
    if ((message.arg1 == 1006) && (message.arg2 == 1))
      showOrHideRedPoint(true);
  }

  public void onTabChange(boolean shown)
  {
    // The fragment may not exist yet, in which case the tab change is dropped.
    BaseMsgFragment baseMsgFragment = (BaseMsgFragment)this.mHomePagerAdapter.getExistingFragment(this.mViewPager.getCurrentItem());
    if (baseMsgFragment == null)
      return;
    if (shown)
      this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem(), true);
    baseMsgFragment.onTabChange(shown);
  }

  public void performRefresh()
  {
    performRefresh(this.mViewPager.getCurrentItem());
  }

  public void performRefresh(int position)
  {
    BaseMsgFragment baseMsgFragment = (BaseMsgFragment)this.mHomePagerAdapter.getExistingFragment(position);
    if (baseMsgFragment == null)
      DebugLog.logDebug("wbsocket", "PerformRefresh failed to get fragment at: " + position + " By FragmentManager...");
    if (baseMsgFragment != null)
    {
      // The page is selected before refresh, so the user sees the list that is reloading.
      this.mViewPager.setCurrentItem(position, true);
      baseMsgFragment.refresh();
    }
  }

  public void showOrHideRedPoint(boolean show)
  {
    if (this.mHeader != null)
    {
      this.mHeader.setTabEnabled(show);
      // The red point is also forwarded to an enclosing MicroblogTab at index 0.
      if ((getParent() != null) && (getParent() instanceof MicroblogTab))
        ((MicroblogTab)getParent()).showOrHideRedPoint(0, show);
    }
  }

  public void switchTabs()
  {
    if (this.isSwitchTabs)
      return;
    this.isSwitchTabs = true;
    this.mApp.postToMain(new HomeToggleTask(this));
  }

  public int getCurrentPage()
  {
    // Returns 0 before onCreate has created the pager.
    if (this.mViewPager == null)
      return 0;
    return this.mViewPager.getCurrentItem();
  }
}
