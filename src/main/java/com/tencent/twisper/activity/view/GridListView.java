package com.tencent.twisper.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Shows the adapter's items either one per list row (MODE_LIST) or packed columnCount per row
 * (MODE_GRID). The list itself always sees wrapperAdapter, which turns item positions into rows.
 */
public class GridListView extends ListView {
   public static final int MODE_LIST = 0;
   public static final int MODE_GRID = 1;
   int layoutMode = 0;
   int columnCount = 4;
   int itemWidth;
   int itemHeight;
   int horizontalSpacing;
   int verticalSpacing;
   GridListView$GridListAdapter gridAdapter;
   GridListView$WraperAdapter wrapperAdapter;
   AdapterView.OnItemClickListener itemClickListener;
   View.OnClickListener itemClickHandler;
   int adapterViewTypeCount;
   int displayCount = 0;
   View emptyView;
   static final int ITEM_TYPE_EMPTY = 0;
   static final int ITEM_TYPE_CONTENT = 1;
   static final int VIEW_TYPE_ROW = 0;
   static final int VIEW_TYPE_FOOTER = 1;
   static final int VIEW_TYPE_HEADER = 2;
   int itemCount;

   public GridListView(Context context) {
      super(context);
      this.emptyView = new View(this.getContext());
      this.wrapperAdapter = new GridListView$WraperAdapter(this);
   }

   public GridListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.emptyView = new View(this.getContext());
      this.wrapperAdapter = new GridListView$WraperAdapter(this);
   }

   public GridListView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.emptyView = new View(this.getContext());
      this.wrapperAdapter = new GridListView$WraperAdapter(this);
   }

   @Override
   public void setEmptyView(View emptyView) {
      this.emptyView = emptyView;
      // The empty view is only shown while there are no items, so a refresh is only needed then.
      if(this.itemCount == 0) {
         this.wrapperAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public void setAdapter(ListAdapter adapter) {
      // Only GridListAdapter subclasses are accepted here. Any other ListAdapter fails on the
      // cast, and null fails on the observer call.
      this.gridAdapter = (GridListView$GridListAdapter)adapter;
      this.gridAdapter.registerDataSetObserver(new GridDataSetObserver(this));
      this.gridAdapter.setLayoutMode(this.layoutMode);
      // The wrapped view type count is read once, here. The wrapper reserves two more types for
      // the empty view and grid rows.
      this.adapterViewTypeCount = this.gridAdapter.getRowViewTypeCount();
      // Counts are set before super.setAdapter because the list asks the wrapper for its count as
      // soon as it is attached.
      this.updateCount(this.gridAdapter.getCount());
      super.setAdapter(this.wrapperAdapter);
   }

   /**
    * This does nothing when the item count is unchanged. Column or mode changes therefore call
    * computeDisplayCount directly.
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
         // Rounds up, e.g. 10 items in 4 columns gives (10 + 3) / 4 = 3 rows. columnCount must be
         // positive.
         this.displayCount = (this.itemCount + this.columnCount - 1) / this.columnCount;
      }

   }

   @Override
   public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
      this.itemClickListener = listener;
      // One handler is shared by all cells. It is only attached to cells while itemClickListener
      // is non-null.
      if(this.itemClickHandler == null) {
         this.itemClickHandler = new GridItemClickListener(this);
      }

   }

   /**
    * Without an adapter only the field changes. setAdapter later computes rows with it.
    */
   public void setColumnCount(int cloumnCount) {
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
         if(this.layoutMode == 1) {
            // Cells only get a top margin, so the bottom padding adds the same gap below the last
            // grid row.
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

   public void setDisplayMode(int mode) {
      if(this.layoutMode != mode) {
         this.layoutMode = mode;
         if(this.gridAdapter != null) {
            this.gridAdapter.setLayoutMode(this.layoutMode);
            this.computeDisplayCount(this.gridAdapter.getCount());
         }

         // List mode has no cell margins, so the padding goes back to zero.
         this.setPadding(0, 0, 0, this.layoutMode == 1?this.verticalSpacing:0);
         this.wrapperAdapter.notifyDataSetChanged();
      }

   }

   public int getDisplayMode() {
      return this.layoutMode;
   }
}
