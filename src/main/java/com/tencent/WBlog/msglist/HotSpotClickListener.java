/*
 * Click handler that opens a hot spot's page through IntentUtils.openHotSpot. It holds the
 * MicroHotSpotInfo given at construction and uses the item view's context rather than the one
 * passed to the superclass.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.MicroHotSpotInfo;

class HotSpotClickListener extends ClickHandlerBase {

    final MsgItemView    itemView;
    final MicroHotSpotInfo hotSpot;

    HotSpotClickListener(MsgItemView itemView, Context context, MicroHotSpotInfo hotSpot) {
        super(context);
        this.itemView = itemView;
        this.hotSpot = hotSpot;
    }

    @Override
    public void handleClick(View v) {
        IntentUtils.openHotSpot(itemView.getContext(), hotSpot);
    }
}
