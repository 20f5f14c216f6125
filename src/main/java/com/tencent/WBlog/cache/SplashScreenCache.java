/*
 * Stores splash-screen entries from SplashScreenInfo objects in the splash table and reads back
 * the one to show now. saveSplashScreens appends rows in a single transaction using one
 * precompiled INSERT. getLatestSplashId reports the highest stored splash_id, and getSplashInfo
 * picks among the entries whose time window covers the current moment.
 */
package com.tencent.WBlog.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.SplashScreenInfo;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenCache {

	private WeiboDbHelper dbHelper;

	public SplashScreenCache(MicroblogAppInterface application) {
		dbHelper = WeiboDbHelper.getInstance(application.getApplicationContext());
	}

	public long getLatestSplashId() {
		long id = 0;

		SQLiteDatabase statdb = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try{
			cursor = statdb.query("splash", new String[]{"splash_id"}, null, null, null, null, "splash_id DESC", "0,1");
			// An empty table gives 0.
			if(cursor == null) return id;
			if(!cursor.moveToFirst()) return id;

			id = cursor.getLong(0);
		}finally{
			if(null != cursor)
	            cursor.close();
		}

		return id;
	}

	public void saveSplashScreens(List<SplashScreenInfo> splashScreenList) {
		SQLiteDatabase statdb = dbHelper.getWritableDatabase();
		
		statdb.beginTransaction();
		
		SQLiteStatement statement = null;
		try {
			// Rows are only appended here. If any insert throws, endTransaction discards every row
			// of the batch.
			statement = statdb.compileStatement("INSERT INTO splash(splash_id, pic_url, begin_time, end_time, title, link) values(?, ?, ?, ?, ?, ?)");
			for (SplashScreenInfo splashScreen : splashScreenList) {
				bindSplashScreen(statement, splashScreen);
				statement.executeInsert();
			}
			
			statdb.setTransactionSuccessful();
		}finally {
			if(null != statement)
				statement.close();
			statdb.endTransaction();
		}
	}
	
	private void bindSplashScreen(SQLiteStatement statement, SplashScreenInfo splashScreen){
		// bindString does not accept null, so picUrl, title and link must all be set.
		statement.bindLong(1, splashScreen.id);  
		statement.bindString(2, splashScreen.picUrl);
		statement.bindLong(3, splashScreen.beginTime);  
		statement.bindLong(4, splashScreen.endTime); 
		statement.bindString(5, splashScreen.title);
		statement.bindString(6, splashScreen.link);
	}
	
	public SplashItem getSplashInfo()
	{
	    Cursor cursor = null;
	    SQLiteDatabase statdb = dbHelper.getReadableDatabase();
	    List<SplashItem> splashItems = new ArrayList<SplashItem>(5);
	    try{
	    	// The current time is compared both in seconds and in milliseconds, so a row matches
	    	// whichever unit its begin_time and end_time were saved in.
	    	String beginTime = String.valueOf((int)(System.currentTimeMillis() / 1000));
	    	String beginTimeMs = String.valueOf(System.currentTimeMillis());
	    	cursor = statdb.query("splash",
	    			new String[]{"pic_url, title, link"},
	    			"(begin_time<? and end_time>?) or (begin_time<? and end_time>?)", 
	    			new String[]{beginTime, beginTime, beginTimeMs, beginTimeMs},
	    			null, null, "splash_id DESC", "0,6");
	        while(cursor!=null && cursor.moveToNext())
	        {
	        	SplashItem _item = new SplashItem();
	        	_item.picUrl = cursor.getString(0);
	        	_item.title = cursor.getString(1);
	        	_item.link = cursor.getString(2);
	        	splashItems.add( _item );
	        }
	    }finally{
			if(null != cursor)
	            cursor.close();
		}
		// Up to six active rows come back with the highest splash_id first, and the last one is
		// returned. With active ids 9, 7 and 5 the result is 5; if none are active, the result is
		// null.
		return splashItems.size()==0 ? null : splashItems.get(splashItems.size()-1);
	}
	
	
}
