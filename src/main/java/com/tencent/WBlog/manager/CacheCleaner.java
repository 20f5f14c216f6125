/*
 * Deletes cache files on background threads and reports when a batch of deletions is done.
 * Construction compares the stored cache version with level. From version 0 it wipes the
 * other-cache directory, and the wipe thread's message makes the handler store level, so later
 * instances skip the wipe. startCleanupTasks queues one task per directory; each task posts itself
 * to finishHandler when done, which removes it and calls the callback once the list is empty.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.CleanCallback;
import com.tencent.WBlog.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheCleaner {

	CleanCallback callback;
	/**
	 * Both handlers run on the main looper, so version writes and removals from tasks happen on
	 * the main thread.
	 */
	Handler handler = new CleanupHandler(this, Looper.getMainLooper()); 
	final List<Runnable> tasks = new ArrayList<Runnable>();
	private Handler finishHandler = new CleanupResultHandler(this, Looper.getMainLooper());
	
	// public constructor 
	public CacheCleaner() {
		// Field initializers, including storage declared below, run before this body, so storage
		// is already set. With level 1 and a stored version of 0, prepareDirectory(0, 1) runs.
		checkLevel(this.storage.getCacheManagerVersion(), level);
	}

	private void checkLevel(int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			prepareDirectory(oldVersion, newVersion);
		}
	}

	private void prepareDirectory(int oldVersion, int newVersion) {
		// Only an old version of 0 has work; any other old version does nothing.
		switch(oldVersion) {
		case 0: 
			String path = FileUtils.getOtherCacheDir();
			new Thread(new DirectoryWipeTask(this, path)).start();
			break;
		}
	}
	
	public void setCallback(CleanCallback cb) {
		this.callback = cb;
	}

	/**
	 * Null or missing paths are skipped. Files older than 15 days are deleted, and no handler is
	 * passed, so this task never posts a finish message or touches tasks.
	 */
	public void cleanDirectory(String path) {
		if(path != null){
		    File file = new File(path);
		    if(file.exists())
			new Thread(new OldFileCleanTask(this, path, 15, null)).start();
		}
	}

	/**
	 * Deletes both trees under the storage root on one background thread, and nothing reports when
	 * it ends.
	 */
	public void migrateCacheDirs() {
		String storage = FileUtils.getStorageRoot();
		String oldDir = storage + "/Tencent/MicroBlog";
		String newDir = storage + "/Tencent/MicroBlog_Refact";
		MigrateDirTask task = new MigrateDirTask(this, oldDir, newDir);
		task.start();
	}
	
	public void cleanAllCaches() {
		RemoteResourceManager imageCache = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		for(String dir : imageCache.getCacheDirs()) {
			this.cleanDirectory(dir);
		}
		this.migrateCacheDirs();
	}

	/**
	 * Every task is added before any thread starts, so the list is full before a finish message
	 * can shrink it. maxDays 0 makes the cutoff the current moment. Returns false if starting a
	 * thread throws SecurityException, though threads already started keep running.
	 */
	public boolean startCleanupTasks() {
		boolean result = false;
		String fullImageCachePath = FileUtils.getFullImageDir();
		String uploadPath = FileUtils.getWeiboCacheDir() + "/uploadimage";
		String skinPath = FileUtils.getSkinsDir();
		String updatePath = FileUtils.getUpdateDir();
		String pluginPath = FileUtils.getPluginsDir();
		String pttPath = FileUtils.getPttDir();
		
		this.tasks.add(new OldFileCleanTask(this, fullImageCachePath, 0, this.finishHandler));
		this.tasks.add(new OldFileCleanTask(this, uploadPath, 0, this.finishHandler));
		this.tasks.add(new OldFileCleanTask(this, skinPath, 0, this.finishHandler));
		this.tasks.add(new OldFileCleanTask(this, updatePath, 0, this.finishHandler));
		this.tasks.add(new OldFileCleanTask(this, pluginPath, 0, this.finishHandler));
		this.tasks.add(new OldFileCleanTask(this, pttPath, 0, this.finishHandler));
		RemoteResourceManager imageCache = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		for(String dir : imageCache.getCacheDirs()) {
			tasks.add(new OldFileCleanTask(this, dir, 0, this.finishHandler));
		}
		
		try{
		    for(Runnable e : tasks) {
                new Thread(e).start();
            }
		    result = true;
		} catch(SecurityException e) {
		}
		return result;
	}
	
	PreferenceStore storage = MicroblogAppInterface.getInstance().getPreferenceStore();
	static int level = 1;
	
}
