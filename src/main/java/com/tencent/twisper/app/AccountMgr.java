/*
 * Keeps the signed-in user's account fields in memory and persists part of them to a private
 * SharedPreferences file. The usual sequence is loadFromPrefs, then changing fields or calling
 * setTickets, then saveToPrefs. saveToPrefs commits the stored keys and sends a local
 * ACTION_ACCOUNT_CHANGE broadcast so other components can react. Session ids, tickets, status,
 * times, location and pushToken live only in memory. loadFromPrefs also reads a terminal key that
 * saveToPrefs does not write.
 */
package com.tencent.twisper.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.weibo.cannon.Ticket;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于管理(保存/读取/获取等)用户Account相关信息
 */
public class AccountMgr implements Serializable {

	// ///////////////////////////////////////////////////////////////
	// 成员

	private SharedPreferences prefs;

	public long userId; // 用户ID
	public String headUrl;
	public String sessionId; // 用户的sid
	public String wSessionId; // 全局wsid
	public String weiboId; // 微博号
	public String userName; // 用户名称
	public String qua;
	public long uin; // 用于登录的qq号码(注意:int64)
	public int sex; // 性别
	public String inviteCode; // 邀请码
	public String terminal; // 客户端标识
	/**
	 * Raw list of Ticket objects that setTickets clears and rebuilds on every call.
	 */
	public ArrayList tickets; // 以Byte形式存储的ticket
	public int status;
	public long lastUpdateTime;

	public long lastSyncTime;

	public String pushToken;

	public long latitude; // 用户最近的位置(百万分之一度)
	public long longitude;
	public String region; // 所在地区
	public int chatLimit; // 还可发起的聊天数
	private Ticket primaryTicket;
	private Ticket secondaryTicket;
	private Context context = null;

	// ///////////////////////////////////////////////////////////////
	// 构造函数

	public AccountMgr(Context context) {
		this.context = context;
		// The file name is the class's simple name, so every instance in the app shares one store.
		prefs = this.context.getSharedPreferences(AccountMgr.class
				.getSimpleName(), Context.MODE_PRIVATE);
		userId = 0;
		sessionId = "";
		wSessionId = "";
		weiboId = "test_1232008";
		userName = "";
		qua = "AMB_420_DEV/040000&NA/040000&android4.4&6711114&Nexus5&NA&NA&V3";
		uin = 0;
		sex = 2;
		inviteCode = null;
		terminal = "TestAndroidTerminal";

		tickets = new ArrayList(0);
		status = -1;
		lastUpdateTime = 0;
		lastSyncTime = 0;
		pushToken = null;

	}

	/**
	 * @method setTickets
	 * @purpose 保存Tickets
	 */
	public void setTickets(byte[] a2, byte[] a8, int supportFlag) {

		// a2 is wrapped as type 1 and a8 as type 2. A supportFlag of 2 keeps only the primary
		// ticket, retyped to 20. Any other flag, including the 0 the receiver uses when the extra
		// is absent, stores both tickets with the primary first.
		primaryTicket = new Ticket((byte) 1, a2);
		secondaryTicket = new Ticket((byte) 2, a8);

		tickets.clear();

		if (supportFlag == 2) {
			primaryTicket.type = 20;
			tickets.add(primaryTicket);
		} else {
			tickets.add(primaryTicket);
			tickets.add(secondaryTicket);
		}
	}

	/**
	 * 保存用户登录信息到preferences
	 */
	public void saveToPrefs() {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("ddwUserid", userId);
		editor.putString("WBid", weiboId);
		editor.putString("userName", userName);
		editor.putString("QUA", qua);
		editor.putLong("uin", uin);
		editor.putInt("sex", sex);
		editor.putString("headUrl", headUrl);
		editor.putString("invitecode", inviteCode);

		// commit writes synchronously, so listeners of the broadcast below already read the new
		// values.
		editor.commit();

		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent("ACTION_ACCOUNT_CHANGE"));

	}

	/**
	 * @method loadFromPrefs
	 * @purpose 读取上次登录的相关信息
	 */
	public void loadFromPrefs() {

		userId = prefs.getLong("ddwUserid", 0);
		weiboId = prefs.getString("WBid", "");
		userName = prefs.getString("userName", "");
		qua = prefs
				.getString("QUA",
						"AMB_420_DEV/040000&NA/040000&android4.4&6711114&Nexus5&NA&NA&V3");
		uin = prefs.getLong("uin", 0);
		terminal = prefs.getString("terminal", "TestAndroidTerminal");
		// The fallback here is 0, while the constructor starts sex at 2.
		sex = prefs.getInt("sex", 0);
		headUrl = prefs.getString("headUrl", "");
		inviteCode = prefs.getString("invitecode", null);

	}

	/**
	 * Also overwrites userName, sex and inviteCode with fixed values; none of this is stored until
	 * saveToPrefs runs.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
		this.userName = "火星人";
		this.sex = 1;
		this.inviteCode = "";
	}

	@Override
	public String toString() {
		// headUrl, tickets, terminal and location are left out of this text.
		return "AccountMgr{" + "ddwUserid=" + userId + ", sid='" + sessionId
				+ '\'' + ", wSid='" + wSessionId + '\'' + ", WBid='"
				+ weiboId + '\'' + ", userName='" + userName + '\'' + ", QUA='" + qua
				+ '\'' + ", sex=" + sex + ", uin=" + uin + ", inviteCode='"
				+ inviteCode + '\'' + '}';
	}

}
