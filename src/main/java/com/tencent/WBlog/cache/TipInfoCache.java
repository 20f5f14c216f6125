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

  public TipInfoCache(MicroblogAppInterface paramMicroblogAppInterface)
  {
    this.dbHelper = WeiboDbHelper.getInstance(paramMicroblogAppInterface.getApplicationContext());
  }

  /**
   * Returns online tips of the given type whatever their time window. The result is an empty list
   * when none match and null when the query throws.
   */
  public ArrayList<TipInfo> getTipInfos(String paramString, int paramInt)
  {
    Cursor localCursor = null;
    ArrayList<TipInfo> localArrayList = new ArrayList<TipInfo>();
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
    try
    {
      localCursor = localSQLiteDatabase.query("tipinfoset", null, "uin = ? and onLine = ? and infoType = ?", new String[] { paramString, String.valueOf(1), String.valueOf(paramInt) }, null, null, null);
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        do
        {
          localArrayList.add(readTipInfo(localCursor));
        }
        while (localCursor.moveToNext());
      }
      return localArrayList;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  /**
   * Like getTipInfos, but keeps only tips whose window contains the given moment, with the start
   * inclusive and the end exclusive.
   */
  public ArrayList<TipInfo> getActiveTipInfos(String paramString, int paramInt, long paramLong)
  {
    Cursor localCursor = null;
    // The converted value is compared directly with the stored startTime and endTime. It must be
    // in the same units that parseClockTime produces in bindTipInfo.
    long l = TimeUtils.toClockMillis(paramLong);
    ArrayList<TipInfo> localArrayList = new ArrayList<TipInfo>();
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
    try
    {
      localCursor = localSQLiteDatabase.query("tipinfoset", null, "uin = ? and onLine = ? and infoType = ? and startTime <= ? and endTime> ?", new String[] { paramString, String.valueOf(1), String.valueOf(paramInt), String.valueOf(l), String.valueOf(l) }, null, null, null);
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        do
        {
          localArrayList.add(readTipInfo(localCursor));
        }
        while (localCursor.moveToNext());
      }
      return localArrayList;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  /**
   * A stored time of 0 leaves that field as the new object holds it, rather than formatting it.
   */
  private TipInfo readTipInfo(Cursor paramCursor)
  {
    TipInfo localTipInfo = new TipInfo();
    localTipInfo.versionId = paramCursor.getLong(paramCursor.getColumnIndex("infoId"));
    localTipInfo.onLine = ((byte)paramCursor.getInt(paramCursor.getColumnIndex("onLine")));
    localTipInfo.type = paramCursor.getInt(paramCursor.getColumnIndex("infoType"));
    long l1 = paramCursor.getLong(paramCursor.getColumnIndex("startTime"));
    if (0L != l1)
      localTipInfo.startTime = TimeUtils.formatHourMinute(l1);
    long l2 = paramCursor.getLong(paramCursor.getColumnIndex("endTime"));
    if (0L != l2)
      localTipInfo.endTime = TimeUtils.formatHourMinute(l2);
    localTipInfo.content = paramCursor.getString(paramCursor.getColumnIndex("infoText"));
    localTipInfo.url = paramCursor.getString(paramCursor.getColumnIndex("actionUrl"));
    return localTipInfo;
  }

  /**
   * Appends without clearing the existing rows for the uin, so replacing them needs deleteTipInfos
   * first. A null or empty list returns false.
   */
  public boolean saveTipInfos(String paramString, ArrayList<TipInfo> paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.size() <= 0))
      return false;
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement("INSERT INTO tipinfoset (uin, infoId, onLine, infoType, startTime, endTime, infoText, actionUrl) values(?, ?, ?, ?, ?, ?, ?, ?)");
      for (TipInfo localTipInfo : paramArrayList)
      {
        bindTipInfo(localSQLiteStatement, paramString, localTipInfo);
        localSQLiteStatement.executeInsert();
      }
      localSQLiteDatabase.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      // A failed insert skips setTransactionSuccessful, so endTransaction rolls back the whole
      // batch.
      localException.printStackTrace();
      return false;
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }

  // a missing start or end time covers the whole day
  private void bindTipInfo(SQLiteStatement paramSQLiteStatement, String paramString, TipInfo paramTipInfo)
  {
    paramSQLiteStatement.bindString(1, paramString);
    paramSQLiteStatement.bindLong(2, paramTipInfo.versionId);
    paramSQLiteStatement.bindLong(3, paramTipInfo.onLine);
    paramSQLiteStatement.bindLong(4, paramTipInfo.type);
    if (!TextUtils.isEmpty(paramTipInfo.startTime))
      paramSQLiteStatement.bindLong(5, TimeUtils.parseClockTime(paramTipInfo.startTime));
    else
      paramSQLiteStatement.bindLong(5, TimeUtils.parseClockTime("00:00"));
    if (!TextUtils.isEmpty(paramTipInfo.endTime))
      paramSQLiteStatement.bindLong(6, TimeUtils.parseClockTime(paramTipInfo.endTime));
    else
      paramSQLiteStatement.bindLong(6, TimeUtils.parseClockTime("23:59"));
    paramSQLiteStatement.bindString(7, paramTipInfo.content);
    paramSQLiteStatement.bindString(8, paramTipInfo.url);
  }

  /**
   * Returns true only when at least one row was removed.
   */
  public boolean deleteTipInfos(String paramString)
  {
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    int i = localSQLiteDatabase.delete("tipinfoset", "uin = ?", new String[] { paramString });
    if (i <= 0)
      return false;
    return true;
  }
}
