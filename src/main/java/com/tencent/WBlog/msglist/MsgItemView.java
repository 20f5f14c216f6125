/*
 * Abstract base for a message row in a feed: subclasses inflate their own widgets in initView and
 * fill them in bindItemView, while this class supplies shared binders for avatar, name row, text
 * cells, hotspot, location, counters and a swappable media area. bindItem decides whether a row is
 * bound afresh or only refreshed, using the message id and a needsRefresh flag that the display
 * setters raise. Images are looked up in the RemoteResourceManager caches; misses are recorded in
 * pendingImages by URL and queued, and handleImageMessage later matches the loader's Message back
 * to that record to retry or to deliver the bitmap to the current media area. A media area can
 * itself be a MsgItemView (a nested sub item), which receives this view's display settings, UI
 * handler and image loading.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.MicroHotSpotInfo;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements MsgImageProvider so media areas and nested sub items can ask this view for images
 * through requestImage and getImageIfExist.
 */
public abstract class MsgItemView extends RelativeLayout implements MsgImageProvider {
   
    /**
     * Message currently bound; null until the first bindItem, and read directly by bindTextCells
     * for its audio and video icons.
     */
    protected MsgItem currentItem;
    
    /**
     * Plain values 3 to 6, which lie outside both the 256-based media range and the
     * FLAG_STANDALONE bit.
     */
    public static final int TYPE_EXTRA_A = 3;
    public static final int TYPE_EXTRA_B = 4;
    public static final int TYPE_EXTRA_C = 5;
    public static final int TYPE_EXTRA_D = 6;
    
    /**
     * 不显示媒体区域
     */
    public static final int TYPE_DEFAULT = 4096;
    
    /**
     * 17 is 16 | 1, so this type carries the FLAG_STANDALONE bit; bindMediaArea relies on that to
     * treat the sub item as a nested MsgItemView rather than a plain media area.
     */
    public static final int TYPE_SUB_MSG_ITEM = 17;
    /**
     * 18 is 16 | 2, so it also carries the FLAG_STANDALONE bit.
     */
    public static final int TYPE_SUB_MSG_ITEM_ALT = 18;
    
    /**
     * Base of the media-area type range: 1 << 8 is 256, and the types below add 1 to 9 to it, none
     * of them setting bit 4.
     */
    public static final int TYPE_EXTRA_256 = 1 << 0x8;
    
    /**
     * Evaluates to 257; binary 1 0000 0001 has no FLAG_STANDALONE bit.
     */
    public static final int TYPE_SINGLE_PICTURE = 1 << 0x8 | 1;
    
    public static final int TYPE_EXTRA_258 = 1 << 0x8 | 2;
    
    /**
     * Evaluates to 259.
     */
    public static final int TYPE_MULTI_IMAGE = 1 << 0x8 | 3;
    
    public static final int TYPE_EXTRA_260 = 1 << 0x8 | 4;
    
    public static final int TYPE_EXTRA_261 = 1 << 0x8 | 5;   
    
    public static final int TYPE_EXTRA_262 = 1 << 0x8 | 6;
    
    public static final int TYPE_EXTRA_263 = 1 << 0x8 | 7;
    
    public static final int TYPE_EXTRA_264 = 1 << 0x8 | 8;
    
    public static final int TYPE_EXTRA_265 = 1 << 0x8 | 9;
    
    /** 带此标志的媒体区域本身是一个MsgItemView */
    public static final int FLAG_STANDALONE = 1 << 4;
    

    /**
     * Id given to the media area chosen for the current item; areas that are hidden get their id
     * reset to 0.
     */
    protected static final int VIEW_ID_ITEM = 0xf0010001;
    /**
     * Upper bound on the per-URL counter that handleImageMessage raises for each failed load
     * before giving up.
     */
    private static final int MAX_RETRY_COUNT = 3;

    public static final int VIEW_TYPE_NONE      = 0x0;
    
    /**
     * Modes are distinct bit values, but in this class they are compared with != rather than
     * masked; bindAvatar hides avatars in MODE_LIST.
     */
    public static final int MODE_LIST      = 0x1;
    
    public static final int MODE_DETAIL    = 0x2;
    
    public static final int MODE_COMPACT = 0x4;
        
    public static final int STATE_VISIBLE = 1;
    
    public static final int STATE_HIDDEN = 2;
    
    public static final int LEVEL_DEFAULT = 3;
    
    public static final int LEVEL_LARGE   = 4;
    
    public static final int LEVEL_MAX = 5;
    
    public static final int ALIGN_START = 1;
    public static final int ALIGN_END = 2;
    
    /**
     * Computed once when the class loads, so MicroblogAppInterface must already be set up by then;
     * with a 1080 px screen at density 3 this is 1080 - 300 = 780 px.
     */
    public static int DEFAULT_CONTENT_WIDTH = DisplayUtils.getCachedScreenWidth() 
        - DisplayUtils.dipToPx(MicroblogAppInterface.getInstance(), 100.0F); 
    /**
     * Width taken off the name row's available width when a VIP icon is shown; 30 dp is 90 px at
     * density 3.
     */
    public static int VIP_ICON_WIDTH = DisplayUtils.dipToPx(MicroblogAppInterface.getInstance(), 30.0F);
    public static int AVATAR_SIZE = DisplayUtils.dipToPx(MicroblogAppInterface.getInstance(), 24.0F);
                
    protected RemoteResourceManager imageLoader;
    protected SkinManager skinEngine;
    
    /**
     * Starts as VIEW_TYPE_NONE (0), which differs from MODE_LIST, so avatars are shown until a
     * mode is set.
     */
    protected int displayMode = VIEW_TYPE_NONE;
    protected float textScale = PreferenceStore.defaultTextSize;
    private boolean showAvatar = true;
    private boolean isDetailMode = false;
    private boolean showLocation = true;
    /**
     * Raised when the display mode or text scale changes, or by markNeedsRefresh, so the next
     * bindItem rebinds even for the same message id; cleared after every full bind.
     */
    private boolean needsRefresh = false;
              
    /**
     * Media area bound to the current item, or null when the item has none; image results and skin
     * changes are routed to it.
     */
    protected MediaArea currentMediaView;
    protected ViewGroup contentContainer;
    
    /**
     * Media areas currently added to the content container, in the order they were added.
     */
    protected ArrayList<MediaArea> mediaViews = new ArrayList<MediaArea>(12);
    /**
     * Scratch list for bindMediaArea, so areas can be collected during iteration and removed from
     * mediaViews afterwards without changing the list while looping over it.
     */
    private ArrayList<MediaArea> viewsToRemove = new ArrayList<MediaArea>(12);
    /**
     * Reusable media areas keyed by view type, pre-filled at construction and filled further as
     * bindMediaArea creates new types.
     */
    private SparseArray<MediaArea> mediaViewCache = new SparseArray<MediaArea>(6);

    /**
     * Outstanding image requests keyed by URL; a concurrent map, and a second request for the same
     * URL replaces the earlier entry.
     */
    protected ConcurrentHashMap<String, LinkSpan> pendingImages = new ConcurrentHashMap<String, LinkSpan>();
    private String logTag = "MsgItemView";
    private boolean useWhiteTheme;
    
    protected TextBuilder sourceFormatter;
    protected String currentSkinId;
    private Handler uiHandler;
    /**
     * Replaced by 10 dp converted to pixels in initDefaults; used as the left, right and bottom
     * padding of picture media containers.
     */
    private int horizontalPadding = 10;
    
    /**
     * Width available for content, reset to DEFAULT_CONTENT_WIDTH at each bind and reduced by the
     * name-row binder before being reported to onContentWidthChanged.
     */
    protected int contentWidth = DEFAULT_CONTENT_WIDTH;
    
    /**
     * Each constructor runs initDefaults before initView, so the skin manager, loader and cached
     * media areas exist when the subclass builds its layout.
     */
    public MsgItemView(Context context) {
        super(context);
        initDefaults();
        initView(context);
    }

    public MsgItemView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        initView(context);
    }
    
    public MsgItemView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        initView(context);
    }
    
    /**
     * Called from the superclass constructor, so it runs before the subclass's own field
     * initializers have been applied.
     */
    protected abstract void initView(Context context);
    
    /**
     * Takes the shared skin manager and resource manager from the application instance and records
     * the skin name in use, which checkSkinChanged later compares against.
     */
    private void initDefaults() {
        if (DebugLog.isDebugMode()){
            DebugLog.logDebug("wbsocket", " begin 2 initials a new item view..." + logTag);
        }
        skinEngine = MicroblogAppInterface.getInstance().getSkinManager();
        imageLoader = MicroblogAppInterface.getInstance().getRemoteResourceManager();
        currentSkinId = skinEngine.getSkinName();
        horizontalPadding = DisplayUtils.dipToPx(getContext(), 10.0F);
        createMediaAreas();
        
    }
    
    /**
     * Pre-builds media areas by concrete view class; views of other classes start with an empty
     * cache and build areas lazily in bindMediaArea.
     */
    private void createMediaAreas() {
        if (this instanceof MsgItemViewNormal) {
            Context ctx = getContext();
            mediaViewCache.put(TYPE_SINGLE_PICTURE, new SinglePictureMediaArea(ctx));
            mediaViewCache.put(TYPE_MULTI_IMAGE, new MultiImgMediaArea(ctx));
            // A SubMsgItemViewNormal must not create another SubMsgItemViewNormal here, since each
            // construction runs this method again and would nest without end.
            if (!(this instanceof SubMsgItemViewNormal)) {
                mediaViewCache.put(TYPE_SUB_MSG_ITEM, new SubMsgItemViewNormal(ctx));
            }
            
        } else if (this instanceof MsgItemViewAtComment) {
            Context ctx = getContext();
            mediaViewCache.put(TYPE_SUB_MSG_ITEM, new SubMsgItemViewNormal(ctx));
        }
    }
    
    /**
     * Forwards detachment to the current media area and to each cached picture and sub-item area,
     * whether or not they are currently shown.
     */
    public void onDetached() {
        if (currentMediaView != null) {
            currentMediaView.onDetached();
        }
        if(mediaViewCache != null) {
            MultiImgMediaArea multiImageView = (MultiImgMediaArea) mediaViewCache.get(TYPE_MULTI_IMAGE);
            if (multiImageView != null) {
                multiImageView.onDetached();
            }
            
            SubMsgItemViewNormal sifv = (SubMsgItemViewNormal) mediaViewCache.get(TYPE_SUB_MSG_ITEM);
            if (sifv != null) {
                sifv.onDetached();
            }
            
            SinglePictureMediaArea spmv = (SinglePictureMediaArea) mediaViewCache.get(TYPE_SINGLE_PICTURE);
            if (spmv != null) {
                spmv.onDetached();
            }
        }
    }
    
    /**
     * Clearing pendingImages after detaching means image Messages that arrive later find no
     * matching URL and are ignored by handleImageMessage.
     */
    public void unbind() {
        onDetached();
        if (pendingImages != null) {
            pendingImages.clear();
        }
        if (currentMediaView != null) {
            currentMediaView.unbind();
        }
        
        // Once dropped, buildSourceText falls back to the default "from" text until
        // setSourceFormatter is called again.
        if(sourceFormatter != null) {
            sourceFormatter = null;
        }
        
        if (mediaViewCache != null) {
            MultiImgMediaArea multiImageView = (MultiImgMediaArea) mediaViewCache.get(TYPE_MULTI_IMAGE);
            if (multiImageView != null) {
                multiImageView.unbind();
            }
            
            SubMsgItemViewNormal sifv = (SubMsgItemViewNormal) mediaViewCache.get(TYPE_SUB_MSG_ITEM);
            if (sifv != null) {
                sifv.unbind();
            }
            
            SinglePictureMediaArea spmv = (SinglePictureMediaArea) mediaViewCache.get(TYPE_SINGLE_PICTURE);
            if (spmv != null) {
                spmv.unbind();
            }
        }
    }
    
    /**
     * The handler is passed on to nested sub items in bindMediaArea and decides whether
     * isSupportAsyncLoading reports true.
     */
    public void setUiHandler(Handler h) {
        uiHandler = h;
    }
    
    /**
     * Three cases: first bind (no current item), same message id with no refresh pending (only
     * onItemBound and an image reload), or a different id or pending refresh (full rebind). A null
     * item is ignored and leaves the current binding in place.
     */
    public final void bindItem(MsgItem item, boolean changed) {
        if (item == null) {
            return;
        }
        
        // The width is reset before any binding so name-row subtractions start from the full
        // default width each time.
        resetContentWidth();
        if (currentItem == null) {
            // 未绑定到Item
            currentItem = item;
            // Pending requests of the earlier item, and of a nested sub item, are dropped so their
            // late results do not reach this row.
            pendingImages.clear();
            if (currentMediaView != null && currentMediaView instanceof SubMsgItemViewNormal) {
                ((SubMsgItemViewNormal) currentMediaView).pendingImages.clear();
            }
            // currentItem is assigned before bindItemView, which bindTextCells depends on.
            bindItemView(item, changed);
            needsRefresh = false;
        } else if (currentItem.msgId == item.msgId && !needsRefresh) {
            // 相同的Item刷新
            onItemBound(item);
            // On a same-item refresh the media area only retries its images and its widgets are
            // not rebound.
            if (currentMediaView != null) {
                currentMediaView.loadImage(false);
            }
        } else {
            // 新的要显示的Item
            currentItem = item;
            // When a refresh is pending, requests already in flight are kept so their results can
            // still be delivered after the rebind.
            if (!needsRefresh) {
                pendingImages.clear();
                if (currentMediaView != null && currentMediaView instanceof SubMsgItemViewNormal) {
                    ((SubMsgItemViewNormal) currentMediaView).pendingImages.clear();
                }
            }
            bindItemView(item, changed);
            needsRefresh = false;
        }
    }
    
    /**
     * 子类接口，同一条目再次绑定（刷新）时调用，默认为空。
     * 
     * @param mi
     */
    protected void onItemBound(MsgItem mi) {
        
    }
    
    /**
     * 子类接口，MsgItem对象绑定到View。
     * @param item 绑定的数据对象
     */
    protected abstract void bindItemView(MsgItem item, boolean changed);
    
    /**
     * Restores the default width and notifies subclasses, which receive it before any name-row
     * reduction.
     */
    private void resetContentWidth() {
        contentWidth = DEFAULT_CONTENT_WIDTH;
        onContentWidthChanged(contentWidth);
    }
    
    protected void onContentWidthChanged(int newWidth) {}
    
    public void onReset() {
        
    }
    
    /**
     * Apply the current skin to the view.
     * @param engine
     */
    protected void applySkin(SkinManager engine) {
        // These view classes skin themselves through onApplySkin; any other view is skinned by the
        // SkinManager walking it under its log tag.
        if (this instanceof MsgItemViewNormal || this instanceof SubMsgItemViewNormal
                || this instanceof MsgItemViewComment || this instanceof MsgItemViewLike 
                || this instanceof MsgItemViewAtComment) {
            this.onApplySkin();
        } else {
            if (DebugLog.isDebugMode()){
                DebugLog.logDebug("wbsocket", " Adapter Get item view cost reset with old skin engine" + logTag);
            }
            skinEngine.findSkinView(this, logTag);
        }
        
        // The media area is skinned separately because it is a child view with its own skinning
        // path; plain MediaArea instances are left to their own handling.
        if (currentMediaView != null) {
            if (currentMediaView instanceof MsgItemViewNormal || currentMediaView instanceof SubMsgItemViewNormal) {
                MsgItemViewNormal newMIView = (MsgItemViewNormal) currentMediaView;
                newMIView.onApplySkin();
            } else if (!(currentMediaView instanceof MediaArea)) {
                skinEngine.findSkinView((View) currentMediaView, currentMediaView.getLogTag());
                if (DebugLog.isDebugMode()){
                    DebugLog.logDebug("wbsocket", " Adapter Get item view cost reset Media"
                            + " with old skin engine" + currentMediaView.getLogTag());
                }
            }
        }
    }
    
    /**
     * Returns true only on the first call after the skin name changes, because the new name is
     * stored as the current one.
     */
    private boolean checkSkinChanged() {
        boolean skinChanged;
        if (currentSkinId.equals(skinEngine.getSkinName())) {
            skinChanged = false;
        } else {
            currentSkinId = skinEngine.getSkinName();
            skinChanged = true;
        }
        
        return skinChanged;
    }
    
    protected void onApplySkin() {}
    
    /**
     * Returns the cached bitmap when present; on a miss it records the request in pendingImages
     * under the URL, queues it, and returns null so the caller shows a placeholder until
     * handleImageMessage delivers the image. A null or blank URL returns null and queues nothing.
     */
    protected final Bitmap loadImage(int start, String url, int mode, float roundRadius) {
        Bitmap bitmap = null;
        if (url != null && url.trim().length() > 0) {
            ImageCache cache = imageLoader.cacheForType(start);
            if (cache.containsKey(url)) {
                bitmap = cache.get(url);
            } else {
                LinkSpan span = new LinkSpan(this, mode, start, url, roundRadius);
                pendingImages.put(url, span);
                imageLoader.enqueueLoad(span.url, span.end, false, span.size, false, true);
            }
        }
        
        return bitmap;
    }
    
    /**
     * Cache lookup only; unlike loadImage it never queues a download.
     */
    @Override
    public final Bitmap getImageIfExist(int type, String url) {
        ImageCache cache = imageLoader.cacheForType(type);
        Bitmap bmp = null;
        if (cache.containsKey(url)) {
            bmp = cache.get(url);
        }
        return bmp;
    }
    
    protected void onPreBind() {}
    
    protected void onBindExtra(MsgItem item) { }
    
    /**
     * Entry point for media areas and nested items, which share this view's pending map and retry
     * handling.
     */
    @Override
    public Bitmap requestImage(int start, String url, int mode, float roundRadius) {        
        return loadImage(start, url, mode, roundRadius);
    }
    
    /**
     * Returns false when no media area is bound, meaning the image had nowhere to go.
     */
    protected boolean dispatchImage(int type, String url, Bitmap bitmap) {
        boolean handled = false;
        if (currentMediaView != null) {
            currentMediaView.onImageLoaded(type, url, bitmap);
            handled = true;
        }
        return handled;
    }
    
    /**
     * Returns left, top, width, height of the area inside the padding. For a view 100 px wide with
     * 5 px left and right padding, slot 2 becomes 100 - 5 - 5 = 90, and the left position in slot
     * 0 is moved right by 5.
     */
    protected final int[] getInnerBounds(View view) {
        int[] bounds = new int[4];
        ViewUtils.computeLocationInParent(view, null, bounds);
        // Inner bounds 
        bounds[0] += view.getPaddingLeft();
        bounds[1] += view.getPaddingTop();
        bounds[2] = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        bounds[3] = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        
        return bounds;
    }
    
    /**
     * Messages whose obj is not an ImageRequest are ignored; otherwise the request URL is matched
     * against pendingImages, so results for URLs this view no longer tracks are dropped.
     */
    public void handleImageMessage(Message msg) {
        if (msg == null || msg.obj == null || !(msg.obj instanceof ImageRequest)) {
            // 不合法的消息
            return;
        }
        
        switch (msg.what) {
            // Codes 3003 and 3007 take the retry path below and 3005 the delivery path; any other
            // code is ignored.
            case 3003:
            case 3007: {

                // 加载图片错误，进行重试
                ImageRequest req = (ImageRequest) msg.obj;
                
                // The span is removed before deciding, so a span that has used up its retries
                // stays removed and later messages for that URL are ignored.
                if (pendingImages.containsKey(req.url)) {
                    // 可以立即去掉这个记录
                    LinkSpan span = pendingImages.remove(req.url);
                    
                    // The span's counter is raised on each retry; if it is 0 at the first failure,
                    // retries run at 0 to 1, 1 to 2 and 2 to 3, and the next failure finds 3,
                    // which is not below MAX_RETRY_COUNT.
                    if (span.mode < MAX_RETRY_COUNT) {
                        span.mode++;
                        
                        // 重试次数不够，重新发起重试
                        pendingImages.put(span.url, span);
                        imageLoader.loadImageWithOptions(span.url, span.end, 
                                false, span.size, false);
                    }
                    
                    // 重试中的图片也进行通知
                    dispatchImage(span.start, req.url, null);
                }
            }
            break;
            // Delivery first checks this view's own pending map and then the pending map of a
            // nested sub item, so results for requests made by the sub item reach it through its
            // parent.
            case 3005: {

                ImageRequest req = (ImageRequest) msg.obj;
                LinkSpan span = null;
                if (pendingImages.containsKey(req.url)) {
                    span = pendingImages.remove(req.url);
                    // The bitmap is read back from the cache for the span's stored cache type; if
                    // it is not there nothing is dispatched, though the span is already removed.
                    Bitmap image = imageLoader.cacheForType(span.end).get(span.url);
                    if (image != null) {
                        dispatchImage(span.start, span.url, image);
                    }
                    break;
                }
                
                if (currentMediaView != null && (currentMediaView instanceof SubMsgItemViewNormal)) {
                    SubMsgItemViewNormal smi = (SubMsgItemViewNormal) currentMediaView;
                    // remove returns null when the sub item never asked for this URL, which ends
                    // handling for the Message.
                    span = smi.pendingImages.remove(req.url);
                    if (span == null) {
                        break;
                    }
                    Bitmap image = imageLoader.cacheForType(span.end).get(span.url);
                    if (image != null) {
                        smi.dispatchImage(span.start, span.url, image);
                    }
                }
            }
            break;
            
            default:
                break;
        }
    }
    
    /**
     * Only a real change raises needsRefresh, so setting the same mode on every bind does not
     * force rebinds.
     */
    public void setDisplayMode(int mode) {
        if (mode != displayMode) {
            needsRefresh = true;
        }
        displayMode = mode;
    }
    
    public void markNeedsRefresh() {
        this.needsRefresh = true;
    }
    
    /**
     * Compared with exact float equality, so only a different value raises needsRefresh.
     */
    public void setTextScale(float textScale) {
        if (textScale != this.textScale) {
            needsRefresh = true;
        }
        this.textScale = textScale;
    }
    
    /**
     * Unlike the mode and text-scale setters, this and the following setters do not raise
     * needsRefresh; the new value takes effect on the next full bind.
     */
    public void setShowAvatar(boolean show) {
        this.showAvatar = show;
    }
    
    public void setShowLocation(boolean show){
        this.showLocation = show;
    }
    
    public void setUseWhiteTheme(boolean white) {
        this.useWhiteTheme = white;
    }
    
    public void setDetailMode(boolean set) {
        isDetailMode = set;
    }
    
    private ArrayList<SimpleAccount> accountList ;
    
    public void setAccountList(ArrayList<SimpleAccount> accountList) {
        this.accountList = accountList;
    }
    
    /**
     * One drawable shared by all item views, loaded lazily by getDefaultAvatar.
     */
    private static BitmapDrawable DEFAULT_AVATAR_DRAWABLE; 
    public static final int MAX_MEMBER_LEVEL = 7;
    /** 移除所有非FLAG_STANDALONE的媒体区域，且不显示媒体区域 */
    public static final int TYPE_RESET_MEDIA = 1 << 0xd;
    
    /**
     * Reloads the shared drawable from resources when it has not been loaded yet or its bitmap is
     * null or recycled, so callers never get a drawable whose bitmap was recycled.
     */
    protected static Drawable getDefaultAvatar() {
        MicroblogAppInterface app = MicroblogAppInterface.getInstance();
        if (DEFAULT_AVATAR_DRAWABLE ==null) {
            DEFAULT_AVATAR_DRAWABLE = (BitmapDrawable) app.getApplicationContext().getResources().getDrawable(R.drawable.v5_bg_avatar);
        }else if(DEFAULT_AVATAR_DRAWABLE.getBitmap() == null || 
                    (DEFAULT_AVATAR_DRAWABLE.getBitmap() != null && DEFAULT_AVATAR_DRAWABLE.getBitmap().isRecycled())){
            DEFAULT_AVATAR_DRAWABLE = (BitmapDrawable) app.getApplicationContext().getResources().getDrawable(R.drawable.v5_bg_avatar);
        }
        return  DEFAULT_AVATAR_DRAWABLE;
    }
    
    /**
     * Shows the author avatar from the cache or the shared default while a download is queued, and
     * makes it clickable only for normal authors. Avatars are hidden when showAvatar is off or the
     * display mode is MODE_LIST.
     */
    protected void bindAvatar(MsgItem mi, View avatarContainer, 
            ImageView avatarView, ImageView vipIcon, int imageCache) {
        if (avatarView == null) {
            return;
        }
        // When a container is given only the container is hidden; the avatar's own click listener
        // and visibility are left as they were.
        if (!(showAvatar && displayMode != MODE_LIST)) {
            if (avatarContainer != null) {
                avatarContainer.setVisibility(View.GONE);
            } else if (avatarView != null) {
                avatarView.setOnClickListener(null);
                avatarView.setVisibility(View.GONE);
            }
            
            return;
        }
        if (avatarContainer != null && (avatarContainer.getVisibility() != View.VISIBLE)) {
            avatarContainer.setVisibility(View.VISIBLE);
        } else if (avatarView.getVisibility() != View.VISIBLE) {
            avatarView.setVisibility(View.VISIBLE);
        }
        
        // Rows are reused, so the VIP marking from a previous item is cleared before this item
        // decides on it.
        if (avatarView instanceof CircleImageView) {
            CircleImageView headImage = (CircleImageView) avatarView;
            headImage.clearVip();
        }
        
        // Anonymous items (values 1 and 3) use the face URL as given and skip the own-account
        // substitution below.
        if (mi.isAnonymous == 1 || mi.isAnonymous == 3) { /*匿名*/
            Bitmap bitmap = getImageIfExist(0, mi.faceUrl);
            if (bitmap != null && !bitmap.isRecycled()) {
                avatarView.setImageBitmap(bitmap);
                if (mi.isAuthorVip && (avatarView instanceof CircleImageView)) {
                    CircleImageView headImage = (CircleImageView) avatarView;
                    headImage.onVipTouch();
                }
            } else {
                avatarView.setImageDrawable(MsgItemView.getDefaultAvatar());
                loadImage(0, mi.faceUrl, imageCache, 10.0F);
            }
            
            //匿名用户不能跳转
            avatarView.setOnClickListener(null);
            return;
        }
        
        if(!TextUtils.isEmpty(mi.faceUrl)) {
            
            // For the signed-in user's own messages the face URL on the MsgItem itself is replaced
            // with the account's current face URL, so the change persists on the item.
            Account account = MicroblogAppInterface.getInstance().getAccountManager2().getAccount();
            if (mi.author.equalsIgnoreCase(account.id)) {
                mi.faceUrl = DisplayUtils.appendSmallSize(account.faceUrl);
            }
            
            // Only URLs that pass WBlogUtils.isNotCommonUrl are loaded; others fall to the default
            // avatar without any request.
            if (WBlogUtils.isNotCommonUrl(mi.faceUrl)) {
                Bitmap bitmap = getImageIfExist(0, mi.faceUrl);
                if (bitmap != null && !bitmap.isRecycled()) {
                    avatarView.setImageBitmap(bitmap);
                } else {
                    avatarView.setImageDrawable(MsgItemView.getDefaultAvatar());
                    loadImage(0, mi.faceUrl, imageCache, 10.0F);
                } 
            } else {
                //头像地址不可用时，使用默认头像
                avatarView.setImageDrawable(MsgItemView.getDefaultAvatar());
            }
        }else {//fill in the null url
            //头像地址为空时，使用默认头像
            avatarView.setImageDrawable(MsgItemView.getDefaultAvatar());
        }
        
        // The avatar opens the author only when recommendType is 0; for any other value its
        // listener is cleared.
        if (mi.recommendType == 0) {
            //没有推荐图标时，可以点击
            if (avatarView != null) {
                avatarView.setOnClickListener(new NameClickListener(this, getContext(), mi));
            }
        } else {
            //有推荐图标时，不可以点击
            if (avatarView != null) {
                avatarView.setOnClickListener(null);
            }
        }
        
    }
    
    /**
     * Shows the level icon for levels 1 to 7 when isValidVip is 0; levels outside that range or
     * isValidVip 1 hide it. For any other isValidVip value with a level in range, the icon is left
     * unchanged.
     */
    private void bindMemberIcon(ImageView memberIcon, int level, int isValidVip) {
    	if (memberIcon == null) {
    		return;
    	}
    	
        if ((level < 1 || level > MAX_MEMBER_LEVEL) || isValidVip == 1) {
        	memberIcon.setVisibility(View.GONE);
            return;
        } 
        
        if (isValidVip == 0) {
            Resources res = getContext().getResources();
            switch (level) {
            case 1:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_01));
                memberIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_02));
                memberIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_03));
                memberIcon.setVisibility(View.VISIBLE);

                break;
            case 4:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_04));
                memberIcon.setVisibility(View.VISIBLE);
                break;
            case 5:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_05));
                memberIcon.setVisibility(View.VISIBLE);
                break;
            case 6:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_06));
                memberIcon.setVisibility(View.VISIBLE);
                break;
            case 7:
                memberIcon.setImageDrawable(res.getDrawable(R.drawable.icon_member_07));
                memberIcon.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
    
    /**
     * Shorthand chain: this goes through bindNameRowNoExtra and bindNameRowFull to
     * bindNameRowColored with no extra icon and the list text colour.
     */
    protected void bindNameRow(MsgItem item, TextView name, ImageView vipIcon, 
            TextView time, ImageView memberIcon) {
        bindNameRowNoExtra(item, name, vipIcon, time, null, memberIcon);
    }
    
    protected void bindNameRowFull(MsgItem item, TextView name, ImageView vipIcon, 
            TextView time, TextView extra, ImageView memberIcon, ImageView extraIcon) {
        bindNameRowColored(item, name, vipIcon, time, extra, memberIcon, extraIcon, false);
    }
    
    /**
     * Binds only the nickname, clicks and colour, with every optional widget passed as null.
     */
    protected void bindNameOnly(MsgItem item, TextView name, boolean isDetail) {
        bindNameRowColored(item, name, null, null, null, null, null, isDetail);
    }
    
    /**
     * Fills the author row and reduces the available width by each visible time, VIP and feed-type
     * element before reporting it through onContentWidthChanged. For example 780 px, minus a 90 px
     * time text and a 90 px VIP icon, reports 600 px.
     */
    protected void bindNameRowColored(MsgItem item, TextView name, ImageView vipIcon, 
            TextView time, TextView extra, ImageView memberIcon, ImageView extraIcon, boolean isDetail) {
        int width = contentWidth;
        // Hidden with INVISIBLE rather than GONE so the row keeps its layout space; in this case
        // onContentWidthChanged is not called.
        if (item.author == null) {
            // 作者为空
        	name.setVisibility(View.INVISIBLE);
            if (vipIcon != null) {
                vipIcon.setVisibility(View.INVISIBLE);
            }
            if (extra != null) {
                extra.setVisibility(View.INVISIBLE);
            }
            if (time != null) {
                time.setVisibility(View.INVISIBLE);
            }
            if (extraIcon != null) {
                extraIcon.setVisibility(View.INVISIBLE);
            }
        } else {
        	//自己的微博，使用当前帐号的昵称
        	Account account = MicroblogAppInterface.getInstance().getAccountManager2().getAccount();
        	// Mutates the item so the signed-in user's own messages show the account's current
        	// nickname.
        	if (item.author.equalsIgnoreCase(account.id)) {
        		item.nickName = account.nickName;
        	}
        	
        	// Anonymity overrides any nickname, including the one just taken from the account.
        	if (item.isAnonymous == 1 || item.isAnonymous == 3) {
        		item.nickName = getResources().getString(R.string.anony_user_name_comment);
        	}
        	
            if (name != null) {
                // Longer nicknames are cut to the configured length and get "..." appended; with a
                // limit of 8, a 10-character name keeps its first 8 characters.
                int maxNickLength = getResources().getInteger(R.integer.nick_name_length);
                if (!TextUtils.isEmpty(item.nickName) && item.nickName.length() > maxNickLength) {
                	name.setText(item.nickName.substring(0, maxNickLength) + "...");
                } else {
                    name.setText(item.nickName);
                }
                if (name.getVisibility() != View.VISIBLE) {
                    name.setVisibility(View.VISIBLE);
                }
                if (isDetail) {
                	name.setTextColor(getResources().getColor(R.color.msgdetail_txt_txt_nor));
                } else {
                	name.setTextColor(getResources().getColor(R.color.listitem_name_normal));
                }
            	
                // An anonymous comment by the root message's own author gets a separate label and
                // colour, replacing the text set above.
                if (((item.isAnonymous == 1 || item.isAnonymous == 3) && item.author != null) 
                		&& item.author.equals(item.rootAuthor)) {
                	name.setText(getResources().getString(R.string.anony_origin_name_comment));
                	name.setTextColor(getResources().getColor(R.color.text_color_comment_self_author));
                }
            }
            // recommendType values 0, 1, 2 and 6 give a normal clickable row; any other value
            // strips listeners and hides time, VIP, extra and member icons.
            if (!(item.recommendType == 0
                    || item.recommendType == 1
                    || item.recommendType == 2
                    || item.recommendType == 6)) {
                // 不可以点击
                if (name != null) {
                    name.setOnClickListener(null);
                }
                if (time != null) {
                    time.setVisibility(View.GONE);
                }
                if (vipIcon != null) {
                    vipIcon.setOnClickListener(null);
                    vipIcon.setVisibility(View.GONE);
                }
                
                if (extra != null) {
                    extra.setOnClickListener(null);
                    extra.setVisibility(View.GONE);
                }
                
                if (memberIcon != null) {
                    memberIcon.setVisibility(View.GONE);
                }
                
                if (extraIcon != null) {
                	extraIcon.setVisibility(View.GONE);
                }
                
            } else {
                if (memberIcon != null) {
                    bindMemberIcon(memberIcon, item.memberVipLevel, item.isValidMemberVip);
                }
                
                if (time != null) {
                    CharSequence str;
                    // 一分钟内复用已计算的时间文字
                    if (item.showTime != null) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - item.computeTime) < 60000) {
                            str = item.showTime;
                        } else {
                            str = TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), item.time);
                            item.showTime = (String) str;
                            item.computeTime = currentTime;
                        }
                    } else {
                        str = TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), item.time);
                    }
                    width -= (int) time.getPaint().measureText((String) str);
                    // An empty-string author, unlike a null one, reaches this branch and only
                    // changes the time colour.
                    if ("".equals(item.author)) {
                    	time.setTextColor(getContext().getResources().getColor(R.color.msg_comment_time_enable_color));
                    }
                    time.setText(str);
                    time.setVisibility(View.VISIBLE);
                }
                if (vipIcon != null) {
                    if (item.authorVipType > 0) {
                        UserIconUtils.setVipIcon(vipIcon, item.authorVipType);
                        vipIcon.setVisibility(View.VISIBLE);
                        width -= VIP_ICON_WIDTH;
                    } else {
                        vipIcon.setVisibility(View.GONE);
                    }
                }
                
                // The feed-type label is hidden when empty or for rebroadcasts, and otherwise
                // shown with its width taken off the available width.
                if (extra != null) {
                    if (TextUtils.isEmpty(item.feedType)) {
                    	extra.setVisibility(View.GONE);
                    } else if (item.type == MsgItem.FeedType.REBROADCAST.value()) {
                    	extra.setVisibility(View.GONE);
                    } else {
                    	extra.setVisibility(View.VISIBLE);
                        extra.setText(item.feedType);
                        width -= (int) time.getPaint().measureText(item.feedType);
                    }
                }
                
                // One listener instance is shared by the name, VIP icon and extra label so all
                // three open the same author.
                AvatarClickListener listener = new AvatarClickListener(this, getContext(), item);
                if (name != null) {
                    name.setOnClickListener(listener);
                }
                if (vipIcon != null) {
                    vipIcon.setOnClickListener(listener);
                }
                if (extra != null) {
                	extra.setOnClickListener(listener);
                }
            }
            
            onContentWidthChanged(width);
        }
    }
        
    protected void bindNameRowNoExtra(MsgItem item, TextView name, ImageView vipIcon, 
            TextView time, TextView extra, ImageView memberIcon) {
        bindNameRowFull(item, name, vipIcon, time, extra, memberIcon, null);
    }
    
    /**
     * Configures the cell view for the current text scale and detail mode, attaches audio and
     * video hint icons from currentItem, then shows the cells or a placeholder. currentItem must
     * be bound before this is called.
     */
    protected void bindTextCells(int extraType, CellTextView content,
            final ArrayList<TextCell> data, long time) {
        content.setCacheEnabled(true);
        content.resetMeasure();
        content.setCellClickEnabled(isDetailMode);
        content.setTextSize(textScale);
        content.setMeasureKey(time);
        
        // 传入音频和视频URL展示图标提示
        if (currentItem.audios != null && currentItem.audios.size() > 0) {
            Audio audio = currentItem.audios.get(0);
            content.setFirstIconUrl(audio.shortUrl);
            content.setFirstIconText(audio.name);
        } else {
            content.setFirstIconUrl((String)null);
        }
        
        if (currentItem.videos != null && currentItem.videos.size() > 0) {
            Video video = currentItem.videos.get(0);
            content.setSecondIconUrl(video.shortUrl);
            content.setSecondIconText(video.title);
        } else {
        	content.setSecondIconUrl((String)null);
        }
        if (data != null && data.size() != 0) {
            
            content.setVisibility(View.VISIBLE);
            content.setCells(data);
            
            // A single cell with empty text counts as no content and hides the view.
            if (data.size() == 1) {
                TextCell cell = data.get(0);
                if (cell != null && TextUtils.isEmpty(cell.text)) {
                	content.setVisibility(View.GONE);
                }
            }
        } else {
            content.setVisibility(View.VISIBLE);
            // With no cells, extraType 1 or 3 shows the deleted text, 2 shows the under-review
            // text, and any other value hides the view.
            if (extraType == 1 || extraType == 3) { 
                //微博正文为空，已被删除
            	content.setText(getContext().getString(R.string.msg_deleted_yet));
            } else if (extraType == 2) { // 待审核
                content.setText(getContext().getString(R.string.msg_review_now));
            } else {
                content.setVisibility(View.GONE);
            }
        }
    }
     
    /**
     * The hotspot is shown only for original messages with extraFlag 0 and a hotspot id other than
     * 0.
     */
    protected void bindHotspot(final int microType, final int extraFlag, MicroHotSpotInfo spotInfo,
                            View spotContainer, TextView content) {
        if (microType != MsgItem.FeedType.ORIGINAL.value() || extraFlag != 0
                || spotInfo == null || spotInfo.hotspotId == 0) {
        	spotContainer.setVisibility(View.GONE);
        } else {
        	spotContainer.setVisibility(View.VISIBLE);
            content.setText(spotInfo.getTitle());
            content.setOnClickListener(new HotSpotClickListener(this, getContext(), spotInfo));
        }
    }
    
    /**
     * Shows the merchant name, else the address, for original and NULL_ERPLY messages whose
     * latitude and longitude are both non-zero; a coordinate of exactly 0 counts as no location.
     * In the hidden branches only the label and icon are hidden and the container's visibility is
     * left as is.
     */
    protected void bindLocation(int microType, GpsInf gpsInfo, View locContainer, TextView lbsLoc) {
        if (!showLocation) {
            locContainer.setVisibility(View.GONE);
            return ;
        }
        View icon = locContainer.findViewById(R.id.img_lbs_icon);
        if ((microType == MsgItem.FeedType.ORIGINAL.value()
                    || microType == MsgItem.FeedType.NULL_ERPLY.value())
                && gpsInfo != null && gpsInfo.Latitude != 0 && gpsInfo.Longitude != 0) {
            
            if (!TextUtils.isEmpty(gpsInfo.MchtName)) {
                lbsLoc.setText(gpsInfo.MchtName);
                lbsLoc.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                locContainer.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(gpsInfo.Address)) {
                lbsLoc.setText(gpsInfo.Address);
                lbsLoc.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                locContainer.setVisibility(View.VISIBLE);
            } else {
                lbsLoc.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }
        } else {
            lbsLoc.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }
    
    /**
     * Default means no media area; subclasses return one of the media types for items that carry
     * pictures or a nested message.
     */
    protected int resolveViewType(MsgItem item) {
        return TYPE_DEFAULT;
    }
    
    /**
     * Picks the media area for the item's view type: reuses one already in the container, else one
     * from the cache, else creates one, then configures it, binds the item to it and makes it
     * current.
     */
    protected void bindMediaArea(MsgItem item, ViewGroup container) {
        int viewType = resolveViewType(item);
        
        // Reset removes every area without the FLAG_STANDALONE bit from its parent and from
        // mediaViews; a sub item (17) survives, a single picture (257) is removed.
        if (viewType == TYPE_RESET_MEDIA) {
            viewsToRemove.clear();
            for (MediaArea area : mediaViews) {
                if ((area.getType() & FLAG_STANDALONE) != FLAG_STANDALONE) {
                    View v = (View) area;
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    viewsToRemove.add(area);
                }
            }
            mediaViews.removeAll(viewsToRemove);
            viewsToRemove.clear();
        }
        
        // 保留最后一个类型匹配的区域，其余隐藏
        MediaArea stack = null;
        // Each area matching the type is shown and attached and the last match becomes stack; each
        // other area is hidden, loses its id and is unbound so it drops its previous item.
        for (MediaArea area : mediaViews) {
            if (area.getType() == viewType) {
                stack = area;
                ((View) stack).setVisibility(View.VISIBLE);
                stack.onAttached();
            } else {
                ((View) area).setVisibility(View.GONE);
                ((View) area).setId(0);
                area.unbind();
            }
        }
        
        // No media for these types, so image results and skinning stop going to any area.
        if (viewType == TYPE_DEFAULT || viewType == TYPE_RESET_MEDIA) {
            currentMediaView = null;
            return;
        }
        
        boolean missing = stack == null;
        // A cached area not yet in the container is added at index 0, so it becomes the first
        // child.
        if (stack == null && mediaViewCache != null) {
            stack = mediaViewCache.get(viewType);
            if (stack != null && missing) {
                switch (viewType) {
                case TYPE_SUB_MSG_ITEM:
                    ((MsgItemView) stack).setUiHandler(uiHandler);
                    break;
                }
                
                stack.setImageLoader(this);
                mediaViews.add(stack);
                if (container.getChildCount() > 0) {
                    container.addView((View) stack, 0);
                } else {
                    container.addView((View) stack);
                }
            }
        }
        
        if (stack == null) {
            
            // Only these three types can be created here; for any other type the method returns
            // before binding and currentMediaView keeps its earlier value.
            switch (viewType) {
            case TYPE_SINGLE_PICTURE:
                // 单张图片类型
                stack = new SinglePictureMediaArea(getContext());
                break;           
            case TYPE_MULTI_IMAGE:
                // 多张图片类型
                stack = new MultiImgMediaArea(getContext());
                break;
            case TYPE_SUB_MSG_ITEM:
                // 子条目
                stack = new SubMsgItemViewNormal(getContext());
                ((MsgItemView) stack).setUiHandler(uiHandler);
                break;
            }
            
            if (stack == null) {
                return;
            }
            // Newly created areas are cached so later items of the same type reuse them.
            if (mediaViewCache != null) {
                mediaViewCache.put(viewType, stack);
            }
            
            stack.setImageLoader(this);
            mediaViews.add(stack);
            if (container != null) {
                if (container.getChildCount() > 0) {
                    container.addView((View) stack, 0);
                } else {
                    container.addView((View) stack);
                }
            }
        }
        
        if (container != null) {
        	// Normal rows pad picture areas by horizontalPadding on the left, right and bottom; 10
        	// dp is 30 px at density 3. Every other combination clears the padding.
        	if (this instanceof MsgItemViewNormal && stack instanceof MultiImgMediaArea) {
        		container.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
        	} else if (this instanceof MsgItemViewNormal && stack instanceof SinglePictureMediaArea) {
        		container.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
        	} else {
        		container.setPadding(0, 0, 0, 0);
        	}
        }
        
        // Nested item views receive this view's settings and a forced refresh, so their own
        // bindItem rebinds even when the nested message id has not changed.
        if ((stack.getType() & FLAG_STANDALONE) == FLAG_STANDALONE) {
        	((MsgItemView) stack).setDisplayMode(displayMode);
            ((MsgItemView) stack).markNeedsRefresh();
            ((MsgItemView) stack).setTextScale(textScale);
            ((MsgItemView) stack).setDetailMode(isDetailMode);
            ((MsgItemView) stack).setUseWhiteTheme(useWhiteTheme);
        } else if (stack.getType() == TYPE_SINGLE_PICTURE || stack.getType() == TYPE_MULTI_IMAGE) {
            VisibilityAware va = ((VisibilityAware) stack);
            va.setVisibleState(useWhiteTheme);
        }
        
        if (item.audios != null && item.audios.size() > 0) {
            // The check passes only for TYPE_MULTI_IMAGE; the flag given to the area is whether
            // the first audio's short URL equals the account key.
            if (viewType != TYPE_SINGLE_PICTURE && viewType == TYPE_MULTI_IMAGE) {
                MultiImgMediaArea mia = (MultiImgMediaArea) stack;
                mia.setAudioPlaying(item.audios.get(0).shortUrl.equals(MicroblogAppInterface.getInstance().getAccountKey()));
            }
        }
        ((View) stack).setId(VIEW_ID_ITEM);
        
        // The nested sub item copies the anonymous field of a normal parent row.
        if (stack instanceof SubMsgItemViewNormal && this instanceof MsgItemViewNormal) {
            ((MsgItemViewNormal) stack).anonymous = ((MsgItemViewNormal) this).anonymous;
        }
        // currentMediaView is set only after bindData, so any image results arriving during
        // binding still go to the previous area.
        stack.bindData(viewType, item);
        currentMediaView = stack;
    }
    
    /**
     * Source text is shown only when sourceType is non-empty; the three counters are set only when
     * all three views are given, each showing its label at zero or below and the formatted count
     * otherwise.
     */
    protected void bindCounters(MsgItem item, TextView source, TextView retweet, 
            TextView reply, TextView like) {
        if (source != null) {
            if (TextUtils.isEmpty(item.sourceType)) {
                source.setVisibility(View.GONE);
            } else {
                source.setVisibility(View.VISIBLE);
                source.setText(buildSourceText(item));
            }
        }
        
        if (retweet != null && reply != null && like != null) {
            if (item.retweetCount <= 0) {
                retweet.setText(getResources().getString(R.string.microblog_input_REBROADCAST));
            } else {
                retweet.setText(StringUtils.formatWanCount(item.retweetCount));
            }
            if (item.commendCount <= 0) {
                reply.setText(getResources().getString(R.string.microblog_input_COMMENT));
            } else {
                reply.setText(StringUtils.formatWanCount(item.commendCount));
            }
            if (item.likeCount > 0) {
                like.setText(StringUtils.formatWanCount(item.likeCount));
            } else {
                like.setText(getResources().getString(R.string.microblog_userinfo_like));
            }
        }
    }
    
    protected boolean isEmptyList(List data) {
        return data == null || data.size() == 0;
    }
    
    public void setSourceFormatter(TextBuilder formatter) {
        sourceFormatter = formatter;
    }
    
    /**
     * Uses the injected formatter when set; otherwise joins the "from" string, a space and the
     * source type.
     */
    public CharSequence buildSourceText(MsgItem item) {
        CharSequence text;
        if (sourceFormatter != null) {
            text = sourceFormatter.buildText(item, getContext());
        } else {
            text = getContext().getText(R.string.msg_from) + " " + item.sourceType;
        }
        return text;
    }
    
    /**
     * Reports async loading support only once setUiHandler has given this view a handler.
     */
    @Override
    public boolean isSupportAsyncLoading() {
        return uiHandler != null;
    }
    
    @Override
    public void postAsyncTask(Runnable task) {
        // With no handler the task is dropped and never runs.
        if (uiHandler != null) {
            uiHandler.post(task);
        }
    }
}
