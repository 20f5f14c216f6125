/*
 * Stores post drafts for each account uin in the drafts table, turning each PostMsgAttachItemV2
 * into columns with fillDraftValues and back with readDraft. String and int lists are stored as
 * joined strings, the GPS and share structs as JCE-encoded blobs, and only the first network
 * picture path is kept. Lookups query every draft of a uin with the most recently modified first,
 * and findDraftByMsgId then filters the rows in Java. Inserts stamp both created and modifyed,
 * updates refresh only modifyed and match on _id alone, and deletes need both _id and uin to
 * match.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class DraftStore {
	/**
	 * Shared singleton helper obtained from the application context.
	 */
	private WeiboDbHelper dbHelper;

	public DraftStore(MicroblogAppInterface app) {
		dbHelper = WeiboDbHelper.getInstance(app.getApplicationContext());
	}

	/**
	 * Returns the most recently modified draft of this uin whose relMsgId and postType both match,
	 * or null when none does.
	 */
	public PostMsgAttachItemV2 findDraftByMsgId(String uin, long relMsgId, byte postWayType) {
		PostMsgAttachItemV2 draft = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor c = null;
		try {
			c = db.query(
					"drafts"
					, null
					, "uin = ?"
					, new String[] { uin }
					, null, null
					, "modifyed desc"
			);
			if (c != null && c.moveToFirst()) 
				do {
					PostMsgAttachItemV2 item = readDraft(c);
					// Matching is done here rather than in SQL, so every draft of the uin is
					// decoded until a match is found.
					if (item != null && item.relMsgId == relMsgId && item.postType ==  postWayType) {
						return item;
					}
				} while (c.moveToNext());
		} finally {
			// Runs even on the early return above, so the cursor is closed whether or not a match
			// is found.
			if (c != null) {
				c.close();
			}
		}

		return draft;
	}

	/**
	 * Drafts of the user, most recently modified first.
	 */
	public List<PostMsgAttachItemV2> listDrafts(String uin) {
		List<PostMsgAttachItemV2> rval = new ArrayList<PostMsgAttachItemV2>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor c = null;
		try {
			c = db.query(
					"drafts"
					, null
					, "uin = ?"
					, new String[] { uin }
					, null, null
					, "modifyed desc"
			);
			if (c != null && c.moveToFirst())
				do {
					PostMsgAttachItemV2 draft = readDraft(c);
					if (draft != null)
						rval.add(draft);
				} while (c.moveToNext());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rval;
	}

	/**
	 * Returns true when SQLite gives back a positive row id; insert reports a failed insert as -1.
	 */
	public boolean insertDraft(String uin, PostMsgAttachItemV2 draft) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			ContentValues cv = new ContentValues();
			// The two timestamps come from separate clock reads, so created and modifyed can
			// differ by a millisecond.
			cv.put("created", System.currentTimeMillis());
			cv.put("uin", uin);
			cv.put("modifyed", System.currentTimeMillis());
			fillDraftValues(cv, draft);

			// The nullColumnHack "_id" only matters when cv is empty, which cannot happen here
			// because uin and the times are always put.
			long rowId = db.insert("drafts", "_id", cv);

			return (rowId > 0L);
		} finally {

		}
	}

	/**
	 * Same as insertDraft, but the created and modifyed values are stored exactly as given instead
	 * of the current time.
	 */
	public boolean insertDraftWithTimes(PostMsgAttachItemV2 draft, String uin, long createTime, long modifyTime) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			ContentValues cv = new ContentValues();
			cv.put("created", createTime);
			cv.put("uin", uin);
			cv.put("modifyed", modifyTime);
			
			fillDraftValues(cv, draft);

			long rowId = db.insert("drafts", "_id", cv);

			return (rowId > 0L);
		} finally {

		}
	}

	/**
	 * Both the row id and the uin must match, so an id belonging to another account's draft
	 * deletes nothing and returns false.
	 */
	public boolean deleteDraft(String uin, long draftId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			return 0 < db.delete(
					"drafts"
					, "_id=? and uin=?"
					, new String[] { String.valueOf(draftId), uin }
			);
		} finally {

		}
	}

	/**
	 * Leaves the uin and created columns untouched and sets modifyed to now, which moves this
	 * draft to the front of listDrafts.
	 */
	public boolean updateDraft(PostMsgAttachItemV2 draft) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("modifyed", System.currentTimeMillis());
			fillDraftValues(cv, draft);

			// The row is chosen by draftId only, so the draft must already carry the _id that
			// readDraft or an earlier insert gave it.
			return (0 < db.update(
					"drafts"
					, cv
					, "_id=?"
					, new String[] { String.valueOf(draft.draftId) }
			));
		} finally {

		}
	}

	/**
	 * Counts by fetching every matching _id and taking the cursor's row count; 0 when the uin has
	 * no drafts.
	 */
	public int countDrafts(String uin) {
		int rval = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select _id from drafts where uin=?"
					, new String[] { uin }
			);
			if (c == null)
				return rval;
			rval = c.getCount();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rval;
	}

	/**
	 * Column names must stay in step with fillDraftValues; each list and struct is decoded with
	 * the counterpart of the helper that encoded it.
	 */
	private PostMsgAttachItemV2 readDraft(Cursor c) {
		PostMsgAttachItemV2 item = new PostMsgAttachItemV2();
		item.draftId = c.getLong(c.getColumnIndex("_id"));
		item.modifydate = c.getLong(c.getColumnIndex("modifyed"));
		item.postType = (byte) c.getInt(c.getColumnIndex("postType"));
		item.content = c.getString(c.getColumnIndex("content"));

		item.relMsgId = c.getLong(c.getColumnIndex("relMsgId"));
		item.relAccountId = c.getString(c.getColumnIndex("relAccountId"));
		item.videoKey = c.getString(c.getColumnIndex("videoKey"));
		item.wallId = c.getLong(c.getColumnIndex("wallId"));
		item.regionId = c.getString(c.getColumnIndex("regionId"));

		item.audioUrl = c.getString(c.getColumnIndex("audioUrl"));
		item.audioTime = c.getShort(c.getColumnIndex("audioTime"));
		item.wqId = c.getLong(c.getColumnIndex("wqId"));
		item.tagName = c.getString(c.getColumnIndex("tagName"));
		item.moodType = (byte) c.getInt(c.getColumnIndex("moodType"));

		// The blobs hold the structs as encoded by JceUtils.encodeStruct in fillDraftValues and
		// are decoded here into their classes.
		item.gpsInf = (GpsInf) JceUtils.decodeStruct(c.getBlob(c.getColumnIndex("gpsInf")), GpsInf.class);
		item.shareInf = (ShareInfo) JceUtils.decodeStruct(c.getBlob(c.getColumnIndex("shareInf")), ShareInfo.class);
		// Only a non-null blob replaces the field, so the item keeps its default value when the
		// column is empty.
		if (c.getBlob(c.getColumnIndex("fixDeviceData")) != null) {
			item.fixDeviceData = c.getBlob(c.getColumnIndex("fixDeviceData"));
		}

		// Each path list is one comma-joined string column, written by joinCommaList.
		item.picRootPaths = WBlogUtils.splitCommaList(c.getString(c.getColumnIndex("picRootPath")));
		item.picThumbnailPaths = WBlogUtils.splitCommaList(c.getString(c.getColumnIndex("picThumbnailPath")));
		item.picUploadPath = WBlogUtils.splitCommaList(c.getString(c.getColumnIndex("picUploadPath")));
		item.picUrls = WBlogUtils.splitCommaList(c.getString(c.getColumnIndex("picUploadUrl")));

		item.filter = WBlogUtils.parseIntList(c.getString(c.getColumnIndex("filter")));

		item.videoPath = c.getString(c.getColumnIndex("videoPath"));
		item.degrees = WBlogUtils.parseIntList(c.getString(c.getColumnIndex("degrees")));
		item.wallTopic = c.getString(c.getColumnIndex("wallTopic"));

		item.fastsendContent = c.getString(c.getColumnIndex("fastsendContent"));
		// The writeInWall column holds the isAnonymous flag; the name differs between the table
		// and the model.
		item.isAnonymous = (byte) c.getInt(c.getColumnIndex("writeInWall"));
		item.gpsDefaultAddress = c.getString(c.getColumnIndex("gpsDefaultAddress"));
		item.subContents = c.getString(c.getColumnIndex("subContent"));
		// An empty string, which fillDraftValues writes when there is no picture, adds nothing, so
		// the list only gains a real path.
		String picUrl = c.getString(c.getColumnIndex("subPic"));
		if (!TextUtils.isEmpty(picUrl)) {
			item.picNetPaths.add(picUrl);
		}
		item.atNickMsg = c.getString(c.getColumnIndex("subNick"));
		return item;
	}

	/**
	 * Shared by every insert and update path; draft.picNetPaths must be non-null because its size
	 * is read unconditionally.
	 */
	private void fillDraftValues(ContentValues cv, PostMsgAttachItemV2 draft) {
		cv.put("postType", draft.postType);
		cv.put("content", draft.content);
		cv.put("relMsgId", draft.relMsgId);
		cv.put("relAccountId", draft.relAccountId);
		cv.put("videoKey", draft.videoKey);
		cv.put("wallId", draft.wallId);
		cv.put("regionId", draft.regionId);
		cv.put("audioUrl", draft.audioUrl);
		cv.put("audioTime", draft.audioTime);
		cv.put("wqId", draft.wqId);
		cv.put("tagName", draft.tagName);
		cv.put("moodType", draft.moodType);

		cv.put("gpsInf", JceUtils.encodeStruct(draft.gpsInf));
		cv.put("shareInf", JceUtils.encodeStruct(draft.shareInf));
		// When fixDeviceData is null the key is left out, so an update keeps the blob already
		// stored instead of clearing it.
		if (draft.fixDeviceData != null) {
			cv.put("fixDeviceData", draft.fixDeviceData);
		}

		cv.put("picRootPath", WBlogUtils.joinCommaList(draft.picRootPaths));
		cv.put("picThumbnailPath", WBlogUtils.joinCommaList(draft.picThumbnailPaths));
		cv.put("picUploadPath", WBlogUtils.joinCommaList(draft.picUploadPath));
		cv.put("picUploadUrl", WBlogUtils.joinCommaList(draft.picUrls));
		cv.put("filter", WBlogUtils.joinIntList(draft.filter));
		cv.put("videoPath", draft.videoPath);
		cv.put("degrees", WBlogUtils.joinIntList(draft.degrees));
		cv.put("wallTopic", draft.wallTopic);

		cv.put("fastsendContent", draft.fastsendContent);
		cv.put("writeInWall", draft.isAnonymous);
		cv.put("gpsDefaultAddress", draft.gpsDefaultAddress);
		cv.put("subContent", draft.subContents);
		// Only the first network path is kept: a list of ["a", "b"] is stored as "a" and reads
		// back as just "a".
		cv.put("subPic", draft.picNetPaths.size()>0?draft.picNetPaths.get(0):"");//草稿编辑的原图片
		cv.put("subNick", draft.atNickMsg);
	}
}
