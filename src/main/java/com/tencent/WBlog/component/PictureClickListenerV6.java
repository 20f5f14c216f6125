/*
 * Opens the picture viewer for the first picture of a PictureScannerItemViewV6's message when the
 * picture is clicked. It passes the clicked view's content bounds and a bitmap read from the
 * view's image cache. The cache key is the image URL with "/460" appended.
 */
package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

class PictureClickListenerV6 implements View.OnClickListener {
    final PictureScannerItemViewV6 view;

    PictureClickListenerV6(PictureScannerItemViewV6 itemView) {
        view = itemView;
    }

    @Override
    public void onClick(View v) {
        String key = view.msgItem.imageUrl + "/460";
        ArrayList bounds = new ArrayList();
        bounds.add(ViewUtils.getContentBounds(v));
        Bitmap bitmap = view.imageCache.readFromCache(key);
        PicInf picInf = view.msgItem.picInfos.get(0);
        // The new MsgItem holds only the first PicInf, so the viewer gets a one-picture list; its
        // msgId is whatever a new MsgItem starts with.
        MsgItem mitem = new MsgItem();
        mitem.picInfos = new ArrayList();
        mitem.picInfos.add(picInf);
        IntentUtils.openNewPicture(v.getContext(), mitem.picInfos,
                picInf, bitmap, mitem.msgId, bounds, true);
    }
}
