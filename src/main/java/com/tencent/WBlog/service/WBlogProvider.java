/*
 * Serves a nine-table SQLite database (avatars, thumbnails, images, search history, banner
 * messages, topics, drafts, users, login accounts) through the Android content provider interface.
 * A static UriMatcher turns each request URI into an integer code, and query, getType, insert,
 * delete and update switch on that code to pick a table and, for URIs ending in a numeric segment,
 * an _id filter. Avatar and draft rows can own a file on disk whose path is kept in the _data
 * column: insert and update create that file through ensureFile, delete removes the files of
 * avatar, image and draft rows before removing the rows, and openFile streams a row's file. The
 * DatabaseHelper made in onCreate is the one shared source of database handles, and every write
 * notifies the content resolver so observing cursors reload.
 */
package com.tencent.WBlog.service;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WBlogProvider extends ContentProvider {
	private static final String TAG = "WBlogProvider";
	
    private static final String DATABASE_NAME = "tencent_wblog.db";
    /**
     * Raising this number makes DatabaseHelper.onUpgrade run on the next open, which drops and
     * rebuilds every table.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String AVATARS_TABLE_NAME = "avatars";
    private static final String THUMBNAILS_TABLE_NAME = "thumbnails";
    private static final String IMAGES_TABLE_NAME = "images";
    private static final String HISTORY_TABLE_NAME = "history";
    private static final String BANNERMSG_TABLE_NAME = "hotbannermsg";
    private static final String TOPICS_TABLE_NAME = "topics";
    private static final String DRAFTMSG_TABLE_NAME = "draftmsg";
    private static final String USERS_TABLE_NAME = "users";
    private static final String LOGINACCOUNTS_TABLE_NAME = "loginaccounts";

    /**
     * Only sImagesProjectionMap receives entries in the static block below; the other four are
     * passed to setProjectionMap as they stand.
     */
    private static HashMap<String, String> sAvatarsProjectionMap;
    private static HashMap<String, String> sUsersProjectionMap;
    private static HashMap<String, String> sImagesProjectionMap;
    private static HashMap<String, String> sThumbnailsProjectionMap;
    private static HashMap<String, String> sHistoryProjectionMap;

    /**
     * Each table gets a pair of codes, one for the whole collection and one for a single row
     * addressed by _id. The values only need to be distinct within this matcher; their order and
     * gaps do not matter.
     */
    private static final int AVATARS = 1;
    private static final int AVATAR_ID = 2;
    private static final int THUMBNAILS = 5;
    private static final int THUMBNAIL_ID = 6;
    private static final int IMAGES = 3;
    private static final int IMAGE_ID = 4;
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

    /**
     * Any URI not registered below matches NO_MATCH (-1). The switch defaults then handle it:
     * query, getType and update throw IllegalArgumentException, insert throws "Invalid URI", and
     * delete returns 0 without throwing.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Static, so it is shared by every provider instance in the process. It makes two file names
     * generated in the same millisecond still differ, for example avatar_<millis>_4.jpg and
     * avatar_<millis>_5.jpg.
     */
    private static final AtomicInteger sFileCounter = new AtomicInteger();
    
    static {
    	// The "#" wildcard matches only a numeric segment, so "avatars/12" yields AVATAR_ID while
    	// "avatars/abc" yields NO_MATCH. Because of this, the methods below can paste
    	// getPathSegments().get(1) straight into an SQL clause as a number.
    	sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", AVATARS_TABLE_NAME, AVATARS);
    	sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", AVATARS_TABLE_NAME + "/#", AVATAR_ID);
    	
    	// Thumbnail URIs have their own codes, which query and getType serve
    	sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", THUMBNAILS_TABLE_NAME, THUMBNAILS);
    	sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", THUMBNAILS_TABLE_NAME + "/#", THUMBNAIL_ID);
    	
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", IMAGES_TABLE_NAME, IMAGES);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", IMAGES_TABLE_NAME + "/#", IMAGE_ID);
        
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", HISTORY_TABLE_NAME, HISTORY);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", HISTORY_TABLE_NAME + "/#", HISTORY_ID);
        
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", BANNERMSG_TABLE_NAME, BANNERMSG);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", BANNERMSG_TABLE_NAME + "/#", BANNERMSG_ID);
        
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", TOPICS_TABLE_NAME, TOPICS);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", TOPICS_TABLE_NAME + "/#", TOPIC_ID);
        
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", DRAFTMSG_TABLE_NAME, DRAFTMSG);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", DRAFTMSG_TABLE_NAME + "/#", DRAFTMSG_ID);
        
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", USERS_TABLE_NAME, USERS);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", USERS_TABLE_NAME + "/#", USER_ID);
        
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", LOGINACCOUNTS_TABLE_NAME, LOGINACCOUNTS);
        sUriMatcher.addURI("com.tencent.WBlog.service.wblogprovider", LOGINACCOUNTS_TABLE_NAME + "/#", LOGINACCOUNT_ID);
        
        // With this map set, SQLiteQueryBuilder accepts only these five names in a query
        // projection on images and rejects any other requested column. A null projection returns
        // just these five, so the uin column of images is not returned by a query through this
        // provider.
        sImagesProjectionMap = new HashMap<String, String>();
        sImagesProjectionMap.put("_id", "_id");
        sImagesProjectionMap.put("url", "url");
        sImagesProjectionMap.put("_data", "_data");
        sImagesProjectionMap.put("created", "created");
        sImagesProjectionMap.put("accessed", "accessed");
    }
    
    /**
     * Opens the database file lazily. onCreate runs the first time a file with no schema is
     * opened, and onUpgrade runs when the stored schema version is older than DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	// _id INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so the id returned
        	// by db.insert is the _id used in single-row URIs. _data holds the path of the avatar
        	// file created by ensureFile, and hasfull and ismine start at 0 when not supplied.
        	db.execSQL("CREATE TABLE " + AVATARS_TABLE_NAME + " ("
        			+ "_id INTEGER PRIMARY KEY,"
        			+ "uin INTEGER,"
        			+ "_data TEXT,"
        			+ "accessed INTEGER,"
        			+ "created INTEGER,"
        			+ "hasfull INTEGER DEFAULT 0,"
        			+ "ismine INTEGER DEFAULT 0,"
        			+ "url TEXT,"
           			+ "hashcode TEXT,"
        			+ "thumbnail BLOB);");
        	// Thumbnail rows can be read through query, but insert, update and delete have no
        	// thumbnail case, so insert and update throw for these URIs and delete returns 0.
        	db.execSQL("CREATE TABLE " + THUMBNAILS_TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "url TEXT,"
				+ "_data TEXT,"
				+ "accessed INTEGER,"
				+ "created INTEGER);");
            db.execSQL("CREATE TABLE " + IMAGES_TABLE_NAME + " ("
            		+ "_id INTEGER PRIMARY KEY,"
            		+ "url TEXT,"
            		+ "_data TEXT,"
            		+ "uin TEXT,"
            		+ "accessed INTEGER,"
            		+ "created INTEGER);");
            // Stores search words per uin. No column in it refers to a file, so delete removes
            // rows directly.
            db.execSQL("CREATE TABLE " + HISTORY_TABLE_NAME + " ("
            		+ "_id INTEGER PRIMARY KEY,"
            		+ "uin INTEGER,"
        			+ "word TEXT,"
        			+ "created INTEGER);");
            db.execSQL("CREATE TABLE " + BANNERMSG_TABLE_NAME + " ("
        			+ "_id INTEGER PRIMARY KEY,"
        			+ "owneruin INTEGER,"
            		+ "type INTEGER,"
            		+ "status INTEGER,"
            		+ "uin INTEGER,"
            		+ "originaluin INTEGER,"
            		+ "name TEXT,"
            		+ "originalname TEXT,"
            		+ "nick TEXT,"
            		+ "originalnick TEXT,"
            		+ "id INTEGER,"
            		+ "originalid INTEGER,"
            		+ "publishtime INTEGER,"
            		+ "originalpublishtime INTEGER,"
            		+ "publishfrom INTEGER,"
            		+ "publishfromex INTEGER,"
            		+ "content TEXT,"
            		+ "originalcontent TEXT,"
            		+ "haspicture INTEGER,"
            		+ "pictureurl TEXT,"
            		+ "originalpictureurl TEXT,"
            		+ "bannertype INTEGER);");
            db.execSQL("CREATE TABLE " + TOPICS_TABLE_NAME + " ("
        			+ "_id INTEGER PRIMARY KEY,"
        			+ "owneruin INTEGER,"
        			+ "name TEXT,"
        			+ "keyword TEXT,"
            		+ "hotspottype INTEGER,"
            		+ "type INTEGER,"
            		+ "created INTEGER);");
            // _data holds the path of the draft photo file created by ensureFile when a write
            // carries hasphoto. ispublishing is forced to 0 on every insert.
            db.execSQL("CREATE TABLE " + DRAFTMSG_TABLE_NAME + " ("
        			+ "_id INTEGER PRIMARY KEY,"
        			+ "uin INTEGER,"
        			+ "createdtype INTEGER,"
        			+ "currenttype INTEGER,"
            		+ "ispublishing INTEGER,"
            		+ "createddate INTEGER,"
            		+ "modifieddate INTEGER,"
            		+ "haslocation INTEGER,"
            		+ "longitude INTEGER,"
            		+ "latitude INTEGER,"
            		+ "altitude INTEGER,"
            		+ "hasphoto INTEGER,"
            		+ "photourl TEXT,"
            		+ "_data TEXT,"
            		+ "commentmsgid INTEGER,"
            		+ "commentuin INTEGER,"
            		+ "commentnick TEXT,"
            		+ "commentusername TEXT,"
            		+ "commentmsgcontent TEXT,"
            		+ "rootmsgid INTEGER,"
            		+ "rootuin INTEGER,"
            		+ "rootnick TEXT,"
            		+ "roottusername TEXT,"
            		+ "rootmsgcontent TEXT,"
            		+ "msgcontent TEXT);");
            db.execSQL("CREATE TABLE " + USERS_TABLE_NAME + " ("
        			+ "_id INTEGER PRIMARY KEY,"
        			+ "type INTEGER,"
        			+ "uin INTEGER,"
            		+ "user_uin INTEGER,"
            		+ "user_name TEXT,"
            		+ "user_nickname TEXT,"
            		+ "created INTEGER);");
            db.execSQL("CREATE TABLE " + LOGINACCOUNTS_TABLE_NAME + " ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "uin INTEGER,"
					+ "username TEXT,"
					+ "md5password TEXT,"
					+ "name TEXT,"
					+ "nick TEXT,"
					+ "isdefaultaccount INTEGER,"
					+ "profile TEXT,"
					+ "discription TEXT,"
					+ "authinfo TEXT,"
					+ "idolsnum INTEGER,"
					+ "fansnum INTEGER,"
					+ "publishesnum INTEGER,"
					+ "favoritesnum INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migration is done: any upgrade wipes all nine tables and recreates them empty
            // through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + AVATARS_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + THUMBNAILS_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BANNERMSG_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TOPICS_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + DRAFTMSG_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + USERS_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + LOGINACCOUNTS_TABLE_NAME);
            onCreate(db);
        }
    }

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the database. The first getReadableDatabase or
        // getWritableDatabase call in a CRUD method opens it and runs the schema creation.
        // Returning true tells the platform the provider loaded.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        
    	// The builder collects the table, an optional projection map and, for single-row codes,
    	// the _id condition. It then combines these with the caller's arguments in one query.
    	SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        
        switch (sUriMatcher.match(uri)) {
        	case AVATARS:
        		qb.setTables(AVATARS_TABLE_NAME);
        		qb.setProjectionMap(sAvatarsProjectionMap);
        		break;
        	case AVATAR_ID:
        		qb.setTables(AVATARS_TABLE_NAME);
        		qb.setProjectionMap(sAvatarsProjectionMap);
        		// The builder ANDs this with the caller's selection. For example, "avatars/5" with
        		// selection "uin=?" queries rows where _id=5 and uin matches the bound argument.
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	case THUMBNAILS:
        		qb.setTables(THUMBNAILS_TABLE_NAME);
        		qb.setProjectionMap(sThumbnailsProjectionMap);
        		break;
        	case THUMBNAIL_ID:
        		qb.setTables(THUMBNAILS_TABLE_NAME);
        		qb.setProjectionMap(sThumbnailsProjectionMap);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;    		
        	case IMAGES:
        		qb.setTables(IMAGES_TABLE_NAME);
        		qb.setProjectionMap(sImagesProjectionMap);
        		break;
        	case IMAGE_ID:
        		qb.setTables(IMAGES_TABLE_NAME);
        		qb.setProjectionMap(sImagesProjectionMap);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	case HISTORY:
        		qb.setTables(HISTORY_TABLE_NAME);
        		qb.setProjectionMap(sHistoryProjectionMap);
        		break;
        	case HISTORY_ID:
        		qb.setTables(HISTORY_TABLE_NAME);
        		qb.setProjectionMap(sHistoryProjectionMap);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	// Banner messages, topics, drafts and login accounts set no projection map, so
        	// requested column names pass to SQLite unchanged and a null projection returns every
        	// column.
        	case BANNERMSG:
        		qb.setTables(BANNERMSG_TABLE_NAME);
        		break;
        	case BANNERMSG_ID:
        		qb.setTables(BANNERMSG_TABLE_NAME);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	case TOPICS:
        		qb.setTables(TOPICS_TABLE_NAME);
        		break;
        	case TOPIC_ID:
        		qb.setTables(TOPICS_TABLE_NAME);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	case DRAFTMSG:
        		qb.setTables(DRAFTMSG_TABLE_NAME);
        		break;
        	case DRAFTMSG_ID:
        		qb.setTables(DRAFTMSG_TABLE_NAME);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	case USERS:
        		qb.setTables(USERS_TABLE_NAME);
        		qb.setProjectionMap(sUsersProjectionMap);
        		break;
        	case USER_ID:
        		qb.setTables(USERS_TABLE_NAME);
        		qb.setProjectionMap(sUsersProjectionMap);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
        	case LOGINACCOUNTS:
        		qb.setTables(LOGINACCOUNTS_TABLE_NAME);
        		break;
        	case LOGINACCOUNT_ID:
        		qb.setTables(LOGINACCOUNTS_TABLE_NAME);
        		qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        		break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // No grouping or having clause is applied. A selection naming a column that does not exist
        // makes SQLite throw here, and the exception goes to the caller.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes map to a vnd.android.cursor.dir type and single-row codes to the
        // matching vnd.android.cursor.item type. Each table has its own subtype.
        switch (sUriMatcher.match(uri)) {
        	case AVATARS:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogavatar";
        	case AVATAR_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogavatar";
        	case THUMBNAILS:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogthumbnail";
        	case THUMBNAIL_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogthumbnail";
        	case IMAGES:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogimage";
        	case IMAGE_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogimage";
        	case HISTORY:
        		return "vnd.android.cursor.dir/vnd.tencent.wbloghistory";
        	case HISTORY_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wbloghistory";
        	case BANNERMSG:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogmsg";
        	case BANNERMSG_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogmsg";
        	case TOPICS:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogtopics";
        	case TOPIC_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogtopics";
        	case DRAFTMSG:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogdraftmsg";
        	case DRAFTMSG_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogdraftmsg";
        	case USERS:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogusers";
        	case USER_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogusers";
        	case LOGINACCOUNTS:
        		return "vnd.android.cursor.dir/vnd.tencent.wblogloginaccounts";
        	case LOGINACCOUNT_ID:
        		return "vnd.android.cursor.item/vnd.tencent.wblogloginaccounts";
        	default:
            	throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
    	// The writable database is opened before the URI is checked, so even a rejected URI opens
    	// or creates the database. A null initialValues becomes an empty map here, so every case
    	// below receives a non-null map.
    	SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (initialValues == null) {
            initialValues = new ContentValues();
        }

        switch (sUriMatcher.match(uri)) {
        	case AVATARS: {
        		// The copy keeps the caller's map unchanged. If hasfull is present, whatever its
        		// value, ensureFile rebuilds the values with a _data path and creates that file,
        		// reusing a caller-supplied _data when it is non-empty.
        		ContentValues values = new ContentValues(initialValues);
        		// The HASFULL column is a flag that says we have a full size avatar
        		if(values.containsKey("hasfull"))
        			values = ensureFile(initialValues, "avatar_", ".jpg", "avatar");
        		// When created is absent, created and accessed receive the same current time. When
        		// the caller gives created, accessed is left as supplied or unset.
        		if (values.containsKey("created") == false) {
					Long now = Long.valueOf(System.currentTimeMillis());
					values.put("created", now);
					values.put("accessed", now);
				}
				// SQLite cannot insert a row that names no columns. For an empty values map,
				// SQLiteDatabase inserts NULL into url so the row is still created with defaults.
				final String avatarNullFixup = "url";
				long rowID = db.insert(AVATARS_TABLE_NAME, avatarNullFixup, values);
				// db.insert returns -1 on failure, which leads to the SQLException below. On
				// success the new row's URI is built from the avatars content URI plus the rowid,
				// announced to observers, and returned.
				if (rowID > 0) {
					Uri uri2 = ContentUris.withAppendedId(WBlogTables.Avatars.CONTENT_URI, rowID);
					getContext().getContentResolver().notifyChange(uri2, null);
					return uri2;
				}
				throw new SQLException("Failed to insert row into " + uri);
        	}
        	case IMAGES: {
        		// No copy is made here, so setImageTimes adds created and accessed to the caller's
        		// own ContentValues object. Image inserts never create a file, so _data is stored
        		// only if the caller gives it.
        		ContentValues values = initialValues;
        		setImageTimes(values);
        		final String nullColumnHack = "url";
        		long rowId = db.insert(IMAGES_TABLE_NAME, nullColumnHack, values);
        		if (rowId > 0) {
        			Uri imageUri = ContentUris.withAppendedId(
        					WBlogTables.Images.CONTENT_URI, rowId);
        			getContext().getContentResolver().notifyChange(
        					imageUri, null);
        			return imageUri;
        		}
        		throw new SQLException("Failed to insert row into " + uri);
        	}
        	// Only created is defaulted. word is the column SQLite fills with NULL when the map is
        	// empty.
        	case HISTORY: {
        		ContentValues values;
				if (initialValues != null) {
					values = new ContentValues(initialValues);
				} else {
					values = new ContentValues();
				}
				if(values.containsKey("created") == false) {
					Long now = Long.valueOf(System.currentTimeMillis());
					values.put("created", now);
				}
				final String nullColumnHack = "word";
				long rowId = db.insert(HISTORY_TABLE_NAME, nullColumnHack, values);
				if (rowId > 0) {
					Uri uri2 = ContentUris.withAppendedId(WBlogTables.History.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(uri2, null);
        			return uri2;
	        	}
				throw new SQLException("Failed to insert row into " + uri);
        	}
        	// Banner messages get no defaults: the row stores exactly the caller's columns, with
        	// bannertype as the fallback column for an empty map.
        	case BANNERMSG: {
        		if(initialValues == null)
        			throw new IllegalArgumentException("Initial values is null");
        		
	        	final ContentValues values;
	            values = new ContentValues(initialValues);
	        	final String nullColumnHack = "bannertype";
	        	long rowId = db.insert(BANNERMSG_TABLE_NAME, nullColumnHack, values);
	        	if (rowId > 0){
	        		Uri bannerUri = ContentUris.withAppendedId(WBlogTables.HotBannerMsgColumns.CONTENT_URI, rowId);
	        		getContext().getContentResolver().notifyChange(bannerUri, null);
	        		return bannerUri;
	        	}
	        	throw new SQLException("Failed to insert row into " + uri);
        	}
        	case TOPICS: {
        		ContentValues values;
				if (initialValues != null) {
					values = new ContentValues(initialValues);
				} else {
					values = new ContentValues();
				}
				if(values.containsKey("created") == false) {
					Long tNow = Long.valueOf(System.currentTimeMillis());
					values.put("created", tNow);
				}
				final String nullColumnHack = "name"; 
				long rowId = db.insert(TOPICS_TABLE_NAME, nullColumnHack, values);
				if (rowId > 0) {
					Uri uri2 = ContentUris.withAppendedId(WBlogTables.Topics.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(uri2, null);
        			return uri2;
	        	}
				throw new SQLException("Failed to insert row into " + uri);
        	}
        	// A draft carrying hasphoto gets a .png file in the draftphotos directory, created
        	// through ensureFile unless the caller's _data file already exists. createddate and
        	// modifieddate default together to the same moment.
        	case DRAFTMSG: {
        		ContentValues values;
				if (initialValues != null) {
					values = new ContentValues(initialValues);
				} else {
					values = new ContentValues();
				}
				// The HASPHOTO column is a flag that says the draft has a photo file
        		if(values.containsKey("hasphoto"))
        			values = ensureFile(initialValues, "photo_", ".png", "draftphotos");
				if(values.containsKey("createddate") == false) {
					Long now = Long.valueOf(System.currentTimeMillis());
					values.put("createddate", now);
					values.put("modifieddate", now);
				}
				// Set after the caller's values, so a new draft always starts with ispublishing 0
				// whatever the caller passed.
				values.put("ispublishing", 0);
				final String nullColumnHack = "createdtype"; 
				long rowId = db.insert(DRAFTMSG_TABLE_NAME, nullColumnHack, values);
				if (rowId > 0) {
					Uri uri2 = ContentUris.withAppendedId(WBlogTables.Draftmsg.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(uri2, null);
        			return uri2;
	        	}
				throw new SQLException("Failed to insert row into " + uri);
        	}
        	case USERS: {
        		ContentValues values;
				if (initialValues != null) {
					values = new ContentValues(initialValues);
				} else {
					values = new ContentValues();
				}
				if(values.containsKey("created") == false) {
					Long now = Long.valueOf(System.currentTimeMillis());
					values.put("created", now);
				}
				final String nullColumnHack = "user_nickname";
				long rowID = db.insert(USERS_TABLE_NAME, nullColumnHack, values);
				if (rowID > 0) {
					Uri uri2 = ContentUris.withAppendedId(WBlogTables.Users.CONTENT_URI, rowID);
					getContext().getContentResolver().notifyChange(uri2, null);
					return uri2;
				}
				throw new SQLException("Failed to insert row into " + uri);
        	}
        	case LOGINACCOUNTS: {
        		ContentValues values;
				if (initialValues != null) {
					values = new ContentValues(initialValues);
				} else {
					values = new ContentValues();
				}
				// Login accounts are stored exactly as given, with no timestamps. uin is filled
				// with NULL if the map is empty.
				final String nullColumnHack = "uin";
				long rowID = db.insert(LOGINACCOUNTS_TABLE_NAME, nullColumnHack, values);
				if (rowID > 0) {
					Uri uri2 = ContentUris.withAppendedId(WBlogTables.LoginAccounts.CONTENT_URI, rowID);
					getContext().getContentResolver().notifyChange(uri2, null);
					return uri2;
				}
				throw new SQLException("Failed to insert row into " + uri);
        	}
        	// Thumbnail URIs and every single-row URI reach this point, so inserting through them
        	// throws IllegalArgumentException.
        	default:
        		break;
        }
        throw new IllegalArgumentException("Invalid URI " + uri);
    }
    

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // Stays 0 for unmatched URIs, including thumbnails, because the default branch only
        // breaks. Callers therefore get 0 rather than an exception.
        int count = 0;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            // This case has no break: it folds the id into where and falls through into AVATARS,
            // so both share the file cleanup. For example, "avatars/5" with where "uin=?" becomes
            // "_id=5 AND (uin=?)".
            case AVATAR_ID: {
            	String avatarId = uri.getPathSegments().get(1);
	             where = "_id=" + avatarId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
            }
            case AVATARS:
            	try {
	                // Files must be removed before the rows, because the paths live only in the
	                // _data column of those rows. If no row matches, or the lookup throws (for
	                // example on a bad selection), nothing is deleted and 0 is returned.
	                if (!deleteDataFile(db, AVATARS_TABLE_NAME, where, whereArgs)) {
	                    return 0;
	                }
            	} catch (Exception e) {
	                return 0;
            	}
                count = db.delete(AVATARS_TABLE_NAME, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            // Same fall-through pattern as avatars: the id is folded into where and image files
            // are removed before their rows.
            case IMAGE_ID: {
            	String imageId = uri.getPathSegments().get(1);
                where = "_id=" + imageId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
            }
            case IMAGES:
            	try {
	                if (!deleteDataFile(db, IMAGES_TABLE_NAME, where, whereArgs)) {
	                    return 0;
	                }
            	} catch (Exception e) {
	                return 0;
            	}
                count = db.delete(IMAGES_TABLE_NAME, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            // History, banner message, topic, user and login account rows own no files and are
            // deleted directly. The single-row variants build the "_id=<id> AND (where)" clause
            // inline instead of falling through.
            case HISTORY: {
            	count = db.delete(HISTORY_TABLE_NAME, where, whereArgs);
            	getContext().getContentResolver().notifyChange(uri, null);
            	break;
            }
            case HISTORY_ID: {
            	String id = uri.getPathSegments().get(1);
	             count = db.delete(HISTORY_TABLE_NAME, "_id=" + id
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             getContext().getContentResolver().notifyChange(uri, null);
	             break;
            }
            case BANNERMSG: {
            	count = db.delete(BANNERMSG_TABLE_NAME, where, whereArgs);
            	getContext().getContentResolver().notifyChange(uri, null);
            	break;
            }
            case TOPICS: {
            	count = db.delete(TOPICS_TABLE_NAME, where, whereArgs);
            	getContext().getContentResolver().notifyChange(uri, null);
            	break;
            }
            case BANNERMSG_ID: {
            	String id = uri.getPathSegments().get(1);
	             count = db.delete(BANNERMSG_TABLE_NAME, "_id=" + id
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             getContext().getContentResolver().notifyChange(uri, null);
	             break;
            }
            // Falls through into DRAFTMSG with the combined clause, so a single draft's photo file
            // is deleted before its row.
            case DRAFTMSG_ID: {
            	String draftMsgId = uri.getPathSegments().get(1);
                where = "_id=" + draftMsgId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
            }
            case DRAFTMSG:
            	try {
	                if (!deleteDataFile(db, DRAFTMSG_TABLE_NAME, where, whereArgs)) {
	                    return 0;
	                }
            	} catch (Exception e) {
	                return 0;
            	}
                count = db.delete(DRAFTMSG_TABLE_NAME, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case TOPIC_ID: {
            	String topicsId = uri.getPathSegments().get(1);
	             count = db.delete(TOPICS_TABLE_NAME, "_id=" + topicsId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             getContext().getContentResolver().notifyChange(uri, null);
	             break;
            }
            case USERS: {
            	count = db.delete(USERS_TABLE_NAME, where, whereArgs);
            	getContext().getContentResolver().notifyChange(uri, null);
            	break;
            }
            case USER_ID: {
            	String usersId = uri.getPathSegments().get(1);
	             count = db.delete(USERS_TABLE_NAME, "_id=" + usersId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             getContext().getContentResolver().notifyChange(uri, null);
	             break;
            }
            case LOGINACCOUNTS: {
            	count = db.delete(LOGINACCOUNTS_TABLE_NAME, where, whereArgs);
            	getContext().getContentResolver().notifyChange(uri, null);
            	break;
            }
            case LOGINACCOUNT_ID: {
            	String loginAccountsId = uri.getPathSegments().get(1);
	             count = db.delete(LOGINACCOUNTS_TABLE_NAME, "_id=" + loginAccountsId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             getContext().getContentResolver().notifyChange(uri, null);
	             break;
            }
            default:
                break;
        }

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
    	int count;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
        	case AVATARS:
        		count = db.update(AVATARS_TABLE_NAME, values, where, whereArgs);
        		break;
        	case AVATAR_ID: {
        		String avatarId = uri.getPathSegments().get(1);
	             // When hasfull is present, withStoredPath first copies the row's existing _data
	             // path into the values if the caller gave none. ensureFile then reuses that file
	             // instead of generating a new name, and creates the file if it is missing. A row
	             // with no stored path gets a newly generated file.
	             count = db.update(AVATARS_TABLE_NAME, (values.containsKey("hasfull")) ? ensureFile(withStoredPath(db, AVATARS_TABLE_NAME, avatarId, values), "avatar_", ".jpg", "avatar")
	            		 : values, "_id=" + avatarId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
        	}
        	case IMAGES:
        		count = db.update(IMAGES_TABLE_NAME, values, where, whereArgs);
	             break;
        	case IMAGE_ID: {
        		String imageId = uri.getPathSegments().get(1);
	             count = db.update(IMAGES_TABLE_NAME, values, "_id=" + imageId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
        	}
        	case HISTORY: {
        		count = db.update(HISTORY_TABLE_NAME, values, where, whereArgs);
            	break;
        	}
        	case HISTORY_ID: {
        		String id = uri.getPathSegments().get(1);
	             count = db.update(HISTORY_TABLE_NAME, values, "_id=" + id
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
        	}
	        case BANNERMSG: {
	        	count = db.update(BANNERMSG_TABLE_NAME, values, where, whereArgs);
	        	break;
	        }
	        case BANNERMSG_ID: {
	        	String id = uri.getPathSegments().get(1);
	             count = db.update(BANNERMSG_TABLE_NAME, values, "_id=" + id
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
	        }
	        case TOPICS: {
	        	count = db.update(TOPICS_TABLE_NAME, values, where, whereArgs);
	        	break;
	        }
	        case TOPIC_ID: {
	        	String id = uri.getPathSegments().get(1);
	             count = db.update(TOPICS_TABLE_NAME, values, "_id=" + id
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
	        }
	        case DRAFTMSG:
	        	count = db.update(DRAFTMSG_TABLE_NAME, values, where, whereArgs);
	        	break;
	        case DRAFTMSG_ID: {
	        	String draftMsgId = uri.getPathSegments().get(1);
	        	// Unlike the avatar case, the row's stored path is not looked up. When the caller
	        	// omits _data, ensureFile generates a new file name and this update writes it into
	        	// the row's _data.
	        	count = db.update(DRAFTMSG_TABLE_NAME, (values.containsKey("hasphoto")) ? ensureFile(values, "photo_", ".png", "draftphotos")
	        			: values, "_id=" + draftMsgId
	        			+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	        	break;
	        }
	        case USERS: {
	        	count = db.update(USERS_TABLE_NAME, values, where, whereArgs);
	        	break;
	        }
	        case USER_ID: {
	        	String usersId = uri.getPathSegments().get(1);
	             count = db.update(USERS_TABLE_NAME, values, "_id=" + usersId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
	        }
	        case LOGINACCOUNTS: {
	        	count = db.update(LOGINACCOUNTS_TABLE_NAME, values, where, whereArgs);
	        	break;
	        }
	        case LOGINACCOUNT_ID: {
	        	String loginAccountsId = uri.getPathSegments().get(1);
	             count = db.update(LOGINACCOUNTS_TABLE_NAME, values, "_id=" + loginAccountsId
	                     + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	             break;
	        }
	        default:
	            // Thumbnail URIs land here as well, since update has no case for them.
	            throw new IllegalArgumentException("Unknown URI " + uri);
	    }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openFileHelper queries this provider for the _data column of the URI. It expects exactly
        // one row with a non-null path and opens that file in the given mode. No row, several rows
        // or a null path end in FileNotFoundException, so in practice only single-row URIs of
        // tables with a _data column work.
        return openFileHelper(uri, mode);
    }
    
    /**
     * Each timestamp is filled only when missing, and both missing fields get the same value. A
     * caller-supplied created or accessed is kept.
     */
    private void setImageTimes(ContentValues values) {
        Long now = Long.valueOf(System.currentTimeMillis());

        if (values.containsKey("created") == false) {
            values.put("created", now);
        }

        if (values.containsKey("accessed") == false) {
            values.put("accessed", now);
        }
    }
    
    /**
     * getDir with mode 0 (private) returns the app's private directory for directoryName, creating
     * it if needed. The name joins prefix, current millis, counter and extension, for example
     * <dir>/photo_<millis>_3.png.
     */
    private String generateFileName(String namePrefix, String preferredExtension, String directoryName) {
    	String root = getContext().getDir(directoryName, 0).getPath();
        return root + "/" + namePrefix + System.currentTimeMillis() + "_" + sFileCounter.incrementAndGet() + preferredExtension;
    }

    /**
     * Returns true at once for an existing file. Otherwise it creates the file and any missing
     * parent directories, and reports false instead of throwing when that cannot be done.
     */
    private boolean ensureFileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            // we will not attempt to create the first directory in the path
            int secondSlash = path.indexOf('/', 1);
            // The search starts at index 1, so a leading slash is skipped and the result is either
            // -1 or at least 1. For "/data/x/y.jpg" secondSlash is 5 and "/data" must already
            // exist. A path such as "name.jpg" with no further slash returns false.
            if (secondSlash < 1) return false;
            String directoryPath = path.substring(0, secondSlash);
            File directory = new File(directoryPath);
            if (!directory.exists())
                return false;
            // The result of mkdirs is not checked. If the parent still does not exist,
            // createNewFile throws IOException, which is caught below and turned into false.
            file.getParentFile().mkdirs();
            try {
                return file.createNewFile();
            } catch(IOException ioe) {
            }
            return false;
        }
    }
    
    /**
     * Returns the caller's values unchanged when they already carry a non-empty _data. Otherwise
     * it reads the row's stored path, binding the id as an argument. If one exists, it returns a
     * copy that also holds that path. With no row or an empty stored path the original values come
     * back, so ensureFile will generate a name.
     */
    private ContentValues withStoredPath(SQLiteDatabase db, String tableName, String id, ContentValues values) {
        if (!TextUtils.isEmpty(values.getAsString("_data"))) {
            return values;
        }
        Cursor c = db.query(tableName, new String[] { "_data" }, "_id=?", new String[] { id }, null, null, null);
        if (c == null) {
            return values;
        }
        try {
            if (c.moveToFirst() && !TextUtils.isEmpty(c.getString(0))) {
                values = new ContentValues(values);
                values.put("_data", c.getString(0));
            }
        } finally {
            c.close();
        }
        return values;
    }

    /**
     * Works on a copy of the given values. When _data is empty it generates a new path and puts it
     * into the copy, then makes sure the file exists on disk. The IllegalStateException thrown
     * when creation fails propagates out of insert or update, so no row is written.
     */
    private ContentValues ensureFile(ContentValues initialValues, String namePrefix, String preferredExtension, String directoryName) {
        ContentValues values;
        String file;

        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        file = values.getAsString("_data");
        if (TextUtils.isEmpty(file)) {
            file = generateFileName(namePrefix, preferredExtension, directoryName);
            values = new ContentValues(initialValues);
            values.put("_data", file);
        }

        // The check also covers a caller-supplied _data path, so a write naming a file that cannot
        // be created fails here.
        if (!ensureFileExists(file)) {
            throw new IllegalStateException("Unable to create new file: " + file);
        }

        return values;
    }
    
    /**
     * Looks up the _data paths of every row the selection matches and deletes each non-null file.
     * A false result, for a null cursor or zero matching rows, tells delete to skip the row
     * removal and return 0. Per-file failures are ignored, and the method still returns true so
     * the rows get deleted. The cursor is closed in finally on every path.
     */
    private boolean deleteDataFile(SQLiteDatabase db, String tableName, String selection, String[] selectionArgs) {
        Cursor c = db.query(tableName, new String[] { "_data" }, selection, selectionArgs, null, null, null);
        if (c == null) {
            return false;
        } else {
            try {
                if (c.getCount() == 0)
                    return false;
                while (c.moveToNext()) {
                    try {
                        String fileName = c.getString(0);
                        if (fileName != null) {
                            File f = new File(fileName);
                            f.delete();
                        }
                    }
                    catch (Throwable e) {
                    }
                }
                return true;
            } finally {
                c.close();
            }
        }
    }

}
