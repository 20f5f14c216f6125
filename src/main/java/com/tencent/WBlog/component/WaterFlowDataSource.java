/*
 * Data contract for a water flow: per-column heights, emptiness, clearing and refresh state.
 */
package com.tencent.WBlog.component;

public interface WaterFlowDataSource {
   int getColumnHeight(int column);

   boolean isEmpty();

   void clearItems();

   void setRefreshing(boolean refreshing);
}
