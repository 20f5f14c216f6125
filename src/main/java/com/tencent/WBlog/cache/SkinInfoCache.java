/*
 * Holds the application context and the shared WeiboDbHelper; getSkinInfo returns null for any
 * directory name.
 */
package com.tencent.WBlog.cache;

import android.content.Context;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.skin.SkinInfo;

public class SkinInfoCache {

	private Context context;
	private WeiboDbHelper dbHelper;
	
	public SkinInfoCache(MicroblogAppInterface app) {
		context = app.getApplicationContext();
		dbHelper = WeiboDbHelper.getInstance(app.getApplicationContext());
	}
	
	public SkinInfo getSkinInfo(String skinDirName){
		
		return null;
	}
}
