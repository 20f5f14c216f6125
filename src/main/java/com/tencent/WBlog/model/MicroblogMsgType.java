/*
 * Six message kinds, from original posts to micro-gallery shares.
 */
package com.tencent.WBlog.model;

public  enum MicroblogMsgType{
	ORIGINAL,REBROADCAST,WHISPERS,REPLY,COMMENT,MICROGALLERYSHARE
}
