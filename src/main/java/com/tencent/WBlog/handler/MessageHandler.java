/*
 * Single app-wide Handler that passes each message it handles to one MessageListener, such as
 * MessageDispatcher.
 */
package com.tencent.WBlog.handler;

import android.os.Handler;
import android.os.Message;

/*
 * 消息Handler，重写了handleMessage函数
 */
public class MessageHandler extends Handler
{
    private static MessageHandler instance = null;
    
	private MessageListener listener = null;

	private MessageHandler(MessageListener l) {
		super();
		listener = l;
	}
	
	/**
	 * Only the first call's listener is kept; later calls return the existing instance, so
	 * setListener changes it. The Handler binds to the Looper of the thread making that first
	 * call.
	 */
	public static MessageHandler getInstance(MessageListener listener) {
	    if (null == instance) {
	        instance = new MessageHandler(listener);
	    }
	    return instance;
	}

	/**
	 * 在这里回调消息接收监听
	 * @param msg 消息包
	 */
	@Override
	public void handleMessage(Message msg) {
		if (listener != null){
			listener.onMessage(msg);
		}
	}

	public void setListener(MessageListener l) {
		listener = l;
	}

}
