/*
 * Gets one photo from the camera, the gallery, a multi-select picker or a path passed in, decodes
 * a scaled thumbnail, lets the user rotate it and pick a filter, then returns the chosen paths,
 * filter and rotation to the caller. onCreate reads the launch extras, builds the views and
 * dispatches on the action code. Picker and crop activities come back through onActivityResult,
 * which fills imagePath and then either returns at once, launches a crop or starts decoding.
 * Decoding, rendering and saving finish on callbacks that post EVENT_ messages to
 * viewUpdateHandler. returnInput is the exit point and frees the thumbnail and renderer after
 * finishing.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.adapter.ImageAdapter;
import com.tencent.WBlog.component.RotatableBitmapDrawable;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.graphic.AsyncBitmapDecoder;
import com.tencent.WBlog.graphic.DecodeCallback;
import com.tencent.WBlog.graphic.EffectRenderListener;
import com.tencent.WBlog.graphic.EffectRenderer;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.File;

public class PhotoProcessActivity extends BaseActivity implements View.OnClickListener,
                                                                  UiEventListener, DecodeCallback, EffectRenderListener {
    
    
    /**
     * Called with the filtered bitmap, which replaces thumbnail so that later rotation and saving
     * use the filtered image; the view update is left to the EVENT_FILTER message rather than done
     * here.
     */
    @Override
	public void renderSuccess(Bitmap tmpThumbnail) {
    	thumbnail = tmpThumbnail;
    	viewUpdateHandler.sendMessage(viewUpdateHandler.obtainMessage(EVENT_FILTER));
	}

	/**
	 * A render failure only posts EVENT_FILTER_ERROR; thumbnail keeps the last good bitmap.
	 */
	@Override
	public void renderFail() {
		Message msg = viewUpdateHandler.obtainMessage(EVENT_FILTER_ERROR);
		viewUpdateHandler.sendMessage(msg);
	}
	
	/**
	 * Input keys for the launching intent. EXTRA_ACTION selects the branch in loadPicture, and the
	 * degree is read only when the original path is also present.
	 */
	public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_PARAM_FILTER = "filter";
    public static final String EXTRA_PARAM_ORIGINAL_PATH = "originalPath"; 
    public static final String EXTRA_ROTATE_DEGREE = "degree";
    public static final String EXTRA_IMAGE_FROM_BOTTON_BAR = "fromBottonBar";
   
    /**
     * Result keys written by returnInput; filter, originalPath and degree use the same strings as
     * the matching input keys.
     */
    public static final String OUT_EXTRA_FILTER = "filter";
    public static final String OUT_EXTRA_THUMBNAIL_PATH = "thumbnailPath";
    public static final String OUT_EXTRA_UPLOAD_PATH = "uploadPath";
    public static final String OUT_EXTRA_ROTATE_DEGREE = "degree";
    public static final String OUT_EXTRA_ORIGINAL_PATH = "originalPath";
    public static final String OUT_EXTRA_CURRENT_POSITION = "curPosition";
    
    private int actionType;
	private MessageOpener intentLauncher;
	private MicroblogAppInterface mApp;
	int filterId=0;
	String uploadPicPath;
	String imagePath;
	private String thumbnailPath;
	Bitmap thumbnail;
	/**
	 * Wraps thumbnail for on-screen rotation; it stays null until a decode succeeds.
	 */
	RotatableBitmapDrawable drawable;
	EffectRenderer filter;
	ImageView imageview;
	GridView filterGrid;
	ImageAdapter filterAdapter;
	Button mEffectBtn;
	private ImageView mRotLeft;
	private ImageView mRotRight;
	private ImageView mDelBtn;
	/**
	 * Accumulated rotation in degrees, never normalised: from 0, two left taps give -180, and
	 * three right taps from there give 90. It is applied to the drawable and the saved JPEG, and
	 * is returned to the caller.
	 */
	int currentDegree = 0;
	Dialog decodeDialog;
	Dialog uploadDialog;
	Dialog filterDialog;
    /**
     * Guards the confirm button: the first tap clears it and starts createUploadBitmap, and later
     * taps return early.
     */
    private boolean avoidDoubleClick = true;
    /**
     * Set from EXTRA_IMAGE_FROM_BOTTON_BAR; when true, the delete button is shown and a passed
     * filter is preselected.
     */
    private boolean isDelNeeded = false;    
    private AdapterView.OnItemClickListener filterSelecter = new PhotoProcessFilterItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mApp = MicroblogAppInterface.getInstance();
        filter = new EffectRenderer(this,this);
        // Extras must be read before initlayout, which uses isDelNeeded and filterId, and before
        // loadPicture, which switches on actionType.
        loadExtras();
        initlayout();
        loadPicture(actionType);
    }
    
    private void loadExtras() {
    	Bundle bundle = getIntent().getExtras();
    	// A missing EXTRA_ACTION gives 0, which matches no case in loadPicture, so nothing is
    	// launched.
    	actionType = bundle.getInt(PhotoProcessActivity.EXTRA_ACTION);
    	
    	if(bundle.containsKey(PhotoProcessActivity.EXTRA_PARAM_FILTER)) {    		
    		filterId = bundle.getInt(PhotoProcessActivity.EXTRA_PARAM_FILTER);
    	}
    	
    	if(bundle.containsKey(PhotoProcessActivity.EXTRA_PARAM_ORIGINAL_PATH)) {    		
    		imagePath = bundle.getString(PhotoProcessActivity.EXTRA_PARAM_ORIGINAL_PATH);
    		
    		if(bundle.containsKey(PhotoProcessActivity.EXTRA_ROTATE_DEGREE)) {    		
    			currentDegree = bundle.getInt(PhotoProcessActivity.EXTRA_ROTATE_DEGREE);
        	}    		
    	}

      if(bundle.containsKey(PhotoProcessActivity.EXTRA_IMAGE_FROM_BOTTON_BAR)) {
          isDelNeeded = bundle.getBoolean(PhotoProcessActivity.EXTRA_IMAGE_FROM_BOTTON_BAR);
      }    	
    }
    
    /**
     * Starts the image source chosen by actionType; the same codes come back as requestCode in
     * onActivityResult. For the camera cases imagePath is set beforehand to a timestamped file in
     * the upload directory, because initImagePath has no case for them and keeps that path. 8004
     * decodes the imagePath from the extras directly.
     */
    public void loadPicture(int actionType) {
        intentLauncher = new MessageOpener();        
        switch (actionType) {
        case 8000:
            imagePath = FileUtils.getUploadImageDir() + File.separator + System.currentTimeMillis() + "takeshop.jpg";
            intentLauncher.captureImage(this, new File(imagePath));
            break;
        case 8001:
            intentLauncher.pickImage(this);
            break;
        case ACTION_GET_CAMERA:
            imagePath = FileUtils.getUploadImageDir() + File.separator + System.currentTimeMillis() + "takeshop.jpg";
            intentLauncher.captureImageForCrop(this, new File(imagePath));
            break;
        case ACTION_GET_GALLERY:
            intentLauncher.pickImageNoCrop(this);
            break;
        case 8004:
        	loadThumbnail();
        	break;
        case 8008:
            IntentUtils.openPicMultiSelectSingle(this, (byte) 1, 1, 8008);
            break;
        }
    }

    /**
     * 初始化显示界面，按钮
     * 
     */
    private void initlayout() {
        setContentView(R.layout.wblogphotoview1);
        imageview = (ImageView)findViewById(R.id.camera_view);
        imageview.requestFocus();
        imageview.requestFocusFromTouch();
        final ImageView leftBtn = (ImageView)findViewById(R.id.btnLeft);
        final ImageView rightBtn = (ImageView)findViewById(R.id.btnRight);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        mRotLeft = (ImageView)findViewById(R.id.rotate_left);
        mRotRight = (ImageView)findViewById(R.id.rotate_right);
        mRotLeft.setOnClickListener(this);
        mRotRight.setOnClickListener(this);
        filterGrid = (GridView)findViewById(R.id.filtergrid);
        filterAdapter = new ImageAdapter(this);
        
        // Preselection happens only in delete-enabled mode and only for a non-zero filter.
        if(isDelNeeded) {
            mDelBtn = (ImageView)findViewById(R.id.del);
            mDelBtn.setOnClickListener(this);
            mDelBtn.setVisibility(View.VISIBLE);
            if(0 != filterId) {
                filterAdapter.setSelectedIndex(filterId);
            }
        }
        
        HorizontalScrollView view2 = (HorizontalScrollView)findViewById(R.id.EffectImgGallery);
        view2.setSmoothScrollingEnabled(true);
        view2.clearFocus();
        view2.setFocusable(false);
        view2.setFocusableInTouchMode(false);            
        
        filterGrid.setNumColumns(11);
        filterGrid.setAdapter(filterAdapter);
        filterGrid.setOnItemClickListener(filterSelecter);
        filterGrid.clearFocus();
        filterGrid.setFocusable(false);
        filterGrid.setFocusableInTouchMode(false);
        
        mEffectBtn = (Button)findViewById(R.id.originalpic_btn);
        // The button first shows the name of effect 0 and then the name for filterId, which is
        // also 0 unless the extras set it.
        mEffectBtn.setText(filterAdapter.getEffectName(0));
        mEffectBtn.setOnClickListener(new PhotoProcessFilterToggleListener(this));                
        if(null != filterAdapter) {
            mEffectBtn.setText(filterAdapter.getEffectName(filterId));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);        
        // Any result other than RESULT_OK or the code 10011 ends the activity without setting a
        // result.
        if(resultCode != RESULT_OK && resultCode != 10011) {
            finish();
            return;
        }
        
        // Gallery picks (8001, 8003) need a URI in the returned intent; without one there is no
        // path to resolve.
        if((requestCode == 8001 || requestCode == 8003) &&
        	(data == null || data.getData() == null)) {
        	finish();
            return;
        }
        
        // imagePath must be filled before the checks below; for camera codes it already holds the
        // file chosen in loadPicture.
        initImagePath(requestCode, data, resultCode);
        //如果不是图片，弹出提示
        boolean isImageFileName = ImageUtils.isImageFileName(imagePath);
        // If the name is not an image name, an info dialog is shown and its listener handles
        // closing. If isValidImagePath accepts the path, the result is returned at once with the
        // renderer's current effect. Otherwise the image goes either to the cropper or straight to
        // decoding.
        if(!isImageFileName) {
        	DialogUtils.showIconDialog(PhotoProcessActivity.this, android.R.drawable.ic_dialog_info, R.string.register_loginhint, R.string.pic_formmat_error, R.string.ok, new PhotoProcessFinishDialogListener(this));
        }else if(ImageUtils.isValidImagePath(imagePath)) {
        	returnInput(filter.getEffect());
        } else {
        	boolean croperFilter = croperFilter(requestCode, data, resultCode);
        	if(croperFilter) {
        		loadThumbnail(); 
        	}
        }
    }
    
    /**
     * Returns false when it has launched the crop activity for 8002, 8003 or 8008, so decoding
     * waits for the crop result. Any other code, such as 8001 or 8005, returns true and decoding
     * starts now.
     */
    private boolean croperFilter(int requestCode, Intent data, int resultCode) {
    	boolean result;
    	switch (requestCode) {
        case 8002:
        case 8003:
        case 8008:
            intentLauncher.cropImage(this, imagePath);
            result = false;
            break;
        default:
            result = true;
            break;
        }
    	return result;
    }
    
    private void initImagePath(int requestCode, Intent data, int resultCode) {
    	switch (requestCode) {
        case 8001:
        case 8003:
            // The URI path is tried first; if no file exists there, the path is resolved through
            // FileUtils.getRealPathFromUri.
            imagePath = data.getData().getPath();
            //判断路径的合法性
            if(!new File(imagePath).exists()) {
              imagePath = FileUtils.getRealPathFromUri(data.getData(), this);
            }
            break;
        case 8005:
            imagePath = data.getExtras().getString("path");
            break;
        case 8008:
            // Only the first selected path is used; with no list, imagePath keeps its earlier
            // value.
            if(data.getStringArrayListExtra("ImagePathList") != null) {
                imagePath = data.getStringArrayListExtra("ImagePathList").get(0);
            }
            DebugLog.logDebug(TAG, "[initImagePath] imagePath:"+imagePath);
            break;
        }
    }

    private void loadThumbnail() {
        // An empty path skips decoding entirely, so no dialog is shown and no thumbnail is made.
        // The decoder is given the display item width and -1 for its other size argument, and it
        // reports back to decodeComplete.
        if((!TextUtils.isEmpty(imagePath))) {
            decodeDialog = DialogUtils.showProgressDialog(this, getString(R.string.dialog_pleasewait));
            AsyncBitmapDecoder decoder = new AsyncBitmapDecoder();
            decoder.setListener(this);
            decoder.start(imagePath, DisplayConfig.getItemWidth(),-1);
        }
    }
    
    /**
     * Message codes posted to viewUpdateHandler by the decode, render and save paths instead of
     * updating views directly.
     */
    private final int EVENT_DECODE = 100;
    private final int EVENT_FILTER = 200;
    private final int EVENT_ERROR = 300;
    private final int EVENT_FILTER_ERROR = 400;
    private final int EVENT_SAVE_UPLOADPIC = 500;
    
    Handler viewUpdateHandler = new PhotoProcessHandler(this);

    /**
     * Shows the photo_oom confirm dialog; its positive button goes to the settings listener and
     * its negative button to the exit listener.
     */
    final void showOOMDialog() {
        DialogUtils.showConfirmDialog(this, 0, null, getText(R.string.photo_oom), getText(R.string.menu_preference),
                getText(R.string.dialog_cancel), new PhotoProcessSettingsDialogListener(this), new PhotoProcessExitDialogListener(this));

    }
    
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnLeft:
            finish();
            break;
        case R.id.btnRight:
            if(avoidDoubleClick) {
                this.avoidDoubleClick = false;
                createUploadBitmap();
            } else {
                return;
            }
            break;
        case R.id.del:
            // Delete returns an empty result to the caller rather than just clearing the view.
            delPictrue();
            break;
        case R.id.rotate_left:
            rotate(-90);
            break;
        case R.id.rotate_right:
            rotate(90);
            break;
        }

    }

    /**
     * Before decoding finishes, drawable is null, so only the degree changes; the saved file and
     * the returned degree still use it.
     */
    private void rotate(int i) {
        currentDegree += i;
        if (drawable != null) {
            drawable.setRotation(currentDegree);
            imageview.setImageDrawable(drawable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    
    /**
     * Sends the paths, the rotation and the given filter back as RESULT_OK. clear runs after
     * finish, so the bitmap is recycled and the renderer released only once the result is set;
     * thumbnail must not be used after this.
     */
    final void returnInput(int filterId) {
        Intent intent = new Intent();
        intent.putExtra(OUT_EXTRA_FILTER, filterId);
        intent.putExtra(OUT_EXTRA_ORIGINAL_PATH, imagePath);
        intent.putExtra(OUT_EXTRA_THUMBNAIL_PATH, thumbnailPath);
        intent.putExtra(OUT_EXTRA_UPLOAD_PATH, uploadPicPath);
        intent.putExtra(OUT_EXTRA_ROTATE_DEGREE, currentDegree);
        setResult(RESULT_OK, intent);
        finish();
        clear();
    }
    
    /**
     * The caller receives empty paths, degree 0 and filter 0.
     */
    private void delPictrue() {
        imagePath = "";
        thumbnailPath = "";
        uploadPicPath = "";
        currentDegree = 0;
        returnInput(0);
        
    }
   
    /**
     * Recycling frees the bitmap's pixel memory, so thumbnail can no longer be drawn.
     */
    private void clear() {
        if (thumbnail != null)
            thumbnail.recycle();
        filter.release();
    }
    

    @Override
	protected void landScape() {
		// Locks this screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
    
    /**
     * 此页面不需要判断用户登录 
     */
    @Override
	protected boolean needCheckLogin() {
		return false;
	}

    private void createUploadBitmap() {
        // The progress dialog is shown before the rotate and save, which run synchronously here. A
        // rotated copy of thumbnail is written as JPEG. An empty path means the save failed and
        // EVENT_ERROR is posted; otherwise PhotoProcessUploadThread continues from it.
        uploadDialog = DialogUtils.showProgressDialog(this, getString(R.string.dialog_pleasewait));
        Bitmap rotateBitmap = ImageUtils.rotateBitmap(thumbnail, currentDegree);
        thumbnailPath = ImageUtils.saveBitmapAsJpeg(rotateBitmap);
        if (!TextUtils.isEmpty(thumbnailPath)) {
        	new PhotoProcessUploadThread(this).start();
        } else {
        	Message msg = viewUpdateHandler.obtainMessage(EVENT_ERROR);
            viewUpdateHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void decodeComplete(String path, final Bitmap bitmap) {
        // A null bitmap means decoding failed and is reported as EVENT_ERROR.
        if (bitmap == null) {
			Message msg = viewUpdateHandler.obtainMessage(EVENT_ERROR);
			viewUpdateHandler.sendMessage(msg);
		} else {
			thumbnail = bitmap;
			// If a valid thumbnailPath is already present, the decode goes straight on to
			// createUploadBitmap. Otherwise the bitmap becomes the renderer's source and the
			// rotatable drawable, and EVENT_DECODE is posted for display.
			if(ImageUtils.isValidImagePath(thumbnailPath)) {
				createUploadBitmap();
			} else {
				filter.setBitmap(thumbnail);
				drawable = new RotatableBitmapDrawable(thumbnail);
				Message msg = viewUpdateHandler.obtainMessage(EVENT_DECODE);
				viewUpdateHandler.sendMessage(msg);
			}
		}
    }

    /** Actions for EXTRA_ACTION: take a photo to crop, or pick one from the gallery. */
    public static final int ACTION_GET_CAMERA = 8002;
    public static final int ACTION_GET_GALLERY = 8003;
}
