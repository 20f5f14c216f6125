/*
 * Shows four notification switches and keeps them in step with the app's shared notify-settings
 * object. Each checkbox starts from its flag in onCreate. Each click handler flips one flag on
 * that object and copies the new value to its checkbox. onStop writes all the flags out with a
 * single save() call.
 */
package com.tencent.twisper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.WBlog.R;

public class TWSettingNotifyActivity extends BaseActivity {
	private CheckBox chat;
	private CheckBox comment;
	private CheckBox prize;
	private CheckBox around; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_setting_notify);
		setTitleName(getResources().getString(R.string.tw_setting_notify_title));
		
		// Each checkbox is filled from the live settings object rather than from saved instance
		// state, so a recreated screen always shows the current flags.
		chat = (CheckBox) findViewById(R.id.tw_setting_notify_chat);
		chat.setChecked(app.getNotifySettings().notifyChat);
		comment = (CheckBox) findViewById(R.id.tw_setting_notify_comment);
		comment.setChecked(app.getNotifySettings().notifyComment);
		prize = (CheckBox) findViewById(R.id.tw_setting_notify_prize);
		prize.setChecked(app.getNotifySettings().notifyPrize);
		around = (CheckBox) findViewById(R.id.tw_setting_notify_around);
		around.setChecked(app.getNotifySettings().notifyAround);
	}
	
	@Override
	public void onClickTitleLeft(View v) {
		super.onClickTitleLeft(v);
		finish();
	}
	
	public void onClickMessage(View v) {
		// The stored flag, not the checkbox, is the source of truth: the new value is the negated
		// flag, and the checkbox is then set to match, so the two cannot drift apart.
		boolean notify = app.getNotifySettings().notifyChat;
		app.getNotifySettings().notifyChat = !notify;
		chat.setChecked(!notify);
	}
	
	public void onClickComment(View v) {
		boolean notify = app.getNotifySettings().notifyComment;
		app.getNotifySettings().notifyComment = !notify;
		comment.setChecked(!notify);
	}
	
	public void onClickLike(View v) {
		boolean notify = app.getNotifySettings().notifyPrize;
		app.getNotifySettings().notifyPrize = !notify;
		prize.setChecked(!notify);
	}
	
	public void onClickNearby(View v) {
		boolean notify = app.getNotifySettings().notifyAround;
		app.getNotifySettings().notifyAround = !notify;
		around.setChecked(!notify);
	}
	
	/**
	 * Saving once in onStop, rather than in each click, means several toggles cost one write;
	 * flags changed before a process kill that skips onStop stay unsaved.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// 保存通知设置
		app.getNotifySettings().save();
	}
}
