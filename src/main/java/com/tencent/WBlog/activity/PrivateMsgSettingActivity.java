/*
 * Settings screen for private messages with up to two toggle rows: stranger messages, shown only
 * when the account's isShield is 1 or 2, and shielding of messages with no referrer. Each row
 * reflects its current state through its visible flag. A tap shows a progress dialog and sends a
 * request through the MessageManager. Stranger-message requests are recorded in mForbidReq under
 * the returned request id. The message callback is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.tencent.WBlog.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.MsgCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PrivateMsgSettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener
{

	private NoScrollListView		first;

	SettingListAdapter				adapterFirst;

	List<AdapterItem2>				dataFirst;
	AdapterItem2					openStrangerInfoItem;
	AdapterItem2					shieldNullReferItem;
	private MicroBlogHeader			header;
	/**
	 * Room id of 0, passed into the request records built by forbid.
	 */
	private static final long		ROOM_NULL		= 0;

	/**
	 * Pending stranger-message requests, keyed by the id that forbidRoom returns.
	 */
	ConcurrentHashMap<Integer, PrivateMsgSettingForbidRequest>		mForbidReq		= new ConcurrentHashMap<Integer, PrivateMsgSettingForbidRequest>();

	private static final int		FORBIDING_ALL_DLG	= 1;

	private MessageManager			mMessageMananger;
	private MsgCallback				mMessageManagerCallback	= new PrivateMsgSettingCallback(
																	this);

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Any id other than FORBIDING_ALL_DLG yields null.
		ProgressDialog dlg = null;
		switch (id)
		{
			case FORBIDING_ALL_DLG:
				dlg = new ProgressDialog(this);
				dlg.setMessage(getString(R.string.shield_hanlding));
				break;
		}
		return dlg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMessageMananger = mApp.getMessageManager();
		mMessageMananger.getMsgCallbacks().register(mMessageManagerCallback);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_privatemsg);
		initHeader();
		first = (NoScrollListView) findViewById(R.id.lv_first);
		dataFirst = new ArrayList<AdapterItem2>();
		// With isShield 0, only the null-refer row is added, so position 0 maps to it. The
		// stranger row counts as on only when isShield is 2.
		if (mApp.getAccountManager2().getAccount().isShield == 1
				|| mApp.getAccountManager2().getAccount().isShield == 2)
		{
			openStrangerInfoItem = new AdapterItem2(
					getString(R.string.openstrangernews),
					1);
			openStrangerInfoItem.visible = mApp.getAccountManager2()
					.getAccount().isShield == 2;
			dataFirst.add(openStrangerInfoItem);
		}
		shieldNullReferItem = new AdapterItem2(
				getString(R.string.shield_null_refer_item),
				1);
		// The null-refer state comes from the preference store, keyed by the current wbid as a
		// string.
		shieldNullReferItem.visible = mApp.getPreferenceStore()
				.isShieldNullRefer(String.valueOf(mApp.getWbid()));
		dataFirst.add(shieldNullReferItem);
		adapterFirst = new SettingListAdapter(getBaseContext(), dataFirst);
		first.setAdapter(adapterFirst);
		first.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy()
	{
		removeDialog(FORBIDING_ALL_DLG);
		adapterFirst.unregisterSkinObserver();
		mMessageMananger.getMsgCallbacks().unregister(mMessageManagerCallback);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Only clicks on the lv_first list are handled; clicks on any other list id are ignored.
		ListView listView = (ListView) parent;
		switch (listView.getId())
		{
			case R.id.lv_first:
				// The stranger item calls forbid and the null-refer item flips null-refer
				// shielding to the opposite of its current state.
				if (openStrangerInfoItem != null
						&& dataFirst.get(position) == openStrangerInfoItem)
				{
					forbid();
				}
				else if (dataFirst.get(position) == shieldNullReferItem)
				{
					shieldNullRefer(!shieldNullReferItem.visible);
				}
				break;
		}

	}

	private void forbid()
	{

		// The progress dialog is shown before the request goes out.
		showDialog(FORBIDING_ALL_DLG);

		// isShield 2: strangers currently shielded, so switch it back on
		if (mApp.getAccountManager2().getAccount().isShield == 2)
		{
			// When isShield is 2 the third flag is 1, otherwise 0. The record keyed by reqId
			// stores that same flag together with type 3 and ROOM_NULL.
			int reqId = mMessageMananger.forbidRoom("", "",
					(byte) 1,
					(byte) 3);
			mForbidReq.put(reqId, new PrivateMsgSettingForbidRequest(this,
					(byte) 3, null,
					ROOM_NULL,
					(byte) 1));
		}
		else
		{
			int reqId = mMessageMananger.forbidRoom("", "",
					(byte) 0,
					(byte) 3);
			mForbidReq.put(reqId, new PrivateMsgSettingForbidRequest(this,
					(byte) 3, null,
					ROOM_NULL,
					(byte) 0));
		}
	}

	private int shieldNullRefer(boolean shield)
	{
		showDialog(FORBIDING_ALL_DLG);
		// The request id from shieldNullReferByFlag is returned, but onItemClick ignores it.
		return mMessageMananger.shieldNullReferByFlag(shield);
	}

	private void initHeader()
	{
		header = (MicroBlogHeader) findViewById(R.id.header);
		header.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON,
				ButtonType.IMAGEBUTTON);
		header.setLeftClickListener(new PrivateMsgSettingBackClickListener(
				this));
		header.setTitle(getString(R.string.setting_atprivatemsg));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		// Only the first back key event finishes the screen; repeats from a held key and all other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
