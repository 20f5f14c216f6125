/*
 * Builds the media strip of a post editor: it inflates a layout that holds a row of source
 * buttons, an eight-cell preview grid and a nine-cell grid of chosen images, and switches between
 * them with two ViewSwitchers. Paths passed to showPicList or showFinishPicList are decoded into
 * thumbnails asynchronously. While a path is being decoded, pendingImages maps it to its target
 * ImageView, and decodeComplete wraps each result and posts it to uiHandler. Tag state (curTag,
 * tagList) is kept in step with ImgTagManager and with events 1067 to 1069 from the dispatcher,
 * which also write into the PostMsgAttachItemV2 given through setAttachItem. Dispatcher listeners
 * are registered during construction and are removed only by release.
 */
package com.tencent.WBlog.component.input;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AlbumTagDialog;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.graphic.AsyncBitmapDecoder;
import com.tencent.WBlog.graphic.DecodeCallback;
import com.tencent.WBlog.manager.ImgTagManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 1. 显示图片列表
 * 2. 四个按钮处理事件
 * 3. 图片列表处理
 */
public class MicroBlogInputMediaBox extends RelativeLayout
implements UiEventListener, DecodeCallback, SkinChangeListener{
    /**
     * 最大图片个数
     */
    private static final int MAX_PIC_COUNT = 8;
    /**
     * Side length for each thumbnail decode; loadImage passes it together with its square, 100 *
     * 100 = 10000, as the decoder's second and third arguments.
     */
    private static int THUMB_SIZE = 100; 
    
    /**
     * Child 0 is the placeholder and child 1 the horizontal picture grid; showPlaceholder and
     * showPicGrid choose between them.
     */
    private ViewSwitcher mediaSwitcher;
    /**
     * Child 0 is the preview grid and child 1 the grid of chosen images; finishShown records which
     * one hideFinishPanel or showFinishPanel last selected.
     */
    private ViewSwitcher previewSwitcher;
    
    //选择媒体按钮
    private Button cameraBtn;             //拍摄
    private Button picBtn;                //本地,用于选择图片
    private Button videoBtn;              //视频 
    private Button weishiBtn;
    private Button tagBtn;               //标签
    
    private final String TAG = "MicroBlogInputMediaBox";

    private MessageDispatcher eventCenter;
    private MessageHandler messenger;
   
    /**
     * 预览图片的相关数据
     */
    private final int maxImageSize = 768;
    /**
     * The three preview lists are parallel: index i in imageViews, imageItems and selectedMarks is
     * the same cell, and initPicViews fills each with eight entries in the same order.
     */
    ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private ArrayList<View> imageItems = new ArrayList<View>(); //图片列表项
    private ArrayList<ImageView> selectedMarks = new ArrayList<ImageView>();
    
    /**
     * 已选择的图片的相关数据
     */
    private ArrayList<ImageView> finishImageViews = new ArrayList<ImageView>();
    /**
     * Parallel lists for the chosen-image grid, with nine entries each (one more than
     * MAX_PIC_COUNT), so a slot is left for the add button when eight images are chosen.
     */
    private ArrayList<View> finishImageItems = new ArrayList<View>(); //图片列表项
    private ArrayList<ImageView> finishSelectedMarks = new ArrayList<ImageView>();
    
    Context context;
    boolean enabled = true;
    
    /**
     * Local copy of the manager's tags that showTagDialog offers; event 1069 refills it and event
     * 1068 appends to it.
     */
    private List<ImgTagInfo> tagList = new ArrayList<ImgTagInfo>();
    /**
     * Tag shown on tagBtn and copied into attachItem.tagName; it stays null when the manager has
     * no current tag.
     */
    private ImgTagInfo curTag; 
    
    /**
     * 用于显示当前显示的是已选择图片还是预览图片
     */
    private Boolean finishShown = false;
    
    private MicroblogAppInterface appInterface;
    
    /**
     * Starts true, but initView sets it to false before initTextSizes and refreshSkin read it, so
     * the large text size, the extra left padding and the hidden weishiBtn apply.
     */
    private boolean smallLayout = true;
    PostMsgAttachItemV2 attachItem;
    
    private OnImageClickListener imageClickListener;
    /**
     * The listener is notified only when a preview cell becomes selected in onPicSelected, not
     * when it is deselected.
     */
    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
    
    private SkinManager skinHelper;
    private ImgTagManager tagManager;
    
  /**
   * Both constructors fetch the managers before initView, because the init steps inside initView
   * use tagManager, skinHelper and eventCenter.
   */
  public MicroBlogInputMediaBox(Context context) {
    super(context);
    this.context = context; 
    skinHelper = MicroblogAppInterface.getInstance().getSkinManager();
    tagManager = MicroblogAppInterface.getInstance().getImgTagManager();
    eventCenter = MicroblogAppInterface.getInstance().getMessageDispatcher();
    initView(null);
  }

  public MicroBlogInputMediaBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    skinHelper = MicroblogAppInterface.getInstance().getSkinManager();
    tagManager = MicroblogAppInterface.getInstance().getImgTagManager();
    eventCenter = MicroblogAppInterface.getInstance().getMessageDispatcher();
    initView(attrs);
  }
  
  /**
   * Order matters here: the layout must be inflated before any findViewById, smallLayout must be
   * set before initPicViews reads it, and refreshSkin must come after initFinishViews, because
   * that path creates tagBtn, which the skin methods style.
   */
  private void initView(AttributeSet attrsSet) {
      LayoutInflater layoutInflater = (LayoutInflater) getContext().
              getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layoutInflater.inflate(R.layout.input_media, this, true);
      messenger = MicroblogAppInterface.getInstance().getMessageHandler();
     
      mediaSwitcher = (ViewSwitcher) findViewById(R.id.media_vs_pic);
      previewSwitcher = (ViewSwitcher) findViewById(R.id.preview_vs_finish);
      appInterface = MicroblogAppInterface.getInstance();
      smallLayout = false;
      
      initPicViews();
      initFinishViews();
      refreshSkin();
  }
  
  
  /**
   * A tag found by the item's own tagName wins. Otherwise curTag keeps its earlier value from
   * initTagButton, or falls back to the manager's current tag. Example: the item's tagName is
   * empty and curTag is null, so getCurrentTag() is used; if that tag has a name, the name is
   * written back into the item and onto tagBtn. The item reference is kept and later tag events
   * write into it, so this must run before event 1067 or 1068 arrives.
   */
  public void setAttachItem(final PostMsgAttachItemV2 attachItem) {
      this.attachItem = attachItem;
      if (!TextUtils.isEmpty(attachItem.tagName)) {
          curTag = tagManager.findTagByName(attachItem.tagName);
      }
      
      if (curTag == null) {
          curTag = tagManager.getCurrentTag();
      }
      if (curTag != null && !TextUtils.isEmpty(curTag.tagName)) {
          attachItem.tagName = curTag.tagName;
          tagBtn.setText(curTag.tagName);
      }
  }
  
  private void initPicViews() {

      cameraBtn = (Button) findViewById(R.id.camera_icon);
      cameraBtn.setOnClickListener(clickListener);
      
      picBtn = (Button) findViewById(R.id.pic_icon);
      picBtn.setOnClickListener(clickListener);
      
      videoBtn = (Button) findViewById(R.id.video_icon);
      videoBtn.setOnClickListener(clickListener);
      
      weishiBtn = (Button) findViewById(R.id.pic_weishi);
      weishiBtn.setOnClickListener(clickListener);
      
      // The placeholder cell shares the click listener of the source buttons.
      Button button = (Button) findViewById(R.id.pic_empty);
      button.setOnClickListener(clickListener);
      
      imageViews.add((ImageView) findViewById(R.id.imgView1));
      imageViews.add((ImageView) findViewById(R.id.imgView2));
      imageViews.add((ImageView) findViewById(R.id.imgView3));
      imageViews.add((ImageView) findViewById(R.id.imgView4));
      imageViews.add((ImageView) findViewById(R.id.imgView5));
      imageViews.add((ImageView) findViewById(R.id.imgView6));
      imageViews.add((ImageView) findViewById(R.id.imgView7));
      imageViews.add((ImageView) findViewById(R.id.imgView8));
      

      selectedMarks.add((ImageView) findViewById(R.id.imgSelected1));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected2));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected3));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected4));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected5));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected6));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected7));
      selectedMarks.add((ImageView) findViewById(R.id.imgSelected8));
      
      /**
       * 计算大小
       */
      int imageW = DisplayConfig.getImageCellWidth();
      int imageH = imageW;
      View imageItem = findViewById(R.id.imageItem1);
      // One LayoutParams instance is made square (cell width in both directions) and then assigned
      // to all eight cells, so every cell shares it; a later change to it would resize them all.
      LinearLayout.LayoutParams imageItemParams = (LinearLayout.LayoutParams) imageItem.getLayoutParams();
      imageItemParams.width = imageW;
      imageItemParams.height = imageH;
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem2);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem3);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem4);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem5);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem6);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem7);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imageItem8);
      imageItem.setLayoutParams(imageItemParams);
      
      // Added in the same cell order as imageViews and selectedMarks, which the index-based loops
      // depend on.
      imageItems.add(findViewById(R.id.imageItem1));
      imageItems.add(findViewById(R.id.imageItem2));
      imageItems.add(findViewById(R.id.imageItem3));
      imageItems.add(findViewById(R.id.imageItem4));
      imageItems.add(findViewById(R.id.imageItem5));
      imageItems.add(findViewById(R.id.imageItem6));
      imageItems.add(findViewById(R.id.imageItem7));
      imageItems.add(findViewById(R.id.imageItem8));
     
      initTextSizes();
  }

  /**
   * The three main buttons get their text size from one of two dimension resources, chosen by
   * smallLayout. In the large layout the weishi button is hidden and the others also get extra
   * left padding.
   */
  private void initTextSizes() {
      int textSize = 0;
      if (smallLayout) {
          textSize = getResources().getDimensionPixelSize(R.dimen.input_media_preview_txt_small);
      } else {
          textSize = getResources().getDimensionPixelSize(R.dimen.input_media_preview_txt_big);
      }
      
      cameraBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      picBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      videoBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      
      if (smallLayout) {
          weishiBtn.setVisibility(View.VISIBLE);
          weishiBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      } else {
          applyButtonPadding();
          //空按钮，不显示
          weishiBtn.setVisibility(View.GONE);
      }
  }
  
  /**
   * Replaces only the left padding and keeps each button's current top, right and bottom values.
   */
  private void applyButtonPadding() {
      int paddingLeftSpace = (int) getContext().getResources().getDimension(
              R.dimen.input_media_preview_button_padleft);
      if (cameraBtn != null) {
          cameraBtn.setPadding(paddingLeftSpace, cameraBtn.getPaddingTop(),
                  cameraBtn.getPaddingRight(), cameraBtn.getPaddingBottom());
      }
      if (picBtn != null) {
          picBtn.setPadding(paddingLeftSpace, picBtn.getPaddingTop(),
                  picBtn.getPaddingRight(), picBtn.getPaddingBottom());
      }
      
      if (videoBtn != null) {
          videoBtn.setPadding(paddingLeftSpace, videoBtn.getPaddingTop(),
                  videoBtn.getPaddingRight(), videoBtn.getPaddingBottom());
      }
  }
  
  private void initFinishViews() {
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView1));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView2));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView3));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView4));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView5));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView6));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView7));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView8));
      finishImageViews.add((ImageView) findViewById(R.id.imgfinishView9));
      
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected1));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected2));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected3));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected4));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected5));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected6));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected7));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected8));
      finishSelectedMarks.add((ImageView) findViewById(R.id.imgfinishSelected9));

      /**
       * 计算大小
       */
      int imageW = DisplayConfig.getImageCellWidth();
      int imageH = imageW;
      View imageItem = findViewById(R.id.imagefinishItem1);
      // The same shared square LayoutParams approach as the preview grid, applied here to nine
      // cells.
      LinearLayout.LayoutParams imageItemParams = (LinearLayout.LayoutParams) imageItem.getLayoutParams();
      imageItemParams.width = imageW;
      imageItemParams.height = imageH;
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem2);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem3);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem4);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem5);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem6);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem7);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem8);
      imageItem.setLayoutParams(imageItemParams);
      
      imageItem = findViewById(R.id.imagefinishItem9);
      imageItem.setLayoutParams(imageItemParams);
      
      finishImageItems.add(findViewById(R.id.imagefinishItem1));
      finishImageItems.add(findViewById(R.id.imagefinishItem2));
      finishImageItems.add(findViewById(R.id.imagefinishItem3));
      finishImageItems.add(findViewById(R.id.imagefinishItem4));
      finishImageItems.add(findViewById(R.id.imagefinishItem5));
      finishImageItems.add(findViewById(R.id.imagefinishItem6));
      finishImageItems.add(findViewById(R.id.imagefinishItem7));
      finishImageItems.add(findViewById(R.id.imagefinishItem8));
      finishImageItems.add(findViewById(R.id.imagefinishItem9));
      
      // Called last, so tagBtn exists and the dispatcher listeners are registered after both grids
      // are ready.
      initTagButton();
  }
  
  /**
   * tagBtn is shown only when the manager has tags; with an empty list it stays GONE until event
   * 1069 brings tags. Its clicks go to MediaBoxClickListener rather than the shared clickListener.
   */
  private void initTagButton() {
      tagBtn = (Button) findViewById(R.id.tag_btn);
      tagBtn.setOnClickListener(new MediaBoxClickListener(this));
      
      tagList.addAll(tagManager.getTags());
      
      if (tagList.isEmpty()) {
          tagBtn.setVisibility(View.GONE);
      } else {
          curTag = tagManager.getCurrentTag();
          if (curTag != null && !TextUtils.isEmpty(curTag.tagName)) {
              tagBtn.setText(curTag.tagName);
          } 
          
          tagBtn.setVisibility(View.VISIBLE);
      }
      
      // This registration pairs with unregisterEvents in release; without release, the dispatcher
      // keeps this view as a listener.
      registerEvents();
  }
  
  /**
   * 向imgViews中添加内容 
   * @param data
   */
  public void showPicList(List<String> data) {
      // A null list leaves the grid untouched. Each of the eight cells whose index is within the
      // list loads its path and is shown unselected, with a click listener bound to its index and
      // path; the remaining cells go INVISIBLE and keep their space. Example: 3 paths make cells 0
      // to 2 visible and cells 3 to 7 invisible; a list of 10 shows only the first 8.
      if (data != null) {
          for (int i = 0; i < MAX_PIC_COUNT; i++) {
              if (i < data.size()) {
                  final String imgPath = data.get(i);
                  loadImage(imgPath, imageViews.get(i));
                  imageItems.get(i).setVisibility(View.VISIBLE);
                  selectedMarks.get(i).setVisibility(View.INVISIBLE);
                  imageItems.get(i).setOnClickListener(
                          new MediaItemClickListener(this, i, imgPath));  
              } else {
                  imageItems.get(i).setVisibility(View.INVISIBLE);
              }
          }
      } 
  }
  
  /**
   * 显示最终的图片
   * @param data
   */
  public void showFinishPicList(List<String> data) {
      // Walks nine slots: one per path, then one add-album slot right after the last path, then
      // empty slots. Example: with 3 paths, slots 0 to 2 show images with visible marks, slot 3
      // shows the add icon with 22px padding, slots 4 to 8 are invisible, and since the size is
      // under 8, slot 8 is set GONE. With 8 paths, slot 8 becomes the add slot. With 9 or more,
      // all nine slots show images and no add slot appears.
      if (data != null) {
          for (int i = 0; i < MAX_PIC_COUNT + 1; i++) {
              if (i < data.size()) {
                  loadImage(data.get(i), finishImageViews.get(i)); 
                  // Padding is reset to 0 because a slot that was earlier used as the add slot
                  // would otherwise keep its 22px padding.
                  finishImageViews.get(i).setPadding(0, 0, 0, 0);
                  finishImageItems.get(i).setVisibility(View.VISIBLE);
                  finishSelectedMarks.get(i).setVisibility(View.VISIBLE);
                  finishImageItems.get(i).setOnClickListener(new MediaItemActionListener(this, i));
                  skinHelper.setSkinBackground(finishImageItems.get(i), R.drawable.wb_icon_write_pic_box);
              } else if (i == data.size()) {
                  finishImageItems.get(i).setVisibility(View.VISIBLE);
                  finishSelectedMarks.get(i).setVisibility(View.INVISIBLE);
                  finishImageViews.get(i).setPadding(22, 22, 22, 22);
                  skinHelper.setSkinImage(finishImageViews.get(i), R.drawable.add_album);
                  finishImageItems.get(i).setBackgroundDrawable(null);
                  finishImageItems.get(i).setOnClickListener(new MediaBoxActionListener(this));
              } else {
                  finishSelectedMarks.get(i).setVisibility(View.INVISIBLE);
                  finishImageItems.get(i).setVisibility(View.INVISIBLE);
                  finishImageItems.get(i).setBackgroundDrawable(null);
              }
              
              // Checked on every pass of the loop; with fewer than eight paths the ninth slot is
              // removed from the layout instead of left as empty space.
              if (data.size() < 8) {
                  finishImageItems.get(8).setVisibility(View.GONE);
              }
          }
      }  
  }
  
  /**
   * Maps each path being decoded to its target view; release sets it to null, after which
   * loadImage ignores new requests.
   */
  HashMap<String, ImageView> pendingImages = new HashMap<String, ImageView>();
  /**
   * Empty paths and paths already in the map are skipped, so a path is not decoded a second time
   * while its entry remains.
   */
  private void loadImage(final String img, ImageView view) {
      if (pendingImages == null) {
          return;
      }
      
      if (TextUtils.isEmpty(img) || pendingImages.containsKey(img)) {
          return;
      }
      
      pendingImages.put(img, view);
      
      // Each image gets its own decoder, and this view is set as its listener, so results come
      // back through decodeComplete.
      AsyncBitmapDecoder decoder = new AsyncBitmapDecoder();
      decoder.start(img, THUMB_SIZE, THUMB_SIZE * THUMB_SIZE);
      decoder.setListener(this);
  }
  
  @Override
  public void decodeComplete(String key, Bitmap bitmap) {
      PendingImage pendingImage = new PendingImage(this);
      pendingImage.key = key;
      pendingImage.bitmap = bitmap;
      
      uiHandler.sendMessage(uiHandler.obtainMessage(0, pendingImage));
  }
  
  /**
   * Stops further loads and detaches all three dispatcher listeners; call it when the box is
   * discarded.
   */
  public void release() {
      pendingImages = null;
      unregisterEvents();
  }
  
  /**
   * Set with the other field initializers, which run before the constructor body, so it exists
   * before any decode can start.
   */
  private Handler uiHandler = new MediaImageHandler(this);
  
  /**
   * 切换图片的选中状态
   */
  final void onPicSelected(int picPosition, String imgPath, View view) {
      if (selectedMarks.get(picPosition).getVisibility() != View.VISIBLE) {
          selectedMarks.get(picPosition).setVisibility(View.VISIBLE);
          Message msg = messenger.obtainMessage(1050, imgPath);
          messenger.dispatchMessage(msg);
          
          if (imageClickListener != null) {
              imageClickListener.onImageClick(imgPath, view);
          } 
          
      } else {
          selectedMarks.get(picPosition).setVisibility(View.INVISIBLE);
          Message msg = messenger.obtainMessage(1049, imgPath);
          messenger.dispatchMessage(msg);
      }
  }
  
  final void showVideoDialog() {
      // The low-storage toast is only a warning; the dialog below opens either way.
      if (FileUtils.isExternalStorageWritable() && FileUtils.isStorageLow()) {
          WBlogUtils.showLowMemoryToast(context, 0);
      }
      
      // setItems reports the chosen index to MediaPickDialogListener, so the order of these two
      // strings decides which index each choice gives.
      new AlertDialog.Builder(context)
      .setTitle(R.string.microblog_input_choose_video)
      .setItems(new CharSequence[] {
              getResources().getString(R.string.microblog_input_cameravideo),
              getResources().getString(R.string.microblog_input_localvideo)},
              new MediaPickDialogListener(this))
      .create().show();
  }
  
  final void showPhotoDialog() { 
          if (FileUtils.isExternalStorageWritable() && FileUtils.isStorageLow()) {
              WBlogUtils.showLowMemoryToast(context, 0);
          }
          
          // The listener receives indices in this order: 0 for photo, 1 for camera, 2 for cancel.
          // Reordering the strings changes the index each choice reports.
          new AlertDialog.Builder(getContext())
                  .setItems(new CharSequence[] {
                          getResources().getString(R.string.microblog_input_photo),
                          getResources().getString(R.string.microblog_input_camera),
                          getResources().getString(R.string.dialog_cancel)},
                          new MediaCaptureDialogListener(this))
                          .create().show(); 
  }

  /**
   * 显示水平列表
   */
  public void showPicGrid() {
      mediaSwitcher.setDisplayedChild(1);
  }
  
  /**
   * 显示图片占位项
   */
  public void showPlaceholder() {
      mediaSwitcher.setDisplayedChild(0);
  }
  
  /**
   * 隐藏已选图片面板
   */
  public void hideFinishPanel() {
      // No animations are set here, so the switcher reuses whatever in and out animations it last
      // had, which is the slide pair after any showFinishPanel call.
      previewSwitcher.setDisplayedChild(0);
      finishShown = false;
  }

  /** 
   * 转向显示
   */
  public void showFinishPanel() {
      // The animations are set before setDisplayedChild so that this switch slides.
      previewSwitcher.setOutAnimation(context, R.anim.slide_left_out);
      previewSwitcher.setInAnimation(context, R.anim.slide_right_in);
      previewSwitcher.setDisplayedChild(1);
      finishShown = true;
  }
  
  public boolean isFinishShown() {
      return finishShown;
  }

  
  /**
   * 取消所有的选择
   */
  public void clearSelection() {
      // Only hides the marks; unlike onPicSelected, it dispatches no message for the cleared
      // cells.
      for (int i = 0; i < selectedMarks.size(); i++) {
          selectedMarks.get(i).setVisibility(View.INVISIBLE);
      }
  }
  
  @Override
  public void onSkinChanged() {
      refreshSkin();
  }
  
  
  /**
   * Also runs on every skin change through onSkinChanged, restyling buttons, text and backgrounds
   * from the current skin.
   */
  public void refreshSkin() {
      applyButtonSkin();
      applyLayoutSkin();
  }
  
  /**
   * Looks up the three description text views by id on each call, so it can run only after
   * initView has inflated the layout.
   */
  @SuppressLint("ResourceAsColor")
  private void applyButtonSkin() {
      skinHelper.setSkinHint(cameraBtn, R.drawable.wb_icon_write_camera);
      skinHelper.setSkinHint(videoBtn, R.drawable.wb_icon_write_video);
      skinHelper.setSkinHint(picBtn, R.drawable.wb_icon_write_pic);
      skinHelper.setSkinHint(weishiBtn, R.drawable.input_icon_write_weishi);
      skinHelper.setSkinHint(tagBtn, R.drawable.album_icon);
      
      skinHelper.setSkinTextColor(cameraBtn, R.color.micro_input_text_desc);
      skinHelper.setSkinTextColor(videoBtn, R.color.micro_input_text_desc);
      skinHelper.setSkinTextColor(picBtn, R.color.micro_input_text_desc);
      skinHelper.setSkinTextColor(weishiBtn, R.color.micro_input_text_desc);
      skinHelper.setSkinTextColor(tagBtn, R.color.input_tab_btn_text_color);
      
      skinHelper.setSkinTextColor((TextView) findViewById(R.id.pic_empty), R.color.micro_input_text_desc);
      skinHelper.setSkinTextColor((TextView) findViewById(R.id.media_dec), R.color.micro_input_pic_dec);
      skinHelper.setSkinTextColor((TextView) findViewById(R.id.media_finish_dec), R.color.micro_input_pic_dec);
      
  }
  
  private void applyLayoutSkin() {
      skinHelper.setSkinBackground(findViewById(R.id.media_rl), R.drawable.wb_icon_write_bg);
      skinHelper.setSkinBackground(findViewById(R.id.media_finish_rl), R.drawable.wb_icon_write_bg);
      
      skinHelper.setSkinBackground(findViewById(R.id.second_finish_row), R.color.input_media_finish_bg);
      skinHelper.setSkinBackground(findViewById(R.id.first_finish_row), R.color.input_media_finish_bg);
      
      skinHelper.setSkinBackground((View) cameraBtn, R.drawable.wb_icon_write_button_selector);
      skinHelper.setSkinBackground((View) picBtn, R.drawable.wb_icon_write_button_selector);
      skinHelper.setSkinBackground((View) videoBtn, R.drawable.wb_icon_write_button_selector);
      skinHelper.setSkinBackground((View) weishiBtn, R.drawable.wb_icon_write_button_selector);
      skinHelper.setSkinBackground((View) tagBtn, R.drawable.wb_album_button);
      
      // Only the small layout chooses by screen width. Example: a width of 480 gets the
      // low-resolution background, and 540 or 720 get the regular weishi background.
      if (smallLayout) {
          int width = DisplayUtils.getDisplayWidthPx();
          if (width <= 480) {
              skinHelper.setSkinBackground(mediaSwitcher, R.drawable.weishi_wb_icon_write_pic_bglow);
          } else if (width <= 540) {
              skinHelper.setSkinBackground(mediaSwitcher, R.drawable.weishi_wb_icon_write_pic_bg);
          } else {
              skinHelper.setSkinBackground(mediaSwitcher, R.drawable.weishi_wb_icon_write_pic_bg);
          }
      } else {
          skinHelper.setSkinBackground(mediaSwitcher, R.drawable.wb_icon_write_pic_bg);
      }
      
      skinHelper.setSkinBackground(findViewById(R.id.pic_empty), R.drawable.wb_icon_write_folder_bg);
      
      // Restyles only the preview cells; the chosen-image cells get their backgrounds in
      // showFinishPicList.
      for (int i = 0; i < imageItems.size(); i++) {
          skinHelper.setSkinBackground(imageItems.get(i), R.drawable.wb_icon_write_pic_box);
      }
  }
  
  public void setEnabledFlag(boolean enabled) {
      this.enabled = enabled;
  }
  
  /**
   * 标签列表的响应
   */
  final void showTagDialog() {
      // The dialog gets the local tagList. A fresh LayoutParams with y taken from a dimension
      // replaces the window attributes, and gravity then anchors the dialog at the bottom centre.
      // MediaDialogDismissListener is attached for the dismiss.
      AlbumTagDialog dialog = new AlbumTagDialog(context, R.style.tagdialog);
      dialog.addTags(tagList);
      final Window win = dialog.getWindow();
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.y = getResources().getDimensionPixelSize(R.dimen.photo_tag_dialog_y);
      win.setAttributes(params);
      win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setOnDismissListener(new MediaDialogDismissListener(this));
      dialog.show();
  }
  
  @Override
  public void handleUIEvent(Message msg) {
      // 1067 selects an existing tag, and 1068 adds a new one before selecting it. Both expect an
      // ImgTagInfo in msg.obj and a non-null attachItem, and both put the choice on the button, in
      // the attachment and in the manager. 1069 reloads tagList from the manager; it can show the
      // button but does not hide it.
      switch (msg.what) {
      case 1067: {
          curTag = (ImgTagInfo) msg.obj;
          tagBtn.setText(curTag.tagName);
          attachItem.tagName = curTag.tagName;
          tagManager.setCurrentTag(curTag);
          break;
      }

      case 1068 : {
          curTag = (ImgTagInfo) msg.obj;
          // Appending to tagList lets a later showTagDialog call offer the new tag without a
          // reload.
          tagList.add(curTag);
          tagManager.addLocalTag(curTag);
          tagBtn.setText(curTag.tagName);
          attachItem.tagName = curTag.tagName;
          tagManager.setCurrentTag(curTag);
          break;
      }
      
      case 1069: {         
          tagList.clear();
          tagList.addAll(tagManager.getTags());
          
          if (!tagList.isEmpty()) {
              tagBtn.setVisibility(View.VISIBLE);
          }
          
          break;
      }

      default:
          break;
      }
  }
  
  /**
   * 反注册事件
   */
  private void unregisterEvents() {
      // Removes the same three codes that registerEvents adds.
      eventCenter.removeUiListener(1067, this);
      eventCenter.removeUiListener(1068, this);
      eventCenter.removeUiListener(1069, this);
  }
  
  /**
   * 注册事件
   */
  private void registerEvents() {
      eventCenter.addUiListener(1067, this);
      eventCenter.addUiListener(1068, this);
      eventCenter.addUiListener(1069, this);
  }
  
  private void scheduleTagRefresh() {
      // Runs at most once while the first-time preference is set. When tags exist, it posts
      // MediaBoxRunnable after 200 ms on a Handler bound to the calling thread's looper and clears
      // the flag at once, so a second call does nothing.
      if (!tagList.isEmpty() && MicroblogAppInterface.getInstance().getPreferenceStore().isFirstTimePhotoProcess()) {
          new Handler().postDelayed(
                  new MediaBoxRunnable(this), 200L);
          MicroblogAppInterface.getInstance().getPreferenceStore().setFirstTimePhotoProcess(false);
      }
  }  
  
  /**
   * Set during field initialization, before initPicViews attaches it to the source buttons and the
   * placeholder.
   */
  private View.OnClickListener clickListener = new MediaSourceClickListener(this);
  
}
