/*
 * Screen for editing which channels the account is subscribed to. The account's own channels come
 * from a local per-account database and are shown in a draggable grid; other grids, when present,
 * offer channels to add. With zero or one stored channel it asks the manager to load channels from
 * the server; otherwise it asks for a sync. Tapping an item snapshots it and animates the move
 * through posted tasks. Back, when not loading, saves locally, cancels requests and uploads the
 * full, added and deleted channel lists. The list of deleted channels is measured against
 * originalModList.
 */
package com.tencent.WBlog.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.SubscriptionChannelManager;
import com.tencent.WBlog.manager.callback.SubscriptionChannelListener;
import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.subscription.adapter.DragAdapter;
import com.tencent.WBlog.subscription.adapter.OtherAdapter;
import com.tencent.WBlog.subscription.db.ChannelSqlHelper;
import com.tencent.WBlog.subscription.bean.ChannelDao;
import com.tencent.WBlog.subscription.view.DragGrid;
import com.tencent.WBlog.subscription.view.OtherGridView;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.ModIndex;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One click listener serves both the user grid and the other grids; onItemClick tells them apart
 * by the parent's view id.
 */
public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {
	
	/**
	  * 竖屏模式下可见的频道个数, 默认:4个
	 */
	private static final int CHANNEL_ITEM_COUNT_PORTRAIT = 4;
	/**
	 * 竖屏状态下, 展现的最大字符个数, 默认:4个
	 */
	private static final int ITEM_MAX_CHARS_PORTRAIT = 4;
	
	/**
	 * Landscape shows 6 columns and 5 characters per item. These pair with the portrait values in
	 * initView and onConfigurationChanged.
	 */
	private static final int CHANNEL_ITEM_COUNT_LANDSCAPE = 6;
	private static final int ITEM_MAX_CHARS_LANDSCAPE = 5;
	
	private static final int DIALOG_DELAY_TIME = 1000;
	
	/**
	 * Channel types handed to ChannelDialogConfirmListener; computeModListData passes NONE when
	 * offering to retry a save.
	 */
	private static final int DIALOG_CHANNEL_TYPE_NONE = -1;
	private static final int DIALOG_CHANNEL_TYPE_USER = 0;
	private static final int DIALOG_CHANNEL_TYPE_GLOBAL = 1;
	
	private static final int DIALOG_ACTION_TYPE_GET_CHANNEL = 0;
	private static final int DIALOG_ACTION_TYPE_SAVE_CHANNEL = 1;
	
	private static final int UPGRADE_LIST_MODTYPE = 1;

	private static final int UPGRADE_LIST_MODID = 0x3044;
	
	private static final String UPGRADE_LIST_URL = "ExampleApp://webview?url=http://w.example/wuxian/list/mylist?pgv_ref=im.an.list&type=1&rightbtn_type=1";

	/** 是否在移动, 移动的时候不能点击 */
	boolean isMove;

	/**
	 * isMove blocks item clicks while an item is moving.
	 */
	LinearLayout subscribeMainLayout;
	DragGrid userGridView;
	OtherGridView[] otherGridViewArray;
	OtherAdapter[] otherAdapterArray;
	
	/**
	 * Both maps are keyed by "type_id_name" strings. onItemClick unboxes their values without a
	 * null check, so a missing key throws, and the click's catch block swallows it.
	 */
	HashMap sectionMap = new HashMap();
	HashMap userItemIndexMap = new HashMap();
	/**
	 * Filled in initData only when more than one channel is stored.
	 */
	HashMap userItemNameMap = new HashMap();
	
	/**
	 * Replaced by the DAO result in initData, then backs the DragAdapter.
	 */
	ArrayList userChannelList = new ArrayList();
	/**
	 * Baseline of ModIndex entries; computeModListData compares the edited list against it to find
	 * added and deleted channels.
	 */
	ArrayList originalModList = new ArrayList();
	
	ProgressBar progressBar;
	
	private MicroBlogHeader mHeader;

	Handler mHandler = new Handler();
	
	SubscriptionChannelManager subscriptionChannelManager;

	private SubscriptionChannelListener mSubscriptionChannelEventCallback = new SubscriptionChannelEventListener(this);

	DragAdapter userAdapter;

	MicroblogAppInterface mApp;

	AccountInfo accountInfo;

	private ChannelSqlHelper sqlHelper;

	/**
	 * Once true, dialogs, item clicks and list computation are skipped.
	 */
	boolean isFinished = false;
	
	/**
	 * Set in initData; while true, back closes the screen without saving or uploading.
	 */
	boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isFinished = false;
		mApp = MicroblogAppInterface.getInstance();
		subscriptionChannelManager = mApp.getSubscriptionChannelManager();
		setContentView(R.layout.subscribe_activity);
		// initView must run before initData, because initData sets the adapter on the userGridView
		// that initView looks up.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		isLoading = true;
		// Registered before loadChannels or syncChannels is called.
		subscriptionChannelManager.registerCallback(mSubscriptionChannelEventCallback);
		accountInfo = mApp.getAccountInfo();
		if (accountInfo != null) {
			sqlHelper = new ChannelSqlHelper(mApp.getApplicationContext(), accountInfo.uin);
			
			userChannelList = (ArrayList) ChannelDao.getInstance(sqlHelper, accountInfo.uin).getChannels();
			int userCount = userChannelList.size();
			// Zero or one stored channel triggers a full load. An empty list first gets a local
			// "all" entry with id 0 and type 0 at sort index 0, so the grid always has its first
			// entry.
			if (userCount <= 1) {
				if (userCount == 0) {
					ChannelItem item = new ChannelItem();
					item.id = Long.valueOf(0);
					item.type = Integer.valueOf(0);
					item.name = getResources().getString(R.string.all);
					item.sortIndex = Integer.valueOf(0);
					item.state = 0;
					item.section = (byte) 0;
					item.desc = "";
					item.indexInSection = (byte) 0;
					userChannelList.add(item);
				}
				subscriptionChannelManager.loadChannels(accountInfo.uin);
			} else {
				for (int i = 0; i < userCount; i++) {
					ChannelItem item = (ChannelItem) userChannelList.get(i);
					// Same "type_id_name" key format that onItemClick builds for its map lookups.
					String keyName = item.type + "_" + item.id + "_" + item.name;
					userItemNameMap.put(keyName, item.name);
				}
				subscriptionChannelManager.syncChannels(accountInfo.uin);
			}
			
			//我的频道
			userAdapter = new DragAdapter(this, userChannelList);
			userGridView.setAdapter(userAdapter);
			userGridView.setOnItemClickListener(this);
		} else {
			// Without an account there is nothing to load: mark the screen finished and not
			// loading, then close it with a slide-down exit.
			isFinished = true;
			isLoading = false;
			finish();
			overridePendingTransition(0, R.anim.slide_down_out);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (userGridView != null) {
			userGridView.reset();
		}
		
		// Column count and character limit change together. The other grids are updated only when
		// both arrays exist and have equal length, since they are paired by index. Orientations
		// other than portrait and landscape change nothing.
		switch(newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT: 
			userGridView.setColumnCount(CHANNEL_ITEM_COUNT_PORTRAIT);
			userGridView.setNumColumns(CHANNEL_ITEM_COUNT_PORTRAIT);
			userAdapter.setMaxChars(ITEM_MAX_CHARS_PORTRAIT);
			// Invalidated, so every cell redraws with the new character limit.
			userAdapter.notifyDataSetInvalidated();
			
			if (otherGridViewArray != null && otherAdapterArray != null 
					&& otherGridViewArray.length == otherAdapterArray.length) {
				int len = otherGridViewArray.length;
				for (int i = 0; i < len; i++) {
					otherGridViewArray[i].setNumColumns(CHANNEL_ITEM_COUNT_PORTRAIT);
					otherAdapterArray[i].setMaxChars(ITEM_MAX_CHARS_PORTRAIT);
					otherAdapterArray[i].notifyDataSetInvalidated();
				}
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE: 
			userGridView.setColumnCount(CHANNEL_ITEM_COUNT_LANDSCAPE);
			userGridView.setNumColumns(CHANNEL_ITEM_COUNT_LANDSCAPE);
			userAdapter.setMaxChars(ITEM_MAX_CHARS_LANDSCAPE);
			userAdapter.notifyDataSetInvalidated();
			
			if (otherGridViewArray != null && otherAdapterArray != null 
					&& otherGridViewArray.length == otherAdapterArray.length) {
				int len = otherGridViewArray.length;
				for (int i = 0; i < len; i++) {
					otherGridViewArray[i].setNumColumns(CHANNEL_ITEM_COUNT_LANDSCAPE);
					otherAdapterArray[i].setMaxChars(ITEM_MAX_CHARS_LANDSCAPE);
					otherAdapterArray[i].notifyDataSetInvalidated();
				}
			}
			break;
		}
	}

	/**
	 *  初始化视图
	 */	
	private void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		// Only the column count is set here; the character limits are set only in
		// onConfigurationChanged.
		int currentOrientation = getResources().getConfiguration().orientation;
		switch(currentOrientation) {
		case Configuration.ORIENTATION_PORTRAIT :
			userGridView.setColumnCount(CHANNEL_ITEM_COUNT_PORTRAIT);
			userGridView.setNumColumns(CHANNEL_ITEM_COUNT_PORTRAIT);
			break;
		case Configuration.ORIENTATION_LANDSCAPE :
			userGridView.setColumnCount(CHANNEL_ITEM_COUNT_LANDSCAPE);
			userGridView.setNumColumns(CHANNEL_ITEM_COUNT_LANDSCAPE);
			break;
		}
		
		subscribeMainLayout = (LinearLayout) findViewById(R.id.subscribe_main_layout);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		// The header has only a right button, the completion text, and its clicks go to
		// ChannelHeaderClickListener.
		mHeader.setLayoutType(PositionType.ONLY_RIGHT, ButtonType.NULL, ButtonType.BUTTON);
		mHeader.setTitle((CharSequence) getResources().getString(R.string.subscribe_management));
		mHeader.setRightText(getResources().getString(R.string.btn_complete));
		mHeader.setRightClickListener(new ChannelHeaderClickListener(this));
	}

	final void showFailedDialog(String title, String positiveText, String negativeText, final int dialogActionType, final int channelType) {
		// Skipped once finished, so no dialog appears while the screen is closing.
		if (!isFinished) {
			new AlertDialog.Builder(this).setTitle(title).setPositiveButton(positiveText, new ChannelDialogConfirmListener(this, dialogActionType, channelType)).setNegativeButton(negativeText, new ChannelDialogCancelListener(this)).create().show();
		}
	}
	
	/************************** 处理列表 **************************************/
	
	final void computeModListData() {
		if (!isFinished) {
			Resources res = getResources();
			String title = res.getString(R.string.subscribe_save_failed);
			String positiveText = res.getString(R.string.subscribe_retry);
			String negativeText = res.getString(R.string.subscribe_give_up);
			// Network type -1 takes the save-failed dialog path; any other value goes on to build
			// the upload.
			if (NetworkUtils.getNetworkType(mApp.getApplicationContext()) != -1) {
				if (userAdapter != null) {
					// A copy, so the filtering below leaves the adapter's own list untouched.
					List saveModList = new ArrayList(userAdapter.getChannelList());
					String allChannel = getResources().getString(R.string.all);
					int len = saveModList.size();
					// Drops the "all" entry and nameless items. Decrementing len and i after each
					// removal rechecks the element that shifted into slot i. Example: [all, A, ""]
					// removes "all" at i=0, rechecks A at 0, then removes "" at 1, leaving [A].
					for (int i = 0; i < len; i++) {
						ChannelItem item = (ChannelItem) saveModList.get(i);
						if (allChannel.equals(item.name) || "".equals(item.name)) {
							saveModList.remove(i);
							len--;
							i--;
						}
					}
					
					ArrayList modIndexList = new ArrayList();
					ArrayList addedModIndexList = new ArrayList();
					ArrayList deletedModIndexList = new ArrayList();
					
					int lenSaveMod = saveModList.size();
					for (int i = 0; i < lenSaveMod; i++) {
						ChannelItem item = (ChannelItem) saveModList.get(i);
						// modIndexList receives every saved item in display order; only the added
						// list is filtered.
						ModIndex modIndex = new ModIndex(item.type.intValue(), item.id.longValue());
						modIndexList.add(modIndex);
						
						//搜集添加的项
						int lenOriginalMod = originalModList.size();
						// An item counts as added when the last original entry also fails to
						// match, or when originalModList is empty.
						if (lenOriginalMod == 0) {
							addedModIndexList.add(modIndex);
						}
						// Example: originals [X, Y] and item Z give no match at j=0, and at j=1
						// the check j == 1 marks Z added. Item Y matches at j=1 and breaks before
						// that check, so it is not added.
						for (int j = 0; j < lenOriginalMod; j++) {
							ModIndex originalModIndex = (ModIndex) originalModList.get(j);
							if (item.id == originalModIndex.modId && item.type == originalModIndex.modType) {
								//find
								break;
							} 
							
							if (j == lenOriginalMod - 1) {
								addedModIndexList.add(modIndex);
							}
						}
					}
					
					// When nothing remains to save, every original entry counts as deleted.
					if (saveModList.size() > 0) {
						//搜集删除的项
						int lenOriginalMod = originalModList.size();
						// The mirror of the added check: an original entry is deleted when it
						// matches none of the saved items.
						for (int i = 0; i < lenOriginalMod; i++) {
							ModIndex originalModIndex = (ModIndex) originalModList.get(i);
							int lenSave = saveModList.size();
							for (int j = 0; j < lenSave; j++) {
								ChannelItem item = (ChannelItem) saveModList.get(j);
								if (item.id == originalModIndex.modId && item.type == originalModIndex.modType) {
									//find
									break;
								}
								
								if (j == lenSave - 1) {
									deletedModIndexList.add(originalModIndex);
								}
							}
						}
					} else {
						deletedModIndexList.addAll(originalModList);
					}
					
					if (accountInfo != null) {
						// Uploads the full list together with the differences; the manager's
						// callback listener handles the outcome.
						subscriptionChannelManager.uploadChannels(accountInfo.uin, modIndexList, addedModIndexList, deletedModIndexList);
					}
				} else {
					showFailedDialog(title, positiveText, negativeText, DIALOG_ACTION_TYPE_SAVE_CHANNEL, DIALOG_CHANNEL_TYPE_NONE);
				}
			} else {
				showFailedDialog(title, positiveText, negativeText, DIALOG_ACTION_TYPE_SAVE_CHANNEL, DIALOG_CHANNEL_TYPE_NONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps while an item is moving and after the screen has finished.
		if (parent != null && !isMove && !isFinished) {
			try {
				if (parent.getId() == R.id.userGridView) {
					//频道编辑
					if (position != 0) {
						if (position != userAdapter.getCount() - 1) {
							// A bitmap snapshot of the tapped cell is what actually moves on
							// screen.
							ImageView moveImageView = getView(view);
							if (moveImageView != null) {
								TextView newTextView = (TextView) view.findViewById(R.id.text_item);
								int[] startLocation = new int[2];
								newTextView.getLocationInWindow(startLocation);
								DragAdapter adapter = (DragAdapter) parent.getAdapter();
								ChannelItem item = adapter.getChannelItem(position);
								String keyName = item.type + "_" + item.id + "_" + item.name;
								int targetSection = ((Integer) sectionMap.get(keyName)).intValue();
								int targetIndexInSection = ((Integer) userItemIndexMap.get(keyName)).intValue();
								
								// A 5 ms delay posts the move to the handler;
								// DelayedChannelMoveTask gets the target section, index, key and
								// start position.
								mHandler.postDelayed(new DelayedChannelMoveTask(this, targetSection, targetIndexInSection, moveImageView, startLocation, item, position, keyName), 5L);
							}
						}
					}
				} else {
					//频道添加
					ChannelItem item = ((OtherAdapter) parent.getAdapter()).getChannelItem(position);
					
					if (item.selectable) {
						ImageView moveImageView = getView(view);
						if (moveImageView != null) {
							TextView newTextView = (TextView) view.findViewById(R.id.text_item);
							final int[] startLocation = new int[2];
							newTextView.getLocationInWindow(startLocation);
							String keyName = item.type + "_" + item.id + "_" + item.name;
							int targetSection = ((Integer) sectionMap.get(keyName)).intValue();
							int targetIndexInSection = ((Integer) userItemIndexMap.get(keyName)).intValue();
							
							// The new item goes just before the last slot after the adapter's
							// visibility is turned off; the task posted next performs the move.
							userAdapter.setItemVisible(false);
							userAdapter.addItem(userAdapter.getCount() - 1, item);

							mHandler.postDelayed(new ChannelUserMoveTask(this, moveImageView, startLocation, item, targetSection, targetIndexInSection, keyName), 5L);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击ITEM移动动画
	 */
	final void MoveAnim(View moveImageView, int[] startLocation, int[] endLocation, final ChannelItem item, final GridView gridView, final int position) {
		// The snapshot is placed in a full-window overlay and moved from startLocation to
		// endLocation over 300 ms. With fillAfter false it does not stay at the end point; the
		// listener receives the overlay, view, grid and position.
		int[] initLocation = new int[2];
		moveImageView.getLocationInWindow(initLocation);
		//得到要移动的ImageView，view为item
		ViewGroup moveViewGroup = getMoveViewGroup();
		View mMoveView = getMoveView(moveViewGroup, moveImageView, initLocation);
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new ChannelMoveAnimationListener(this, moveViewGroup, mMoveView, gridView, position));
	}
	
	/**
	 * 把移动的ITEM加入ViewGroup并定位, 用于位移动画的实现
	 */
	private View getMoveView(ViewGroup moveViewGroup, View newView, int[] initLocation) {
		// The margins place the view inside the overlay at the given window coordinates.
		int x = initLocation[0];
		int y = initLocation[1];
		moveViewGroup.addView(newView);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		newView.setLayoutParams(mLayoutParams);
		return newView;
	}

	/**
	 * 创建移动动画的ViewGroup
	 */
	private ViewGroup getMoveViewGroup() {
		// The overlay is added to the decor view and fills the window, so a moving item can cross
		// between grids.
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		decorView.addView(moveLinearLayout);
		return moveLinearLayout;
	}
	
	/**
	 * 获取点击的Item的截图, 生成一个新的ImageView对象, 用于进行显示
	 */
	private ImageView getView(View view){
		// Destroying the old cache makes getDrawingCache build a fresh image. createBitmap takes a
		// copy, so the snapshot outlives disabling the cache.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cacheBitmap);
		return iv;
	}
	
	final void saveUserChannel() {
		if (accountInfo != null && userAdapter != null) {
			// The stored channels are replaced as a whole by the adapter's list, including the
			// "all" entry.
			ChannelDao.getInstance(sqlHelper, accountInfo.uin).clearChannels();
			ChannelDao.getInstance(sqlHelper, accountInfo.uin).saveChannels(userAdapter.getChannelList());
		}
	}

	@Override
	public void onBackPressed() {
		// While loading, back leaves immediately, without saving locally or uploading.
		if (isLoading) {
			isFinished = true;
			finish();
			overridePendingTransition(0, R.anim.slide_down_out);
		} else {
			// Saves locally first, cancels pending manager requests, then builds and uploads the
			// changes.
			saveUserChannel();
			subscriptionChannelManager.cancelRequests();
			computeModListData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves again, then unregisters the listener. The database helper is closed only if
		// initData created it, which happens only when an account exists.
		saveUserChannel();
		subscriptionChannelManager.unregisterCallback(mSubscriptionChannelEventCallback);
		if (sqlHelper != null) {
			sqlHelper.close();
		}
	}
}
