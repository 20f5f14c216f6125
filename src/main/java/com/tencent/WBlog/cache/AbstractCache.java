/*
 * Implements a two-level cache as a Map: a HashMap in memory, optionally backed by one file per
 * key in a directory chosen by enableDiskCache. Subclasses name the file for each key and define
 * how a value is written to and read from the stream. put stores the value in memory and, when
 * disk caching is enabled and auto2Disk allows it, writes the file too. On a memory miss, get
 * falls back to the disk and copies any hit back into memory. get, put, remove, clear and the
 * contains checks are synchronized on the instance. entrySet, putAll and values throw
 * UnsupportedOperationException.
 */
package com.tencent.WBlog.cache;

import android.content.Context;
import android.os.Environment;

import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractCache<K, V> implements Map<K, V> {
    protected final String TAG = getClass().getSimpleName();

	public static final int DISK_CACHE_PHONE = 0;
	public static final int DISK_CACHE_SDCARD = 1;

	/**
	 * Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604800000.
	 */
	static final long EXPIR_TIME = 604800000L; //一周
	/**
	 * Format number that the subclasses write first in each cache file. A file holding a different
	 * number is treated as stale.
	 */
	static final int VERSION = 4;

    protected HashMap<K, V> cache;
	/**是否可以写入、读取磁盘缓存*/
	private boolean diskCacheEnabled;
	private String dirName;
	/**磁盘缓存目录*/
	private String diskCacheDirectory;
	
	public AbstractCache(String dirName) {
		this.dirName = dirName;
		cache = new HashMap<K, V>();
	}
	/**
	 * 是否自动将内存缓存写入磁盘缓存
	 * @return
	 */
	public boolean auto2Disk(){
		return true;
	}

	/**
	 * Creates or truncates the key's file and lets writeValueToDisk fill it. The stream is closed
	 * even if writing throws. I/O errors are only printed. The file is also registered for
	 * deletion when the virtual machine exits.
	 */
	public synchronized void cacheToDisk(K key, V value) {
		File file = new File(diskCacheDirectory + "/" + getFileNameForKey(key));
		try {
			file.createNewFile();
			file.deleteOnExit();
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
					file));
			try {
				writeValueToDisk(oos,value);
			} finally {
				oos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties memory and, when disk caching is on, deletes each entry listed in the cache
	 * directory.
	 */
	public synchronized void clear() {
		cache.clear();
		if(diskCacheEnabled==true){
			File dirFile = new File(diskCacheDirectory);
			File[] files = dirFile.listFiles();
			if(files!=null){
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
	/**仅清空内存缓存*/
	public void clearMemoryCache(){
		cache.clear();
	}

	/**
	 * Returns true on a memory hit. When disk caching is on, it also returns true if the key's
	 * file exists, even if that file would later be rejected as outdated or expired.
	 */
	public synchronized boolean containsKey(Object key) {
		return cache.containsKey(key)
				|| (diskCacheEnabled && getFileForKey((K) key).exists());
	}
	 public synchronized boolean containsKeyInMemory(Object key) {
	        return cache.containsKey(key);
	    }


	public synchronized boolean containsValue(Object value) {
		return cache.containsValue(value);
	}

	/**
	 * Set up persistent disk caching, on the SD card when requested and
	 * mounted, otherwise in the application's cache directory.
	 * 
	 * @param c
	 *            the context to determine cache location
	 * @param type
	 *            DISK_CACHE_PHONE or DISK_CACHE_SDCARD
	 * @return true if the cache directory exists and disk caching is enabled.
	 */
	public boolean enableDiskCache(Context c, int type) {
		String state = Environment.getExternalStorageState();
		Context context = c.getApplicationContext();
		String dir = null;
		// Type 1 is DISK_CACHE_SDCARD. If external storage is not mounted, the app's internal
		// cache directory is used instead, so the directory can differ between calls.
		if (type == 1 && Environment.MEDIA_MOUNTED.equals(state)) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Tencent/MicroBlog";
		} else {
			dir = context.getCacheDir().getAbsolutePath();
		}
		// Each subclass's dirName keeps its files in its own subdirectory under cache/.
		this.diskCacheDirectory = dir + "/cache/" + dirName;

		File cacheDirectory = new File(diskCacheDirectory);
		cacheDirectory.mkdirs();
		// mkdirs returns false when the directory already exists, so success is judged by exists()
		// instead.
		diskCacheEnabled = cacheDirectory.exists();
		if (diskCacheEnabled == false) {
			DebugLog.logWarn(TAG, "Creating disk cache directory " + diskCacheDirectory
					+ "fail");
		} else {
			DebugLog.logDebug(TAG, "enabled write through to "
					+ diskCacheDirectory);
		}
		return diskCacheEnabled;
	}

	public Set<java.util.Map.Entry<K, V>> entrySet() {
		throw new UnsupportedOperationException("Not support now");
	}

	public synchronized V get(Object key) {
		// A stored null and a missing key look the same here: both trigger the disk lookup. A disk
		// hit is put back into memory without rewriting the file.
		if (cache.get(key) == null) {
			DebugLog.logInfo(TAG, "Memory cache not hit, try disk cache");
			V d = null;
			try {
				// The subclasses shown return null for a missing, outdated or expired file. An
				// IOException is printed and also leaves d null.
				d = readCacheFromDisk((K) key);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (d != null) {
				DebugLog.logInfo(TAG,
						"disk cache hit, write to memory cache");
				cache.put((K) key, d);
			}
			return d;
		} else {
			DebugLog.logDebug(TAG,
					"Memory cache hit for " + key.toString());
			return cache.get(key);
		}
	}

	public String getDiskCacheDirectory() {
		return diskCacheDirectory;
	}
	protected File getFileForKey(K key) {
		return new File(diskCacheDirectory + "/" + getFileNameForKey(key));
	}

    public abstract String getFileNameForKey(K key);

    protected boolean isAuto2Disk(){
    	if(diskCacheEnabled == false){
    		return false;
    	}
    	return auto2Disk();
    }
    
	/**
	 * size, isEmpty and keySet see only the memory map, not files kept on disk.
	 */
	public boolean isEmpty() {
		return cache.isEmpty();
	}

	public Set<K> keySet() {
		return cache.keySet();
	}
	
	/**
	 * Returns the value just stored.
	 */
	public synchronized V put(K key, V value) {
		clearDiskCachIfNeeded();
		cache.put(key, value);
		if (isAuto2Disk()) {
			cacheToDisk(key, value);
		}
		return value;
	}

	public synchronized void putAll(Map<? extends K, ? extends V> map) {
		throw new UnsupportedOperationException("Not support now");
	}
    protected abstract V readCacheFromDisk(K key) throws IOException;

    private void clearDiskCachIfNeeded(){
    	if(diskCacheEnabled == false){
    		return;
    	}
    	
    }
	/**
	 * Removes the entry from memory and, when disk caching is on, deletes the key's file. The
	 * returned value comes from memory only, so it is null if the entry existed only on disk.
	 */
	public synchronized V remove(Object key) {
		V value = cache.remove(key);
		if (diskCacheEnabled) {
			File f = getFileForKey((K) key);
			if (f.exists()) {
				f.delete();
			}
		}
		return value;
	}
	/**
	 * Drops the memory entry but keeps its file, so a later get reloads it from disk.
	 */
	public synchronized V removeMemoryCache(Object key) {
		return cache.remove(key);
	}
	public int size() {
		return cache.size();
	}

	public Collection<V> values() {
		throw new UnsupportedOperationException("Not support now");
	}
    protected abstract void writeValueToDisk(ObjectOutputStream stream, V value) throws IOException;

}
