package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.MicroblogAppInterface;

import java.util.List;

public class TopicCache
{
  private WeiboDbHelper dbHelper;
  private final String insertSql = "INSERT INTO topic(uin, type, topic, modify) values(?, ?, ?, ?)";

  public TopicCache(MicroblogAppInterface paramMicroblogAppInterface)
  {
    this.dbHelper = WeiboDbHelper.getInstance(paramMicroblogAppInterface.getApplicationContext());
  }

  /**
   * Replaces the topics of one type in a single transaction. A null or empty list leaves the
   * stored ones untouched.
   */
  public void saveTopics(String paramString, int paramInt, List<String> paramList)
  {
    if ((paramList == null) || (paramList.isEmpty()))
      return;
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      // The delete filters on uin and type, so it clears rows of that type only for the uin
      // being saved.
      localSQLiteDatabase.execSQL("delete from topic where uin=? and type=?", new Object[] { paramString, Long.valueOf(paramInt) });
      SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement("INSERT INTO topic(uin, type, topic, modify) values(?, ?, ?, ?)");
      for (String str : paramList)
      {
        bindTopic(localSQLiteStatement, paramString, paramInt, str);
        localSQLiteStatement.executeInsert();
      }
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }

  /**
   * insert returns -1 on failure, so any id above 0 counts as added. Each row's modify value is
   * the write time.
   */
  public boolean addTopic(String paramString1, int paramInt, String paramString2)
  {
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("uin", paramString1);
    localContentValues.put("type", Integer.valueOf(paramInt));
    localContentValues.put("topic", paramString2);
    localContentValues.put("modify", Long.valueOf(System.currentTimeMillis()));
    long l = localSQLiteDatabase.insert("topic", "_id", localContentValues);
    if (l <= 0L)
      return false;
    return true;
  }

  /**
   * True only when at least one row matched all three of uin, type and topic.
   */
  public boolean deleteTopic(String paramString1, int paramInt, String paramString2)
  {
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    int i = localSQLiteDatabase.delete("topic", "uin=? and type=? and topic=?", new String[] { paramString1, String.valueOf(paramInt), paramString2 });
    if (i <= 0)
      return false;
    return true;
  }

  private void bindTopic(SQLiteStatement paramSQLiteStatement, String paramString1, int paramInt, String paramString2)
  {
    paramSQLiteStatement.bindString(1, paramString1);
    paramSQLiteStatement.bindLong(2, paramInt);
    paramSQLiteStatement.bindString(3, paramString2);
    paramSQLiteStatement.bindLong(4, System.currentTimeMillis());
  }
}
