/*
 * Inflates the album media layout, stores sized URLs for a message's original picture and
 * shared-account face, and shows the bitmaps it gets from an image provider set through
 * setImageLoader. loadImage shows any bitmap the provider returns at once, and onImageLoaded
 * handles bitmaps that arrive later, keyed by request id. A late bitmap is used only while its URL
 * still matches the stored one, so a view that has been rebound or unbound ignores it. Clicking
 * the picture opens the gallery for the shared account of the bound item.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TiltedImageView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.IntentUtils;

public class AlbumMediaArea extends RelativeLayout implements View.OnClickListener, MediaArea
{

    private ImageView picView;
    private TiltedImageView accountView;
    private ImageView pinView;

    /**
     * Request ids sent with each image request. onImageLoaded uses them to decide which of the two
     * views a delivered bitmap belongs to.
     */
    private static final int REQUEST_ACCOUNT_IMAGE = 0x1021;
    private static final int REQUEST_PIC_IMAGE = 0x1022;

    private String picUrl;
    private String accountFaceUrl;

    private MsgItem msgItem;

    private MsgImageProvider imageRequester;

    private String tag = "AlbumMediaArea";
    
    @Override
    public int getType()
    {
        return 258;
    }

    public AlbumMediaArea(Context context)
    {
        super(context);
        initView(context);
    }

    public AlbumMediaArea(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public AlbumMediaArea(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called by every constructor. The child lookups only succeed after the layout has been
     * inflated into this view, so the inflate must come first.
     */
    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.msgmedia_album, this);

        picView = (ImageView) this.findViewById(R.id.img_microablum_pic);
        accountView = (TiltedImageView) this.findViewById(R.id.img_ablum_account);
        pinView = (ImageView) this.findViewById(R.id.img_ablum_pin);
        
        picView.setOnClickListener(this);
    }

    @Override
    public void bindData(int position, MsgItem item)
    {
        msgItem = item;

        // The sized URLs are kept in fields so that onImageLoaded can compare them with the URL of
        // a delivered bitmap.
        picUrl = DisplayUtils.appendLargeSize(item.orgPic);
        accountFaceUrl = DisplayUtils.appendSmallSize(item.shareAccFaceUrl);
        
        // When ViewMeasuredResults.enabled is false, binding only records the URLs and starts no
        // request.
        if (ViewMeasuredResults.enabled)
            loadImage(false);
    }

    @Override
    public void unbind()
    {
        // Setting the URLs to null means any later onImageLoaded call fails its url.equals check,
        // so a bitmap for the old item is not drawn on this view.
        picView.setImageResource(R.drawable.wb_feed_pic_default);
        accountView.setImageBitmap(null);

        picUrl = null;
        accountFaceUrl = null;
    }

    @Override
    public void loadImage(boolean forceReload)
    {
        // Without a provider this method does nothing, so setImageLoader must run first. The
        // forceReload flag is not read here.
        if (imageRequester != null)
        {
            if (!TextUtils.isEmpty(accountFaceUrl))
            {
                // A non-null return is shown at once. If the call returns null, the view keeps its
                // current image until onImageLoaded delivers a bitmap.
                Bitmap bitmap = imageRequester.requestImage(0, accountFaceUrl, REQUEST_ACCOUNT_IMAGE, 0f);
                if (bitmap != null)
                {
                    accountView.setImageBitmap(bitmap);
                }
            }

            if (!TextUtils.isEmpty(picUrl))
            {
                Bitmap bitmap = imageRequester.requestImage(2, picUrl, REQUEST_PIC_IMAGE, 0f);
                if (bitmap != null)
                {
                    picView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void setImageLoader(MsgImageProvider loader)
    {
        this.imageRequester = loader;
    }

    @Override
    public void onImageLoaded(int requestId, String url, Bitmap loadedBitmap)
    {
        // A null bitmap is ignored, so the view keeps its placeholder or its earlier image.
        if (loadedBitmap == null)
            return;
        switch (requestId)
        {
            case REQUEST_ACCOUNT_IMAGE:
            {
                // The URL check drops stale results. For example, a face requested for item A that
                // arrives after the view was rebound to item B no longer matches accountFaceUrl.
                if (url.equals(accountFaceUrl))
                {
                    accountView.setImageBitmap(loadedBitmap);
                }
                break;
            }
            case REQUEST_PIC_IMAGE:
            {
                if (url.equals(picUrl))
                {
                    picView.setImageBitmap(loadedBitmap);
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onAttached()
    {

    }

    @Override
    public void onDetached()
    {

    }



    @Override
    public void onClick(View v)
    {
        // Only picView has this listener. It reads the item stored by the last bindData call.
        IntentUtils.openMicroGallery(this.getContext(), msgItem.shareAccId, msgItem.shareTime, msgItem.shareTagName);
    }

    @Override
    public String getLogTag()
    {
        return tag;
    }

    
}
