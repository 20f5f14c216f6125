/*
 * Timeline box showing a street view picture from a message's first picture entry. bindData hides
 * the whole box when the message has no pictures, and loads the image only when
 * ViewMeasuredResults.enabled is set. loadImage tries the cache and otherwise issues a request
 * whose reply comes back through onImageLoaded; mapUrl ties a reply to the request that is still
 * current.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.cannon.PicInf;

public class StreetMapMediaArea extends RelativeLayout implements VisibilityAware, MediaArea {

    private ImageView           imageView;
    MsgItem                     msgItem;
    private static final int    REQUEST_ID = 0x1011;
    /**
     * URL of the pending request. It is null when the image came from the cache or there is no
     * picture, so a late reply matches nothing.
     */
    private String              mapUrl;
    private String              tag        = getClass().getSimpleName();
    private MsgImageProvider    imageLoader;
    private SkinManager         skinManager;

	@Override
	public int getType() {
		return 261;
	}

	public StreetMapMediaArea(Context context) {
        super(context);
        initView(context);
    }

    public StreetMapMediaArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StreetMapMediaArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msgmedia_streetmap, this, true);
        imageView = (ImageView) this.findViewById(R.id.img_streetmap_pic);

        // Only the inner image takes clicks, not the surrounding layout.
        imageView.setOnClickListener(new StreetMapClickListener(this, getContext()));
        skinManager = MicroblogAppInterface.getInstance().getSkinManager();
    }

    @Override
    public void bindData(int position, MsgItem msgItem) {
        this.msgItem = msgItem;
        if (msgItem.picInfos == null || msgItem.picInfos.size() == 0) {
            setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else {
            PicInf pi = msgItem.picInfos.get(0);
            setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        if (ViewMeasuredResults.enabled) {
            loadImage(false);
        }
    }

    @Override
    public void unbind() {
        imageView.setImageBitmap(null);
    }

    @Override
    public void loadImage(boolean force) {
        // Expects bindData and setImageLoader to have run first, since msgItem and imageLoader are
        // used without a null check.
        if (msgItem.picInfos != null && msgItem.picInfos.size() != 0) {
            PicInf pi = msgItem.picInfos.get(0);
            // The skin placeholder background sits behind the cleared image and stays visible
            // until a bitmap is set.
            skinManager.setSkinBackground((View) imageView, R.drawable.pic_tl_streetwall_default_picture);
            imageView.setImageBitmap(null);
            // The cache is checked under the picture URL with /320 appended, while a miss requests
            // the URL built by DisplayUtils.appendDefaultSize.
            Bitmap bitmap = imageLoader.getImageIfExist(2, pi.picUrl
                    + "/320");
            if (null != bitmap) {
                mapUrl = null;
                imageView.setImageBitmap(bitmap);
            } else {
                mapUrl = DisplayUtils.appendDefaultSize(pi.picUrl);
                Bitmap result = imageLoader.requestImage(2, mapUrl,
                        REQUEST_ID, 0);
                if (null != result) {
                    imageView.setImageBitmap(result);
                } else {
                    skinManager.setSkinBackground((View) imageView,
                            R.drawable.pic_tl_streetwall_default_picture);
                }
            }
        } else {
            mapUrl = null;
            skinManager.setSkinBackground((View) imageView, R.drawable.pic_tl_streetwall_default_picture);
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    @Override
	public void setImageLoader(MsgImageProvider imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
    public void setVisibleState(boolean isInSreen) {
    }

    @Override
    public void onImageLoaded(int reqId, String reqUrl, Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        // Only replies with REQUEST_ID whose URL equals mapUrl are shown; other ids and stale URLs
        // are dropped.
        switch (reqId) {
        case REQUEST_ID:
            if (reqUrl.equals(mapUrl)) {
                imageView.setImageBitmap(bmp);
            }
            break;
        default:

            break;
        }
    }

    @Override
    public String getLogTag() {
        return tag;
    }

	public void setPlaying(boolean isPlaying) {

	}

}
