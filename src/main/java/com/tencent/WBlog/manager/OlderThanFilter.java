/*
 * Accepts files last modified at or before a fixed cutoff in epoch milliseconds; a file whose time
 * reads as 0 passes.
 */
package com.tencent.WBlog.manager;

import java.io.File;
import java.io.FileFilter;

class OlderThanFilter implements FileFilter {

	final CacheCleaner owner;
	
    private long cutoffTime;

    public OlderThanFilter(CacheCleaner owner, long time) {
    	this.owner = owner;
        this.cutoffTime = time;
    }

    @Override
    public boolean accept(File file) {
        return (file.lastModified()<=this.cutoffTime);
    }
}
