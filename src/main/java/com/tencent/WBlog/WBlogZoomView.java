/*
 * Shows one image full screen and lets the user pan it by dragging and zoom it with on-screen
 * buttons. The URL comes from the "photoUrl" extra, then "avatarUrl"; with neither, a bundled head
 * picture is shown. Otherwise the avatar manager is asked for a stored big image, and if that is
 * not ready the registered service callback reports total size, progress, completion or error,
 * then installs the bitmap. Drags and zoom clicks both edit the shared ZoomState and notify its
 * observers. mSaveStatus ties the parts together: -1 blocks panning, 0 allows saving, 1 means
 * already saved.
 */
package com.tencent.WBlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Zoom.ImageZoomView;
import com.tencent.WBlog.Zoom.ZoomState;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;

public class WBlogZoomView extends WBlogBaseActivity
{
	private ImageZoomView mZoomView;
	private ZoomControls mZoomControl;
	private Handler mPrivateHandler = new Handler();
	/**
	 * Hides the zoom controls after the timeout unless they have focus, in which case it re-posts
	 * itself for another full timeout.
	 */
	private Runnable mZoomControlRunnable;
	// The amount of time before the zoom controls should disappear.
	private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration
			.getZoomControlsTimeout();
	/**
	 * Shared by the zoom view and both zoom button listeners; every change is followed by
	 * notifyObservers so the view redraws.
	 */
	private ZoomState mZoomState;

	private ImageView mBackgroudnPic;
	private View mProgressView;
	private TextView mSizeTextView;
	private ProgressBar mDownloadPb;
	private WBlogApp mWBlogApp;
	/**
	 * Stays null until an image is available; it is what the save button writes out.
	 */
	private Bitmap mBitmap = null;
	private String mImageUrl;
	/**
	 * Total size reported by the manager or the service; it is also the download progress bar
	 * maximum.
	 */
	private int mFileSize;
	private WBlogAvatarManager mWBlogAvatarManager;

	public WBlogZoomView()
	{
		super(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogzoom);
		
		// Paired with unRegisterReceiver in onDestroy.
		registerReceiver();
		
		mBackgroudnPic = (ImageView)findViewById(R.id.background_pic);

		mZoomState = new ZoomState();
		mWBlogApp = (WBlogApp)getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		// Unregistered in onDestroy; without that the manager would keep calling into a dead
		// activity.
		mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		mProgressView = findViewById(R.id.progress_view);
		mSizeTextView = (TextView)findViewById(R.id.size_textview);
		mDownloadPb = (ProgressBar)findViewById(R.id.download_pb);
		mZoomView = (ImageZoomView) findViewById(R.id.zoomview);
		mZoomView.setZoomState(mZoomState);
		
		mZoomView.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// mSaveStatus is -1 until a bitmap is set, so drags on the placeholder are
				// consumed but do nothing.
				if(-1 == mSaveStatus)
				{
					// when the picture is failure to load, no need to scale
					return true;
				}
				ImageZoomView view = (ImageZoomView) v;
				final int action = event.getAction();
				final float x = event.getX();
				final float y = event.getY();
				float deltaX;
				float deltaY;
				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					// Records the touch-down point so the first move measures its delta from where
					// the finger landed.
					mX = x;
					mY = y;
					break;
				case MotionEvent.ACTION_MOVE:
					// Each move cancels any pending hide and posts a new one, so the controls stay
					// up while dragging and vanish one timeout after the last move.
					if (null != mZoomControl)
					{
						if (mZoomControl.getVisibility() == View.VISIBLE)
						{
							mPrivateHandler.removeCallbacks(mZoomControlRunnable);
						} else
						{
						
							show(true,false);// enable zoom control
						}
						mPrivateHandler.postDelayed(mZoomControlRunnable,
								ZOOM_CONTROLS_TIMEOUT);
					}
					// Deltas are fractions of the view size: a 100 px drag right on a 400 px wide
					// view gives deltaX 0.25, moving panX from 0.5 to 0.25.
					deltaX = (x - mX) / v.getWidth();
					deltaY = (y - mY) / v.getHeight();
					view.PanView(mZoomState.getPanX() - deltaX, mZoomState
							.getPanY()
							- deltaY);
					mZoomState.notifyObservers();
					// Storing the latest point makes each delta incremental rather than measured
					// from the touch-down point.
					mX = x;
					mY = y;
					break;
				}
				return true;
			}
		});

		mZoomControl = (ZoomControls) findViewById(R.id.zoomCtrl);
		// Zoom starts at 1, so zooming out is disabled until a zoom in.
		mZoomControl.setIsZoomOutEnabled(false);
		mZoomControl.setVisibility(View.GONE);
		mZoomControlRunnable = new Runnable()
		{
			public void run()
			{
				if (!mZoomControl.hasFocus())
				{
					hide();
				} else
				{
					mPrivateHandler.removeCallbacks(mZoomControlRunnable);
					mPrivateHandler.postDelayed(mZoomControlRunnable,
							ZOOM_CONTROLS_TIMEOUT);
				}
			}
		};

		mZoomControl.setOnZoomInClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Zoom doubles each click: 1, 2, 4, 8. On the click that reaches 8 the test fails
				// and zoom in is disabled; earlier clicks enable zoom out.
				mZoomState.setZoom(mZoomState.getZoom() * 2);
				Boolean bIsZoom = true;
				mZoomState.notifyObservers(bIsZoom);
				if((mZoomState.getZoom()) < 8)
				{
					mZoomControl.setIsZoomOutEnabled(true);
				}
				else
				{
					mZoomControl.setIsZoomInEnabled(false);
				}
			}
		});

		mZoomControl.setOnZoomOutClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Halving from 2 gives exactly 1.0f, since powers of two are exact in float, so
				// the equality test works; reaching 1 disables zoom out and resets the pan.
				mZoomState.setZoom(mZoomState.getZoom() * 0.5f);
				Boolean bIsZoom = true;
				mZoomState.notifyObservers(bIsZoom);
				if(mZoomState.getZoom() == 1.0f)
				{
					mZoomControl.setIsZoomOutEnabled(false);
					resetZoomState();
				}
				else
				mZoomControl.setIsZoomInEnabled(true);
				
			}
		});
		
		WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
		header.setHeaderType(3);
		header.setTitleText("");
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		header.setLeftButtonText(getString(R.string.btn_back));
		header.setLeftButtonOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v)
			{
				// Sends a synthetic back key through onKeyDown so the header button behaves like
				// the hardware back key.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	            onKeyDown(KeyEvent.KEYCODE_BACK, kev);			
			}
		});
		header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
		header.setRightButtonText(getString(R.string.btn_save));
		header.setRightButtonOnClickListener(new OnClickListener()
        { 
            
            public void onClick(View v)
            {
                // Status 1 only shows the success toast again; a successful save sets it to 1 so
                // later clicks skip saving.
                if(1 == mSaveStatus)
                {
                    //image has been saved already
                    Toast.makeText(WBlogZoomView.this, R.string.toast_savepic_ok, Toast.LENGTH_SHORT).show();
                }
                else if(Utilities.saveImage(WBlogZoomView.this, mBitmap))
                {
                    mSaveStatus = 1;
                    Toast.makeText(WBlogZoomView.this, R.string.toast_savepic_ok, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(WBlogZoomView.this, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
		// Saving stays disabled and grey until a bitmap is shown.
		header.getRightButton().setEnabled(false);
		header.getRightButton().setTextColor(Color.GRAY);
		header.setTitleText(getString(R.string.photo_view));
		
		// Applies the header and fullscreen state for the current orientation.
		changeView();
		
		resetZoomState();
		
		// Photo URL takes precedence; the avatar URL and the default picture both turn scaling
		// off.
		mImageUrl = getIntent().getStringExtra("photoUrl");
		if(null == mImageUrl)//none photo url
		{
		  mZoomView.setScaled(false);
		  mImageUrl = getIntent().getStringExtra("avatarUrl"); 
		}
		if(null == mImageUrl)//none avatar url
		{
		  mZoomView.setScaled(false);
          mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.weibo_head_120);
		}
		else //has image url
		{
        // May return null when the image is not stored yet; the progress view then stays up until
        // the DOWNLOADED callback.
        mBitmap = mWBlogAvatarManager.getRemoteBigImage(mImageUrl);
        mFileSize = mWBlogAvatarManager.getRemoteImageSize(mImageUrl);
        mDownloadPb.setMax(mFileSize);
		}
		
        // Same steps as the DOWNLOADED callback: status 0, show image, hide progress, enable save.
        if(mBitmap != null)
        {
          mSaveStatus = 0;
          mZoomView.setImage(mBitmap);
          mProgressView.setVisibility(View.GONE);
          header.getRightButton().setEnabled(true);
          try
          {
            // Loads the normal button text colours; any failure is ignored and the text stays
            // grey.
            XmlResourceParser xpp = getResources().getXml(R.color.button_text_selector); 
            ColorStateList csl = ColorStateList.createFromXml(getResources(), xpp);
            xpp.close();
            header.getRightButton().setTextColor(csl);
          }
          catch (Exception e)
          {
            
          }
        }
	}

	/**
	 * Sets visibility, then fades the controls in over 500 ms.
	 */
	public void show(boolean showZoom, boolean canZoomOut)
	{
		mZoomControl.setVisibility(showZoom ? View.VISIBLE : View.GONE);
		fade(View.VISIBLE, 0.0f, 1.0f);
	}

	public void hide()
	{
		fade(View.GONE, 1.0f, 0.0f);
	}

	private void fade(int visibility, float startAlpha, float endAlpha)
	{
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
		anim.setDuration(500);
		// Visibility is set right after the animation starts, so a hide makes the controls GONE
		// while the fade-out runs.
		mZoomControl.startAnimation(anim);
		mZoomControl.setVisibility(visibility);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// stop listening for changes when the activity is finishing
		if (isFinishing())
		{
			mZoomView.setOnTouchListener(null);
			mZoomState.deleteObservers();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Undoes both registrations made in onCreate before the base class tears down.
		unRegisterReceiver();
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		super.onDestroy();
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-applies header visibility and fullscreen for the new orientation.
        changeView();
    }

	private void resetZoomState()
	{
		// Pan of 0.5 on each axis with zoom 1 is the starting view; observers are told so the view
		// redraws.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}
	
	private void changeView()
    {
	    WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            header.setVisibility(View.GONE);
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // setFlags(flag, flag) sets the fullscreen bit; the portrait branch's setFlags(0,
            // flag) clears only that bit.
            getWindow().setFlags(flag, flag);
        }
        else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            header.setVisibility(View.VISIBLE);
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(0, flag);
        }
    }
	
	private float mX, mY;
    /**
     * Codes matched against errCode in onBigImageDownloading.
     */
    private static final int ALL_FILE_SIZE = 1;
    private static final int UPDATE_FILE_SIZE = 2;
    private static final int DOWNLOADED = 3;
    private static final int DOWNLOAD_ERROR = -1;
    private int mSaveStatus = -1; //-1:download error; 0: no saved; 1:has saved
    private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub()
    {
        
        // Dispatches on errCode; value is the total size, the bytes so far, or unused, depending
        // on the code.
        public void onBigImageDownloading(int errCode, int value)
        {
            switch(errCode)
            {
            case ALL_FILE_SIZE:
                try
                {
                    mFileSize = value;
                    // Shows "0/total" rounded to thousands: a total of 123456 gives (int)(123.456
                    // + 0.5) = 123.
                    mSizeTextView.setText(0+getString(R.string.photo_size_unit)+"/" + (int)(mFileSize/1000.0 + 0.5) + getString(R.string.photo_size_unit));
                    mDownloadPb.setMax(mFileSize);
                }
                catch (Exception e)
                {
                }
                break;
            case UPDATE_FILE_SIZE:
                try
                {
                    // Rounds the same way: 61700 of 123456 shows 62/123.
                    String test = (int)(value/1000.0 + 0.5) +getString(R.string.photo_size_unit)+"/" +(int)(mFileSize/1000.0 + 0.5) + getString(R.string.photo_size_unit);
                    mSizeTextView.setText(test);
                    mDownloadPb.setProgress(value);
                }
                catch (Exception e)
                {
                }
                break;
            case DOWNLOADED:
                try
                {
                    // Set before loading so saving and panning work; if any step throws, the catch
                    // sets it back to -1.
                    mSaveStatus = 0;
                    // Reads the finished image from the manager using the same URL as in onCreate.
                    mBitmap = mWBlogAvatarManager.getRemoteBigImage(mImageUrl);
                    mSizeTextView.setText((int)(mFileSize/1000.0 + 0.5) + getString(R.string.photo_size_unit)+"/" + (int)(mFileSize/1000.0 + 0.5) + getString(R.string.photo_size_unit));
                    mDownloadPb.setProgress(mFileSize);
                    mZoomView.setImage(mBitmap);
                    mProgressView.setVisibility(View.GONE);
                    WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
                    header.getRightButton().setEnabled(true);
                    try
                    {
                      XmlResourceParser xpp = getResources().getXml(R.color.button_text_selector); 
                      ColorStateList csl = ColorStateList.createFromXml(getResources(), xpp);
                      xpp.close();
                      header.getRightButton().setTextColor(csl);
                    }
                    catch (Exception e)
                    {
                      
                    }
                }
                catch (Exception e)
                {
                    // Any failure while installing the image shows the failure text and picture
                    // and hides the bar.
                    mSaveStatus = -1;
                    mDownloadPb.setVisibility(View.GONE);
                    mSizeTextView.setText(R.string.load_pic_fail);
                    mBackgroudnPic.setImageResource(R.drawable.default_pic_fail);
                }
                break;
            case DOWNLOAD_ERROR:
                try
                {
                    // Only swaps the placeholder picture; mSaveStatus and the progress bar are
                    // left as they were.
                    mBackgroudnPic.setImageResource(R.drawable.default_pic_fail);
                }
                catch (Exception e)
                {
                }
                break;
            }
        }
    };
    
    private void registerReceiver()
    {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new ConnectionChangeReceiver();
        // Listens for connectivity broadcasts for as long as the activity exists.
        registerReceiver( mReceiver, filter);
    }
    
    private void unRegisterReceiver()
    {
        unregisterReceiver(mReceiver);
    }
    public class ConnectionChangeReceiver extends BroadcastReceiver
    {

        
        public void onReceive(Context context, Intent intent)
        {
            // Each connectivity change re-checks the network: no network hides the bar and shows
            // the failure picture; a network shows the bar and the loading picture.
            boolean connected = Utilities.isNetworkAvailable(WBlogZoomView.this);
            if(!connected)
            {
                mDownloadPb.setVisibility(View.GONE);
                mSizeTextView.setText(R.string.load_pic_fail);
                mBackgroudnPic.setImageResource(R.drawable.default_pic_fail);
            }
            else
            {
                mDownloadPb.setVisibility(View.VISIBLE);
                mBackgroudnPic.setImageResource(R.drawable.default_pic_loading);
            }
            
        }
       
    }
    
    /**
     * Set in registerReceiver and needed by unRegisterReceiver.
     */
    private ConnectionChangeReceiver mReceiver;
}
