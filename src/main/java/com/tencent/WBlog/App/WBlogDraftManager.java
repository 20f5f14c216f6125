/*
 * Keeps a cursor over one uin's stored drafts, newest first, through a content provider. It caches
 * the current draft object and the ids of its two neighbours, and mirrors edits made through its
 * setters into both the database row and that cached object, then notifies IDraftCallback
 * listeners. Publishing is a queue in mPublishIdList: publishCurrentMsg flags the row as
 * publishing, which hides it from navigation, and only the head of the queue is sent at a time.
 * Before sending, publishDraftMsg may pause to resolve a recipient uin, check the fans relation,
 * upload a photo or wait for a location fix; each of those callbacks re-enters publishDraftMsg.
 * onPublishMsg takes the result matching mPublistCookie, retires the head and starts the next
 * draft after a pause, while progress events are queued for a foreground consumer.
 */
package com.tencent.WBlog.App;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.tencent.WBlog.Image.DraftPhotoListener;
import com.tencent.WBlog.Image.UpdateImageTask;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.WBlogDraftUtilities;
import com.tencent.WBlog.WBlogLocationManager;
import com.tencent.WBlog.WBlogNewInput;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.service.CallbackHelper;
import com.tencent.WBlog.service.WBlogTables;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WBlogDraftManager implements DraftPhotoListener {

	private static final String TAG = "WBlogDraftManager";
    
	/**
	 * Milliseconds that startTimer waits for a location fix before onUpdateGeographyDone is called
	 * with a failure.
	 */
	private static final int TIME_OUT = 10000;
	
	/**
	 * Listener contract for navigation and content changes; Stub supplies empty bodies and returns
	 * itself as its binder, so a listener overrides only the events it needs.
	 */
	public interface IDraftCallback extends IInterface {
	    public static class Stub extends Binder implements IDraftCallback{
        	public IBinder asBinder(){
                return this;
            };
            
            public void onDraftIndexChanged(long oldId, long newId){};
    		public void onDraftContentChanged(){};
        }

		/**
		 * oldId or newId is -1 when there was, or now is, no current draft.
		 */
		public void onDraftIndexChanged(long oldId, long newId);
		/**
		 * Fired only after updateCurrentDraftMsg changed at least one row; writes to non-current
		 * rows through updateDraftMsgById do not fire it.
		 */
		public void onDraftContentChanged();
	}
	
	private Context				mContext = null;
	private long                mUin = 0;
	/**
	 * For all three ids, -1 means none. Prev and next are the rows adjacent to the current one in
	 * the createddate DESC order of this uin's rows with ispublishing = 0.
	 */
	private long                mCurrentDraftId = -1;
	private long				mPrevDraftId = -1;
	private long				mNextDraftId = -1;
	/**
	 * Null when there is no current draft, or when prepareCurrentDraftMsg rejected the row's
	 * stored type ordinals.
	 */
	private WBlogDraftMsg		mCurrentDraftMsg = null;
	/**
	 * Cookie of the send attempt in flight, taken from getNewSeqCookie in publishDraftMsg;
	 * onPublishMsg acts only on a result carrying this value, and a false return from
	 * JNI.PublishMsg resets it to 0.
	 */
	private long                mPublistCookie = 0;
	/**
	 * FIFO of draft ids queued for publishing; index 0 is the draft being sent, and every queued
	 * row keeps ispublishing = 1 until it leaves the queue.
	 */
	private List<Long> 			mPublishIdList = new ArrayList<Long>();
	/**
	 * Non-null only while publishDraftMsg waits for a location fix.
	 */
	private Timer               mTimer;
	
	private final CallbackHelper<IDraftCallback> mCallbacks = new CallbackHelper<IDraftCallback>();
	
	WBlogDraftManager(Context context) {
		mContext = context;
	}
	
	public long getUin() {
		return mUin;
	}

	/**
	 * Returning early on the same uin avoids reloading and an extra index-changed broadcast; a new
	 * uin always restarts from that user's newest draft.
	 */
	public void setUin(long uin) {
		if (uin == mUin) {
			return;
		}
		mUin = uin;
		moveToFirst();
	}
	
    /*-------------------------------------
     * 提供给Activity的接口
     -------------------------------------*/
	
	private void broadcast(CallbackHelper.Caller<IDraftCallback> caller)
    {
        mCallbacks.broadcast(caller);
    }
	
	public CallbackHelper<IDraftCallback> getCallbacks(){
		return mCallbacks;
	}

	/**
	 * The first row of the newest-first query becomes current and the second becomes next; prev is
	 * forced to -1 because no row is newer than the first. Example: ids 7, 5, 3 in that order give
	 * current 7, next 5, prev -1. The broadcast fires even when the id did not change.
	 */
	public void moveToFirst() {
		ContentResolver cr = mContext.getContentResolver();
		String where  = "uin = ? AND ispublishing = 0 ";
		String[] whereArgs = {String.valueOf(mUin)};
		final long oldId = mCurrentDraftId;

		Cursor cursor = cr.query(WBlogTables.Draftmsg.CONTENT_URI, null, 
								where, whereArgs, "createddate DESC");
		if (cursor.moveToFirst()) {
			mCurrentDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
			mCurrentDraftMsg = prepareCurrentDraftMsg(cursor);
			if (cursor.moveToNext()) {
				mNextDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
			} else {
				mNextDraftId = -1;
			}
		} else {
			mCurrentDraftId = -1;
			mCurrentDraftMsg = null;
			mNextDraftId = -1;
		}
		
		mPrevDraftId = -1;

		broadcast(new CallbackHelper.Caller<IDraftCallback>()
        {
            public void call(IDraftCallback cb)
            {
				cb.onDraftIndexChanged(oldId, mCurrentDraftId);
            }
        });
		cursor.close();
	}
	
	public boolean hasNext() {
		if (-1 == mNextDraftId) {
			return false;
		}
		return true;
	}

	/**
	 * Registers location updates for the target before unregistering the one being left, then
	 * repositions; returns false without side effects when there is no next draft.
	 */
	public boolean moveToNext() {
		if (-1 == mNextDraftId) {
			return false;
		}
		startGetLocation(mNextDraftId);
		stopGetLocation(mCurrentDraftId);
		return moveToDraft(mNextDraftId);
	}

	public boolean hasPrev() {
		if (-1 == mPrevDraftId) {
			return false;
		}
		return true;
	}

	/**
	 * Mirror of moveToNext toward newer drafts.
	 */
	public boolean moveToPrev() {
		if (-1 == mPrevDraftId) {
			return false;
		}
		startGetLocation(mPrevDraftId);
		stopGetLocation(mCurrentDraftId);
		return moveToDraft(mPrevDraftId);
	}

	/**
	 * Copies only the two type ordinals, the comment and root fields and the text; location and
	 * photo start cleared, and the other columns of draft are not carried over. The closing
	 * moveToFirst is what makes a row current after insertion, and undoRemoveDraft relies on the
	 * inserted row sorting first, since its addPhoto writes to whatever is then current.
	 */
	public boolean appendDraft(WBlogDraftMsg draft) {
		if (draft == null) {
			return false;
		}
		
		ContentResolver cr = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("createdtype", draft.getCreatedType().ordinal());
		values.put("currenttype", draft.getCurrentType().ordinal());
		values.put("uin", mUin);
		values.put("commentmsgid", draft.getCommentMsgId());
		values.put("commentuin", draft.getCommentUin());
		values.put("commentusername", draft.getCommentUserName());
		values.put("commentnick", draft.getCommentNick());
		values.put("commentmsgcontent", draft.getCommentMsgContent());
		values.put("rootmsgid", draft.getRootMsgId());
		values.put("rootuin", draft.getRootUin());
		values.put("roottusername", draft.getRootUserName());
		values.put("rootnick", draft.getRootNick());
		values.put("rootmsgcontent", draft.getRootMsgContent());
		values.put("msgcontent", draft.getMsgContent());
		values.put("haslocation", false);
		values.put("hasphoto", false);
		cr.insert(WBlogTables.Draftmsg.CONTENT_URI, values);
		moveToFirst();
		return true;
	}
	
	/**
	 * Returns false when there is no current draft or the delete matched nothing. Afterwards it
	 * prefers the older neighbour, then the newer one; moveToDraft re-queries, so the neighbour
	 * pointers are rebuilt from the remaining rows.
	 */
	public boolean removeCurrentDraft() {
		if (-1 == mCurrentDraftId) {
			return false;
		}
		
		ContentResolver cr = mContext.getContentResolver();
		String where  = "_id = ?";
		String[] whereArgs = {String.valueOf(mCurrentDraftId)};
		
		int deleteCount = cr.delete(WBlogTables.Draftmsg.CONTENT_URI, where, whereArgs);
		if (deleteCount <= 0) {
			return false;
		}
		stopGetLocation(mCurrentDraftId);
		if (-1 != mNextDraftId) {
			moveToDraft(mNextDraftId);
		} else if (-1 != mPrevDraftId) {
			moveToDraft(mPrevDraftId);
		} else {
			// Last draft gone: listeners hear (oldId, -1) and only then are the fields cleared;
			// prev and next are already -1 on this path.
			final long oldId = mCurrentDraftId;
			broadcast(new CallbackHelper.Caller<IDraftCallback>()
            {
                public void call(IDraftCallback cb)
                {
    				cb.onDraftIndexChanged(oldId, -1);
                }
            });
			mCurrentDraftId = -1;
			mCurrentDraftMsg = null;
		}
		return true;
	}
	
	/**
	 * One-level undo snapshot filled by removeCurrentDraftByButton and emptied by undoRemoveDraft.
	 */
	private WBlogDraftMsg mDeletedDraftMsg;
	private Bitmap        mDeletedBitmap;
	
	/**
	 * Message and bitmap are captured first because removeCurrentDraft replaces mCurrentDraftMsg,
	 * and getPhoto reads the row that is about to be deleted. The snapshot is stored only when the
	 * deletion succeeded, so a failed removal keeps any earlier snapshot.
	 */
	public boolean removeCurrentDraftByButton() {
		WBlogDraftMsg draftMsgToDelete = mCurrentDraftMsg;
		Bitmap bitmapToDelete = (draftMsgToDelete != null) ? getPhoto() : null;
		if (removeCurrentDraft() == true) {
			mDeletedDraftMsg = draftMsgToDelete;
			mDeletedBitmap = bitmapToDelete;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A non-current draft is deleted without moving; only a neighbour pointer equal to draftId is
	 * recomputed from the database. Example: drafts 9, 7, 5 with current 7; removing 5 sets next
	 * to getNextDraftId(7), which is then -1.
	 */
	public boolean removeDraft(long draftId) {
		if (mCurrentDraftId == draftId) {
			return removeCurrentDraft();
		}
		
		ContentResolver cr = mContext.getContentResolver();
		String where  = "_id = ?";
		String[] whereArgs = {String.valueOf(draftId)};
		
		int deleteCount = cr.delete(WBlogTables.Draftmsg.CONTENT_URI, where, whereArgs);
		if (deleteCount <= 0) {
			return false;
		}
		stopGetLocation(draftId);
		if (draftId == mPrevDraftId) {
			mPrevDraftId = getPrevDraftId(mCurrentDraftId);
		} else if (draftId == mNextDraftId) {
			mNextDraftId = getNextDraftId(mCurrentDraftId);
		}
		return true;
	}
	
	/**
	 * Restores the snapshot as a brand-new row with a new id, then writes the saved photo onto it;
	 * true needs both steps to succeed. The snapshot is cleared either way, so undo works once,
	 * and with no snapshot the result is false.
	 */
	public boolean undoRemoveDraft() {
		boolean bSuccess = false;
		if (mDeletedDraftMsg != null) {
			bSuccess = appendDraft(mDeletedDraftMsg);
			if (mDeletedBitmap != null) {
				bSuccess &= addPhoto(mDeletedBitmap);
			}
			mDeletedDraftMsg = null;
			mDeletedBitmap = null;
		}
		return bSuccess;
	}
	
	public boolean canUndoRemove() {
		return mDeletedDraftMsg != null;
	}
	
	public WBlogDraftMsg getCurrentDraftMsg() {
		return mCurrentDraftMsg;
	}
	
	public long getCurrentDraftId() {
		return mCurrentDraftId;
	}
	
	/**
	 * Returns the full newest-first list of this uin's non-publishing drafts, positioned on
	 * draftId so callers can step to its neighbours, or null when draftId is not in that list,
	 * which includes rows being published. A non-null cursor must be closed by the caller.
	 */
	private Cursor getDraftCursor(long draftId) {
		ContentResolver cr = mContext.getContentResolver();
		String where  = "uin = ? AND ispublishing = 0 ";
		String[] whereArgs = {String.valueOf(mUin)};
		Cursor cursor = cr.query(WBlogTables.Draftmsg.CONTENT_URI, null, 
								where, whereArgs, "createddate DESC");
		
		boolean find = false;
		if (cursor.moveToFirst()) {
			do {
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				if (id == draftId) {
					find = true;
					break;
				}
			} while (cursor.moveToNext());
		}
		if (!find) {
			cursor.close();
			cursor = null;
		}
		
		return cursor;
	}
	
	/**
	 * -1 when draftId is absent from the list or is already the newest entry.
	 */
	private long getPrevDraftId(long draftId) {
		long id = -1;
		Cursor cursor = getDraftCursor(draftId);
		if (cursor != null) {
			if (!cursor.isFirst()) {
				cursor.moveToPrevious();
				id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		}
		
		return id;
	}
	
	/**
	 * -1 when draftId is absent from the list or is already the oldest entry.
	 */
	private long getNextDraftId(long draftId) {
		long id = -1;
		Cursor cursor = getDraftCursor(draftId);
		if (cursor != null) {
			if (!cursor.isLast()) {
				cursor.moveToNext();
				id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		}
		return id;
	}
	
	/**
	 * Neighbours are read by stepping off the target row and back again, so each later test still
	 * refers to the target. If the draft is not found, all pointers reset to -1. The index-changed
	 * broadcast fires in both cases, and the return value tells whether the draft was found.
	 */
	private boolean moveToDraft(long draftId) {
		Cursor cursor = getDraftCursor(draftId);
		final long oldId = mCurrentDraftId;
		if (cursor != null) {
			mCurrentDraftId = draftId;
			mCurrentDraftMsg = prepareCurrentDraftMsg(cursor);
			if (cursor.isFirst()) {
				mPrevDraftId = -1;
			} else {
				cursor.moveToPrevious();
				mPrevDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
				// Restores the target position so the isLast test below checks the target rather
				// than its predecessor.
				cursor.moveToNext();
			}
			if (cursor.isLast()) {
				mNextDraftId = -1;
			} else {
				cursor.moveToNext();
				mNextDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
				cursor.moveToPrevious();
			}

			cursor.close();
		} else {
			mPrevDraftId = -1;
			mCurrentDraftId = -1;
			mCurrentDraftMsg = null;
			mNextDraftId = -1;
		}
		broadcast(new CallbackHelper.Caller<IDraftCallback>()
        {
            public void call(IDraftCallback cb)
            {
				cb.onDraftIndexChanged(oldId, mCurrentDraftId);
            }
        });
		
		return (cursor != null);
	}

	/**
	 * Stored type ordinals outside WBlogMsgType.values() make this return null instead of
	 * throwing. The builder is constructed with the created type, and the current type is applied
	 * afterwards with changeType. Location and photo fields are filled only when their flag column
	 * equals 1; otherwise they are explicitly cleared, so no value survives from a previous state.
	 */
	private WBlogDraftMsg prepareCurrentDraftMsg(Cursor cursor) {
		WBlogDraftMsg wBlogDraftMsg = null;
		int type = cursor.getInt(cursor.getColumnIndex("createdtype"));
		int curType = cursor.getInt(cursor.getColumnIndex("currenttype"));
		WBlogMsgType wBlogMsgType = null;
		WBlogMsgType curWBlogMsgType = null;

		try {
			wBlogMsgType = WBlogMsgType.values()[type];
			curWBlogMsgType = WBlogMsgType.values()[curType];
		} catch (ArrayIndexOutOfBoundsException e) {
			return wBlogDraftMsg;
		}
		
		WBlogDraftMsg.Builder builder = new WBlogDraftMsg.Builder(wBlogMsgType);
		builder.setCommentUin(cursor.getLong(cursor.getColumnIndex("commentuin")));
		builder.setCommentUserName(cursor.getString(cursor.getColumnIndex("commentusername")));
		builder.setCommentNick(cursor.getString(cursor.getColumnIndex("commentnick")));
		builder.setCommentMsgId(cursor.getLong(cursor.getColumnIndex("commentmsgid")));
		builder.setRootMsgContent(cursor.getString(cursor.getColumnIndex("rootmsgcontent")));
		builder.setRootNick(cursor.getString(cursor.getColumnIndex("rootnick")));
		wBlogDraftMsg = builder.getDraftMsg();

		if (wBlogDraftMsg == null) {
			return null;
		}
		
		wBlogDraftMsg.setCommentMsgContent(cursor.getString(cursor.getColumnIndex("commentmsgcontent")));
		wBlogDraftMsg.setRootUin(cursor.getLong(cursor.getColumnIndex("rootuin")));
		wBlogDraftMsg.setRootUserName(cursor.getString(cursor.getColumnIndex("roottusername")));
		wBlogDraftMsg.setRootMsgId(cursor.getLong(cursor.getColumnIndex("rootmsgid")));
		
		wBlogDraftMsg.changeType(curWBlogMsgType);
		wBlogDraftMsg.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		wBlogDraftMsg.setCreatedDate(new Date(cursor.getLong(cursor.getColumnIndex("createddate"))));
		wBlogDraftMsg.setModifiedDate(new Date(cursor.getLong(cursor.getColumnIndex("modifieddate"))));

		if (1 == cursor.getInt(cursor.getColumnIndex("haslocation"))) {
			double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
			double latitude  = cursor.getDouble(cursor.getColumnIndex("latitude"));
			double altitude  = cursor.getDouble(cursor.getColumnIndex("altitude"));
			wBlogDraftMsg.setLocation(longitude, latitude, altitude);
		} else {
			wBlogDraftMsg.removeLocation();
		}
		
		if (1 == cursor.getInt(cursor.getColumnIndex("hasphoto"))) {
			wBlogDraftMsg.addPhoto();
			wBlogDraftMsg.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			wBlogDraftMsg.setPhotoFilePath(cursor.getString(cursor.getColumnIndex("_data")));
		} else {
			wBlogDraftMsg.removePhoto();
			wBlogDraftMsg.setPhotoUrl(null);
			wBlogDraftMsg.setPhotoFilePath(null);
		}

		
		wBlogDraftMsg.setMsgContent(cursor.getString(cursor.getColumnIndex("msgcontent")));
		
		return wBlogDraftMsg;
	}

	/**
	 * 以下接口负责维护CurrentMsg相关信息与数据库的同步，
	 * 所有对CurrentMsg相关内容的修改都要通过这些接口来进行。
	 */
	public boolean changeType(WBlogMsgType type) {
		// Each setter below writes the row first and changes the cached object only after the
		// update succeeded. With no current draft, the where clause matches _id = -1, no row
		// changes, and mCurrentDraftMsg is never touched.
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("currenttype", type.ordinal());
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.changeType(type);
			success = true;
		}
		
		return success;
	}

	/**
	 * Sets haslocation along with the coordinates, so prepareCurrentDraftMsg and publishDraftMsg
	 * both read the new values.
	 */
	public boolean insertLocation(double longitude, double latitude, double altitude) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("haslocation", true);
		values.put("longitude", longitude);
		values.put("latitude", latitude);
		values.put("altitude", altitude);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setLocation(longitude, latitude, altitude);
			success = true;
		}
		
		return success;
	}
	
	public boolean removeLocation() {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("haslocation", false);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.removeLocation();
			success = true;
		}
		
		return success;
	}

	/**
	 * The JPEG is written at quality 50 into the provider stream for the item Uri CONTENT_URI/id,
	 * and the stream is closed in the finally block. Any exception while opening, compressing or
	 * closing returns false before hasphoto is set, so the flag is raised only after the image
	 * data has been written. photourl is left unchanged.
	 */
	public boolean addPhoto(Bitmap bitmap) {
		boolean success = false;
		
		ContentResolver cr = mContext.getContentResolver();
		
		//将Bitmap以JPEG格式写入当前草稿对应的Uri
		try {
			String draftID = String.valueOf(mCurrentDraftId);
			Uri uri = Uri.parse(WBlogTables.Draftmsg.CONTENT_URI + "/" + draftID);
			OutputStream imageOut = cr.openOutputStream(uri);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
			} finally {
				imageOut.close();
			}
		} catch (Exception e) {
			return success;
		}
		// 再更新草稿的hasphoto字段
		ContentValues values = new ContentValues();
		values.put("hasphoto", true);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.addPhoto();
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Dereferences mCurrentDraftMsg first, so a current draft is needed;
	 * removeCurrentDraftByButton checks for one before calling. A failed read gives null.
	 */
	public Bitmap getPhoto() {
		if (!mCurrentDraftMsg.hasPhoto()) {
			return null;
		}
		
		Bitmap bitmap = null;
		
		String draftMsgId = String.valueOf(mCurrentDraftId);
		Uri draftMsgUri = Uri.parse(WBlogTables.Draftmsg.CONTENT_URI + "/" + draftMsgId);
		
		ContentResolver cr = mContext.getContentResolver();
		try {
			bitmap = Utilities.getBitmap(cr, draftMsgUri);
		} catch (Exception e) {
			return bitmap;
		}
		
		return bitmap;
	}
	
	/**
	 * Clears the flag and empties photourl in the row; the cached object is cleared through
	 * removePhoto and its file path is set to null.
	 */
	public boolean removePhoto() {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("hasphoto", false);
		values.put("photourl", "");
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.removePhoto();
			mCurrentDraftMsg.setPhotoFilePath(null);
			success = true;
		}
		
		return success;
	}

	/**
	 * publishDraftMsg treats a non-empty photourl on an ORIGINAL draft as an already uploaded
	 * photo and sends it without uploading again.
	 */
	public boolean setPhotoUrl(String url) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("photourl", url);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setPhotoUrl(url);
			success = true;
		}
		
		return success;
	}
	
	/**
	 * An empty photourl makes publishDraftMsg upload the stored photo again before sending.
	 */
	public boolean clearPhotoUrl() {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("photourl", "");
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setPhotoUrl(null);
			success = true;
		}
		
		return success;
	}
	
	/**
	 * A commentuin of 0 is what sends replies and whispers into the recipient lookup in
	 * publishDraftMsg; this records the resolved pair.
	 */
	public boolean setCommentUin(long uin, String userName) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("commentuin", uin);
		values.put("commentusername", userName);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setCommentUin(uin);
			mCurrentDraftMsg.setCommentUserName(userName);
			success = true;
		}
		
		return success;
	}
	
	public boolean setCommentNick(String nick) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("commentnick", nick);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setCommentNick(nick);
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Stores the nick together with the uin in both the row and the cache.
	 */
	public boolean setRootUin(long uin, String nick) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("rootuin", uin);
		values.put("rootnick", nick);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setRootUin(uin);
			mCurrentDraftMsg.setRootNick(nick);
			success = true;
		}
		
		return success;
	}
	
	public boolean setRootUserName(String userName) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("roottusername", userName);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setRootUserName(userName);
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Publishing later strips the styled topic placeholder and converts full-width marks, so the
	 * raw text is stored here unchanged.
	 */
	public boolean setMsgContent(String content) {
		boolean success = false;
		
		ContentValues values = new ContentValues();
		values.put("msgcontent", content);
		if (updateCurrentDraftMsg(values) == true) {
			mCurrentDraftMsg.setMsgContent(content);
			success = true;
		}
		
		return success;
	}
	/**
	 * 以上接口负责维护CurrentMsg相关信息数据库同步，所有对CurrentMsg相关内容的修改都要通过这些接口来进行。
	 */

	public boolean publishCurrentMsg() {
		// The id is saved before changePublishState because flagging the row as publishing moves
		// the current draft away from it.
		if (-1 == mCurrentDraftId) {
			return false;
		}
		
		long publishDraftId = mCurrentDraftId;
		boolean changeStateRet = changePublishState(true, mCurrentDraftId);
		if (!changeStateRet) {
			return false;
		}
		addToPublishList(publishDraftId);
		return true;
	}
	
	/**
	 * A result is ignored when its cookie differs or the queue is empty. Success deletes the
	 * draft; failure clears the publishing flag and records the id with setFailedDraftId so
	 * moveToLastDraft can reopen it. Any remaining draft is started on a new thread after a
	 * five-second sleep, so the next shedulePublish runs off the caller's thread.
	 */
	public void onPublishMsg(long cookie, int result) {
		if (cookie == mPublistCookie && mPublishIdList.size() >= 1) {
			// On a List of Long, remove with an int index removes by position, so this pops the
			// head.
			long publishMsgId = mPublishIdList.remove(0);
			sendProgressBroadcast(publishMsgId, SendPrgEvent.EVENT_PUBLISH_END, result);
			if (result == 0) {
				removeDraft(publishMsgId);
			} else {
				changePublishState(false, publishMsgId);
				WBlogDraftUtilities.setFailedDraftId(mContext, publishMsgId);
			}
			
			if (mPublishIdList.size() > 0) {

				new Thread() {
					public void run() {
						try {
							sleep(5000);
						} catch (Exception e) {
						}
						
						long id = mPublishIdList.get(0);
						sendProgressBroadcast(id, SendPrgEvent.EVENT_PUBLISH_START, 0);
						shedulePublish(id);
					}
				}.start();
			}
		}
	}
	
	/**
	 * Adds modifieddate to the caller's ContentValues before updating the row of the current id.
	 * Listeners are told only when a row actually changed, and the result is false when there is
	 * no current draft.
	 */
	private boolean updateCurrentDraftMsg(ContentValues values) {
		ContentResolver cr = mContext.getContentResolver();
		String where  = "_id = ?";
		String[] whereArgs = {String.valueOf(mCurrentDraftId)};
		Long now = Long.valueOf(System.currentTimeMillis());
		values.put("modifieddate", now);
		int updateCount = cr.update(WBlogTables.Draftmsg.CONTENT_URI, values, where, whereArgs);
		if (updateCount > 0) {
			broadcast(new CallbackHelper.Caller<IDraftCallback>()
            {
                public void call(IDraftCallback cb)
                {
    				cb.onDraftContentChanged();
                }
            });
		}
		return (updateCount > 0);
	}
	
	
	/**
	 * Numeric publish type handed to JNI.PublishMsg; any type without a case falls back to 1, the
	 * same as ORIGINAL, and publishDraftMsg may turn 4 into 5.
	 */
	private int getPublishType(WBlogMsgType draftType) {
		int publishType = 1;
		
		switch(draftType) {
		case ORIGINAL:
			publishType = 1;
			break;
		case REBROADCAST:
			publishType = 2;
			break;
		case WHISPERS:
			publishType = 3;
			break;
		case REPLY:
			publishType = 4;
			break;
		default:
			//do nothing;
		}
		
		return publishType;
	}
			  
	//发布操作将从publishCurrentMsg/shedulePublish处开始。
	//如评论/私信对象的uin未知，还需要调一次UpdateAccount，通过callBack处理。
	private int           mResult = -1;
	/**
	 * True means either the message went to JNI.PublishMsg or the draft is waiting on an
	 * asynchronous step (photo upload, account lookup, fans check or location fix) whose callback
	 * calls this method again. False means the draft cannot go out now, and callers then report
	 * mResult.
	 */
	private boolean publishDraftMsg(long id) {
		// While an upload task for this draft has not finished, the draft keeps waiting;
		// onPhotoUploaded resumes it.
		if (mImageTaskMap.containsKey(id)){
			UpdateImageTask aTask = mImageTaskMap.get(id);
			if (aTask != null && !AsyncTask.Status.FINISHED.equals(aTask.getStatus())){
				return true;
			}
		}
		
		ContentResolver cr = mContext.getContentResolver();
		String where       = "_id = ?";
		String[] whereArgs = {String.valueOf(id)};
		
		boolean publishRet = false;
		Cursor cursor = cr.query(WBlogTables.Draftmsg.CONTENT_URI, null, 
								where, whereArgs, null);
		if (cursor == null || !cursor.moveToFirst()) {
			publishRet = false;
			mResult = -1;
			return publishRet;
		} 
		
		int currentType = cursor.getInt(cursor.getColumnIndex("currenttype"));
		WBlogMsgType wBlogDraftType = null;
		try {
			wBlogDraftType = WBlogMsgType.values()[currentType];
		} catch (ArrayIndexOutOfBoundsException e) {
			cursor.close();
			mResult = -1;
			return publishRet;
		}
		WBlogApp mWBlogApp = (WBlogApp)mContext.getApplicationContext();
		// A fresh cookie is issued for each attempt, so onPublishMsg only matches results carrying
		// the newest one.
		mPublistCookie = mWBlogApp.getNewSeqCookie();
		
		// Replies and whispers need the recipient uin. If commentuin is 0, the stored user name is
		// first resolved locally; if that fails, UpdateAccount is requested and mUserInfoCallback
		// resumes. A locally resolved whisper stores its uin and waits for the fans check. A
		// whisper that already has a commentuin skips both steps.
		if (WBlogMsgType.REPLY.equals(wBlogDraftType)
		   || WBlogMsgType.WHISPERS.equals(wBlogDraftType)) {
			long uin = cursor.getLong(cursor.getColumnIndex("commentuin"));
			if (uin == 0) {
				String sName = cursor.getString(cursor.getColumnIndex("commentusername"));
				if (TextUtils.isEmpty(sName)) {
					cursor.close();
					mResult = R.string.toast_publish_fail_invaliduser;
					return false;
				}
				
				boolean bVerifyUser = true;
	
				Bundle userInfo = new Bundle();
			    if (JNI.QueryAccountByAccount(sName, userInfo)) {
					uin = userInfo.getLong("dwUin");
					if (0 != uin) {
						bVerifyUser = false;
					}
			    }
			    
			    if (bVerifyUser) { 
					//转成UIN，由于UIN需要用在多处，保存起来比较方便
					mWBlogApp.getWBlogJniManager().getUserInfoCallbacks().register(mUserInfoCallback);
					JNI.UpdateAccount(new String[] {sName});
					cursor.close();
					return true;
				} else {
					if (WBlogMsgType.WHISPERS.equals(wBlogDraftType)) {
						setCommentUinById(uin, id, sName);
						mWBlogApp.getWBlogJniManager().getRelationCallbacks().register(mRelationCallback);
						WBlogJniManager.verifyWhetherMyFans(new long[] {uin});
						cursor.close();
						return true;
					}
				}
			}
		}
		
		String msgContent = cursor.getString(cursor.getColumnIndex("msgcontent"));
		msgContent = getRealContent(msgContent);
		// Full-width ＃ and ＠ are converted to their ASCII forms before sending.
		msgContent = msgContent.replace("＃", "#");
		msgContent = msgContent.replace("＠", "@");
		int publishType = getPublishType(wBlogDraftType);
		
		long rootID = 0;
		// rootID is 0 for original, commentmsgid for rebroadcast and reply, and commentuin for
		// whisper. A reply whose commentmsgid is 0 becomes type 5 and is prefixed with the mention
		// unless already present. Example: user name abc and content hi become "@abc hi".
		switch (publishType) {
		case 1:
			rootID = 0;
			break;
		case 2:
			rootID = cursor.getLong(cursor.getColumnIndex("commentmsgid"));
			break;
		case 3:
			rootID = cursor.getLong(cursor.getColumnIndex("commentuin"));
			break;
		case 4:
			if ((rootID = cursor.getLong(cursor.getColumnIndex("commentmsgid"))) == 0) {
				publishType = 5;
				//如果在没有转播的评论 总是加一个@ 
				String userName = "@" + cursor.getString(cursor.getColumnIndex("commentusername"));
				if (!msgContent.startsWith(userName)) {
					msgContent = userName + " " + msgContent;
				}
			}
			break;
		default:
			//do nothing;
		}
		
		// A photo is sent only for ORIGINAL drafts with hasphoto = 1. An empty photourl starts an
		// upload, and onPhotoUploaded, which treats its cookie as the draft id, restarts this
		// method afterwards.
		String photoUrl = null;
		if (wBlogDraftType.equals(WBlogMsgType.ORIGINAL) 
			&& 1 == cursor.getInt(cursor.getColumnIndex("hasphoto"))) {
			photoUrl = cursor.getString(cursor.getColumnIndex("photourl"));
			if (TextUtils.isEmpty(photoUrl)) {
				//如果需要上传 则在上传完成之后再发.
				long draftId = cursor.getLong(cursor.getColumnIndex("_id"));
				
				uploadPhoto(draftId);
				cursor.close();
				return true;
			}
		}
		
		if (cursor.getInt(cursor.getColumnIndex("haslocation")) == 0) {
			publishRet = JNI.PublishMsg(msgContent, publishType, rootID, photoUrl, mPublistCookie);
		} else {
			double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
			double latitude	= cursor.getDouble(cursor.getColumnIndex("latitude"));
			double altitude	= cursor.getDouble(cursor.getColumnIndex("altitude"));
			
			// Coordinates of -1 mean no fix yet, so a TIME_OUT timer is started and
			// onUpdateGeographyDone resumes the send.
			if (longitude == -1 || latitude == -1) {
				startTimer();
				cursor.close();
				return true;
			}
			
            stopGetLocation(id);
			
			// Degrees are scaled by 1e6 and truncated; for example, a longitude of 113.123456
			// becomes 113123456. Altitude is only truncated.
			publishRet = JNI.PublishMsg(msgContent, publishType, rootID, photoUrl,
						(long)(longitude*1e6), (long)(latitude*1e6), (long)(altitude), mPublistCookie);
		}
		
		// After a failed call the cookie goes back to 0, as it was before any attempt.
		if (!publishRet) {
			mPublistCookie = 0;
		}

		cursor.close();
		
		return publishRet;
	}
	
	/**
	 * Rows with ispublishing = 1 drop out of the navigation query. So when the current draft is
	 * flagged, the view moves to the next draft, then the previous one, or to none; when a
	 * neighbour is flagged, only that pointer is recomputed. Returns false, changing nothing, if
	 * no row matched.
	 */
	private boolean changePublishState(boolean isPublishing, long publishedId) {
		ContentValues values = new ContentValues();
		if (isPublishing) {
			values.put("ispublishing", 1);
		} else {
			values.put("ispublishing", 0);
		}
		
		ContentResolver cr = mContext.getContentResolver();
		String where  = "_id = ?";
		String[] whereArgs = {String.valueOf(publishedId)};
		int updateCount = cr.update(WBlogTables.Draftmsg.CONTENT_URI, values, where, whereArgs);
		if (updateCount <= 0) {
			return false;
		}
		
		if (mCurrentDraftId == publishedId) {
			if (-1 != mNextDraftId) {
				moveToDraft(mNextDraftId);
			} else if (-1 != mPrevDraftId) {
				moveToDraft(mPrevDraftId);
			} else {
				final long oldId = mCurrentDraftId;
				broadcast(new CallbackHelper.Caller<IDraftCallback>()
	            {
	                public void call(IDraftCallback cb)
	                {
	    				cb.onDraftIndexChanged(oldId, -1);
	                }
	            });
				mCurrentDraftId = -1;
				mCurrentDraftMsg = null;
			}
		} else if (publishedId == mPrevDraftId) {
			mPrevDraftId = getPrevDraftId(mCurrentDraftId);
		} else if (publishedId == mNextDraftId) {
			mNextDraftId = getNextDraftId(mCurrentDraftId);
		}
		return true;
	}
	
	/**
	 * Every queued id gets a start event, but only an id entering an empty queue is sent
	 * immediately; the others wait for onPublishMsg to reach them.
	 */
	private void addToPublishList(long id){
		mPublishIdList.add(id);
		sendProgressBroadcast(id, SendPrgEvent.EVENT_PUBLISH_START, 0);
		if (1 == mPublishIdList.size()) {
			shedulePublish(id);
		}
	}
	
	/**
	 * On immediate failure the id is removed by value, its end event carries mResult, its
	 * publishing flag is cleared and it is recorded as failed. The next queued id is then tried
	 * right away by recursion, so a run of failures is handled in one call chain. A true result
	 * leaves the id at the head, waiting.
	 */
	private void shedulePublish(long drafrId) {
		if ( !publishDraftMsg(drafrId) ){
			// Long.valueOf selects remove(Object), removing this id rather than an index.
			mPublishIdList.remove(Long.valueOf(drafrId));
			sendProgressBroadcast(drafrId, SendPrgEvent.EVENT_PUBLISH_END, mResult);
			changePublishState(false, drafrId);
			WBlogDraftUtilities.setFailedDraftId(mContext, drafrId);
			if (mPublishIdList.size() > 0) {
				long nextId = mPublishIdList.get(0);
				sendProgressBroadcast(nextId, SendPrgEvent.EVENT_PUBLISH_START, 0);
				shedulePublish(nextId);
			}
		}
	}
	
	/**
	 * Prefers the last failed draft if it is of the wanted type, and clears the stored id once it
	 * is used or no longer exists. The fallback takes the newest draft of that type among this
	 * uin's drafts that are not being published.
	 */
	public void moveToLastDraft(WBlogMsgType draftType) {
		// If the failed draft exists but has another type, moveToDraft has already moved to it;
		// the fallback query below then moves again only if it finds a match. Otherwise the view
		// stays on the failed draft.
		long draftId = WBlogDraftUtilities.getFailedDraftId(mContext);
		if (draftId > 0) {
			if (moveToDraft(draftId)) {
				if (mCurrentDraftMsg.getCurrentType().equals(draftType)) {
					WBlogDraftUtilities.setFailedDraftId(mContext, -1);
					return;
				}
			} else {
				WBlogDraftUtilities.setFailedDraftId(mContext, -1);
			}
		}
		
		ContentResolver cr = mContext.getContentResolver();
		// "limit 1" is appended to the sort order so only the newest matching id is returned.
		Cursor cursor = cr.query(WBlogTables.Draftmsg.CONTENT_URI, new String[]{"_id"}, 
				"currenttype=" + draftType.ordinal() + " AND uin = ? AND ispublishing = 0",
				new String[]{String.valueOf(mUin)}, "createddate DESC limit 1");
		
		if (cursor != null && cursor.moveToFirst()) {
			moveToDraft(cursor.getInt(0));
		}
		
		if (cursor != null) {
			cursor.close();
		}
	}
	
	
	//按草稿id保存对应的UpdateImageTask
	private HashMap<Long, UpdateImageTask> mImageTaskMap = new HashMap<Long, UpdateImageTask>();
	
	/**
	 * Binds a new task to the current draft and replaces any earlier entry for that id;
	 * publishDraftMsg keeps a draft waiting while its mapped task is not FINISHED.
	 */
	public UpdateImageTask getImageTask(){
		long id = getCurrentDraftId();
		UpdateImageTask aTask = new UpdateImageTask(mContext, this);
		aTask.setDraftId(id);
		mImageTaskMap.put(id, aTask);
		return aTask;
	}
	
	/**
	 * Same as getImageTask, with the handler given to the task.
	 */
	public UpdateImageTask getImageTaskWithHandler(Handler handler){
		long id = getCurrentDraftId();
		UpdateImageTask aTask = new UpdateImageTask(mContext, this, handler);
		aTask.setDraftId(id);
		mImageTaskMap.put(id, aTask);
		return aTask;
	}

	public UpdateImageTask removeImageTask(long draftid){
		return mImageTaskMap.remove(draftid);
	}
	
	/**
	 * For the current draft this goes through setPhotoUrl so the cache and listeners stay in step;
	 * other rows are written directly, without any broadcast.
	 */
	public boolean setPhotoUrlById(String url, long draftid) {
		if ( mCurrentDraftId == draftid ){
			return setPhotoUrl(url);
		}
		
		ContentValues values = new ContentValues();
		values.put("photourl", url);
		return updateDraftMsgById(values, draftid);
	}
	
	/**
	 * For non-current rows only rootuin is written; nick is used only on the current-draft path.
	 */
	public boolean setRootUinById(long uin, long id, String nick) {
		if ( mCurrentDraftId == id ) {
			return setRootUin(uin, nick);
		}
		
		ContentValues values = new ContentValues();
		values.put("rootuin", uin);
		return updateDraftMsgById(values, id);
	}
	
	/**
	 * For non-current rows only commentuin is written; userName is stored only on the
	 * current-draft path.
	 */
	public boolean setCommentUinById(long uin, long id, String userName) {
		if (mCurrentDraftId == id) {
			return setCommentUin(uin, userName);
		}
		
		ContentValues values = new ContentValues();
		values.put("commentuin", uin);
		return updateDraftMsgById(values, id);
	}
	
	/**
	 * Stamps modifieddate like updateCurrentDraftMsg, but notifies no listener and leaves the
	 * cache untouched.
	 */
	private boolean updateDraftMsgById(ContentValues values, long id) {
		String where  = "_id = ?";
		String[] whereArgs = {String.valueOf(id)};
		Long now = Long.valueOf(System.currentTimeMillis());
		values.put("modifieddate", now);
		int updateCount = mContext.getContentResolver().update(WBlogTables.Draftmsg.CONTENT_URI, 
															   values, where, whereArgs);
		return (updateCount > 0);
	}
	
	/**
	 * True only for the draft at the head of the queue, which is the one being sent.
	 */
	public boolean isCurSending(long draftId) {
		return (mPublishIdList.size() != 0 && draftId == mPublishIdList.get(0));
	}
	
	/**
	 * The task entry is dropped first. Results for drafts not at the head are ignored. Passing
	 * mPublistCookie satisfies onPublishMsg's cookie check, so a local failure ends the head draft
	 * the same way a server result would.
	 */
	public void onPhotoUploaded(long cookie, boolean isSuccess) {
		mImageTaskMap.remove(cookie);
		if (isCurSending(cookie)) {
			if (isSuccess) {
				if (!publishDraftMsg(cookie)) {
					onPublishMsg(mPublistCookie, mResult);
				}
			} else {
				onPublishMsg(mPublistCookie, R.string.upload_photo_fail);
			}
		}
	}
	
	/**
	 * If the stored image cannot be read, the task is still executed, with a null bitmap.
	 */
	private void uploadPhoto(long draftId) {
		UpdateImageTask aTask = new UpdateImageTask(mContext, this);
		aTask.setDraftId(draftId);
		mImageTaskMap.put(draftId, aTask);
		Bitmap photo = null;
		try {
			photo = Utilities.getBitmap(mContext.getContentResolver(), 
					Uri.parse(WBlogTables.Draftmsg.CONTENT_URI + "/" + draftId));
		} catch (Exception e) {
		}
		aTask.execute(photo);
	}

	
	/**
	 * Registered when publishDraftMsg requests UpdateAccount. Updates for other account names
	 * return early and leave it registered. On a match it unregisters, resolves the uin locally
	 * and stores it. A whisper then goes to the fans check; other types are sent. Any failure ends
	 * the head draft with the invalid-user message.
	 */
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {
		@Override
		public void OnAccountUpdate(boolean bSuccess, Bundle[] parAccountId) {
			if (mPublishIdList.size() == 0) {
				return;
			}
			
			if (bSuccess && (parAccountId != null) && (parAccountId.length != 0)
				&& (parAccountId[0] != null)) {
				long draftId = mPublishIdList.get(0);
				Cursor cursor = mContext.getContentResolver().query(
										WBlogTables.Draftmsg.CONTENT_URI, null, "_id=" + draftId, 
										null, null);
				WBlogApp mWBlogApp = (WBlogApp) mContext.getApplicationContext();
				int commentType;
				if (cursor == null || !cursor.moveToFirst()) {
					mWBlogApp.getWBlogJniManager().getUserInfoCallbacks().unregister(mUserInfoCallback);
					if (cursor != null) {
						cursor.close();
					}
					//发送失败提醒
					onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
					return;
				} else {
					commentType = cursor.getInt(cursor.getColumnIndex("currenttype"));
				}
				
				String commentAccount = cursor.getString(cursor.getColumnIndex("commentusername"));
				cursor.close();
				String msgComment = parAccountId[0].getString("sName");
				
				// A mismatch means this update belongs to another account, so the callback stays
				// registered for a later one.
				if ( !commentAccount.equals(msgComment) ){
					return;
				}

				mWBlogApp.getWBlogJniManager().getUserInfoCallbacks().unregister(mUserInfoCallback);
				
				WBlogMsgType wBlogDraftType = null;
				try {
					// An out-of-range ordinal leaves the type null; that draft is not treated as a
					// whisper and goes straight to publishDraftMsg.
					wBlogDraftType = WBlogMsgType.values()[commentType];
				} catch (ArrayIndexOutOfBoundsException e) {
				}
				
				Bundle userInfo = new Bundle();
			    if (JNI.QueryAccountByAccount(msgComment, userInfo)) {
					long uin = userInfo.getLong("dwUin");
					if (0 != uin) {
						//将草稿中的评论对象添进去
						if (setCommentUinById(uin, draftId, userInfo.getString("sName"))) {
							if (WBlogMsgType.WHISPERS.equals(wBlogDraftType)){
								mWBlogApp.getWBlogJniManager().getRelationCallbacks().register(mRelationCallback);
								JNI.VerifyWhetherMyFans(new long[] {uin});
							} else if (!publishDraftMsg(draftId)) {
								onPublishMsg(mPublistCookie, mResult);
							}
							return;
						}
					}
			    }
				//发送失败提醒
				onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
			} else {
				//发送失败提醒
				onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
				((WBlogApp)mContext).getWBlogJniManager().getUserInfoCallbacks().unregister(mUserInfoCallback);
			}
		}
	};
	
	/**
	 * Registered before a fans check. Answers whose uin[0] differs from the head draft's
	 * commentuin are ignored and the callback stays registered. Publishing continues only when
	 * result is true and QueryWhetherMyFans returns 4; every other outcome ends the head draft
	 * with the invalid-user message.
	 */
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub(){
        public void onVerifyFans(long[] uin, boolean result)
        {
			if (mPublishIdList.size() == 0) {
				return;
			}

			long uinOri = 0;
			long draftId = mPublishIdList.get(0);
			Cursor cursor = mContext.getContentResolver().query(
									WBlogTables.Draftmsg.CONTENT_URI, null, "_id=" + draftId, 
									null, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				uinOri = cursor.getLong(cursor.getColumnIndex("commentuin"));
			}
			if (cursor != null) {
				cursor.close();
			}
			
			if (uinOri != uin[0]) {
				return;
			}

			((WBlogApp)mContext).getWBlogJniManager().getRelationCallbacks().unregister(mRelationCallback);
			if (cursor != null) {
				cursor.close();
			}
			
			int  status = 0;
			if (result) {
				status = JNI.QueryWhetherMyFans(uin[0]);
				
				if (4 == status) {
					if (!publishDraftMsg(draftId)) {
						onPublishMsg(mPublistCookie, mResult);
					}
					return;
				}
			}
			
			//发送失败提醒
			onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
		}
	};
	
	/**
	 * Runs on the Timer thread; on timeout the head of the queue is handled as a failed location
	 * fix.
	 */
	private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                /* 超时后按定位失败处理 */
                onUpdateGeographyDone(mPublishIdList.get(0), false);
                }
            }, TIME_OUT);
    }
    
    /**
     * Cancels the pending timeout and drops the timer so a new one can be created.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
	
	/**
	 * An id of 0 stands for the current draft; the same rule applies in stopGetLocation.
	 */
	public void startGetLocation(long draftId){
		long id = draftId;
		if(id == 0){
			id = getCurrentDraftId();
		}
		//开始启动Location请求
		((WBlogApp)mContext).getWBlogLocationManager().registerLocUpdate(id);
	}
	
	public void stopGetLocation(long draftId){
		long id = draftId;
		if(id == 0){
			id = getCurrentDraftId();
		}
		//停止Location请求
		((WBlogApp)mContext).getWBlogLocationManager().unregisterLocUpdate(id);
	}
	
	//此处的参数longitude，latitude都为度
	public boolean insertLocationById(double longitude, double latitude, double altitude, long draftid) {
		// Same dispatch as the other ById setters: the current draft goes through insertLocation,
		// other rows are written directly.
		if ( mCurrentDraftId == draftid ){
			return insertLocation(longitude, latitude, altitude);
		}
		
		ContentValues values = new ContentValues();
		values.put("haslocation", true);
		values.put("longitude", longitude);
		values.put("latitude", latitude);
		values.put("altitude", altitude);
		return updateDraftMsgById(values, draftid);
	}
	
	public boolean removeLocationById(long draftid) {
		if ( mCurrentDraftId == draftid ){
			return removeLocation();
		}

		ContentValues values = new ContentValues();
		values.put("haslocation", false);
		return updateDraftMsgById(values, draftid);
	}
	
	/**
	 * Only the head draft is handled. On failure the last known location is written, or the
	 * location is removed if none exists or the write fails, so the draft no longer carries the -1
	 * placeholder. On success the row is used as it is. Publishing then resumes.
	 */
	public void onUpdateGeographyDone(long cookie, boolean isSuccess) {
		// 若更新地理位置的draftMsg是当前正在发送的，
		// 且没有能够获取到准确位置，尝试使用上一次的定位信息
		if (isCurSending(cookie)) {
			cancelTimer();
			if (!isSuccess) {
				Location loc = WBlogLocationManager.getLastKnown(mContext);
				if (loc == null
					|| !insertLocationById(loc.getLongitude(), loc.getLatitude(), 
							loc.getAltitude(), cookie) ) {
					removeLocationById(cookie);
				}
			} 
			stopGetLocation(cookie);
			if (!publishDraftMsg(cookie)) {
				onPublishMsg(mPublistCookie, mResult);
			}
		}
	}
	
	/**
	 * Listeners told that a progress event is waiting; they read it through consumeSendPrgEvent.
	 */
	private final CallbackHelper<ISendProgressCallback> mSendProgressCallbacks = new CallbackHelper<ISendProgressCallback>();
	
	public CallbackHelper<ISendProgressCallback> getSendProgressCallbacks() {
		return mSendProgressCallbacks;
	}
	
    /**
     * String.replace compares only the characters of the CharSequence, so the colour span from
     * getStyleTopic does not affect matching; the placeholder text is removed and the result
     * trimmed.
     */
    public String getRealContent(String content){
		content = content.replace(getStyleTopic(), "").trim();
		return content;
	}
    
    private SpannableString getStyleTopic(){
		SpannableString mTopicString = SpannableString.valueOf(mContext.getString(
				R.string.str_inputtopic));
		
		ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.BLUE);
		// setSpan needs the placeholder string to be at least six characters long.
		mTopicString.setSpan(mSpan, 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mTopicString;
	}
    
	/**
	 * mResult is 0 for start events; end events carry the publish result or a string resource id.
	 */
	public static class SendPrgEvent {
		public static final int EVENT_PUBLISH_START = 1;
		public static final int EVENT_PUBLISH_END   = 2;
		public long mDraftMsgId;
		public int  mType;
		public int  mResult;
		public SendPrgEvent(long draftMsgId, int type, int result) {
			mDraftMsgId = draftMsgId;
			mType       = type;
			mResult     = result;
		}
	}
	/**
	 * Pending events for the foreground consumer; guarded by mEventsLock because producers include
	 * the delayed-publish thread and the timer thread.
	 */
	private ArrayList<SendPrgEvent> mSendPrgEvnets = new ArrayList<SendPrgEvent>(2);
	private Object mEventsLock = new Object();
	
	/**
	 * Ids whose next progress event is dropped; each entry suppresses one event and is then
	 * removed.
	 */
	private HashSet<Long> mIgnoreIdList = new HashSet<Long>(2);
	
	/**
	 * A start event that is suppressed adds its id here so the matching end event is dropped too.
	 * Example: draft 42 starts while WBlogNewInput is the base activity, so 42 is added; its end
	 * event then removes 42 and is not delivered.
	 */
	private void sendProgressBroadcast(long draftMsgId, int type, int result) {
		// 仅当本应用在前台且基Activity不是WBlogNewInput时，发出SendPrgEvent
		if ( needSendPrgCallback(draftMsgId) ) {
			appendSendPrgEvent(new SendPrgEvent(draftMsgId, type, result));
			mSendProgressCallbacks.broadcast(new CallbackHelper.Caller<ISendProgressCallback>()
	        {
	            public void call(ISendProgressCallback cb){
					cb.onSendProgressUpdated();
	            }
	        });
		} else if (type == SendPrgEvent.EVENT_PUBLISH_START ) {
			mIgnoreIdList.add(draftMsgId);
		}
	}
	
	public void addIgnoreId(long draftId){
		mIgnoreIdList.add(draftId);
	}
	
	/**
	 * An ignore-list hit is consumed and reported as false. Otherwise the top task's base activity
	 * decides: another package, or WBlogNewInput, means no callback; an empty task list allows it.
	 */
	private boolean needSendPrgCallback(long draftId) {
		// 此draftMsgId在IgnoreIdList中
		if (mIgnoreIdList.contains(draftId)) {
			mIgnoreIdList.remove(draftId);
			return false;
		}
		
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			  ComponentName baseAct = taskInfo.get(0).baseActivity;
			  
			  if (!mContext.getPackageName().equals(baseAct.getPackageName())
				  || WBlogNewInput.class.getName().equals(baseAct.getClassName())  ){
				  return false;
			  }
			}
		
		return true;
	}

	private void appendSendPrgEvent(SendPrgEvent event) {
		synchronized (mEventsLock) {
			mSendPrgEvnets.add(event);
		}
	}

	/**
	 * Oldest event first; throws on an empty list, so call hasSendPrgEvent before this.
	 */
	public SendPrgEvent consumeSendPrgEvent() {
		synchronized (mEventsLock) {
			return mSendPrgEvnets.remove(0);
		}
	}

	public boolean hasSendPrgEvent() {
		synchronized (mEventsLock) {
			return mSendPrgEvnets.size() > 0;
		}
	}

	/**
	 * Puts a start event for the draft being sent back at the front, so the next consumer still
	 * sees it as sending; no listener is notified.
	 */
	public void rollbackSendEvent() {
		if (mPublishIdList.size() != 0) {
			long id = mPublishIdList.get(0);
			synchronized (mEventsLock) {
				mSendPrgEvnets.add(0, new SendPrgEvent(id, SendPrgEvent.EVENT_PUBLISH_START, 0));
			}
		}
	}
}
