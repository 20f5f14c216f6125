/*
 * Caches lists of users per key, stored on external storage when it is mounted. put keeps entries
 * in memory only because auto2Disk returns false, so files appear only through explicit
 * cacheToDisk calls. Each file holds a version number, the write time, the expiry span and the
 * serialized list. Reading checks these in that order before deserializing through a class filter.
 */
package com.tencent.WBlog.cache;

import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.manager.WBlogUserManager;
import android.util.Base64;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class FollowingCache extends AbstractCache<String, List<WBlogUserManager.UserItem>>{

	
	/**
	 * The same seven days as the base constant. writeValueToDisk stores this value in each file.
	 */
	static final long EXPIR_TIME =  1000L * 60 * 60 * 24 * 7; //一周
	
	public FollowingCache(){
		super("following");
		this.enableDiskCache(WBlogApp.getContext(), DISK_CACHE_SDCARD);
	}
	
	@Override
	public boolean auto2Disk() {
		return false;
	}
	
	@Override
	public String getFileNameForKey(String key) {
		// Appends a suffix, then Base64-encodes the result with the URL-safe alphabet and no line
		// breaks, so any key becomes a single valid file name. For example, key "abc" becomes the
		// encoding of "abc_follows".
		key += "_follows";
		return Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
	}

	@Override
	protected List<WBlogUserManager.UserItem> readCacheFromDisk(String key) throws IOException {
		File file = this.getFileForKey(key);
		ArrayList<WBlogUserManager.UserItem> values = null;

		// A missing file means no cached value, so get returns null.
		if(file.exists()==false){
			return null;
		}

		FileInputStream fis = new FileInputStream(file);
		try {
		ObjectInputStream ois = new ObjectInputStream(fis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				// Only what writeValueToDisk writes may be read back: the ArrayList and its
				// UserItems. Any other class throws InvalidClassException, which get() catches.
				if (!ArrayList.class.getName().equals(desc.getName())
						&& !WBlogUserManager.UserItem.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in following cache");
				}
				return super.resolveClass(desc);
			}
		};
		// A file written under another VERSION is deleted and treated as a miss.
		int version = ois.readInt();
		if(VERSION!=version){
			DebugLog.logInfo(TAG, "cache version update, shoud refetch new data");
			file.delete();
			return null;
		}
		long time = ois.readLong();
		long expir = ois.readLong();
		// Uses the expiry span stored in the file, not the current constant. A file written at
		// time T with 604800000 is still read at T + 604800000, and is deleted from one
		// millisecond later.
		if(System.currentTimeMillis()-time > expir){
			DebugLog.logInfo(TAG, "cache expired, shoud refetch new data");
			file.delete();
			return null;
		}
		try {
			// The filter above admits only ArrayList and UserItem classes. A
			// ClassNotFoundException is printed and leaves values null.
			values = (ArrayList<WBlogUserManager.UserItem>) ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return values;
		} finally {
			// Closes the file stream on every path, including the early returns for version and
			// expiry.
			fis.close();
		}
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream stream, List<WBlogUserManager.UserItem> value)
			throws IOException {
		stream.writeInt(VERSION);
		stream.writeLong(System.currentTimeMillis());
		stream.writeLong(EXPIR_TIME);
		// Any List is accepted here, but only an ArrayList of UserItem can be read back past the
		// class filter.
		stream.writeObject(value);
	}

}
