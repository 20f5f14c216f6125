/*
 * Checked exception whose message is its own class name.
 */
package com.tencent.WBlog.graphic;

public class GIFExceedMaxSizeException extends Exception {
	public GIFExceedMaxSizeException() {
		super("GIFExceedMaxSizeException");
	}
}
