/*
 * Checked exception reporting that an image is not a GIF.
 */
package com.tencent.WBlog.graphic;

public class GIFFormatException extends Exception {
	public GIFFormatException() {
		super("The image is not a GIF.");
	}
}
