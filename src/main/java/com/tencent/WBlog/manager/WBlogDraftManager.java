/*
 * Manages the current account's drafts, stored as content-provider rows, and publishes them
 * through the native JNI layer. Navigation re-queries the non-publishing drafts of mUin, newest
 * first, keeps one current draft with its previous and next ids, and tells IDraftCallback
 * listeners when the index changes. Edits write the row first and update the in-memory
 * WBlogDraftMsg only if the update hit a row. Publishing sets a draft's publishing flag, which
 * hides it from navigation, and appends its id to mPublishIdList; only the head is processed. The
 * head may pause for an account update, a fan check, a photo upload or a location fix, each
 * resuming publishDraftMsg from its callback, and onPublishMsg settles the result and starts the
 * next draft.
 */
package com.tencent.WBlog.manager;

import static com.tencent.WBlog.provider.WBlogTables.Draftmsg.CONTENT_URI;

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

import com.tencent.WBlog.ISendProgressCallback;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.MicroBlogInput;
import com.tencent.WBlog.Image.DraftPhotoListener;
import com.tencent.WBlog.Image.UpdateImageTask;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.service.callback.CallbackHelper;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passed as the listener to every UpdateImageTask it creates, so photo uploads report back to this
 * manager.
 */
public class WBlogDraftManager implements DraftPhotoListener
{
	private static final String TAG = "WBlogDraftManager";

	/**
	 * Delay in milliseconds that startTimer waits for a location fix before forcing
	 * onUpdateGeographyDone with hasLocation false.
	 */
	private static final int TIME_OUT = 10000; // time out timer
	private Context mContext;
	/**
	 * Account whose drafts are visible; every listing query filters on it, and setUin reloads
	 * navigation when it changes.
	 */
	private long mUin = 0;
	private WBlogDraftMsg mCurrentDraftMsg;
	/**
	 * All three navigation ids use -1 as "none"; hasNext and hasPrev test only against that value.
	 */
	private long mCurrentDraftId = -1; // -1 for no exist
	private long mPrevDraftId = -1;
	private long mNextDraftId = -1;
	/**
	 * One-level undo buffer filled by removeCurrentDraftByButton and emptied by undoRemoveDraft; a
	 * new removal overwrites the previous one.
	 */
	private WBlogDraftMsg mDeletedDraftMsg;
	private Bitmap mDeletedBitmap;
	/**
	 * Sequence cookie of the publish attempt in flight; onPublishMsg ignores results that carry
	 * any other cookie.
	 */
	private long mPublistCookie = 0;
	/**
	 * FIFO of draft ids being published; index 0 is the one in flight, and every asynchronous
	 * callback checks it before acting.
	 */
	private List<Long> mPublishIdList = new ArrayList<Long>();
	private final CallbackHelper<IDraftCallback> mCallbacks =
		new CallbackHelper<IDraftCallback>();
	/**
	 * Upload tasks keyed by draft id; publishDraftMsg waits while the task for its id has not
	 * FINISHED, and onPhotoUploaded drops the entry.
	 */
	private HashMap<Long, UpdateImageTask> mImageTaskMap = 
		new HashMap<Long, UpdateImageTask>();

	/**
	 * Timeout started by publishDraftMsg while the queue head waits for coordinates; cancelTimer
	 * stops it and sets it back to null.
	 */
	private Timer mTimer; // time out timer

	/**
	 * Listener interface for navigation, location and content changes of the current draft,
	 * notified through mCallbacks.
	 */
	public interface IDraftCallback extends IInterface
	{
		/**
		 * draft index changed
		 * 
		 * @param oldId
		 * @param newId
		 */
		public abstract void onDraftIndexChanged(long oldId, long newId);

		/**
		 * location info updated
		 * 
		 * @param hasLocation
		 *            true for has location info, otherwise false
		 */
		public abstract void onLocationUpdate(boolean hasLocation);

		/**
		 * content in draft changed
		 */
		public abstract void onDraftContentChanged();


		/** Local-side IPC implementation stub class. */
		public static class Stub extends Binder implements
				IDraftCallback
		{
			/**
			 * Stub is a local Binder whose methods do nothing, so a listener overrides only the
			 * events it needs.
			 */
			public IBinder asBinder()
			{
				return this;
			}

			public void onDraftIndexChanged(long oldId, long newId)
			{
			}

			public void onLocationUpdate(boolean hasLocation)
			{
			}

			public void onDraftContentChanged()
			{

			}
		}
	}

	/**
	 * Registered by publishDraftMsg when a reply or whisper target has no cached uin; receives the
	 * outcome of JNI.UpdateAccount for the queue head.
	 */
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub()
	{
		@Override
		public void OnAccountUpdate(boolean bSuccess, Bundle[] bdArray)
		{
			// Nothing is publishing, so the update is not ours to handle.
			if (mPublishIdList.size() == 0)
			{
				return;
			}
			// Only the first returned account bundle is examined.
			if (bSuccess && bdArray != null	&& bdArray.length != 0 && bdArray[0] != null)
			{
				// The draft waiting for this update is always the queue head.
				long currentDraft = mPublishIdList.get(0); 
				// The id is a long, so concatenation yields a numeric literal in the where clause.
				Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
					"_id" + "=" + currentDraft, null, null);
				WBlogApp app = (WBlogApp) mContext.getApplicationContext();
				int currentTypeCode;
				if (cursor != null && cursor.moveToFirst())
				{
					currentTypeCode = cursor.getInt(cursor.getColumnIndex("currenttype"));
					String userName = cursor.getString(cursor.getColumnIndex("commentusername"));
					cursor.close();
					// 此处判断是否为当前请求中返回的用户信息
					if (!userName.equals(bdArray[0].getString("strAcc")))
					{
						// The update is for a different account, so the listener stays registered
						// and waits for the matching one.
						return;
					}
					app.getWBlogJniManager().getUserInfoCallbacks()
					.unregister(mUserInfoCallback);
				}
				else
				{
					// The head draft's row is gone: stop listening and report the publish as
					// failed with an invalid user.
					app.getWBlogJniManager().getUserInfoCallbacks()
					.unregister(mUserInfoCallback);
					if (cursor != null)
					{
						cursor.close();
					}
					onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
					return;
				}
				
				// If the stored code is out of range, type stays null; WHISPERS.equals(null) is
				// false, so the draft takes the direct-publish branch.
				WBlogMsgType type = null;
				
				try {
					type = WBlogMsgType.values()[currentTypeCode];
				} 
				catch (ArrayIndexOutOfBoundsException e)
				{
					DebugLog.logError(TAG, "type " + currentTypeCode
								+ " get from database is not a valid type");
				}
				
				Bundle bundle = new Bundle();
				// After the account update, the local lookup should now resolve the account name
				// to a uin.
				if (JNI.QueryAccountByAccount(bdArray[0].getString("strAcc"),
						bundle))
				{
					long commentUin = bundle.getLong("dwUin");
					// The draft proceeds only with a nonzero uin that was also written to its row;
					// otherwise control falls through to the failure below.
					if (0 != commentUin
							&& setCommentUinById(commentUin, currentDraft,
									bundle.getString("strAcc")))
					{	
						// 跟新commentUin成功后再判断是否需要检查好友关系
						if (WBlogMsgType.WHISPERS.equals(type))
						{                 
                            // Whispers also need the fan check; publishing resumes in
                            // mRelationCallback once JNI answers for this uin.
                            app.getWBlogJniManager().getRelationCallbacks().register(
								mRelationCallback);
							JNI.VerifyWhetherMyFans(new long[] { commentUin });
						} 
						else
						{
							// Other types publish now; if the attempt cannot start, it is finished
							// at once with the failure code that publishDraftMsg left in mResult.
							if (!publishDraftMsg(currentDraft))
							{
								onPublishMsg(mPublistCookie, mResult);
							}
						}
						// The listener was already unregistered above, so the work here is
						// complete.
						return;
					}
				}
				// Reached when the lookup failed, the uin was 0, or the row update failed.
				app.getWBlogJniManager().getUserInfoCallbacks()
				.unregister(mUserInfoCallback);
				if (cursor != null)
				{
					cursor.close();
				}
				onPublishMsg(mPublistCookie,R.string.toast_publish_fail_invaliduser);
			} 
			else 
			{
				// The update itself failed or returned no account, so the head fails as an invalid
				// user.
				onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
				((WBlogApp)mContext).getWBlogJniManager().getUserInfoCallbacks()
				.unregister(mUserInfoCallback);
			}
		}
	};
	
	/**
	 * Registered before a fan check for whisper drafts; decides whether the queue head may
	 * publish.
	 */
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub()
	{
		@Override
		public void onVerifyFans(long[] uins, boolean success)
		{
			// Ignore answers that arrive after the queue has emptied.
			if (mPublishIdList.size() == 0)
			{
				return;
			}
			long currentDraft = mPublishIdList.get(0); 
			// 从数据库获取当前发送监听消息的草稿信息
			Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
				"_id" + "=" + currentDraft, null, null);
			// Stays 0 when the head draft's row is missing, so any real uin in the answer will not
			// match.
			long uinOri = 0;
			if (cursor != null && cursor.moveToFirst())
			{
				uinOri = cursor.getLong(cursor.getColumnIndex("commentuin"));
			}
			if (cursor != null)
			{
				cursor.close();
			}
			// Only the answer for the uin stored on the head draft counts. For example, stored 100
			// and answer 200 only logs a warning, and the listener stays registered.
			if (uinOri != uins[0])
			{
				DebugLog.logWarn(TAG, "uinOri=" + uinOri + ",uin=" + uins[0]);
				return;
			}
			WBlogApp app = (WBlogApp)mContext;
			// The answer matches, so this check is finished and the listener can go.
			app.getWBlogJniManager().getRelationCallbacks().unregister(mRelationCallback);
			if (cursor != null)
			{
				cursor.close();
			}
			// Publishes only if the check succeeded and QueryWhetherMyFans returns 4; any other
			// result fails the head as an invalid user.
			if (success && (4 == JNI.QueryWhetherMyFans(uins[0])))
			{
                if (!publishDraftMsg(currentDraft))
                {
                    onPublishMsg(mPublistCookie, mResult);
                }
            }
            else
            {
                onPublishMsg(mPublistCookie, R.string.toast_publish_fail_invaliduser);
            }
        }
    };

    /**
     * The context must be the WBlogApp instance itself, because several methods cast mContext
     * directly to WBlogApp.
     */
    public WBlogDraftManager(Context context) 
    {
        mContext = context;
    }

    /**
     * Listeners register here for onDraftIndexChanged, onLocationUpdate and onDraftContentChanged.
     */
    public CallbackHelper<IDraftCallback> getCallbacks() 
    {
        return mCallbacks;
    }

    private void broadcast(final CallbackHelper.Caller<IDraftCallback> caller)
    {
        mCallbacks.broadcast(caller);
    }

    /**
     * Builds every visible draft of mUin, newest first. Rows whose type codes are invalid, or that
     * the builder rejects, are skipped because prepareCurrentDraftMsg returns null for them.
     */
    public List<WBlogDraftMsg> getAllDraftMsg() 
    {
        ArrayList<WBlogDraftMsg> results = new ArrayList<WBlogDraftMsg>();
        final ContentResolver cr = mContext.getContentResolver();
        String uin = String.valueOf(mUin);
        Cursor cursor = cr.query(CONTENT_URI,
                                null,
                                "uin = ? AND ispublishing = 0 ", 
                                new String[] 
								{ 
									uin
								},
                                "createddate DESC");

		// With no matching rows the loop never runs and an empty list is returned.
		if (cursor.moveToFirst())
		{
			do
			{
				WBlogDraftMsg msg = prepareCurrentDraftMsg(cursor);
				if (msg != null)
				{
                    results.add(msg);	
                }

			} while (cursor.moveToNext());
		}

        cursor.close();
        return results;
    }

    public long getCurrentDraftId() 
    {
        return mCurrentDraftId;
    }

    public WBlogDraftMsg getCurrentDraftMsg() 
    {
        return mCurrentDraftMsg;
    }

    /**
     * Clears only the current id and message; the neighbour ids and listeners are left untouched.
     */
    public void emptyCurrentDraft()
    {
        mCurrentDraftId = -1;
        mCurrentDraftMsg = null;
    }

    /**
     * Deletes every row with no uin or publishing filter, and the in-memory navigation state is
     * left as it was. Always returns true.
     */
    public boolean clearDraft()
    {
        mContext.getContentResolver().delete(CONTENT_URI, null, null);
        return true;
    }

    /**
     * Counts the same rows getAllDraftMsg queries, including any it would skip for invalid types.
     */
    public int getDraftCount() 
    {
        final ContentResolver cr = mContext.getContentResolver();
        String uin = String.valueOf(mUin);
        int result = 0;

        Cursor cursor = cr.query(CONTENT_URI,
                                null,
                                "uin = ? AND ispublishing = 0 ",
                                new String[] { uin },
                                "createddate DESC");
        result = cursor.getCount();
        cursor.close();

        return result;
    }

    /**
     * Needs a non-null current draft. The image is read from the per-draft URI, for example
     * CONTENT_URI + "/42" for id 42, and any exception gives a null result.
     */
    public Bitmap getPhoto() 
    {
        Bitmap bm = null;

        if (mCurrentDraftMsg.hasPhoto()) 
		{
            String draftId = String.valueOf(mCurrentDraftId);
            Uri uri = Uri.parse(CONTENT_URI + "/" + draftId);

            final ContentResolver cr = mContext.getContentResolver();

            try
			{
                bm = Utilities.getBitmap(cr, uri);
            }
			catch (Exception ex)
			{

            }
        }

        return bm;
    }

    /**
     * Handles a request to move to the next draft. Does nothing if there is no
     * next draft to move.
     *
     * @return true if successful, false otherwise.
     */
    public boolean moveToNext()
	{
		// Location updates start for the target draft before they stop for the one being left,
		// then moveToDraft recomputes both neighbours from a fresh query.
		boolean result = true;

		if (-1 == mNextDraftId)
		{
			result = false;
		}
		else
		{
			startGetLocation(mNextDraftId, null);
			stopGetLocation(mCurrentDraftId);
            result = moveToDraft(mNextDraftId);
        }

		return result;
    }

    /**
     * Handles a request to move to the previous draft. Does nothing if there is
     * no previous draft to move.
     *
     * @return true if successful, false otherwise.
     */
    public boolean moveToPrev()
	{
        // Same order as moveToNext, aimed at the previous id.
        boolean result = true;
		if (-1 == mPrevDraftId)
		{
            result = false;
		}
		else
		{
			startGetLocation(mPrevDraftId, null);
			stopGetLocation(mCurrentDraftId);
			result = moveToDraft(mPrevDraftId);
		}

		return result;
	}

	/**
	 * Handles a request to move to next,previous and first draft.
	 * 
	 * @return true if successful, false otherwise.
	 */
	public boolean moveToDraft(final long draftId)
	{
		// Non-null only when the draft is visible for mUin; the cursor then sits on that row
		// within the full newest-first list.
		Cursor cursor = getDraftCursor(draftId);
		// Captured before mCurrentDraftId is overwritten, so listeners receive the actual
		// transition.
		final long oldDraftId = mCurrentDraftId;
		if (cursor != null)
		{
			mCurrentDraftId = draftId;

			mCurrentDraftMsg = prepareCurrentDraftMsg(cursor);

			// Each neighbour is read by stepping one row and back, so the cursor stays on the
			// draft. Example: ids ordered 9, 7, 4 with draftId 7 give prev 9 and next 4.
			if (cursor.isFirst())
			{
				mPrevDraftId = -1;
			}
			else
			{
				cursor.moveToPrevious();
				mPrevDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
				cursor.moveToNext();
			}

			if (cursor.isLast())
			{
				mNextDraftId = -1;
			}
			else
			{
				cursor.moveToNext();
				mNextDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
				cursor.moveToPrevious();
			}

			cursor.close();
		}
		else
		{
			// The draft is missing or hidden, so navigation is fully reset; listeners are still
			// notified, with new id -1.
			mPrevDraftId = -1;
			mCurrentDraftId = -1;
			mCurrentDraftMsg = null;
			mNextDraftId = -1;
		}

		broadcast(new CallbackHelper.Caller<IDraftCallback>()
		{
			@Override
			public void call(IDraftCallback cb)
			{
				cb.onDraftIndexChanged(oldDraftId, mCurrentDraftId);
			}
		});
		return (cursor != null);
	}

	/**
	 * Makes the newest visible draft current. prev is always -1, because nothing is newer than the
	 * first row.
	 */
	public void moveToFirst()
	{
		final ContentResolver cr = mContext.getContentResolver();
		String uin = String.valueOf(mUin);
		
		final long oldDraftId = mCurrentDraftId;
		
        Cursor cursor = cr.query(CONTENT_URI,
                								null,
                								"uin = ? AND ispublishing = 0 ",
                								new String[] { uin },
                								"createddate DESC");
		if (cursor.moveToFirst())
		{
			mCurrentDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
			mCurrentDraftMsg = prepareCurrentDraftMsg(cursor);

			// The second row, if there is one, becomes next.
			if (cursor.moveToNext())
			{
				mNextDraftId = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			else
			{
				mNextDraftId = -1;
			}
		}
		else 
		{
			mCurrentDraftId = -1;
			mCurrentDraftMsg = null;
			mNextDraftId = -1;
		}

		mPrevDraftId = -1;

		broadcast(new CallbackHelper.Caller<IDraftCallback>()
		{
			@Override
			public void call(IDraftCallback cb)
			{
				cb.onDraftIndexChanged(oldDraftId, mCurrentDraftId);
			}
		});
		
		cursor.close();
	}

	/**
	 * 
	 * Try show the draft message which has send out already failed last time.
	 * If we have no failed draft message, try load the most recently draft message
	 * of the given type.
	 * 
	 * @param msgType
	 */
	public void moveToLastDraft(WBlogMsgType msgType)
	{
		// The failed id is recorded when a publish fails; 0 or -1 means none is pending, and -1 is
		// what the resets write.
		long failedDraftId = WBlogDraftUtilities.getFailedDraftId(mContext);
		boolean isSuccess = false;
		if ( failedDraftId > 0)
		{
			isSuccess = moveToDraft(failedDraftId);
			if (isSuccess)
			{
				// A failed draft of another type stays current, but its stored id is kept, so a
				// later call for that type can still show it. Control then falls through and picks
				// the newest draft of msgType.
				if (mCurrentDraftMsg.getCurrentType().equals(msgType))
				{
					WBlogDraftUtilities.setFailedDraftId(mContext, -1);
					return; // move to the failed draft successfully.
				}
			}
			else
			{
				// reset failed draft id
				WBlogDraftUtilities.setFailedDraftId(mContext, -1);
			}

		}

		// no failed draft message or the request failed draft not exist in current category
		// try show the most recently draft message
		ContentResolver cr = mContext.getContentResolver();
		// Type is matched by ordinal, the same encoding appendDraft and changeType write.
		String selectStr = "currenttype" + "=" + msgType.ordinal()
				+ " AND uin = ? AND ispublishing = 0";
		// "limit 1" rides in the sort-order string, so only the newest matching row is returned.
		String order = "createddate DESC limit 1";
		Cursor cursor = cr.query(CONTENT_URI, 
				                 new String[]{"_id"}, 
				                 selectStr, 
				                 new String[]{String.valueOf(mUin)}, 
				                 order);
		if ((cursor != null) && (cursor.moveToFirst()))
		{
			// The single projected column is _id. If no draft of this type exists, the current
			// draft stays as the code above left it.
			long newDraftId = cursor.getInt(0);
			moveToDraft(newDraftId);
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}

    public boolean canUndoRemove() 
    {
        return mDeletedDraftMsg != null;
    }


    /**
     * get a underlying data cursor positioned at the given draft, could be
     * iterated forward and backward.
     *
     * @param draftId
     * @return the cursor, or null if the draft is not found
     */
    private Cursor getDraftCursor(long draftId)
	{
		// Scans every visible draft of mUin in display order. On a match the cursor is left open
		// at that row so callers can step to neighbours; otherwise it is closed and null is
		// returned.
		final ContentResolver cr = mContext.getContentResolver();
		String uin = String.valueOf(mUin);
		boolean findDraft = false;

		Cursor cursor = cr.query(CONTENT_URI,
									null,
									"uin = ? AND ispublishing = 0 ",									
									new String[] { uin }, 
									"createddate DESC");

		if (cursor.moveToFirst())
		{
			do
			{
				long id = cursor.getLong(cursor.getColumnIndex("_id"));

				if (id == draftId)
				{
					findDraft = true;
					break;
				}
			} while (cursor.moveToNext());
		}

		if (!findDraft)
		{
			cursor.close();
			cursor = null;
		}

		return cursor;
	}

	/**
	 * Returns -1 when the draft is first in the list or not visible.
	 */
	private long getPrevDraftId(long draftId)
	{
		Cursor cursor = getDraftCursor(draftId);
		long prevId = -1;

		if (cursor != null)
		{
			if (!cursor.isFirst())
			{
				cursor.moveToPrevious();
				prevId = cursor.getLong(cursor.getColumnIndex("_id"));
			}

			cursor.close();
		}

		return prevId;
	}

	/**
	 * Returns -1 when the draft is last in the list or not visible.
	 */
	private long getNextDraftId(long draftId)
	{
		Cursor cursor = getDraftCursor(draftId);
		long nextId = -1;

		if (cursor != null)
		{
			if (!cursor.isLast())
			{
                cursor.moveToNext();
                nextId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        }

        if (cursor != null)
        {
            cursor.close();
        }

        return nextId;
    }

    /**
     * Reads the row at the cursor's current position without moving it, so callers keep control of
     * iteration.
     */
    private WBlogDraftMsg prepareCurrentDraftMsg(Cursor cursor) 
    {
        int createdTypeCode = cursor.getInt(cursor.getColumnIndex("createdtype"));
        int currentTypeCode = cursor.getInt(cursor.getColumnIndex("currenttype"));

        WBlogMsgType createdType = null;
        WBlogMsgType currentType = null;

		// Both codes are looked up in one try, so an out-of-range value for either leaves a null
		// and the draft is rejected below.
		try
		{
			createdType = WBlogMsgType.values()[createdTypeCode];
			currentType = WBlogMsgType.values()[currentTypeCode];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			DebugLog.logError(TAG, "type " + createdTypeCode
					   + " get from database is not a valid type");
		}

		if ( null == createdType || null == currentType)
		{
			return null;
		}


		// The builder is keyed by the creation type and receives some fields; the rest are set on
		// the built message afterwards, and the builder may return null.
		WBlogDraftMsg.Builder builder = new WBlogDraftMsg.Builder(createdType);

		builder.setCommentUin(cursor.getLong(cursor.getColumnIndex("commentuin")));
		builder.setCommentUserName(cursor.getString(cursor.getColumnIndex("commentusername")));
		builder.setCommentNick(cursor.getString(cursor.getColumnIndex("commentnick")));
		builder.setCommentMsgId(cursor.getLong(cursor.getColumnIndex("commentmsgid")));
		builder.setRootId(cursor.getLong(cursor.getColumnIndex("rootmsgid")));
		builder.setRootMsgContent(cursor.getString(cursor.getColumnIndex("rootmsgcontent")));
		builder.setRootNick(cursor.getString(cursor.getColumnIndex("rootnick")));

		WBlogDraftMsg result = builder.getDraftMsg();
		
		if (result == null)
		{
			DebugLog.logWarn(TAG, "prepareCurrentDraftMsg: builder failed, type = "
					+ createdType);
			return null;
		}
		
        result.setCommentMsgContent(cursor.getString(cursor.getColumnIndex("commentmsgcontent")));
        result.setRootUin(cursor.getLong(cursor.getColumnIndex("rootuin")));
        // The column key "roottusername" is the same one appendDraft and setRootUserName write.
        result.setRootUserName(cursor.getString(cursor.getColumnIndex("roottusername")));
        result.setRootMsgId(cursor.getLong(cursor.getColumnIndex("rootmsgid")));
        // Applied after building, so the current type can differ from the creation type.
        result.changeType(currentType);

        result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        result.setCreatedDate(new Date(cursor.getLong(cursor.getColumnIndex("createddate"))));
        result.setModifiedDate(new Date(cursor.getLong(cursor.getColumnIndex("modifieddate"))));
        // Flags are written as booleans and read back as the integer 1.
        if (1 == cursor.getInt(cursor.getColumnIndex("haslocation")))
		{
            result.setLocation(cursor.getDouble(cursor.getColumnIndex("longitude")),
                                cursor.getDouble(cursor.getColumnIndex("latitude")),
                                cursor.getDouble(cursor.getColumnIndex("altitude")));
		}
		else
		{
			result.removeLocation();
		}
		// photourl holds the uploaded URL and _data the stored file path; both are cleared in
		// memory when there is no photo.
		if (1 == cursor.getInt(cursor.getColumnIndex("hasphoto"))) 
		{
			result.addPhoto();
			result.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photourl")));
			result.setPhotoFilePath(cursor.getString(cursor.getColumnIndex("_data")));
		}
		else
		{
			result.removePhoto();
			result.setPhotoUrl(null);
			result.setPhotoFilePath(null);
		}
        result.setMsgContent(cursor.getString(cursor.getColumnIndex("msgcontent")));

        return result;
    }

    /**
     * get Topic style which is high light
     */
    @SuppressWarnings({ "unused" })
	private SpannableString getStyleTopic()
    {
    	// Colours characters 1 through 5 of the topic prompt blue; the end index 6 is exclusive.
    	String stringTopic = mContext.getString(R.string.str_inputtopic);
        SpannableString ss = SpannableString.valueOf(stringTopic);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 1, 6,
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public long getUin()
	{
		return mUin;
	}

	/**
	 * Only a real change of account reloads navigation, starting from that account's newest draft.
	 */
	public void setUin(long uin)
	{
		if (uin != mUin)
		{
			this.mUin = uin;
			moveToFirst();
		}
	}

    public boolean hasNext() 
    {
        return -1 != mNextDraftId;
    }

    public boolean hasPrev() 
    {
        return -1 != mPrevDraftId;
    }

    /**
     * Inserts the geographic information of the draft.
     *
     * @param longitude
     * @param latitude
     * @param altitude
     */
    public boolean insertLocation(final double longitude, 
                                  final double latitude, 
                                  final double altitude) 
    {
        // The row is written first, and the in-memory draft and listeners change only if the
        // update matched.
        ContentValues values = new ContentValues();
        values.put("haslocation", true);
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        values.put("altitude", altitude);

		boolean result = updateCurrentDraftMsg(values);
		if (result)
		{
            mCurrentDraftMsg.setLocation(longitude, latitude, altitude);
            broadcast(new CallbackHelper.Caller<IDraftCallback>()
			{
				@Override
				public void call(IDraftCallback cb)
				{
					// Listeners see hasLocation false when longitude is -1, the value stored when
					// no fix was obtained.
					cb.onLocationUpdate(longitude != -1);
				}
			});
		}

        return result;
    }

    /**
     * check the currentSending draft msg update value,
     * if the id is not the same of draftId's update the value use the SQL language
     **/
    public boolean insertLocationById(final double longitude,
                                  final double latitude,
                                  final double altitude,
                                  final long draftId)
    {
        // The current draft goes through insertLocation so memory and listeners stay in sync; any
        // other draft has only its row updated, with no broadcast.
        boolean result = false;
        if (mCurrentDraftId == draftId)
        {
            result = insertLocation(longitude, latitude, altitude);
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("haslocation", true);
            values.put("longitude", longitude);
            values.put("latitude", latitude);
            values.put("altitude", altitude);
            result = updateDraftMsgById(values, draftId);
        }
        return result;
    }

    public boolean appendDraft(WBlogDraftMsg draft) 
    {
        // The new row belongs to mUin, with location and photo flags cleared. moveToFirst then
        // reloads navigation from the newest visible draft; the inserted row's URI is not used.
        boolean result = true;

        if (null == draft) 
		{
            DebugLog.logWarn(TAG, "appendDraft: input par draft is null");
            result = false;
        }
		else
		{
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
                
            cr.insert(CONTENT_URI, values);

            moveToFirst();
        }

        return result;
    }

	/**
	 * Handles a request to remove the draft currently being edited and move to
	 * the next draft, or the previous one if there is no next draft.
	 *
	 * @return true if the draft was removed, false otherwise.
	 */
    public boolean removeCurrentDraft()
	{
		// Deletes by id, then moves to next, else previous, recomputing neighbours from a query
		// that no longer contains the row. Example: 9, 7, 4 with current 7 deleted moves to 4,
		// whose prev becomes 9.
		boolean result = true;

		if (-1 == mCurrentDraftId)
		{
            result = false;
        }
		else
		{
            ContentResolver cr = mContext.getContentResolver();
            String [] whereArgs = new String[] {String.valueOf(mCurrentDraftId)};

			int rc = cr.delete(CONTENT_URI, "_id = ?", whereArgs);
			if (rc <= 0)
			{
				result = false;
			}
			else
			{
				// Location tracking for the deleted draft stops before navigation moves to another
				// one.
				stopGetLocation(mCurrentDraftId);

				if (-1 != mNextDraftId)
				{
					moveToDraft(mNextDraftId);
				}
				else if (-1 != mPrevDraftId)
				{
					moveToDraft(mPrevDraftId);
				}
				else
				{
					// No neighbours remain, so listeners get a new index of -1 and the current
					// state is cleared.
					broadcast(new CallbackHelper.Caller<IDraftCallback>()
					{
						@Override
						public void call(IDraftCallback cb)
						{
							cb.onDraftIndexChanged(mCurrentDraftId, -1);
						}
					});
					mCurrentDraftId = -1;
					mCurrentDraftMsg = null;
				}
			}
		}

		return result;
	}

	/**
	 * Removes the draft currently being edited and keeps it with its photo so
	 * that the removal can be undone.
	 *
	 * @return true if the draft was removed, false otherwise.
	 */

    public boolean removeCurrentDraftByButton() 
    {
        // The message and photo are captured before removal, because removeCurrentDraft replaces
        // the current draft. The undo buffer changes only if the removal succeeded.
        boolean result = true;
        WBlogDraftMsg currentMsg = mCurrentDraftMsg;
        Bitmap bm = (currentMsg != null) ? getPhoto() : null;

        if (removeCurrentDraft()) 
		{
            mDeletedDraftMsg = currentMsg;
            mDeletedBitmap = bm;
        }
		else
		{
			result = false;
		}

        return result;
    }

    /**
     * Removes the location information.
     */
    public boolean removeLocation() 
    {
        // Only the flag is cleared; the stored coordinates remain in the row.
        ContentValues cv = new ContentValues();
        cv.put("haslocation", false);

        boolean result = updateCurrentDraftMsg(cv);
		
		if (result)
		{
            mCurrentDraftMsg.removeLocation();
		}
		return result;
    }

    /**
     * check the currentSending draft msg update value,
     * if the id is not the same of draftId's update the value use the SQL language
     **/
    public boolean removeLocationById(final long draftId)
    {
        // Same split as insertLocationById: the current draft through removeLocation, any other by
        // row update only.
        boolean result = false;
        if(mCurrentDraftId == draftId)
        {
           result = removeLocation();
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("haslocation", false);
            result = updateDraftMsgById(values, draftId);
        }
        return result;
    }

    /**
     * Removes the photo from the draft.
     */
    public boolean removePhoto() 
    {
        // The photo URL is stored as an empty string; the image data at the per-draft URI is not
        // touched here.
        ContentValues cv = new ContentValues();
        cv.put("hasphoto", false);
        cv.put("photourl", "");

		boolean result = updateCurrentDraftMsg(cv);

		if (result)
		{
            mCurrentDraftMsg.removePhoto();
			mCurrentDraftMsg.setPhotoFilePath(null);
		}

        return result;
    }

    /**
     * Undoes removing current weibo draft message.
     *
     * @return true if the removed draft was restored, false otherwise.
     */
    public boolean undoRemoveDraft()
	{
		// The draft is re-inserted as a new row, so it gets a new id. addPhoto then writes to
		// whichever draft appendDraft's moveToFirst made current. result is true only if both
		// steps succeed, and the buffer is cleared either way.
		boolean result = false;

		if (mDeletedDraftMsg != null)
		{
			result = appendDraft(mDeletedDraftMsg);

			if (mDeletedBitmap != null)
			{
				result &= addPhoto(mDeletedBitmap);
			}

			mDeletedDraftMsg = null;
			mDeletedBitmap = null;
		}

		return result;
    }

	/**
	 * Handles a request to remove a draft message.
	 * 
	 * @param draftId
	 *            the id of draft message which will be removed.
	 * @return true if the draft was removed, false otherwise.
	 */
	public boolean removeDraft(long draftId)
	{
		// The current draft takes the full navigation path. Any other draft is deleted, and a
		// neighbour id is recomputed if it pointed at it. Example: 9, 7, 4, 2 with current 7 and
		// draft 4 removed sets next to 2.
		boolean result = true;

		if (mCurrentDraftId == draftId)
		{
			result = removeCurrentDraft();
		}
		else
		{
            ContentResolver cr = mContext.getContentResolver();
            String [] whereArgs = new String[] {String.valueOf(draftId)};

			int rc = cr.delete(CONTENT_URI, "_id = ?", whereArgs);
			if (rc <= 0)
			{
				result = false;
			}
			else
			{
				stopGetLocation(draftId);

				if (draftId == mPrevDraftId)
				{
					mPrevDraftId = getPrevDraftId(mCurrentDraftId);
				}
				else if (draftId == mNextDraftId)
				{
					mNextDraftId = getNextDraftId(mCurrentDraftId);
				}
			}
		}

		return result;
	}

	/**
	 * Suppresses the next progress callback for this draft; needSendPrgCallback removes the entry
	 * the first time it matches.
	 */
	public void addIgnoreId(long draftId)
	{
		mIgnoreIdList.add(draftId);
	}

	/**
	 * Adds the specified image to the current draft.
	 *
	 * @param bitmap
	 */
	public boolean addPhoto(Bitmap bitmap)
	{
		// Writes the bitmap as JPEG at quality 50 to the current draft's URI. The stream is closed
		// even if compress throws, and any exception returns false before the hasphoto flag is
		// touched.
		boolean result = false;
		final ContentResolver cr = mContext.getContentResolver();

		try
		{
			String draftId = String.valueOf(mCurrentDraftId);
			Uri uri = Uri.parse(CONTENT_URI + "/" + draftId);

			OutputStream os = cr.openOutputStream(uri);
			
			try
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
			} 
			finally
			{
				os.close();
			}
		} 
		catch (Exception e)
		{
            return result;
        }

		ContentValues cv = new ContentValues();
		// The flag is set only after the image data is written; the photo URL stays unset until an
		// upload provides one.
		cv.put("hasphoto", true);
		
		result = updateCurrentDraftMsg(cv);
		if (result)
		{
			mCurrentDraftMsg.addPhoto();
		}

        return result;
    }

    /**
     * clear photoUrl
     **/
    public boolean clearPhotoUrl()
    {
        // The row gets an empty string and memory gets null; publishDraftMsg treats either as "not
        // uploaded yet" through TextUtils.isEmpty.
        ContentValues values = new ContentValues();
        values.put("photourl", "");
        boolean result = updateCurrentDraftMsg(values);
        if (result)
        {
            mCurrentDraftMsg.setPhotoUrl(null);
        }

        return result;
    }

    /**
     * update photoUrl
     **/
    public boolean setPhotoUrl(String Url) 
    {
        boolean result = false;
        
		ContentValues values = new ContentValues();
		values.put("photourl", Url);
		result = updateCurrentDraftMsg(values);
		if(result)
		{
            mCurrentDraftMsg.setPhotoUrl(Url);
        }

        return result;
    }

    /**
     * check the currentSending draft msg update value,
     * if the id is not the same of draftId's update the value use the SQL language
     **/
    public boolean setPhotoUrlById(String url, long draftId)
    {
        // The current draft goes through setPhotoUrl so memory matches the row; any other draft
        // has only its row updated.
        boolean result = false;

        if (mCurrentDraftId == draftId)
        {
            result = setPhotoUrl(url);
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("photourl", url);
            result = updateDraftMsgById(values, draftId);
        }
        return result;
    }

    /**
     * update text msg
     **/
    public boolean setMsgContent(String content)
    {
        // Stored as given; trimming and full-width symbol replacement happen only when the draft
        // is published.
        boolean result = false;

        ContentValues values = new ContentValues();
        values.put("msgcontent", content);

        result = updateCurrentDraftMsg(values);
        if (result)
        {
            mCurrentDraftMsg.setMsgContent(content);
        }

        return result;
    }

    /**
     * update commentUin
     **/
    public boolean setCommentUin(long uin, String userName)
	{
		// The uin and account name are stored together, so the publish path can later tell which
		// account a lookup answer belongs to.
		boolean result = false;

		ContentValues values = new ContentValues();
		values.put("commentuin", uin);
		values.put("commentusername", userName);

		result = updateCurrentDraftMsg(values);
		if (result)
		{
			mCurrentDraftMsg.setCommentUin(uin);
			mCurrentDraftMsg.setCommentUserName(userName);
		}

		return result;
	}

    /**
     * check the currentSending draft msg update value,
     * if the id is not the same of draftId's update the value use the SQL language
     **/
    public boolean setCommentUinById(final long currentUin,
                                 final long draftId,
                                 final String account)
    {
        // For the current draft the account is saved as commentusername too; for any other draft
        // only commentuin is written.
        boolean result = false;

        if (mCurrentDraftId == draftId)
        {
            result = setCommentUin(currentUin, account);
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("commentuin", currentUin);
            result = updateDraftMsgById(values, draftId);
        }
        return result;
    }

    /**
     ** update commentNick
     * **/
    public boolean setCommentNick(String nick)
    {
        // Updates only the reply target's nickname, in the row and then in memory.
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("commentnick", nick);
        result = updateCurrentDraftMsg(values);
        if (result) 
        {
            mCurrentDraftMsg.setCommentNick(nick);
        }
        return result;
    }

    /**
     * update rootUin
     **/
    public boolean setRootUin(long rootUin, String rootNick)
    {
        // The root nickname is written together with the uin.
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("rootuin", rootUin);
        values.put("rootnick", rootNick);
        result = updateCurrentDraftMsg(values);
        if (result)
		{
			mCurrentDraftMsg.setRootUin(rootUin);
			mCurrentDraftMsg.setRootNick(rootNick);
		}

        return result;
    }

    /**
     * check the currentSending draft msg update value,
     * if the id is not the same of draftId's update the value use the SQL language
     **/
    public boolean setRootUinById(final long currentUin,
                                 final long draftId,
                                 final String rootNick)
    {
        // rootNick is stored only for the current draft; the row-only path writes just rootuin.
        boolean result = false;

        // the current discuss in the preview
        if (mCurrentDraftId == draftId)
        {
            result = setRootUin(currentUin, rootNick);
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("rootuin", currentUin);
            result = updateDraftMsgById(values, draftId);
        }
        return result;
    }

    /**
     * update rootUserName
     **/
    public boolean setRootUserName(String userName)
    {
        // Written under the same column key prepareCurrentDraftMsg reads.
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("roottusername", userName);
        result = updateCurrentDraftMsg(values);
        if (result)
        {
			mCurrentDraftMsg.setRootUserName(userName);
		}

        return result;
    }

    /**
     * change msgType
     **/
    public boolean changeType(WBlogMsgType type) 
    {
        // Stored as the enum ordinal, which prepareCurrentDraftMsg maps back through values(), so
        // stored rows depend on the enum's declaration order.
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("currenttype", type.ordinal());
        result = updateCurrentDraftMsg(values);
        if (result)
		{
			mCurrentDraftMsg.changeType(type);
		}
        return result;
    }

	/**
	 * update draft msg info
	 * 
	 * @param values
	 */
	private boolean updateCurrentDraftMsg(ContentValues values)
	{
		// With no current draft the where-argument is "-1"; if no row matches, callers skip their
		// in-memory update.
		final ContentResolver cr = mContext.getContentResolver();
		String [] whereArgs = new String[] {String.valueOf(mCurrentDraftId)};

		// Every edit stamps modifieddate, and this adds that key to the caller's values.
		values.put("modifieddate", System.currentTimeMillis());
		int rc = cr.update(CONTENT_URI, values, "_id = ?", whereArgs);

		if (rc > 0)
		{
			broadcast(new CallbackHelper.Caller<IDraftCallback>()
			{
				@Override
				public void call(IDraftCallback cb)
				{
					cb.onDraftContentChanged();
				}
			});
		}

		return (rc > 0);
	}

    /**
     * update draft msg info for draftId's draft msg
     **/
    private boolean updateDraftMsgById(ContentValues values, long draftId)
    {
        // Used for drafts that are not displayed, so no content-changed broadcast is sent.
        final ContentResolver cr = mContext.getContentResolver();
        String [] whereArgs = new String[] {String.valueOf(draftId)};
        values.put("modifieddate", System.currentTimeMillis());
        int rc = cr.update(CONTENT_URI, values, "_id = ?", whereArgs);
        return (rc > 0);
    }
    
    /**
    * change the publish state for draftId's draft msg
    * @param ispublishing
    *            publishing state
    **/
    private boolean changePublishState(boolean ispublishing, long draftId) 
    {
        // The flag controls visibility, because every navigation query requires ispublishing = 0.
        // When the current draft is hidden, navigation moves off it the same way
        // removeCurrentDraft does.
        boolean result;
        ContentValues cv = new ContentValues();
        if (ispublishing)
        {
            cv.put("ispublishing", 1);
        }
        else
        {
            cv.put("ispublishing", 0);
        }
        final ContentResolver cr = mContext.getContentResolver();
        String [] whereArgs = new String[]{String.valueOf(draftId)};
        int rc = cr.update(CONTENT_URI, cv, "_id = ?", whereArgs);
        if (rc <= 0)
        {
            result = false;
        }
        else
        {
            result = true;
            if (mCurrentDraftId == draftId)
            {
                if (-1 != mNextDraftId) 
                {
                    moveToDraft(mNextDraftId);
                } 
                else if (-1 != mPrevDraftId)
                {
                    moveToDraft(mPrevDraftId);
                }
                else
                {
                    broadcast(new CallbackHelper.Caller<IDraftCallback>()
                    {
                        @Override
                        public void call(IDraftCallback cb)
                        {
                            cb.onDraftIndexChanged(mCurrentDraftId, -1);
                        }
                    });
                    mCurrentDraftId = -1;
                    mCurrentDraftMsg = null;
                }
            }
            else if(draftId == mPrevDraftId)
            {
                mPrevDraftId = getPrevDraftId(mPrevDraftId);
            }
            else if(draftId == mNextDraftId)
            {
                mNextDraftId = getNextDraftId(mNextDraftId);
            }
        }
        return result;
    }

    /**
     * start publishing msg
     **/
    private void addToPublishList(long draftId)
    {
        // The START event is sent on enqueue, but work starts only when this is the sole entry;
        // otherwise onPublishMsg starts it after earlier drafts finish.
        mPublishIdList.add(draftId);
        sendProgressBroadcast(draftId, SendPrgEvent.EVENT_PUBLISH_START, 0);
        if (1 == mPublishIdList.size())
        {
            shedulePublish(draftId);
        }
    }

    /**
     *  check whether need to send the current SendProgressEvent
     *  and call send-progress callback
     **/
    private void sendProgressBroadcast(final long draftMsgId,
                    final int type,
                    final int result)
    {
        // When suppressed, a START event puts the id on the ignore list so its END event is
        // suppressed as well. Example: the input screen is the task root at START, so the id is
        // added and the later END check consumes it.
        if (needSendPrgCallback(draftMsgId))
        {
            appendSendPrgEvent(new SendPrgEvent(draftMsgId, type, result));
            mSendProgressCallbacks
            .broadcast(new CallbackHelper.Caller<ISendProgressCallback>()
            {
                public void call(ISendProgressCallback cb)
                {
                    cb.onSendProgressUpdated(result);
                }
            });
        }
        else
        {
            if (type == SendPrgEvent.EVENT_PUBLISH_START)
            {
                mIgnoreIdList.add(draftMsgId);
            }
        }
    }

    public boolean publishCurrentMsg()
    {
        if (-1 == mCurrentDraftId)
        {
            return false;
        }
        // Captured before changePublishState, which moves mCurrentDraftId to a neighbour once the
        // draft is hidden.
        final long id = mCurrentDraftId;

		if (id != -1)
		{
			if (!changePublishState(true, mCurrentDraftId))
			{
				return false;
			}

			addToPublishList(id);
		}

		return true;
	}

	/**
	 * set schedule to be executed
	 * 
	 * @param draftId
	 *            determined which draft msg to send
	 */
	private void shedulePublish(long draftId)
	{
		// A false return means the attempt could not start. The draft is dequeued, gets its END
		// event, is made visible again and recorded as failed, and the next head is tried at once
		// by recursion.
		if (!publishDraftMsg(draftId)) 
		{
			mPublishIdList.remove(Long.valueOf(draftId));
			sendProgressBroadcast(draftId,
								  SendPrgEvent.EVENT_PUBLISH_END,
								  mResult);
			changePublishState(false, draftId);
	        WBlogDraftUtilities.setFailedDraftId(mContext, draftId);
			if (mPublishIdList.size() > 0)
			{
				long nextId = mPublishIdList.get(0);
				sendProgressBroadcast(nextId, SendPrgEvent.EVENT_PUBLISH_START, 0);
				shedulePublish(nextId);
			}
		}
	}

	/**
	 * the real process to send msg
	 * 
	 * @param id
	 *            determined which draft msg to send
	 * @return true if start to send processing successfully, otherwise false
	 */
	private boolean publishDraftMsg(long id)
	{
        // An upload still running counts as in progress; publishing resumes in onPhotoUploaded.
        if (mImageTaskMap.containsKey(id))
        {
            UpdateImageTask task = mImageTaskMap.get(id);
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus()))
            {
                DebugLog.logDebug(TAG, "photo still uploading");
                return true;
            }
        }
        
		String content, photoUrl;
		int type;
		long uinOri;
		
		final ContentResolver cr = mContext.getContentResolver();
		String[] whereArgs = new String []{String.valueOf(id)};
		// Queried by id alone, because the row is already flagged as publishing and hidden from
		// the navigation queries.
		Cursor cursor = cr.query(CONTENT_URI, null, "_id = ?", whereArgs, null);
		
		boolean result = false;
		if (cursor != null && cursor.moveToFirst())
		{
			int typeTemp = cursor.getInt(cursor.getColumnIndex("currenttype"));
			WBlogMsgType msgType = null;
			
			try
			{
				msgType = WBlogMsgType.values()[typeTemp];
			} 
			catch (ArrayIndexOutOfBoundsException e) {
				DebugLog.logError(TAG, "type " + typeTemp
									+ " get from database is not a valid type");
				cursor.close();
				// mResult carries the failure code to whoever ends the attempt: -1 or a string
				// resource id.
				mResult = -1;// as cancel
				return false;
			}
			
			WBlogApp app = (WBlogApp)(mContext.getApplicationContext());
			// A fresh cookie is taken on every attempt, including ones that only wait on a
			// callback, so onPublishMsg matches the latest attempt.
			mPublistCookie = app.getNewSeqCookie();

            if (WBlogMsgType.REPLY.equals(msgType)
                    || WBlogMsgType.WHISPERS.equals(msgType))
            {
                uinOri = cursor.getLong(cursor
                        .getColumnIndex("commentuin"));

                // A reply or whisper without a stored target uin must resolve its account name
                // first.
                if (uinOri == 0)
                {
                    String userName = cursor
                            .getString(cursor
                                    .getColumnIndex("commentusername"));
                    // There is neither a uin nor a name, so the target cannot be resolved.
                    if (TextUtils.isEmpty(userName))
                    {
                        cursor.close();
                        mResult = R.string.toast_publish_fail_invaliduser;
                        return false;
                    }
                    Bundle bundle = new Bundle();
                    boolean updateData = false;
                    // A local lookup that gives a nonzero uin avoids the network; a zero uin or a
                    // failed lookup triggers an account update.
                    if (JNI.QueryAccountByAccount(userName, bundle))
                    {
                        uinOri = bundle.getLong("dwUin");
                        if (0 == uinOri)
                        {
                            updateData = true;
                        }
                    } else
                    {
                        updateData = true;
                    }

                    // 网络更新一次好友帐号
                    if (updateData)
                    {
                        // Returns true while waiting; mUserInfoCallback resumes publishing when
                        // the update arrives.
                        app.getWBlogJniManager().getUserInfoCallbacks()
                                .register(mUserInfoCallback);
                        JNI.UpdateAccount(new String[] { userName });
                        cursor.close();
                        return true;
                    } else
                    {
                        // A whisper with a resolved uin stores it and waits for the fan check in
                        // mRelationCallback. A reply continues here, and a whisper whose uin was
                        // already stored skips the fan check.
                        if (WBlogMsgType.WHISPERS.equals(msgType))
                        {
                            setCommentUinById(uinOri, id, userName);
                            app.getWBlogJniManager().getRelationCallbacks()
                                    .register(mRelationCallback);
                            WBlogJniManager.verifyWhetherMyFans(new long[] { uinOri });
                            cursor.close();
                            return true;
                        }
                    }
                }
            }
			
			//get the text
            content = cursor.getString(cursor
                    .getColumnIndex("msgcontent"));

			// get the real content
			content = getRealContent(content);
			// replace the fullwidth character with banjiao char
			content = content.replace("＃", "#");
			// Content is trimmed and full-width # and @ become ASCII before sending.
			content = content.replace("＠", "@");

			// Maps the type to its publish code, and the switch below picks the target id passed
			// to PublishMsg: a message id for reply, rebroadcast and comment, the user uin for
			// whispers, 0 otherwise.
			type = getPublishType(msgType);
            
			uinOri = 0;
			
			switch(type)
			{
			case 1: // original msg
				uinOri = 0;
				break;
			case 4: // reply msg
				uinOri = cursor.getLong(cursor
						.getColumnIndex("commentmsgid"));
				if (0 == uinOri)
				{
					// A reply with no message id is sent as type 5, prefixed with the mention.
					// Example: name "bob" and content "hi" give "@bob hi"; content already
					// starting with "@bob" is left as is.
					type = 5; // no msg to reply to, send as a mention of the user
					String userName = "@" + cursor.getString(cursor.getColumnIndex("commentusername"));
					if (!content.startsWith(userName))
					{
						content = userName + " " + content;
					}
				}
				break;
			case 3: // whispers msg
				uinOri = cursor.getLong(cursor
						.getColumnIndex("commentuin"));
				break;
			case 2: // rebroadcast msg
				uinOri = cursor.getLong(cursor
						.getColumnIndex("commentmsgid"));
				break;
			case 7: // comment msg
				uinOri = cursor.getLong(cursor
						.getColumnIndex("commentmsgid"));
				break;
			default:
				uinOri = 0;
			}
			
			if(msgType.equals(WBlogMsgType.ORIGINAL) && 1 == cursor.getInt(cursor.getColumnIndex("hasphoto")))
			{
				// 检查是否有图片
                photoUrl = cursor.getString(cursor
                        .getColumnIndex("photourl"));
				// Only ORIGINAL drafts send a photo. Without an uploaded URL the upload starts,
				// true is returned, and onPhotoUploaded resumes publishing.
				if(TextUtils.isEmpty(photoUrl))
				{
					uploadPhoto(cursor.getLong(cursor.getColumnIndex("_id")));
					cursor.close();
					return true;
				}
			} else 
			{
				photoUrl = null;
			}
			
			if (cursor.getInt(cursor.getColumnIndex("haslocation")) == 0) 
			{
                result = JNI.PublishMsg(content, type, uinOri, photoUrl, mPublistCookie);
			} 
			else 
			{
				double longtitude = cursor.getDouble(cursor
						.getColumnIndex("longitude"));
				double latitude = cursor.getDouble(cursor
						.getColumnIndex("latitude"));
				double altitude = cursor.getDouble(cursor
						.getColumnIndex("altitude"));
				
				// 没有获取过地理位置信息的草稿需要重新请求
				if (longtitude == -1 || latitude == -1) 
				{
					// A draft marked with location but holding the -1 placeholder waits for a fix
					// or the TIME_OUT timer; both arrive at onUpdateGeographyDone.
					startTimer();
					cursor.close();
					return true;
				}
				stopGetLocation(id);
				// Coordinates are scaled by 1,000,000 and truncated, for example 113.264385 to
				// 113264385; altitude is only truncated.
				long tmp = 1;
				tmp = tmp * 1000000;
                result = JNI.PublishMsg(content, 
										type, 
										uinOri,											
										photoUrl,
										(long)(longtitude * tmp), 
										(long)(latitude * tmp),
										(long)altitude,
                                        mPublistCookie);
			}
			
			// 清除获取XID的全局变量
			if (!result) 
			{
				mPublistCookie = 0;
			}
			
			cursor.close();
		}
		else
		{
			// The draft row is gone, so the attempt is treated as cancelled.
			mResult = -1; // as cancel
		}
		return result;
	}

    private int getPublishType(WBlogMsgType currentType) 
    {
        // Codes 1 to 7 follow the enum cases below; an unlisted type logs an error and falls back
        // to 1.
        int result = 1;

        switch (currentType)
		{
		case ORIGINAL:
			result = 1;
			break;
		case REBROADCAST:
			result = 2;
			break;
		case WHISPERS:
			result = 3;
			break;
		case REPLY:
			result = 4;
			break;
		case NULLMSG:
			result = 5;
			break;
		case MENTION:
			result = 6;
			break;
		case COMMENT:
			result = 7;
			break;
		default:
			DebugLog.logError(TAG, "type " + currentType + " is not implement to publish");
			break;
		}

		return result;
	}

    private void startTimer()
	{
		// The task runs on the timer's thread after TIME_OUT ms and forces the current queue head
		// through onUpdateGeographyDone with no fix.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				onUpdateGeographyDone(mPublishIdList.get(0), false);
			}

		}, TIME_OUT);
	}

	public void onUpdateGeographyDone(long draftId, boolean hasLocation)
	{
		// Only the queue head may continue, so late location events for other drafts do nothing.
		if (isCurSending(draftId))
		{
			cancelTimer();
			
			// 如果未获取到放置在_LONGITUDE，_LATITUDE,_ALTITUDE的都是 -1
			if (!hasLocation)
			{
				// Without a fresh fix the last known location is used; if there is none, or it
				// cannot be stored, the location is removed so the draft publishes without it.
				Location lastLocation = WBlogLocationManager.getLastKnown(mContext);
				if (lastLocation == null
						|| !insertLocationById(lastLocation.getLongitude(),
								lastLocation.getLatitude(),
								lastLocation.getAltitude(), draftId))
				{
					removeLocationById(draftId);
				}
			}
			// Location updates stop before the retry, and the retry then finds either real
			// coordinates or no location flag.
			stopGetLocation(draftId);
			if (!publishDraftMsg(draftId))
			{
				onPublishMsg(mPublistCookie, mResult);
			}
		}
		
	}

    private void cancelTimer()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer.purge();
			// purge drops the cancelled task from the timer's queue.
			mTimer = null;
		}
	}

	public boolean isCurSending(long draftId)
	{
		return (mPublishIdList.size() != 0)
				&& (draftId == mPublishIdList.get(0));
	}

    public void onPublishMsg(long seqCookie, final int result) 
    {
        // Results with any other cookie belong to earlier attempts and are ignored.
        if (seqCookie == mPublistCookie) // 如果不同，应该是上次发送的消息，忽略 
		{
            if (mPublishIdList.size() < 1) 
			{
                DebugLog.logError(TAG, "onPublishMsg: mPublishIdList size is 0");
                return;
            }
            
            // remove(0) removes by index here, unlike shedulePublish, which removes by value with
            // Long.valueOf.
            long id = mPublishIdList.remove(0);
			
			sendProgressBroadcast(id, SendPrgEvent.EVENT_PUBLISH_END, result);

			// Result 0 deletes the published draft. Any other value makes it visible again and
			// records it as the failed draft that moveToLastDraft reopens.
			if (result == 0) // operation successful
			{
				removeDraft(id);
			}
			else // operation failed
			{
				changePublishState(false, id);
				WBlogDraftUtilities.setFailedDraftId(mContext, id);
			}

			// The next head starts on a separate thread after a 5 second pause, not on the calling
			// thread.
			if (mPublishIdList.size() > 0)
			{
				(new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							// An interrupted sleep is ignored and the next draft proceeds anyway.
							Thread.sleep(5000);
						}
						catch (Exception e)
						{
                        }
						DebugLog.logDebug(TAG, "send next draft msg.");
						long nextId = mPublishIdList.get(0);
						sendProgressBroadcast(nextId,
								              SendPrgEvent.EVENT_PUBLISH_START,
								              0);
						shedulePublish(nextId);
					}
				}).start();
			}
        }
    }

    public void onPhotoUploaded(long id, boolean result)
    {
        // 不管是否发送成功，都从任务列表中移除
        mImageTaskMap.remove(id);
        // The task is dropped whether the upload succeeded or not, so a later publishDraftMsg will
        // not wait on it; publishing resumes only for the queue head.
        if (isCurSending(id)) 
		{
            if (result) 
			{
                if (!publishDraftMsg(id))
                {
                    onPublishMsg(mPublistCookie, mResult);
                }
            } 
			else 
			{
                onPublishMsg(mPublistCookie, R.string.upload_photo_fail);
            }
        }
    }

    public UpdateImageTask getImageTaskWithHandler(Handler handler) {
        // Registers the task under the current draft id, replacing any earlier task for that id,
        // so publishDraftMsg waits while it runs.
        long draftId = getCurrentDraftId();
        UpdateImageTask task = new UpdateImageTask(mContext, this, handler);
        task.setDraftId(draftId);
        mImageTaskMap.put(draftId, task);

        return task;
    }

    public UpdateImageTask getImageTask() {
        // Same as getImageTaskWithHandler, without a handler.
        long draftId = getCurrentDraftId();
        UpdateImageTask task = new UpdateImageTask(mContext, this);
        task.setDraftId(draftId);
        mImageTaskMap.put(draftId, task);

        return task;
    }

    public UpdateImageTask removeImageTask(long id) {
        // Returns the removed task, or null if none was registered for the id.
        return mImageTaskMap.remove(id);
    }

    private void uploadPhoto(long id) 
	{
        // The task is registered before it starts so publishDraftMsg sees it. If the image cannot
        // be read, the task still runs with a null bitmap.
        UpdateImageTask task = new UpdateImageTask(mContext, this);
        task.setDraftId(id);
        mImageTaskMap.put(id, task);
        Bitmap bitmap = null;
        try 
		{
            ContentResolver cr = mContext.getContentResolver();
            bitmap = Utilities.getBitmap(cr, Uri.parse(CONTENT_URI + "/" + id));
        } 
		catch (Exception e)
		{

        }
        task.execute(bitmap);
    }

    public String getRealContent(String content)
    {
        // Only trims surrounding whitespace; symbol normalisation happens in publishDraftMsg.
        return content.trim();
    }

    /**
     * start location updates for the draft, 0 for the current draft
     **/
    public void startGetLocation(long draftId, Handler handler)
    {
        // 0 means the current draft. The handler may be null, as moveToNext and moveToPrev pass.
        long id = draftId == 0 ? getCurrentDraftId() : draftId;
        ((WBlogApp) mContext).getWBlogLocationManager().registerLocUpdate(id, handler);
    }

    /**
     * stop location updates for the draft, 0 for the current draft
     **/
    public void stopGetLocation(long draftId)
    {
        // 0 means the current draft, as in startGetLocation.
        long id = draftId == 0 ? getCurrentDraftId() : draftId;
        ((WBlogApp) mContext).getWBlogLocationManager().unregisterLocUpdate(id);
    }

	public void onPublishMsgLoginFail() 
	{
		// Every queued draft is made visible again and recorded as failed. The failed-id slot
		// holds one value, so the last queued id wins; the queue is cleared with no END events.
		for (int i = 0; i < mPublishIdList.size(); i++) 
		{
            long id = mPublishIdList.get(i);
            changePublishState(false, id);
	        WBlogDraftUtilities.setFailedDraftId(mContext, id);
        }
        mPublishIdList.clear();
    }

    public void rollbackSendEvent()
    {
        if (mPublishIdList.size() == 0)
        {
            return;
        }
        // A START event for the head is put back at the front of the event queue, so the next
        // consumer sees it first.
        long id = mPublishIdList.get(0);
        synchronized (mEventsLock)
        {
            mSendPrgEvnets.add(0, new SendPrgEvent(id,
                                                   SendPrgEvent.EVENT_PUBLISH_START,
                                                   0));
        }
    }

    // 取出编投递队列中的结果
    public SendPrgEvent consumeSendPrgEvent()
    {
        // remove(0) throws IndexOutOfBoundsException on an empty queue, so check hasSendPrgEvent
        // first.
        SendPrgEvent event = null;
        synchronized (mEventsLock)
        {
            event = mSendPrgEvnets.remove(0);
        }
        return event;
    }

    public boolean hasSendPrgEvent()
    {
        // Holds the same lock as the writers, because events are added from the delayed publishing
        // thread as well.
        synchronized (mEventsLock)
        {
            return mSendPrgEvnets.size() > 0;
        }
    }

	/**
	 * One progress record: mType is EVENT_PUBLISH_START or EVENT_PUBLISH_END, and mResult is 0 for
	 * START or the publish result for END.
	 */
	public static class SendPrgEvent
	{
		public long mDraftMsgId;
		public int mType;
		public int mResult;
		public static final int EVENT_PUBLISH_START = 1;
		public static final int EVENT_PUBLISH_END = 2;

		public SendPrgEvent(long draftMsgId, int evetType, int result)
		{
			mDraftMsgId = draftMsgId;
			mType = evetType;
			mResult = result;
		}
	}

	/**
	 * Listeners receive only the result code; the full event is queued for consumeSendPrgEvent.
	 */
	private final CallbackHelper<ISendProgressCallback> mSendProgressCallbacks = new CallbackHelper<ISendProgressCallback>();

	public CallbackHelper<ISendProgressCallback> getSendProgressCallbacks()
	{
		return mSendProgressCallbacks;
	}

	/**
	 * Failure code left by the last publishDraftMsg path that set it: -1 for cancel, or a string
	 * resource id.
	 */
	private int mResult = -1;

	/**
	 * Event queue guarded by mEventsLock in every method that touches it.
	 */
	private ArrayList<SendPrgEvent> mSendPrgEvnets = new ArrayList<SendPrgEvent>(
			2);
	private Object mEventsLock = new Object();

	// 应该忽略的消息ID集合
	private HashSet<Long> mIgnoreIdList = new HashSet<Long>(2);

	/**
	 * Appends in arrival order, while rollbackSendEvent inserts at the front.
	 */
	private void appendSendPrgEvent(SendPrgEvent event)
	{
		synchronized (mEventsLock)
		{
			mSendPrgEvnets.add(event);
		}
	}

	/*
	 * 检查是否需要发送发送进度消息，如果对当前消息已经忽略，则返回false.
	 * 当前台任务不属于本应用或者以输入界面为根时，也返回false.
	 */
	private boolean needSendPrgCallback(long msgId)
	{
		// The ignore entry is one-shot and is removed on its first match. getRunningTasks(1)
		// returns the top task, whose baseActivity is its root.
		boolean result = true;
		if (mIgnoreIdList.contains(msgId))
		{
			mIgnoreIdList.remove(msgId);
			result = false;
		} else
		{
			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
			if (!rti.isEmpty())
			{
				ComponentName cn = rti.get(0).baseActivity;
				if (!mContext.getPackageName().equals(cn.getPackageName())
						|| MicroBlogInput.class.getName().equals(cn.getClassName()))
				{
					result = false;
				}
			}
		}
		return result;
	}

}
