/*
 * Extends PostMsgItem with attachment data: file path, name, MIME type, md5, caption, description,
 * thumbnail URL, size and dimension limits, a compressed flag and a retry counter.
 */
package com.tencent.WBlog.model;

public class PostMsgAttachItem extends PostMsgItem
{
	private static final long serialVersionUID = -2822375169165283229L;
	public boolean compressed = false;
	private int maxFileSize = 20971520;
	public String filePath;
	public String fileName;
	public String mimeType;
	private String[] attachPaths;
	public String md5;
	public long maxWidth = 65535L;
	public long maxHeight = 65535L;
	public String caption = "";
	public String description = "";
	public String thumbUrl;
	public int retryCount = 0;
}
