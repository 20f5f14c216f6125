/*
 * Subclass of MsgCache that passes its MessageManager to the superclass and also keeps it in a
 * field.
 */
package com.tencent.WBlog.manager;

public class ContextHolder extends MsgCache {
	
	final MessageManager listener;
	
	public ContextHolder(MessageManager listener) {
		super(listener);
		this.listener = listener;
	}
}
