/*
 * Stores a user's plugin list in the PLUGIN table, one Java-serialized PluginItem per row, tagged
 * with uin and locale. savePluginItems replaces the whole set inside one transaction: it deletes
 * the existing rows for that uin and locale, then inserts each item. If anything throws before
 * setTransactionSuccessful, endTransaction rolls both steps back.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.PluginItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PluginItemCache {
	private WeiboDbHelper dbHelper = WeiboDbHelper.getInstance(MicroblogAppInterface.getInstance().getApplicationContext());
    
    public boolean insertPluginItem(SQLiteDatabase statDb,String uin,String locale,PluginItem item)
    {
    	boolean R = false;
    	try
    	{
    		ContentValues value = new ContentValues();
    		value.put("uin", uin);
    		value.put("plugin", serializeItem(item));
    		value.put("locale", locale);
    		// insert returns the new row id, or -1 on failure, so the result is true only when a
    		// row was stored; insertPluginItems ignores it.
    		R = statDb.insert("PLUGIN", "_id", value) > 0;
    	}
    	finally
    	{
    	}
    	return R;
    }
    
    public  void insertPluginItems(SQLiteDatabase statDb,String uin,String locale,ArrayList<PluginItem> items) {
    	for (PluginItem item : items) {
    		insertPluginItem(statDb,uin,locale,item);
		}
    }
    
    public boolean deletePluginItems(SQLiteDatabase statDb,String uin,String locale)
    {
       // True when at least one row matched; when there is nothing to delete it returns false
       // without error.
       return statDb.delete("PLUGIN","uin=? and locale = ?" , new String[] { uin,locale}) > 0;
    }

    public void savePluginItems(String uin,String locale , ArrayList<PluginItem> items)
    {     
    	SQLiteDatabase statDb = null;
    	try
    	{
    		statDb = this.dbHelper.getWritableDatabase();
    		statDb.beginTransaction();
            deletePluginItems(statDb,uin,locale);
    		insertPluginItems(statDb,uin,locale,items);   
    		statDb.setTransactionSuccessful();
    	}
    	finally
    	{
    		if (statDb != null)
    			statDb.endTransaction();
    	}
    	
    }
   
	public byte[] serializeItem(PluginItem item)
	{
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		// If serialization throws, this preallocated 1024-byte array is returned instead of the
		// item's bytes.
		byte[] bytes = new byte[1024];
		try
		{
			baos = new ByteArrayOutputStream();
        	oos = new ObjectOutputStream(baos);
			oos.writeObject(item);
		    bytes = baos.toByteArray();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}  
		finally
		{
			if (oos != null)
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (baos != null)
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return bytes;
	}
	

}
