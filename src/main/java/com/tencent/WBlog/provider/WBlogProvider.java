/*
 * Exposes the app's SQLite database as Android content URIs, covering nine tables, each reachable
 * as a collection URI and as a single-row "table/#" URI. Every call matches the URI to an integer
 * code in the static matcher, picks the table from that code and, for single-row URIs, adds an _id
 * filter taken from the last path segment. The SQL then runs through the lazily opened
 * DatabaseHelper. Avatar, image and draft rows can hold a file path in _data: avatar and draft
 * inserts and updates create empty files through ensureFile, delete removes the files through
 * deleteDataFile before the rows, and openFile reaches them through that same column. Writes
 * notify the content resolver, and query cursors register for those notifications.
 */
package com.tencent.WBlog.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Android builds one instance per process and calls onCreate before any other method; the CRUD
 * methods may then run on binder threads, sharing the helper and the static file counter.
 */
public class WBlogProvider extends ContentProvider
{
  private static final String AVATARS_TABLE_NAME = "avatars";
  /**
   * DatabaseHelper passes the same name and version as literals, so a change here must be repeated
   * in its constructor.
   */
  private static final String DATABASE_NAME = "tencent_wblog.db";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
   * and recreates every table.
   */
  private static final int DATABASE_VERSION = 4;
  private static final String HISTORY_TABLE_NAME = "history";

  /* Topics */
  private static final String BANNERMSG_TABLE_NAME = "hotbannermsg";
  private static final String TOPICS_TABLE_NAME = "topics";

  /* Draft messages */
  private static final String DRAFTMSG_TABLE_NAME = "draftmsg";
  
  /* Users */
  private static final String USERS_TABLE_NAME = "users";
  
  /* LoginAccounts */
  private static final String LOGINACCOUNTS_TABLE_NAME = "loginaccounts";
  
  private static final String IMAGES_TABLE_NAME = "images";
  /**
   * Match codes follow one pattern: odd codes are collection URIs and the next even code is the
   * single-row URI of the same table, e.g. 3 for "images" and 4 for "images/#"; the static block,
   * delete and several switches use the bare numbers, so they must stay in step with these
   * constants.
   */
  private static final int IMAGES = 3;
  private static final int IMAGE_ID = 4;
  private static final int AVATARS = 1;
  private static final int AVATAR_ID = 2;
  private static final int THUMBNAILS = 5;
  private static final int THUMBNAIL_ID = 6;
  
  private static final int HISTORY = 7;
  private static final int HISTORY_ID = 8;
  
  private static final int BANNERMSG = 9;
  private static final int BANNERMSG_ID = 10;
  
  private static final int TOPICS = 11;
  private static final int TOPIC_ID = 12;
  
  private static final int DRAFTMSG = 13;
  private static final int DRAFTMSG_ID = 14;
  
  private static final int USERS = 15;
  private static final int USER_ID = 16;
  
  private static final int LOGINACCOUNTS = 17;
  private static final int LOGINACCOUNT_ID = 18;

  private static final String TAG = "WBlogProvider";
  private static final String THUMBNAILS_TABLE_NAME = "thumbnails";
  /**
   * The -1 passed here is what match() returns for any URI not registered below, which sends it to
   * each switch's default branch.
   */
  private static final UriMatcher sUriMatcher = new UriMatcher(-1);
  private static HashMap<String, String> sAvatarsProjectionMap;
  private static HashMap<String, String> sHistoryProjectionMap;
  /**
   * Used with SQLiteQueryBuilder.setProjectionMap: each requested column must be a key here, and
   * its value is what goes into the SQL; this map sends each of the five image columns to itself.
   */
  private static HashMap<String, String> sImagesProjectionMap;
  private static HashMap<String, String> sThumbnailsProjectionMap;
  private static HashMap<String, String> sUsersProjectionMap;
  /**
   * Assigned in onCreate and used by every query and write; the database itself is opened only on
   * the first getReadableDatabase or getWritableDatabase call.
   */
  private DatabaseHelper mOpenHelper;
  /**
   * Static, so shared by every instance in the process; it gives file names made in the same
   * millisecond distinct suffixes.
   */
  private static final AtomicInteger sFileCounter = new AtomicInteger();

  static
  {
      // Each table registers its plain path and "path/#"; the "#" wildcard matches only a numeric
      // segment, so a URI such as "avatars/abc" gets no match.
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", AVATARS_TABLE_NAME, 1);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "avatars/#", 2);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", THUMBNAILS_TABLE_NAME, 5);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "thumbnails/#", 6);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", IMAGES_TABLE_NAME, 3);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "images/#", 4);
      
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", HISTORY_TABLE_NAME, 7);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "history/#", 8);
      
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", BANNERMSG_TABLE_NAME, 9);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "hotbannermsg/#", 10);
      
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", TOPICS_TABLE_NAME, 11);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "topics/#", 12);
      
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", DRAFTMSG_TABLE_NAME, 13);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "draftmsg/#", 14);
      
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", USERS_TABLE_NAME, 15);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "users/#", 16);
      
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", LOGINACCOUNTS_TABLE_NAME, 17);
      sUriMatcher.addURI("com.tencent.WBlog.provider.wblogprovider", "loginaccounts/#", 18);
      
      // Identity mapping for the images table: a projection may name only these five columns when
      // querying images.
      sImagesProjectionMap = new HashMap();
      sImagesProjectionMap.put("_id", "_id");
      sImagesProjectionMap.put("url", "url");
      sImagesProjectionMap.put("_data", "_data");
      sImagesProjectionMap.put("created", "created");
      sImagesProjectionMap.put("accessed", "accessed");
  }

  // Deletes the files referenced by the "_data" column of the matching rows.
  private boolean deleteDataFile(SQLiteDatabase db, String table, String selection, String[] selectionArgs)
  {
    // Selects only _data with the very selection that the row delete will use, so the files found
    // belong exactly to the rows about to go.
    Cursor cursor = db.query(table, new String[] { "_data" }, selection, selectionArgs, null, null, null);
    if (cursor == null)
      return false;
    try
    {
      // An empty match returns false, and delete takes that as nothing to remove, returning 0
      // without calling db.delete.
      if (cursor.getCount() == 0)
        return false;
      while (cursor.moveToNext())
      {
        // Each path is handled in its own try, so one failing path is logged and the loop goes on;
        // File.delete's result is ignored, so a file already gone is not an error.
        try
        {
          String path = cursor.getString(0);
          if (path != null)
          {
            File file = new File(path);
            file.delete();
          }
        }
        catch (Throwable e)
        {
          DebugLog.logErrorWithThrowable("WBlogProvider", e.getMessage(), e);
        }
      }
    }
    finally
    {
      // Closed in finally, so the cursor is released on the early return for zero rows as well.
      cursor.close();
    }
    return true;
  }

  /**
   * Gives ensureFile the file path the row already has, so an update reuses the existing file
   * instead of making a new one; an _data value supplied by the caller always wins.
   */
  private ContentValues withStoredPath(SQLiteDatabase db, String table, String id, ContentValues values)
  {
    // A caller-supplied path is kept as is, and no query runs.
    if (!TextUtils.isEmpty(values.getAsString("_data")))
      return values;
    Cursor cursor = db.query(table, new String[] { "_data" }, "_id=?", new String[] { id }, null, null, null);
    if (cursor == null)
      return values;
    try
    {
      // If the row does not exist or its stored path is empty, the original values come back
      // unchanged and ensureFile will generate a fresh name.
      if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0)))
      {
        // Works on a copy, so the caller's ContentValues stays untouched when the stored path is
        // added.
        ContentValues result = new ContentValues(values);
        result.put("_data", cursor.getString(0));
        return result;
      }
    }
    finally
    {
      cursor.close();
    }
    return values;
  }

  /**
   * Returns values that carry a usable _data path and makes sure an empty file exists there. With
   * prefix "avatar_", suffix ".jpg" and dirName "avatar", a missing _data becomes something like
   * "<avatar dir>/avatar_1000_1.jpg". A caller path that cannot be created throws
   * IllegalStateException, which aborts the insert or update before any SQL runs.
   */
  private ContentValues ensureFile(ContentValues values, String prefix, String suffix, String dirName)
  {
    ContentValues result = null;
    if (values != null)
    	result = new ContentValues(values);
    else
        result = new ContentValues();
    String path = result.getAsString("_data");
    if (TextUtils.isEmpty(path))
    {
      // A path is generated only when _data is absent or empty; a caller-supplied path is used
      // exactly as given.
      path = generateFileName(prefix, suffix, dirName);
      result = new ContentValues(values);
      result.put("_data", path);
    }
    // Runs for generated and supplied paths alike, so an existing path is accepted and a missing
    // one is created.
    if (!ensureFileExists(path))
      throw new IllegalStateException("Unable to create new file: " + path);
    return result;
  }

  /**
   * Returns true if the file exists or could be created; it refuses to create anything when the
   * path's top-level directory is not already there.
   */
  private boolean ensureFileExists(String path)
  {
    File file = new File(path);
    if (file.exists())
      return true;
    // the top-level directory of the path must already exist
    int slash = path.indexOf('/', 1);
    // indexOf starts at 1 so that a leading "/" is skipped: for "/data/x/f.jpg" the slash found is
    // at index 5 and "/data" must exist. For "f.jpg" the result is -1, and the method returns
    // false.
    if (slash < 1)
      return false;
    if (!new File(path.substring(0, slash)).exists())
      return false;
    File parent = file.getParentFile();
    // The result of mkdirs is not checked; if the directories could not be made, createNewFile
    // throws IOException and the method returns false.
    parent.mkdirs();
    try
    {
      // createNewFile returns false if another caller created the file between the exists() check
      // and here, so that race also reports failure.
      return file.createNewFile();
    }
    catch (IOException e)
    {
      DebugLog.logErrorWithThrowable("WBlogProvider", "File creation failed", e);
      return false;
    }
  }

  /**
   * Builds a name from the app's private directory for dirName, which Context.getDir creates if
   * needed, then the prefix, the current millis, an underscore, the next counter value and the
   * suffix. Two calls at millis 1000 with "photo_" and ".png" give photo_1000_1.png and
   * photo_1000_2.png.
   */
  private String generateFileName(String prefix, String suffix, String dirName)
  {
    Context context = getContext();
    return context.getDir(dirName, 0).getPath() + "/" + prefix + System.currentTimeMillis() + "_" + sFileCounter.incrementAndGet() + suffix;
  }

  /**
   * Fills created and accessed with one shared timestamp, each only if it is absent; it changes
   * the map it is given in place.
   */
  private void setImageTimes(ContentValues values)
  {
    Long now = Long.valueOf(System.currentTimeMillis());
    if (!values.containsKey("created"))
      values.put("created", now);
    if (!values.containsKey("accessed"))
      values.put("accessed", now);
  }

  /**
   * Returns the number of rows removed, or 0 for an unmatched URI instead of throwing as the other
   * methods do; the thumbnails codes 5 and 6 have no case here and also return 0.
   */
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
    String id;
    String property;
	String where;
    int ret;
    switch (sUriMatcher.match(uri))
    {
    default:
      return 0;

    // File-backed collection: the files go first, while their rows still hold the paths; after
    // db.delete those paths could no longer be read.
    case 1:
      try
      {
        if (!deleteDataFile(db, AVATARS_TABLE_NAME, selection, selectionArgs))
        	return 0;
      }
      catch (Exception e)
      {
    	  // Any exception while removing files ends the call with 0, before any row is deleted and
    	  // without a change notification.
    	  return 0;
      }
      ret = db.delete(AVATARS_TABLE_NAME, selection, selectionArgs);
      getContext().getContentResolver().notifyChange(uri, null);
      break;

    case 2:
      // For "avatars/5" the path segments are ["avatars", "5"], so index 1 is the row id, which
      // the "#" match guarantees is numeric.
      id = uri.getPathSegments().get(1);
      // The caller's selection is wrapped in parentheses so an OR inside it cannot loosen the id
      // filter: "a OR b" becomes "_id=5 AND (a OR b)".
      if (TextUtils.isEmpty(selection))
    	  property = "";
      else
    	  property = " AND (" + selection + ")";
      where = "_id=" + id + property;
	   
      try
      {
        if (!deleteDataFile(db, AVATARS_TABLE_NAME, where, selectionArgs))
        	return 0;
      }
      catch (Exception e)
      {
    	  return 0;
      }
      // Uses the same where string as the file step, so files and rows cover the same set.
      ret = db.delete(AVATARS_TABLE_NAME, where, selectionArgs);
      getContext().getContentResolver().notifyChange(uri, null);
      break;
      
    case 3:
      try
      {
        if (!deleteDataFile(db, IMAGES_TABLE_NAME, selection, selectionArgs))
        	return 0;
      }
      catch (Exception e)
      {
    	  return 0;
      }
      ret = db.delete(IMAGES_TABLE_NAME, selection, selectionArgs);
      getContext().getContentResolver().notifyChange(uri, null);
      break;
      
    case 4:
    	id = uri.getPathSegments().get(1);
        if (TextUtils.isEmpty(selection))
        	property = "";
        else
        	property = " AND (" + selection + ")";
        where = "_id=" + id + property;
	   
        try
        {
          if (!(deleteDataFile(db, IMAGES_TABLE_NAME, where, selectionArgs)))
        	  return 0;
        }
        catch (Exception e)
        {
      	  return 0;
        }
        ret = db.delete(IMAGES_TABLE_NAME, where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      
    // History, banner, topic, user and login-account rows have no files, so they are deleted
    // directly.
    case 7:	
    	ret = db.delete(HISTORY_TABLE_NAME, selection, selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
    	break;
      
    case 8:
    	id = uri.getPathSegments().get(1);
    	// Same "_id=<id> AND (selection)" combination as the avatar case, built inline.
    	ret = db.delete(HISTORY_TABLE_NAME, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
        break;
        
    case 9:
    	ret = db.delete(BANNERMSG_TABLE_NAME, selection, selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
    	break;
      
    case 10:
    	id = uri.getPathSegments().get(1);
    	ret = db.delete(BANNERMSG_TABLE_NAME, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
    	break;
        
    case 11:
    	ret = db.delete(TOPICS_TABLE_NAME, selection, selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
    	break;
      
    case 12:
    	id = uri.getPathSegments().get(1);
    	ret = db.delete(TOPICS_TABLE_NAME, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
        break;
        
    // Draft messages may own a photo file, so they follow the same file-first order as avatars and
    // images.
    case 13:
    	try
        {
          if (!deleteDataFile(db, DRAFTMSG_TABLE_NAME, selection, selectionArgs))
        	  return 0;
        }
        catch (Exception e)
        {
      	  return 0;
        }
        ret = db.delete(DRAFTMSG_TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        break;
      
    case 14:
    	id = uri.getPathSegments().get(1);
        if (TextUtils.isEmpty(selection))
        	property = "";
        else
        	property = " AND (" + selection + ")";
        where = "_id=" + id + property;
	   
        try
        {
          if (!deleteDataFile(db, DRAFTMSG_TABLE_NAME, where, selectionArgs))
        	  return 0;
        }
        catch (Exception e)
        {
      	  return 0;
        }
        ret = db.delete(DRAFTMSG_TABLE_NAME, where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        break;
        
    case 15:
    	ret = db.delete(USERS_TABLE_NAME, selection, selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
    	break;
      
    case 16:
    	id = uri.getPathSegments().get(1);
    	ret = db.delete(USERS_TABLE_NAME, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
        break;
      
    case 17:
    	ret = db.delete(LOGINACCOUNTS_TABLE_NAME, selection, selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
    	break;
      
    case 18:
    	id = uri.getPathSegments().get(1);
    	ret = db.delete(LOGINACCOUNTS_TABLE_NAME, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
    	getContext().getContentResolver().notifyChange(uri, null);
        break;
    }
    
    // ret is assigned in every case that reaches here, since the default case returns early.
    return ret;
  }

  /**
   * Gives the MIME type for a URI: "vnd.android.cursor.dir/..." for collection codes and
   * "vnd.android.cursor.item/..." for single-row codes.
   */
  public String getType(Uri uri)
  {
	  String LoginAccountType = "vnd.android.cursor.item/vnd.tencent.wblogloginaccounts";
	  String LoginAccountDirType = "vnd.android.cursor.dir/vnd.tencent.wblogloginaccounts";
	  String UserType = "vnd.android.cursor.item/vnd.tencent.wblogusers";
	  String UserDirType = "vnd.android.cursor.dir/vnd.tencent.wblogusers";
	  String DraftmsgType = "vnd.android.cursor.item/vnd.tencent.wblogdraftmsg";
	  String DraftmsgDirType = "vnd.android.cursor.dir/vnd.tencent.wblogdraftmsg";
	  String TopicType = "vnd.android.cursor.item/vnd.tencent.wblogtopics";
	  String TopicDirType = "vnd.android.cursor.dir/vnd.tencent.wblogtopics";
	  String TopicMsgType = "vnd.android.cursor.item/vnd.tencent.wblogmsg";
	  String TopicDirMsgType = "vnd.android.cursor.dir/vnd.tencent.wblogmsg";
	  String HistoryType = "vnd.android.cursor.item/vnd.tencent.wbloghistory";
      String HistoryDirType = "vnd.android.cursor.dir/vnd.tencent.wbloghistory";
      String AvatarThumType = "vnd.android.cursor.item/vnd.tencent.wblogthumbnail";
      String AvatarThumDirType = "vnd.android.cursor.dir/vnd.tencent.wblogthumbnail";
      String ImageType = "vnd.android.cursor.item/vnd.tencent.wblogimage";
      String ImageDirType = "vnd.android.cursor.dir/vnd.tencent.wblogimage";
      
    switch (sUriMatcher.match(uri))
    {
    case AVATARS:
    	return "vnd.android.cursor.dir/vnd.tencent.wblogavatar";
    case AVATAR_ID:
    	return "vnd.android.cursor.item/vnd.tencent.wblogavatar";
  
    case IMAGES:
        return ImageDirType;
        
    case IMAGE_ID:
  	  	return ImageType;
  
    case THUMBNAILS:
    	return AvatarThumDirType;
        
    case THUMBNAIL_ID:
  	  	return AvatarThumType;
  
    case HISTORY:
  	  	return HistoryDirType;
  
    case HISTORY_ID:
  	  	return HistoryType;
        
    // Banner messages report the generic message type strings, not a name built from their own
    // table.
    case BANNERMSG:
    	return TopicDirMsgType;
  
    case BANNERMSG_ID:
  	  	return TopicMsgType;
  
    case TOPICS:
        return TopicDirType;
        
    case TOPIC_ID:
  	  	return TopicType;
  
    case DRAFTMSG:
  	  	return DraftmsgDirType;
  
    case DRAFTMSG_ID:
    	return DraftmsgType;
        
    case USERS:
  	  	return UserDirType;
  
    case USER_ID:
  	  	return UserType;
  
    case LOGINACCOUNTS:
        return LoginAccountDirType;
        
    case LOGINACCOUNT_ID:
  	  	return LoginAccountType;
  
    // Unlike delete, an unknown URI is an error here.
    default:
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  /**
   * Inserts one row into the matched collection and returns its URI with the new id appended; a
   * single-row URI or an unknown one throws IllegalArgumentException.
   */
  public Uri insert(Uri uri, ContentValues values)
  {
    SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
    // Null input becomes an empty ContentValues, so each case below receives a non-null map.
    if (null == values)
    	values = new ContentValues();
    long now;
    Long nowValue;
    switch (sUriMatcher.match(uri))
    {
    default:
      throw new IllegalArgumentException("Invalid URI " + uri);
    case AVATARS:
      ContentValues avatarValues = new ContentValues(values);
      // Only the presence of the "hasfull" key counts, not its value; when present, a file is
      // created and its path stored in _data.
      if (avatarValues.containsKey("hasfull"))
        avatarValues = ensureFile(values, "avatar_", ".jpg", "avatar");
      // Both timestamps are set only when created is missing; a caller that supplies created
      // without accessed leaves accessed unset.
      if (!avatarValues.containsKey("created"))
      {
        now = System.currentTimeMillis();
        Long created = Long.valueOf(now);
        avatarValues.put("created", created);
        avatarValues.put("accessed", created);
      }
      // "url" is the null-column hack: with empty values SQLite needs at least one column, so NULL
      // is inserted into url; the other cases use a column of their own table for the same
      // purpose.
      long avatarRowId = db.insert(AVATARS_TABLE_NAME, "url", avatarValues);
      // SQLiteDatabase.insert returns -1 on failure, which becomes an SQLException for the caller.
      if (avatarRowId <= 0L)
        throw new SQLException("Failed to insert row into " + uri);
      Uri avatarUri = ContentUris.withAppendedId(WBlogTables.Avatars.CONTENT_URI, avatarRowId);
      // The notification names the new row; cursors from query register with descendants included,
      // so cursors on the collection URI are told too.
      getContext().getContentResolver().notifyChange(avatarUri, null);
      return avatarUri;
      
    case IMAGES:
      // Image values are not copied, so created and accessed are added to the caller's own map.
      setImageTimes(values);
      long imageRowId = db.insert(IMAGES_TABLE_NAME, "url", values);
      if (imageRowId <= 0L)
        throw new SQLException("Failed to insert row into " + uri);
      Uri imageUri = ContentUris.withAppendedId(WBlogTables.Images.CONTENT_URI, imageRowId);
      getContext().getContentResolver().notifyChange(imageUri, null);
      return imageUri;
      
    case HISTORY:
      ContentValues historyValues = null;
      if (values != null)
    	  historyValues = new ContentValues(values);
      else
          historyValues = new ContentValues();
      if (!historyValues.containsKey("created"))
      {
        now = System.currentTimeMillis();
        historyValues.put("created", Long.valueOf(now));
      }
      // "word" serves as the null-column hack for history rows.
      long historyRowId = db.insert(HISTORY_TABLE_NAME, "word", historyValues);
      if (historyRowId > 0L)
      {
        Uri historyUri = ContentUris.withAppendedId(WBlogTables.History.CONTENT_URI, historyRowId);
        getContext().getContentResolver().notifyChange(historyUri, null);
        return historyUri;
      }
      throw new SQLException("Failed to insert row into " + uri);
      
    case USERS:
      ContentValues userValues = null;
      if (values != null)
    	  userValues = new ContentValues(values);
      else
          userValues = new ContentValues();
      if (!userValues.containsKey("created"))
      {
    	  now = System.currentTimeMillis();
    	  nowValue = Long.valueOf(now);
    	  userValues.put("created", nowValue);
      }
      long userRowId = db.insert(USERS_TABLE_NAME, "user_nickname", userValues);
      if (userRowId <= 0L)
        throw new SQLException("Failed to insert row into " + uri);
      Uri userUri = ContentUris.withAppendedId(WBlogTables.Users.CONTENT_URI, userRowId);
      getContext().getContentResolver().notifyChange(userUri, null);
      return userUri;
      
    case BANNERMSG:
      if (values == null)
        throw new IllegalArgumentException("Initial values is null");

      // Banner rows get no defaults; the row is stored exactly as supplied.
      ContentValues bannerValues = new ContentValues(values);
      long bannerRowId = db.insert(BANNERMSG_TABLE_NAME, "bannertype", bannerValues);
      if (bannerRowId > 0L)
      {
        Uri bannerUri = ContentUris.withAppendedId(WBlogTables.HotBannerMsgColumns.CONTENT_URI, bannerRowId);
        getContext().getContentResolver().notifyChange(bannerUri, null);
        return bannerUri;
      }
      throw new SQLException("Failed to insert row into " + uri);
      
    case TOPICS:
      ContentValues topicValues = null;
      if (values != null)
    	  topicValues = new ContentValues(values);
      else
          topicValues = new ContentValues();
      if (!topicValues.containsKey("created"))
      {
        now = System.currentTimeMillis();
        topicValues.put("created", Long.valueOf(now));
      }
      long topicRowId = db.insert(TOPICS_TABLE_NAME, "name", topicValues);
      if (topicRowId > 0L)
      {
        Uri topicUri = ContentUris.withAppendedId(WBlogTables.Topics.CONTENT_URI, topicRowId);
        getContext().getContentResolver().notifyChange(topicUri, null);
        return topicUri;
      }
      throw new SQLException("Failed to insert row into " + uri);
      
    case DRAFTMSG:
      ContentValues draftValues = new ContentValues(values);
      // Same file handling as avatars: the "hasphoto" key alone makes a .png file in the draft
      // photo directory.
      if (draftValues.containsKey("hasphoto"))
    	  draftValues = ensureFile(values, "photo_", ".png", "draftphotos");
      // createddate and modifieddate start equal when the caller gives no createddate.
      if (!draftValues.containsKey("createddate"))
      {
          now = System.currentTimeMillis();
          nowValue = Long.valueOf(now);
          draftValues.put("createddate", nowValue);
          draftValues.put("modifieddate", nowValue);
      }
      // Always overwritten, so a new draft starts as not publishing whatever the caller passed.
      draftValues.put("ispublishing", Integer.valueOf(0));
      long draftRowId = db.insert(DRAFTMSG_TABLE_NAME, "createdtype", draftValues);
      if (draftRowId <= 0L)
        throw new SQLException("Failed to insert row into " + uri);
      Uri draftUri = ContentUris.withAppendedId(WBlogTables.Draftmsg.CONTENT_URI, draftRowId);
      getContext().getContentResolver().notifyChange(draftUri, null);
      return draftUri;
      
    case LOGINACCOUNTS:
    	ContentValues accountValues = null;
        if (values != null)
        	accountValues = new ContentValues(values);
        else
            accountValues = new ContentValues();
        // Login accounts get no defaults; "uin" is the null-column hack.
        long accountRowId = db.insert(LOGINACCOUNTS_TABLE_NAME, "uin", accountValues);
        if (accountRowId <= 0L)
          throw new SQLException("Failed to insert row into " + uri);
        Uri accountUri = ContentUris.withAppendedId(WBlogTables.LoginAccounts.CONTENT_URI, accountRowId);
        getContext().getContentResolver().notifyChange(accountUri, null);
        return accountUri;
    }
  }

  /**
   * Only builds the helper; the database is created or upgraded on first access, so startup does
   * no disk work.
   */
  public boolean onCreate()
  {
    this.mOpenHelper = new DatabaseHelper(getContext());
    return true;
  }

  /**
   * openFileHelper queries this URI for its _data column and opens that path in the given mode,
   * throwing FileNotFoundException unless exactly one row with a path is found.
   */
  public ParcelFileDescriptor openFile(Uri uri, String mode)
    throws FileNotFoundException
  {
    return openFileHelper(uri, mode);
  }

  /**
   * Builds a query for the matched table; for single-row URIs the id filter is added with
   * appendWhere, which the builder ANDs with the caller's selection.
   */
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    switch (sUriMatcher.match(uri))
    {
    default:
      throw new IllegalArgumentException("Unknown URI " + uri);

    case AVATARS:
      queryBuilder.setTables(AVATARS_TABLE_NAME);
      queryBuilder.setProjectionMap(sAvatarsProjectionMap);
      break;

    case AVATAR_ID:
      queryBuilder.setTables(AVATARS_TABLE_NAME);
      queryBuilder.setProjectionMap(sAvatarsProjectionMap);
      // As in delete, segment 1 is the numeric id matched by "#".
      queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
      break;
      
    case IMAGES:
      queryBuilder.setTables(IMAGES_TABLE_NAME);
      queryBuilder.setProjectionMap(sImagesProjectionMap);
      break;

    case IMAGE_ID:
      queryBuilder.setTables(IMAGES_TABLE_NAME);
      queryBuilder.setProjectionMap(sImagesProjectionMap);
      queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
      break;
      
    case THUMBNAILS:
      queryBuilder.setTables(THUMBNAILS_TABLE_NAME);
      queryBuilder.setProjectionMap(sThumbnailsProjectionMap);
      break;

    case THUMBNAIL_ID:
      queryBuilder.setTables(THUMBNAILS_TABLE_NAME);
      queryBuilder.setProjectionMap(sThumbnailsProjectionMap);
      queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
      break;
      
    case HISTORY:
      queryBuilder.setTables(HISTORY_TABLE_NAME);
      queryBuilder.setProjectionMap(sHistoryProjectionMap);
      break;

    case HISTORY_ID:
      queryBuilder.setTables(HISTORY_TABLE_NAME);
      queryBuilder.setProjectionMap(sHistoryProjectionMap);
      queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
      break;
      
    case BANNERMSG:
      queryBuilder.setTables(BANNERMSG_TABLE_NAME);
      break;
      
    case BANNERMSG_ID:
        queryBuilder.setTables(BANNERMSG_TABLE_NAME);
        queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        break;
        
    case TOPICS:
        queryBuilder.setTables(TOPICS_TABLE_NAME);
        break;
        
    case TOPIC_ID:
        queryBuilder.setTables(TOPICS_TABLE_NAME);
        queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        break;
        
    case DRAFTMSG:
        queryBuilder.setTables(DRAFTMSG_TABLE_NAME);
        break;
        
    case DRAFTMSG_ID:
        queryBuilder.setTables(DRAFTMSG_TABLE_NAME);
        queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        break;
        
    case USERS:
        queryBuilder.setTables(USERS_TABLE_NAME);
        queryBuilder.setProjectionMap(sUsersProjectionMap);
        break;
        
    case USER_ID:
        queryBuilder.setTables(USERS_TABLE_NAME);
        queryBuilder.setProjectionMap(sUsersProjectionMap);
        queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        break;
        
    case LOGINACCOUNTS:
        queryBuilder.setTables(LOGINACCOUNTS_TABLE_NAME);
        break;
        
    case LOGINACCOUNT_ID:
        queryBuilder.setTables(LOGINACCOUNTS_TABLE_NAME);
        queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        break;
    }
    // No grouping or having clause is used; the caller's projection, selection and sort order pass
    // straight through to the builder.
    Cursor cursor = queryBuilder.query(this.mOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    // Registers the cursor for change notifications on the request URI, so notifyChange calls from
    // the write methods reach open cursors.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  /**
   * Returns the number of rows changed. Single-row URIs AND the caller's selection onto "_id=<id>"
   * just as delete does.
   */
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
    String id;
    int count;
    switch (sUriMatcher.match(uri))
    {
    default:
      throw new IllegalArgumentException("Unknown URI " + uri);

    case AVATARS:
      count = db.update(AVATARS_TABLE_NAME, values, selection, selectionArgs);
      break;

    case AVATAR_ID:
      id = uri.getPathSegments().get(1);
      // withStoredPath runs first, so a row that already has a file keeps that path and ensureFile
      // only recreates the file if it is missing; otherwise a new avatar file is generated.
      if (values.containsKey("hasfull"))
    	  values = ensureFile(withStoredPath(db, AVATARS_TABLE_NAME, id, values), "avatar_", ".jpg", "avatar");
      count = db.update(AVATARS_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
      break;

    case IMAGES:
      count = db.update(IMAGES_TABLE_NAME, values, selection, selectionArgs);
      break;

    case IMAGE_ID:
      id = uri.getPathSegments().get(1);
      count = db.update(IMAGES_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
      break;
      
    case HISTORY:
      count = db.update(HISTORY_TABLE_NAME, values, selection, selectionArgs);
      break;

    case HISTORY_ID:
      id = uri.getPathSegments().get(1);
      count = db.update(HISTORY_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
      break;
      
    case BANNERMSG:
        count = db.update(BANNERMSG_TABLE_NAME, values, selection, selectionArgs);
        break;

    case BANNERMSG_ID:
        id = uri.getPathSegments().get(1);
        count = db.update(BANNERMSG_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
        break;
        
    case TOPICS:
        count = db.update(TOPICS_TABLE_NAME, values, selection, selectionArgs);
        break;

    case TOPIC_ID:
        id = uri.getPathSegments().get(1);
        count = db.update(TOPICS_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
        break;
        
    case DRAFTMSG:
        count = db.update(DRAFTMSG_TABLE_NAME, values, selection, selectionArgs);
        break;

    case DRAFTMSG_ID:
        id = uri.getPathSegments().get(1);
        // Here ensureFile gets the values directly, with no stored-path lookup, so without an
        // _data value a new photo file name is generated on each such update.
        if (values.containsKey("hasphoto"))
      	  values = ensureFile(values, "photo_", ".png", "draftphotos");
        count = db.update(DRAFTMSG_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
        break;
        
    case USERS:
        count = db.update(USERS_TABLE_NAME, values, selection, selectionArgs);
        break;

    case USER_ID:
        id = uri.getPathSegments().get(1);
        count = db.update(USERS_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
        break;
        
    case LOGINACCOUNTS:
        count = db.update(LOGINACCOUNTS_TABLE_NAME, values, selection, selectionArgs);
        break;

    case LOGINACCOUNT_ID:
        id = uri.getPathSegments().get(1);
        count = db.update(LOGINACCOUNTS_TABLE_NAME, values, "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (new StringBuilder(" AND (")).append(selection).append(")").toString()), selectionArgs);
        break;
    }
    // Notification is sent for the request URI even when no row changed.
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  /**
   * Owns the schema: it creates all nine tables on first open and rebuilds them whenever the
   * stored version is older.
   */
  private static class DatabaseHelper extends SQLiteOpenHelper
  {
    DatabaseHelper(Context context)
    {
      // A null CursorFactory means the platform's default cursors are used.
      super(context, "tencent_wblog.db", null, 4);
    }

    /**
     * Column names here must match the keys used by the write methods, such as _data, created,
     * createddate, ispublishing and each table's null-column-hack column.
     */
    public void onCreate(SQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE avatars (_id INTEGER PRIMARY KEY," + "uin INTEGER," + "_data TEXT," + "accessed INTEGER," + 
    		  						"created INTEGER," + "hasfull INTEGER DEFAULT 0," + "ismine INTEGER DEFAULT 0," + "url TEXT," + "hashcode TEXT," + "thumbnail BLOB);");
      db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY," + "url TEXT," + "_data TEXT," + "accessed INTEGER," + "created INTEGER" + ");");                                        
      db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY," + "url TEXT," + "_data TEXT," + "uin TEXT," + "accessed INTEGER," + "created INTEGER" + ");");
      db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY," + "uin INTEGER," + "word TEXT," + "created INTEGER" + ");");
      db.execSQL("CREATE TABLE hotbannermsg (_id INTEGER PRIMARY KEY," + "owneruin INTEGER," + "type INTEGER," + "status INTEGER," + "uin INTEGER," + "originaluin INTEGER," + "name TEXT," + "originalname TEXT," + "nick TEXT," + "originalnick TEXT," + "id INTEGER," + "originalid INTEGER," + "publishtime INTEGER," + "originalpublishtime INTEGER," + "publishfrom INTEGER," + "publishfromex INTEGER," + "content TEXT," + "originalcontent TEXT," + "haspicture INTEGER," + "pictureurl TEXT," + "originalpictureurl TEXT," + "bannertype INTEGER" + ");");
      db.execSQL("CREATE TABLE topics (_id INTEGER PRIMARY KEY," + "owneruin INTEGER," + "name TEXT," + "keyword TEXT," + "hotspottype INTEGER," + "type INTEGER," + "created INTEGER" + ");");
      // Draft rows keep both a photo URL and the local file path in _data; only _data is used by
      // the file helpers and openFile.
      db.execSQL("CREATE TABLE draftmsg (_id INTEGER PRIMARY KEY," + "uin INTEGER," + "createdtype INTEGER," + "currenttype INTEGER," + "ispublishing INTEGER," + "createddate INTEGER," + "modifieddate INTEGER," + "haslocation INTEGER," + "longitude INTEGER," + "latitude INTEGER," + "altitude INTEGER," + "hasphoto INTEGER," + "photourl TEXT," + "_data TEXT," + "commentmsgid INTEGER," + "commentuin INTEGER," + "commentnick TEXT," + "commentusername TEXT," + "commentmsgcontent TEXT," + "rootmsgid INTEGER," + "rootuin INTEGER," + "rootnick TEXT," + "roottusername TEXT," + "rootmsgcontent TEXT," + "msgcontent TEXT" + ");");
      db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY," + "type INTEGER," + "uin INTEGER," + "user_uin INTEGER," + "user_name TEXT," + "user_nickname TEXT," + "created INTEGER" + ");");
      db.execSQL("CREATE TABLE loginaccounts (_id INTEGER PRIMARY KEY," + "uin INTEGER," + "username TEXT," + "md5password TEXT," + "name TEXT," + "nick TEXT," + "isdefaultaccount INTEGER," + "profile TEXT," + "discription TEXT," + "authinfo TEXT," + "idolsnum INTEGER," + "fansnum INTEGER," + "publishesnum INTEGER," + "favoritesnum INTEGER" + ");");
    }

    /**
     * Drops every table and rebuilds the schema from scratch, so any version increase loses all
     * stored rows; files named in _data are not removed here.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      DebugLog.logWarn("WBlogProvider", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
      db.execSQL("DROP TABLE IF EXISTS avatars");
      db.execSQL("DROP TABLE IF EXISTS thumbnails");
      db.execSQL("DROP TABLE IF EXISTS images");
      db.execSQL("DROP TABLE IF EXISTS history");
      db.execSQL("DROP TABLE IF EXISTS hotbannermsg");
      db.execSQL("DROP TABLE IF EXISTS topics");
      db.execSQL("DROP TABLE IF EXISTS draftmsg");
      db.execSQL("DROP TABLE IF EXISTS users");
      db.execSQL("DROP TABLE IF EXISTS loginaccounts");
      // Recreates the tables with the current schema through the same path as a fresh install.
      onCreate(db);
    }
  }
}
