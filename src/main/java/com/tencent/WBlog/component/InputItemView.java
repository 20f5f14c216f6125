/*
 * Shows a preview of an attached item: its at-nick text, its sub-content and a thumbnail of its
 * first picture. Listeners for dispatcher cache events 3005 and 3007 are registered on
 * construction and stay registered until unregisterListeners is called. bindItem either uses a
 * bitmap already in the type 1 cache or requests a load and records the URL in pendingUrls.
 * handleCacheEvent then shows the bitmap only for a type 1 request whose URL is still pending.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;

public class InputItemView extends RelativeLayout implements CacheEventListener {
    private TextView atText;
    private TextView contentText;
    private ImageView picture;
    private RemoteResourceManager bitmapCache;
    private RelativeLayout mainLayout;

    private MicroblogAppInterface app;

    /**
     * URLs this view has asked to load and not yet shown. They are cleared on every bind, so
     * results for an earlier item are ignored once the view shows a different one.
     */
    private List<String> pendingUrls = new ArrayList<String>();

    public InputItemView(Context context) {
        super(context);
        initViews();

    }

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.input_itemview, this, true);

        app = MicroblogAppInterface.getInstance();
        bitmapCache = app.getRemoteResourceManager();

        atText = (TextView) findViewById(R.id.input_item_view_txt_at);
        contentText = (TextView) findViewById(R.id.input_item_view_txt_content);
        picture = (ImageView) findViewById(R.id.input_item_view_img);
        mainLayout = (RelativeLayout) findViewById(R.id.input_itemview_rela_main);

        // Nothing removes these listeners automatically; the owner must call unregisterListeners.
        app.getMessageDispatcher().addCacheListener(3005, this);
        app.getMessageDispatcher().addCacheListener(3007, this);
    }

    public void unregisterListeners() {
        app.getMessageDispatcher().removeCacheListener(3005, this);
        app.getMessageDispatcher().removeCacheListener(3007, this);
    }

    public void bindItem(PostMsgAttachItemV2 item) {
        // isAnonymous 0 gets the drawable background and the normal color on both texts. Any other
        // value gets a solid background and white content text, while the at text keeps its
        // previous color. A null item changes nothing at all.
        if (item != null && item.isAnonymous == 0) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.write_zp_bg));
            int tcolor = getResources().getColor(R.color.new_input_edit_inputitem_txtcolor_nor);
            atText.setTextColor(tcolor);
            contentText.setTextColor(tcolor);
        } else if (item != null) {
            setBackgroundColor(getResources().getColor(R.color.new_input_edit_inputitem_color_nor));
            int tcolor = getResources().getColor(R.color.white);
            contentText.setTextColor(tcolor);
        }
        if (item != null) {
            pendingUrls.clear();
            String atContent = item.atNickMsg;
            String subContents = item.subContents;

            atText.setText(atContent);
            contentText.setText(subContents);

            // An empty string means there is no picture and leads to the no-picture layout below.
            String imgUrl = "";

            if (item.picNetPaths != null && item.picNetPaths.size() > 0) {
                imgUrl = item.picNetPaths.get(0);
                // Only the first network path is used, passed through buildAvatarUrl220 before
                // lookup and loading.
                imgUrl = WBlogUtils.buildAvatarUrl220(imgUrl);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                if (bitmapCache.cacheForType(1).get(imgUrl) != null) {
                    Bitmap bitmap = bitmapCache.cacheForType(1).get(imgUrl);
                    picture.setImageBitmap(bitmap);
                } else {
                    // The URL is recorded before the load starts, so an event that arrives for it
                    // will pass the pending check.
                    pendingUrls.add(imgUrl);
                    bitmapCache.loadImage(imgUrl, 1);
                }
            } else {
                picture.setVisibility(View.GONE);
                contentText.setSingleLine(true);
                contentText.setEllipsize(TextUtils.TruncateAt.END);
                RelativeLayout.LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
                // -1 is MATCH_PARENT, so without a picture the main layout spans the full width at
                // the fixed item height.
                params.width = -1;
                params.height = (int) getResources().getDimension(R.dimen.input_item_view_height_v2);
                mainLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void handleCacheEvent(Message message) {
        // Only code 3005 is acted on; any other code does nothing.
        switch (message.what) {
            case 3005:
                ImageRequest request = (ImageRequest) message.obj;
                if (request != null) {
                    switch (request.type) {
                        case 1:
                            // The URL must be non-null and still pending, so images loaded for
                            // other views, or for an earlier bind of this view, do not replace the
                            // picture.
                            if (request.url != null && pendingUrls.contains(request.url)) {
                                pendingUrls.remove(request.url);
                                Bitmap bitmap = bitmapCache.cacheForType(1).get(request.url);
                                // The bitmap is read from the cache again, and if it is no longer
                                // there the picture stays as it was.
                                if (bitmap != null) {
                                    picture.setImageBitmap(bitmap);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
        }
    }
}
