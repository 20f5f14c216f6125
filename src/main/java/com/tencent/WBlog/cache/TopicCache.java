/*
 * Stores topic strings per uin and numeric type in the topic table, each with a modify time from
 * System.currentTimeMillis. saveTopics replaces one uin-and-type group in a transaction, while
 * addTopic and deleteTopic change single rows.
 */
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

  public TopicCache(MicroblogAppInterface microblogAppInterface)
  {
    this.dbHelper = WeiboDbHelper.getInstance(microblogAppInterface.getApplicationContext());
  }

  public void saveTopics(String uin, int type, List<String> topics)
  {
    // A null or empty list returns before the delete, so this method cannot clear a group.
    if ((topics == null) || (topics.isEmpty()))
      return;
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    sqLiteDatabase.beginTransaction();
    try
    {
      // The delete filters on uin and type, so it clears rows of that type only for the uin
      // being saved.
      sqLiteDatabase.execSQL("delete from topic where uin=? and type=?", new Object[] { uin, Long.valueOf(type) });
      SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT INTO topic(uin, type, topic, modify) values(?, ?, ?, ?)");
      for (String str : topics)
      {
        bindTopic(sqLiteStatement, uin, type, str);
        sqLiteStatement.executeInsert();
      }
      // Exceptions from the delete or inserts are not caught; endTransaction then rolls back and
      // the exception reaches the caller.
      sqLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      sqLiteDatabase.endTransaction();
    }
  }

  public boolean addTopic(String uin, int type, String topic)
  {
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("uin", uin);
    contentValues.put("type", Integer.valueOf(type));
    contentValues.put("topic", topic);
    contentValues.put("modify", Long.valueOf(System.currentTimeMillis()));
    // insert returns the new row id, or -1 on failure instead of throwing, so only an id above 0
    // counts as success.
    long l = sqLiteDatabase.insert("topic", "_id", contentValues);
    if (l <= 0L)
      return false;
    return true;
  }

  public boolean deleteTopic(String uin, int type, String topic)
  {
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    // Returns true only when at least one row matched all three values.
    int i = sqLiteDatabase.delete("topic", "uin=? and type=? and topic=?", new String[] { uin, String.valueOf(type), topic });
    if (i <= 0)
      return false;
    return true;
  }

  private void bindTopic(SQLiteStatement sqLiteStatement, String uin, int type, String topic)
  {
    sqLiteStatement.bindString(1, uin);
    sqLiteStatement.bindLong(2, type);
    sqLiteStatement.bindString(3, topic);
    // The time is read for each row, so topics saved in one batch may get slightly different
    // modify values.
    sqLiteStatement.bindLong(4, System.currentTimeMillis());
  }
}
