/*
 * ViewPager adapter that builds one page per ImageInfo, each page holding a placeholder image,
 * download bar, size text, spinner and a content view chosen by cache type and
 * DisplayConfig.supportsRichMedia. Views inside pages are tagged with buildKey (url plus size)
 * followed by a suffix such as "img", "txt", "bar", "circle", "t_img" or "btn", and every later
 * update finds them through viewPager.findViewWithTag with that key. Loading tries the shared
 * remote-resource cache, then a local file path, and otherwise requests a download and records the
 * key in pendingKeys; handleCacheEvent acts on progress, completion and failure events only for
 * keys found there. Type-5 images are decoded on a background thread by LoadBitmapTask and
 * delivered back through uiHandler to onBitmapLoaded. registerListeners and unregisterListeners
 * subscribe and unsubscribe the same six event codes.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AnimationImageView;
import com.tencent.WBlog.component.BlockInterceptImageView;
import com.tencent.WBlog.component.InterceptToggleListener;
import com.tencent.WBlog.Zoom.ImageZoomView;
import com.tencent.WBlog.Zoom.ZoomState;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.ImageRequestOptions;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.DisplayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImagePagerAdapter extends PagerAdapter implements CacheEventListener
{
  /**
   * Backs the pages by index; getCount returns its size and clearAll empties it.
   */
  List<ImageInfo> images;
  private LayoutInflater inflater;
  /**
   * Root view per live position, added in createItemView and removed in destroyItem.
   */
  private HashMap<Integer, View> viewsByPosition = new HashMap();
  /**
   * Position to key of the loads this adapter waits on; events whose url is not among the values
   * are ignored.
   */
  private ConcurrentHashMap<Integer, String> pendingKeys = new ConcurrentHashMap();
  private ViewPager viewPager;
  private final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  private RecyclableAnimationDrawable animatedDrawable;
  private Context context;
  private InterceptToggleListener galleryView;
  /**
   * When false, type-5 pages get a hidden play button and finished downloads are decoded straight
   * from disk; when true they are decoded through loadBitmapAsync.
   */
  private boolean autoLoad = true;
  private DownloadSuccessListener downloadListener = null;
  /**
   * Key to bitmap shown by a page; destroyItem removes the entry using the page's root tag.
   */
  private HashMap<String, Bitmap> bitmapCache = new HashMap();
  ItemTapListener itemTapListener;
  MessageHandler uiHandler;
  /**
   * Failure count per key; downloadImage stops requesting once the stored count exceeds 5.
   */
  private ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap();
  /**
   * Set by selectPosition; destroyItem spares images still used within one page of it, and
   * resumeAnimation and onDownloadFinished act on this page.
   */
  private int currentPosition;
  private MessageDispatcher eventCenter;

  public void setGalleryView(InterceptToggleListener interceptToggleListener)
  {
    this.galleryView = interceptToggleListener;
  }

  /**
   * The list is kept by reference, so clearAll empties the caller's list as well.
   */
  public ImagePagerAdapter(Context context, List<ImageInfo> images, ViewPager viewPager, DownloadSuccessListener downloadSuccessListener)
  {
    this.images = images;
    this.context = context;
    this.viewPager = viewPager;
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.uiHandler = MicroblogAppInterface.getInstance().getMessageHandler();
    this.eventCenter = MicroblogAppInterface.getInstance().getMessageDispatcher();
    this.downloadListener = downloadSuccessListener;
  }

  /**
   * createItemView already adds the page to the pager; the returned root is what isViewFromObject
   * compares by identity.
   */
  @Override
  public Object instantiateItem(View view, int position)
  {
    return createItemView(view, this.images.get(position), position);
  }

  /**
   * Drops the position's tracking, then frees the page's bitmaps unless a page within one of
   * currentPosition shows the same url. Example: currentPosition 3 and destroying page 1 checks
   * pages 2, 3 and 4; if page 2 has page 1's url nothing is recycled. Any exception is swallowed
   * so the bitmapCache removal and removeView below still run.
   */
  @Override
  public void destroyItem(View container, int position, Object object)
  {
    this.viewsByPosition.remove(Integer.valueOf(position));
    this.pendingKeys.remove(Integer.valueOf(position));
    // The root is tagged with buildKey, which is both the prefix for the content view's "t_img"
    // tag and the bitmapCache key.
    String str1 = (String)((View)object).getTag();
    try
    {
      boolean bool = true;
      ImageInfo imageInfo = this.images.get(position);
      // keep the image when a neighbouring page still shows the same url
      for (int i = -1 + this.currentPosition; i <= 1 + this.currentPosition; i++)
      {
        if ((i >= 0) && (i < this.images.size()) && (position != i))
        {
          ImageInfo neighbourInfo = this.images.get(i);
          if (imageInfo.url.equals(neighbourInfo.url))
          {
            bool = false;
            break;
          }
        }
      }
      // Null for empty-url pages, since those have no "t_img" view; then neither branch below
      // applies.
      View localView = ((View)object).findViewWithTag(str1 + "t_img");
      if (bool)
      {
        Drawable drawable;
        if ((localView instanceof ImageView))
        {
          drawable = ((ImageView)localView).getDrawable();
        }
        else if ((localView instanceof AnimationImageView))
        {
          drawable = ((AnimationImageView)localView).getDrawable();
          Bitmap bitmap = ((AnimationImageView)localView).getBitmap();
          if ((bitmap != null) && (!bitmap.isRecycled()) && (!isSharedCached(imageInfo, bitmap)))
            bitmap.recycle();
        }
        else
        {
          drawable = null;
        }
        // A bitmap is recycled only if it is not the very object the shared cache holds for this
        // key, because the cache can still hand that object to other pages.
        if ((drawable != null) && ((drawable instanceof RecyclableAnimationDrawable)))
        {
          ((RecyclableAnimationDrawable)drawable).recycleFrames();
        }
        else if ((drawable != null) && ((drawable instanceof BitmapDrawable)))
        {
          Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
          if ((bitmap != null) && (!bitmap.isRecycled()) && (!isSharedCached(imageInfo, bitmap)))
            bitmap.recycle();
        }
      }
      // The drawable is cleared even when nothing was recycled, so the removed view stops
      // referencing it.
      if ((localView instanceof ImageView))
      {
        ((ImageView)localView).setImageDrawable(null);
      }
      else if ((localView instanceof AnimationImageView))
      {
        ((AnimationImageView)localView).setDrawable((Drawable)null);
        ((AnimationImageView)localView).setBitmap((Bitmap)null);
      }
    }
    catch (Exception exception)
    {
    }
    this.bitmapCache.remove(str1);
    ((ViewPager)container).removeView((View)object);
  }

  /**
   * Inflates the page layout, tags its parts, picks the content view, adds the root to the pager
   * and starts loading; empty-url pages stop early with no content view and no load.
   */
  private View createItemView(View paramView, ImageInfo imageInfo, int position)
  {
    ImageItemHolder imageItemHolder = new ImageItemHolder(this);
    imageItemHolder.root = this.inflater.inflate(R.layout.arrayimage_item, null);
    imageItemHolder.defaultImage = ((BlockInterceptImageView)imageItemHolder.root.findViewById(R.id.default_image));
    imageItemHolder.defaultImage.setBlockListener(this.galleryView);
    imageItemHolder.sizeText = ((TextView)imageItemHolder.root.findViewById(R.id.size_textview));
    imageItemHolder.downloadBar = ((ProgressBar)imageItemHolder.root.findViewById(R.id.download_pb));
    imageItemHolder.progressCircle = ((ProgressBar)imageItemHolder.root.findViewById(R.id.img_progress));
    // These suffixes must match the ones used by onDownloadFinished, showFailure, updateProgress
    // and onBitmapLoaded, which locate views only by tag.
    imageItemHolder.root.setTag(buildKey(imageInfo));
    imageItemHolder.defaultImage.setTag(buildKey(imageInfo) + "img");
    imageItemHolder.sizeText.setTag(buildKey(imageInfo) + "txt");
    imageItemHolder.downloadBar.setTag(buildKey(imageInfo) + "bar");
    imageItemHolder.progressCircle.setTag(buildKey(imageInfo) + "circle");
    FrameLayout frameLayout = (FrameLayout)imageItemHolder.root.findViewById(R.id.container);
    // Empty url: only the empty-page text is shown, and no key is put in pendingKeys, so cache
    // events never touch this page.
    if (TextUtils.isEmpty(imageInfo.url))
    {
      imageItemHolder.defaultImage.setVisibility(View.GONE);
      imageItemHolder.downloadBar.setVisibility(View.GONE);
      imageItemHolder.progressCircle.setVisibility(View.GONE);
      imageItemHolder.contentView = ((TextView)imageItemHolder.root.findViewById(R.id.pic_empty_view));
      imageItemHolder.contentView.setVisibility(View.VISIBLE);
      ((ViewPager)paramView).addView(imageItemHolder.root, this.itemLayoutParams);
      this.viewsByPosition.put(Integer.valueOf(position), imageItemHolder.root);
      return imageItemHolder.root;
    }
    // Type-5 pages always use AnimationImageView and are not loaded here; the play button is added
    // to the root cast to RelativeLayout, so the layout's root must be one.
    if (imageInfo.cacheType == 5)
    {
      AnimationImageView animationImageView = new AnimationImageView(this.context);
      animationImageView.setTouchListener(this.galleryView);
      imageItemHolder.contentView = animationImageView;
      if (!this.autoLoad)
      {
        Button localButton = new Button(this.context);
        localButton.setBackgroundResource(R.drawable.image_play_btn_selector);
        localButton.setTag(buildKey(imageInfo) + "btn");
        localButton.setGravity(Gravity.CENTER);
        localButton.setText(R.string.imagezoom_play);
        localButton.setTextColor(localButton.getResources().getColor(R.color.btn_text));
        localButton.setTextSize(16.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = ((int)ViewUtils.dipToPx(30.0F));
        ((RelativeLayout)imageItemHolder.root).addView(localButton, layoutParams);
        localButton.setVisibility(View.GONE);
        // The button stays GONE until selectPosition or onDownloadFinished shows it for a
        // downloaded image.
        localButton.setOnClickListener(new RetryClickListener(this, position, imageItemHolder));
      }
    }
    else if (DisplayConfig.supportsRichMedia)
    {
      AnimationImageView animationImageView = new AnimationImageView(this.context);
      animationImageView.setTouchListener(this.galleryView);
      imageItemHolder.contentView = animationImageView;
    }
    else
    {
      ImageZoomView imageZoomView = new ImageZoomView(this.context);
      imageZoomView.setTouchListener(this.galleryView);
      imageZoomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      imageItemHolder.contentView = imageZoomView;
    }
    imageItemHolder.contentView.setTag(buildKey(imageInfo) + "t_img");
    bindClickListener(imageItemHolder.contentView);
    frameLayout.addView(imageItemHolder.contentView);
    // Same condition that chose ImageZoomView above, so the cast below is to the view just
    // created.
    if ((imageInfo.cacheType != 5) && (!DisplayConfig.supportsRichMedia))
    {
      imageItemHolder.zoomControls = new ZoomControls(this.context);
      ZoomState imageCropModel = new ZoomState();
      ((ImageZoomView)imageItemHolder.contentView).setZoomState(imageCropModel);
      bindZoomControls((ImageZoomView)imageItemHolder.contentView, imageItemHolder.zoomControls);
      initZoom(imageCropModel, imageItemHolder.zoomControls);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = 81;
      frameLayout.addView(imageItemHolder.zoomControls, layoutParams);
    }
    ((ViewPager)paramView).addView(imageItemHolder.root, this.itemLayoutParams);
    this.viewsByPosition.put(Integer.valueOf(position), imageItemHolder.root);
    loadImage(imageItemHolder, imageInfo, position);
    return imageItemHolder.root;
  }

  /**
   * Identity comparison: true only when the shared cache holds this exact Bitmap object under the
   * page's key.
   */
  private boolean isSharedCached(ImageInfo imageInfo, Bitmap bitmap)
  {
    return MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(imageInfo.cacheType).get(buildKey(imageInfo)) == bitmap;
  }

  private void bindClickListener(View view)
  {
    view.setOnClickListener(new ImagePageClickListener(this));
  }

  /**
   * Reveals the play button of the selected type-5 page once its download succeeded; the button
   * exists only when autoLoad was false at creation.
   */
  public void selectPosition(int currentPosition)
  {
    this.currentPosition = currentPosition;
    ImageInfo imageInfo = this.images.get(currentPosition);
    if ((imageInfo.cacheType == 5) && (imageInfo.downloadSuccess))
    {
      View view = this.viewPager.findViewWithTag(buildKey(imageInfo) + "btn");
      if (view != null)
        view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Both listeners share the view's ZoomState and the same controls, so each one's enable changes
   * affect the other's button.
   */
  private void bindZoomControls(ImageZoomView imageZoomView, ZoomControls zoomControls)
  {
    ZoomState imageCropModel = imageZoomView.getZoomState();
    zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this, imageCropModel, zoomControls));
    zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this, imageCropModel, zoomControls));
  }

  /**
   * Centres the pan at 0.5/0.5 at zoom 1, notifies observers, and leaves only zoom-in enabled;
   * used at page creation and by ZoomOutClickListener on returning to 1.
   */
  void initZoom(ZoomState imageCropModel, ZoomControls zoomControls)
  {
    imageCropModel.setPanX(0.5F);
    imageCropModel.setPanY(0.5F);
    imageCropModel.setZoom(1.0F);
    imageCropModel.notifyObservers();
    zoomControls.setIsZoomInEnabled(true);
    zoomControls.setIsZoomOutEnabled(false);
  }

  /**
   * Type 5 only shows the placeholder; its download is requested by resumeAnimation. Other types
   * show a cached or local bitmap at once, otherwise request a download and mark the key pending.
   */
  private void loadImage(ImageItemHolder imageItemHolder, ImageInfo imageInfo, int position)
  {
    if (imageInfo.cacheType == 5)
    {
      imageItemHolder.defaultImage.setImageResource(R.drawable.wb_detail_pic_default);
      return;
    }
    Bitmap bitmap = null;
    if (MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(imageInfo.cacheType).containsKey(buildKey(imageInfo)))
      bitmap = MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(imageInfo.cacheType).get(buildKey(imageInfo));
    // Any url containing "/sdcard" is decoded from that path; such bitmaps are not in the shared
    // cache, so destroyItem recycles them.
    if ((bitmap == null) && (imageInfo.url.contains("/sdcard")))
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      bitmap = ImageUtils.decodeBitmap(imageInfo.url, options);
    }
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      // A hit counts as a finished download, so the listener is told just as handleCacheEvent
      // would tell it.
      imageInfo.downloadSuccess = true;
      if (this.downloadListener != null)
        this.downloadListener.onDownloadSuccess(position);
      this.bitmapCache.put(buildKey(imageInfo), bitmap);
      imageItemHolder.defaultImage.setVisibility(View.GONE);
      imageItemHolder.downloadBar.setVisibility(View.GONE);
      imageItemHolder.progressCircle.setVisibility(View.GONE);
      if (DisplayConfig.supportsRichMedia)
        ((AnimationImageView)imageItemHolder.contentView).setBitmap(bitmap);
      else
        ((ImageZoomView)imageItemHolder.contentView).setImage(bitmap);
      return;
    }
    // Retry counts use the same url plus size string as buildKey.
    int k = 0;
    if (this.retryCounts.get(imageInfo.url + imageInfo.size) != null)
      k = this.retryCounts.get(imageInfo.url + imageInfo.size).intValue();
    downloadImage(k, buildKey(imageInfo), imageInfo.cacheType);
    imageItemHolder.defaultImage.setImageResource(R.drawable.wb_detail_pic_default);
    // The key is recorded even when downloadImage issues no request because the retry limit
    // passed.
    this.pendingKeys.put(Integer.valueOf(position), buildKey(imageInfo));
  }

  /**
   * For a type-5 current page, requests its download with the stored retry count and marks it
   * pending; for other types it stops the last animated drawable delivered by onBitmapLoaded.
   */
  public void resumeAnimation()
  {
    ImageInfo imageInfo = this.images.get(this.currentPosition);
    int i = 0;
    if (imageInfo.cacheType == 5)
    {
      if (this.retryCounts.get(imageInfo.url + imageInfo.size) != null)
        i = this.retryCounts.get(imageInfo.url + imageInfo.size).intValue();
      downloadImage(i, buildKey(imageInfo), 5);
      this.pendingKeys.put(Integer.valueOf(this.currentPosition), buildKey(imageInfo));
      return;
    }
    if (this.animatedDrawable != null)
      this.animatedDrawable.stop();
  }

  /**
   * All six codes route to handleCacheEvent; notifyDataSetChanged then lets the pager refresh its
   * pages.
   */
  public void registerListeners()
  {
    this.eventCenter.addCacheListener(3003, this);
    this.eventCenter.addCacheListener(3001, this);
    this.eventCenter.addCacheListener(3002, this);
    this.eventCenter.addCacheListener(3007, this);
    this.eventCenter.addCacheListener(3005, this);
    this.eventCenter.addCacheListener(3006, this);
    notifyDataSetChanged();
  }

  /**
   * Removes exactly the six codes added in registerListeners and stops the current animation.
   */
  public void unregisterListeners()
  {
    this.eventCenter.removeCacheListener(3003, this);
    this.eventCenter.removeCacheListener(3001, this);
    this.eventCenter.removeCacheListener(3002, this);
    this.eventCenter.removeCacheListener(3007, this);
    this.eventCenter.removeCacheListener(3005, this);
    this.eventCenter.removeCacheListener(3006, this);
    if (this.animatedDrawable != null)
      this.animatedDrawable.stop();
  }

  /**
   * Updates the pages of a pending key once its download completes; views are found by request.url
   * plus suffix, as handleCacheEvent compares request.url with buildKey values. Missing views
   * (findViewWithTag returns null) or a view of another type are ignored.
   */
  private void onDownloadFinished(ImageRequest imageRequest)
  {
    try
    {
      ImageInfo imageInfo = this.images.get(this.currentPosition);
      // With autoLoad, only the current page's image is decoded, though the spinner is shown for
      // whichever page matches; without it the file is decoded synchronously here.
      if (imageRequest.type == 5)
      {
        if (this.autoLoad)
        {
          if (buildKey(imageInfo).equals(imageRequest.url))
            loadBitmapAsync(imageRequest.url);
          ((ProgressBar)this.viewPager.findViewWithTag(imageRequest.url + "circle")).setVisibility(View.VISIBLE);
        }
        else
        {
          showLocalBitmap(imageRequest);
        }
        // The play button looked up is the current page's, not necessarily the one for this
        // request.
        View view = this.viewPager.findViewWithTag(buildKey(imageInfo) + "btn");
        if (view != null)
          view.setVisibility(View.VISIBLE);
      }
      else if (MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(imageRequest.type).containsKey(imageRequest.url))
      {
        Bitmap bitmap = MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(imageRequest.type).get(imageRequest.url);
        if (DisplayConfig.supportsRichMedia)
        {
          if (bitmap != null)
          {
            ((AnimationImageView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setBitmap(bitmap);
            ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setVisibility(View.GONE);
          }
          else
          {
            ((AnimationImageView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setVisibility(View.GONE);
            ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setImageResource(R.drawable.wb_detail_pic_default_read_failure);
          }
        }
        else if (bitmap != null)
        {
          this.bitmapCache.put(imageRequest.url, bitmap);
          ((ImageZoomView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setImage(bitmap);
          ((ImageZoomView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setVisibility(View.VISIBLE);
          ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setVisibility(View.GONE);
        }
        else
        {
          ((ImageZoomView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setVisibility(View.GONE);
          ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setImageResource(R.drawable.wb_detail_pic_default_read_failure);
        }
      }
      ((ProgressBar)this.viewPager.findViewWithTag(imageRequest.url + "bar")).setVisibility(View.INVISIBLE);
      ((TextView)this.viewPager.findViewWithTag(imageRequest.url + "txt")).setVisibility(View.INVISIBLE);
    }
    catch (NullPointerException | ClassCastException exception)
    {
    }
  }

  /**
   * Decodes the downloaded file from the disk path the resource manager reports for the key; on
   * failure the content view is hidden and the failure placeholder shown.
   */
  private void showLocalBitmap(ImageRequest imageRequest)
  {
    String diskPath = MicroblogAppInterface.getInstance().getRemoteResourceManager().getDiskPath(imageRequest.url);
    Bitmap bitmap = ImageUtils.decodeBitmap(diskPath, ImageUtils.ImageProcessType.READ);
    if (bitmap != null)
    {
      if (DisplayConfig.supportsRichMedia)
        ((AnimationImageView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setBitmap(bitmap);
      else
        ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "t_img")).setImageBitmap(bitmap);
      ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setVisibility(View.GONE);
      return;
    }
    this.viewPager.findViewWithTag(imageRequest.url + "t_img").setVisibility(View.GONE);
    ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setImageResource(R.drawable.wb_detail_pic_default_read_failure);
  }

  /**
   * Shows the failure placeholder and hides the bar and size text; a null view just ends the
   * update.
   */
  private void showFailure(ImageRequest imageRequest)
  {
    try
    {
      ((ImageView)this.viewPager.findViewWithTag(imageRequest.url + "img")).setImageResource(R.drawable.wb_detail_pic_default_read_failure);
      ((ProgressBar)this.viewPager.findViewWithTag(imageRequest.url + "bar")).setVisibility(View.GONE);
      ((TextView)this.viewPager.findViewWithTag(imageRequest.url + "txt")).setVisibility(View.GONE);
    }
    catch (NullPointerException nullPointerException)
    {
    }
  }

  /**
   * Sizes are rounded to whole thousands of bytes: loaded 153600 of 512000 gives
   * (int)(0.5+153.6)=154 and (int)(0.5+512)=512, so the text ends "154K/512K". The bar's max is
   * the total byte count.
   */
  private void updateProgress(ImageRequest imageRequest)
  {
    try
    {
      String progressText = this.context.getString(R.string.pic_downloading) + (int)(0.5D + imageRequest.loadedSize / 1000.0D) + "K/" + (int)(0.5D + imageRequest.totalSize / 1000.0D) + "K";
      ((TextView)this.viewPager.findViewWithTag(imageRequest.url + "txt")).setText(progressText);
      ((ProgressBar)this.viewPager.findViewWithTag(imageRequest.url + "bar")).setMax(imageRequest.totalSize);
      ((ProgressBar)this.viewPager.findViewWithTag(imageRequest.url + "bar")).setProgress(imageRequest.loadedSize);
      return;
    }
    catch (NullPointerException nullPointerException)
    {
    }
  }

  /**
   * Starts a new thread for each call; LoadBitmapTask posts the result back through uiHandler.
   */
  void loadBitmapAsync(String key)
  {
    new Thread(new LoadBitmapTask(this, key)).start();
  }

  /**
   * Counts 0 through 5 still issue a request; 6 or more do nothing.
   */
  private void downloadImage(int retryCount, String url, int typeOrSize)
  {
    if (retryCount <= 5)
      MicroblogAppInterface.getInstance().getRemoteResourceManager().loadImageRounded(url, typeOrSize, true, 0.0F);
  }

  /**
   * Called after a pending download completes, so the key's failures start from scratch.
   */
  private void removeRetryCount(String url)
  {
    if (this.retryCounts.containsKey(url))
      this.retryCounts.remove(url);
  }

  /**
   * The first failure stores 0, not 1: a key is requested with no count, then at counts 0 through
   * 5, seven requests in all, before the stored 6 blocks downloadImage. Retries happen only when
   * loadImage or resumeAnimation runs again.
   */
  private void incrementRetryCount(String url)
  {
    if (this.retryCounts.containsKey(url))
    {
      Integer localInteger2 = this.retryCounts.get(url);
      ConcurrentHashMap localConcurrentHashMap2 = this.retryCounts;
      int i = 1 + localInteger2.intValue();
      localConcurrentHashMap2.put(url, Integer.valueOf(i));
      return;
    }
    Integer localInteger1 = Integer.valueOf(0);
    ConcurrentHashMap localConcurrentHashMap1 = this.retryCounts;
    localConcurrentHashMap1.put(url, localInteger1);
  }

  /**
   * Plain concatenation without a separator, for example "a.jpg" with size 160 gives "a.jpg160";
   * used as cache key, tag prefix, pendingKeys value and retry key.
   */
  String buildKey(ImageInfo imageInfo)
  {
    return imageInfo.url + imageInfo.size;
  }

  /**
   * instantiateItem returns the page root itself, so identity is the match.
   */
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public void restoreState(Parcelable parcelable, ClassLoader classLoader)
  {
  }

  /**
   * No pager state is saved, and restoreState ignores what it is given.
   */
  @Override
  public Parcelable saveState()
  {
    return null;
  }

  @Override
  public void startUpdate(View view)
  {
  }

  @Override
  public void finishUpdate(View view)
  {
  }

  @Override
  public int getCount()
  {
    return this.images.size();
  }

  /**
   * Also nulls context and galleryView, so pages created after this would get a null context and
   * no touch listener.
   */
  public void clearAll()
  {
    this.viewsByPosition.clear();
    this.images.clear();
    this.pendingKeys.clear();
    this.bitmapCache.clear();
    this.viewPager.removeAllViews();
    this.galleryView = null;
    this.context = null;
  }

  public void setItemTapListener(ItemTapListener itemTapListener)
  {
    this.itemTapListener = itemTapListener;
  }

  /**
   * Completion codes (3001, 3005) mark every matching image as downloaded and notify the listener
   * even when not pending, but update views and reset retries only for pending keys. Progress
   * codes (3002, 3006) and failure codes (3003, 3007) act only on pending keys.
   */
  @Override
  public void handleCacheEvent(Message message)
  {
    switch (message.what)
    {
    case 3001:
    case 3005:
    {
      ImageRequest request = (ImageRequest)message.obj;
      // Walks the whole list because the same key can appear at several positions.
      for (int i = -1 + this.images.size(); i >= 0; i--)
      {
        ImageInfo imageInfo = this.images.get(i);
        if (buildKey(imageInfo).equals(request.url))
        {
          imageInfo.downloadSuccess = true;
          if (this.downloadListener != null)
            this.downloadListener.onDownloadSuccess(i);
        }
      }
      if (this.pendingKeys.containsValue(request.url))
      {
        onDownloadFinished(request);
        removeRetryCount(request.url);
      }
      break;
    }
    case 3002:
    case 3006:
    {
      ImageRequest request = (ImageRequest)message.obj;
      if (this.pendingKeys.containsValue(request.url))
        updateProgress(request);
      break;
    }
    case 3003:
    case 3007:
    {
      ImageRequest request = (ImageRequest)message.obj;
      if (this.pendingKeys.containsValue(request.url))
      {
        showFailure(request);
        incrementRetryCount(request.url);
      }
      break;
    }
    default:
      break;
    }
  }

  /**
   * Runs on uiHandler's thread. When enabled, the drawable is shown and kept as animatedDrawable
   * so resumeAnimation and unregisterListeners can stop it; otherwise the failure placeholder is
   * shown.
   */
  void onBitmapLoaded(ImageRequestOptions imageRequestOptions)
  {
    try
    {
      if (imageRequestOptions.enabled)
      {
        this.animatedDrawable = imageRequestOptions.filter;
        ((AnimationImageView)this.viewPager.findViewWithTag(imageRequestOptions.cacheKey + "t_img")).setDrawable(this.animatedDrawable);
        ((ImageView)this.viewPager.findViewWithTag(imageRequestOptions.cacheKey + "img")).setVisibility(View.GONE);
      }
      else
      {
        ((ImageView)this.viewPager.findViewWithTag(imageRequestOptions.cacheKey + "img")).setImageResource(R.drawable.wb_detail_pic_default_read_failure);
      }
      ((ProgressBar)this.viewPager.findViewWithTag(imageRequestOptions.cacheKey + "circle")).setVisibility(View.GONE);
    }
    catch (NullPointerException nullPointerException)
    {
      // The page is gone, so no view holds the frames and they are freed here.
      if (imageRequestOptions.filter != null)
        imageRequestOptions.filter.recycleFrames();
    }
  }
}
