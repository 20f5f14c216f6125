package com.tencent.WBlog.manager;

/**
 * Keeps its own reference to the listener that it also passes to MsgCache.
 */
public class ContextHolder extends MsgCache {
	
	final MoreClickListener listener;
	
	public ContextHolder(MoreClickListener listener) {
		super(listener);
		this.listener = listener;
	}
}
