/*
 * Opens the picture gallery for a tapped album image. The position comes from the tapped view, the
 * flow's optional extras are attached, and the flow's message list is serialized through FileUtils
 * into the intent. When the flow holds more than 200 items, only a 200-item window around the tap
 * is sent and the position is rebased to that window. The flow's load listener, if set, is
 * notified before launch, and the gallery is started for a result when the flow's context is an
 * Activity, otherwise with a plain startActivity.
 */
package com.tencent.WBlog.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.imageprocess.PictureGalleryActivity;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

/**
 * 实现对图片点击的处理函数
 */

class AlbumPictureClickHandler extends ClickHandlerBase {
    final AlbumWaterFlow flow;

    AlbumPictureClickHandler(AlbumWaterFlow flow, Context context) {
        super(context);
        this.flow = flow;
    }

    @Override
    public void handleClick(View v) {
        DebugLog.logDebug("AlbumWaterFlow", "[onBtnClick] v:" + v);

        // The cast needs every view routed here to be an AlbumImageItemView; any other view throws
        // ClassCastException.
        int position = ((AlbumImageItemView)v).getPosition();
        Intent intent = new Intent(this.flow.getContext(), PictureGalleryActivity.class);
        intent.putExtra("microblog.intent.extra.bitmap.CANSHARE", true);
        if (this.flow.extras != null) {
            intent.putExtra("GALLERY_DATA_SOURCE", this.flow.extras);
        }

        ArrayList<MsgItem> temp_data = new ArrayList<MsgItem>();
        ArrayList<PicInf> temp_pic_url_data = new ArrayList<PicInf>();
        int count = this.flow.items.size();
        // the gallery receives at most 200 pictures around the clicked one
        if (count > 200) {
            int start_pos = count - 200;
            // Starts the window 100 before the tap when at least 100 items follow it, otherwise
            // keeps the last 200, clamped at 0; e.g. count 500 and tap 450 give start 300 and
            // rebased position 150, while tap 50 gives start -50, clamped to 0, and position 50.
            if (count >= position + 100) {
                start_pos = position - 100;
            }
            if (start_pos < 0) {
                start_pos = 0;
            }
            for (int i = 0; i < 200 && i + start_pos < count; i++) {
                temp_data.add(this.flow.items.get(i + start_pos));
                temp_pic_url_data.add(this.flow.picUrls.get(i + start_pos));
            }
            position -= start_pos;
            intent.putExtra("microblog.intent.extra.URLLIST_POS", position);
        } else {
            // At or under 200 items, the flow's own list is serialized and the position passes
            // through unchanged.
            temp_data = this.flow.items;
            intent.putExtra("microblog.intent.extra.URLLIST_POS", position);
        }

        intent.putExtra("msg_data", FileUtils.serialize((Object) temp_data));

        if (this.flow.loadListener != null) {
            this.flow.loadListener.onFinished();
        }

        if (this.flow.getContext() instanceof Activity) {
            Activity activity = (Activity)this.flow.getContext();
            activity.startActivityForResult(intent, 19088743);
        } else {
            this.flow.getContext().startActivity(intent);
        }
    }
}
