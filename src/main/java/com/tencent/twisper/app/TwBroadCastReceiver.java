/*
 * Routes three global broadcast actions to the app's AppController, which is fetched from the
 * application delegate on every receive. Account sync merges the intent's tickets, uin, id and
 * avatar URL into the stored account, saves it, then asks for an account check. A new-message push
 * forwards the current seq and user id as a mission. The unread action asks for the chat unread
 * count. Any other action is ignored.
 */
package com.tencent.twisper.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.DebugLog;

/**
 * @Title: TwBroadCastReceiver
 * @Description: 广播接收器
 */
public class TwBroadCastReceiver extends BroadcastReceiver {
	/**
	 * Reassigned at the start of every onReceive, before any handler reads it.
	 */
	private AppController appController;

	/**
	 * Not final, so other code can replace these action strings at run time.
	 */
	public static String ACTION_ACCOUNT_SYNC = "com.tencent.WBlog.action.accountsync";
	public static String ACTION_NEW_MSG = "com.tencent.WBlog.action.newmsg";
	public static String ACTION_UNREAD = "com.tencent.WBlog.action.unread";

	@Override
	public void onReceive(Context context, Intent intent) {

		appController = (AppController) ((CommonApplication) context
				.getApplicationContext()).getDelegate();

		if (ACTION_ACCOUNT_SYNC.equals(intent.getAction())) {
			handleAccountSync(intent);
		} else if (ACTION_NEW_MSG.equals(intent.getAction())) {
			handleNewMsgPush(intent);
		} else if (ACTION_UNREAD.equals(intent.getAction())) {
			sendUnreadChatBroadcast(intent);
		}
	}

	/**
	 * @method sendUnreadChatBroadcast
	 * @purpose 发送获取未读消息的广播
	 */
	private void sendUnreadChatBroadcast(Intent intent) {
		Intent broadcast = new Intent(
				"mission_read_chat_dynamic_unread_num");
		appController.sendMission(broadcast);
	}

	/**
	 * @method handleAccountSync
	 * @purpose 处理帐号同步广播
	 */
	private void handleAccountSync(Intent intent) {

		// If an extra is absent, a2 and a8 become null, supportFlag becomes 0 (the two-ticket
		// branch) and uin becomes 0.
		byte[] a2 = intent.getByteArrayExtra("a2");
		byte[] a8 = intent.getByteArrayExtra("a8");
		int supportFlag = intent.getIntExtra("supportFlag", 0);
		String wid = intent.getStringExtra("wid");
		long uin = intent.getLongExtra("uin", 0);
		if (DebugLog.isDebugMode()) {
			DebugLog.logWeiboDebug("TwBroadCastReceiver receive broadcast and handleAccountSycn ACCOUNT= " + uin + " wid="+wid);
		}
		String headUrl = intent.getStringExtra("headurl");
		AccountMgr accountMgr = appController.getAccount();
		// Loading first keeps stored fields that the intent does not carry. The intent then
		// overrides uin, weiboId and headUrl, which become null if absent. saveToPrefs persists
		// the result and broadcasts the change before the check-account mission is sent.
		accountMgr.loadFromPrefs();
		accountMgr.setTickets(a2, a8, supportFlag);
		accountMgr.uin = uin;
		accountMgr.weiboId = wid;
		accountMgr.headUrl = headUrl;
		accountMgr.saveToPrefs();
		appController.sendMission(new Intent(
				"ACTION_MISSION_CHECK_ACCOUNT"));

	}

	/**
	 * @param intent
	 * @method handleNewMsgPush
	 * @purpose 当接收到一个新消息的通知时, 发送push_for_dynamic_chat广播
	 */
	private void handleNewMsgPush(Intent intent) {
		String action = intent.getAction();//返回对应的action字符串 "com.tencent.WBlog.action.newmsg"
		if (DebugLog.isDebugMode()) {
			DebugLog.logWeiboInfo("TwBroadCastReceiver 收到一个美图动态或私聊 push消息, action="
					+ action);
		}

		// 如果是美图动态或者私聊类型的消息
		if ("com.tencent.WBlog.action.newmsg"
				.equals(action)) {
			long userId = appController.getAccount().userId;
			if (DebugLog.isDebugMode()) {
				DebugLog.logWeiboDebug("TwBroadCastReceiver 成功获取美图动态或私聊push类型的消息...get push msg for user id: " + userId);
			}
			Intent broadcast = new Intent(
					"push_for_dynamic_chat");
			// add the seq to the broadcast intent
			broadcast
					.putExtra("ddwSeq", appController.getSeq());
			// The user id is read again from the account rather than taken from the local userId;
			// both come from the same getAccount() call.
			broadcast
					.putExtra("ddwWhisperUserId", appController
							.getAccount().userId);
			appController.sendMission(broadcast);
		}
	}

}
