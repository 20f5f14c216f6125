/*
 * Shows a message's single image in a timeline row: a picture, or a cover image for the first
 * video or audio clip, sized from the picture's reported dimensions. bindData picks the picture,
 * resizes the view and calls loadImage, which reads the image from the MsgImageProvider cache or
 * requests it. A later reply arrives through onImageLoaded and is shown only if its URL still
 * matches the one last requested. Clicks open the picture viewer or the clip, and onDraw overlays
 * a GIF badge or a centered play badge.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;
import java.util.List;

public class SinglePictureMediaArea extends ImageView implements View.OnClickListener, VisibilityAware, MediaArea {
    private PicInf                picInf;
    private MsgImageProvider      imageLoader;

    /**
     * Set in initView; bindData later resizes the view by casting getLayoutParams to this type, so
     * the view must keep LinearLayout params.
     */
    private LinearLayout.LayoutParams layoutParams;
    private int                   defaultSize;
    /**
     * URL last chosen by loadImage; onImageLoaded drops replies for any other URL, which happens
     * when a recycled view is rebound before an earlier request finishes.
     */
    private String                picUrl;
    private boolean               isSquare       = false;
    private static final int      PIC_REQUEST_ID = 0x1022;
    private String                tag            = "SinglePictureMediaArea";
    private MsgItem               msgItem;
    private Drawable              defaultDrawable = null;

    private boolean isGif  = false;
    private Drawable gifLogo = null;
    /**
     * True for a video or audio cover. It makes loadImage use the URL as given, adds the play
     * badge in onDraw and makes clicks open the clip.
     */
    private boolean isMedia = false;
    private Drawable musicLogo = null;

    @Override
	public int getType() {
		return 257;
	}

	public SinglePictureMediaArea(Context context) {
        super(context);
        initView();
    }

    public SinglePictureMediaArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SinglePictureMediaArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Every constructor runs this: the view starts as a defaultSize square with center crop,
     * handles its own clicks and keeps a solid color placeholder ready for bindData.
     */
    private void initView() {
        defaultSize = (int) getResources().getDimension(R.dimen.pic_default_size);
        layoutParams = new LinearLayout.LayoutParams(defaultSize, defaultSize);
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(this);
        defaultDrawable = new ColorDrawable(getResources().getColor(R.color.pic_default_background_color));// 默认的颜色
    }

    @Override
    public void bindData(int position, MsgItem msgItem) {
        this.msgItem = msgItem;
        // 加载图片前先设置一个默认的空白背景
        setImageDrawable(defaultDrawable);
        isMedia = false;
        isGif = false;
        // Later checks override earlier ones, so an audio clip wins over a video and a video over
        // a picture; the first entry of each list is used.
        if (!isEmpty(msgItem.picInfos)) {
            picInf = msgItem.picInfos.get(0);
        }
     
        if (!isEmpty(msgItem.videos)) {
            picInf = videoPicInf(msgItem.videos);
            isMedia = true;
        }
        if (!isEmpty(msgItem.audios)) {
            picInf = audioPicInf(msgItem.audios);
            isMedia = true;
        }
        // Fits the longer side into defaultSize, keeping the aspect ratio, and leaves smaller
        // pictures at their own size. With defaultSize 300, a picture 600 wide by 400 high becomes
        // 300 by 200 (300*400/600), and one 200 by 100 stays 200 by 100. Integer division
        // truncates, and nothing is resized when either dimension is zero or negative.
        if(picInf != null && picInf.picHeight > 0 && picInf.picWith > 0){
        	int height = 0;
            int width = 0;
        	if(picInf.picHeight > picInf.picWith){
        		if(picInf.picHeight >= defaultSize){
        			height = defaultSize;
        			width  = defaultSize * picInf.picWith / picInf.picHeight ;
        		}else {
        			height = picInf.picHeight;
        			width  = picInf.picWith;
				}
        	}else {
        		if(picInf.picWith >= defaultSize){
        			width  = defaultSize;
        			height = defaultSize * picInf.picHeight / picInf.picWith  ;
        		}else {
        			height = picInf.picHeight;
        			width  = picInf.picWith;
				}
			}
            // Pictures accepted by WBlogUtils.isLargeEnoughForScreen get a fixed box 220 wide by
            // 400 high instead, whatever the ratio computed above.
            if (WBlogUtils.isLargeEnoughForScreen(picInf.picHeight,
                    picInf.picWith)) {
                width = 220;
                height = 400;
            }
            
        	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        	layoutParams.width  = width;
        	layoutParams.height = height;
        	setLayoutParams(layoutParams);
        }
        
        if (picInf != null && picInf.isGif == 1) {
            isGif = true;
            if (gifLogo == null) {
                // Loaded once and kept across bindings; its bounds pin it to the top left corner
                // at its intrinsic size, so onDraw can draw it unchanged.
                gifLogo = getResources().getDrawable(R.drawable.wb_timeline_gif_logo);
                gifLogo.setBounds(0, 0, gifLogo.getIntrinsicWidth(), gifLogo.getIntrinsicHeight());
            }
        }
        
        if (isMedia) {
        	if (musicLogo == null) {
        		// No bounds are set here, because onDraw centers this badge each time it draws.
        		musicLogo = getResources().getDrawable(R.drawable.wb_btn_music_broadcast);
			}
        }
        // Not forced, so a cache miss only triggers a request when ViewMeasuredResults.enabled is
        // set.
        loadImage(false);
        this.invalidate();
    }

    @Override
    public void unbind() {
        // Clearing picInf makes loadImage and onClick do nothing until the next bindData.
        this.setImageDrawable(null);
        this.picInf = null;
        isMedia = false;
    }

    @Override
    public void loadImage(boolean force) {
        if (imageLoader != null && this.picInf != null) {
            PicInf pic = this.picInf;
            String url = null;
            // Clip covers use their URL as given. Other pictures use the size variant built by
            // WBlogUtils: 221 for pictures large enough for the screen and 220 otherwise, matching
            // the box chosen in bindData.
            if (isMedia) {
            	url = pic.picUrl;
			}
            else if (WBlogUtils.isLargeEnoughForScreen(pic.picHeight, pic.picWith)) {
                url = WBlogUtils.buildAvatarUrl221(pic.picUrl);
                isSquare = true;
            } else {
                url = WBlogUtils.buildAvatarUrl220(pic.picUrl);
                isSquare = false;
            }
            // && binds tighter than ||, so a media item enters even with a null or empty URL and
            // then reaches the placeholder branch below.
            if (url != null && url.length() > 0 || isMedia) {
                picUrl = url;
                Bitmap bitmap = null;
                // Video and audio covers, marked by videoPicInf and audioPicInf, use loader type 4
                // and fall back to a stretched placeholder: the music background for audio, the
                // video background otherwise. Ordinary pictures use type 1.
                if (pic.picXDPI == -111 || pic.picXDPI == -112) {
                    if (pic.picUrl == null || pic.picUrl.length() < 1) {
                        setScaleType(ScaleType.FIT_XY);
                        if (pic.picXDPI == -112) {
                        	//使用qq bg
                        	setImageDrawable(getResources().getDrawable(R.drawable.wb_qqmusicbg_timeline));
						} else{
							setImageDrawable(getResources().getDrawable(R.drawable.wb_bg_video_timeline_default));
						}
                        return;
                    }
                    bitmap = imageLoader.getImageIfExist(4, url);
                    // On a cache miss, the image is requested only when forced or when
                    // ViewMeasuredResults.enabled is set. A null return leaves the bitmap to
                    // arrive later through onImageLoaded.
                    if (bitmap == null && (force || ViewMeasuredResults.enabled)) {
                        bitmap = imageLoader.requestImage(4, url, PIC_REQUEST_ID, 0);
                    }
                    if (bitmap == null) {
                        setScaleType(ScaleType.FIT_XY);
                        if (pic.picXDPI == -112) {
							setImageDrawable(getResources().getDrawable(R.drawable.wb_qqmusicbg_timeline));
						}else {
							setImageDrawable(getResources().getDrawable(R.drawable.wb_bg_video_timeline_default));
						}
                        return;
                    }
                } else {
                    bitmap = imageLoader.getImageIfExist(1, url);
                    if (bitmap == null && (force || ViewMeasuredResults.enabled)) {
                        bitmap = imageLoader.requestImage(1, url, PIC_REQUEST_ID, 0);
                    }
                }
                // A recycled bitmap cannot be drawn, so it gets the same default picture as a
                // miss.
                if (bitmap == null || bitmap.isRecycled()) {
                    setImageResource(R.drawable.single_pic_default);
                } else {
                    setImageBitmap(bitmap);
                }
            }
        } else if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("wbsocket","============SingLePictureMediaArea=======LoadImage failed cause imageload is invalid " +
            		"or picURL is null ");
        }
    }
    
    @Override
	public void setImageLoader(MsgImageProvider imageLoader) {
		this.imageLoader = imageLoader;		
	}

    @Override
    public void onImageLoaded(int n, String requester, Bitmap bitmap) {
        // The reply is matched, ignoring case, against picUrl, the URL loadImage last asked for. A
        // reply for an earlier binding of this recycled view is dropped, and the first argument is
        // not checked.
        if (bitmap == null || bitmap.isRecycled() || picInf == null || requester == null) {
            DebugLog.logDebug("wbsocket","============SingLePictureMediaArea=======onImageLoad failed to set bitmap cause picURL is invalid or " +
            		"bitmap is recyled...");
        } else if (requester.equalsIgnoreCase(picUrl)) {
            setImageBitmap(bitmap);
        } else if (DebugLog.isDebugMode()) {    
            DebugLog.logDebug("wbsocket","============SingLePictureMediaArea=======onImageLoad failed to set bitmap cause picURL is NOT EQUALS.." +requester + " real: "+picUrl);
        }       
    }

	@Override
	public void setImageBitmap(Bitmap bitmap) {		
		setScaleType(ScaleType.CENTER_CROP);	
	    super.setImageBitmap(bitmap);
	}

	@Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onClick(View v) {
        // A click does nothing unless there is a bound picture, a URL chosen by loadImage and a
        // loader.
        if (picInf != null && picUrl != null && imageLoader != null) {
            if (isVideoPic(picInf)||isAudioPic(picInf)){
            	if(picInf != null && isVideoPic(picInf))
            		openMedia(msgItem, true);
            	else if(picInf != null && isAudioPic(picInf))
            		openMedia(msgItem, false);
            } else {
                // xywh holds this view's x, y, width and height within its parent. Width and
                // height are replaced by the measured size, and the rectangle goes to the viewer
                // as a one element list.
                int[] xywh = new int[4];
                ViewUtils.computeLocationInParent(this, null, xywh);
                // reset width and height
                xywh[2] = getWidth();
                xywh[3] = getHeight();
                xywh[0] += 0;
                ArrayList<int[]> lis = new ArrayList<int[]>(1);
                lis.add(xywh);
                // Looks for any cached copy to show while the viewer loads, trying the 220
                // variant, then 120, then 221; the bitmap may stay null.
                Bitmap bitmap = imageLoader.getImageIfExist(1,
                        WBlogUtils.buildAvatarUrl220(picInf.picUrl));
                if (bitmap == null) {
                    bitmap = imageLoader.getImageIfExist(1,
                            WBlogUtils.buildAvatarUrl120(picInf.picUrl));
                }

                if (bitmap == null) {
                    bitmap = imageLoader.getImageIfExist(1,
                            WBlogUtils.buildAvatarUrl221(picInf.picUrl));
                }

                // Passes every picture of the message together with the tapped one, then reports
                // the detail view through BossManager.
                IntentUtils.openNewPicture(getContext(), msgItem.picInfos, picInf, bitmap,
                        msgItem.msgId, lis);
                BossManager.getInstance().reportMsgDetail(msgItem);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isGif && gifLogo != null) {
            gifLogo.draw(canvas);
        }
        if (isMedia  && musicLogo != null) {
        	// Centers the badge by halving the free space with a right shift. With a view 200 by
        	// 120 and a badge 60 by 60, the margins are 70 and 30. The badge is drawn only if it
        	// fits strictly inside with positive margins, so a small view shows none.
        	int leftMargin = (getWidth() - musicLogo.getIntrinsicWidth()) >> 1;
        	int topMargin = (getHeight() - musicLogo.getIntrinsicHeight()) >> 1;
        	if(leftMargin > 0 && topMargin > 0 && (musicLogo.getIntrinsicWidth() + leftMargin) < getWidth() && (musicLogo.getIntrinsicHeight() + topMargin) <  getHeight())
        	{
        		musicLogo.setBounds(leftMargin, topMargin, musicLogo.getIntrinsicWidth() + leftMargin, musicLogo.getIntrinsicHeight() + topMargin);
        		musicLogo.draw(canvas);
        	}
		}
    }

	@Override
	public String getLogTag() {
		return tag;
	}
	
	private boolean isEmpty(List lis) {
        return (lis == null || lis.size() == 0);
    }
	
    /**
     * Puts the first video's preview URL in a new PicInf tagged with picXDPI -111, the marker
     * tested by isVideoPic and loadImage; only these two fields are set.
     */
    private PicInf videoPicInf(List<Video> vis) {
        PicInf picInf = null;
        if (vis != null && vis.size() != 0) {
            picInf = new PicInf();
            picInf.picUrl = vis.get(0).miniPicUrl;
            picInf.picXDPI = -111;
        }
        return picInf;
    }
    
    /**
     * Puts the first audio clip's picture URL in a new PicInf tagged with picXDPI -112, the marker
     * tested by isAudioPic and loadImage.
     */
    private PicInf audioPicInf(List<Audio> aus) {
        PicInf picInf = null;
        if (aus != null && aus.size() != 0) {
        	Audio au = aus.get(0);
            picInf = new PicInf();
            picInf.picUrl = au.picUrl;
            picInf.picXDPI = -112;
        }
        return picInf;
    }
	
    public boolean isVideoPic(PicInf pic) {
    	return pic != null && pic.picXDPI == -111;
    }
    
    public boolean isAudioPic(PicInf pic) {
    	return pic != null && pic.picXDPI == -112;
    }
    
    private void openMedia(MsgItem item,boolean isVideo) {
    	
    	if( isVideo )
    	{
    		if (!isEmpty(item.videos)) {
    			Video vi = item.videos.get(0);
    			IntentUtils.openVideo(this.getContext(), vi);
    		}
    	}
    	else
    	{  		
    		if (!isEmpty(item.audios)) {
    			if ( !TextUtils.isEmpty(item.audios.get(0).shortUrl) && item.audios.get(0).shortUrl.startsWith("http://") ) {
    				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(item.audios.get(0).shortUrl)));
                    // 将是否是swf标示传递给browser
                    intent.putExtra("is_swf", false);
                    this.getContext().startActivity(intent);
    			}
    		}
    	}
    }

	@Override
	public void setVisibleState(boolean visible) {
	}

	public void setPlaying(boolean isPlaying) 
	{

	}
	
}
