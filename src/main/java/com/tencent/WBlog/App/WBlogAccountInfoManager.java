/*
 * Keeps an in-memory list of login accounts, read from the LoginAccounts content provider table at
 * construction, and mirrors each change to that table through ContentResolver calls keyed by uin.
 * The default flag is flipped in memory and in the table by clearDefaultAccount and
 * setDefaultAccount, and addAccount makes the new or updated account the flagged one. Callbacks
 * for publishing, deleting, favorites and follows shift counters on whatever getDefaultAccount
 * returns and persist the new value through updateAccount. Unread counts per message type live in
 * one map on the manager, which the inner AccountInfo reads for its new-fans figure.
 */
package com.tencent.WBlog.App;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.service.WBlogTables;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WBlogAccountInfoManager {
	private static final String TAG = "WBlogAccountInfoManager";
	private final Context mContext;
	private List<AccountInfo> mAccountInfoList;
	/**
	 * Keyed by message type byte and held once per manager, so every AccountInfo reads the same
	 * values whatever its uin.
	 */
	private HashMap<Byte, Long> mUnreadCounts = new HashMap<Byte, Long>();
	private static final Byte UNREAD_NEW_FANS = Byte.valueOf((byte) 5);
	
	public WBlogAccountInfoManager(Context context) {
		mContext = context;
		// Must run here because every other method iterates mAccountInfoList, which stays null
		// until this call assigns it.
		loadAccountInfo();
	}
	
	/**
	 * Hands out the live list itself, so changes a caller makes show up in every lookup below.
	 */
	public List<AccountInfo> getAccountInfoList() {
		return mAccountInfoList;
	}
	
	/**
	 * Clearing comes first; if newDefaultUin is not in the list, no account ends up flagged and
	 * getDefaultAccount falls back to the first entry.
	 */
	public void changeDefaultAccount(long newDefaultUin) {
		clearDefaultAccount();
		setDefaultAccount(newDefaultUin);
	}
	
	/**
	 * Returns the first flagged account; with none flagged it returns the first entry in load
	 * order, and null only when the list is empty.
	 */
	public AccountInfo getDefaultAccount() {
		for (AccountInfo accountInfo : mAccountInfoList) {
			if (accountInfo.isDefaultAccount()) {
				return accountInfo;
			}
		}
	
		return mAccountInfoList.size() == 0 ? null : mAccountInfoList.get(0);
	}
	
	/**
	 * Matches either the stored user name or the uin as decimal text, so "12345" finds the account
	 * with uin 12345 even if its user name differs.
	 */
	public boolean hasAccount(String loginName) {
		for (AccountInfo accountInfo : mAccountInfoList) {
			if (loginName.equals(accountInfo.getUserName()) || loginName.equals(String.valueOf(accountInfo.getUin()))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Linear search returning the first match, or null when no account has this uin.
	 */
	private AccountInfo getAccountInfo(long uin) {
		for (AccountInfo accountInfo : mAccountInfoList) {
			if (uin == accountInfo.getUin()) {
				return accountInfo;
			}
		}
		return null;
	}
	
	/**
	 * 从Jni获取用户信息并更新对应账号
	 * @param uin 要更新的用户信息对应的uin
	 */
	public void updateAccountInfo(long uin) {
		// Unknown uins and a null native result both leave memory and the table untouched.
		AccountInfo dstAccountInfo = getAccountInfo(uin);
		if (dstAccountInfo != null) {
			WBlogJniUserInfo wblogJniUserInfo = WBlogJniUserInfo.getInstanceFromJni(mContext, uin);
			if (wblogJniUserInfo != null) {
				dstAccountInfo.setName(wblogJniUserInfo.getName());
				dstAccountInfo.setNick(wblogJniUserInfo.getNick());
				
				dstAccountInfo.setProfile(wblogJniUserInfo.getProfile());
				dstAccountInfo.setDiscription(wblogJniUserInfo.getDiscription());
				dstAccountInfo.setAuthInfo(wblogJniUserInfo.getAuthInfo());
				dstAccountInfo.setIdolsNum(wblogJniUserInfo.getIdolsNum());
				dstAccountInfo.setFansNum(wblogJniUserInfo.getFansNum());
				dstAccountInfo.setPublishesNum(wblogJniUserInfo.getMsgsNum());
				
				// Writes the same eight fields as the in-memory copy above; the favorites count is
				// not part of this refresh.
				ContentValues values = new ContentValues();
				values.put("name", wblogJniUserInfo.getName());
				values.put("nick", wblogJniUserInfo.getNick());
				values.put("profile", wblogJniUserInfo.getProfile());
				values.put("discription", wblogJniUserInfo.getDiscription());
				values.put("authinfo", wblogJniUserInfo.getAuthInfo());
				values.put("idolsnum", wblogJniUserInfo.getIdolsNum());
				values.put("fansnum", wblogJniUserInfo.getFansNum());
				values.put("publishesnum", wblogJniUserInfo.getMsgsNum());

				ContentResolver cr = mContext.getContentResolver();
				String where = "uin = ? ";
				String[] whereArgs = { String.valueOf(uin) };
				cr.update(WBlogTables.LoginAccounts.CONTENT_URI, values, where, whereArgs);
			}
		}
	}
	
	/**
	 * 增加新账号信息，如果目标uin已经存在，则更新指定用户的用户名和密码
	 * @param uin 新增账号
	 * @param userName 用户名
	 * @param password_MD5 MD5加密后的密码
	 * @return 是否新增成功
	 */
	public boolean addAccount(long uin, String userName, String password_MD5) {
		// A null or empty user name or password returns false before anything is cleared or
		// written.
		if (userName != null && !userName.equals("")
				&& password_MD5 != null && !password_MD5.equals("")) {
			// Cleared before the write below so the added account becomes the flagged one.
			clearDefaultAccount();

			ContentValues values = new ContentValues();
			values.put("username", userName);
			values.put("md5password", password_MD5);
			values.put("uin", uin);
			values.put("isdefaultaccount", 1);
			
			ContentResolver cr = mContext.getContentResolver();
			String where = "uin = ? ";
			String[] whereArgs = { String.valueOf(uin) };
			
			// An existing uin gets its row updated; otherwise a row is inserted and a new
			// AccountInfo appended, whose profile fields stay null or 0 until updateAccountInfo
			// fills them.
			AccountInfo dstAccountInfo = getAccountInfo(uin);
			if (dstAccountInfo != null) {
				cr.update(WBlogTables.LoginAccounts.CONTENT_URI, values, where, whereArgs);
			} else {
				cr.insert(WBlogTables.LoginAccounts.CONTENT_URI, values);
				
				dstAccountInfo = (new AccountInfo(uin));
				mAccountInfoList.add(dstAccountInfo);
			}
			
			dstAccountInfo.setUserName(userName);
			dstAccountInfo.setMD5Password(password_MD5);
			dstAccountInfo.setIsDefaultAccount(true);
			
			// 从Jni抓取所有用户信息
			WBlogJniManager.UpdateSingleUserInfo(uin, null, WBlogJniUserInfo.WBlogUserInfoFieldName.ALLINFO.value(), (short)0);
			return true;
		} 
		return false;
	}
	
	public void removeAccount(long accountUin) {
		// A uin of 0, or one not in the list, removes nothing.
		if (0 != accountUin) {
			AccountInfo accountInfo = getAccountInfo(accountUin);
			if (accountInfo != null) {
				// No other account is flagged default here; if this was the default,
				// getDefaultAccount then falls back to the first remaining entry.
				mAccountInfoList.remove(accountInfo);
				//delete all cache file
				String cachePath = Environment.getDataDirectory() + "/data/" + "com.tencent.WBlog/" + accountUin;
				File dir = new File(cachePath);
				// A failed cache deletion is ignored so the table deletions below still run.
				try {
					Utilities.deleteDirectory(dir);
				} catch (Exception ex){

				}
				ContentResolver cr = mContext.getContentResolver();
				String where;
				String[] whereArgs = { String.valueOf(accountUin) };
				
				where = "uin = ? ";
				// The same whereArgs serve all eight tables; only Topics and HotBannerMsgColumns
				// match on owneruin instead of uin.
				cr.delete(WBlogTables.LoginAccounts.CONTENT_URI, where, whereArgs);
				
				where = "uin = ? ";
				cr.delete(WBlogTables.Avatars.CONTENT_URI, where, whereArgs);
				
				where = "uin = ? ";
				cr.delete(WBlogTables.Images.CONTENT_URI, where, whereArgs);
				
				where = "uin = ? ";
				cr.delete(WBlogTables.History.CONTENT_URI, where, whereArgs);
				
				where = "owneruin = ? ";
				cr.delete(WBlogTables.Topics.CONTENT_URI, where, whereArgs);
				
				where = "uin = ? ";
				cr.delete(WBlogTables.Users.CONTENT_URI, where, whereArgs);
				
				where = "uin = ? ";
				cr.delete(WBlogTables.Draftmsg.CONTENT_URI, where, whereArgs);
				
				where = "owneruin = ? ";
				cr.delete(WBlogTables.HotBannerMsgColumns.CONTENT_URI, where, whereArgs);
			}
		}
	}

	/**
	 * Only a result of 1 changes the count, e.g. 10 publishes becomes 9.
	 */
	public void onDeleteMsg(long msgId, int result) {
		if(1 == result) {
			setPublishNum(getDefaultAccount().getPublishesNum() - 1);
		}	
	}	
	
	/**
	 * 发表一条新微博成功后增加用户发表数
	 */
	public void onPublishMsg(long cookie, int result) {
		// Only a result of 0 changes the count, e.g. 10 publishes becomes 11.
		if (result == 0) {
			setPublishNum(getDefaultAccount().getPublishesNum() + 1);
		}
	}
	
	/**
	 * Both publish counter paths end here, setting the default account in memory first and then
	 * its row.
	 */
	private void setPublishNum(long publishNum) {
		AccountInfo defaultAccount = getDefaultAccount();
		defaultAccount.setPublishesNum(publishNum);
		
		ContentValues values = new ContentValues();
		values.put("publishesnum", publishNum);
		updateAccount(defaultAccount.getUin(), values);
	}
	
	/**
	 * Each successful add raises the count by exactly one; failures change nothing.
	 */
	public void OnAddFavoriteMsg(boolean bSuccess) {
		if (bSuccess)
			setFavoriteNum(getDefaultAccount().getFavoritesNum() + 1);

	}
	
	public void OnDeleteFavoriteMsg(boolean bSuccess) {
		if (bSuccess)
			setFavoriteNum(getDefaultAccount().getFavoritesNum() - 1);
	}
	
	
	/**
	 * Overwrites rather than adds, so callers pass the full new total.
	 */
	public void setFavoriteNum(long favoriteNum) {
		AccountInfo defaultAccount = getDefaultAccount();
		defaultAccount.setFavoritesNum(favoriteNum);
		
		ContentValues values = new ContentValues();
		values.put("favoritesnum", favoriteNum);
		updateAccount(defaultAccount.getUin(), values);
	}
	
	/**
	 * The count moves by the number of uins passed, e.g. 40 idols plus an array of 3 gives 43.
	 */
	public void onAddIdols(long[] uins, boolean bSuccess) {
		if (bSuccess)
			setIdolsNum(getDefaultAccount().getIdolsNum() + uins.length);
	}
	
	public void onDeleteIdols(long[] uins, boolean bSuccess) {
		if (bSuccess)
			setIdolsNum(getDefaultAccount().getIdolsNum() - uins.length);
	}
	
	/**
	 * Keeps the last successful unread count of each message type.
	 */
	public void OnQueryUnReadMsgCount(boolean bSuccess, byte type, long count) {
		// A failed query keeps the previous value; each success overwrites that type's entry.
		if (bSuccess) {
			mUnreadCounts.put(type, count);
		}
	}

	/**
	 * Sets the new-fans count, unread type 5 of the three queryAllUnReadMsgCount asks for; 0 once
	 * the fans list has been seen.
	 */
	public void SetNewFansNum(int num) {
		mUnreadCounts.put(UNREAD_NEW_FANS, Long.valueOf(num));
	}

	public void setIdolsNum(long idolsNum) {
		AccountInfo defaultAccount = getDefaultAccount();
		defaultAccount.setIdolsNum(idolsNum);
		
		ContentValues values = new ContentValues();
		values.put("idolsnum", idolsNum);
		updateAccount(defaultAccount.getUin(), values);
	}
	
	/**
	 * Shared by the three counter setters; only the columns in values are changed on the row for
	 * this uin.
	 */
	private void updateAccount(long uin, ContentValues values) {
		ContentResolver cr = mContext.getContentResolver();
		String where = "uin = ? ";
		String[] whereArgs = { String.valueOf(uin) };
		cr.update(WBlogTables.LoginAccounts.CONTENT_URI, values, where, whereArgs);
	}
	
	/**
	 * Stops after the first flagged account, updating that one in memory and in its row.
	 */
	private void clearDefaultAccount() {
		for (AccountInfo accountInfo : mAccountInfoList) {
			if (!accountInfo.isDefaultAccount()) {
				continue;
			}
			accountInfo.setIsDefaultAccount(false);
			ContentValues values = new ContentValues();
			values.put("isdefaultaccount", 0);
			
			ContentResolver cr = mContext.getContentResolver();
			String where = "uin = ? ";
			String[] whereArgs = { String.valueOf(accountInfo.getUin()) };
			cr.update(WBlogTables.LoginAccounts.CONTENT_URI, values, where, whereArgs);
			
			break;
		}
	}
	
	
	/**
	 * Does nothing when no account has this uin.
	 */
	private void setDefaultAccount(long uin) {
		for (AccountInfo accountInfo : mAccountInfoList) {

			if (accountInfo.getUin() != uin) {
				continue;
			}
			
			accountInfo.setIsDefaultAccount(true);
			ContentValues values = new ContentValues();
			values.put("isdefaultaccount", 1);
			
			ContentResolver cr = mContext.getContentResolver();
			String where = "uin = ? ";
			String[] whereArgs = { String.valueOf(accountInfo.getUin()) };
			cr.update(WBlogTables.LoginAccounts.CONTENT_URI, values, where, whereArgs);
			
			break;
		}
	}
	
	
	/**
	 * Reads every row of the table, looking columns up by name; any nonzero isdefaultaccount value
	 * loads as true.
	 */
	private void loadAccountInfo() {
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(WBlogTables.LoginAccounts.CONTENT_URI, null, null, null, null);
		mAccountInfoList = new ArrayList<AccountInfo>(cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				AccountInfo accountInfo = new AccountInfo(cursor.getLong(cursor.getColumnIndex("uin")));
				accountInfo.setUserName(cursor.getString(cursor.getColumnIndex("username")))
						   .setMD5Password(cursor.getString(cursor.getColumnIndex("md5password")))
						   .setName(cursor.getString(cursor.getColumnIndex("name")))
						   .setNick(cursor.getString(cursor.getColumnIndex("nick")))
						   .setIsDefaultAccount((cursor.getInt(cursor.getColumnIndex("isdefaultaccount")) != 0))
						   .setProfile(cursor.getString(cursor.getColumnIndex("profile")))
						   .setDiscription(cursor.getString(cursor.getColumnIndex("discription")))
						   .setAuthInfo(cursor.getString(cursor.getColumnIndex("authinfo")))
						   .setIdolsNum(cursor.getLong(cursor.getColumnIndex("idolsnum")))
						   .setFansNum(cursor.getLong(cursor.getColumnIndex("fansnum")))
						   .setPublishesNum(cursor.getLong(cursor.getColumnIndex("publishesnum")))
						   .setFavoritesNum(cursor.getLong(cursor.getColumnIndex("favoritesnum")));
				
				mAccountInfoList.add(accountInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	/**
	 * Not static, so each instance is bound to its manager and getNewFansNum can read that
	 * manager's unread map.
	 */
	public class AccountInfo {
		private long mUin;
		private String mUserName;
		private String mMD5Password;
		private String mName;
		private String mNick;
		private boolean mIsDefaultAccount;
		private String mProfile;
		private String mDiscription;
		private String mAuthInfo;
		private long mIdolsNum;
		private long mFansNum;
		private long mPublishesNum;
		private long mFavoritesNum;
		
		public AccountInfo(long uin) {
			mUin = uin;
		}
		
		public long getUin() {
			return mUin;
		}

		public String getUserName() {
			return mUserName;
		}
		
		public AccountInfo setUserName(String userName) {
			mUserName = userName;
			return this;
		}
		
		public String getMD5Password() {
			return mMD5Password;
		}
		
		public AccountInfo setMD5Password(String md5Password) {
			mMD5Password = md5Password;
			return this;
		}
		
		public String getName() {
			return mName;
		}
		
		public AccountInfo setName(String name) {
			mName = name;
			return this;
		}
		
		public String getNick() {
			return mNick;
		}

		public AccountInfo setNick(String nick) {
			mNick = nick;
			return this;
		}
		
		public boolean isDefaultAccount() {
			return mIsDefaultAccount;
		}

		/**
		 * Private, so only the enclosing manager can move the default flag, keeping memory and
		 * table in step.
		 */
		private AccountInfo setIsDefaultAccount(boolean isDefalutAccount) {
			mIsDefaultAccount = isDefalutAccount;
			return this;
		}
		
		public String getProfile() {
			return mProfile;
		}

		public AccountInfo setProfile(String profile) {
			mProfile = profile;
			return this;
		}
		
		public String getDiscription() {
			return mDiscription;
		}

		public AccountInfo setDiscription(String discription) {
			mDiscription = discription;
			return this;
		}
		
		public String getAuthInfo() {
			return mAuthInfo;
		}

		public AccountInfo setAuthInfo(String authInfo) {
			mAuthInfo = authInfo;
			return this;
		}
		
		public long getIdolsNum() {
			return mIdolsNum;
		}

		public AccountInfo setIdolsNum(long idolsNum) {
			mIdolsNum = idolsNum;
			return this;
		}
		
		public long getFansNum() {
			return mFansNum;
		}

		public AccountInfo setFansNum(long fansNum) {
			mFansNum = fansNum;
			return this;
		}
		
		public long getPublishesNum() {
			return mPublishesNum;
		}

		public AccountInfo setPublishesNum(long publishesNum) {
			mPublishesNum = publishesNum;
			return this;
		}
		
		/**
		 * The signed-in account's unread new fans, 0 before the first count arrives.
		 */
		public long getNewFansNum() {
			// A missing entry means no count has been stored yet, and is reported as 0.
			Long num = mUnreadCounts.get(UNREAD_NEW_FANS);
			return num == null ? 0 : num.longValue();
		}

		public long getFavoritesNum() {
			return mFavoritesNum;
		}

		public AccountInfo setFavoritesNum(long favoritesNum) {
			mFavoritesNum = favoritesNum;
			return this;
		}
	}
}
