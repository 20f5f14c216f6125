/*
 * Caches decoded bitmaps by key, in memory and in files on external storage when it is mounted.
 * auto2Disk keeps its default, so each put also writes the bitmap to disk while disk caching is
 * enabled. Each file holds the version, the write time and the expiry span, followed by the image
 * as a PNG byte array.
 */
package com.tencent.WBlog.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.WBlog.WBlogApp;
import android.util.Base64;
import com.tencent.WBlog.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PictureCache extends AbstractCache<String, Bitmap>{

	public PictureCache() {
		super("picture");
		this.enableDiskCache(WBlogApp.getContext(), DISK_CACHE_SDCARD);
	}
	
	@Override
	public String getFileNameForKey(String key) {
		// URL-safe Base64 without line breaks turns any key string into a single file name.
		return Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
	}

	@Override
	protected Bitmap readCacheFromDisk(String key) throws IOException {
		File file = this.getFileForKey(key);
		Bitmap bmp = null;
		if(file.exists()==false){
			return null;
		}
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
		try {
		int version = ois.readInt();
		// Outdated or expired files are deleted and read as a miss.
		if(VERSION!=version){
			DebugLog.logInfo(TAG, "cache version update, shoud refetch new data");
			file.delete();
			return null;
		}
		long time = ois.readLong();
		long expir = ois.readLong();
		if(System.currentTimeMillis()-time > expir){
			DebugLog.logInfo(TAG, "cache expired, shoud refetch new data");
			file.delete();
			return null;
		}
		try {
			byte[] data = (byte[]) ois.readObject();
			// decodeByteArray returns null for bytes it cannot decode, and get treats that as a
			// miss.
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return bmp;
		} finally {
			ois.close();
		}
	}

	@Override
	protected void writeValueToDisk(ObjectOutputStream stream, Bitmap value) throws IOException {
		stream.writeInt(VERSION);
		stream.writeLong(System.currentTimeMillis());
        stream.writeLong(EXPIR_TIME);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Re-encodes the bitmap as PNG at quality 100, so the read side can decode the stored
        // bytes with BitmapFactory.
        value.compress(Bitmap.CompressFormat.PNG, 100, bos);
        stream.writeObject(bos.toByteArray());
	}

}
