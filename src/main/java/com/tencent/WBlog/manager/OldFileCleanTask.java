/*
 * On a background thread, deletes the entries of one directory whose modification time is at or
 * before a cutoff. Afterwards, if a handler was given, it posts itself to that handler.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Process;

import java.io.File;

class OldFileCleanTask implements Runnable {

	final CacheCleaner owner;
	
    private String path;
    private int maxDays;
    private Handler callback;

    public OldFileCleanTask(CacheCleaner owner, String path, int days, Handler finish) {
        this.owner = owner;
    	
    	this.path = path;
        this.maxDays = days;
        this.callback = finish;
    }

    // Deletes files older than curDays days, then steps down towards maxDays;
    // on OutOfMemoryError retries with an older cutoff to list fewer files.
    private void deleteOldFiles(File file, int curDays) {
        // 24L keeps the product in long arithmetic. 15 days gives a cutoff 1,296,000,000 ms before
        // now, and 0 days gives now.
        final long time = System.currentTimeMillis() - curDays * 24L * 60 * 60 * 1000;
        try {
            File[] files = file.listFiles(new OlderThanFilter(this.owner, time));
            if(files != null && files.length>0) {
                for(File f : files) {
                    // Only direct children are tested; deleting a non-empty subdirectory fails,
                    // and the result is ignored.
                    f.delete();
                }
            }
            if(curDays > this.maxDays) {
            	deleteOldFiles(file, curDays-1);
            }
        } catch(OutOfMemoryError e) {
            // Each OutOfMemoryError moves the cutoff one day older, for example from 15 to 16, and
            // the step-down then returns to 15. Other exceptions end the run quietly.
            deleteOldFiles(file, curDays+1);
        } catch(Exception e) {
        }
    }
    
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        File file = new File(this.path);
        if(file.exists() && file.isDirectory()) {
            deleteOldFiles(file, this.maxDays);
        }
        // Posted even when the path is missing, so CleanupResultHandler still removes this task.
        if(this.callback != null) 
            this.callback.obtainMessage(0, this).sendToTarget();
    }
}
