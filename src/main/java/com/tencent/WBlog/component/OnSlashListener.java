/*
 * Single-method callback onSlash that takes two floats and an int and returns a boolean to its
 * caller.
 */
package com.tencent.WBlog.component;

public interface OnSlashListener {
    boolean onSlash(float f, float f1, int i);
}
