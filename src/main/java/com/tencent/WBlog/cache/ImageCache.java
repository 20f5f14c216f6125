/*
 * Keeps bitmaps in an insertion-ordered map capped at a fixed number of entries, and stores image
 * bytes on disk in one directory chosen at construction. Each file is named from a digest of its
 * ID. cache2Disk writes bytes, and removeCacheInDisk deletes the file. readFromCache decodes the
 * cached file for IDs starting with "http", and otherwise decodes the ID itself as a local path.
 * All three disk methods build paths through getFileNameForKey and hold mLock, so reads, writes
 * and deletes on one cache never interleave.
 */
package com.tencent.WBlog.cache;

import android.graphics.Bitmap;

import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.graphic.ImageUtils.ImageProcessType;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.Md5Digest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache extends LinkedHashMap<String, Bitmap>{

    /**
     * Entry limit checked by removeEldestEntry; it comes from storeSize, which also sets the map's
     * initial capacity.
     */
    protected  Integer maxEntries = 0;

    private Object mLock = new Object();
    /**
     * Decides which of the two directory fields is set; the other stays null, so its getter
     * returns null.
     */
    private  boolean mUseInternalDisk = false;
    String cacheName;

    private  String diskCacheDirectory;
	
    private String internalDiskCacheDirectory;


    public ImageCache(String name, String storePath,
            int storeSize, boolean useInternal) {
        // With accessOrder false the map keeps insertion order, so reading an entry never saves it
        // from eviction.
        super(storeSize, 0.75f, false);
        this.maxEntries = storeSize;
        mUseInternalDisk = useInternal;
        cacheName = name;

        // The internal base already ends in a separator, so storePath is appended as is; the
        // preferred base needs File.separator added.
        if (mUseInternalDisk) {
            internalDiskCacheDirectory = FileUtils.getCacheDirWithSeparator()
            + storePath;
            makeDir(internalDiskCacheDirectory);
        } else {
            diskCacheDirectory = FileUtils.getPreferredCacheDir()
            + File.separator + storePath;
            makeDir(diskCacheDirectory);
        }
    }

    private  void makeDir(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdirs also creates missing parents, so a nested storePath such as a/b works.
            file.mkdirs();
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        // With maxEntries 3, the fourth put makes size 4, which exceeds 3, so the entry inserted
        // earliest is dropped.
        return (size() > this.maxEntries);
    }

    public  String getCachePath(String ID) {
        if (mUseInternalDisk) {
            return internalDiskCacheDirectory + File.separator + getFileNameForKey(ID.toString());
        } else {
            return diskCacheDirectory + File.separator + getFileNameForKey(ID.toString());
        }
    }
    /**
     * Shorthand that passes false for both flags and 0 for maxDim.
     */
    public Bitmap readFromCache(String ID){
    	return readFromCache(ID,false,0,false);
    }
	public Bitmap readFromCache(String ID,boolean dynamicScale, int maxDim,boolean sample_2_intergralNum) {
		Bitmap bitmap = null;
		// Only IDs starting with "http" are looked up in the disk cache; the else branch treats
		// the ID as a local path.
		if (ID.startsWith("http")) {
			synchronized (mLock) {
				FileInputStream fis = null;
				ByteArrayOutputStream baos = null;
				ObjectInputStream input = null;
				try {
					File cacheFile = new File(getCachePath(ID));
					if (cacheFile.exists()) {
						baos = new ByteArrayOutputStream();
						fis = new FileInputStream(cacheFile);
						// Reads the whole file into memory in 1024-byte chunks so it can be
						// decoded from a byte array.
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = fis.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
						}
						byte[] data = baos.toByteArray();
						try {
							baos.close();
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmap = ImageUtils.decodeBitmap(data,
								ImageUtils.ImageProcessType.READ,
								dynamicScale,maxDim,sample_2_intergralNum);

						// Fall back to a serialized byte array when the raw bytes could not be decoded
						if (bitmap == null) {
							FileInputStream fi = null;
							try {
								fi = new FileInputStream(cacheFile);
								// Only byte[] may be resolved; any other class in the stream
								// throws InvalidClassException, the catch below logs it, and
								// bitmap stays null.
								input = new ObjectInputStream(fi) {
									@Override
									protected Class<?> resolveClass(ObjectStreamClass desc)
											throws IOException, ClassNotFoundException {
										if (!byte[].class.getName().equals(desc.getName())) {
											throw new InvalidClassException(desc.getName(), "Unexpected class in image cache");
										}
										return super.resolveClass(desc);
									}
								};
								bitmap = ImageUtils.decodeBitmap((byte[]) input.readObject(), ImageProcessType.READ,dynamicScale,maxDim,sample_2_intergralNum);
							} catch (Exception ex) {
								ex.printStackTrace();
							} finally {
								if (fi != null) {
									try {
										fi.close();
										fi = null;
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								if (input != null) {
									try {
										input.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			bitmap = ImageUtils.decodeBitmap(ID,
					ImageUtils.ImageProcessType.READ,dynamicScale,maxDim,sample_2_intergralNum);
			// limitBitmapSize is applied only on this local-path branch, not to bitmaps read from
			// the disk cache.
			bitmap = ImageUtils.limitBitmapSize(bitmap);
		}
		return bitmap;
	}

    public  boolean cache2Disk(byte[] imageBytes, String ID) {
        // A null array returns false before any path is built; an empty array still reaches
        // writeBytesToFile.
        if (imageBytes == null)
            return false;
        boolean suc = false;
        String fileName;
        if (mUseInternalDisk) {
            fileName = internalDiskCacheDirectory + File.separator
                    + getFileNameForKey(ID);

        } else {
            fileName = diskCacheDirectory + File.separator
                    + getFileNameForKey(ID);
        }

        synchronized (mLock) {
            suc = FileUtils.writeBytesToFile(imageBytes, fileName);
        }

        return suc;
    }

    public  boolean removeCacheInDisk(String ID) {
        boolean ret = false;
        // Null, empty or whitespace-only IDs return false without touching the disk.
        if (ID == null || "".equalsIgnoreCase(ID.trim())) {
            return false;
        }
        String fileName;
        if (mUseInternalDisk) {
            fileName = internalDiskCacheDirectory + File.separator
                    + getFileNameForKey(ID);

        } else {
            fileName = diskCacheDirectory + File.separator
                    + getFileNameForKey(ID);
        }
        synchronized (mLock) {
            File file = new File(fileName);
            // A missing file returns false, the same result as a failed delete.
            if (!file.exists()) {
                return ret;
            }
            if (file.isFile()) {
                ret = file.delete();
            } else {
                ret = file.delete();
            }
        }
        return ret;
    }
    

	/**
	 * The ID never becomes a path itself; its digest text is the file name, so the same ID always
	 * maps to the same file.
	 */
	private  String getFileNameForKey(String ID) {
		return Md5Digest.digestText(ID);
	}

    public String getDiskCacheDirectory() {
        return diskCacheDirectory;
    }

    public String getInternalDiskCacheDirectory() {
        return internalDiskCacheDirectory;
    }
}
