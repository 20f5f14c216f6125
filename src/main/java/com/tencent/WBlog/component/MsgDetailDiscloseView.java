/*
 * Displays the star rating, a summary line and an optional media reference area for an
 * ExplosionNewsMsg, inflated from disclose_detail_view. bindNews fills the view from a message,
 * using a different summary string when the message id is not the root id, and updateMediaArea
 * shows the reference area only outside compact read mode and only when the message has media
 * accounts. The view is also the image provider for its ReferencedArea: cache hits are returned at
 * once, while misses are queued on RemoteResourceManager and remembered in pendingRequests by URL.
 * Dispatcher cache events 3003, 3005 and 3007 later complete or retry those requests and hand
 * results to the reference area; unregisterListeners detaches from the dispatcher.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.msglist.MsgImageProvider;
import com.tencent.WBlog.msglist.ReferencedArea;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 群爆微博消息详情中的星级表态和群爆引用区域
 */
public class MsgDetailDiscloseView extends LinearLayout implements CacheEventListener, MsgImageProvider,
        SkinChangeListener {
    /**
     * Compared against displayStyle, which comes from the read-mode preference; any other value
     * gets the full layout.
     */
    protected static final int STYLE_COMPACT = 1;
    public static final int STYLE_FULL = 2;
    private View rootView;
    private DiscloseStartView starView;
    private TextView messageText;
    private TextView loadingText;
    private View mediaView;
    private ReferencedArea referenceArea;
    private ExplosionNewsMsg newsMsg;
    private Context context;
    private int displayStyle;
    private SkinManager skinManager;
    protected RemoteResourceManager imageManager;
    /**
     * Keyed by image URL; an entry is added when loadImage misses the cache and removed when a
     * cache event for that URL arrives.
     */
    private ConcurrentHashMap<String, DiscloseItem> pendingRequests = new ConcurrentHashMap<String, DiscloseItem>();
    private LinearLayout backgroundLayout = null;
    ImageView arrowImage = null;
    View lineView = null;
    
    public MsgDetailDiscloseView(Context context) {
        super(context);
        initView(context);
    }
    
    public MsgDetailDiscloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Read once at construction, so a later change to the read-mode preference does not affect
        // a view that already exists.
        displayStyle = MicroblogAppInterface.getInstance().getPreferenceStore().getReadMode();
        skinManager = MicroblogAppInterface.getInstance().getSkinManager();
        imageManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
        rootView = inflate(context, R.layout.disclose_detail_view, this);
        backgroundLayout = (LinearLayout) findViewById(R.id.disclose_detail_bg);
        starView = (DiscloseStartView) rootView.findViewById(R.id.disclose_start);
        arrowImage = (ImageView) findViewById(R.id.disclose_detail_arrow);
        lineView = findViewById(R.id.disclose_detail_line);

        if (starView != null) {
            // This initial level is replaced by bindNews or showLoadFailure.
            starView.setStarLevel(3);
        }
        messageText = (TextView) rootView.findViewById(R.id.disclose_msg);
        loadingText = (TextView) rootView.findViewById(R.id.disclose_loading);
        mediaView = findViewById(R.id.disclose_media_view);
        referenceArea = (ReferencedArea) rootView.findViewById(R.id.disclose_reference);
        // The reference area fetches its images through requestImage and getImageIfExist on this
        // view.
        referenceArea.setImageLoader(this);

        MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
        // Each of these three registrations is matched by a removal in unregisterListeners.
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3003, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
        // Applies the current skin drawables and colors once, after all views used by applyTheme
        // have been found.
        onSkinChanged();

    }

    public void bindNews(ExplosionNewsMsg news, long rootId) {
        newsMsg = news;
        // A null message clears the stars and shows the loading text, and updateMediaArea below
        // then hides the media area.
        if (newsMsg == null) {
            starView.setStarLevel(0);
            messageText.setText(R.string.disclose_loading);
        } else {
            starView.setStarLevel(newsMsg.starLevel);
            // When the message id differs from rootId the relay string is used; both strings take
            // starLevel and qbAmount as format arguments.
            if (newsMsg.msgId != rootId) {
                messageText.setText(context.getString(R.string.disclose_detail_msg_relay, newsMsg.starLevel,
                        newsMsg.qbAmount));
            } else {
                messageText.setText(context.getString(R.string.disclose_detail_msg, newsMsg.starLevel,
                        newsMsg.qbAmount));
            }
        }
        updateMediaArea(newsMsg);
    }

    public void showLoadFailure() {
        starView.setStarLevel(0);
        messageText.setText(R.string.disclose_loading_fail);
        // newsMsg is kept as it was, so the media area is rebuilt from the last bound message.
        updateMediaArea(newsMsg);
    }

    public void applyReferenceColor() {
        // In compact mode the reference text keeps the color set by the layout.
        if (displayStyle != STYLE_COMPACT) {
            skinManager.setSkinTextColor(referenceArea.getDescView(), R.color.disclose_ref_area_txt_color);
        }
    }

    protected void updateMediaArea(ExplosionNewsMsg msg) {
        if (displayStyle == STYLE_COMPACT) {
            mediaView.setVisibility(View.GONE);
        } else {
            // A null message, a null list or an empty mediaAccounts list all hide the area;
            // otherwise loadHeads requests head images through this provider.
            if (msg == null || msg.mediaAccounts == null || msg.mediaAccounts.size() <= 0) {
                mediaView.setVisibility(View.GONE);
            } else {
                mediaView.setVisibility(View.VISIBLE);
                referenceArea.setMsg(msg);
                referenceArea.loadHeads();
            }
        }
    }

    /**
     * 清理所有数据引用
     */
    public void unregisterListeners() {
        MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3003, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
        newsMsg = null;
    }

    @Override
    public Bitmap requestImage(int imageType, String url, int target, float roundPX) {
        return loadImage(imageType, url, target, roundPX);
    }

    /**
     * Returns the cached bitmap on a hit; on a miss it returns null, stores a DiscloseItem under
     * the url and enqueues a download, so the bitmap arrives later through handleCacheEvent. A
     * second miss for the same url replaces the earlier pending item.
     */
    protected Bitmap loadImage(int imageType, String url, int target, float roundPX) {
        Bitmap result = null;
        if (imageManager.cacheForType(imageType).containsKey(url)) {
            result = imageManager.cacheForType(imageType).get(url);
        } else {
            // 当第一次加载失败的时候自动重新尝试一次
            DiscloseItem item = new DiscloseItem(this, target, imageType, url, roundPX);
            pendingRequests.put(url, item);
            imageManager.enqueueLoad(url, imageType, false, roundPX, false, true);
        }
        return result;
    }

    @Override
    public Bitmap getImageIfExist(int imageType, String cacheKey) {
        if (imageManager.cacheForType(imageType).containsKey(cacheKey)) {
            return imageManager.cacheForType(imageType).get(cacheKey);
        }
        return null;
    }

    @Override
    public void onSkinChanged() {
        applyTheme();
    }

    /*
     * 缓存相关
     */
    @Override
    public void handleCacheEvent(Message msg) {
        switch (msg.what) {
            case 3003:
            case 3007: {
                ImageRequest ir = (ImageRequest) msg.obj;
                // On 3003 or 3007 the pending item is removed; if its state is still 0 it is
                // bumped to 1, stored again and downloaded again, so a second failure finds state
                // 1 and is not retried. In both cases the reference area is then notified with a
                // null bitmap.
                if (pendingRequests.containsKey(ir.url)) {
                    DiscloseItem item = pendingRequests.remove(ir.url);
                    // 自动尝试一次
                    if (item.state == 0) {
                        item.state++;
                        // 将数据重新提交生成图片缓存
                        pendingRequests.put(item.label, item);
                        // 重新下载
                        imageManager.loadImageWithOptions(item.label, item.count, false, item.weight, false);
                    }
                    dispatchImageToArea(item.type, ir.url, null);
                }
                break;
            }
            case 3005: {
                ImageRequest ir = (ImageRequest) msg.obj;
                if (pendingRequests.containsKey(ir.url)) {
                    DiscloseItem item = pendingRequests.remove(ir.url);
                    // The bitmap is read back from the cache using the item's stored type and key;
                    // if that read yields null, the area is not notified and the pending entry is
                    // already gone.
                    Bitmap bitmap = imageManager.cacheForType(item.count).get(item.label);
                    if (bitmap != null) {
                        dispatchImageToArea(item.type, item.label, bitmap);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    protected boolean dispatchImageToArea(int imageType, String url, Bitmap bitmap) {
        // The high bits of the image type pick the receiver: only types whose value shifted right
        // by 12 is 2, e.g. 8195 >> 12 = 2, go to the reference area and return true; all others
        // return false.
        int contextType = imageType >> 12;
        if (contextType == 2) {
            referenceArea.onImageLoaded(imageType, url, bitmap);
            return true;
        }
        return false;
    }

    public void applyTheme() {
        // Each resource is looked up by name through the skin manager, so the drawable or color
        // comes from the active skin.
        backgroundLayout.setBackgroundDrawable(skinManager.getSkinDrawable(skinManager
                .getResourceName(R.drawable.disclose_details_from_selector)));
        arrowImage.setImageDrawable(skinManager.getSkinDrawable(skinManager
                .getResourceName(R.drawable.details_arrow)));
        lineView.setBackgroundColor(skinManager.getSkinColor(skinManager
                .getResourceName(R.color.disclose_detail_line_color)));
    }

    @Override
    public boolean isSupportAsyncLoading() {
        // Reports no support for asynchronous loading to the image consumer.
        return false;
    }

    @Override
    public void postAsyncTask(Runnable runnable) {
    }
}
