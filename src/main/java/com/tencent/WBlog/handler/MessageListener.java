package com.tencent.WBlog.handler;

import android.os.Message;

/*
 * 消息回调接口
 */
public interface MessageListener {
	/**
	 * 消息回调接口
	 * @param msg 消息包
	 */
	public void onMessage(Message msg);
}
