/*
 * Shows one picture full screen: it starts from whatever copy is already cached, requests the
 * full-size image in the background, and swaps it in when a matching download event arrives. Cache
 * events reach handleCacheEvent only while the screen is resumed, and only those whose request URL
 * equals mMiddleImageUrl change the view. Between progress events, onDraw on the progress bar
 * moves the percentage text forward. GIFs are decoded on a separate thread, and the result comes
 * back through handleGifDecodeSucc. Closing can run a shrink animation back to the source
 * rectangle before the activity really finishes.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AnimationImageView;
import com.tencent.WBlog.component.DrawCallback;
import com.tencent.WBlog.component.DrawCallbackProgressBar;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.ImageRequestOptions;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.ScreenshotUtils;

public class PictureActivity extends BaseActivityForProcess implements Animation.AnimationListener, CacheEventListener, DrawCallback
{
  public static final String FLAG_URL = "img_url";
  public static final String ORG_FLAG_URL = "org_img_url";
  private View cover;
  private String mChannelImageUrl;
  private int mDefaultHeight;
  private int mDefaultWidth;
  MessageHandler mDispatcher;
  private RecyclableAnimationDrawable mDrawable;
  String mImageUrl;
  private AnimationImageView mImgView;
  boolean mIsGif;
  private int mLikeSeq;
  String mMiddleImageUrl;
  private View mOriginBtn;
  String mPicSize;
  int mPicType;
  DrawCallbackProgressBar mProgressBar;
  private View mSaveImage;
  private String mSmallImageUrl;
  TextView mTxtProgress;
  /**
   * Size suffixes appended to the base URL; the small one is also the key under which a passed-in
   * thumbnail is cached in onCreate.
   */
  private String IMAMGE_SIZE_SMALL = "/120";
  String IMAMGE_SIZE_MIDDLE = "/460";
  private boolean mImgNotSucc = false;
  /**
   * URL of the GIF decode that is currently wanted; handleGifDecodeSucc rejects results whose
   * cache key differs from it.
   */
  private String decodingGif = null;
  /**
   * Source rectangle from the caller, used once by setScaleAnimation; may be null if the intent
   * carries none.
   */
  private int[] viewPosOri = null;
  private int mLikeCount = 0;
  private boolean mILike = false;
  private long mMsgId = 0L;
  /**
   * Set by the first setScaleAnimation call, so the source rectangle is applied only to the first
   * bitmap shown.
   */
  private boolean isShown = false;
  /**
   * -1 means no progress event has arrived yet, and onDraw does nothing until downloading sets
   * both values.
   */
  float downloadProgress = -1.0F;
  float downloadProgressTemp = -1.0F;
  
  // Looks for any already cached, possibly smaller, version of the image.
  private Bitmap getShortCutBitmap()
  {
    // Checked in a fixed order, returning the first hit: "/460" in caches 3, 2 and 8, then "/320"
    // in 8 and 1, then "/120" in 8 and 1; null if all miss.
    RemoteResourceManager rrm = this.mApp.getRemoteResourceManager();
    String url460 = this.mImageUrl + "/460";
    Bitmap shortCutBitmap = rrm.cacheForType(3).get(url460);
    if (shortCutBitmap == null)
    {
      shortCutBitmap = rrm.cacheForType(2).get(url460);
      if (shortCutBitmap == null)
      {
        shortCutBitmap = rrm.cacheForType(8).get(url460);
        if (shortCutBitmap == null)
        {
          String url320 = this.mImageUrl + "/320";
          shortCutBitmap = rrm.cacheForType(8).get(url320);
          if (shortCutBitmap == null)
          {
            shortCutBitmap = rrm.cacheForType(1).get(url320);
            if (shortCutBitmap == null)
            {
              String url120 = this.mImageUrl + "/120";
              shortCutBitmap = rrm.cacheForType(8).get(url120);
              if (shortCutBitmap == null)
              {
                shortCutBitmap = rrm.cacheForType(1).get(url120);
              }
            }
          }
        }
      }
    }
    return shortCutBitmap;
  }
  
  protected void hideOriginMenu()
  {
    this.mOriginBtn.setVisibility(View.GONE);
  }
  
  // Places the origin button centered above the given point, kept inside the image view.
  protected void showOriginMenu(int x, int y)
  {
    this.mOriginBtn.setVisibility(View.VISIBLE);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.mOriginBtn.getLayoutParams();
    // Example: x = 50 with a 200-wide button gives 50 - 100 = -50, which is clamped to 0 below;
    // the next step caps the margin so the right edge stays within the image view's width.
    params.leftMargin = x - this.mOriginBtn.getMeasuredWidth() / 2;
    params.leftMargin = params.leftMargin > 0 ? params.leftMargin : 0;
    params.leftMargin = params.leftMargin > this.mImgView.getMeasuredWidth() - this.mOriginBtn.getMeasuredWidth()
        ? this.mImgView.getMeasuredWidth() - this.mOriginBtn.getMeasuredWidth() : params.leftMargin;
    params.topMargin = y - this.mOriginBtn.getMeasuredHeight();
    params.topMargin = params.topMargin > 0 ? params.topMargin : 0;
    this.mOriginBtn.setLayoutParams(params);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A window feature must be requested before setContentView, so this call has to stay above it.
    getWindow().requestFeature(1);
    setContentView(R.layout.orginal_picture_view);
    this.mImageUrl = getIntent().getStringExtra("microblog.intent.extra.URL");
    this.mPicType = getIntent().getIntExtra("microblog.intent.extra.TYPE", 2);
    this.mPicSize = getIntent().getStringExtra("microblog.intent.extra.SIZE");
    if (this.mPicSize == null) {
      // Example: base URL "p" gives middle "p/460", small "p/120" and channel "p/320"; a base
      // starting with "/" gets no middle suffix, so the middle URL is the base itself.
      this.mPicSize = IMAMGE_SIZE_MIDDLE;
    }
    if (mImageUrl.startsWith("/")) {
      mPicSize = "";
    }
    this.mMiddleImageUrl = this.mImageUrl + this.mPicSize;
    this.mSmallImageUrl = this.mImageUrl + IMAMGE_SIZE_SMALL;
    this.mChannelImageUrl = this.mImageUrl + "/320";
    this.mIsGif = getIntent().getBooleanExtra("microblog.intent.extra.ISGIF", false);
    this.mMsgId = getIntent().getLongExtra("microblog.intent.extra.MSGID", 0L);
    
    Parcelable obj = getIntent().getParcelableExtra("microblog.intent.extra.DATA");
    if (obj != null)
    {
      Bitmap thumb = (Bitmap)obj;
      // Storing the caller's thumbnail under mSmallImageUrl in cache 1 lets the last lookup in
      // getShortCutBitmap find it as a placeholder.
      this.mApp.getRemoteResourceManager().cacheForType(1).put(this.mSmallImageUrl, thumb);
    }
    else if (getIntent().getStringExtra("microblog.intent.extra.DATA_PATH") != null)
    {
      Bitmap thumb = ImageUtils.decodeBitmap(getIntent().getStringExtra("microblog.intent.extra.DATA_PATH"), (BitmapFactory.Options) null);
      this.mApp.getRemoteResourceManager().cacheForType(1).put(this.mSmallImageUrl, thumb);
    }
    this.viewPosOri = getIntent().getIntArrayExtra("microblog.intent.extra.VIEW_POSITION");
    
    this.cover = findViewById(R.id.cover);
    alphaInBg();
    this.mImgView = ((AnimationImageView)findViewById(R.id.img));
    this.mImgView.setRightEdgeDrawable(getResources().getDrawable(R.drawable.wb_scrollbar));
    this.mImgView.setLeftEdgeDrawable(getResources().getDrawable(R.drawable.wb_scrollbar_wide));
    
    this.mTxtProgress = ((TextView)findViewById(R.id.txt_progress));
    this.mTxtProgress.setText(" ");
    this.mImgView.setOnClickListener(new PictureFinishListener(this));
    this.mImgView.setImageActionListener(new PictureScrollListener(this));
    
    this.mOriginBtn = findViewById(R.id.origin);
    this.mOriginBtn.setOnClickListener(new PictureMiddleSizeListener(this));
    this.mSaveImage = findViewById(R.id.save);
    disableSaveBtn(false);
    this.mSaveImage.setOnClickListener(new PictureSaveListener(this));
    
    this.mProgressBar = ((DrawCallbackProgressBar)findViewById(R.id.img_progress));
    
    this.mProgressBar.setDrawListener(this);
    // initImage uses mImgView, mProgressBar and mTxtProgress, so it must run after all of them are
    // found above.
    initImage();
    this.mDispatcher = this.mApp.getMessageHandler();
  }
  
  private void enableSaveBtn()
  {
  }
  
  final void disableSaveBtn()
  {
    disableSaveBtn(true);
  }
  
  final void disableSaveBtn(boolean show)
  {
  }
  
  public void onResume()
  {
    super.onResume();
    // Listeners are added here and removed in onPause with the same six codes, so events raised
    // while paused are not delivered to this screen.
    this.mEventController.addCacheListener(3003, this);
    this.mEventController.addCacheListener(3001, this);
    this.mEventController.addCacheListener(3002, this);
    this.mEventController.addCacheListener(3007, this);
    this.mEventController.addCacheListener(3005, this);
    this.mEventController.addCacheListener(3006, this);
  }
  
  public void onPause()
  {
    super.onPause();
    this.mEventController.removeCacheListener(3003, this);
    this.mEventController.removeCacheListener(3001, this);
    this.mEventController.removeCacheListener(3002, this);
    this.mEventController.removeCacheListener(3007, this);
    this.mEventController.removeCacheListener(3005, this);
    this.mEventController.removeCacheListener(3006, this);
  }
  
  private void setScaleAnimation(final View view, final boolean animation)
  {
    // The view parameter is not used; only the first call with animation set passes viewPosOri to
    // the image view.
    if (!this.isShown)
    {
      this.isShown = true;
      if (animation) {
        this.mImgView.setSourceRect(this.viewPosOri);
      }
    }
  }
  
  public void finish()
  {
    alphaOutBg();
    // When the image view plays the source-rectangle animation, this activity is its listener, and
    // onAnimationEnd performs the real finish; otherwise finish happens at once.
    if (!this.mImgView.playSourceRectAnimation(this)) {
      super.finish();
    }
  }
  
  private void alphaInBg()
  {
    this.cover.setVisibility(View.VISIBLE);
  }
  
  private void alphaOutBg()
  {
    AlphaAnimation ani = new AlphaAnimation(1.0F, 0.0F);
    ani.setDuration(350L);
    this.cover.startAnimation(ani);
    if (this.mSaveImage.getVisibility() == View.VISIBLE) {
      this.mSaveImage.startAnimation(ani);
    }
  }
  
  public void onAnimationEnd(Animation animation)
  {
    this.mSaveImage.setVisibility(View.GONE);
    this.cover.setVisibility(View.GONE);
    // super.finish is called directly because the overridden finish would start the close
    // animation again.
    super.finish();
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
  
  final void initImage()
  {
    RemoteResourceManager rrm = this.mApp.getRemoteResourceManager();
    Bitmap bitmap = null;
    if (this.mIsGif)
    {
      // GIF requests always use cache type 5; bitmap stays null on this path, so a cached static
      // preview is looked up further down.
      this.mApp.getRemoteResourceManager().loadImageRounded(this.mMiddleImageUrl, 5, true, 0.0F);
    }
    else
    {
      // Full-size image first, then the "/320" copy in cache 2; a hit hides the progress UI
      // because no download is needed.
      if (rrm.cacheForType(this.mPicType).containsKey(this.mMiddleImageUrl))
      {
        bitmap = rrm.cacheForType(this.mPicType).get(this.mMiddleImageUrl);
        this.mProgressBar.setVisibility(View.GONE);
        this.mTxtProgress.setVisibility(View.GONE);
      }
      else if (rrm.cacheForType(2).containsKey(this.mChannelImageUrl))
      {
        bitmap = rrm.cacheForType(2).get(this.mChannelImageUrl);
        this.mProgressBar.setVisibility(View.GONE);
        this.mTxtProgress.setVisibility(View.GONE);
      }
      // The download is requested only when neither lookup gave a usable bitmap; recycled bitmaps
      // count as missing.
      if ((bitmap == null) || (bitmap.isRecycled())) {
        this.mApp.getRemoteResourceManager().loadImageRounded(this.mMiddleImageUrl, this.mPicType, true, 0.0F);
      }
    }
    if ((bitmap == null) || (bitmap.isRecycled())) {
      // The fallback is only a placeholder, so the save button is enabled just when the bitmap
      // came from the full-size lookups above.
      bitmap = getShortCutBitmap();
    } else {
      enableSaveBtn();
    }
    this.mImgNotSucc = false;
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      this.mImgView.setBitmap(bitmap);
      
      setScaleAnimation(this.mImgView, true);
    }
    else
    {
      // With nothing cached, a default picture is shown until updateImage or downloadFail replaces
      // it.
      this.mSkinManager.setAnimationImage(this.mImgView, R.drawable.wb_detail_pic_default);
    }
  }
  
  private void updateImage(ImageRequest imageRequest)
  {
    if (this.mIsGif) {
      // The GIF is decoded off the UI thread; the result returns later as a cache event handled by
      // handleGifDecodeSucc.
      decodeGif(this.mMiddleImageUrl);
    } else {
      // If the key is absent, the progress bar stays visible and only the percentage text below is
      // hidden.
      if (this.mApp.getRemoteResourceManager().cacheForType(this.mPicType).containsKey(this.mMiddleImageUrl))
      {
        Bitmap b = this.mApp.getRemoteResourceManager().cacheForType(this.mPicType).get(this.mMiddleImageUrl);
        if (b != null) {
          this.mImgView.setBitmap(b);
        } else {
          toast(R.string.decode_fail);
        }
        this.mProgressBar.setVisibility(View.GONE);
        enableSaveBtn();
      }
      setScaleAnimation(this.mImgView, true);
    }
    
    this.mTxtProgress.setVisibility(View.GONE);
  }
  
  private void downloadFail()
  {
    this.mImgNotSucc = true;
    this.mSkinManager.setAnimationImage(this.mImgView, R.drawable.wb_detail_pic_default_read_failure);
    this.mProgressBar.setVisibility(View.GONE);
    this.mTxtProgress.setVisibility(View.GONE);
  }
  
  private void downloading(ImageRequest imageRequest)
  {
    // The float cast makes this floating-point division; example: 300 of 1200 loaded gives 25. A
    // zero total yields NaN (rounded to 0) or infinity (clamped to 100).
    int progress = Math.round((float)imageRequest.loadedSize / imageRequest.totalSize * 100.0F);
    progress = progress > 100 ? 100 : progress;
    // The real and the displayed values are both reset, so the animated figure restarts from each
    // real update.
    this.downloadProgress = (this.downloadProgressTemp = progress);
    if (this.mTxtProgress.getVisibility() != View.VISIBLE) {
      this.mTxtProgress.setVisibility(View.VISIBLE);
    }
    this.mTxtProgress.setText(progress + "%");
  }
  
  // Slowly advances the shown progress between download updates, never reaching 100%.
  public void onDraw()
  {
    if ((this.downloadProgressTemp < 0.0F) || (this.downloadProgress < 0.0F)) {
      return;
    }
    // Each frame adds up to 0.57, only while the displayed value stays below the real value plus
    // 10; example: at a real 40, the display can creep toward 50 but no further.
    float random = (float)(Math.random() * 0.57D);
    if ((this.downloadProgressTemp + random < this.downloadProgress + 10.0F) && (this.downloadProgressTemp < 100.0F)) {
      this.downloadProgressTemp += random;
    }
    // Values at or above 99.99, including a real 100, are shown as 99.
    this.downloadProgressTemp = (this.downloadProgressTemp >= 99.99F ? 99.0F : this.downloadProgressTemp);
    int progress = Math.round(this.downloadProgressTemp);
    progress = progress > 100 ? 100 : progress;
    this.mTxtProgress.setText(progress + "%");
  }
  
  private void decodeGif(String url)
  {
    this.decodingGif = url;
    // The pending URL is recorded before the thread starts, so a result from an earlier decode no
    // longer matches.
    new Thread(new PictureGifDecodeRunnable(this, url)).start();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onSkinChanged()
  {
    super.onSkinChanged();
    // After a skin change, the failure picture is set again so it uses the current skin's
    // drawable.
    if (this.mImgNotSucc) {
      this.mSkinManager.setAnimationImage(this.mImgView, R.drawable.wb_detail_pic_default_read_failure);
    }
  }
  
  public void handleCacheEvent(Message msg)
  {
    // Codes are handled in pairs with the same meaning: 3001 and 3005 update the image, 3002 and
    // 3006 report progress, 3003 and 3007 mark failure.
    switch (msg.what)
    {
    case 3004: 
      handleGifDecodeSucc((ImageRequestOptions)msg.obj);
      break;
    case 3007: 
      if (((ImageRequest)msg.obj).url.equals(this.mMiddleImageUrl))
      {
        downloadFail();
        this.mProgressBar.setVisibility(View.GONE);
        this.mTxtProgress.setVisibility(View.GONE);
      }
      break;
    case 3006: 
    {
      ImageRequest imageRequest2 = (ImageRequest)msg.obj;
      if (imageRequest2.url.equals(this.mMiddleImageUrl)) {
        downloading(imageRequest2);
      }
      break;
    }
    case 3005: 
    {
      ImageRequest imageRequest2 = (ImageRequest)msg.obj;
      if (imageRequest2.url.equals(this.mMiddleImageUrl)) {
        updateImage(imageRequest2);
      }
      break;
    }
    case 3003: 
      if (((ImageRequest)msg.obj).url.equals(this.mMiddleImageUrl)) {
        downloadFail();
      }
      break;
    case 3002: 
    {
      ImageRequest imageRequest1 = (ImageRequest)msg.obj;
      if (imageRequest1.url.equals(this.mMiddleImageUrl)) {
        downloading(imageRequest1);
      }
      break;
    }
    case 3001: 
    {
      ImageRequest imageRequest1 = (ImageRequest)msg.obj;
      if (imageRequest1.url.equals(this.mMiddleImageUrl)) {
        updateImage(imageRequest1);
      }
      break;
    }
    }
  }
  
  final void handleGifDecodeSucc(ImageRequestOptions opts)
  {
    // Success needs both the enabled flag and a cache key equal to the latest requested GIF;
    // anything else is shown as a failed download.
    if ((opts.enabled) && (opts.cacheKey.equals(this.decodingGif)))
    {
      this.mDrawable = opts.filter;
      
      this.mImgView.setDrawable(this.mDrawable);
      
      enableSaveBtn();
    }
    else
    {
      downloadFail();
    }
    this.mProgressBar.setVisibility(View.GONE);
    this.mTxtProgress.setVisibility(View.GONE);
  }
  
  protected void onShakeAction()
  {
    // Shaking the device saves a screenshot of this screen.
    ScreenshotUtils.saveScreenshot(this, false);
  }
}
