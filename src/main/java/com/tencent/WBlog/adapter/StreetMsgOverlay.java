/*
 * Street-view overlay that shows messages as bubbles. showMsgs and showRecords run the same steps:
 * filterMsgs picks up to seven messages, or one record, into pendingMsgs. layoutBubbles sizes the
 * bubble list by keeping, recycling or obtaining pooled bubbles of that type, and bindBubbles sets
 * up untyped bubbles with positions and styles from AppConst tables before populate rebuilds the
 * overlay. The visible flag gates size, so clearAndPopulate hides every item until a refresh sets
 * the flag again.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;

import com.tencent.WBlog.AppConst;
import com.tencent.WBlog.component.streetview.BubbleItemModel;
import com.tencent.WBlog.component.streetview.BubblePool;
import com.tencent.WBlog.component.streetview.BubbleSelectListener;
import com.tencent.WBlog.component.streetview.StreetViewBubble;
import com.tencent.WBlog.component.streetview.StreetViewBubble.STREET_VIEW_BUBBLE_TYPE;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.street.overlay.ItemizedOverlay;
import com.tencent.street.overlay.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class StreetMsgOverlay extends ItemizedOverlay implements BubbleSelectListener {
   /**
    * Bubbles backing the overlay items, in item index order; getItem, getBubble and refreshItem
    * index into this list.
    */
   private List<StreetViewBubble> bubbles = new ArrayList();
   private BubblePool bubblePool;
   private Context context;
   public int offsetX;
   public int offsetY;
   /**
    * Messages chosen by filterMsgs for the current update; bindBubbles consumes them and then
    * clears the list.
    */
   private List<MsgItem> pendingMsgs;
   private BubbleTapListener tapListener;
   /**
    * Applied to every bubble's marker by setAutoHide; while false, layoutBubbles also deselects
    * the markers of the bubbles it keeps.
    */
   private boolean autoHide = true;
   /**
    * While false, size reports zero so the overlay shows no items; refreshItem and refreshOverlay
    * set it back to true.
    */
   private boolean visible = true;
   /**
    * Scratch list in which layoutBubbles builds the new bubble order before copying it into
    * bubbles.
    */
   private List<StreetViewBubble> visibleBubbles;


   public StreetMsgOverlay(Context context) {
      this.bubblePool = new BubblePool(8);
      this.context = context;
   }

   /**
    * Gives pending messages, in order, to bubbles that are still untyped, so the i-th untyped
    * bubble gets the i-th message. A message bubble whose i is below 7 and within the offset table
    * takes its offsets and style from the AppConst tables at i; later ones sit at the base offset
    * with style 0. A record bubble always uses entry 7. Untyped bubbles past the last message have
    * their marker deselected, so two messages and three untyped bubbles bind the first two and
    * deselect the third.
    */
   private void bindBubbles(STREET_VIEW_BUBBLE_TYPE bubbleType, boolean isVip) {
      int i = 0;

      for(StreetViewBubble bubble : this.bubbles) {
         if(bubble.getBubbleType() == STREET_VIEW_BUBBLE_TYPE.UNTYPE_BUBBLE) {
            if(i < this.pendingMsgs.size()) {
               MsgItem msg = this.pendingMsgs.get(i);
               int bubbleX = this.offsetX;
               int bubbleY = this.offsetY;
               int style;
               if(bubbleType == STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE) {
                  // BUBBLE_OFFSET_Y and BUBBLE_STYLES are read at the same i, so they must be at
                  // least as long as BUBBLE_OFFSET_X.
                  if(i < 7 && i < AppConst.BUBBLE_OFFSET_X.length) {
                     bubbleX = this.offsetX + AppConst.BUBBLE_OFFSET_X[i];
                     bubbleY = this.offsetY + AppConst.BUBBLE_OFFSET_Y[i];
                     style = AppConst.BUBBLE_STYLES[i];
                  } else {
                     style = 0;
                  }
               } else if(bubbleType == STREET_VIEW_BUBBLE_TYPE.RECORD_BUBBLE) {
                  // Entry 7 comes after the seven message slots, so the three AppConst tables need
                  // at least eight entries for records.
                  bubbleX = this.offsetX + AppConst.BUBBLE_OFFSET_X[7];
                  bubbleY = this.offsetY + AppConst.BUBBLE_OFFSET_Y[7];
                  style = AppConst.BUBBLE_STYLES[7];
               } else {
                  style = 0;
               }

               bubble.init(this.context, bubbleType, bubbleX, bubbleY, style, msg, isVip);
               bubble.setListener(this);
            } else {
               bubble.setMarkerSelected(false);
            }

            // i advances only for untyped bubbles, so bubbles of other types never use up a
            // message.
            ++i;
         }
      }

      // pendingMsgs is left empty after each update.
      this.pendingMsgs.clear();
   }

   /**
    * Reuses or creates pendingMsgs and fills it from msgList. Message bubbles take at most the
    * first seven messages, and any other type takes only the first. A null or empty list leaves
    * pendingMsgs empty; for example, ten messages give seven pending, and three records give one.
    */
   private void filterMsgs(List<MsgItem> msgList, STREET_VIEW_BUBBLE_TYPE bubbleType) {
      if(this.pendingMsgs == null) {
         this.pendingMsgs = new ArrayList();
      } else {
         this.pendingMsgs.clear();
      }

      if(msgList != null && !msgList.isEmpty()) {
         int i;
         if(bubbleType == STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE) {
            if(msgList.size() <= 7) {
               this.pendingMsgs.addAll(msgList);
            } else {
               for(i = 0; i < 7; ++i) {
                  this.pendingMsgs.add(msgList.get(i));
               }
            }
         } else if(msgList.size() == 1) {
            this.pendingMsgs.addAll(msgList);
         } else {
            this.pendingMsgs.add(msgList.get(0));
         }
      }

   }

   // Keeps as many bubbles of the given type as there are pending messages, recycling or obtaining the rest.
   private void layoutBubbles(STREET_VIEW_BUBBLE_TYPE bubbleType) {
      if(this.visibleBubbles == null) {
         this.visibleBubbles = new ArrayList();
      }

      if(this.pendingMsgs != null && !this.pendingMsgs.isEmpty()) {
         int expectedSize;
         // The expected count matches filterMsgs: messages are capped at seven, records at one,
         // and any other type gets none. For example, four pending messages give an expected size
         // of four.
         if(bubbleType == STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE) {
            expectedSize = this.pendingMsgs.size() < 7 ? this.pendingMsgs.size() : 7;
         } else if(bubbleType == STREET_VIEW_BUBBLE_TYPE.RECORD_BUBBLE) {
            expectedSize = this.pendingMsgs.size() < 1 ? this.pendingMsgs.size() : 1;
         } else {
            expectedSize = 0;
         }

         int count = 0;

         // Bubbles of other types are carried over in place. Each bubble of this type is reset,
         // and the first expectedSize of them are kept in order, while any extra ones go back to
         // the pool.
         for(StreetViewBubble bubble : this.bubbles) {
            if(bubble.getBubbleType() == bubbleType) {
               bubble.reset();
               if(!this.autoHide) {
                  bubble.setMarkerSelected(false);
               }

               ++count;
               if(count <= expectedSize) {
                  this.visibleBubbles.add(bubble);
               } else {
                  this.bubblePool.recycle(bubble);
               }
            } else {
               this.visibleBubbles.add(bubble);
            }
         }

         // Missing bubbles are taken from the pool; a null from obtain is skipped, so the list can
         // hold fewer than expectedSize.
         if(count < expectedSize) {
            int missing = expectedSize - count;
            for(int i = 0; i < missing; ++i) {
               StreetViewBubble bubble = this.bubblePool.obtain();
               if(bubble != null) {
                  this.visibleBubbles.add(bubble);
               }
            }
         }
      } else {
         // With nothing pending, every bubble of this type is reset and returned to the pool, and
         // the other types are kept.
         for(StreetViewBubble bubble : this.bubbles) {
            if(bubble.getBubbleType() == bubbleType) {
               bubble.reset();
               this.bubblePool.recycle(bubble);
            } else {
               this.visibleBubbles.add(bubble);
            }
         }
      }

      // The rebuilt list replaces bubbles, and the scratch list is emptied for the next call.
      this.bubbles.clear();
      this.bubbles.addAll(this.visibleBubbles);
      this.visibleBubbles.clear();
   }

   /**
    * The order is required: layoutBubbles sizes the list from what filterMsgs put in pendingMsgs,
    * and bindBubbles fills that sized list and then empties pendingMsgs.
    */
   private void updateBubbles(List<MsgItem> msgList, STREET_VIEW_BUBBLE_TYPE bubbleType, boolean isVip) {
      this.filterMsgs(msgList, bubbleType);
      this.layoutBubbles(bubbleType);
      this.bindBubbles(bubbleType, isVip);
   }

   /**
    * refreshOverlay then sets visible and repopulates, so the new bubbles appear.
    */
   private void showBubbles(List<MsgItem> msgList, STREET_VIEW_BUBBLE_TYPE bubbleType, boolean isVip) {
      this.updateBubbles(msgList, bubbleType, isVip);
      this.refreshOverlay();
   }

   /**
    * With visible false, populate sees a size of zero, so the overlay stays empty until a refresh
    * sets visible again.
    */
   public void clearAndPopulate() {
      this.clear();
      this.visible = false;
      this.populate();
   }

   /**
    * Returns every bubble to the pool, then sets the list and the pool to null, so the overlay
    * cannot be shown again afterwards.
    */
   public void destroy() {
      this.releaseBubbles();
      this.clear();
      this.bubbles = null;
      this.bubblePool.clear();
      this.bubblePool = null;
   }

   /**
    * Returns null for any index outside 0 to size() - 1, and every index is outside that range
    * while visible is false.
    */
   public StreetViewBubble getBubble(int index) {
      return index >= 0 && index < this.size()?this.bubbles.get(index):null;
   }

   /**
    * Starts the bubble's marker animation each time its item is fetched.
    */
   public ItemModel getItem(int i) {
      BubbleItemModel markerOverlay = this.bubbles.get(i).getMarkerOverlay();
      markerOverlay.startAnimation();
      return markerOverlay;
   }

   /**
    * Collapses each expanded bubble and refreshes only the items that changed.
    */
   public void hideAllBubbles() {
      if(this.bubbles != null) {
         for(int i = 0; i < this.bubbles.size(); ++i) {
            StreetViewBubble bubble = this.bubbles.get(i);
            if(bubble.isExpanded()) {
               bubble.setExpanded(false);
               this.refreshItem(i);
            }
         }
      }

   }

   /**
    * Collapses every expanded bubble except the one at index; an out-of-range index collapses all
    * of them through hideAllBubbles, which leaves the loop nothing more to collapse.
    */
   public void hideOthers(int index) {
      if(index < 0 || index >= this.bubbles.size()) {
         this.hideAllBubbles();
      }

      if(this.bubbles != null) {
         for(int i = 0; i < this.bubbles.size(); ++i) {
            if(index != i) {
               StreetViewBubble bubble = this.bubbles.get(i);
               if(bubble.isExpanded()) {
                  bubble.setExpanded(false);
                  this.refreshItem(i);
               }
            }
         }
      }

   }

   @Override
   public void onBubbleSelected(StreetViewBubble bubble) {
      if(this.bubbles != null) {
         this.refreshItem(this.bubbles.indexOf(bubble));
      }

   }

   /**
    * Out-of-range indexes and untyped bubbles ignore the tap. A message bubble handles the touch
    * point, is refreshed, and then every other bubble is collapsed; any other type is reported to
    * the tap listener if one is set.
    */
   public void onTap(int index, float x, float y) {
      StreetViewBubble bubble = this.getBubble(index);
      if(bubble != null && bubble.getBubbleType() != STREET_VIEW_BUBBLE_TYPE.UNTYPE_BUBBLE) {
         if(bubble.getBubbleType() == STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE) {
            bubble.handleTouch(x, y);
            this.refreshItem(index);
            this.hideOthers(index);
         } else if(this.tapListener != null) {
            this.tapListener.onBubbleTapped(bubble.getBubbleType());
         }
      }

   }

   /**
    * Updates the timestamp of each bubble whose media is loaded; while visible is false, size() is
    * zero, so the loop updates nothing.
    */
   public void refreshAll() {
      if(this.bubbles.size() > 0) {
         for(int i = 0; i < this.size(); ++i) {
            StreetViewBubble bubble = this.bubbles.get(i);
            if(bubble.isMediaLoaded()) {
               bubble.updateTimestamp();
            }

            if(this.visible) {
               this.refreshOverlay();
            }
         }

      }
   }

   /**
    * visible is set even when i is out of range, so a later size() counts every bubble.
    */
   public void refreshItem(int i) {
      this.visible = true;
      if(i >= 0 && i < this.size()) {
         this.refresh(i);
      }

   }

   public void refreshOverlay() {
      this.visible = true;
      this.populate();
   }

   /**
    * Drops the scratch and pending lists, then resets every bubble and returns it to the pool,
    * leaving bubbles empty. filterMsgs and layoutBubbles create the lists again on the next show.
    */
   public void releaseBubbles() {
      if(this.visibleBubbles != null) {
         this.visibleBubbles.clear();
         this.visibleBubbles = null;
      }

      if(this.pendingMsgs != null) {
         this.pendingMsgs.clear();
         this.pendingMsgs = null;
      }

      if(!this.bubbles.isEmpty()) {
         for(StreetViewBubble item : this.bubbles) {
            item.reset();
            this.bubblePool.recycle(item);
         }

         this.bubbles.clear();
      }

   }

   /**
    * While there are no bubbles, nothing changes, not even the stored flag; otherwise the flag
    * goes to every bubble's marker and the overlay is repopulated.
    */
   public void setAutoHide(boolean autoHide) {
      if(!this.bubbles.isEmpty()) {
         this.autoHide = autoHide;

         for(StreetViewBubble bubble : this.bubbles) {
            bubble.setMarkerSelected(this.autoHide);
         }

         this.refreshOverlay();
      }
   }

   /**
    * The base position that bindBubbles adds the AppConst offsets to when it next binds bubbles.
    */
   public void setOffset(int offsetX, int offsetY) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
   }

   public void setTapListener(BubbleTapListener tapListener) {
      this.tapListener = tapListener;
   }

   public void showMsgs(List<MsgItem> msgList) {
      this.showBubbles(msgList, STREET_VIEW_BUBBLE_TYPE.MSG_BUBBLE, false);
   }

   /**
    * Only the first record is shown as a bubble.
    */
   public void showRecords(List<MsgItem> records, boolean isVip) {
      this.showBubbles(records, STREET_VIEW_BUBBLE_TYPE.RECORD_BUBBLE, isVip);
   }

   /**
    * Reports zero while hidden, so populate builds no items.
    */
   public int size() {
      return this.visible?this.bubbles.size():0;
   }
}
