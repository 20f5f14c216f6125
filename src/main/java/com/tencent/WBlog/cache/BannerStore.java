/*
 * Persists banner configurations in the bannerset SQLite table through the shared WeiboDbHelper.
 * saveBanners opens one transaction. For each banner it has canSaveBanner mark any stored row with
 * the same bannerId offline and purge every offline or disabled row, then inserts the new row with
 * the precompiled insertSql. loadBanners reads all rows back, highest bannerId first, through
 * readBanner, which reads the columns that bindBannerStatement writes. setBannerOffline,
 * disableBanner and clearOfflineBanners change or purge rows without opening a transaction of
 * their own.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.BannerConfigData;

import java.util.ArrayList;

public class BannerStore {
	/**
	 * Nineteen placeholders whose order must match the bind indices 1 to 19 used in
	 * bindBannerStatement; adding a column means changing both places together.
	 */
	private final String insertSql = "INSERT INTO bannerset(bannerId, bannerType, startTime, endTime, clickMode, offLine, lbsAcceId, bannerCodeId, bannerGroupId, picurl, bannerName, titleColor, titleName, titlefontColor, titleDesc, titleDescFontColor, actionUrl, extrasFlag, enable)" + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Singleton helper taken from the application context, so every store shares the same
	 * database.
	 */
	private WeiboDbHelper dbHelper;
	
	public BannerStore(MicroblogAppInterface app){
		dbHelper = WeiboDbHelper.getInstance(app.getApplicationContext());
	}
	
	/**
	 * Returns false for a null or empty list without touching the database; otherwise returns true
	 * only if every step for every banner finished without an exception.
	 */
	public boolean saveBanners(ArrayList<BannerConfigData> banners) {
		if (banners == null || banners.size() <= 0) {
			return false;
		}
		
		boolean result = false;
		SQLiteDatabase  db = dbHelper.getWritableDatabase();
		// Each lookup, offline mark, purge and insert below runs on this same db inside one
		// transaction, so a failure partway leaves the table as it was before the call.
		db.beginTransaction();
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(insertSql);
			for (BannerConfigData banner : banners) {
				// Banners with a null config, or whose offline mark fails, are skipped and the
				// loop carries on with the next one.
				if (canSaveBanner(banner, db)) {
					bindBannerStatement(stmt, banner);
					stmt.executeInsert();
				}
			}
			// Reached only after the whole loop, so any exception skips it and endTransaction
			// rolls every change back.
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stmt != null)
				stmt.close();
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Marks an existing banner with the same id offline and purges offline/disabled rows
	 * before the new one is inserted.
	 */
	private boolean canSaveBanner(BannerConfigData banner, SQLiteDatabase db) {
		// Worked case: saving id 5 while a row with id 5 exists marks that row offLine=1, the
		// purge deletes it, and the caller inserts the new row in its place. Two banners with id 5
		// in one list therefore leave only the second.
		if (banner != null && banner.config != null) {
			long newBannerId = banner.config.bannerId;

			Cursor c = null;
			try {
				c = db.query("bannerset", new String[] {
						"bannerId"
						}, "bannerId=?", 
						new String[] { String.valueOf(newBannerId) }, null, null, " bannerId DESC ");
				// Without a cursor the banner is saved without marking or purging anything.
				if (c == null) {
					return true;
				}
				c.moveToFirst();

				// update returns the count of changed rows, so 0 (no earlier row with this id)
				// still continues; -1 comes only from the exception path in setBannerOfflineIn.
				if (-1 == setBannerOfflineIn(newBannerId, db))
					return false;

				// Purges all offline or disabled rows, not just the one marked above.
				deleteOfflineBanners(db);
				return true;
			} finally {

				try {
					if (c != null) {
						c.close();
						c = null;
					}
				} catch (Exception e) {
				}
			}
		}

		return false;
	}

	/**
	 * Returns the number of rows marked offline, or -1 if the update threw; the rows stay in the
	 * table until the next purge.
	 */
	public int setBannerOffline(long bannerId) {
		return setBannerOfflineIn(bannerId, null);
	}

	private int setBannerOfflineIn(long bannerId, SQLiteDatabase db) {
		if (db == null){
			db = dbHelper.getWritableDatabase();
		}
		
		int rval = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("offLine", 1);
			rval = db.update("bannerset", cv, "bannerId=?", new String[] {String.valueOf(bannerId)}); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		
		return rval;
	}

	/**
	 * Sets enable=0, which makes the row a target for the next deleteOfflineBanners; returns the
	 * row count, or -1 on an exception.
	 */
	public int disableBanner(long bannerId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
				
		int rval = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("enable", 0);
			rval = db.update("bannerset", cv, "bannerId=?", new String[] {String.valueOf(bannerId)}); 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}

		return rval;
	}

	private void deleteOfflineBanners(SQLiteDatabase db) {
		if (db == null)
			db = dbHelper.getWritableDatabase();

		// A row is deleted if either condition holds, so a disabled banner is removed even when it
		// is still online.
		String sql = "delete from bannerset where offLine=? OR enable =?";
		try {
			db.execSQL(sql, new String[] { "1", "0" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
	}

	public void clearOfflineBanners() {
		deleteOfflineBanners(null);
	}
	
	/**
	 * Returns an empty list when the table has no rows, but null when the query or a row read
	 * throws, so callers must handle both.
	 */
	public ArrayList<BannerConfigData> loadBanners() {
		ArrayList<BannerConfigData> rval = new ArrayList<BannerConfigData>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(
					"bannerset"
					, null, null, null, null, null
					, " bannerId DESC "
			);
			if (c != null && c.moveToFirst()) 
				do {
					rval.add(readBanner(c));
				} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
			rval = null;
		} finally {
			if (c != null)
				c.close();
		}
		return rval;
	}
	
	/**
	 * Every string field and the action object must be non-null; binding a null string or reaching
	 * through a null action throws, and saveBanners then rolls back the whole batch.
	 */
	private void bindBannerStatement(SQLiteStatement stmt, BannerConfigData banner) {
		stmt.bindLong(1, banner.config.bannerId);
		stmt.bindLong(2, banner.config.bannerType);
		stmt.bindLong(3, banner.config.startTime);
		stmt.bindLong(4, banner.config.endTime);
		stmt.bindLong(5, banner.config.clickMode);
		stmt.bindLong(6, banner.config.offLine);
		stmt.bindLong(7, banner.config.lbsAcceId);
		stmt.bindLong(8, banner.config.bannerCodeId);
		stmt.bindLong(9, banner.config.bannerGroupId);
		stmt.bindString(10, banner.config.picUrl);
		stmt.bindString(11, banner.config.bannerName);
		stmt.bindString(12, banner.config.titleColor);
		stmt.bindString(13, banner.config.titleName);
		stmt.bindString(14, banner.config.titlefontColor);
		stmt.bindString(15, banner.config.titleDesc);
		stmt.bindString(16, banner.config.titleDescFontColor);
		stmt.bindString(17, banner.config.action.actionUrl);
		stmt.bindLong(18, banner.config.action.extrasFlag);
		// banner.id is what fills the enable column, so a value of 0 here marks the row disabled
		// and it is deleted by the next purge.
		stmt.bindLong(19, banner.id);
	}

	/**
	 * Reads columns by name rather than by position, so it does not depend on the column order in
	 * insertSql.
	 */
	private BannerConfigData readBanner(Cursor c) {
		BannerConfigData banner = new BannerConfigData();
		banner.config.bannerId = c.getLong(c.getColumnIndex("bannerId"));
		banner.config.endTime = c.getInt(c.getColumnIndex("endTime"));
		banner.config.picUrl = c.getString(c.getColumnIndex("picurl"));
		banner.config.startTime = c.getInt(c.getColumnIndex("startTime"));
		banner.config.clickMode = (byte) c.getInt(c.getColumnIndex("clickMode"));
		banner.config.offLine = (byte) c.getInt(c.getColumnIndex("offLine"));
		banner.config.bannerCodeId = c.getLong(c.getColumnIndex("bannerCodeId"));
		banner.config.bannerGroupId = c.getLong(c.getColumnIndex("bannerGroupId"));
		banner.config.bannerName = c.getString(c.getColumnIndex("bannerName"));
		banner.config.lbsAcceId = c.getLong(c.getColumnIndex("lbsAcceId"));
		banner.config.titleName = c.getString(c.getColumnIndex("titleName"));
		banner.config.titleDesc = c.getString(c.getColumnIndex("titleDesc"));
		banner.config.titleColor = c.getString(c.getColumnIndex("titleColor"));
		banner.config.titlefontColor = c.getString(c.getColumnIndex("titlefontColor"));
		banner.config.titleDescFontColor = c.getString(c.getColumnIndex("titleDescFontColor"));
		banner.config.action.actionUrl = c.getString(c.getColumnIndex(("actionUrl")));
		banner.config.action.extrasFlag = c.getLong(c.getColumnIndex(("extrasFlag")));
		banner.config.bannerType = (byte)c.getInt(c.getColumnIndex(("bannerType")));
		
		// The enable flag is read back into banner.id, mirroring bindBannerStatement, so id
		// carries the enable state across a save and load.
		banner.id = (byte)c.getInt(c.getColumnIndex(("enable")));
		return banner;
	}
}
