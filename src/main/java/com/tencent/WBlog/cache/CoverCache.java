/*
 * Caches the selectable cover pictures in the user_info_bgselect table and converts between that
 * list and the GetOperatingCoversResponse server type. toCoverItems stamps every cover with the
 * response's newVersion, saveCovers replaces the rows of that version in one transaction, and
 * getCovers reads all rows back, which toCoversResponse can turn into a response again.
 */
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

  public CoverCache(MicroblogAppInterface microblogAppInterface)
  {
    this.dbHelper = WeiboDbHelper.getInstance(microblogAppInterface.getApplicationContext());
  }

  /**
   * Returns every stored cover whatever its version. The result is null only when the cursor
   * itself is null, and an empty list when the table has no rows.
   */
  public List<CoverItem> getCovers()
  {
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    Cursor cursor = sqLiteDatabase.rawQuery("select * from user_info_bgselect;", null);
    List<CoverItem> coverItems = null;
    if (cursor != null)
    {
      try
      {
        coverItems = new ArrayList<CoverItem>();
        while (cursor.moveToNext())
        {
          CoverItem coverItem = new CoverItem();
          int version = cursor.getInt(cursor.getColumnIndex("ver"));
          String name = cursor.getString(cursor.getColumnIndex("name"));
          String picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
          coverItem.version = version;
          coverItem.name = name;
          coverItem.picUrl = picUrl;
          coverItems.add(coverItem);
        }
      }
      catch (Exception exception)
      {
        // rows read before the failure are still returned
        exception.printStackTrace();
      }
      finally
      {
        if ((cursor != null) && (!cursor.isClosed()))
          cursor.close();
      }
    }
    return coverItems;
  }

  /**
   * The version is taken from the first item, so all items should share it, as toCoverItems
   * produces. Example: three items at version 7 delete every ver = 7 row and insert three new
   * ones, while rows of other versions stay. A null or empty list returns before the database is
   * opened.
   */
  public void saveCovers(List<CoverItem> list)
  {
    if ((list == null) || (list.size() == 0))
      return;
    SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
    int i = 0;
    try
    {
      sqLiteDatabase.beginTransaction();
      // deleteCoversByVersion catches its own exceptions, so a failed delete does not stop the
      // inserts or the commit.
      deleteCoversByVersion(sqLiteDatabase, list.get(0).version);
      if (list != null)
        while (i < list.size())
        {
          insertCover(sqLiteDatabase, list.get(i));
          i++;
        }
      // On an exception this is skipped, and endTransaction in the finally block rolls back the
      // delete and any inserts.
      sqLiteDatabase.setTransactionSuccessful();
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return;
    }
    finally
    {
      if (sqLiteDatabase != null)
        sqLiteDatabase.endTransaction();
    }
  }

  /**
   * Returns 1 when the statement ran and 0 when it threw. The version is bound as its decimal
   * string.
   */
  private int deleteCoversByVersion(SQLiteDatabase sqLiteDatabase, int version)
  {
    int i = 1;
    String[] arrayOfString = new String[] { "" + version };
    try
    {
      sqLiteDatabase.execSQL("delete from user_info_bgselect where ver = ? ;", arrayOfString);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      i = 0;
    }
    return i;
  }

  private void insertCover(SQLiteDatabase sqLiteDatabase, CoverItem coverItem)
  {
    ContentValues contentValues = new ContentValues();
    contentValues.put("ver", Integer.valueOf(coverItem.version));
    contentValues.put("name", coverItem.name);
    contentValues.put("pic_url", coverItem.picUrl);
    // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so one failed
    // row does not roll back saveCovers.
    sqLiteDatabase.insert("user_info_bgselect", null, contentValues);
  }

  /**
   * Returns null for a null response or one with no covers. Covers carry no version of their own,
   * so each item gets newVersion.
   */
  public static List<CoverItem> toCoverItems(GetOperatingCoversResponse getOperatingCoversResponse)
  {
    List<CoverItem> coverItems = null;
    if (getOperatingCoversResponse != null)
    {
      int i = getOperatingCoversResponse.newVersion;
      if ((getOperatingCoversResponse.covers != null) && (getOperatingCoversResponse.covers.size() > 0))
      {
        coverItems = new ArrayList<CoverItem>();
        for (int j = 0; j < getOperatingCoversResponse.covers.size(); j++)
        {
          OperatingCover operatingCover = getOperatingCoversResponse.covers.get(j);
          CoverItem coverItem = new CoverItem();
          coverItem.name = operatingCover.coverName;
          coverItem.picUrl = operatingCover.imgUrl;
          coverItem.version = i;
          coverItems.add(coverItem);
        }
      }
    }
    return coverItems;
  }

  /**
   * newVersion comes from the first item only, and a null or empty list gives null rather than an
   * empty response.
   */
  public static GetOperatingCoversResponse toCoversResponse(List<CoverItem> coverItems)
  {
    GetOperatingCoversResponse getOperatingCoversResponse = null;
    if ((coverItems != null) && (coverItems.size() > 0))
    {
      getOperatingCoversResponse = new GetOperatingCoversResponse();
      getOperatingCoversResponse.newVersion = coverItems.get(0).version;
      getOperatingCoversResponse.covers = new ArrayList<OperatingCover>();
      for (int i = 0; i < coverItems.size(); i++)
      {
        CoverItem coverItem = coverItems.get(i);
        OperatingCover operatingCover = new OperatingCover();
        operatingCover.coverName = coverItem.name;
        operatingCover.imgUrl = coverItem.picUrl;
        getOperatingCoversResponse.covers.add(operatingCover);
      }
    }
    return getOperatingCoversResponse;
  }
}
