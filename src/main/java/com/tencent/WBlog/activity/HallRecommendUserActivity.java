/*
 * Shows a two-pane recommendation screen: a list of recommendation types on one side and the users
 * of the selected type on the other. onCreate builds the views and the header, then initData makes
 * the first request for the group id taken from the intent. Later, a click on a type calls
 * loadData, which asks for that type's users. Each request sequence number from AccountManager is
 * kept in reqList, and isBusy stops a second load from starting. Results come back through
 * accMgrCallback, which is registered in onCreate and unregistered in onDestroy; UI event 1079
 * replaces pluginItem.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.HallRecommendTypeAdapter;
import com.tencent.WBlog.adapter.HallRecommendUserAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.model.RecommendDescItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public class HallRecommendUserActivity extends BaseListActivity
  implements AdapterView.OnItemClickListener, UiEventListener
{
  RecommendDescItem currentDescItem;
  View loadingView;
  protected TextView mBlankText;
  protected ViewSwitcher mBlankViewSwitcher;
  protected View mEmptyView;
  private MicroBlogHeader mHeader;
  protected Button mRefreshBtn;
  ListView mUserList;
  private ListView mUserTypeList;
  PluginItem pluginItem;
  View subRightloadingView;
  HallRecommendTypeAdapter typeAdapter;
  HallRecommendUserAdapter userAdapter;
  private AccountManager accManager;
  private AccountCallback accMgrCallback = new HallRecommendUserCallback(this);
  /**
   * Group to load, read from the "id" intent extra; it stays 0 when the extra is absent.
   */
  int groupId = 0;
  /**
   * Sequence numbers returned by each getRecommendUser call, from both initData and loadData.
   */
  ArrayList<Integer> reqList = new ArrayList();
  /**
   * Set by loadData; while true, loadData and clicks on the type list return at once.
   */
  boolean isBusy = false;

  /**
   * Loads the users of type descId. If no types have arrived yet, it repeats the initial request
   * instead, so a click can still recover a failed first load.
   */
  final void loadData(int descId)
  {
    if (this.isBusy)
      return;
    this.isBusy = true;
    // isBusy is already set at this point, so the repeated initial request also blocks further
    // clicks.
    if (this.typeAdapter.isEmpty())
    {
      initData();
      return;
    }
    this.subRightloadingView.setVisibility(View.VISIBLE);
    // Uses (byte)1 with the type's descId, where initData uses (byte)0 with groupId.
    int i = this.accManager.getRecommendUser((byte)1, descId);
    this.reqList.add(Integer.valueOf(i));
  }

  private void initData()
  {
    // Without extras, groupId keeps its current value and is not reset.
    if (getIntent().getExtras() != null)
      this.groupId = getIntent().getExtras().getInt("id", 0);
    int i = this.accManager.getRecommendUser((byte)0, this.groupId);
    this.reqList.add(Integer.valueOf(i));
  }

  private void initHeader()
  {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
    this.mHeader.setTitle((CharSequence)getString(R.string.title_recommend_user));
    this.mHeader.setLeftClickListener(new HallRecommendBackClickListener(this));
    // With a plugin item, the right button opens settings. The return keeps the "change" text and
    // the retry listener below from overwriting that.
    if (this.pluginItem != null)
    {
      this.mHeader.setRightText(getString(R.string.btn_setting));
      this.mHeader.setRightClickListener(new HallRecommendPluginClickListener(this));
      return;
    }
    this.mHeader.setRightText(getString(R.string.hall_recommend_change));
    this.mHeader.setRightClickListener(new HallRecommendRetryClickListener(this));
  }

  private void initListView()
  {
    this.loadingView = findViewById(R.id.fullscreen_loading_indicator);
    // The full-screen indicator is shown before any data has been requested.
    this.loadingView.setVisibility(View.VISIBLE);
    this.subRightloadingView = findViewById(R.id.fullscreen_loading_indicator1);
    this.mUserTypeList = ((ListView)findViewById(R.id.recommend_type_list));
    this.mUserList = ((ListView)findViewById(R.id.recommend_user_list));
    this.typeAdapter = new HallRecommendTypeAdapter(this, new ArrayList());
    this.mUserTypeList.setAdapter(this.typeAdapter);
    this.mUserTypeList.setOnItemClickListener(this);
    this.mEmptyView = findViewById(R.id.list_empty);
    this.mBlankViewSwitcher = ((ViewSwitcher)findViewById(R.id.blank_vs));
    this.mBlankText = ((TextView)findViewById(R.id.txt_blank));
    this.mRefreshBtn = ((Button)findViewById(R.id.blank_refresh));
    // Both lists share one empty view, which holds the blank-text and refresh switcher.
    this.mUserTypeList.setEmptyView(this.mEmptyView);
    this.mRefreshBtn.setOnClickListener(new HallRecommendReloadClickListener(this));
    this.userAdapter = new HallRecommendUserAdapter(this, this.mUserList);
    this.mUserList.setAdapter(this.userAdapter);
    this.mUserList.setOnItemClickListener(this);
    this.mUserList.setEmptyView(this.mEmptyView);
    // The activity itself receives scroll events; onListIdle below refreshes the user rows once
    // scrolling stops.
    this.mUserList.setOnScrollListener(this);
  }

  /**
   * Child 0 of the switcher shows the "empty" text; showRefreshInfo switches to child 1.
   */
  final void showNoMessageTips()
  {
    this.mBlankText.setText(getString(R.string.hall_recommend_empty));
    this.mBlankViewSwitcher.setDisplayedChild(0);
  }

  final void showRefreshInfo()
  {
    this.mBlankViewSwitcher.setDisplayedChild(1);
  }

  protected boolean isCanSearch()
  {
    return false;
  }

  protected boolean needCheckLogin()
  {
    return true;
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // FEATURE_NO_TITLE must be requested before setContentView, or the
    // call throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.hall_recommend_activity);
    // accManager must be set before initData runs, since initData calls it.
    this.accManager = this.mApp.getAccountManager();
    this.accManager.getCallbacks().register(this.accMgrCallback);
    this.mApp.getMessageDispatcher().addUiListener(1079, this);
    this.pluginItem = ((PluginItem)getIntent().getSerializableExtra("plugin_item"));
    // initListView creates typeAdapter and the loading views, which loadData and initData depend
    // on, so it runs before initData.
    initListView();
    initHeader();
    initData();
    setSlashFunction(0, R.id.win_bg);
  }

  public void onDestroy()
  {
    if (this.userAdapter != null)
      this.userAdapter.release();
    this.typeAdapter.unregisterSkinObserver();
    this.userAdapter.clear();
    this.mApp.getMessageDispatcher().removeUiListener(1079, this);
    this.accManager.getCallbacks().unregister(this.accMgrCallback);
    super.onDestroy();
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // Both lists share this listener, so the list's view id decides which branch runs.
    int i = ((ListView)adapterView).getId();
    if (i == R.id.recommend_type_list)
    {
      if (this.isBusy)
        return;
      this.currentDescItem = this.typeAdapter.getItemData(position);
      this.typeAdapter.setSelectedPosition(position);
      this.typeAdapter.notifyDataSetChanged();
      // loadData runs before the user list is cleared, so the old users disappear as the new
      // request starts.
      loadData(this.currentDescItem.descId);
      this.userAdapter.clear();
      this.userAdapter.notifyDataSetChanged();
      return;
    }
    if (i == R.id.recommend_user_list)
      if (position <= -1 + this.userAdapter.getAccountCount())
      {
        SimpleAccount simpleAccount = this.userAdapter.getAccount(position);
        if ((simpleAccount != null) && ((simpleAccount instanceof SimpleAccount)))
          IntentUtils.openUserInfo(this, simpleAccount, 2);
      }
  }

  protected void onListIdle(AbsListView absListView, int scrollState)
  {
    super.onListIdle(absListView, scrollState);
    this.userAdapter.notifyDataSetChanged();
  }

  protected void onPause()
  {
    // The user adapter is registered only while the activity is in the foreground, matching
    // register in onResume.
    this.userAdapter.unregister();
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
    this.userAdapter.register();
  }

  public void onSkinChanged()
  {
    super.onSkinChanged();
    this.typeAdapter.notifyDataSetChanged();
  }

  public void handleUIEvent(Message message)
  {
    super.handleUIEvent(message);
    // Only what == 1079 falls out of the switch to store the new plugin item; every other event
    // returns.
    switch (message.what)
    {
    default:
      return;
    case 1079:
    }
    this.pluginItem = ((PluginItem)message.obj);
  }
}
