/*
 * Shows a message's first picture and, beside it, a thumbnail for its first video or audio item,
 * inside one RelativeLayout inflated at construction. bindData decides whether a message must be
 * rebound. bindMessage sizes the picture area and shows or hides the picture, media and album
 * areas. loadImage then fetches bitmaps, either directly or through the provider's async queue.
 * Requests that miss the cache are answered later through onImageLoaded, which applies a bitmap
 * only if its URL still matches the one recorded for the current message. setImageLoader must be
 * called before images are loaded or the picture is clicked, because loadImageNow and onClick call
 * the provider directly.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AbsluteImageView;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;

public class PicMediaArea extends RelativeLayout implements View.OnClickListener, VisibilityAware, MediaArea{

    /**
     * Aspect ratios (width over height) below 1/2 count as tall and get a half-width box. Ratios
     * above 1 count as wide and fill the full width with reduced height. Ratios in between keep
     * their ratio at full height.
     */
    private static final float MIN_RATIO = (float)1/(float)2;
    private static final float MAX_RATIO =(float)1;
    /**
     * Type codes passed with image requests and handed back to onImageLoaded, which uses them to
     * pick the view that receives the bitmap.
     */
    private static final int TYPE_PIC = 0x00010101;
    private static final int TYPE_VIDEO = 0x00010102;
    private static final int TYPE_AUDIO = 0x00010104;

    private RelativeLayout picArea;
    private AbsluteImageView picImage;
    private AbsluteImageView mediaImage;
    private ImageView mediaTypeIcon;
    private View mediaArea;
    private View albumArea;
    private ImageView mediaPlayIcon;

    private boolean playing;

    private MsgImageProvider imageLoader;
    /**
     * URLs of the outstanding requests for the current message. onImageLoaded compares against
     * these, so a late bitmap for an earlier message bound to this recycled view is dropped. null
     * means nothing is awaited.
     */
    private String picUrl;
    private String videoPicUrl;
    private String audioPicUrl;
    /**
     * Set by setVisibleState and read by bindMessage when a message has no audio or video.
     */
    private boolean showAlbum;
    private SkinManager imageManager;

    private float defaultSize;
    private float halfWidth;
    /**
     * One pair of layout params per view, mutated and re-applied on every bind rather than
     * allocated each time.
     */
    private RelativeLayout.LayoutParams picLayoutParams;
    private RelativeLayout.LayoutParams imageLayoutParams;
    MsgItem msgItem;
    private String tag = "PicMediaArea";
    
    /**
     * Handed to the provider when it supports async loading, in place of a direct loadImageNow
     * call.
     */
    private Runnable asyncLoadTask = new PicMediaAreaRefreshTask(this);
    
    public PicMediaArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PicMediaArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicMediaArea(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Inflates the layout into this view and reads the default box size and half width. It wires
     * the click listeners, with the album area getting its own share listener. It paints the
     * default background on the picture and media views so they are not blank before a bitmap
     * arrives.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msgmedia_pic, this, true);
        Resources res = context.getResources();
        defaultSize = res.getDimension(R.dimen.pic_default_size);
        halfWidth = res.getDimension(R.dimen.pic_ratio_half_default_width);
        picLayoutParams = new RelativeLayout.LayoutParams((int)defaultSize, (int)defaultSize);
        imageLayoutParams = new RelativeLayout.LayoutParams((int)defaultSize, (int)defaultSize);
        picArea = (RelativeLayout) findViewById(R.id.pic_area);
        picArea.setOnClickListener(this);
        picImage = (AbsluteImageView) findViewById(R.id.pic_image);
        mediaImage = (AbsluteImageView) findViewById(R.id.media_image);
        mediaTypeIcon = (ImageView) findViewById(R.id.media_type);
        mediaArea = findViewById(R.id.media_area);
        albumArea = findViewById(R.id.album_area);
        mediaPlayIcon = (ImageView) findViewById(R.id.media_play);
        mediaArea.setOnClickListener(this);
        albumArea.setOnClickListener(new PicShareClickListener(this, getContext()));
        imageManager = MicroblogAppInterface.getInstance().getSkinManager();
        picImage.setTopDrawable(this.getResources().getDrawable(R.drawable.wb_timeline_gif_logo));
        imageManager.setSkinBackground(picImage, R.color.pic_default_background_color);
        imageManager.setSkinBackground(picArea, R.color.pic_default_background_color);
        imageManager.setSkinBackground(mediaImage, R.color.pic_default_background_color);
        setPlaying(false);
    }
    
    @Override
    public int getType() {
        // media type id of the picture area
        return 257;
    }
    
    public void setPlaying(boolean playing) {
        this.playing = playing;
        updatePlayIcon();
    }
    
    /**
     * Records the message and lays out its views. Images are loaded here only when
     * ViewMeasuredResults.enabled; otherwise a later loadImage call must do it.
     */
    private void bindMessage(MsgItem item) {
        msgItem = item;
                
        // update views
        // pic
        if (msgItem.picInfos != null && msgItem.picInfos.size() > 0) {
            picImage.clearImage();
            PicInf picInf = msgItem.picInfos.get(0);
            if (picInf != null) {
                int picW = picInf.picWith;
                int picH = picInf.picHeight;
                // Computed before the size check but used only when both sides are positive.
                float ratio = (float)picW/(float)picH;
                
                if (picW>0 && picH >0) {
                    // With defaultSize 100 and halfWidth 50: a 200x800 picture gives ratio 0.25,
                    // so the box is 50x100 and the image is 25 wide and centred. An 800x400
                    // picture gives ratio 2, so the box is 100x50. A 300x400 picture gives 0.75,
                    // so the box is 75x100.
                    if (ratio < MIN_RATIO) {
                        this.picLayoutParams.width = (int)halfWidth;
                        this.picLayoutParams.height = (int)defaultSize;
                        this.imageLayoutParams.width = (int)(defaultSize*ratio);
                        this.imageLayoutParams.height = LayoutParams.MATCH_PARENT;
                    }else if (ratio > MAX_RATIO) {
                        this.picLayoutParams.width = (int)defaultSize;
                        this.picLayoutParams.height = (int)(defaultSize/ratio);
                        this.imageLayoutParams.width = LayoutParams.MATCH_PARENT;;
                        this.imageLayoutParams.height = LayoutParams.MATCH_PARENT;
                    } else {
                        this.picLayoutParams.width = (int)(defaultSize*ratio);
                        this.picLayoutParams.height = (int)defaultSize;
                        this.imageLayoutParams.width = LayoutParams.MATCH_PARENT;;
                        this.imageLayoutParams.height = LayoutParams.MATCH_PARENT;
                    }
                } else {
                    // An unknown or non-positive size falls back to a square default box.
                    this.picLayoutParams.width = (int)defaultSize;
                    this.picLayoutParams.height = (int)defaultSize;
                    this.imageLayoutParams.width = LayoutParams.MATCH_PARENT;;
                    this.imageLayoutParams.height = LayoutParams.MATCH_PARENT;
                }
            
                // Re-applying the params is what makes the mutated sizes take effect.
                picArea.setLayoutParams(this.picLayoutParams);
                imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
                picImage.setLayoutParams(this.imageLayoutParams);
            }
        }
        
        // audio & video
        if (isListEmpty(msgItem.audios) && isListEmpty(msgItem.videos)) {
            // After binding, the media and album areas are not both visible: the album shows only
            // when there is no audio or video and showAlbum is set.
            mediaArea.setVisibility(View.GONE);
            if (showAlbum) {
                albumArea.setVisibility(View.VISIBLE);
            }
        } else {
            albumArea.setVisibility(View.GONE);
            imageManager.setSkinBackground(mediaImage, R.color.pic_default_background_color);
            mediaArea.setVisibility(View.VISIBLE);
        }
        
        if (item.picInfos!= null && item.picInfos.size() != 0) {
            PicInf picInf = item.picInfos.get(0);;
            imageManager.setSkinBackground(picArea, R.color.pic_default_background_color);
            picArea.setVisibility(View.VISIBLE);
            picImage.setVisibility(View.VISIBLE);
            // Overlay mode 1 is used for GIFs (isGif == 1), 0 otherwise.
            picImage.setOverlayMode(picInf.isGif==1 ? 1 : 0);
        } else {
            picArea.setVisibility(View.GONE);
            picImage.setVisibility(View.GONE);
            // Without a picture the album area is hidden as well, even when showAlbum is set.
            albumArea.setVisibility(View.GONE);
        }

        if (ViewMeasuredResults.enabled) {
            loadImage(false);
        }
    }

    /**
     * Rebinds only when no message is held yet or the msgId differs. For the same message only the
     * images are reloaded, and only when ViewMeasuredResults.enabled. Other type codes and null
     * items are ignored.
     */
    @Override
    public void bindData(int type, MsgItem item) {
        // update views
        if (type == 257 && item != null) {
            if (msgItem == null) {
                bindMessage(item);
            } else if (msgItem.msgId != item.msgId){
                bindMessage(item);
            } else if (ViewMeasuredResults.enabled) {
                loadImage(false);
            }
        }
    }

    /**
     * Drops only the picture bitmap; the media thumbnail and msgItem are kept.
     */
    @Override
    public void unbind() {
        // pic
        picImage.setImageBitmap(null);
    }

    /**
     * With an async-capable provider the work is queued as asyncLoadTask; otherwise it runs at
     * once. The refresh flag is passed on only on the direct path.
     */
    @Override
    public void loadImage(boolean refresh) {
        if (imageLoader != null && imageLoader.isSupportAsyncLoading()) {
            imageLoader.postAsyncTask(asyncLoadTask);
        } else {
            loadImageNow(refresh);
        }
    }
    
    /**
     * First checks the cache for the 320 variant of the first picture. On a hit it clears picUrl
     * so no later callback replaces the bitmap. On a miss it requests a size chosen by
     * WBlogUtils.isLargeEnoughForScreen and records that URL for onImageLoaded. The refresh
     * argument is not read.
     */
    final void loadImageNow(boolean refresh) {
        Bitmap bitmap;
        
        // pic
        if (msgItem.picInfos != null && msgItem.picInfos.size() != 0) {
            PicInf picInf = msgItem.picInfos.get(0);
            bitmap = imageLoader.getImageIfExist(2, picInf.picUrl+"/320");
            
            if (bitmap != null) {
                picUrl = null;
                picImage.setImageBitmap(bitmap);
            } else {
                if (WBlogUtils.isLargeEnoughForScreen(picInf.picHeight, picInf.picWith)) {
                    picUrl = WBlogUtils.buildAvatarUrl221(picInf.picUrl);
                } else {
                    picUrl = WBlogUtils.buildAvatarUrl220(picInf.picUrl);
                }                    
                // A non-null result is shown at once. A null result leaves the default background
                // until onImageLoaded delivers a bitmap matching picUrl.
                bitmap = imageLoader.requestImage(1, picUrl, PicMediaArea.TYPE_PIC, 0.0F);
                if (bitmap != null) {
                    picImage.setImageBitmap(bitmap);
                } else {
                    imageManager.setSkinBackground(picImage, R.color.pic_default_background_color);
                }
            }
        } else {
            picUrl = null;
            imageManager.setSkinBackground(picImage, R.color.pic_default_background_color);
        }
        
        // video
        // audio
        if (isListEmpty(msgItem.videos) && isListEmpty(msgItem.audios)) {
            videoPicUrl = null;        
            audioPicUrl = null;
        } else if (!isListEmpty(msgItem.videos)) {
            videoPicUrl = msgItem.videos.get(0).miniPicUrl;
            audioPicUrl = null;
            bitmap = imageLoader.requestImage(4, videoPicUrl, PicMediaArea.TYPE_VIDEO, 0.0F);
            mediaImage.setMediaOverlayShown(false);
            imageManager.setSkinBackground(mediaImage, R.color.pic_default_background_color);
            
            if (bitmap != null) {
                mediaTypeIcon.setVisibility(View.GONE);
                mediaImage.setMedia(bitmap, AbsluteImageView.MediaType.VIDEO);
            } else {
                // On a miss the type icon and the default video background stay until
                // onImageLoaded hides the icon.
                mediaTypeIcon.setVisibility(View.VISIBLE);
                imageManager.setSkinImage(mediaImage, R.drawable.wb_bg_video_timeline_default);
                imageManager.setSkinImage(mediaTypeIcon, R.drawable.wb_smallicom_video_timeline);
            }
        } else if (!isListEmpty(msgItem.audios)) {
            audioPicUrl = msgItem.audios.get(0).picUrl;
            videoPicUrl = null;
            bitmap = imageLoader.requestImage(4, audioPicUrl, PicMediaArea.TYPE_AUDIO, 0.0F);
            mediaImage.setMediaOverlayShown(false);
            imageManager.setSkinBackground(mediaImage, R.color.pic_default_background_color);
            
            if (bitmap != null) {
                mediaTypeIcon.setVisibility(View.GONE);
                mediaImage.setMedia(bitmap, AbsluteImageView.MediaType.AUDIO);
            } else {
                imageManager.setSkinImage(mediaImage, R.drawable.wb_qqmusicbg_timeline);
                mediaTypeIcon.setVisibility(View.VISIBLE);
                imageManager.setSkinImage(mediaTypeIcon, R.drawable.wb_smallicom_music_timeline);
            }
        }
           
    }

    @Override
    public void setImageLoader(MsgImageProvider imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Ignores null bitmaps. Each type updates its view only when url equals the URL last requested
     * for it. postInvalidate runs for every non-null bitmap of a known type, even one that does
     * not match. Unknown type codes have no effect.
     */
    @Override
    public void onImageLoaded(int type, String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        switch (type) {
        case TYPE_PIC:
            if (url.equals(picUrl)) {
                picImage.setImageBitmap(bitmap);
            }
            postInvalidate();
            break;
        case TYPE_VIDEO:
            if (url.equals(videoPicUrl)) {
                mediaTypeIcon.setVisibility(View.GONE);
                mediaImage.setMedia(bitmap, AbsluteImageView.MediaType.VIDEO);
            }
            postInvalidate();
            break;
            
        case TYPE_AUDIO:
            if (url.equals(audioPicUrl)) {
                mediaTypeIcon.setVisibility(View.GONE);
                mediaImage.setMedia(bitmap, AbsluteImageView.MediaType.AUDIO);
            }
            postInvalidate();
            break;
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    /**
     * Stop icon while playing, play icon otherwise.
     */
    private void updatePlayIcon() {
        mediaPlayIcon.setImageResource(playing ? R.drawable.rich_stop_icon : R.drawable.wb_btn_music_broadcast);
    }

    /**
     * Dispatches by view id: the picture area opens the picture viewer and the media area plays or
     * stops media. Both read msgItem, so a message must have been bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pic_area:
            // open large pic
            if (msgItem.picInfos != null && msgItem.picInfos.size() > 0) {
                PicInf picInf = msgItem.picInfos.get(0);
                // The padded bounds of the thumbnail go into a one-element list. The viewer also
                // receives all pictures, the first as selected, and a cached 220-size bitmap that
                // may be null.
                int[] bounds = picImage.getPaddedBounds();
                ArrayList<int[]> boundsList = new ArrayList<int[]>(1);
                boundsList.add(bounds);
                IntentUtils.openNewPicture(getContext(), msgItem.picInfos,
                                                         msgItem.picInfos.get(0),
                                                         imageLoader.getImageIfExist(1, WBlogUtils.buildAvatarUrl220(picInf.picUrl)),
                                                         msgItem.msgId,
                                                         boundsList);
                
                // Reported to BossManager only after the viewer has been launched.
                BossManager.getInstance().reportMsgDetail(
                        msgItem);
            }
            break;

        case R.id.media_area:
            // play audio & video
            onMediaClicked(msgItem);
            break;
        }
    }
    
    /**
     * Audio takes precedence here, while loadImageNow shows the video thumbnail first. Audio toggles
     * between play and stop and updates the icon.
     */
    private void onMediaClicked(MsgItem mi) {
        // Toggling relies on the local playing flag, which setPlaying can reset from outside.
        if (!isListEmpty(mi.audios)) {
        	if (playing) {
                playing = false;
                IntentUtils.stopAudio(getContext());
            } else {
                playing = true;
                IntentUtils.openAudio(getContext(), msgItem.audios.get(0), msgItem.msgId);
            }
        	updatePlayIcon();
        	
        } else if (!isListEmpty(mi.videos)) {
        	IntentUtils.openVideo(getContext(), msgItem.videos.get(0));
        	// Opening a video also stops any audio, without changing playing.
        	IntentUtils.stopAudio(getContext());
        }
    }
    
    /**
     * null and empty lists are treated alike.
     */
    private boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Stores the flag for later binds and applies it to the album area at once, whether or not the
     * current message has media.
     */
    @Override
    public void setVisibleState(boolean visible) {
        showAlbum = visible;
        albumArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIdle(boolean idle) {
    }
    
    @Override
    public String getLogTag() {
        return tag;
    }
    
}
