package com.tencent.WBlog.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.provider.WBlogTables;
import com.tencent.WBlog.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WBlogUserManager {

	private static final String TAG = "WBlogUserManager";
	/**
	 * Identity is the uin alone: equals and hashCode both use only mUin, so two items with the
	 * same uin but different names count as equal in sets and maps.
	 */
	public static class UserItem implements Serializable {
		private static final long serialVersionUID = -6654117477586281389L;
		private long mUin;
		private String mName;
		private String mNickName;

		public UserItem(long uin, String name, String nickName) {

			this.mUin = uin;
			this.mName = name;
			this.mNickName = nickName;

		}

		@Override
		public boolean equals(Object obj) {
			UserItem item = (UserItem) obj;
			return mUin == item.getUin();
		}

		public String getName() {
			return mName;
		}

		public String getNickName() {
			return mNickName;
		}

		public long getUin() {
			return mUin;
		}

		@Override
		public int hashCode() {
			return Long.valueOf(mUin).hashCode();
		}

		/**
		 * Valid only when the uin is positive and both name strings are non-null; a uin of 0 fails
		 * even with names present.
		 */
		public boolean isValidate() {

			if (mUin > 0 && null != mName && null != mNickName) {
				return true;
			} else {
				return false;
			}
		}

		public void setName(String name) {
			this.mName = name;
		}

		public void setNickName(String mNickName) {
			this.mNickName = mNickName;
		}

		public void setUin(long uin) {
			this.mUin = uin;
		}

		@Override
		public String toString() {
			// Renders as nickname followed by the name in parentheses, for example "Tom(tom123)".
			return getNickName() + "(" + getName() + ")";
		}
	}

	/**
	 * Each ordinal is stored in the table's type column and is also the bit position in every mask
	 * below (I_AT=1, AT_ME=2, PRIVATE_MSG=4, LOCALSAVE=8). Reordering the constants changes what
	 * stored rows and loadAllName's values() lookup mean.
	 */
	private enum UserType {
		I_AT, AT_ME, PRIVATE_MSG, LOCALSAVE,
	}

	// Values are bit masks of pending/known UserType ordinals
	private HashMap<String, Integer> bufferUserName = new HashMap<String, Integer>();
	/**
	 * Uins whose account info is still pending, mapped to the mask of list types waiting for them.
	 */
	private HashMap<Long, Integer> bufferUserUin = new HashMap<Long, Integer>();

	/**
	 * In-memory mirror of the table for the current account: name to mask of types that have a
	 * row; rebuilt by loadAllName.
	 */
	private HashMap<String, Integer> mAllName = new HashMap<String, Integer>();

	/**
	 * For each account returned by an update, replays inserts buffered under its name or its uin,
	 * then refreshes the stored nickname if that name is already in any list.
	 */
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {

		@Override
		public void OnAccountUpdate(boolean bSuccess, Bundle[] bundles) {
			// A null or empty array, or one whose first bundle is null, is ignored as a whole;
			// later bundles are still checked one by one.
			if (null == bundles || bundles.length == 0 || null == bundles[0]) {
				return;
			}

			for (Bundle bundle : bundles) {
				String tmpName = bundle.getString("strAcc");
				if (null == tmpName) {
					continue;
				}

				long tmpUin = bundle.getLong("dwUin");

				if (bufferUserName.containsKey(tmpName)) {
					for (UserType ut : UserType.values()) {
						// The mask is re-read on each pass because deleteFromBufferName removes
						// the entry once its last bit clears, after which get returns null.
						Integer c = bufferUserName.get(tmpName);
						if (c != null && (c & (1 << ut.ordinal())) != 0) {
							insertUserWithoutDownload(tmpName, ut);
							deleteFromBufferName(tmpName, ut);
						}
					}
				}

				if (bufferUserUin.containsKey(tmpUin)) {
					for (UserType ut : UserType.values()) {
						Integer c = bufferUserUin.get(tmpUin);
						if (c != null && (c & (1 << ut.ordinal())) != 0) {
							// Requests buffered by uin are completed using the name from the same
							// bundle. insertUserWithoutDownload never buffers again, so if the
							// lookup still misses, the request is dropped instead of starting
							// another update.
							insertUserWithoutDownload(tmpName, ut);
							deleteFromBufferUin(tmpUin, ut);
						}
					}
				}

				if (mAllName.containsKey(tmpName)) {
					updateUserNick(tmpName);
				}

			}
		}

	};

	/**
	 * On successful verification, each listed uin still in the uin buffer has every pending type
	 * handed to insertUser; on failure the buffer is left unchanged.
	 */
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub() {

		@Override
		public void onVerifyIdols(long[] arUins, boolean bSucc) {
			if (bSucc) {
				for (int i = 0; i < arUins.length; i++) {
					if (bufferUserUin.containsKey(arUins[i])) {
						for (UserType ut : UserType.values()) {
							Integer c = bufferUserUin.get(arUins[i]);
							if (c != null && (c & (1 << ut.ordinal())) != 0) {
								deleteFromBufferUin(arUins[i], ut);
								// The bit is cleared before insertUser so that a lookup miss,
								// which re-buffers the same bit, leaves it set.
								insertUser(arUins[i], ut);
							}
						}
					}
				}
			}
		}

	};

	private Context mContext;
	/**
	 * Owning account; every query, update and delete filters on it through the uin column.
	 */
	private long mUin;
	private WBlogApp mWBlogApp;
	private WBlogJniManager mWBlogJniManager;

	public WBlogUserManager(Context context) {
		mContext = context;
		mWBlogApp = (WBlogApp) mContext.getApplicationContext();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();

		// Both callbacks are registered once here and drive the completion of buffered inserts.
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
	}

	private void addToAllName(String name, UserType ut) {
		if (mAllName.containsKey(name)) {
			// Setting a bit keeps the others, for example an existing 1 (I_AT) plus PRIVATE_MSG
			// gives 1 | 4 = 5.
			mAllName.put(name, mAllName.get(name) | (1 << ut.ordinal()));
		} else {
			mAllName.put(name, 1 << ut.ordinal());
		}
	}

	private void addToBufferName(String name, UserType ut) {
		if (bufferUserName.containsKey(name)) {
			Integer i = bufferUserName.get(name);
			bufferUserName.put(name, i | (1 << ut.ordinal()));
		} else {
			bufferUserName.put(name, 1 << ut.ordinal());
		}
	}

	private void addToBufferUin(Long uin, UserType ut) {
		if (bufferUserUin.containsKey(uin)) {
			Integer i = bufferUserUin.get(uin);
			bufferUserUin.put(uin, i | (1 << ut.ordinal()));
		} else {
			bufferUserUin.put(uin, 1 << ut.ordinal());
		}
	}

	private void deleteFromBufferName(String tmpName, UserType ut) {
		if (bufferUserName.containsKey(tmpName)) {
			// Clears one bit, for example 6 & ~2 = 4. The entry is removed at 0, so containsKey
			// means at least one type is still pending.
			int i = bufferUserName.get(tmpName) & (~(1 << ut.ordinal()));

			if (i == 0) {
				bufferUserName.remove(tmpName);
			} else {
				bufferUserName.put(tmpName, i);
			}
		}
	}

	private void deleteFromAllName(String name, UserType ut) {
		if (mAllName.containsKey(name)) {
			int i = mAllName.get(name) & (~(1 << ut.ordinal()));

			if (i == 0) {
				mAllName.remove(name);
			} else {
				mAllName.put(name, i);
			}
		}
	}

	private void deleteFromBufferUin(Long tmpUin, UserType ut) {
		if (bufferUserUin.containsKey(tmpUin)) {
			// Subtracting the bit from Integer.MAX_VALUE gives a mask with only that bit clear
			// among the low bits, so this matches the ~ form used for names.
			int i = bufferUserUin.get(tmpUin) & (Integer.MAX_VALUE - (1 << ut.ordinal()));

			if (i == 0) {
				bufferUserUin.remove(tmpUin);
			} else {
				bufferUserUin.put(tmpUin, i);
			}
		}
	}

	// Trims the list of the given type so that at most 30 entries remain after one more insert
	private void deleteLastestUser(UserType ut) {
		ContentResolver cr = mContext.getContentResolver();

		String[] projection = { "user_uin", "user_name", "user_nickname" };

		String selitem = new String("uin = ? AND type = ?");

		String[] selargs = { String.valueOf(mUin), String.valueOf(ut.ordinal()) };

		String desc = "created DESC";

		Cursor cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, selitem, selargs, desc);

		// Deleting count − 29 rows leaves 29, so the insert that follows brings the list to 30.
		// For example, 32 rows give i = 3, while 10 rows give −19 and nothing is deleted.
		int i = cursor.getCount() - 30 + 1;
		// Rows are sorted newest first, so walking backwards from the last row removes the oldest.
		cursor.moveToLast();
		while (i > 0) {
			// Column 1 is user_name; the delete matches by name, and the mirror is cleared for the
			// same name and type to stay in step.
			deleteUser(cursor.getString(1), ut);
			deleteFromAllName(cursor.getString(1), ut);
			--i;
			cursor.moveToPrevious();
		}
		cursor.close();
	}

	private void deleteUser(long uin, UserType ut) {
		ContentResolver cr = mContext.getContentResolver();

		String[] selectionArgs = { String.valueOf(uin), String.valueOf(mUin), String.valueOf(ut.ordinal()) };
		cr.delete(WBlogTables.Users.CONTENT_URI, "user_uin = ?  and uin = ?  and type = ? ", selectionArgs);
	}

	private void deleteUser(String name, UserType ut) {
		ContentResolver cr = mContext.getContentResolver();

		String[] selectionArgs = { name, String.valueOf(mUin), String.valueOf(ut.ordinal()) };
		try {
			cr.delete(WBlogTables.Users.CONTENT_URI, "user_name = ?  and uin = ?  and type = ?", selectionArgs);
		} catch (Exception e) {
			DebugLog.logError(TAG, e.toString());
		}
	}

	/**
	 * Returns the list newest first. A query error is logged, and the rows read so far, possibly
	 * none, are returned.
	 */
	private List<UserItem> getUsersList(UserType ut) {
		ContentResolver cr = mContext.getContentResolver();
		List<UserItem> users = new ArrayList<UserItem>();
		Cursor cursor = null;
		String[] projection = { "user_uin", "user_name", "user_nickname" };
		try {
			String selitem = new String("uin = ? and type = ? ");

			String[] selargs = { String.valueOf(mUin), String.valueOf(ut.ordinal()) };

			String desc = "created DESC";

			cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, selitem, selargs, desc);

			if (cursor.moveToFirst()) {
				do {
					users.add(new UserItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			DebugLog.logError(TAG, e.toString());
		} finally {
			cursor.close();
		}

		return users;
	}

	/**
	 * A local hit inserts at once. A miss records the type under the uin and requests an update,
	 * and OnAccountUpdate later finishes the insert.
	 */
	private void insertUser(long uin, UserType ut) {
		Bundle bundle = new Bundle();
		if (WBlogJniManager.QueryAccountByUin(uin, bundle)) {
			insertUser(bundle.getLong("dwUin"), bundle.getString("strAcc"), bundle.getString("strNick"), ut);
		} else {
			addToBufferUin(uin, ut);
			WBlogJniManager.UpdateAccount(new long[] { uin });
		}

	}

	/**
	 * A known (name, type) only gets a fresh created time, which moves it to the top of the
	 * newest-first list. Otherwise the list is trimmed and a row is added, which holds the 30-row
	 * cap only while mAllName matches the table.
	 */
	private void insertUser(long uin, String name, String nickname, UserType ut) {
		if (isUserExistInAllName(name, ut)) {
			updatetUserTime(name, ut);
		} else {
			deleteLastestUser(ut);
			insertNewUser(uin, name, nickname, ut);
		}
	}

	private void insertUser(String name, UserType ut) {
		Bundle bundle = new Bundle();
		if (WBlogJniManager.QueryAccountByAccount(name, bundle)) {
			insertUser(bundle.getLong("dwUin"), bundle.getString("strAcc"), bundle.getString("strNick"), ut);
		} else {
			addToBufferName(name, ut);
			WBlogJniManager.UpdateAccount(new String[] { name });
		}

	}

	private void insertUserOfAtMe(long uin) {
		insertUser(uin, UserType.AT_ME);
	}

	/**
	 * A lookup-only insert with no buffering and no update request; the callback uses it so a
	 * repeated miss cannot loop.
	 */
	private void insertUserWithoutDownload(String name, UserType ut) {
		Bundle bundle = new Bundle();
		if (WBlogJniManager.QueryAccountByAccount(name, bundle)) {
			insertUser(bundle.getLong("dwUin"), bundle.getString("strAcc"), bundle.getString("strNick"), ut);
		}

	}

	/**
	 * Asks the table directly instead of the mirror.
	 */
	private boolean isUserExist(String name, UserType ut) {
		ContentResolver cr = mContext.getContentResolver();
		String[] projection = { "user_uin", "user_name",
				"user_nickname" };

		String selitem = new String("uin = ? AND user_name = ? AND type = ?");

		String[] selargs = { String.valueOf(mUin), name, String.valueOf(ut.ordinal()) };

		String desc = "created DESC";

		Cursor cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, selitem, selargs, desc);
		boolean ret = (cursor.getCount() > 0);
		cursor.close();
		return ret;
	}

	private boolean isUserExistInAllName(String name, UserType ut) {

		if (mAllName.containsKey(name)) {
			// A name may appear under several types; only the bit for ut is tested.
			return ((mAllName.get(name) & (1 << ut.ordinal())) != 0);
		} else {
			return false;
		}

	}

	private void loadAllName() {
		mAllName.clear();

		ContentResolver cr = mContext.getContentResolver();
		String[] projection = { "user_name", "type" };

		String selitem = new String("uin = ?");

		String[] selargs = { String.valueOf(mUin) };

		String desc = "created DESC";

		Cursor cursor = null;

		try {
			cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, selitem, selargs, desc);

			if (cursor.moveToFirst()) {
				do {

					// Column 1 holds the stored ordinal, which is turned back into the enum by
					// indexing values().
					addToAllName(cursor.getString(0), UserType.values()[cursor.getInt(1)]);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			DebugLog.logError(TAG, e.toString());
		} finally {
			cursor.close();
		}
	}

	/**
	 * The nickname is rewritten in every row with this name for the account, whatever its type.
	 */
	private void updateUserNick(String tmpAcc) {
		Bundle bundle = new Bundle();
		if (WBlogJniManager.QueryAccountByAccount(tmpAcc, bundle)) {
			ContentResolver cr = mContext.getContentResolver();

			String[] selectArgs = { String.valueOf(mUin), tmpAcc };

			ContentValues values = new ContentValues();
			values.put("user_nickname", bundle.getString("strNick"));

			cr.update(WBlogTables.Users.CONTENT_URI, values, "uin = ? and user_name = ?", selectArgs);
		}
	}

	private void updatetUserTime(String name, UserType ut) {
		ContentResolver cr = mContext.getContentResolver();

		String[] selectArgs = { String.valueOf(mUin), name, String.valueOf(ut.ordinal()) };

		ContentValues values = new ContentValues();
		values.put("created", System.currentTimeMillis());

		cr.update(WBlogTables.Users.CONTENT_URI, values, "uin = ? and user_name = ? AND type = ?", selectArgs);
	}

	public long getUin() {
		return mUin;
	}

	public List<UserItem> getUserListOfAtMe() {
		return getUsersList(UserType.AT_ME);
	}

	public List<UserItem> getUserListOfPrivateMsg() {
		return getUsersList(UserType.PRIVATE_MSG);
	}

	public List<UserItem> getUsersListOfIAt() {
		return getUsersList(UserType.I_AT);
	}

	public List<UserItem> getUsersListOfLocal() {
		return getUsersList(UserType.LOCALSAVE);
	}

	public void insertNewUser(long uin, String name, String nickname, UserType ut) {
		// Rows without a name or nickname are skipped. The existence check and trimming are left
		// to callers such as insertUser(long, String, String, UserType).
		if (name == null || nickname == null) {
			return;
		}

		ContentResolver cr = mContext.getContentResolver();

		ContentValues values = new ContentValues();
		values.put("type", ut.ordinal());
		values.put("user_uin", uin);
		values.put("user_name", name);
		values.put("user_nickname", nickname);
		values.put("uin", mUin);
		addToAllName(name, ut);
		try {
			cr.insert(WBlogTables.Users.CONTENT_URI, values);
		} catch (Exception e) {
			DebugLog.logError(TAG, e.toString());
		}
	}

	/**
	 * Unlike the single-row version, these rows are not added to mAllName and the list is not
	 * trimmed; items with a null name or nickname are skipped.
	 */
	public void insertNewUser(List<UserItem> users, UserType ut) {
		ContentResolver cr = mContext.getContentResolver();

		List<ContentValues> valueList = new ArrayList<ContentValues>();

		for (UserItem user : users) {
			if (user.getName() == null || user.getNickName() == null) {
				continue;
			}

			ContentValues values = new ContentValues();
			values.put("type", ut.ordinal());
			values.put("user_uin", user.getUin());
			values.put("user_name", user.getName());
			values.put("user_nickname", user.getNickName());
			values.put("uin", mUin);
			valueList.add(values);
		}

		try {
			ContentValues[] valuesArray = new ContentValues[valueList.size()];
			cr.bulkInsert(WBlogTables.Users.CONTENT_URI, valueList.toArray(valuesArray));
		} catch (Exception e) {
			DebugLog.logError(TAG, e.toString());
		}

	}

	public void insertUserOfAtMe(String name) {
		insertUser(name, UserType.AT_ME);
	}

	public void insertUserOfAtMe(long[] uins) {
		// Idol verification is requested, and each uin is buffered as AT_ME; onVerifyIdols inserts
		// only the uins that succeed and are still buffered.
		WBlogJniManager.verifyWhetherMyIdols(uins);
		for (int i = 0; i < uins.length; i++) {
			addToBufferUin(uins[i], UserType.AT_ME);
		}

	}

	public void insertUserOfIAt(long uin) {
		insertUser(uin, UserType.I_AT);
	}

	public void insertUserOfIAt(String name) {
		insertUser(name, UserType.I_AT);
	}

	public void insertUserOfPrivateMsg(long uin) {
		insertUser(uin, UserType.PRIVATE_MSG);
	}

	public void insertUserOfPrivateMsg(String name) {
		insertUser(name, UserType.PRIVATE_MSG);
	}

	/**
	 * Copies every local account found by JNI into the LOCALSAVE list. Existing rows get a new
	 * time and new ones are inserted without the 30-row trim.
	 */
	public void saveLocalAccount() {
		Bundle tmpBundle = new Bundle();
		JNI.SearchLocalAccount(null, tmpBundle);
		long[] uins = (long[]) tmpBundle.getSerializable("arUins");

		if (null != uins) {
			for (long uin : uins) {
				tmpBundle = new Bundle();
				JNI.QueryAccountByUin(uin, tmpBundle);
				String tmpAcc = tmpBundle.getString("strAcc");
				if (null != tmpAcc) {
					if (isUserExist(tmpAcc, UserType.LOCALSAVE)) {
						updatetUserTime(tmpAcc, UserType.LOCALSAVE);
					} else {
						insertNewUser(uin, tmpAcc, tmpBundle.getString("strNick"), UserType.LOCALSAVE);
					}
				}
			}
		}
	}

	public void setUin(long uin) {
		this.mUin = uin;
		// Switching to a nonzero account reloads the mirror and drops requests pending for the
		// previous account; a value of 0 is only stored.
		if (0 != mUin) {
			loadAllName();
			bufferUserName.clear();
			bufferUserUin.clear();
		}
	}
}
