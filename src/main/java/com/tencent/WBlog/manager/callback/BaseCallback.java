/*
 * Marker with no methods, extended by each callback interface shown.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface BaseCallback {}
