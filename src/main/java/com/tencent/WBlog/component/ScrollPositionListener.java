/*
 * Callback that is handed an int scroll position through onScrolled.
 */
package com.tencent.WBlog.component;

public interface ScrollPositionListener {
   void onScrolled(int position);
}
