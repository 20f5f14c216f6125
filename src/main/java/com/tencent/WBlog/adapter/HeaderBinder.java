package com.tencent.WBlog.adapter;

/**
 * Binds the header part of a message row; MessageListAdapter keeps the one it was given.
 */
interface HeaderBinder {
}
