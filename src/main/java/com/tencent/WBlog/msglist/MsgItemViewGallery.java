/*
 * Binds a gallery tag item into a row that shows the tag name, the image count, the time of the
 * latest update and one of three fixed cover pictures. The cover is taken from the inherited
 * type-2 image cache when it is there. Otherwise its URL is recorded in pendingUrls and requested
 * with load type 1, and dispatchImage sets the bitmap when that URL comes back. onItemBound
 * rebinds the last item so its cover can be fetched again.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.List;

public class MsgItemViewGallery extends MsgItemView {
    private final String TAG = "MsgItemViewGallery";

    private ImageView picView;
    private TextView nameView;
    private TextView countView;
    private TextView timeView;

    private MsgItem item;

    /**
     * Load type sent with the cover request; the case 1 branch of dispatchImage matches it.
     */
    private final int loadType = 1;

    /**
     * URLs requested during the current bind. The list is cleared at every bind, so a late result
     * for the previous item's cover is not shown.
     */
    private List pendingUrls = new ArrayList();

    public MsgItemViewGallery(Context context) {
        super(context);
    }

    public MsgItemViewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgItemViewGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.msgitem_gallery, this);
        setId(R.id.message_item);

        picView = (ImageView) findViewById(R.id.msgitem_gallery_pic);
        nameView = (TextView) findViewById(R.id.msgitem_gallery_name);
        countView = (TextView) findViewById(R.id.msgitem_gallery_cnt);
        timeView = (TextView) findViewById(R.id.msgitem_gallery_lastest_time);
    }

    @Override
    protected void bindItemView(MsgItem msgItem, boolean headOnly) {
        ImgTagInfo tagInfo = msgItem.imgTagInfo;
        item = msgItem;
        pendingUrls.clear();

        // Without tag info the views keep whatever an earlier bind set.
        if (tagInfo != null) {
            // name
            String name = tagInfo.tagName;
            nameView.setText(name);

            // count
            int count = tagInfo.imgCount;
            countView.setText(count + "");

            // time
            String time = TimeUtils.formatUpdateDate(tagInfo.latestMsg.time);
            timeView.setText(time);

            String picUrl = "http://pic.example/gallery/cover1/120"; // 默认用第一个

            // The cover is chosen by (imgCount + 1) % 3. imgCount 5 gives 0 and the first cover, 3
            // gives 1 and the second, and 4 gives 2 and the third. A negative count can give a
            // negative remainder, which leaves the URL empty.
            int index = tagInfo.imgCount + 1;
            if (index % 3 != 0) {
                if (index % 3 == 1) {
                    picUrl = "http://pic.example/gallery/cover2/120";
                } else if (index % 3 == 2) {
                    picUrl = "http://pic.example/gallery/cover3/120";
                } else
                    picUrl = "";
            }

            // pic
            if (imageLoader.cacheForType(2).get(picUrl) != null) {
                Bitmap bitmap = imageLoader.cacheForType(2).get(picUrl);
                picView.setImageBitmap(bitmap);
            } else {
                pendingUrls.add(picUrl);
                loadImage(2, picUrl, loadType, 0.0F);
            }
        }

    }

    @Override
    protected boolean dispatchImage(int loadType, String url, Bitmap bitmap) {
        switch (loadType) {
        case 1:
            // A URL stays pending until a non-null bitmap arrives for it; the superclass still
            // receives every result.
            if (pendingUrls.contains(url) && bitmap != null) {
                picView.setImageBitmap(bitmap);
                pendingUrls.remove(url);
            }

            break;
        }

        return super.dispatchImage(loadType, url, bitmap);
    }

    @Override
    protected void onItemBound(MsgItem mi) {
        super.onItemBound(mi);
        DebugLog.logDebug(TAG, "[loadImage] loadImg:" + item);
        // Rebinds the item stored by the last bindItemView rather than mi. Before any bind, item
        // is null and only the superclass step runs.
        if (item != null) {
            bindItemView(item, false);
        }
    }
}
