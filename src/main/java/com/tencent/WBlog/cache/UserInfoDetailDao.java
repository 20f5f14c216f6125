/*
 * Caches one user's detailed profile in the SQLite table user_info_detail, one row per wid.
 * saveUserInfoDetail flattens a JsonRspQueryUserInfoEntity into a row, deleting any earlier rows
 * for the same wid inside the same transaction. getUserInfoDetail reads the newest row for a wid
 * and builds a new entity from it. Company and school lists are reduced to their last entry when
 * saved, and come back as one-element lists.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.CompanyInfo;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.Location;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.SchoolInfo;

import java.util.ArrayList;

public class UserInfoDetailDao {	
	/**
	 * Tag used by getUserInfoDetail when it logs a failed read.
	 */
	private final String logTag = "UserInfoDetailCache";
	
	/**
	 * Obtained from WeiboDbHelper.getInstance with the application context, so every DAO built
	 * this way works through that helper.
	 */
	private WeiboDbHelper dbHelper;
	
	public UserInfoDetailDao(MicroblogAppInterface app) {
		dbHelper = WeiboDbHelper.getInstance(app.getApplicationContext());
	}

	/**
	 * Replaces the cached detail row of the given user inside one transaction.
	 */
	public int saveUserInfoDetail(JsonRspQueryUserInfoEntity info, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The transaction covers both the delete and the insert. If the insert throws,
		// setTransactionSuccessful is skipped and endTransaction rolls the delete back, so the old
		// row stays.
		db.beginTransaction();
		// Runs before the insert so that a wid keeps a single row instead of collecting one row
		// per save.
		deleteByWid(userId, db);

		ContentValues values = new ContentValues();
		values.put("uin", info.id);
		values.put("wid", userId);
		values.put("nickname", info.nickName);
		values.put("gender", info.gender);
		values.put("summary", info.personal);
		// A null birthday leaves the three birthday columns out of the insert, and they stay unset
		// in the new row.
		if (info.birthday != null) {
			values.put("birthday_year", info.birthday.year);
			values.put("birthday_month", info.birthday.month);
			values.put("birthday_day", info.birthday.day);
		}
		values.put("regTime", info.regTime);
		if (info.location != null) {
			Location location = info.location;
			values.put("curLoc_country", location.countryName);
			values.put("curLoc_province", location.provinceName);
			values.put("curLoc_city", location.cityName);
		}
		if (info.hometown != null) {
			JsonRspQueryUserInfoEntity.Location home = info.hometown;
			values.put("home_country", home.countryName);
			values.put("home_provice", home.provinceName);
			values.put("home_city", home.cityName);
		}
		// A null or empty occupation is not written, so the column stays unset rather than holding
		// "".
		if (!TextUtils.isEmpty(info.occupation)) {
			values.put("occupation", info.occupation);
		}
		if (info.company != null && info.company.size() > 0) {
			// Only the last list entry is kept. For example, with three companies only the one at
			// index 2 is stored.
			CompanyInfo companyInfo = info.company.get(info.company.size() - 1);
			values.put("company_year", companyInfo.startYear);
			values.put("company_end_year", companyInfo.endYear);
			values.put("companyName", companyInfo.comName);
		}
		if (info.school != null && info.school.size() > 0) {
			SchoolInfo schoolInfo = info.school.get(info.school.size() - 1);
			values.put("schoolStartYear", schoolInfo.year);
			values.put("schoolName", schoolInfo.school);
		}
		values.put("isWbStar", info.isWbStar);
		values.put("isVip", info.isVip);
		values.put("auth", info.auth);
		values.put("faceUrl", info.faceUrl);
		int rowNum = 0;
		try {
			db.insert("user_info_detail", null, values);
			// Set once insert returns without throwing. The value insert returns is not checked.
			rowNum = 1;
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// Commits if setTransactionSuccessful ran. Otherwise it rolls back the delete and
				// the insert.
				db.endTransaction();
			}
		}
		return rowNum;
	}
	
	/**
	 * Works on the caller's database and transaction and opens none of its own. It returns 1 when
	 * execSQL does not throw and 0 when it does, whatever the number of rows actually removed.
	 */
	private int deleteByWid(String userId, SQLiteDatabase db) {
		String[] args = { (userId) };
		int rowNum = 1;
		
		try {
			// wid is matched exactly.
			db.execSQL("delete from user_info_detail where wid = ? ;", args);
		} catch (Exception e) {
			rowNum = 0;
			e.printStackTrace();
		}
		
		return rowNum;
	}
	
	/**
	 * Returns null when no row matches userId or when the query or any column read throws. The
	 * exception is logged under logTag.
	 */
	public JsonRspQueryUserInfoEntity getUserInfoDetail(String userId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		JsonRspQueryUserInfoEntity info = null;
		try {
			// Takes the row with the highest _id in case several rows share the wid.
			String sql = "select * from user_info_detail where wid = ? order by _id DESC limit 1;";	
			cursor = db.rawQuery(sql, new String[]{userId});
			if (cursor != null && cursor.moveToNext()) {
				String uin = cursor.getString(cursor.getColumnIndex("uin"));
				String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
				int gender = cursor.getInt(cursor.getColumnIndex("gender"));
				String personal = cursor.getString(cursor.getColumnIndex("summary"));
				int year = cursor.getInt(cursor.getColumnIndex("birthday_year"));
				int month =  cursor.getInt(cursor.getColumnIndex("birthday_month"));
				int day = cursor.getInt(cursor.getColumnIndex("birthday_day"));
				int regTime = cursor.getInt(cursor.getColumnIndex("regTime"));
				String curLoc_country = cursor.getString(cursor.getColumnIndex("curLoc_country"));
				String curLoc_provice = cursor.getString(cursor.getColumnIndex("curLoc_province"));
				String curLoc_city = cursor.getString(cursor.getColumnIndex("curLoc_city"));
				String home_country = cursor.getString(cursor.getColumnIndex("home_country"));
				String home_provice = cursor.getString(cursor.getColumnIndex("home_provice"));
				String home_city = cursor.getString(cursor.getColumnIndex("home_city"));
				String occupation = cursor.getString(cursor.getColumnIndex("occupation"));
				int startYear = cursor.getInt(cursor.getColumnIndex("company_year"));
				int endYear = cursor.getInt(cursor.getColumnIndex("company_end_year"));
				String companyName = cursor.getString(cursor.getColumnIndex("companyName"));
				int schoolYear = cursor.getInt(cursor.getColumnIndex("schoolStartYear"));
				String schoolName = cursor.getString(cursor.getColumnIndex("schoolName"));
				info = new JsonRspQueryUserInfoEntity();
				info.id = uin;
				info.nickName = nickName;
				info.gender = gender;
				info.personal = personal;
				// A Birthday object is always attached, even when the row was saved without one.
				JsonRspQueryUserInfoEntity.Birthday date = new JsonRspQueryUserInfoEntity.Birthday();
				date.year = (short) year;
				date.month = (short) month;
				date.day = (short) day;
				info.birthday = date;
				info.regTime = regTime;
				Location location = new JsonRspQueryUserInfoEntity.Location();
				// The current location is attached only when its country is non-empty, so
				// info.location stays null otherwise. The hometown below is always attached.
				if (!TextUtils.isEmpty(curLoc_country)) {
					location.countryName = curLoc_country;
					location.provinceName = curLoc_provice;
					location.cityName = curLoc_city;
					info.location = location;
				}
				Location home = new Location();
				home.countryName = home_country;
				home.provinceName = home_provice;
				home.cityName = home_city;
				info.hometown = home;
				CompanyInfo company = new CompanyInfo();
				company.comName = companyName;
				company.startYear = (short) startYear;
				company.endYear = (short) endYear;
				// Each rebuilt company and school gets index -1 and sits alone in a new list.
				company.index = -1;
				ArrayList<CompanyInfo> companyList = new ArrayList<CompanyInfo>();
				companyList.add(company);
				info.company = companyList;
				SchoolInfo school = new SchoolInfo();
				school.school = schoolName;
				school.index = -1;
				school.year = (short) schoolYear;
				ArrayList<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();
				schoolList.add(school);
				info.school = schoolList;
				info.auth = (byte) cursor.getInt(cursor.getColumnIndex("auth"));
				info.isVip = (byte) cursor.getInt(cursor.getColumnIndex("isVip"));
				info.isWbStar = (byte) cursor.getInt(cursor.getColumnIndex("isWbStar"));
				info.faceUrl = cursor.getString(cursor.getColumnIndex("faceUrl"));
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(logTag, "", e);
		} finally {
			// Closes the cursor on every path, including after an exception.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	} 
}
