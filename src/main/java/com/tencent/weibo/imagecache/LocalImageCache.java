/*
 * Holds decoded bitmaps in a size-bounded in-memory map and writes JPEG copies to a disk directory
 * chosen at construction. add2Cache stores a bitmap in the shared instance's map and on disk;
 * getBitmapFromCache returns the stored bitmap, decoding it again only when the key is present but
 * its bitmap is null or recycled. Map reads and writes go through the static instance mCache,
 * guarded by mLock.
 */
package com.tencent.weibo.imagecache;

import android.graphics.Bitmap;

import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.Md5Digest;
import com.tencent.weibo.DisplayConfig;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalImageCache extends LinkedHashMap<String, Bitmap> {

	private static LocalImageCache mCache = null;
	protected Integer maxEntries = 0;
	private Object mLock = new Object();
	private boolean mUseInternalDisk = false;
	private String internalDiskCacheDirectory;
	private String diskCacheDirectory;
	String cacheName;

	public LocalImageCache(String cacheDiv, String cacheDir, int maxCount,
			boolean bInternalDisk) {
		// Access order false keeps insertion order, so eviction removes the earliest inserted key,
		// not the least recently read one.
		super(maxCount, 0.75f, false);
		maxEntries = maxCount;
		mUseInternalDisk = bInternalDisk;
		cacheName = cacheDiv;

		if (mUseInternalDisk) {
			internalDiskCacheDirectory = FileUtils.getCacheDirWithSeparator()
					+ cacheDir;
			makeDir(internalDiskCacheDirectory);

		} else {
			diskCacheDirectory = FileUtils.getPreferredCacheDir()
					+ File.separator + cacheDir;
			makeDir(diskCacheDirectory);
		}

	}

	public static LocalImageCache getInstance() {
		if (mCache == null) {
			// Capacity scales with the display memory factor, e.g. a scale of 1.5 gives 30
			// entries; the preferred external cache directory is used.
			mCache = new LocalImageCache("localimage", "image",
					(int) (20 * DisplayConfig.getMemoryScale()), false);

		}
		return mCache;
	}

	private void makeDir(String dirName) {
		File directory = new File(dirName);
		if (!directory.exists()) {
			directory.mkdirs();

		}
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		// Checked after each put: with maxEntries 20, adding a 21st key evicts the oldest.
		return size() > maxEntries;
	}

	public Bitmap getBitmapFromCache(String loc) {
		Bitmap bm = null;
		boolean found = false;
		synchronized (mLock) {
			if (mCache != null && mCache.containsKey(loc)) {
				found = true;
				bm = mCache.get(loc);
			}
		}
		// A key missing from the map yields null without any disk read.
		if (found) {

			if (bm == null || bm.isRecycled()) {
				bm = readFromCache(loc);
			}
		}
		return bm;
	}

	public Bitmap readFromCache(String url) {
		return readFromCache(url, false, 0, false);
	}

	public Bitmap readFromCache(String url, boolean isScale, int dstWidth,
			boolean byUrl) {
		return ImageUtils.decodeBitmap(url, ImageUtils.ImageProcessType.READ,
				isScale, dstWidth, byUrl);

	}

	public boolean cache2Disk(byte[] jpegData, String fileName) {
		boolean bWriteSucc = false;

		if (jpegData == null)
			return false;

		String imgLoc = "";
		if (mUseInternalDisk) {

			imgLoc = internalDiskCacheDirectory + File.separator
					+ getFileNameForKey(fileName);

		} else {

			imgLoc = diskCacheDirectory + File.separator
					+ getFileNameForKey(fileName);

		}

		synchronized (mLock) {

			// 尝试写磁盘缓存
			bWriteSucc = FileUtils.writeBytesToFile(jpegData, imgLoc);

		}

		return bWriteSucc;
	}

	public boolean add2Cache(Bitmap bm, String bmUrl) {
		boolean bSucc = false;
		if (bm != null && !bm.isRecycled()) {
			synchronized (mLock) {
				mCache.put(bmUrl, bm);

				byte[] jpegData = ImageUtils.compressToJpegBytes(bm);
				// The return value reflects only the disk write; the memory entry is kept even if
				// writing fails.
				bSucc = cache2Disk(jpegData, bmUrl);

			}

		}

		return bSucc;

	}

	private String getFileNameForKey(String fileName) {

		// The file name is the digest of the key, so the same key always maps to the same file.
		fileName = Md5Digest.digestText(fileName);
		return fileName;
	}

}
