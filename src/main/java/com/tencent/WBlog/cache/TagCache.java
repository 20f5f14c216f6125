/*
 * Stores image tags per uin in the tags table, each row holding a table type string, a tag type
 * and a selected flag. saveTags replaces a uin's tags, optionally only one table type, inside a
 * transaction, and saveTag appends a single row. updateTagSelected sets the flag that
 * getSelectedTag searches for. Values go in as bound arguments, except the flag, which the update
 * embeds as a literal 1 or 0.
 */
package com.tencent.WBlog.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;

public class TagCache
{
  private WeiboDbHelper dbHelper;

  public TagCache(Context context)
  {
    this.dbHelper = WeiboDbHelper.getInstance(context);
  }

  private void deleteTag(SQLiteDatabase sqLiteDatabase, String uin, String tableType)
  {
    // the table type is only bound when the statement filters on it
    String[] arrayOfString;
    if (TextUtils.isEmpty(tableType))
      arrayOfString = new String[] { uin };
    else
      arrayOfString = new String[] { uin, tableType };
    sqLiteDatabase.execSQL(buildDeleteTagSql("tags", tableType), arrayOfString);
  }

  /**
   * Returns false only for a null list; an empty list still clears the matching rows and returns
   * true. Any exception reaches the caller after endTransaction rolls back both the delete and the
   * inserts, so the old tags remain.
   */
  public boolean saveTags(String uin, String tableType, ArrayList<ImgTagInfo> arrayList)
  {
    if (arrayList == null)
      return false;
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    sqLiteDatabase.beginTransaction();
    try
    {
      // With an empty tableType every tag of the uin is removed, yet the new rows still store that
      // empty tableType.
      deleteTag(sqLiteDatabase, uin, tableType);
      SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(buildInsertTagSql("tags"));
      try
      {
        for (ImgTagInfo imgTagInfo : arrayList)
        {
          bindTag(sqLiteStatement, uin, imgTagInfo, tableType);
          sqLiteStatement.executeInsert();
        }
      }
      finally
      {
        sqLiteStatement.close();
      }
      sqLiteDatabase.setTransactionSuccessful();
      return true;
    }
    finally
    {
      sqLiteDatabase.endTransaction();
    }
  }

  /**
   * Appends one row outside any transaction and removes no earlier row for the same uin and tag
   * name. Returns false only for a null tag; database errors are thrown.
   */
  public boolean saveTag(String uin, String tableType, ImgTagInfo imgTagInfo)
  {
    if (imgTagInfo == null)
      return false;
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(buildInsertTagSql("tags"));
    try
    {
      bindTag(sqLiteStatement, uin, imgTagInfo, tableType);
      sqLiteStatement.executeInsert();
    }
    finally
    {
      sqLiteStatement.close();
    }
    return true;
  }

  /**
   * Sets the flag on every row of the uin with that tag name, across all table types, and leaves
   * other tags' flags unchanged, so more than one row can be selected.
   */
  public void updateTagSelected(String uin, ImgTagInfo imgTagInfo, boolean selected)
  {
    if (imgTagInfo == null)
      return;
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    sqLiteDatabase.execSQL(buildUpdateTagSql("tags", selected), new String[] { uin, imgTagInfo.tagName });
  }

  // tag_selected is left unbound here, so new rows store NULL
  private static void bindTag(SQLiteStatement sqLiteStatement, String uin, ImgTagInfo imgTagInfo, String tableType)
  {
    // bindString rejects null, so uin, tableType and the tag name must all be non-null.
    sqLiteStatement.bindString(1, uin);
    sqLiteStatement.bindString(2, tableType);
    sqLiteStatement.bindString(3, imgTagInfo.tagName);
    sqLiteStatement.bindLong(4, imgTagInfo.tagType);
  }

  /**
   * A non-empty tableType adds a table_type = ? condition, so deleteTag must bind two arguments;
   * otherwise only uin = ? is used, with one.
   */
  private static String buildDeleteTagSql(String tableName, String tableType)
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("delete from ");
    stringBuffer.append(tableName);
    stringBuffer.append(" where ");
    stringBuffer.append("uin = ?");
    if (!TextUtils.isEmpty(tableType))
    {
      stringBuffer.append("and ");
      stringBuffer.append("table_type");
      stringBuffer.append(" = ?");
    }
    return stringBuffer.toString();
  }

  private static String buildInsertTagSql(String tableName)
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("INSERT INTO ").append(tableName).append("(").append("uin").append(",").append("table_type").append(",").append("tag_name").append(",").append("tag_type").append(",").append("tag_selected").append(") VALUES(").append("?, ?, ?, ?, ?").append(");");
    return stringBuffer.toString();
  }

  /**
   * Example: selected true yields "UPDATE tags set tag_selected = 1 where uin = ? and tag_name =
   * ?", leaving uin and tag name as the two bound arguments.
   */
  private static String buildUpdateTagSql(String tableName, boolean selected)
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("UPDATE ");
    stringBuffer.append(tableName);
    stringBuffer.append(" set tag_selected = ");
    String str;
    if (selected)
      str = String.valueOf(1);
    else
      str = String.valueOf(0);
    stringBuffer.append(str);
    stringBuffer.append(" where ").append("uin").append(" = ?").append(" and ").append("tag_name").append(" = ?");
    return stringBuffer.toString();
  }

  /**
   * Uses an exact table_type match, so unlike deleteTag an empty tableType only finds rows stored
   * with that empty value. Returns an empty list, never null, when nothing matches.
   */
  public ArrayList<ImgTagInfo> getTags(String uin, String tableType)
  {
    ArrayList<ImgTagInfo> arrayList = new ArrayList<ImgTagInfo>();
    StringBuffer stringBuffer = new StringBuffer().append("select * from ").append("tags").append(" where uin = ? and table_type = ?");
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getReadableDatabase();
    Cursor cursor = null;
    try
    {
      cursor = sqLiteDatabase.rawQuery(stringBuffer.toString(), new String[] { uin, tableType });
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        do
        {
          arrayList.add(readTag(cursor));
        }
        while (cursor.moveToNext());
      }
      return arrayList;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Returns the first row whose flag is 1, or null when there is none. Rows inserted by bindTag
   * hold NULL there and only match after updateTagSelected sets them.
   */
  public ImgTagInfo getSelectedTag(String uin)
  {
    ImgTagInfo imgTagInfo = null;
    Cursor cursor = null;
    StringBuffer stringBuffer = new StringBuffer().append("select * from ").append("tags").append(" where ").append("uin = ?").append(" and ").append("tag_selected = ?");
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getReadableDatabase();
    try
    {
      // an empty uin is looked up as "0"
      String str;
      if (TextUtils.isEmpty(uin))
        str = "0";
      else
        str = uin;
      cursor = sqLiteDatabase.rawQuery(stringBuffer.toString(), new String[] { str, String.valueOf(1) });
      if ((cursor != null) && (cursor.moveToFirst()))
        imgTagInfo = readTag(cursor);
      return imgTagInfo;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  private ImgTagInfo readTag(Cursor cursor)
  {
    ImgTagInfo imgTagInfo = new ImgTagInfo();
    imgTagInfo.tagName = cursor.getString(cursor.getColumnIndex("tag_name"));
    // The stored long is narrowed to int to fit tagType.
    imgTagInfo.tagType = ((int)cursor.getLong(cursor.getColumnIndex("tag_type")));
    return imgTagInfo;
  }
}
