/*
 * Contract for an object that can refresh or load more data, each call returning a boolean.
 */
package com.tencent.WBlog.component;

public interface DataLoader {
   boolean reflashData();

   boolean loadmoreData();
}
