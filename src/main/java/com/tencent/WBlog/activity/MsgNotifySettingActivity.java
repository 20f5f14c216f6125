/*
 * Settings screen for push notifications, built from four NoScrollListViews, each backed by a
 * SettingListAdapter of AdapterItem2 rows. A row's visible flag serves as its on or off state, and
 * its enabled flag marks whether it is active. The receive-push preference, the single row of the
 * second list, gates the rows of the other lists: the refresh methods re-read PreferenceStore and
 * enable the quiet-time, category and method rows only while push is on. Category choices are held
 * in defaultSelected and saved as one bit mask through storePushMsgType. onPause flushes the
 * setting monitor, and onDestroy unregisters each adapter's skin observer.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapter;
import com.tencent.WBlog.component.MicroBlogSettingItem;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.push.PushManager;

import java.util.ArrayList;
import java.util.List;

public class MsgNotifySettingActivity extends BaseActivity implements
		OnItemClickListener {
	private NoScrollListView first, second, third, fourth;
	SettingListAdapter adapterFirst, adapterSecond,
			adapterThird, adapterFourth;
	private PreferenceStore settingMgr;
	private MicroblogHeaderV6 header;
	List dataFirst, dataSecond, dataThird, dataFourth;
	/**
	 * For these rows, visible is the checked state shown to the user, not view visibility.
	 */
	AdapterItem2 quietTimeItem, autoRemindItem, toneItem, shakeItem,
			privateMsgItem, atMsgItem, newParise;

	/**
	 * Index 0 is always true and has no row; indexes 1, 2 and 3 back the private message, at-me
	 * and praise rows and map to mask bits 2, 4 and all of 22.
	 */
	private boolean[] defaultSelected = {true, true, true, true};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingMgr = mApp.getPreferenceStore();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_msgnotify);
		initHeader();
		// 勿扰时段
		this.first = (NoScrollListView) findViewById(R.id.lv_first);
		dataFirst = new ArrayList();
		this.quietTimeItem = new AdapterItem2(getString(R.string.quiet_time), 1);
		this.dataFirst.add(this.quietTimeItem);
		this.adapterFirst = new SettingListAdapter(this.getBaseContext(),
				dataFirst);
		this.first.setAdapter(this.adapterFirst);
		this.first.setOnItemClickListener(this);

		// 新微博提醒
		this.second = (NoScrollListView) findViewById(R.id.lv_second);
		dataSecond = new ArrayList();
		this.autoRemindItem = new AdapterItem2(getString(R.string.push_msg), 1);
		this.autoRemindItem.enabled = true;
		this.autoRemindItem.visible = settingMgr.isReceivePushMsg();
		this.dataSecond.add(autoRemindItem);

		this.adapterSecond = new SettingListAdapter(this.getBaseContext(),
				dataSecond);
		this.second.setAdapter(this.adapterSecond);
		this.second.setOnItemClickListener(this);

		// 消息通知类别
		third = (NoScrollListView) findViewById(R.id.lv_third);
		dataThird = new ArrayList();
		this.privateMsgItem = new AdapterItem2(getString(R.string.push_msg_private_msg), 1);
		this.dataThird.add(this.privateMsgItem);
		this.atMsgItem = new AdapterItem2(getString(R.string.push_msg_at_me), 1);
		this.dataThird.add(this.atMsgItem);
		this.newParise = new AdapterItem2(getString(R.string.microblog_setting_item_parise), 1);
		this.dataThird.add(this.newParise);
		this.adapterThird = new SettingListAdapter(this.getBaseContext(),
				dataThird);
		this.third.setAdapter(this.adapterThird);
		this.third.setOnItemClickListener(this);

		// 通知方式
		fourth = (NoScrollListView) findViewById(R.id.lv_fourth);
		dataFourth = new ArrayList();
		this.shakeItem = new AdapterItem2(getString(R.string.autoupdate_shake), 1);
		this.dataFourth.add(this.shakeItem);
		this.toneItem = new AdapterItem2(getString(R.string.autoupdate_tone), 1);
		this.dataFourth.add(this.toneItem);
		this.adapterFourth = new SettingListAdapter(this.getBaseContext(),
				dataFourth);
		this.fourth.setAdapter(this.adapterFourth);
		this.fourth.setOnItemClickListener(this);

		setSlashFunction(0, R.id.win_bg);
		
		// Must run after all four adapters exist, because the refresh methods notify them.
		this.initOtherState();
	}

	private void initOtherState() {
		refreshDisturbState();
		refreshTypeAndClassState();
	}

	/**
	 * With push off, quiet time is both disabled and shown as off, whatever the stored preference
	 * says.
	 */
	private void refreshDisturbState() {
		if (isMsgTypeOrClassEnable()) {
			// 设置免打扰开关
			boolean quietTimeBool = this.settingMgr.isDontDisturb();
			this.quietTimeItem.enabled = true;
			this.quietTimeItem.visible = quietTimeBool;
		} else {
			this.quietTimeItem.enabled = false;
			this.quietTimeItem.visible = false;
		}
		this.adapterFirst.notifyDataSetChanged();
	}

	private void refreshTypeAndClassState() {
		// 获取详细分类及通知方式的状态
		refreshNotifyTypeState();
		refreshMsgTypeState();
	}

	private void refreshNotifyTypeState() {
		if (isMsgTypeOrClassEnable()) {
			this.shakeItem.enabled = true;
			this.shakeItem.visible = this.settingMgr.isAutoUpdateShake();
			this.toneItem.enabled = true;
			this.toneItem.visible = this.settingMgr.isAutoUpdateTone();
		} else {
			this.shakeItem.enabled = false;
			this.shakeItem.visible = false;
			this.toneItem.enabled = false;
			this.toneItem.visible = false;
		}
		this.adapterFourth.notifyDataSetChanged();
	}

	private void refreshMsgTypeState() {
		// private msg,at,comment
		setPushListSelected();
		setPushListCheck();
		adapterThird.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds defaultSelected from the stored mask. The loop below sets every index anyway, so
	 * the clearing for mask 0 is overwritten. Example: mask 0 gives [true, false, false, false];
	 * mask 6 gives [true, true, true, false], since 6 & 22 is 6, not 22.
	 */
	private void setPushListSelected() {
		if (isMsgTypeOrClassEnable()) {
			privateMsgItem.enabled = true;
			atMsgItem.enabled = true;
			newParise.enabled = true;
			// 再根据个列表的勾选状态来初始化
			long markFlag = settingMgr.getPushMsgType();
			if (markFlag == 0) {
				for (int i = 0; i < defaultSelected.length; i++) {
					defaultSelected[i] = false;
				}
			} 
			
			for (int i = 0; i < defaultSelected.length; i++) {
				if (i == 0) {
					defaultSelected[0] = true;
				} else if (i == 1) {
					defaultSelected[1] = ((markFlag & 2) == 2);
				} else if (i == 2) {
					defaultSelected[2] = ((markFlag & 4) == 4);
				} else if (i == 3) {
					// Needs all of 16, 4 and 2 set, so index 3 can only be true when indexes 1 and
					// 2 are too.
					defaultSelected[3] = ((markFlag & 22) == 22);
				}
			}
		} else {
			for (int i = 0; i < defaultSelected.length; i++) {
				defaultSelected[i] = false;
			}
			privateMsgItem.enabled = false;
			atMsgItem.enabled = false;
			newParise.enabled = false;
		}
	}

	/**
	 * Copies indexes 1 to 3 onto their rows; index 0 has no row and is skipped.
	 */
	private void setPushListCheck() {
		for (int i = 0; i < defaultSelected.length; i++) {

			if (i == 0) {
				continue;
			} else if (i == 1) {
				privateMsgItem.visible = defaultSelected[1];
			} else if (i == 2) {
				atMsgItem.visible = defaultSelected[2];
			} else if (i == 3) {
				newParise.visible = defaultSelected[3];
			}
		}
	}
	
	/**
	 * Bit 8 is always set. Example: [true, true, false, false] stores 8 | 2 = 10. [true, false,
	 * false, true] stores 8 | 22 = 30, and reading 30 back marks indexes 1 and 2 as well, since 30
	 * contains 2 and 4.
	 */
	private void storePushMsgType() {
		long markFlag = 0;
		for (int i = 0; i < defaultSelected.length; i++) {
			if (i == 0) {
				markFlag = markFlag | 8;
			} else if (i == 1 && defaultSelected[i]) {
				markFlag = markFlag | 2;
			} else if (i == 2 && defaultSelected[i]) {
				markFlag = markFlag | 4;
			} else if (i == 3 && defaultSelected[i]) {
				markFlag = markFlag | 22;
			}
		}
		settingMgr.setPushMsgType(markFlag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down event closes the screen; repeats from a held key go to the
			// superclass.
			if (event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Observers are unregistered before the superclass teardown, while the adapters are still
		// in use.
		adapterFirst.unregisterSkinObserver();
		adapterSecond.unregisterSkinObserver();
		adapterThird.unregisterSkinObserver();
		adapterFourth.unregisterSkinObserver();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pending settings are flushed on each pause, before the superclass handles it.
		mApp.getSettingMonitor().flush();
		super.onPause();
	}
	
	/**
	 * The dependent rows are refreshed after setReceivePushMsg because they read isReceivePushMsg.
	 */
	private void setMsgPush(boolean b) {
		settingMgr.setReceivePushMsg(b);
		// 开关
		if (b) {
			// Turning push on also resets the stored latest push id to 0.
			settingMgr.setPushLatestId(0);
		}
		adapterSecond.notifyDataSetChanged();

		refreshDisturbState();
		refreshTypeAndClassState();
		if (b) {
			PushManager.getInstance().startPush();
		} else {
			PushManager.getInstance().stopPush();
		}
	}
	
	/**
	 * Inverts the master switch: with push off, it turns it on; with push on, it turns it off. The
	 * row and preference are updated together.
	 */
	private void setMsgPushAccordingUser() {
		if (!isMsgTypeOrClassEnable()) {
			adapterSecond.getSettingItem(0).visible = true;
			setMsgPush(true);
		} else {
			adapterSecond.getSettingItem(0).visible = false;
			setMsgPush(false);
		}
	}

	/**
	 * Reads the stored mask. If none of bits 2, 4 or 1 is set, all three category rows are turned
	 * on and each is saved in turn; for example, mask 8 becomes 8 | 2 | 4 | 22 = 30. Otherwise the
	 * rows mirror the bits.
	 */
	private void updateadapterThird() {
		long markFlag = settingMgr.getPushMsgType();
		if ((markFlag & 2) != 2 && (markFlag & 4) != 4 && (markFlag & 1) != 1) {

			adapterThird.getSettingItem(0).visible = true;
			adapterThird.getSettingItem(1).visible = true;
			adapterThird.getSettingItem(2).visible = true;
			adapterThird.notifyDataSetChanged();
			this.updatePushMsgType(1, true);
			this.updatePushMsgType(2, true);
			this.updatePushMsgType(3, true);
		} else {
			adapterThird.getSettingItem(0).visible = (markFlag & 2) == 2;
			adapterThird.getSettingItem(1).visible = (markFlag & 4) == 4;
			adapterThird.getSettingItem(2).visible = ((markFlag & 22) == 22);
			adapterThird.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on the id of the clicked list, not on the row view.
		switch (((ListView) parent).getId()) {
		case R.id.lv_first: {
			// 新微博提醒的免打扰
			if (position == 0) {
				AdapterItem2 item = this.adapterFirst.getSettingItem(0);
				if (isMsgTypeOrClassEnable()) {
					boolean quietTimeBool = !item.visible;
					item.visible = quietTimeBool;
					this.settingMgr.setDontDisturb(quietTimeBool);
					if (quietTimeBool) {
						toast(R.string.dont_distub_prompt);
					}
					this.adapterFirst.notifyDataSetChanged();
				}
			}
			break;
		}
		case R.id.lv_second:
			// updateadapterThird runs before setMsgPush, so it reads the category mask saved
			// before this toggle.
			AdapterItem2 item = this.adapterSecond.getSettingItem(0);
			boolean b = !item.visible;
			item.visible = !item.visible;
			this.updateadapterThird();
			this.setMsgPush(b);
			break;
		case R.id.lv_third: {
			// at, msg, comment
			if (position == 0) {
				// item and b are declared in the lv_second case and reused here, because a switch
				// shares one scope.
				item = this.adapterThird.getSettingItem(0);
				item.visible = !item.visible;
				b = item.visible;

				this.updatePushMsgType(1, b);
				if (b) {
					this.setMsgPushAccordingUser();
				}

			} else if (position == 1) {
				item = this.adapterThird.getSettingItem(1);
				item.visible = !item.visible;
				b = item.visible;

				this.updatePushMsgType(2, b);
				if (b) {
					this.setMsgPushAccordingUser();
				}
			} else if (position == 2) {
				item = this.adapterThird.getSettingItem(2);
				item.visible = !item.visible;
				b = item.visible;

				this.updatePushMsgType(3, b);
			}
			this.adapterThird.notifyDataSetChanged();
			// After any category change, if all three rows are off, the master switch is inverted
			// through setMsgPushAccordingUser.
			if (!this.adapterThird.getSettingItem(0).visible && !this.adapterThird.getSettingItem(1).visible
					&& !this.adapterThird.getSettingItem(2).visible) {
				this.setMsgPushAccordingUser();
			}
			break;
		}
		case R.id.lv_fourth: {
			// Works only while push is on. The clicked view's checked state is flipped and stored
			// directly, without changing the AdapterItem2 rows.
			if (isMsgTypeOrClassEnable()) {
				// 震动
				if (position == 0) {
					MicroBlogSettingItem msgRemindShake = (MicroBlogSettingItem) view;
					boolean isWithShake = !msgRemindShake.isChecked();
					msgRemindShake.setChecked(isWithShake);
					this.settingMgr.setAutoUpdateShake(msgRemindShake.isChecked());
				}
				// 响铃
				else if (position == 1) {
					MicroBlogSettingItem msgRemindRing = (MicroBlogSettingItem) view;
					boolean isWithRing = !msgRemindRing.isChecked();
					msgRemindRing.setChecked(isWithRing);
					this.settingMgr.setAutoUpdateTone(msgRemindRing.isChecked());
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Each change writes the whole mask at once, so defaultSelected and the stored preference stay
	 * in step.
	 */
	private void updatePushMsgType(int index, boolean b) {
		defaultSelected[index] = b;
		storePushMsgType();
	}

	/**
	 * Gates every dependent row; it is simply the stored receive-push preference.
	 */
	private boolean isMsgTypeOrClassEnable() {
		boolean bool = this.settingMgr.isReceivePushMsg();
		if (bool) {
			return true;
		} else {
			return false;
		}
	}

	private void initHeader() {
		header = (MicroblogHeaderV6) findViewById(R.id.header);
		header.setMode(4);
		// As in MsgNotifySettingActivityV6, the header action closes the screen.
		header.setClickListener(new TipListenerAdapter() {
			@Override
			public void onShow() {
				finish();
			}
		});
		String title = getResources().getString(R.string.setting_newmsg);
		header.setMiddleText(title);
	}
}
