/*
 * Callback told a water-flow column number through onColumnChanged.
 */
package com.tencent.WBlog.component;

public interface WaterFlowColumnListener {
   void onColumnChanged(int column);
}
