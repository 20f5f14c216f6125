/*
 * Keeps each user's search history in the search_keyword table, keyed by uin and time-stamped on
 * insert. The created timestamp set by insertKeyword is the sort key both for listing keywords
 * newest first and for deleteOldestKeyword, which removes the single earliest row. Every write
 * runs in its own transaction.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordCache {
	private WeiboDbHelper dbHelper;

	public SearchKeywordCache(MicroblogAppInterface app) {
		dbHelper = WeiboDbHelper.getInstance(app.getApplicationContext());
	}
	
	public List<String> getSearchKeywords(String uin){
		List<String> keywords = new ArrayList<String>();
		
		Cursor cursor = null;
        SQLiteDatabase statdb = dbHelper.getReadableDatabase();
        
        try{
        	
        	cursor = statdb.query("search_keyword", new String[]{"keyword"},
        			"uin=?", new String[]{uin}, null, null, "created DESC");
        	if (cursor !=null && cursor.moveToFirst()) {
        		do{
        			keywords.add(cursor.getString(0));
        		}while(cursor.moveToNext());
        	}
	   	}
	   	finally{
	   		if (cursor != null) {
	   			cursor.close();
			}
	   	}
	   	
		return keywords;
	}
	
	public void deleteOldestKeyword(String uin){
		Cursor cursor = null;
		SQLiteDatabase statdb = dbHelper.getWritableDatabase();
		try {
			statdb.beginTransaction();
			
			cursor = statdb.query("search_keyword", new String[]{"_id"},
        			"uin=?", new String[]{uin}, null, null, "created ASC", "0,1");
			
			long id = -1;
			
        	if (cursor !=null && cursor.moveToFirst()) {
        		id = cursor.getLong(0);
				
			}
        		
        	// id stays -1 when the user has no rows, so nothing is deleted. Exceptions here are
        	// not caught, and endTransaction then rolls back.
        	if (id > 0) {
        		statdb.delete("search_keyword", "_id=?", new String[]{String.valueOf(id)});
			}
        	
        	statdb.setTransactionSuccessful();
		} finally{
			if (cursor != null) {
	   			cursor.close();
			}
			
			if (statdb != null) {
				statdb.endTransaction();
			}
		}
	}
	
	public void deleteKeyword(String uin, String keyword){
		SQLiteDatabase statdb = dbHelper.getWritableDatabase();
		
		try{
			statdb.beginTransaction();
			statdb.delete("search_keyword", "uin=? and keyword=?", new String[]{uin, keyword});
			statdb.setTransactionSuccessful();    		            			
		}catch(Exception e){
			DebugLog.logErrorWithThrowable("SearchKeywordCache", "", e);
		}finally{
			if(null != statdb)  statdb.endTransaction();
		}
	}
	
	/**
	 * Removes the whole history of one uin, with the same log-and-roll-back handling as
	 * deleteKeyword.
	 */
	public void deleteKeywordsByUin(String uin){
		SQLiteDatabase statdb = dbHelper.getWritableDatabase();
		
		try{
			statdb.beginTransaction();
			statdb.delete("search_keyword", "uin=?", new String[]{uin});
			statdb.setTransactionSuccessful();    		            			
		}catch(Exception e){
			DebugLog.logErrorWithThrowable("SearchKeywordCache", "", e);
		}finally{
			if(null != statdb)  statdb.endTransaction();
		}
	}
	
	public void insertKeyword(String uin, int type, String keyword){
		SQLiteDatabase statdb = dbHelper.getWritableDatabase();
		
		try{
			statdb.beginTransaction();
			ContentValues values = new ContentValues();
            values.put("uin", uin);
            values.put("type", type);
            values.put("keyword", keyword);
            // Milliseconds since the epoch; both listing and oldest-row deletion sort by this
            // value.
            values.put("created", System.currentTimeMillis());
            statdb.insert("search_keyword", null, values);
			statdb.setTransactionSuccessful();    		            			
		}catch(Exception e){
			DebugLog.logErrorWithThrowable("SearchKeywordCache", "", e);
		}finally{
			if(null != statdb)  statdb.endTransaction();
		}
	}
}
