/*
 * Shows the items of a GridListAdapter either one per list row or packed several to a row as a
 * grid, by putting its own WraperAdapter between the ListView and the caller's adapter. The outer
 * view holds all shared state (mode, column count, cell size, spacing, item and row counts), and
 * the wrapper reads it on every call to turn items into rows and to build each row. The setters
 * change that state, recompute the row count where the change affects it, and then notify the
 * wrapper so the list redraws. setAdapter must be called before the list can show content, because
 * the wrapper calls the adapter directly.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.WBlog.R;

public class GridListView extends ListView {
   public static final int MODE_LIST = 0;
   public static final int MODE_GRID = 1;
   /**
    * 0 is MODE_LIST and 1 is MODE_GRID; the wrapper reads it on every call and setAdapter and
    * setDisplayMode pass it to the adapter.
    */
   int layoutMode = 0;
   int columnCount = 4;
   int itemWidth;
   int itemHeight;
   int horizontalSpacing;
   int verticalSpacing;
   GridListAdapter gridAdapter;
   WraperAdapter wrapperAdapter;
   AdapterView.OnItemClickListener itemClickListener;
   View.OnClickListener itemClickHandler;
   int adapterViewTypeCount;
   /**
    * Rows the ListView sees: itemCount in list mode, itemCount divided by columnCount and rounded
    * up in grid mode.
    */
   int displayCount = 0;
   View emptyView;
   static final int ITEM_TYPE_EMPTY = 0;
   static final int ITEM_TYPE_CONTENT = 1;
   static final int VIEW_TYPE_ROW = 0;
   static final int VIEW_TYPE_FOOTER = 1;
   static final int VIEW_TYPE_HEADER = 2;
   /**
    * Item count of the wrapped adapter as last stored by computeDisplayCount; updateCount compares
    * new counts against it.
    */
   int itemCount;

   public GridListView(Context context) {
      super(context);
      // A blank placeholder, so an empty list shows one blank row that fills the list until
      // setEmptyView replaces it.
      this.emptyView = new View(this.getContext());
      this.wrapperAdapter = new WraperAdapter(this);
   }

   public GridListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.emptyView = new View(this.getContext());
      this.wrapperAdapter = new WraperAdapter(this);
   }

   public GridListView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.emptyView = new View(this.getContext());
      this.wrapperAdapter = new WraperAdapter(this);
   }

   /**
    * Does not call the ListView version, because the wrapper shows the empty view as its only row;
    * passing null makes an empty list report no rows at all.
    */
   @Override
   public void setEmptyView(View emptyView) {
      this.emptyView = emptyView;
      // The empty view is on screen only while there are no items, so only then does the list need
      // redrawing.
      if(this.itemCount == 0) {
         this.wrapperAdapter.notifyDataSetChanged();
      }

   }

   /**
    * Any adapter that is not a GridListAdapter throws ClassCastException here. The view type count
    * is read only once, so the adapter must keep it fixed. The row count is set before the wrapper
    * reaches ListView, so its first getCount is already right.
    */
   @Override
   public void setAdapter(ListAdapter adapter) {
      this.gridAdapter = (GridListAdapter)adapter;
      this.gridAdapter.registerDataSetObserver(new GridDataSetObserver(this));
      this.gridAdapter.setLayoutMode(this.layoutMode);
      this.adapterViewTypeCount = this.gridAdapter.getRowViewTypeCount();
      this.updateCount(this.gridAdapter.getCount());
      super.setAdapter(this.wrapperAdapter);
   }

   /**
    * Does nothing when the count is unchanged; mode and column changes call computeDisplayCount
    * directly because they change rows without changing items.
    */
   final void updateCount(int count) {
      if(this.itemCount != count) {
         this.computeDisplayCount(count);
      }

   }

   private void computeDisplayCount(int count) {
      this.itemCount = count;
      this.displayCount = this.itemCount;
      // in grid mode every list row holds up to columnCount items
      if(this.layoutMode == 1) {
         // Example: 10 items in 4 columns give (10 + 3) / 4 = 3 rows. Because this divides by
         // columnCount, the column count must be positive.
         this.displayCount = (this.itemCount + this.columnCount - 1) / this.columnCount;
      }

   }

   /**
    * Does not register with ListView. The wrapper attaches itemClickHandler to each enabled row or
    * cell in getView, and the handler is created once and then reused.
    */
   @Override
   public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
      this.itemClickListener = listener;
      if(this.itemClickHandler == null) {
         this.itemClickHandler = new GridItemClickListener(this);
      }

   }

   public void setColumnCount(int cloumnCount) {
      // Before an adapter is set, only the value is stored; setAdapter later computes the row
      // count with it.
      if(cloumnCount != this.columnCount) {
         this.columnCount = cloumnCount;
         if(this.gridAdapter != null) {
            this.computeDisplayCount(this.gridAdapter.getCount());
            this.wrapperAdapter.notifyDataSetChanged();
         }
      }

   }

   public void setSpacing(int horizontal, int vertical) {
      if(this.horizontalSpacing != horizontal || this.verticalSpacing != vertical) {
         this.horizontalSpacing = horizontal;
         this.verticalSpacing = vertical;
         // Cells carry only a top margin, so this bottom padding leaves the same gap below the
         // last row.
         if(this.layoutMode == 1) {
            this.setPadding(0, 0, 0, this.verticalSpacing);
         }

         this.wrapperAdapter.notifyDataSetChanged();
      }

   }

   public void setItemSize(int width, int height) {
      if(this.itemWidth != width || this.itemHeight != height) {
         this.itemWidth = width;
         this.itemHeight = height;
         this.wrapperAdapter.notifyDataSetChanged();
      }

   }

   public void setItemSize(int item) {
      this.setItemSize(item, item);
   }

   /**
    * The adapter learns the new mode before the count is recomputed; bottom padding becomes
    * verticalSpacing in grid mode and 0 in list mode.
    */
   public void setDisplayMode(int mode) {
      if(this.layoutMode != mode) {
         this.layoutMode = mode;
         if(this.gridAdapter != null) {
            this.gridAdapter.setLayoutMode(this.layoutMode);
            this.computeDisplayCount(this.gridAdapter.getCount());
         }

         this.setPadding(0, 0, 0, this.layoutMode == 1?this.verticalSpacing:0);
         this.wrapperAdapter.notifyDataSetChanged();
      }

   }

   public int getDisplayMode() {
      return this.layoutMode;
   }

   /**
    * getRowViewTypeCount sets how many view types the wrapper reserves, getItemType picks the type
    * of a list row, and getCellType picks the type of a grid cell for reuse; GridListView keeps
    * layoutMode in step.
    */
   public abstract static class GridListAdapter extends BaseAdapter {
      protected int layoutMode = 0;

      void setLayoutMode(int layoutMode) {
         this.layoutMode = layoutMode;
      }

      public abstract int getItemType(int position);

      public abstract int getRowViewTypeCount();

      public abstract int getCellType(int position);
   }

   public static class WraperAdapter extends BaseAdapter {
      final GridListView owner;

      public WraperAdapter(GridListView el) {
         this.owner = el;
      }

      // 0: empty view, 1: grid row, 2 and up: view types of the wrapped adapter
      public int getItemViewType(int position) {
         return this.owner.displayCount == 0?0:(this.owner.layoutMode == GridListView.MODE_LIST?this.owner.gridAdapter.getItemViewType(position) + 2:1);
      }

      public int getViewTypeCount() {
         // Two slots are reserved for the empty row and the grid row, then one for each adapter
         // type, so adapter types must stay below getRowViewTypeCount.
         return this.owner.adapterViewTypeCount + 2;
      }

      public int getCount() {
         // With no items, one row is still shown for the empty view if one is set; e.g. an empty
         // adapter with the default placeholder gives 1.
         return this.owner.displayCount == 0?(this.owner.emptyView != null?1:0):this.owner.displayCount;
      }

      public boolean isEnabled(int position) {
         // Grid rows and the empty row are disabled as list items, so ListView neither selects nor
         // clicks them; cell taps go through the listeners set in getView.
         return this.owner.displayCount != 0 && this.owner.layoutMode != GridListView.MODE_GRID?super.isEnabled(position):false;
      }

      public Object getItem(int position) {
         return null;
      }

      public long getItemId(int position) {
         return 0L;
      }

      // the grid_view_type tag holds the view type a recycled view was built for, grid_position the
      // item position
      public View getView(int position, View convertView, ViewGroup parent) {
         View row;
         if(this.owner.displayCount == 0) {
            // Sized to the list's current width and height, so the empty view fills the visible
            // area.
            this.owner.emptyView.setLayoutParams(new AbsListView.LayoutParams(this.owner.getWidth(), this.owner.getHeight()));
            row = this.owner.emptyView;
            return row;
         }

         if(this.owner.layoutMode == GridListView.MODE_GRID) {
            // Items left from this row's first item; the row holds the smaller of that and
            // columnCount, e.g. 10 items, 4 columns, row 2 gives 10 - 8 = 2 cells.
            int lp = this.owner.itemCount - this.owner.columnCount * position;
            int convertViews = lp >= this.owner.columnCount?this.owner.columnCount:lp;

            LinearLayout row1;
            // Reuses the recycled row or makes a new one; a recycled view of type 1 is always a
            // row from createRowLayout.
            for(row1 = (LinearLayout)convertView; row1 == null; row1 = this.createRowLayout(parent)) {
               ;
            }

            // Cells are detached and added again in order, while the holder keeps the old cell
            // views so they can be offered back to the adapter.
            row1.removeAllViews();
            GridRowHolder tag = (GridRowHolder)row1.getTag();
            int childPos = position * this.owner.columnCount;

            for(int i = 0; i < convertViews; ++i) {
               View child = tag.cells[i];
               int cellType = this.owner.gridAdapter.getCellType(childPos + i);
               // A cached cell that was built for a different cell type is not offered for reuse.
               if(child != null && ((Integer)child.getTag(R.id.grid_view_type)).intValue() != cellType) {
                  child = null;
               }

               View cell = this.owner.gridAdapter.getView(childPos + i, child, row1);
               cell.setTag(R.id.grid_view_type, Integer.valueOf(cellType));
               tag.cells[i] = cell;
               // The adapter's cells must carry either no layout params or
               // LinearLayout.LayoutParams, or this cast throws.
               LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)cell.getLayoutParams();
               if(lp1 == null) {
                  lp1 = new LinearLayout.LayoutParams(this.owner.itemWidth, this.owner.itemHeight);
                  cell.setLayoutParams(lp1);
               }

               lp1.width = this.owner.itemWidth;
               lp1.height = this.owner.itemHeight;
               // Spacing goes before each cell and above each row, so there is no trailing gap
               // after the last column.
               lp1.leftMargin = this.owner.horizontalSpacing;
               lp1.topMargin = this.owner.verticalSpacing;
               row1.addView(cell);
               if(this.owner.itemClickListener != null && this.owner.gridAdapter.isEnabled(childPos + i)) {
                  cell.setTag(R.id.grid_position, Integer.valueOf(childPos + i));
                  cell.setOnClickListener(this.owner.itemClickHandler);
               } else {
                  // Cleared so that a reused cell does not keep the listener of an earlier,
                  // clickable item.
                  cell.setOnClickListener((View.OnClickListener)null);
               }
            }

            row = row1;
         } else {
            // Shifted by two so adapter types never clash with the empty-row and grid-row types.
            int itemType = this.owner.gridAdapter.getItemType(position) + 2;
            // A recycled view built for another type is dropped; every view from this branch gets
            // the tag below, so the cast always finds an Integer.
            convertView = convertView != null && ((Integer)convertView.getTag(R.id.grid_view_type)).intValue() != itemType?null:convertView;
            row = this.owner.gridAdapter.getView(position, convertView, parent);
            row.setTag(R.id.grid_view_type, Integer.valueOf(itemType));
            if(this.owner.itemClickListener != null && this.owner.gridAdapter.isEnabled(position)) {
               row.setTag(R.id.grid_position, Integer.valueOf(position));
               row.setOnClickListener(this.owner.itemClickHandler);
            } else {
               row.setOnClickListener((View.OnClickListener)null);
            }
         }

         return row;
      }

      private LinearLayout createRowLayout(ViewGroup parent) {
         LinearLayout row = new LinearLayout(this.owner.getContext());
         row.setOrientation(0);
         // The row takes no clicks itself, leaving them to the cells that carry listeners.
         row.setClickable(false);
         row.setLongClickable(false);
         GridRowHolder tag = new GridRowHolder();
         // getView reads this holder back to find the cells last placed in this row.
         row.setTag(tag);
         return row;
      }
   }
}
