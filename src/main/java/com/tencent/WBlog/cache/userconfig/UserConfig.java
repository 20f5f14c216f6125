/*
 * Keeps a few per-user settings in a private SharedPreferences file named "UserConfi_ini". Each
 * getter returns a fixed default when the key is missing, and each setter writes its values
 * through one editor and commits synchronously. The new-funs counter is stored per account by
 * adding the account's wbid to the key, so different logins keep separate counts.
 */
package com.tencent.WBlog.cache.userconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.WBlog.MicroblogAppInterface;

public class UserConfig {
	private MicroblogAppInterface app;
	private SharedPreferences prefs;
	private final String anonoyTimeLeftKey = "anonoy_time_left";
	private final String newFunsKey = "new_funs";
	private final String homePageIndexKey = "key_home_page_index";
	private final String locLatKey = "key_loc_la";
	private final String locLngKey = "key_loc_lo";
	
	public UserConfig() {
		app = MicroblogAppInterface.getInstance();
		prefs = app.getApplicationContext().getSharedPreferences("UserConfi_ini", Context.MODE_PRIVATE);
	}
	
	public int getAnonoyTimeLeft() {
		// -1 is returned when the value was never stored, so callers can tell "unset" apart from a
		// real zero.
		return prefs.getInt(anonoyTimeLeftKey, -1);
	}
	
	public void setAnonoyTimeLeft(int v) {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(anonoyTimeLeftKey, v);
		e.commit();
	}
	
	public void setHomePageIndex(int index) {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(homePageIndexKey, index);
		e.commit();		
	}
	
	public int getHomePageIndex() {
		return prefs.getInt(homePageIndexKey, 0);
	}
	
	public int getNewFuns() {
		String suffix = "";
		// With no account info the suffix stays empty, so every call made before login shares the
		// key "new_funs_".
		if (app.getAccountInfo() != null) {
			suffix = app.getAccountInfo().getWbid();
		}
		return prefs.getInt(newFunsKey + "_" + suffix , 0);
	}
	
	public void setNewFuns(int newFuns) {
		SharedPreferences.Editor e = prefs.edit();
		String suffix = "";
		if (app.getAccountInfo() != null) {
			suffix = app.getAccountInfo().getWbid();
		}
		e.putInt(newFunsKey + "_" + suffix, newFuns);
		e.commit();		
	}
	
	/**
	 * Both coordinates go into the same editor and one commit. A missing value reads back as 0.
	 */
	public void setLocation(long lat, long lng) {
		SharedPreferences.Editor e = prefs.edit();
		e.putLong(locLatKey, lat);
		e.putLong(locLngKey, lng);
		e.commit();		
	}
	
	public long getLocLat() {
		return prefs.getLong(locLatKey, 0);
	}
	
	public long getLocLng() {
		return prefs.getLong(locLngKey, 0);
	}
	
	private final String pushSeqRecordKey = "key_push_seq_record";
	private final String latestPicUrlKey = "key_latest_pic_url";
	/**
	 * The caller supplies the key, and flags live in the same file as the named settings. A key
	 * that matches one of those settings would replace it with a boolean. getFlag returns false
	 * for any key never set.
	 */
	public void setFlag(String key, boolean v) {
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(key, v);
		e.commit();		
	}
	
	public boolean getFlag(String key) {
		return prefs.getBoolean(key, false);
	}
}
