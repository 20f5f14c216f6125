package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;
import com.tencent.weibo.cannon.OperatingCover;

import java.util.ArrayList;
import java.util.List;

public class CoverCache
{
  private WeiboDbHelper dbHelper;

  public CoverCache(MicroblogAppInterface paramMicroblogAppInterface)
  {
    this.dbHelper = WeiboDbHelper.getInstance(paramMicroblogAppInterface.getApplicationContext());
  }

  /**
   * Returns null when the query gives no cursor. Otherwise it returns a list, which is empty if
   * the table has no rows.
   */
  public List<CoverItem> getCovers()
  {
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    Cursor localCursor = localSQLiteDatabase.rawQuery("select * from user_info_bgselect;", null);
    List<CoverItem> localList = null;
    if (localCursor != null)
    {
      try
      {
        localList = new ArrayList<CoverItem>();
        while (localCursor.moveToNext())
        {
          CoverItem localCoverItem = new CoverItem();
          int i = localCursor.getInt(localCursor.getColumnIndex("ver"));
          String str1 = localCursor.getString(localCursor.getColumnIndex("name"));
          String str2 = localCursor.getString(localCursor.getColumnIndex("pic_url"));
          localCoverItem.version = i;
          localCoverItem.name = str1;
          localCoverItem.picUrl = str2;
          localList.add(localCoverItem);
        }
      }
      catch (Exception localException)
      {
        // rows read before the failure are still returned
        localException.printStackTrace();
      }
      finally
      {
        if ((localCursor != null) && (!localCursor.isClosed()))
          localCursor.close();
      }
    }
    return localList;
  }

  /**
   * Assumes every item carries the same version, as toCoverItems produces. Only rows with the
   * first item's version are removed before the new ones go in.
   */
  public void saveCovers(List<CoverItem> paramList)
  {
    if ((paramList == null) || (paramList.size() == 0))
      return;
    SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
    int i = 0;
    try
    {
      localSQLiteDatabase.beginTransaction();
      deleteCoversByVersion(localSQLiteDatabase, paramList.get(0).version);
      if (paramList != null)
        while (i < paramList.size())
        {
          insertCover(localSQLiteDatabase, paramList.get(i));
          i++;
        }
      localSQLiteDatabase.setTransactionSuccessful();
      return;
    }
    catch (Exception localException)
    {
      // The exception is swallowed after rollback, so the caller cannot tell a failed save from a
      // successful one.
      localException.printStackTrace();
      return;
    }
    finally
    {
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.endTransaction();
    }
  }

  /**
   * Returns 1 when the delete ran and 0 when it threw. The exception is not passed on, so the
   * inserts still follow.
   */
  private int deleteCoversByVersion(SQLiteDatabase paramSQLiteDatabase, int paramInt)
  {
    int i = 1;
    String[] arrayOfString = new String[] { "" + paramInt };
    try
    {
      paramSQLiteDatabase.execSQL("delete from user_info_bgselect where ver = ? ;", arrayOfString);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      i = 0;
    }
    return i;
  }

  private void insertCover(SQLiteDatabase paramSQLiteDatabase, CoverItem paramCoverItem)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("ver", Integer.valueOf(paramCoverItem.version));
    localContentValues.put("name", paramCoverItem.name);
    localContentValues.put("pic_url", paramCoverItem.picUrl);
    paramSQLiteDatabase.insert("user_info_bgselect", null, localContentValues);
  }

  /**
   * Every item takes the response's newVersion. Returns null, not an empty list, for a null
   * response or no covers.
   */
  public static List<CoverItem> toCoverItems(GetOperatingCoversResponse paramGetOperatingCoversResponse)
  {
    List<CoverItem> localList = null;
    if (paramGetOperatingCoversResponse != null)
    {
      int i = paramGetOperatingCoversResponse.newVersion;
      if ((paramGetOperatingCoversResponse.covers != null) && (paramGetOperatingCoversResponse.covers.size() > 0))
      {
        localList = new ArrayList<CoverItem>();
        for (int j = 0; j < paramGetOperatingCoversResponse.covers.size(); j++)
        {
          OperatingCover localOperatingCover = paramGetOperatingCoversResponse.covers.get(j);
          CoverItem localCoverItem = new CoverItem();
          localCoverItem.name = localOperatingCover.coverName;
          localCoverItem.picUrl = localOperatingCover.imgUrl;
          localCoverItem.version = i;
          localList.add(localCoverItem);
        }
      }
    }
    return localList;
  }

  /**
   * Inverse of toCoverItems: the version is read from the first item only. Returns null for a null
   * or empty list.
   */
  public static GetOperatingCoversResponse toCoversResponse(List<CoverItem> paramList)
  {
    GetOperatingCoversResponse localGetOperatingCoversResponse = null;
    if ((paramList != null) && (paramList.size() > 0))
    {
      localGetOperatingCoversResponse = new GetOperatingCoversResponse();
      localGetOperatingCoversResponse.newVersion = paramList.get(0).version;
      localGetOperatingCoversResponse.covers = new ArrayList<OperatingCover>();
      for (int i = 0; i < paramList.size(); i++)
      {
        CoverItem localCoverItem = paramList.get(i);
        OperatingCover localOperatingCover = new OperatingCover();
        localOperatingCover.coverName = localCoverItem.name;
        localOperatingCover.imgUrl = localCoverItem.picUrl;
        localGetOperatingCoversResponse.covers.add(localOperatingCover);
      }
    }
    return localGetOperatingCoversResponse;
  }
}
