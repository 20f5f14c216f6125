package com.tencent.twisper.activity.view;

import android.widget.BaseAdapter;

/**
 * Adapter for GridListView. The view pushes its mode here (0 list, 1 grid) before counting rows.
 */
public abstract class GridListView$GridListAdapter extends BaseAdapter {
   protected int layoutMode = 0;

   void setLayoutMode(int layoutMode) {
      this.layoutMode = layoutMode;
   }

   public abstract int getItemType(int position);

   public abstract int getRowViewTypeCount();

   public abstract int getCellType(int position);
}
