/*
 * Lets the user pan, zoom and rotate a photo and save a crop of it as a JPEG, for use as an
 * avatar. onCreate loads the bitmap named by the "photoUrl" extra into an ImageEditorView and
 * wires a shared ZoomState between the view and the buttons. Touch drags and long presses change
 * that ZoomState and notify its observers so the view redraws. Tapping the image toggles the
 * control bar and header, and a handler timer hides them again. Choosing the image crops the
 * visible source rectangle, scales it to the clip area, writes it to the save file and returns
 * that path as the activity result.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.Zoom.ImageEditorView;
import com.tencent.WBlog.Zoom.ZoomState;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WBlogAvatarEditor extends WBlogBaseActivity{
	
	/**
	 * Background alpha for a zoom button at its limit; OPAQUE restores it once zooming the other
	 * way is possible.
	 */
	private final static int TRANSPARENT = 127;
	private final static int OPAQUE = 255;
	/**
	 * How long the controls stay visible after the last touch before mZoomControlRunnable hides
	 * them.
	 */
	private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();
	private static final long ZOOM_CHANGE_DELAY = 100L;
	/**
	 * Each long-press tick changes the zoom by 0.1, so zoom stays within about 1.0 to 4.0.
	 */
	private static final float ZOOM_DELTA = 0.1F;
	private static final float MAX_ZOOMIN = 4.0F;
    private static final float MIN_ZOOMOUT = 1.0F;
    
	private static final String TAG = "WBlogAvatarEditor";

    private Button mBtnZoomIn, mBtnZoomOut, mBtnRotateLeft, mBtnRotateRight;

    private Bitmap mBitmap = null;
    private RelativeLayout mFunctionControl;
    
    /**
     * Last touch position on the zoom view; each move event pans by the distance from here.
     */
    private float mX, mY;
    /**
     * Last touch action seen; it stays ACTION_DOWN only when no move came before the release,
     * which marks a tap.
     */
    private int mCurMotion;
    private Handler mPrivateHandler;
    
    private ZoomState mZoomState;
    private ImageEditorView mZoomView;
    
    private Runnable mLongPressZoomInRunnable;
    private Runnable mLongPressZoomOutRunnable;
    private Runnable mZoomControlRunnable;
    
    private File mSaveFile;
    /**
     * Fallback output file used when the caller passes no "saveUrl" extra.
     */
    private static final File editorTempFile = new File(Environment.getExternalStorageDirectory() + "/editorTempFile.jpg");

	public WBlogAvatarEditor() {
		super(true);
        mBitmap = null;
        mPrivateHandler = new Handler();
        mCurMotion = 0;
	}
	
	public void hide() {
        fade(View.GONE, 1.0f, 0.0f);
    }
	
	/**
	 * Calls from this file pass true. fade then makes both views visible with a 0 to 1 alpha
	 * animation.
	 */
	public void show(boolean showControlBubble)
    { 	
    	if (showControlBubble) {
    		mFunctionControl.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
    	} else {
    		mFunctionControl.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
    	}
    	
    	fade(View.VISIBLE, 0.0f, 1.0f);
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Tells the zoom view the configuration changed, then reapplies the orientation rules for
        // header and fullscreen.
        mZoomView.setConfigurationChanged();
        changeView();
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wblogavatareditor);
        initZoomView();
        initFuntionBtn();
        initHeader();
        String photoUrl = getIntent().getStringExtra("photoUrl");
        String saveUrl = getIntent().getStringExtra("saveUrl");
        // An empty or missing "saveUrl" falls back to the shared temp file on external storage.
        if (TextUtils.isEmpty(saveUrl)) {
        	mSaveFile = editorTempFile;
        } else {
        	mSaveFile  = new File(saveUrl);
        }
        mBitmap = Utilities.getBitmapAutoResize(photoUrl);
        // The choose button is enabled only once a bitmap has loaded, because its handler crops
        // mBitmap directly.
        if(mBitmap!=null) {
        	mZoomView.setImage(mBitmap);
        	header.getRightButton().setEnabled(true);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only on a real finish are the touch listener and all ZoomState observers detached. A
		// pause that is not finishing keeps them.
		if (isFinishing()) {
			mZoomView.setOnTouchListener(null);
            mZoomState.deleteObservers();
		}
	}
	
	private void changeView() {
		MicroBlogHeader header = (MicroBlogHeader)findViewById(R.id.header);
        // Landscape hides the header and goes fullscreen, and portrait restores both. Any other
        // orientation leaves the window unchanged.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	header.setVisibility(View.GONE);
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	header.setVisibility(View.VISIBLE);
        	getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
	}
	
	/**
	 * Runs one 500 ms alpha animation on both the control bar and the header, and sets the final
	 * visibility at once rather than when the animation ends.
	 */
	private void fade(int visibility, float startAlpha, float endAlpha) {
        AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setDuration(500);
        mFunctionControl.startAnimation(animation);
        mFunctionControl.setVisibility(visibility);
        header.startAnimation(animation);
        header.setVisibility(visibility);
    }
	
	private void initFuntionBtn() {
		mFunctionControl= (RelativeLayout) findViewById(R.id.functionBtn);
		mBtnZoomOut = (Button) findViewById(R.id.zoomOut);
		mBtnZoomIn = (Button) findViewById(R.id.zoomIn);
		mBtnRotateLeft = (Button) findViewById(R.id.rotateLeft);
		mBtnRotateRight = (Button) findViewById(R.id.rotateRight);
		// Zoom starts at 1.0, the minimum, so the zoom-out button begins dimmed.
		mBtnZoomOut.getBackground().setAlpha(TRANSPARENT);
		mZoomControlRunnable = new Runnable()
	    {
	        public void run()
	        {
	            // Auto-hide timer body. If the control bar has focus, it reschedules itself for
	            // another full timeout instead of hiding.
	            if (!mFunctionControl.hasFocus())
	               hide();
	            else
	            {
	            	mPrivateHandler.removeCallbacks(mZoomControlRunnable);
	            	mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
	            }
	        }
	    };
		
		mLongPressZoomInRunnable = new Runnable()
		{
			public void run()
			{
				DebugLog.logDebug(TAG, "Zoom In = " + mZoomState.getZoom());
				// Steps only while zoom is at most 3.9. For example, 3.9 becomes 4.0, and 4.0 plus
				// 0.1 exceeds 4.0, so the zoom-in button dims and the next tick does nothing.
				if (mZoomState.getZoom() <= (MAX_ZOOMIN - 0.1f))
				{
					mZoomState.setZoom(mZoomState.getZoom() + ZOOM_DELTA);
		            // Passing true in the notification marks this as a zoom change for the
		            // observers, unlike the plain notify used when panning.
		            mZoomState.notifyObservers(Boolean.valueOf(true));
		            if (mZoomState.getZoom() + ZOOM_DELTA > MAX_ZOOMIN)
		            	mBtnZoomIn.getBackground().setAlpha(TRANSPARENT);
					// Reposts itself every 100 ms while the button is held. The touch listener
					// cancels it on release.
					mPrivateHandler.postDelayed(this, ZOOM_CHANGE_DELAY);
					mBtnZoomOut.getBackground().setAlpha(OPAQUE);
				}
			}
		};
		
		mLongPressZoomOutRunnable = new Runnable()
		{
			public void run()
			{
				DebugLog.logDebug(TAG, "Zoom Out = " + mZoomState.getZoom());
				// Mirror of zoom in with a floor of 1.1. For example, 1.1 becomes 1.0, then 1.0
				// minus 0.1 falls below 1.0, so zoom-out dims.
				if (mZoomState.getZoom() >= (1.0f + 0.1f))
				{
					mZoomState.setZoom(mZoomState.getZoom() - ZOOM_DELTA);
		            mZoomState.notifyObservers(Boolean.valueOf(true));
		            if (mZoomState.getZoom() - ZOOM_DELTA < MIN_ZOOMOUT)
		            	mBtnZoomOut.getBackground().setAlpha(TRANSPARENT);
					mPrivateHandler.postDelayed(this, ZOOM_CHANGE_DELAY);
					mBtnZoomIn.getBackground().setAlpha(OPAQUE);
				}
			}
		};
		
		mBtnZoomIn.setOnTouchListener(new View.OnTouchListener()
		{
	        public boolean onTouch(View view, MotionEvent motionevent)
	        {
	        	switch(motionevent.getAction()) {
		        	case MotionEvent.ACTION_DOWN:
		        		// The first step runs through the view's own queue, so the removal on the
		        		// private handler below does not cancel it. Later steps repost on the
		        		// private handler, where ACTION_UP can remove them.
		        		view.post(mLongPressZoomInRunnable);
		        		// falls through: clear any zoom step still pending on the private handler
		        	case MotionEvent.ACTION_UP:
				        mPrivateHandler.removeCallbacks(mLongPressZoomInRunnable);
				        break;
	        	}
	        	
	            // Consuming every event keeps the button from treating the press as a normal
	            // click.
	            return true;
	        }
	    });
		
		mBtnZoomOut.setOnTouchListener(new View.OnTouchListener()
		{
	        public boolean onTouch(View view, MotionEvent motionevent)
	        {
	        	switch(motionevent.getAction()) {
		        	case MotionEvent.ACTION_DOWN:
		        		view.post(mLongPressZoomOutRunnable);
		        		// falls through: clear any zoom step still pending on the private handler
		        	case MotionEvent.ACTION_UP:
				        mPrivateHandler.removeCallbacks(mLongPressZoomOutRunnable);
				        break;
	        	}
	            return true;
	        }
	    });
		
		mBtnRotateLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Matrix mat = new Matrix();
				mat.setRotate(-90);
				if (mBitmap == null) {
					return;
				}
				// Builds a new bitmap rotated by a quarter turn, which swaps width and height, and
				// hands it to the view in place of the old one.
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, 
	                        mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
				mZoomView.setImage(mBitmap);
			}
		});
		
		mBtnRotateRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Matrix mat = new Matrix();
				mat.setRotate(90);
				if (mBitmap == null) {
					return;
				}
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, 
	                        mBitmap.getWidth(), mBitmap.getHeight(), mat, true);
				mZoomView.setImage(mBitmap);
			}
		});
	}
	
	private void initHeader() {
		header.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		header.setTitle(getString(R.string.avatar_edit));
		header.setTitleBarBg(R.drawable.head_navigation_bkg);
		header.setRightTextColor(Color.WHITE);
		header.setLeftTextColor(Color.WHITE);
		header.setTitleColor(Color.WHITE);
        header.setLeftIconRes(R.drawable.head_navigation_button);
        header.setLeftText(getString(R.string.btn_back));
        header.setLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WBlogAvatarEditor.this.finish();
			}
		});
        
        header.setRightIconRes(R.drawable.head_navigation_button);
        header.setRightText(getString(R.string.choose_image));
        header.setRightClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The source rectangle is in mBitmap pixels. It is cut out first, then resized to
                // the on-screen clip area's size in whole pixels.
                Rect timage = mZoomView.getSrcRect();
                Bitmap bitmap = Bitmap.createBitmap(mBitmap, timage.left, timage.top, timage.right - timage.left, 
                		timage.bottom - timage.top);
                
                Bitmap outputbitmap = Bitmap.createScaledBitmap(bitmap, (int)mZoomView.getClipAreaWidth(), (int)mZoomView.getClipAreaHeight(), true);
                // On failure the activity stays open and no result is set.
                if (!saveEditorBitmap(outputbitmap)) {
                    Toast.makeText(WBlogAvatarEditor.this, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
				Toast.makeText(WBlogAvatarEditor.this, R.string.toast_savepic_ok, Toast.LENGTH_SHORT).show();
                
                Intent toIntent = new Intent();
                // The caller reads the written file's path back from the same "photoUrl" key it
                // used to pass the input.
                toIntent.putExtra("photoUrl", mSaveFile.getAbsolutePath());
                setResult(RESULT_OK, toIntent);
                finish();
			}
		});
        
        changeView();
	}
	
	/**
	 * Replaces any existing file and writes the bitmap as JPEG at quality 100. It returns false
	 * only when the output stream cannot be opened. Failures in create, flush or close are printed
	 * and still count as success.
	 */
	private boolean saveEditorBitmap(Bitmap bm){
		if(mSaveFile.exists()){
			mSaveFile.delete();
		}
		try {
			mSaveFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		    
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(mSaveFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	private void initZoomView() {
		mZoomState = new ZoomState();
		mZoomView = (ImageEditorView) findViewById(R.id.zoomview);
		mZoomView.setZoomState(mZoomState);
		mZoomView.setOnTouchListener(new View.OnTouchListener() 
		{
	        public boolean onTouch(View view, MotionEvent event)
	        {
	        	ImageEditorView zoomView;
	        	int action;
	        	float x, y;

	            zoomView = (ImageEditorView)view;
	            action = event.getAction();
	            x = event.getX();
	            y = event.getY();
	            
	            switch (action) 
	            {
		            case MotionEvent.ACTION_DOWN:
		            	mCurMotion = MotionEvent.ACTION_DOWN;
		                mX = x; mY = y;
		                break;
		 
		            case MotionEvent.ACTION_MOVE:
		            	mCurMotion = MotionEvent.ACTION_MOVE;
		            	// Dragging keeps the controls shown and restarts their hide timer, so they
		            	// vanish one timeout after the last move.
		            	if (mFunctionControl.getVisibility() == View.VISIBLE) {
	            			mPrivateHandler.removeCallbacks(mZoomControlRunnable);
		            	} else {
		            		show(true);
		            	}
		            	mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
		                
		                float dx = x - mX;
		                float dy = y - mY;

		                // Converts the finger movement to a fraction of the view size. For
		                // example, a 50 px drag on a 500 px wide view gives dx 0.1, so panX goes
		                // from 0.5 to 0.4.
		                dx = dx / view.getWidth();
		                dy = dy / view.getHeight();
		                
		                // The delta is subtracted so the image follows the finger.
		                zoomView.PanView(mZoomState.getPanX() - dx, mZoomState.getPanY() - dy);
		                mZoomState.notifyObservers();
	
		                // Moving the anchor each event makes every pan incremental rather than
		                // measured from the initial press.
		                mX = x; mY = y;
		                break;
		 
		            case MotionEvent.ACTION_UP: 
		            	// A tap toggles the controls. Either way the hide timer is restarted, so
		            	// shown controls later hide on their own.
		            	if (mCurMotion == MotionEvent.ACTION_DOWN) {
		            		if (mFunctionControl.getVisibility() == View.VISIBLE) {
		            			hide();
		            		} else {
		            			show(true);
		            		}
		            		mPrivateHandler.removeCallbacks(mZoomControlRunnable);
		            		mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
		            	}
		                break;
		            
		            default:
		            	break;
		        }
	            
	            return true;
	        }
	    });
		
		resetZoomState();
	}
	
	private void resetZoomState()
    {
        // A pan of 0.5, 0.5 centres the image, and zoom 1.0 is the same floor the zoom-out
        // runnable keeps.
        mZoomState.setPanX(0.5F);
        mZoomState.setPanY(0.5F);
        mZoomState.setZoom(1f);
        mZoomState.notifyObservers();
    }

}
