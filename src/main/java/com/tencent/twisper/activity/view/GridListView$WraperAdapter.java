package com.tencent.twisper.activity.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * This is the adapter the ListView actually uses. It maps list rows onto the wrapped
 * GridListAdapter.
 */
public class GridListView$WraperAdapter extends BaseAdapter {
   final GridListView owner;

   public GridListView$WraperAdapter(GridListView el) {
      this.owner = el;
   }

   // 0: empty view, 1: grid row, 2 and up: view types of the wrapped adapter
   public int getItemViewType(int position) {
      return this.owner.displayCount == 0?0:(this.owner.layoutMode == GridListView.MODE_LIST?this.owner.gridAdapter.getItemViewType(position) + 2:1);
   }

   public int getViewTypeCount() {
      // The two extra types are 0 (empty view) and 1 (grid row).
      return this.owner.adapterViewTypeCount + 2;
   }

   public int getCount() {
      // With no items there is still one row for the empty view, if one is set.
      return this.owner.displayCount == 0?(this.owner.emptyView != null?1:0):this.owner.displayCount;
   }

   public boolean isEnabled(int position) {
      // Grid rows and the empty row are never enabled as list items. Grid clicks go to individual
      // cells instead.
      return this.owner.displayCount != 0 && this.owner.layoutMode != GridListView.MODE_GRID?super.isEnabled(position):false;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   // view tag 1 holds the view type a recycled view was built for, tag 0 the item position
   public View getView(int position, View convertView, ViewGroup parent) {
      View row;
      if(this.owner.displayCount == 0) {
         this.owner.emptyView.setLayoutParams(new AbsListView.LayoutParams(this.owner.getWidth(), this.owner.getHeight()));
         row = this.owner.emptyView;
         return (View)row;
      }

      if(this.owner.layoutMode == GridListView.MODE_GRID) {
         // Cells remaining from this row on, e.g. 10 items, 4 columns, row 2 gives 10 - 8 = 2
         // cells.
         int lp = this.owner.itemCount - this.owner.columnCount * position;
         int convertViews = lp >= this.owner.columnCount?this.owner.columnCount:lp;

         LinearLayout row1;
         // This only creates a row when convertView is null. Recycled type-1 views always come
         // from createRowLayout and carry a GridRowHolder.
         for(row1 = (LinearLayout)convertView; row1 == null; row1 = this.createRowLayout(parent)) {
            ;
         }

         // Cells are detached so they can be added again. The holder keeps them for reuse on the
         // next bind.
         row1.removeAllViews();
         GridRowHolder tag = (GridRowHolder)row1.getTag();
         int childPos = position * this.owner.columnCount;

         for(int i = 0; i < convertViews; ++i) {
            View child = tag.cells[i];
            int cellType = this.owner.gridAdapter.getCellType(childPos + i);
            // A cached cell built for another cell type is dropped, so the adapter builds a fresh
            // one.
            if(child != null && ((Integer)child.getTag(1)).intValue() != cellType) {
               child = null;
            }

            View cell = this.owner.gridAdapter.getView(childPos + i, child, row1);
            cell.setTag(1, Integer.valueOf(cellType));
            tag.cells[i] = cell;
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)cell.getLayoutParams();
            if(lp1 == null) {
               lp1 = new LinearLayout.LayoutParams(this.owner.itemWidth, this.owner.itemHeight);
               cell.setLayoutParams(lp1);
            }

            // Size and margins are reapplied on every bind, so setItemSize and setSpacing take
            // effect after notifyDataSetChanged.
            lp1.width = this.owner.itemWidth;
            lp1.height = this.owner.itemHeight;
            lp1.leftMargin = this.owner.horizontalSpacing;
            lp1.topMargin = this.owner.verticalSpacing;
            row1.addView(cell);
            if(this.owner.itemClickListener != null && this.owner.gridAdapter.isEnabled(childPos + i)) {
               cell.setTag(0, Integer.valueOf(childPos + i));
               cell.setOnClickListener(this.owner.itemClickHandler);
            } else {
               // A reused cell may still carry the click listener from an earlier position.
               cell.setOnClickListener((View.OnClickListener)null);
            }
         }

         row = row1;
      } else {
         int itemType = this.owner.gridAdapter.getItemType(position) + 2;
         // A recycled row built for another item type is not handed to the adapter.
         convertView = convertView != null && ((Integer)convertView.getTag(1)).intValue() != itemType?null:convertView;
         row = this.owner.gridAdapter.getView(position, convertView, parent);
         row.setTag(1, Integer.valueOf(itemType));
         if(this.owner.itemClickListener != null && this.owner.gridAdapter.isEnabled(position)) {
            row.setTag(0, Integer.valueOf(position));
            row.setOnClickListener(this.owner.itemClickHandler);
         } else {
            row.setOnClickListener((View.OnClickListener)null);
         }
      }

      return (View)row;
   }

   private LinearLayout createRowLayout(ViewGroup parent) {
      LinearLayout row = new LinearLayout(this.owner.getContext());
      row.setOrientation(0);
      row.setClickable(false);
      row.setLongClickable(false);
      GridRowHolder tag = new GridRowHolder();
      row.setTag(tag);
      return row;
   }
}
