/*
 * Maps audio URLs to files in a cache directory. A URL starting with "http" becomes cacheDir/<MD5
 * of URL>.amr, and any other string is treated as a local file path used as is. The constructor
 * creates the directory and a .nomedia marker. The query, path and delete methods all apply the
 * same http/local split.
 */
package com.tencent.WBlog.cache;

import android.text.TextUtils;

import com.tencent.WBlog.utils.Md5Digest;

import java.io.File;
import java.io.IOException;

public class AudioFileCache {
	private String cacheDir = "";

	public AudioFileCache(String cacheDir) {
		this.cacheDir = cacheDir;
		File f = new File(this.cacheDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		

		// The .nomedia marker keeps Android's media scanner from listing the cached clips; if it
		// cannot be created, the failure is only logged.
		File nomediaF = new File(this.cacheDir + "/.nomedia");
		if (!nomediaF.exists()) {
			try {
				nomediaF.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isCached(String url) {
		if (url.startsWith("http")) {
			String filename = hashUrl(url);
			File f = new File(cacheDir + File.separator + filename + ".amr");
			if (f.exists()) {
				return true;
			} else {
				return false;
			}
		} else if (new File(url).exists()) {
            return true;
		} else {
            return false;	
		}
	}
	
	public boolean deleteCached(String url){
		// Empty or null URLs fall through to the local-path branch.
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			String filename = hashUrl(url);
			File f = new File(cacheDir + File.separator + filename + ".amr");
	
			if (f.exists()) {
				f.delete();
				return true;
			} else {
				return false;
			}
		}else{
			File f = new File(url);
			
			if (f.exists()) {
				f.delete();
				return true;
			} else {
				return false;
			}			
		}
	}

	private String hashUrl(String url) {
		return Md5Digest.digestText(url);
	}

	public String getCachePath(String url) {
		if (url.startsWith("http")) {
			String filename = hashUrl(url);
			return cacheDir + File.separator + filename + ".amr";
		} else {
			return url;
		}
	}

	/**
	 * Gives the same answer as isCached, but builds the path through getCachePath.
	 */
	public boolean hasCachedFile(String url) {
		if (url.startsWith("http")) {
			String filePath = getCachePath(url);
			File f = new File(filePath);
			if (f.exists()) {
				return true;
			} else {
				return false;
			}
		} else
			return new File(url).exists();
	}
}
