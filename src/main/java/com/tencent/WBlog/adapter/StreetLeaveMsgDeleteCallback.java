/*
 * Handles the result of deleting a message by id. On success it removes the matching item from the
 * adapter's items and refreshes the list. When no items remain, it notifies the adapter's
 * all-deleted listener instead, if one is set.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

class StreetLeaveMsgDeleteCallback extends MsgCallbackAdapter {
   final StreetLeaveMsgAdapter adapter;

   StreetLeaveMsgDeleteCallback(StreetLeaveMsgAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onBoolLong(boolean result, long msgId) {
      if(result) {
         MsgItem msg = this.adapter.findMsgById(msgId);
         // A failed delete, or an id with no matching item, leaves the list unchanged.
         if(msg != null) {
            this.adapter.items.remove(msg);
            if(this.adapter.items.size() > 0) {
               this.adapter.notifyDataSetChanged();
            } else if(this.adapter.listener != null) {
               this.adapter.listener.onAllMsgDelete();
            }
         }
      }

   }
}
