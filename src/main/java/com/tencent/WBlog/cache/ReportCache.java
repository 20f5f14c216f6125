/*
 * Persists report entries in the report_v6 table and reads them back as ItemInfo objects, reusing
 * ItemInfo's fields: type goes in count, contents in name and version in total. saveReports
 * replaces the table's contents by clearing it and inserting each entry. Errors are logged and
 * reflected in the returned counts rather than thrown.
 */
package com.tencent.WBlog.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.ItemInfo;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ReportCache {
	private final String tag = "ReportCache";
	private Context context;
	private WeiboDbHelper dbHelper;

	public ReportCache() {
		context = MicroblogAppInterface.getInstance().getApplicationContext();
		dbHelper = WeiboDbHelper.getInstance(this.context);
	}

	public List<ItemInfo> getReports() {
		List<ItemInfo> ret = new ArrayList<ItemInfo>();
		SQLiteDatabase sqLiteDb = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// A failure partway through the read is logged, and the rows read so far are returned.
			cursor = sqLiteDb.rawQuery("select * from report_v6;", null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String contents = cursor.getString(cursor.getColumnIndex("contents"));
				int version = cursor.getInt(cursor.getColumnIndex("version"));

				ItemInfo tmp = new ItemInfo();
				tmp.id = id;
				tmp.count = type;
				tmp.name = contents;
				tmp.total = version;
				
				ret.add(tmp);
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "", e);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	public int saveReports(List<ItemInfo> reports) {
		int result = 0;
		// A null list leaves the table untouched, while an empty list clears it. The result counts
		// the rows stored: three entries with one null and one failed insert give 1.
		if (reports != null) {
			this.clearReports();
			for (int i = 0; i < reports.size(); i++) {
				ItemInfo report = reports.get(i);
				if (report != null) {
					result += this.insertReport(report);
				}
			}
		}
		return result;
	}

	private int insertReport(ItemInfo report) {
		int result = 0;
		SQLiteDatabase sqLiteDb = dbHelper.getReadableDatabase();
		Object[] args = new Object[3];
		args[0] = "" + report.count;
		args[1] = report.name;
		args[2] = "" + report.total;
		try {
			// Returns 1 on success and 0 when execSQL throws; saveReports sums these values.
			sqLiteDb.execSQL("insert into report_v6(type, contents, version) values(?,?,?)", args);
			result = 1;
		}
		catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "", e);
		}
		return result;
	}

	public int clearReports() {
		int result = 0;
		SQLiteDatabase sqLiteDb = dbHelper.getReadableDatabase();
		try {
			sqLiteDb.execSQL("delete from report_v6;");
			result = 1;
		}
		catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "", e);
		}
		return result;
	}

}
