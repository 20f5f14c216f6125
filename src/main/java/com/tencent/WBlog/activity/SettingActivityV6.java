/*
 * Builds the settings screen from two NoScrollListViews. Each list is fed AdapterItem2 entries
 * whose click and long-click listeners receive this activity. The first list holds the font size,
 * shield and clear-cache entries; the second holds feedback, privacy and about. Clearing the cache
 * shows a loading dialog and starts the cleaner only after mOnDeleteAllCacheListener is attached.
 * onDestroy detaches that callback, drops the dialog and clears pending messages on uiHandler.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapterV6;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivityV6 extends Activity
{
	private SettingListAdapterV6 mAdapterFirst;
	private SettingListAdapterV6 mAdapterSecond;
	private NoScrollListView mListFirst;
	private NoScrollListView mListSecond;
	private LoadingDialog mLoadingDialog;

	/**
	 * Menu.FIRST is 1, so this evaluates to 1<<8 = 256.
	 */
	private final int FLAG_DIALOG = Menu.FIRST<<8;
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread posts them.
     */
    Handler uiHandler = new SettingMessageHandler(this, Looper.getMainLooper());
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity_layout);
		initHeader();
		initLayout();
		ViewUtils.setupSlashLayout(this, 0, R.id.win_bg);
	}

	private void initLayout() {
		mListFirst = (NoScrollListView) findViewById(R.id.list_v6_first);
		List<AdapterItem2> listItem = new ArrayList<AdapterItem2>();
		String fontTitle = getResources().getString(R.string.myinfo_headerview_font_setting);
		AdapterItem2 textSize = new AdapterItem2(fontTitle);
		textSize.clickListener = new TextSizeClickListener(this);
		listItem.add(textSize);

		String shieldTitle = getResources().getString(R.string.myinfo_headerview_shield);
		AdapterItem2 msgNotify = new AdapterItem2(shieldTitle);
		msgNotify.clickListener = new MsgNotifyClickListener(this);
		listItem.add(msgNotify);
		
		String cleanTitle = getResources().getString(R.string.clean_all_cache);
		AdapterItem2 cleanSDCard = new AdapterItem2(cleanTitle);
		cleanSDCard.clickListener = new CleanSdCardClickListener(this);
		listItem.add(cleanSDCard);
		
		mAdapterFirst = new SettingListAdapterV6();
		mAdapterFirst.setSettingItems(listItem);
		mListFirst.setAdapter(mAdapterFirst);

		mListSecond = (NoScrollListView) findViewById(R.id.list_v6_second);
		listItem = new ArrayList<AdapterItem2>();

		String feedbackTitle = getResources().getString(R.string.menu_feedback);
		AdapterItem2 feedback = new AdapterItem2(feedbackTitle);
		feedback.clickListener = new FeedbackClickListener(this);
		// Feedback is the only entry here with both a click and a long-click action in every
		// build.
		feedback.longClickListener = new DiagnosticsLongClickListener(this);
		listItem.add(feedback);

		String privacyTitle = getResources().getString(R.string.menu_privacy);
		AdapterItem2 privacy = new AdapterItem2(privacyTitle);
		// The current time in seconds is appended as the t query value, so each build of the list
		// produces a different query.
		String url = "http://weibo.example/privacy_weibo.html?t=" + System.currentTimeMillis()/1000;
		privacy.clickListener = new UrlClickListener(this, url);
		listItem.add(privacy);
		
		String aboutTitle = getResources().getString(R.string.menu_about);
		AdapterItem2 about = new AdapterItem2(aboutTitle);
		about.clickListener = new AboutClickListener(this);
		// The server chooser long-click is attached only when debug mode is on.
		if(DebugLog.isDebugMode()){
		    about.longClickListener = new ServerChangeLongClickListener(this);
        }
		listItem.add(about);

		mAdapterSecond = new SettingListAdapterV6();
		mAdapterSecond.setSettingItems(listItem);
		mListSecond.setAdapter(mAdapterSecond);
	}

	final void showDialogChangeServer(){
        final MicroblogAppInterface app = MicroblogAppInterface.getInstance();
        final PreferenceStore mPreferStore = app.getPreferenceStore();
        // The stored server index pre-selects the matching row of setting_server_select. The
        // listener is given that index together with the store and the app.
        int checkedItem = mPreferStore.getServer();
        Dialog dialog = new AlertDialog.Builder(this).setTitle("选择服务器").setSingleChoiceItems(R.array.setting_server_select,
                checkedItem, new SettingV6ChoiceListener(this, checkedItem, mPreferStore, app)).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
	private void initHeader() {
		MicroblogHeaderV6 header = (MicroblogHeaderV6) findViewById(R.id.header);
		header.setMode(4);
		header.setClickListener(new SettingV6BackListener(this));
		header.setMiddleText(getResources().getString(R.string.myinfo_headerview_more_setting));
	}

	/**
	 * Does nothing when no dialog is held. Otherwise it dismisses and cancels the dialog and drops
	 * the reference, so a repeat call does nothing.
	 */
	final void hideLoadingDialog() {
		if (null != mLoadingDialog) {
			mLoadingDialog.dismiss();
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	private void showLoadingDialog(String needLabels) {
		// Hiding first means mLoadingDialog holds at most one loading dialog at a time.
		hideLoadingDialog();
		mLoadingDialog = new LoadingDialog(this, R.style.MyDialogBg);
		mLoadingDialog.show();
		mLoadingDialog.setTips(needLabels);
	}

	final void cleanSDCard() {
		showLoadingDialog(getResources().getString(R.string.cleaning_all_cache));
		// The listener is set before startCleanupTasks starts so that it is in place for completion;
		// onDestroy detaches it.
		MicroblogAppInterface.getInstance().getCacheCleaner().setCallback(mOnDeleteAllCacheListener);
		MicroblogAppInterface.getInstance().getCacheCleaner().startCleanupTasks();
	}

	/**
	 * This field initializer runs when the activity is constructed, so the callback exists before
	 * cleanSDCard can be reached from a click.
	 */
	private CleanCallback mOnDeleteAllCacheListener = new CleanCacheCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoadingDialog();
		// Clearing the cleaner's callback stops completion from reaching this activity once it is
		// destroyed. Pending uiHandler messages are removed for the same reason.
		MicroblogAppInterface.getInstance().getCacheCleaner().setCallback((CleanCallback)null);
        uiHandler.removeCallbacksAndMessages(null);
	}
	
}
