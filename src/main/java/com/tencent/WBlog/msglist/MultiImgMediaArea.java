/*
 * Draws up to ten picture, video or audio thumbnails of a message as a grid of square cells, and
 * turns taps on those cells into actions. bindData copies the message's pictures into picInfos and
 * appends a marked tile for the first video and the first audio. loadImages then fills the bitmaps
 * array from the image provider's cache or requests missing images, and onImageLoaded stores late
 * arrivals by index and redraws. onMeasure and onDraw lay cells out row-major with cellSize and
 * gap, and positionToIndex inverts that layout so TouchAnalizer single clicks map to a cell.
 * setImageLoader must be called before binding, because loading reads imageLoader directly.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.BehaviorListener;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;
import java.util.List;

public class MultiImgMediaArea extends View implements BehaviorListener,
        BehaviorFilter, VisibilityAware, MediaArea, SkinChangeListener {

    /**
     * Added to each cell index to form the request id. 4144 is 0x1030, so its low four bits are
     * zero and onImageLoaded can recover the index with a mask of 0xf: index 7 gives 4151, and
     * 4151 & 0xf is 7.
     */
    private static final int REQUEST_ID_OFFSET = 4144;
    /**
     * Cap on cells and the size of bitmaps, which is indexed by the same position as picInfos.
     */
    private static final int MAX_IMAGES = 10;
    /**
     * Static, so each init overwrites one value shared by all instances; onDraw and onSkinChanged
     * reset bgPaint to it.
     */
    private static int defaultBgColor;

    private MsgImageProvider imageLoader;
    /**
     * Slot i holds the loaded thumbnail for picInfos entry i, or null while it is missing, in
     * which case onDraw paints a placeholder instead.
     */
    private Bitmap[] bitmaps = new Bitmap[MAX_IMAGES];

    private ArrayList<PicInf> picInfos = new ArrayList<PicInf>();
    private Paint picPaint;

    /**
     * True only when the message has real pictures; the "more" tile is drawn only when this and
     * showMoreTile are both set.
     */
    private boolean hasPicInfos = true;

    MsgItem msgItem;

    private TouchAnalizer touchAnalizer;
    /**
     * When set, onDraw, positionToIndex and onItemClick all shift the grid by the same horizontal
     * offset computed from the view width.
     */
    private boolean centered;

    /**
     * 2 on screens shorter than 480 pixels, otherwise 3; set by updateSizes.
     */
    private int columns = 3;
    /** 正方形边长 */
    private int cellSize = (int) ViewUtils.dipToPx(108);
    /** 图床间的缝隙大小 */
    private int gap = (int) ViewUtils.dipToPx(8);
    /** 缩略图画布 */
    private RectF picBounds;
    private Paint bgPaint;
    private Rect dstRect = new Rect();
    private Rect srcRect = new Rect();

    private ClickHandlerBase clickListener;

    /** 缩略图上用来表示这组图是一个图片专辑的图标 */
    private Drawable albumIcon;
    /** 缩略图上用来表示这是个视频的图标 */
    private Drawable videoIcon;
    private Drawable musicIcon;
    /** 缩略图上表示这是个GIF的图标 */
    private Drawable gifLogo;
    private Drawable musicBg;
    private Drawable musicBroadcastIcon;
    private Drawable stopIcon;
    private Drawable videoBg;
    private int reserved;

    /**
     * Subtracted from the album icon's vertical placement when init sets its bounds.
     */
    private int verticalOffset;
    /**
     * Picks the stop icon over the play icon in getPlayIcon; toggled by handleMedia or set from
     * outside through setAudioPlaying.
     */
    private boolean audioPlaying;
    /**
     * Enables the trailing tile that positionToIndex reports as 100 and onItemClick routes to
     * clickListener.
     */
    private boolean showMoreTile = false;
    private String logTag = "MultiImgMediaArea";

    /**
     * Returns the media type that bindData accepts; bindData ignores every other value.
     */
    @Override
    public int getType() {
        return 259;
    }

    public MultiImgMediaArea(Context context) {
        super(context);
        init(context);
    }

    public MultiImgMediaArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiImgMediaArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: updateSizes runs before picBounds and the album icon bounds are computed,
     * because both use cellSize. The album icon is centred in a cell: with cellSize 216, a
     * 40-pixel wide icon spans 88 to 128.
     */
    private void init(Context context) {
        setClickable(true);
        picPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        touchAnalizer = new TouchAnalizer();

        updateSizes();

        // This object is both filter and listener, so single clicks reach dispatchBehavior and
        // accept.
        touchAnalizer.registerBehavior(TouchAnalizer.BehaviorType.SINGLE_CLICK, this, this);
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);

        defaultBgColor = getResources().getColor(
                R.color.pic_default_background_color);
        bgPaint.setColor(defaultBgColor);

        picBounds = new RectF(0, 0, cellSize, cellSize);

        picPaint.setFilterBitmap(true);

        albumIcon = getResources().getDrawable(R.drawable.timeline_imagetag_album_icon);

        int daw = albumIcon.getIntrinsicWidth();
        int dah = albumIcon.getIntrinsicHeight();
        albumIcon.setBounds((cellSize - daw) / 2, (cellSize - dah - verticalOffset) / 2,
                (cellSize + daw) / 2, (cellSize - verticalOffset + dah) / 2);

        // Receives taps on the "more" tile through onItemClick.
        clickListener = new MultiImgShareClickListener(this, context);
    }

    /**
     * Sets columns from screen height, and cellSize from density: 96 dip at 240 dpi or below, 108
     * dip above.
     */
    private void updateSizes() {
        if (DisplayConfig.screenHeight < 480) {
            columns = 2;
        } else {
            columns = 3;
        }

        float rate = (float) (MicroblogAppInterface.getInstance().getResources()
                .getDisplayMetrics().densityDpi);

        //160: MDPI   240: HDPI 320: XHDPI
        if (rate <= 240) {
            cellSize = (int) ViewUtils.dipToPx(96);
        } else {
            cellSize = (int) ViewUtils.dipToPx(108);
        }

    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    /**
     * Drops bitmap references but keeps picInfos and msgItem, so a later bindData for the same
     * message reloads through loadImage.
     */
    @Override
    public void unbind() {
        clearBitmaps();
    }

    private void clearBitmaps() {
        for (int i = bitmaps.length - 1; i >= 0; i -= 1) {
            bitmaps[i] = null;
        }
    }

    /**
     * Rebuilds picInfos from the message: at most ten pictures, then one tile for the first video
     * and one for the first audio. Each extra tile is appended, or replaces the last slot when the
     * list is full; with ten pictures plus a video and an audio, slot 9 ends as the audio tile.
     * hasPicInfos is reset first so a message with only media leaves it false.
     */
    private void bindItem(MsgItem msg) {
        msgItem = msg;
        clearBitmaps();
        picInfos.clear();
        hasPicInfos = false;
        if (!isEmpty(msg.picInfos)) {
            if (msg.picInfos.size() > MAX_IMAGES) {
                for (int i = 0; i < MAX_IMAGES; i++) {
                    picInfos.add(msg.picInfos.get(i));
                }
            } else {
                picInfos.addAll(msg.picInfos);
            }
            hasPicInfos = true;
        }

        if (!isEmpty(msg.videos)) {
            PicInf info = buildVideoInfo(msg.videos);
            if (info != null) {
                if (picInfos.size() == MAX_IMAGES) {
                    picInfos.set(MAX_IMAGES - 1, info);
                } else {
                    picInfos.add(info);
                }
            }
        }

        if (!isEmpty(msg.audios)) {
            PicInf info = buildAudioInfo(msg.audios);
            if (info != null) {
                if (picInfos.size() == MAX_IMAGES) {
                    picInfos.set(MAX_IMAGES - 1, info);
                } else {
                    picInfos.add(info);
                }
            }
        }
        // Not forced, so missing images are requested only when ViewMeasuredResults.enabled is
        // set.
        loadImage(false);
    }

    /**
     * A null message or another media type is ignored. Rebinding the same msgId keeps the current
     * cells and bitmaps and only retries the load; a different message resets everything through
     * bindItem.
     */
    @Override
    public void bindData(int mediaType, MsgItem msg) {
        if (mediaType == 259 && msg != null) {
            if (msgItem == null) {
                bindItem(msg);
            } else {
                if (msgItem.msgId == msg.msgId) {
                    loadImage(false);
                } else {
                    bindItem(msg);
                }
            }
        }

    }

    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Wraps the first video's preview url in a PicInf marked with picXDPI -111, the value isVideo
     * tests for; returns null for an empty list.
     */
    private PicInf buildVideoInfo(List<Video> videos) {
        if (videos != null && videos.size() != 0) {
            PicInf info = new PicInf();
            info.picUrl = videos.get(0).miniPicUrl;
            info.picXDPI = -111;
            return info;
        } else {
            return null;
        }
    }

    /**
     * Same as buildVideoInfo but for the first audio's picture url, marked with -112, the value
     * isAudio tests for.
     */
    private PicInf buildAudioInfo(List<Audio> audios) {
        if (audios != null && audios.size() != 0) {
            PicInf info = new PicInf();
            info.picUrl = audios.get(0).picUrl;
            info.picXDPI = -112;
            return info;
        } else {
            return null;
        }
    }

    /**
     * If the given width cannot fit colCount cells, cellSize shrinks so the configured columns
     * fit: width 300, gap 24 and 3 columns give 324 / 3 - 24 = 84. picBounds and any corner icons
     * already created are resized to match. Height is one cell for a single row, otherwise rows *
     * (cellSize + gap) - gap; one or two cells also get a width that fits them exactly.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int count = picInfos.size();
        int rows;
        int colCount = count < columns ? count : columns;

        if (width > 0 && width < colCount * (cellSize + gap) - gap) {
            cellSize = (width + gap) / columns - gap;
            picBounds.left = 0;
            picBounds.top = 0;
            picBounds.right = cellSize;
            picBounds.bottom = cellSize;
            if (videoIcon != null || musicIcon != null) {
                int daw = 0;
                int dah = 0;
                if (videoIcon != null) {
                    daw = videoIcon.getIntrinsicWidth();
                    dah = videoIcon.getIntrinsicHeight();
                }
                if (videoIcon != null) {
                    videoIcon.setBounds(cellSize - daw, cellSize - dah,
                            cellSize, cellSize);
                }
                if (musicIcon != null) {
                    musicIcon.setBounds(cellSize - daw, cellSize - dah,
                            cellSize, cellSize);
                }
            }
        }
        if (count <= columns) {
            if (count <= 2) {
                setMeasuredDimension((cellSize + gap) * count - gap, cellSize);
            } else {
                setMeasuredDimension(width, cellSize);
            }
        } else {
            int remain = count % columns;
            // Ceiling division: 7 cells over 3 columns gives 3 rows.
            rows = (count + columns - 1) / columns;
            if (hasPicInfos && remain == 0) {
                setMeasuredDimension(width, (cellSize + gap) * rows - gap);
            } else {
                setMeasuredDimension(width, (cellSize + gap) * rows - gap);
            }
        }
    }

    /**
     * Every touch goes to TouchAnalizer and its result is returned; super.dispatchTouchEvent is
     * not called, so onTouchEvent is not reached from here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchAnalizer.analyze(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Each cell is drawn in its own saved and translated canvas, so drawables can keep cell-local
     * bounds starting at 0,0. A missing or recycled bitmap becomes a video or music background
     * with the play icon, or a plain rectangle in defaultBgColor.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int N = picInfos.size();
        int left = 0;
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = cellSize;
        dstRect.bottom = cellSize;
        Bitmap bm = null;
        if (centered) {
            left = (getWidth() - (cellSize + gap) * columns - gap) / 2;
        }

        for (int i = 0; i < N; i++) {
            int col = i % columns;
            int row = i / columns;
            canvas.save();
            canvas.translate(col * (cellSize + gap) + left, row * (cellSize + gap));
            if (bitmaps[i] == null || bitmaps[i].isRecycled()) {
                if (isVideo(picInfos.get(i))) {
                    getVideoBg().draw(canvas);
                    getPlayIcon().draw(canvas);
                } else if (isAudio(picInfos.get(i))) {
                    getMusicBg().draw(canvas);
                    getPlayIcon().draw(canvas);
                } else {
                    bgPaint.setColor(defaultBgColor);
                    canvas.drawRect(picBounds, bgPaint);
                }
            } else {
                bm = bitmaps[i];
                // A loaded cell is drawn cropped to the square, then gets a GIF badge, or the play
                // icon on video and audio tiles.
                drawScaledBitmap(bm, dstRect, picPaint, canvas);
                if (picInfos.get(i).isGif == 1) {
                    getGifLogo().draw(canvas);
                } else if (isVideo(picInfos.get(i)) || isAudio(picInfos.get(i))) {
                    if (isVideo(picInfos.get(i))) {
                    }
                    getPlayIcon().draw(canvas);
                }
            }
            canvas.restore();
        }
        // The "more" tile goes one slot past the last cell. When the last row is full, remain is
        // 0, so it lands at column index columns on that row: with 6 cells and 3 columns, row is 1
        // and x is 3 * (cellSize + gap). positionToIndex matches this with its col == columns
        // case.
        if (hasPicInfos && showMoreTile) {
            canvas.save();
            int remain = N % columns;
            int row = (N - 1) / columns;
            canvas.translate((remain == 0 ? columns : remain) * (cellSize + gap),
                    row * (cellSize + gap));
            drawAlbumIcon(canvas);
            canvas.restore();
        }
    }

    /**
     * Centre-crops when the image is wider than the destination: a 400x200 image into a square has
     * ratio 2, above 1, so the source is the middle band from 100 to 300, scaled to fill the cell.
     */
    private void drawScaledBitmap(Bitmap bitmap, Rect dest, Paint paint, Canvas canvas) {
        float bitmapRatio = ((float) dest.right - dest.left) / ((float) dest.bottom - dest.top);
        float imgWidth = bitmap.getWidth();
        float imgHeight = bitmap.getHeight();
        float imgRatio = imgWidth / imgHeight;

        if (imgRatio > bitmapRatio) {
            float srcImgWidth = bitmapRatio * imgHeight;

            srcRect.left = (int) ((imgWidth - srcImgWidth) / 2);
            srcRect.top = 0;
            srcRect.right = (int) ((imgWidth + srcImgWidth) / 2);
            srcRect.bottom = (int) imgHeight;

            canvas.drawBitmap(bitmap, srcRect, dest, paint);
        } else {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = (int) imgWidth;
            srcRect.right = (int) (imgWidth * ((float) dest.bottom - dest.top) / ((float) dest.right - dest.left));
            canvas.drawBitmap(bitmap, srcRect, dest, paint);
        }
    }

    private void drawAlbumIcon(Canvas canvas) {
        albumIcon.draw(canvas);
    }

    /**
     * Loaded on first use and anchored at the cell's top-left corner at its intrinsic size.
     */
    private Drawable getGifLogo() {
        if (gifLogo == null) {
            gifLogo = getResources().getDrawable(R.drawable.wb_timeline_gif_logo);
            gifLogo.setBounds(0, 0, gifLogo.getIntrinsicWidth(), gifLogo.getIntrinsicHeight());
        }
        return gifLogo;
    }

    /**
     * Both icons are loaded on first use and centred in a cell using the cellSize of that moment.
     * audioPlaying chooses the stop icon, and this applies to video tiles as well.
     */
    private Drawable getPlayIcon() {
        if (audioPlaying) {
            if (stopIcon == null) {
                stopIcon = getResources().getDrawable(R.drawable.rich_stop_icon);
                int daw = stopIcon.getIntrinsicWidth();
                int dah = stopIcon.getIntrinsicHeight();
                stopIcon.setBounds((cellSize - daw) / 2, (cellSize - dah) / 2,
                        (cellSize + daw) / 2, (cellSize + dah) / 2);
            }
            return stopIcon;
        } else {
            if (musicBroadcastIcon == null) {
                musicBroadcastIcon = getResources().getDrawable(R.drawable.wb_btn_music_broadcast);
                int daw = musicBroadcastIcon.getIntrinsicWidth();
                int dah = musicBroadcastIcon.getIntrinsicHeight();
                musicBroadcastIcon.setBounds((cellSize - daw) / 2, (cellSize - dah) / 2, (cellSize + daw) / 2, (cellSize + dah) / 2);
            }
            return musicBroadcastIcon;
        }
    }

    /**
     * Loaded on first use and anchored to the bottom-right corner of a cell.
     */
    private Drawable getVideoIcon() {
        if (videoIcon == null) {
            videoIcon = getResources().getDrawable(R.drawable.wb_smallicom_video_timeline);
            int daw = videoIcon.getIntrinsicWidth();
            int dah = videoIcon.getIntrinsicHeight();
            videoIcon.setBounds(cellSize - daw, cellSize - dah,
                    cellSize, cellSize);
        }
        return videoIcon;
    }
    /**
     * Loaded on first use and anchored to the bottom-right corner of a cell, like the video icon.
     */
    private Drawable getMusicIcon() {
        if (musicIcon == null) {
            musicIcon = getResources().getDrawable(R.drawable.wb_smallicom_music_timeline);
            int daw = musicIcon.getIntrinsicWidth();
            int dah = musicIcon.getIntrinsicHeight();
            musicIcon.setBounds(cellSize - daw, cellSize - dah,
                    cellSize, cellSize);
        }
        return musicIcon;
    }
    /**
     * Loaded on first use and stretched to one full cell.
     */
    private Drawable getMusicBg() {
        if (musicBg == null) {
            musicBg = getContext().getResources().getDrawable(R.drawable.wb_qqmusicbg_timeline);
            musicBg.setBounds(0, 0, cellSize, cellSize);
        }
        return musicBg;
    }

    /**
     * Loaded on first use and stretched to one full cell.
     */
    private Drawable getVideoBg() {
        if (videoBg == null) {
            videoBg = getContext().getResources().getDrawable(R.drawable.wb_bg_video_timeline_default);
            videoBg.setBounds(0, 0, cellSize, cellSize);
        }
        return videoBg;
    }

    /**
     * For each cell, media tiles use their preview url as is. Pictures use buildAvatarUrl221 when
     * isLargeEnoughForScreen says so, else buildAvatarUrl220. Media tiles go through image type 4
     * and pictures through type 1. Cached bitmaps are taken at once; missing ones are requested
     * with id i + REQUEST_ID_OFFSET only when forced or enabled, and arrive later through
     * onImageLoaded.
     */
    private void loadImages(boolean force) {

        int count = picInfos.size();
        String url;
        Bitmap bitmap;
        boolean hasBitmap = false;
        for (int i = 0; i < count; i++) {
            PicInf inf = picInfos.get(i);
            url = inf.picUrl;
            if (inf.picXDPI == -111 || inf.picXDPI == -112) {
                url = inf.picUrl;
            } else {
                if (WBlogUtils.isLargeEnoughForScreen(inf.picHeight, inf.picWith)) {
                    url = WBlogUtils.buildAvatarUrl221(inf.picUrl);
                } else {
                    url = WBlogUtils.buildAvatarUrl220(inf.picUrl);
                }
            }
            if (url != null && url.length() > 0) {
                if (inf.picXDPI == -111 || inf.picXDPI == -112) {
                    bitmap = imageLoader.getImageIfExist(4, url);
                    if (bitmap == null && (force || ViewMeasuredResults.enabled)) {
                        bitmap = imageLoader.requestImage(4, url,
                                i + REQUEST_ID_OFFSET, 0.0F);
                    } else if (bitmap != null) {
                        hasBitmap = true;
                    }
                } else {
                    bitmap = imageLoader.getImageIfExist(1, url);
                    if (bitmap == null && (force || ViewMeasuredResults.enabled)) {
                        bitmap = imageLoader.requestImage(1, url,
                                i + REQUEST_ID_OFFSET, 0.0F);
                    } else if (bitmap != null) {
                        hasBitmap = true;
                    }
                }
                if (bitmap != null) {
                    bitmaps[i] = bitmap;
                }
            }
        }
        // Redraws only when loading is forced or enabled and at least one bitmap came from the
        // cache.
        if ((force || ViewMeasuredResults.enabled) && hasBitmap) {
            postInvalidate();
        }
    }

    @Override
    public void loadImage(boolean force) {
        loadImages(force);
    }

    @Override
    public void setImageLoader(MsgImageProvider il) {
        imageLoader = il;
    }

    /**
     * Recovers the cell index from the low four bits and ignores it if that cell no longer exists.
     * The url must equal the cell's 220 url or the 221 form of it, so a response meant for a
     * previous message at the same index is dropped. For media tiles the preview url itself is
     * compared.
     */
    @Override
    public void onImageLoaded(int requestId, String url, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // the low 4 bits of the request id hold the cell index
        int loc = requestId & 0xf;
        if (picInfos.size() <= loc) {
            return;
        }
        PicInf info = picInfos.get(loc);
        String squarePicUrl;
        String bigStand;
        if (info.picXDPI == -111 || info.picXDPI == -112) {
            squarePicUrl = info.picUrl;
        } else {
            squarePicUrl = WBlogUtils.buildAvatarUrl220(info.picUrl);
        }
        bigStand = WBlogUtils.buildAvatarUrl221(squarePicUrl);

        if (url.equals(squarePicUrl) || url.equals(bigStand)) {
            bitmaps[loc] = bitmap;
            postInvalidate();
        }
    }

    /**
     * Divides the point by cellSize + gap: with cellSize 216, gap 24 and no offset, x 500 and y
     * 250 give col 2, row 1, index 5. Returns 100 for the "more" tile, and -1 for points left of
     * the grid or out of range. Indexes past the last cell can still come back, so callers check
     * them against picInfos.size().
     */
    private int positionToIndex(float x, float y) {
        int index = -1;
        int left = 0;
        if (centered) {
            left = (getWidth() - (cellSize + gap) * columns - gap) / 2;
        }
        int col = (int) ((x - left) / (cellSize + gap));
        int row = (int) (y / (cellSize + gap));

        if (col > columns || x < left) {
            index = -1;
        } else {
            if (col == columns) {
                if (showMoreTile && row == (picInfos.size() - 1) / columns && picInfos.size() % columns == 0) {
                    index = 100;
                } else {
                    index = -1;
                }
            } else {
                index = col + row * columns;
                if (index == picInfos.size()) {
                    if (showMoreTile) {
                        index = 100;
                    } else {
                        index = -1;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Returns 5 when the point is over a cell or the "more" tile and 1 otherwise; accept applies
     * the same test.
     */
    @Override
    public int dispatchBehavior(TouchAnalizer.BehaviorType type, float x, float y, int long_short_click) {
        int rs = 1;
        int pos = positionToIndex(x, y);
        if (pos != -1 && (pos < picInfos.size() || pos == 100)) {
            rs = 5;
        }
        return rs;
    }

    /**
     * Only single clicks are handled; returns true once onItemClick has run.
     */
    @Override
    public boolean accept(TouchAnalizer.BehaviorType type, float x, float y, int long_short_click) {
        boolean handled = false;
        switch (type) {
            case SINGLE_CLICK:
                int pos = positionToIndex(x, y);
                if (pos != -1 && (pos < picInfos.size() || pos == 100)) {
                    onItemClick(pos);
                    handled = true;
                }
                break;
        }
        return handled;
    }

    /**
     * Video and audio tiles go to handleMedia. Picture tiles open the picture viewer with all
     * picInfos, the tapped entry, a cached thumbnail and screen rectangles.
     */
    private void onItemClick(int position) {
        if (position == 100) {
            clickListener.onClick(this);
        } else {
            int left = 0;
            if (centered) {
                left = (getWidth() - (cellSize + gap) * columns - gap) / 2;
            }
            PicInf pic = picInfos.get(position);

            if (pic == null || isVideo(pic) || isAudio(pic)) {
                if (pic != null && isVideo(pic)) {
                    handleMedia(msgItem, true);
                } else if (pic != null && isAudio(pic)) {
                    handleMedia(msgItem, false);
                }
                return;
            }
            // loc becomes the whole view's rectangle and is the first entry of locs. Cell i's x, y
            // and size follow at locs index i + 1.
            int[] loc = new int[4];
            ViewUtils.computeLocationInParent(this, null, loc);
            loc[2] = this.getWidth();
            loc[3] = this.getHeight();

            loc[0] = loc[0] + left;

            ArrayList<int[]> locs = new ArrayList<int[]>(1);
            locs.add(loc);

            int count = picInfos.size();
            for (int i = 0; i < count; i++) {
                int row = i / columns;
                int col = i % columns;
                int x = loc[0] + col * (gap + cellSize);
                int y = loc[1] + row * (gap + cellSize);
                locs.add(new int[]{x, y, cellSize, cellSize});
            }

            // Prefers the cached 220 thumbnail and falls back to the 120 one; the result may still
            // be null.
            Bitmap thumbnailbmp = imageLoader.getImageIfExist(1, WBlogUtils.buildAvatarUrl220(pic.picUrl));
            if (thumbnailbmp == null) {
                thumbnailbmp = imageLoader.getImageIfExist(1, WBlogUtils.buildAvatarUrl120(pic.picUrl));
            }
            IntentUtils.openNewPicture(getContext(), picInfos, pic, thumbnailbmp,
                    msgItem.msgId, locs);
            // 举报看大图
            BossManager.getInstance()
                    .reportMsgDetail(msgItem);
        }
    }

    @Override
    public void setVisibleState(boolean vis) {
    }

    public void setCentered(boolean c) {
        centered = c;
        invalidate();
    }

    /**
     * Media tiles are recognised only by the picXDPI marker set in buildVideoInfo or
     * buildAudioInfo.
     */
    public boolean isVideo(PicInf pic) {
        if (pic == null) {
            return false;
        }
        return pic != null && (pic.picXDPI == -111);
    }

    public boolean isAudio(PicInf pic) {
        if (pic == null) {
            return false;
        }
        return pic != null && (pic.picXDPI == -112);
    }

    private void handleMedia(MsgItem msg, boolean video) {
        if (video) {
            if (!isEmpty(msg.videos)) {
                IntentUtils.openVideo(getContext(), msg.videos.get(0));
                IntentUtils.stopAudio(getContext());
            }
        } else {
            if (!isEmpty(msg.audios)) {
                if (audioPlaying) {
                    audioPlaying = false;
                    IntentUtils.stopAudio(getContext());
                } else {
                    audioPlaying = true;
                    if (!isEmpty(msg.audios) && !TextUtils.isEmpty(msg.audios.get(0).shortUrl) && msg.audios.get(0).shortUrl.startsWith("http://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(WBlogUtils.buildBrowserUri(msg.audios.get(0).shortUrl));
                        intent.setData(uri);
                        intent.putExtra("is_swf", false);
                        getContext().startActivity(intent);
                    }
                }
                invalidate();
            }
        }
    }

    public void onRecycle() {
    }

    /**
     * Does not invalidate, so the icon changes on the next draw.
     */
    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
    }

	/**
	 * Reapplies the stored defaultBgColor, which is read from resources only in init.
	 */
	@Override
	public void onSkinChanged() {
		bgPaint.setColor(defaultBgColor);
	}

    @Override
    public String getLogTag() {
        return logTag;
    }
}
