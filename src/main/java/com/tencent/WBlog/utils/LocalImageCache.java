/*
 * Keeps a bounded in-memory map from key to Bitmap and also writes images to disk. Each file is
 * named by the MD5 digest of its key. The storage area is chosen once, in the constructor:
 * external or internal cache storage. getBitmap and put use the shared static instance's map,
 * under a lock object, while saveBytes writes the file for the current object's directory.
 */
package com.tencent.WBlog.utils;

import android.graphics.Bitmap;

import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地图片缓存
 */
public class LocalImageCache extends LinkedHashMap {
	
	protected Integer maxSize = 0;
	private static LocalImageCache instance;
	private String internalDir;
	private String externalDir;
	private Object lock = new Object();
	private boolean useExternalStorage = false;
	String cacheName;

    /**
     * 实例化，创建缓存
     * @param name
     * @param directory
     * @param size
     * @param externalFirst
     */
	public LocalImageCache(String name, String directory, int size, boolean externalFirst)
	{
		// With access order off, eviction removes the oldest insertion, not the least recently
		// read entry.
		super(size, 0.75f, false);
		maxSize = size;
		useExternalStorage = externalFirst;
		cacheName = name;
		if(useExternalStorage)
		{
			// The external cache path already ends with a separator, so none is added here; the
			// internal path below adds File.separator itself.
			externalDir = FileUtils.getCacheDirWithSeparator() + directory;
			ensureDir(externalDir);
		}
		else
		{
			internalDir = FileUtils.getPreferredCacheDir() + File.separator + directory;
			ensureDir(internalDir);
		}
		
	}
	
	public static LocalImageCache getInstance()
	{
		if(instance == null)
		{
			// The shared cache uses internal storage and holds 20 entries times the memory scale;
			// a scale of 2 gives 40 entries.
			instance = new LocalImageCache("localimage", "image", (int)(20 * DisplayConfig.getMemoryScale()), false);
		}
		return instance;
	}
	
	private void ensureDir(String dir){
		File logFileDir = new File(dir);
		if (!logFileDir.exists()) {
			logFileDir.mkdirs();
		}
	}
	
	@Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
	}
	
	public Bitmap getBitmap(String key)
	{
		boolean found = false;
		Bitmap bitmap = null;
		synchronized(lock)
		{
			// The lookup uses the static instance, so the answer is the same whichever object
			// receives the call.
			if(instance != null && instance.containsKey(key))
			{
				found = true;
				bitmap = (Bitmap)instance.get(key);
			}
		}
		if(found)
		{
			// A key that is present but maps to a null or recycled bitmap is decoded again through
			// load; a key that is absent returns null.
			if(bitmap != null && !bitmap.isRecycled())
				return bitmap;
			else
				return load(key);
		}
		return null;
	}
	
	public Bitmap load(String strKey)
    {
        return readImage(strKey, false, 0, false);
    }
	
	public Bitmap readImage(String key, boolean clearCacheMs, int isGrayImg, boolean isWriteGrayImg)
	{
		return ImageUtils.decodeBitmap(key, ImageUtils.ImageProcessType.READ, clearCacheMs, isGrayImg, isWriteGrayImg);
	}

	public boolean saveBytes(byte bytes[], String key)
    {
        boolean result = false;
        if(bytes == null)
            return result;
        // The file name is the MD5 digest of the key, placed in whichever directory the
        // constructor chose.
        String url_hashcode = useExternalStorage ? externalDir + File.separator + encodeKey(key) : 
        	internalDir + File.separator + encodeKey(key);
        synchronized(lock)
        {
        	result = FileUtils.writeBytesToFile(bytes, url_hashcode);
        }
        return result;
    }
	
	public boolean put(Bitmap bitmap, String key)
    {
        boolean result = false;
        if(bitmap == null || bitmap.isRecycled())
            return result;
        synchronized(lock)
        {
            // The map keeps the bitmap even if the disk write then fails, and the method's result
            // reports only that write.
            instance.put(key, bitmap);
            byte bytes[] = ImageUtils.compressToJpegBytes(bitmap);
            result = saveBytes(bytes, key);
        }
        return result;
    }
	
	private String encodeKey(String strKey)
    {
        return Md5Digest.digestText(strKey);
    }
	

}
