/*
 * Accepts a directory entry when its file name passes the image file name check.
 */
package com.tencent.WBlog.graphic;

import java.io.File;
import java.io.FilenameFilter;

final class GifFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return ImageUtils.isImageFileName(filename);
	}
}
