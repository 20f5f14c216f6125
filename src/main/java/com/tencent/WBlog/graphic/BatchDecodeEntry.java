/*
 * Holds one queued image for a batch decoder: the source path and request id that the decoder
 * reads back, plus a requested size.
 */
package com.tencent.WBlog.graphic;

public class BatchDecodeEntry {
	final BatchBitmapDecoder owner;
	String path;
	private int width;
	private int height;
	int requestId;

	public BatchDecodeEntry(BatchBitmapDecoder owner, String path, int width, int height, int requestId) {
		this.owner = owner;
		this.path = path;
		this.width = width;
		this.height = height;
		this.requestId = requestId;
	}
}
