/*
 * Keeps a user's plugin prompts in the PLUGIN_PROMPT table, one Java-serialized PluginPromptItem
 * per row, tagged with uin and locale. savePluginPromptItems is the entry point: within one
 * transaction it deletes the current rows for that uin and locale, then inserts each new item. An
 * exception before setTransactionSuccessful makes endTransaction roll back both steps.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.PluginPromptItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PluginPromptItemCache {
	private WeiboDbHelper dbHelper = WeiboDbHelper.getInstance(MicroblogAppInterface.getInstance().getApplicationContext());
    
    public boolean insertPluginPromptItem(SQLiteDatabase statDb,String uin,String locale,PluginPromptItem item)
    {
    	boolean R = false;
    	try
    	{
    		ContentValues value = new ContentValues();
    		value.put("uin", uin);
    		value.put("plugin_prompt", serializeItem(item));
    		value.put("locale",locale);
    		// A row that fails to insert gives -1 and a false result. insertPluginPromptItems does
    		// not check this result, so the save still commits the other items.
    		R = statDb.insert("PLUGIN_PROMPT", "_id", value) > 0;
    	}
    	finally
    	{
    	}
    	return R;
    }
    
    public void savePluginPromptItems(String uin,String locale,ArrayList<PluginPromptItem> items)
    {    	
    	SQLiteDatabase statDb = null; 
    	try
    	{
    		statDb = this.dbHelper.getWritableDatabase();
    		statDb.beginTransaction();
            deletePluginPromptItems(statDb,uin,locale);
    		insertPluginPromptItems(statDb,uin,locale,items);   
    		statDb.setTransactionSuccessful();
    	}
    	finally
    	{
    		if (statDb != null)
    			statDb.endTransaction();
    	}
    }
    
	/**
	 * Items are inserted in list order. A null list throws NullPointerException inside the save,
	 * which rolls back the delete.
	 */
	public void insertPluginPromptItems(SQLiteDatabase statDb,String uin,String locale,ArrayList<PluginPromptItem> items) 
    {
    	for (PluginPromptItem item : items) {
    		insertPluginPromptItem(statDb,uin,locale,item);
		}
    }
    
    public boolean deletePluginPromptItems(SQLiteDatabase statDb,String uin,String locale)
    {
    	try
    	{
            // Returns false when no row matched, as on the first save for a uin and locale.
            return statDb.delete("PLUGIN_PROMPT",  "uin=? and locale=?"  , new String[] { uin,locale }) > 0;
    	}
    	finally
    	{
    	}
    }
    
	public byte[] serializeItem(PluginPromptItem item)
	{
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		// Returned unchanged, as a 1024-byte array, when writeObject throws.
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
