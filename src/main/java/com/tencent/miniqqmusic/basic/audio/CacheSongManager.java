/*
 * Keeps a bounded set of cached song files in the song cache directory. It records their paths as
 * one separator-joined string in shared preferences, oldest first. programStart must supply a
 * context before getInstance first builds the singleton. The constructor then loads the saved list
 * and reconciles it with the directory: it deletes unlisted files and drops listed paths whose
 * files are gone. save moves a downloaded file to a path derived from the song id, moves that path
 * to the end of the list, and deletes the oldest file once the list grows past the configured
 * limit. A single lock guards the list, and save and clear write it back to preferences.
 */
package com.tencent.miniqqmusic.basic.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.miniqqmusic.basic.controller.MiniQQMusicConfig;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;
import com.tencent.miniqqmusic.basic.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CacheSongManager {
    /**
     * Candidate bit rates, highest first; getHasLocalCacheBitRate returns the entry at the index
     * where its existence check first succeeds.
     */
    private final static int[] allBitRate = new int[]{192, 128, 96, 48, 24};

    private static final String TAG = "CacheSongManager";

    private static final String PreferencesName = "lastplaysong0";
    private static final String DATAS = "lastplaysongdatas0";
    /**
     * readDatas splits the stored string on this, so a path that itself contains it would be read
     * back as two entries.
     */
    private static final String SEPARATOR = "@;";
    private SharedPreferences mPreferences;
    private static CacheSongManager mInstance = null;
    /**
     * Set only by programStart; while it is null, mPreferences stays null, so getDatas yields the
     * empty string and setDatas does nothing.
     */
    private static Context mContext = null;
    /**
     * Ordered oldest first: replace appends the newest path and evicts index 0. clear swaps in a
     * new list, so other code must not hold a reference to it across calls.
     */
    private ArrayList<String> caches = new ArrayList<String>();
    private final Object lock = new Object();

    /**
     * Reading must come before adjustCacheFiles, because that step deletes every file in the cache
     * directory that is not already in caches.
     */
    private CacheSongManager() {
        if (mContext != null) {
            mPreferences = mContext.getSharedPreferences(PreferencesName,
                    Context.MODE_PRIVATE);
            readDatas();
            adjustCacheFiles();
        }

    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized CacheSongManager getInstance() {
        if (mInstance == null) {
            mInstance = new CacheSongManager();
        }
        return mInstance;
    }

    /**
     * Drops the current instance so the next getInstance builds a fresh one with this context,
     * rereading preferences and the directory.
     */
    public static void programStart(Context context) {
        mInstance = null;
        mContext = context;
    }

    /**
     * On failure, save returns early without touching the list when the source file is missing or
     * the move returns false. An exception thrown inside that block is swallowed, and the path is
     * still recorded.
     */
    public void save(File file, SongInfo songinfo) {
        // Null only for a null song, since the id-based overload always builds a string.
        String path = getCacheSongPath(songinfo);
        if (path == null) {
            return;
        }

        // Deleted first because copyFile will not overwrite a non-empty existing target.
        File old_cache = new File(path);
        try {
            if (old_cache.exists()) {
                old_cache.delete();
            }
        } catch (Exception e) {
        }

        try {
            if (!file.exists()) {
                return;
            }

            boolean ret = renameToNewFile(file.getAbsolutePath(), path);

            if (!ret) {
                return;
            }
        } catch (Exception e) {
        }

        // tmpPath is the oldest path pushed out when the list exceeds the limit, or null when it
        // still fits.
        String tmpPath = replace(path);
        if (tmpPath != null) {
            File new_cache = new File(tmpPath);
            try {
                if (new_cache.exists()) {
                    new_cache.delete();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Runs a two-way reconcile under the lock: directory files not in the list are deleted, then
     * list entries with no matching file are removed. Paths are compared as exact strings from
     * File.getPath. The trimmed list is not written back here; the next save or clear persists it.
     */
    private void adjustCacheFiles() {

        synchronized (lock) {
            ArrayList<String> file_list = new ArrayList<String>();

            try {
                File file = new File(MiniQQMusicConfig.getSongCachePath());
                if (file != null && file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {

                            if (files[i] == null || !files[i].exists()) {
                                continue;
                            }

                            String path = files[i].getPath();

                            if (!caches.contains(path)) {
                                files[i].delete();
                            } else {
                                file_list.add(path);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                for (int i = 0; i >= 0 && i < caches.size(); i++) {
                    if (!file_list.contains(caches.get(i))) {
                        // The i-- after a removal keeps the index on the element that shifted into
                        // slot i.
                        caches.remove(i);
                        i--;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Appends each non-empty piece of the stored string. writeDatas ends every entry with the
     * separator, so "a@;b@;" yields a and b with an empty tail. The final check keeps a tail that
     * has no trailing separator.
     */
    private void readDatas() {
        synchronized (lock) {
            String d = getDatas();
            int index = d.indexOf(SEPARATOR);
            String addstr;
            while (index != -1) {
                addstr = d.substring(0, index);
                if (addstr.length() > 0) {
                    caches.add(addstr);
                }

                d = d.substring(index + SEPARATOR.length());
                index = d.indexOf(SEPARATOR);
            }

            if (d.length() > 0) {
                caches.add(d);
            }
        }
    }

    /**
     * Empties the list and deletes files in the cache directory. curPath is the empty string, so
     * the first branch runs and the loop deletes every existing file. writeDatas runs after the
     * lock is released and takes the lock itself.
     */
    public void clear() {
        synchronized (lock) {
            String curPath = "";

            if (curPath == null || curPath.length() <= 0
                    || !caches.contains(curPath)) {
                caches = new ArrayList<String>();
            } else {
                caches = new ArrayList<String>();
                caches.add(curPath);
            }
            try {
                File file = new File(MiniQQMusicConfig.getSongCachePath());
                if (file != null && file.exists() && file.isDirectory()) {
                    String path = "";
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            if (files[i] == null || !files[i].exists()) {
                                continue;
                            }
                            path = files[i].getPath();
                            if (curPath == null || !curPath.equals(path)) {
                                files[i].delete();
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        writeDatas();
    }

    private void writeDatas() {
        synchronized (lock) {
            // Each entry is followed by SEPARATOR, e.g. [a, b] becomes "a@;b@;"; an empty list
            // stores the empty string.
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < caches.size(); i++) {
                sb.append(caches.get(i)).append(SEPARATOR);
            }
            setDatas(sb.toString());
        }
    }

    private void setDatas(String str) {
        if (mPreferences != null && str != null) {
            SharedPreferences.Editor creator = mPreferences.edit();
            creator.putString(DATAS, str);
            // commit writes synchronously, blocking the calling thread until the value is stored.
            creator.commit();
        }
    }

    private String getDatas() {
        if (mPreferences == null) {
            return "";
        }
        return mPreferences.getString(DATAS, "");
    }

    /**
     * Answers from the in-memory list only, without checking that the file is still on disk.
     */
    public boolean isCachedSong(SongInfo songinfo) {
        boolean result = false;
        if (songinfo == null) {
            return result;
        }

        String path = getCacheSongPath(songinfo);
        if (path == null) {
            return result;
        }

        synchronized (lock) {
            result = caches.contains(path);
        }

        return result;
    }

    public static String getCacheSongPath(SongInfo songinfo) {
        return songinfo == null ? null : getCacheSongPath(songinfo.getId());
    }
    
    public static String getCacheSongPath(final long songID) {
        // The String hashCode of "CACHE" plus the id is appended directly to the configured
        // directory string, then ".mc"; a negative hashCode gives a name starting with a minus
        // sign.
        return MiniQQMusicConfig.getSongCachePath() + ("CACHE" + songID).hashCode() + ".mc";
    }

    /**
     * The probed path depends only on the song id, so every pass checks the same file. The result
     * is 192 when the song's cache file exists, and -1 otherwise or for a null song.
     */
    public static int getHasLocalCacheBitRate(SongInfo song_info) {
        if (null != song_info) {
            for (int i=0; i<allBitRate.length; i++) {
                String cache_filePath = CacheSongManager.getCacheSongPath(song_info);
                if (isExists(cache_filePath)) {
                    return allBitRate[i];
                }
            }
        }
        
        return -1;
    }


    /**
     * Moves k to the newest position and removes any earlier occurrence, so each path appears
     * once. If the size then exceeds getSongCacheNum, it removes and returns the oldest entry, one
     * per call. Example: limit 2, list [a, b], replace(c) gives [b, c] and returns a. A null k
     * leaves the list unchanged and returns null, but the list is still written back.
     */
    private String replace(String k) {
        String result = null;
        synchronized (lock) {
            if (k != null) {
                if (caches.contains(k)) {
                    caches.remove(k);
                }

                caches.add(k);

                if (caches.size() > MiniQQMusicConfig.getSongCacheNum()) {
                    result = caches.remove(0);
                }
            }
        }
        writeDatas();

        return result;
    }

    /**
     * 修改文件的目录
     */
    public static boolean renameToNewFile(String srcPath, String destPath) {
        // Moves by copying and then deleting. The copy fails when destPath already holds a
        // non-empty file. If deleting the source fails, the copy stays at destPath while false is
        // returned.
        try {
            // 复制文件
            boolean b = copyFile(srcPath, destPath);
            if (!b) {
                System.out.println("复制失败导致剪切失败!");
                return false;
            }
            // 删除源文件
            b = deleteGeneralFile(srcPath);
            if (!b) {
                System.out.println("删除源文件(文件夹)失败导致剪切失败!");
                return false;
            }
            System.out.println("剪切成功!");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 复制文件到指定的目录路径
     * @param sourceFile 源文件路径
     * @param targetDirectory 目标文件夹路径
     * @param newFileName 新文件名，为 null 时沿用源文件名
     * @return 成功返回true，不成功返回false
     */
    private static boolean copyFile(String sourceFile, String targetDirectory, String newFileName) {
        boolean flag = false;
        String newFile;
        try {
            // The source's last separator and file name are appended to targetDirectory, e.g.
            // /a/x.mp3 into /b gives /b/x.mp3. A path with no separator makes substring throw, and
            // the catch returns false.
            if (newFileName == null) {
                // 取得sourcefile的文件名(带后缀)
                newFile = sourceFile.substring(sourceFile
                        .lastIndexOf(File.separator));
                // 目标文件完整的名称
                newFile = targetDirectory + newFile;

                if (newFile.equals(sourceFile)) {
                    System.out.println("源文件路径和目标文件路径重复!");
                    return false;
                }
            }
            // 使用指定的文件名称
            else {
                newFile = targetDirectory + newFileName;
            }
            File dir = new File(targetDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            flag = copyFile(sourceFile, newFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return flag;
    }

    /**
     * copy一个文件到指定的路径，目标文件已存在且非空时不复制
     * @param sourceFile 源文件路径
     * @param newFile 新文件路径
     * @return 成功返回true, 不成功返回false
     */
    private static boolean copyFile(String sourceFile, String newFile) {
        boolean flag = false;

        File oldFile = new File(sourceFile);
        if (!oldFile.exists()) {
            return flag;
        }

        File compareFile = new File(newFile);
        // A zero-length existing target is overwritten.
        if (compareFile.exists() && compareFile.isFile()
                && compareFile.length() != 0) {
            return flag;
        }

        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            // A bare file name has no parent, so getParentFile returns null; the resulting
            // exception is caught by the Throwable handler and false is returned.
            File dir = new File(compareFile.getParentFile().getAbsolutePath());
            Util.ensureDir(dir.getAbsolutePath());

            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(compareFile);

            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int byteread;
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }

            // Set only after the whole copy; a partial target left by a mid-copy error is not
            // removed.
            flag = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return flag;
    }

    /**
     * 检查文件是否存在
     */
    public static boolean isExists(String fileName) {
        if (fileName != null) {
            File file = new File(fileName);
            return file.exists();
        }
        return false;
    }

    /**
     * attention:不能删除文件夹 删除单个文件
     */
    public static boolean deleteGeneralFile(String filePathAndName) {
        boolean bea = false;
        try {
            File file = new File(filePathAndName);
            if (!file.exists()) {
                System.out.println("要删除的文件不存在！");
            }
            // Only regular files are deleted; for a directory or a missing path bea stays false,
            // so renameToNewFile returns false.
            if (file.isFile()) {
                bea = CacheSongManager.deleteFile(file);
            }
            if (bea) {
                System.out.println("删除文件或文件夹成功!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bea;
    }

    /**
     * 销毁一个文件
     */
    private static boolean deleteFile(File file) {
        return file.delete();
    }

}
