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

  public TagCache(Context paramContext)
  {
    this.dbHelper = WeiboDbHelper.getInstance(paramContext);
  }

  /**
   * Removes the rows for one uin. With a non-empty type, only rows of that type go; an empty type
   * clears every type for the uin.
   */
  private void deleteTag(SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2)
  {
    // the table type is only bound when the statement filters on it
    String[] arrayOfString;
    if (TextUtils.isEmpty(paramString2))
      arrayOfString = new String[] { paramString1 };
    else
      arrayOfString = new String[] { paramString1, paramString2 };
    paramSQLiteDatabase.execSQL(buildDeleteTagSql("tags", paramString2), arrayOfString);
  }

  /**
   * Replaces the stored tags for the uin and table type in one transaction, so readers see either
   * the old set or the new set, never a mix. An empty list still clears the old rows and returns
   * true. A null list changes nothing.
   */
  public boolean saveTags(String paramString1, String paramString2, ArrayList<ImgTagInfo> paramArrayList)
  {
    if (paramArrayList == null)
      return false;
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      deleteTag(localSQLiteDatabase, paramString1, paramString2);
      SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement(buildInsertTagSql("tags"));
      try
      {
        for (ImgTagInfo localImgTagInfo : paramArrayList)
        {
          bindTag(localSQLiteStatement, paramString1, localImgTagInfo, paramString2);
          localSQLiteStatement.executeInsert();
        }
      }
      finally
      {
        localSQLiteStatement.close();
      }
      // Without this mark, endTransaction rolls back the delete and all inserts. Any exception
      // passes on to the caller.
      localSQLiteDatabase.setTransactionSuccessful();
      return true;
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }

  /**
   * Appends a single row with no prior delete and no transaction, so saving the same tag twice
   * stores two rows.
   */
  public boolean saveTag(String paramString1, String paramString2, ImgTagInfo paramImgTagInfo)
  {
    if (paramImgTagInfo == null)
      return false;
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement(buildInsertTagSql("tags"));
    try
    {
      bindTag(localSQLiteStatement, paramString1, paramImgTagInfo, paramString2);
      localSQLiteStatement.executeInsert();
    }
    finally
    {
      localSQLiteStatement.close();
    }
    return true;
  }

  /**
   * Matches on uin and tag name only, so the flag changes for that name under every table type.
   */
  public void updateTagSelected(String paramString, ImgTagInfo paramImgTagInfo, boolean paramBoolean)
  {
    if (paramImgTagInfo == null)
      return;
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    localSQLiteDatabase.execSQL(buildUpdateTagSql("tags", paramBoolean), new String[] { paramString, paramImgTagInfo.tagName });
  }

  // tag_selected is left unbound here, so new rows store NULL
  private static void bindTag(SQLiteStatement paramSQLiteStatement, String paramString1, ImgTagInfo paramImgTagInfo, String paramString2)
  {
    paramSQLiteStatement.bindString(1, paramString1);
    paramSQLiteStatement.bindString(2, paramString2);
    paramSQLiteStatement.bindString(3, paramImgTagInfo.tagName);
    paramSQLiteStatement.bindLong(4, paramImgTagInfo.tagType);
  }

  private static String buildDeleteTagSql(String paramString1, String paramString2)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("delete from ");
    localStringBuffer.append(paramString1);
    localStringBuffer.append(" where ");
    localStringBuffer.append("uin = ?");
    if (!TextUtils.isEmpty(paramString2))
    {
      localStringBuffer.append("and ");
      localStringBuffer.append("table_type");
      localStringBuffer.append(" = ?");
    }
    return localStringBuffer.toString();
  }

  /**
   * Placeholder order must match the bind indexes in bindTag: 1 uin, 2 table_type, 3 tag_name, 4
   * tag_type.
   */
  private static String buildInsertTagSql(String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("INSERT INTO ").append(paramString).append("(").append("uin").append(",").append("table_type").append(",").append("tag_name").append(",").append("tag_type").append(",").append("tag_selected").append(") VALUES(").append("?, ?, ?, ?, ?").append(");");
    return localStringBuffer.toString();
  }

  private static String buildUpdateTagSql(String paramString, boolean paramBoolean)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("UPDATE ");
    localStringBuffer.append(paramString);
    localStringBuffer.append(" set tag_selected = ");
    String str;
    // The flag is written as the literal 1 or 0. getSelectedTag binds "1" when it looks for the
    // selected row.
    if (paramBoolean)
      str = String.valueOf(1);
    else
      str = String.valueOf(0);
    localStringBuffer.append(str);
    localStringBuffer.append(" where ").append("uin").append(" = ?").append(" and ").append("tag_name").append(" = ?");
    return localStringBuffer.toString();
  }

  /**
   * Returns an empty list, never null, when nothing matches.
   */
  public ArrayList<ImgTagInfo> getTags(String paramString1, String paramString2)
  {
    ArrayList<ImgTagInfo> localArrayList = new ArrayList<ImgTagInfo>();
    StringBuffer localStringBuffer = new StringBuffer().append("select * from ").append("tags").append(" where uin = ? and table_type = ?");
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
    Cursor localCursor = null;
    try
    {
      localCursor = localSQLiteDatabase.rawQuery(localStringBuffer.toString(), new String[] { paramString1, paramString2 });
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        do
        {
          localArrayList.add(readTag(localCursor));
        }
        while (localCursor.moveToNext());
      }
      return localArrayList;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  /**
   * Returns the first row flagged 1 for the uin, or null when there is none.
   */
  public ImgTagInfo getSelectedTag(String paramString)
  {
    ImgTagInfo localImgTagInfo = null;
    Cursor localCursor = null;
    StringBuffer localStringBuffer = new StringBuffer().append("select * from ").append("tags").append(" where ").append("uin = ?").append(" and ").append("tag_selected = ?");
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
    try
    {
      // an empty uin is looked up as "0"
      String str;
      if (TextUtils.isEmpty(paramString))
        str = "0";
      else
        str = paramString;
      localCursor = localSQLiteDatabase.rawQuery(localStringBuffer.toString(), new String[] { str, String.valueOf(1) });
      if ((localCursor != null) && (localCursor.moveToFirst()))
        localImgTagInfo = readTag(localCursor);
      return localImgTagInfo;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  /**
   * Only name and type are copied; the selected flag is not carried into the result.
   */
  private ImgTagInfo readTag(Cursor paramCursor)
  {
    ImgTagInfo localImgTagInfo = new ImgTagInfo();
    localImgTagInfo.tagName = paramCursor.getString(paramCursor.getColumnIndex("tag_name"));
    localImgTagInfo.tagType = ((int)paramCursor.getLong(paramCursor.getColumnIndex("tag_type")));
    return localImgTagInfo;
  }
}
