/*
 * Resolves the app's storage folders and provides static helpers for copying, deleting and writing
 * files, finding cached pictures for a message, turning content URIs into file paths, listing
 * MediaStore images, checking free space, and Java object serialization. Most folder getters build
 * on getStorageRoot, which picks writable external storage over the app's internal files folder,
 * and they create missing folders as a side effect. Several getters skip that choice: the splash
 * and cache-with-separator getters use internal folders only, and the preferred-cache and ptt
 * getters test only the mount state and create nothing. No state is kept between calls beyond the
 * MicroblogAppInterface singleton, so the chosen root can change from one call to the next if the
 * card is mounted or removed.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.WBlog.AppConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.MsgItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileUtils implements AppConst{
	public static String getStorageRoot() {
		// The internal files folder is the default; it is replaced only when external storage
		// passes isExternalStorageWritable, so a read-only card falls back to internal storage.
		String rootDir = MicroblogAppInterface.getInstance().getFilesDir().getAbsolutePath();
		
		if (FileUtils.isExternalStorageWritable()) {
			rootDir = Environment.getExternalStorageDirectory().getPath();
		}
		File file = new File(rootDir);
		if (!file.exists()) {
			// The mkdirs result is not checked, so the returned path is handed back even when
			// creation failed; the getters below follow the same pattern.
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    // MEDIA_MOUNTED rules out the read-only mount state, and canWrite adds a permission check
	    // on the root folder itself; both must pass.
	    if (Environment.MEDIA_MOUNTED.equals(state) && Environment.getExternalStorageDirectory().canWrite()) {
	        return true;
	    }
	    return false;
	}
	
	public static String getLogDir() {
		// Builds on getStorageRoot, so the logs613 folder moves between internal and external
		// storage with the root.
		String stateRootDir = getStorageRoot() + "/Tencent/weibo/logs613";
		File logDir = new File(stateRootDir);
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		return logDir.getAbsolutePath();
	}
	
	public static String getScreenShotDir() {
		String stateRootDir = getStorageRoot() + "/Tencent/weibo/ScreenShot";
		File dir = new File(stateRootDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
	
	public static String getWeiboCacheDir() {
		String path = getStorageRoot() + "/Tencent/weibo/cache";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	public static String getFullImageDir() {
		String path = getStorageRoot() + "/Tencent/weibo/fimgs";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	public static String getUpdateDir() {
		String partUpdateDir = getStorageRoot() + "/Tencent/weibo/update";
        File fileUpdDir = new File(partUpdateDir);
        if (!fileUpdDir.exists()) {
        	fileUpdDir.mkdirs();
        }
        return fileUpdDir.getAbsolutePath();
	}
	
	public static String getInternalFilesDir() {
		String rootDir = MicroblogAppInterface.getInstance().getFilesDir().getAbsolutePath();
		File file = new File(rootDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}
	
	public static String getTimeStampSeconds() {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
		// result is 14 digits, local time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}
	
	public static String getTimeStampMillis() {
		// SS sets a two-digit minimum for milliseconds, so 7 ms gives "07" and 123 ms gives "123";
		// the stamp is 16 or 17 characters long.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
		return sdf.format(new Date());
	}
	
	public static String getSkinsDir() {
		// Unlike the root-based getters there is no internal fallback: when external storage is
		// not writable the empty string is returned and nothing is created, so callers must test
		// for it.
		String skinsDir = "";
		if (FileUtils.isExternalStorageWritable()) {
			skinsDir = Environment.getExternalStorageDirectory().getPath();
			skinsDir += "/Tencent/weibo/skins";
			File file = new File(skinsDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return skinsDir;
	}
	
	public static String getPluginsDir() {
		// Same rule as getSkinsDir: an empty string means external storage is not writable.
		String pluginsDir = "";
		if (FileUtils.isExternalStorageWritable()) {
			pluginsDir = Environment.getExternalStorageDirectory().getPath();
			pluginsDir += "/Tencent/weibo/plugins";
			File file = new File(pluginsDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return pluginsDir;
	}
	
	public static String getSaveDir() {
		String saveDir = getStorageRoot() + "/Tencent/weibo/save";
		File saveFile = new File(saveDir);
		if (!saveFile.exists()) {
			saveFile.mkdirs();
		}
		return saveFile.getAbsolutePath();
	}
	
	public static String getTempDir() {
		String tmpDir = getStorageRoot() + "/Tencent/weibo/temp";
		File tmpFile = new File(tmpDir);
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
			// The .nomedia marker is created only together with a new temp folder, so a folder
			// that already existed without it does not get one.
			File noMediaFile = new File(tmpDir + File.separator + ".nomedia");
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tmpFile.getAbsolutePath();
	}
	
	public static String getPreferredCacheDir(){
		String cacheDir;
		String state = Environment.getExternalStorageState();
		// Only the mount state is checked, not writability, and nothing is created; a read-only
		// mounted card still yields the external path even though getStorageRoot would choose
		// internal storage.
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/weibo/cache";
		} else {
			cacheDir = MicroblogAppInterface.getInstance().getCacheDir().getAbsolutePath();
		}
		return cacheDir;
	}
	
	public static String getOtherCacheDir(){
		String cacheDir = getPreferredCacheDir();
		String otherDir = null;
		// The subfolder path is only built, never created; null is returned only if the preferred
		// cache path is empty.
		if(!TextUtils.isEmpty(cacheDir)) {
			otherDir = cacheDir + File.separator + "other";
		}
		return otherDir;
	}
	
	public static boolean copyFile(String srcFilePath, String destFilePath){
		InputStream in = null;
		FileOutputStream out = null;
		boolean result = true;
		try {
			File srcFile = new File(srcFilePath);
			in = new FileInputStream(srcFile);
			File destFile = new File(destFilePath);
			// An existing destination is truncated and overwritten.
			out = new FileOutputStream(destFile);
			long size = 0;
			byte[] buffer = new byte[2048];
			int len = 0;
			// read returns -1 at end of stream; a zero-length read just loops again.
			while ((len = in.read(buffer)) >= 0) {
				size += len;
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a failed close below, turns the result to false, but a
			// partially written destination is left in place.
			result = false;
		} finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			}
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			}
		}
		return result;
	}
	
	public static void deleteRecursively(String fileName){
		// Null and empty names are ignored silently.
		if(fileName == null || "".equals(fileName)){
			return;
		}
		File fileToDel = new File(fileName);
		if(!fileToDel.exists()){
			return;
		}
		if (fileToDel.isFile()) {
			fileToDel.delete();
			return;
		} else {
			// Children are deleted depth first because File.delete fails on a non-empty folder;
			// listFiles returns null on an I/O error, in which case only the final delete is
			// attempted.
			File[] children = fileToDel.listFiles();
			if (children != null) {
				for (File c : children) {
					if (c != null) {
						deleteRecursively(c.getAbsolutePath());
					}
				}
			}
			// Delete results are not checked, so anything that cannot be removed stays without
			// notice.
			fileToDel.delete();
		}
	}
	
	public static void deleteFiles(ArrayList<String> files){
		// A null list does nothing; each entry may name a file or a folder.
		if (files != null) {
			for (String filename : files) {
				deleteRecursively(filename);
			}
		}
	}
	
	
	public static String getPttDir() {
		String saveDir = "";
		String state = Environment.getExternalStorageState();
		// Mirrors getPreferredCacheDir but with a ptt subfolder; the fallback is the internal
		// cache folder itself, and neither path is created here.
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/weibo/cache/ptt";			
		}else {
			saveDir = MicroblogAppInterface.getInstance().getCacheDir().getAbsolutePath();
		}
		
		return saveDir;
	}
	
	public static boolean writeBytesToFile(byte[] bytes, String path) {
        boolean success = false;
        if (bytes == null)
            return success;
        File file = new File(path);
        // An existing file counts as success without being rewritten, so this never replaces a
        // file's content.
        if (file.exists()) {
            success = true;
        } else {
            FileOutputStream out = null;
            try {
                if (!file.getParentFile().exists()) {
                    // The parent path is cut at the last "/", e.g. "/a/b/c.jpg" gives "/a/b".
                    int index = path.lastIndexOf("/");
                    File dir = new File(path.substring(0, index));
                    dir.mkdirs();
                }
                // createNewFile is followed by opening a stream, so an empty file can remain if
                // the write then fails.
                file.createNewFile();
                out = new FileOutputStream(file);
                out.write(bytes);
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            } finally {
                if (out != null) {
                    try {
                        // A failing close is only logged and does not change the returned result.
                        out.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return success;
    }
	
	public static String getSplashDir(){
		// Always internal storage; the built string is returned as is rather than through
		// getAbsolutePath.
		String slashDir = MicroblogAppInterface.getInstance().getFilesDir().getAbsolutePath() + File.separator + "splash";
		File file = new File(slashDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return slashDir;
	}
	
	public static String getCacheDirWithSeparator()
	{
		// The trailing separator lets callers append a file name directly.
		String dirWithSeparator = MicroblogAppInterface.getInstance().getCacheDir() + File.separator;
		File file = new File(dirWithSeparator);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dirWithSeparator;
	}
	
    /**
     * Tries each size from largest to smallest, 2000, 460, 320, 176 and 120, checking the
     * message's own picture before the root picture at each size and returning the first cached
     * file found, or "" when none exists. The cache level passed falls with size: 3 for 2000, 2
     * for 460 and 320, 1 for 176 and 120. A null orgPic still forms a non-empty key such as
     * "null/2000" by string concatenation, so it is looked up too.
     */
    public static String getLocalPicPath( MsgItem msg ) {
        String pic1 = "";
        pic1 = getCachedPicPath( 3, msg.orgPic + "/2000" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 3, msg.orgRootPic + "/2000" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 2, msg.orgPic + "/460" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 2, msg.orgRootPic + "/460" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 2, msg.orgPic + "/320" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 2, msg.orgRootPic + "/320" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 1, msg.orgPic + "/176" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 1, msg.orgRootPic + "/176" );
        if (!TextUtils.isEmpty(pic1)) {
			return pic1;
		}
        pic1 = getCachedPicPath( 1, msg.orgPic + "/120" );
        if (!TextUtils.isEmpty(pic1)) {
            return pic1;
        }
        pic1 = getCachedPicPath(1, msg.orgRootPic + "/120" );
        if (!TextUtils.isEmpty(pic1)) {
            return pic1;
        }
        pic1 = "";
        return pic1;
    }
	
    private static String getCachedPicPath(int level, String path){
    	String localPath = "";
		if (!TextUtils.isEmpty(path)) {
			// The key is mapped to a file path by the cache for the given level, and the path is
			// used only if that file already exists.
			localPath = MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(level).getCachePath(path);
			File file = new File(localPath);
			if (file.exists()) {
				return localPath;
			}
			// When the level's cache has no file, cache type 8 is tried with the same key before
			// giving up.
			localPath = MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(8).getCachePath(path);
			file = new File(localPath);
			if (file.exists()) {
				return localPath;
			}
		}
		return "";
    }
    
	public static String getUploadImageDir() {
		String uploadImageDir = getWeiboCacheDir() + "/uploadimage";
		File uploadDir = new File(uploadImageDir);
		if (!uploadDir.exists()) {
			// mkdir suffices because getWeiboCacheDir has already created the parent.
			uploadDir.mkdir();
		}
		return uploadImageDir;
	}
	
	public static boolean isStorageLow() {
        long blockSize = 0L;
        long availableBlocks = 0L;
        // Always measures the external storage root, whatever its mount state.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        blockSize = stat.getBlockSize();
        availableBlocks = stat.getAvailableBlocks();
        // Both values are long, so the byte product cannot overflow int; with 4096-byte blocks and
        // 2560 free blocks the total is 10485760 bytes, 10 MB, which counts as low because the
        // limit is inclusive.
        if ((((availableBlocks * blockSize) / 1024) / 1024) <= 10L) {
            return true;
        }
        return false;
    }
	
    public static boolean isPackageArchive(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(path, 64);
        // True only when the package manager can parse the archive at path and reports application
        // info for it.
        return pi != null && pi.applicationInfo != null;
    }
    
    public static String getRealPathFromUri(Uri data, Activity activity) {
        String[] proj = new String[]{"_data"};
        String imgPath = null;
        // A URI whose path already names an existing file is used directly, with no query.
        File file = new File(data.getPath());
        if (file.exists()) {
            imgPath = data.getPath();
        } else {
            // Otherwise the _data column is read from the content provider; managedQuery ties the
            // cursor to the activity's lifecycle.
            Cursor cursor = activity.managedQuery(data, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                // A cursor with no rows leaves the result null, whereas an unresolvable non-file
                // URI gives "", so callers must handle both.
                if (cursor.getCount() != 0) {
                    imgPath = cursor.getString(column_index);
                }
            } else {
                if (data.getScheme().compareTo("file") == 0) {
                    // With no cursor, file URIs have their scheme prefix removed and are then
                    // normalized.
                    imgPath = normalizePath(data.toString().replace("file://", ""));
                } else {
                    imgPath = "";
                }
            }
        }
        return imgPath;
    }
    
    private static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
        }
        String android_base = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(android_base)) {
            path = path;
        } else if (path.startsWith("/sdcard")) {
            path = android_base.replace("/sdcard", "") + path;
        }
        try {
        	// URL decoding turns escapes such as "%20" into characters and also turns "+" into a
        	// space; a path that fails to decode is returned undecoded.
        	path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
        return path;
    }
    
    public static void dumpStreamToSourceFile(InputStream is) {
        RandomAccessFile f = null;
        // the input stream is only closed once the target file has been opened
        InputStream in = null;

        try {
            // Mode "rw" does not truncate, so writing starts at offset 0 over any older
            // source.txt, and a shorter stream leaves the old file's tail in place.
            f = new RandomAccessFile(FileUtils.getInternalFilesDir() + "/source.txt", "rw");
            in = is;
            byte[] bytes = new byte[1024];
            int len = 0;
            // Copying stops when read returns 0 or -1, and the caller's stream is closed here.
            while ((len = is.read(bytes, 0, 1024)) > 0) {
                f.write(bytes, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (f != null) {
                try {
                    f.close();
                } catch (IOException IOExcept) {
                }
            }
        }
    }
    
    
    public static final String[] queryImagePaths(Context ctx, boolean isLatest) {
        int count;
        String[] imagePaths;
        String[] projection = new String[]{"_id", "_data"};
        // Rows are sorted by date_modified ascending, so the most recently modified image is the
        // last row.
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified");
        if (cursor != null) {
            count = cursor.getCount();
            if (isLatest) {
                imagePaths = new String[1];
            } else {
                imagePaths = new String[count];
            }
            if (isLatest) {
                // With no rows this moves to position -1, count becomes -1 and the single entry
                // stays null.
                cursor.moveToPosition(count - 1);
                int dataIndex = cursor.getColumnIndex("_data");
                count--;
                if (count >= 0) {
                    imagePaths[0] = cursor.getString(dataIndex);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    // The full result keeps the ascending modification order of the query.
                    imagePaths[i] = cursor.getString(cursor.getColumnIndex("_data"));
                }
            }
            DebugLog.logDebug("FileUtils", "cursor is not null");
            cursor.close();
        } else {
            imagePaths = new String[1];
            DebugLog.logDebug("FileUtils", "cursor is null");
            // A null cursor yields a one-element array holding a marker string, which callers must
            // test for instead of a path.
            imagePaths[0] = "cursorIsNull";
        }
        return imagePaths;
    }
    
    public static final boolean isFreshImage(String imgPath) {
        File file = new File(imgPath);
        boolean isFresh = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // These fields are outputs that decodeFile overwrites; with no sample size set, the whole
        // image is decoded, and an OutOfMemoryError is logged and makes the result false.
        options.outHeight = 10;
        options.outWidth = 10;
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(imgPath, options);
        } catch (OutOfMemoryError oome) {
            DebugLog.logErrorWithThrowable("FileUtils", "decodeFile with OutOfMemoryError !", oome);
        }
        if (file != null && file.exists() && bm != null) {
            long fileModifyTime = file.lastModified();
            // The file must decode as a bitmap and be modified within 120000 ms, two minutes, of
            // now in either direction; abs also accepts timestamps slightly in the future.
            isFresh = Math.abs(System.currentTimeMillis() - fileModifyTime) <= 120000;
        }
        if (bm != null && !bm.isRecycled()) {
            // The decoded bitmap serves only as a check, so it is recycled at once to free its
            // pixel memory.
            bm.recycle();
        }
        return isFresh;
    }
    
    public static Object deserialize(byte[] bytes) {
        Object object = null;
        // Null bytes give null; any exception while reading gives null after the stack trace is
        // printed.
        if (bytes != null) {
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                object = objectInputStream.readObject();
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ioe2) {
                        ioe2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ioe22) {
                        ioe22.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return object;
    }

    public static byte[] serialize(Object object) {
        byte[] ret = null;
        // A null object gives null; an object that cannot be serialized raises an exception that
        // is caught, also giving null.
        if (object != null) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(buf);
                oos.writeObject(object);
                // Flushing pushes the stream's buffered block data into buf before the bytes are
                // copied out.
                oos.flush();
                ret = buf.toByteArray();
                if (oos != null) {
                    try {
                        oos.close();
                        buf.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (oos != null) {
                    try {
                        oos.close();
                        buf.close();
                    } catch (IOException ioe2) {
                        ioe2.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError oome) {
                oome.printStackTrace();
                if (oos != null) {
                    try {
                        oos.close();
                        buf.close();
                    } catch (IOException ioe22) {
                        ioe22.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (oos != null) {
                    try {
                        oos.close();
                        buf.close();
                    } catch (IOException ioe222) {
                        ioe222.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return ret;
    }
}
