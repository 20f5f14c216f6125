/*
 * Callback interface handed to byte fetches, with flush, delay, timeout, reset and enable hooks.
 */
package com.tencent.weibo.httpengine;

public abstract interface EngineListener {
	public abstract void flush();

	public abstract void setDelay(long delay);

	public abstract void setTimeout(long timeout);

	public abstract void reset();

	public abstract void setEnabled(boolean enabled);
}
