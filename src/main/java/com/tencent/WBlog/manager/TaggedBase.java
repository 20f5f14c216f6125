/*
 * Gives each subclass instance its runtime class's simple name, computed once at construction.
 */
package com.tencent.WBlog.manager;

public abstract class TaggedBase {

	protected final String simpleName = getClass().getSimpleName();
	
}
