/*
 * Keeps tip messages per uin in the tipinfoset table and reads back those online for a given type.
 * Start and end times are stored as numbers from TimeUtils.parseClockTime and turned back into
 * hour-minute text by TimeUtils.formatHourMinute, so the active-window query compares numbers.
 * saveTipInfos only appends, and deleteTipInfos removes all of a uin's rows.
 */
package com.tencent.WBlog.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.weibo.cannon.TipInfo;

import java.util.ArrayList;

public class TipInfoCache
{
  private WeiboDbHelper dbHelper;
  private final String insertSql = "INSERT INTO tipinfoset (uin, infoId, onLine, infoType, startTime, endTime, infoText, actionUrl) values(?, ?, ?, ?, ?, ?, ?, ?)";

  public TipInfoCache(MicroblogAppInterface microblogAppInterface)
  {
    this.dbHelper = WeiboDbHelper.getInstance(microblogAppInterface.getApplicationContext());
  }

  /**
   * Only rows with onLine = 1 are returned. The result is an empty list when none match and null
   * when the query throws, so callers must handle both.
   */
  public ArrayList<TipInfo> getTipInfos(String uin, int infoType)
  {
    Cursor cursor = null;
    ArrayList<TipInfo> arrayList = new ArrayList<TipInfo>();
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getReadableDatabase();
    try
    {
      cursor = sqLiteDatabase.query("tipinfoset", null, "uin = ? and onLine = ? and infoType = ?", new String[] { uin, String.valueOf(1), String.valueOf(infoType) }, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        do
        {
          arrayList.add(readTipInfo(cursor));
        }
        while (cursor.moveToNext());
      }
      return arrayList;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * The given time goes through TimeUtils.toClockMillis first. A tip is active when startTime <=
   * that value < endTime, so the end moment itself is excluded. Failures return null, as in
   * getTipInfos.
   */
  public ArrayList<TipInfo> getActiveTipInfos(String uin, int infoType, long millis)
  {
    Cursor cursor = null;
    long l = TimeUtils.toClockMillis(millis);
    ArrayList<TipInfo> arrayList = new ArrayList<TipInfo>();
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getReadableDatabase();
    try
    {
      cursor = sqLiteDatabase.query("tipinfoset", null, "uin = ? and onLine = ? and infoType = ? and startTime <= ? and endTime> ?", new String[] { uin, String.valueOf(1), String.valueOf(infoType), String.valueOf(l), String.valueOf(l) }, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        do
        {
          arrayList.add(readTipInfo(cursor));
        }
        while (cursor.moveToNext());
      }
      return arrayList;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  private TipInfo readTipInfo(Cursor cursor)
  {
    TipInfo tipInfo = new TipInfo();
    // The infoId column holds the TipInfo versionId, as bindTipInfo writes it.
    tipInfo.versionId = cursor.getLong(cursor.getColumnIndex("infoId"));
    tipInfo.onLine = ((byte)cursor.getInt(cursor.getColumnIndex("onLine")));
    tipInfo.type = cursor.getInt(cursor.getColumnIndex("infoType"));
    long l1 = cursor.getLong(cursor.getColumnIndex("startTime"));
    // A stored 0 leaves startTime unset on the new TipInfo instead of formatting it; endTime below
    // is handled the same way.
    if (0L != l1)
      tipInfo.startTime = TimeUtils.formatHourMinute(l1);
    long l2 = cursor.getLong(cursor.getColumnIndex("endTime"));
    if (0L != l2)
      tipInfo.endTime = TimeUtils.formatHourMinute(l2);
    tipInfo.content = cursor.getString(cursor.getColumnIndex("infoText"));
    tipInfo.url = cursor.getString(cursor.getColumnIndex("actionUrl"));
    return tipInfo;
  }

  /**
   * Inserts every tip for the uin in one transaction without deleting existing rows. Returns false
   * for a null or empty list, and any exception rolls back the whole batch and returns false.
   */
  public boolean saveTipInfos(String uin, ArrayList<TipInfo> arrayList)
  {
    if ((arrayList == null) || (arrayList.size() <= 0))
      return false;
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    sqLiteDatabase.beginTransaction();
    try
    {
      SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT INTO tipinfoset (uin, infoId, onLine, infoType, startTime, endTime, infoText, actionUrl) values(?, ?, ?, ?, ?, ?, ?, ?)");
      for (TipInfo tipInfo : arrayList)
      {
        bindTipInfo(sqLiteStatement, uin, tipInfo);
        sqLiteStatement.executeInsert();
      }
      sqLiteDatabase.setTransactionSuccessful();
      return true;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return false;
    }
    finally
    {
      sqLiteDatabase.endTransaction();
    }
  }

  // a missing start or end time covers the whole day
  private void bindTipInfo(SQLiteStatement sqLiteStatement, String uin, TipInfo tipInfo)
  {
    // bindString rejects null, so a null uin, content or url throws here and makes saveTipInfos
    // return false with nothing saved.
    sqLiteStatement.bindString(1, uin);
    sqLiteStatement.bindLong(2, tipInfo.versionId);
    sqLiteStatement.bindLong(3, tipInfo.onLine);
    sqLiteStatement.bindLong(4, tipInfo.type);
    if (!TextUtils.isEmpty(tipInfo.startTime))
      sqLiteStatement.bindLong(5, TimeUtils.parseClockTime(tipInfo.startTime));
    else
      sqLiteStatement.bindLong(5, TimeUtils.parseClockTime("00:00"));
    if (!TextUtils.isEmpty(tipInfo.endTime))
      sqLiteStatement.bindLong(6, TimeUtils.parseClockTime(tipInfo.endTime));
    else
      sqLiteStatement.bindLong(6, TimeUtils.parseClockTime("23:59"));
    sqLiteStatement.bindString(7, tipInfo.content);
    sqLiteStatement.bindString(8, tipInfo.url);
  }

  public boolean deleteTipInfos(String uin)
  {
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    // Returns true only when at least one row for the uin was removed.
    int i = sqLiteDatabase.delete("tipinfoset", "uin = ?", new String[] { uin });
    if (i <= 0)
      return false;
    return true;
  }
}
