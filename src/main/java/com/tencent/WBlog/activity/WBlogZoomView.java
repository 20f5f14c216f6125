/*
 * Full-screen viewer for one image named by the intent's photoUrl or avatarUrl extra, with a
 * bundled head image when neither is given. If the avatar manager has no bitmap yet, a progress
 * area is filled in by mAvatarCallback until the DOWNLOADED message supplies the image.
 * mSaveStatus is shared state: it gates touch handling and the Save button, moving from -1 to 0
 * once a bitmap exists and to 1 after a successful save. Dragging pans through ZoomState, a tap
 * toggles the fading chrome, and the zoom controls double or halve the zoom. The receiver and the
 * avatar callback are registered in onCreate and released in onDestroy.
 */
package com.tencent.WBlog.activity;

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
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.Zoom.ImageZoomView;
import com.tencent.WBlog.Zoom.ZoomState;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.Utilities;

/**
 * 图片查看页面
 */
public class WBlogZoomView extends WBlogBaseActivity
{
    /** 缓存图片大小*/
    private static final int ALL_FILE_SIZE = 0X01; 
    /** 更新图片大小*/
    private static final int UPDATE_FILE_SIZE = 0X02;
    /** 缓存图片失败*/
    private static final int DOWNLOAD_ERROR = -1;
    /** 缓存图片成功*/
    private static final int DOWNLOADED = 0X03; 
    /** zoom view 的zoom状态*/
    private ZoomState mZoomState;
    /** 显示图片view*/
    private ImageZoomView mZoomView;
    /** zoom状态的改变*/
    private ZoomControls mZoomControl;
    /** zoom状态超时*/
    private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();
    /** zoom 状态的runnable*/
    private Runnable mZoomControlRunnable;
    /** 缓存文件总大小 */
    private int mFileSize;
    /** 缓存图片的url*/
    private String mImageUrl;
    /** 缓存图片*/
    private Bitmap mBitmap = null;
    /** 显示已缓存文件大小的ui*/
    private TextView mSizeTextView;
    /** 下载进度区域*/
    private View mProgressView;
    /** 缓存进度条*/
    private ProgressBar mDownloadPb;
    /** 微博应用*/
    private WBlogApp mWBlogApp;
    /** 左侧按钮*/
    private ImageView btnLeft;
    /** 右侧按钮*/
    private ImageView btnRight;
    /**
     * Runs mZoomControlRunnable on the UI thread; posted at the end of onCreate, after a tap shows
     * the chrome, and again by the runnable while the controls have focus.
     */
    private Handler mPrivateHandler = new Handler();
    /**
     * Set to 0 in onCreate or DOWNLOADED when a bitmap arrives, to 1 by a successful save, and
     * back to -1 if DOWNLOADED fails.
     */
    private int mSaveStatus = -1; /* 保存图片标志:0:能保存图片,1:图片已保存,-1:图片还不能保存 */
    /** 背景图片*/
    private ImageView mBackgroudnPic;
    /** 缓存网络图片管理*/
    private WBlogAvatarManager mWBlogAvatarManager;
    private ConnectionChangeReceiver mReceiver;
    /**
     * Last finger position; reset on down and after every pan step, so each move pans only by the
     * distance since the previous step.
     */
    private float mX, mY;       // 用于位移
    public WBlogZoomView()
    {
        super(true);
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see com.tencent.WBlog.activity.WBlogBaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗体为无标题状态
        setContentView(R.layout.wblogzoom);
        
        registerReceiver();
        
        mBackgroudnPic = (ImageView) findViewById(R.id.background_pic);
        
        mZoomState = new ZoomState();

        // 获取service
        mWBlogApp = (WBlogApp) getApplicationContext();
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
        // Paired with the unregister call in onDestroy; the callback writes to views that are
        // looked up just below.
        mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);

        mProgressView = findViewById(R.id.progress_view);
        mSizeTextView = (TextView) findViewById(R.id.size_textview);
        mDownloadPb = (ProgressBar) findViewById(R.id.download_pb);
        mZoomView = (ImageZoomView) findViewById(R.id.zoomview);
        mZoomView.setZoomState(mZoomState);
        mZoomView.setOnTouchListener(new View.OnTouchListener()
        {
            // Half-width in pixels of the box around the down point that separates a tap from a
            // drag.
            private final static int TOUCH_RANGE = 10;
            private RectF rcTouchRange = new RectF();
        	
            public boolean onTouch(View v, MotionEvent event)
            {
                // While no image is available, events are still consumed but ignored.
                if (-1 != mSaveStatus) // 图片可用时才处理触摸
                {
                    final ImageZoomView zoomView = (ImageZoomView) v;
                    final int action = event.getAction();
                    final float x = event.getX();
                    final float y = event.getY();

                    switch (action)
                    {
                    case MotionEvent.ACTION_DOWN:
                    {
                        mX = x;
                        mY = y;
            		
                        // For example, a down at (100, 200) gives the box 90..110 by 190..210.
                        rcTouchRange.set(mX - TOUCH_RANGE, mY - TOUCH_RANGE,
                    					 mX + TOUCH_RANGE, mY + TOUCH_RANGE);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Panning starts only once the finger leaves the box; the box is not
                        // moved, so returning inside it pauses panning.
                        if (!rcTouchRange.contains(x, y))
                        {
                            // Deltas are fractions of the view size: a move of 100 px on a 500 px
                            // wide view gives dx 0.2, so panX drops by 0.2.
                            float dx = (x - mX) / v.getWidth();
                            float dy = (y - mY) / v.getHeight();

                            zoomView.PanView(mZoomState.getPanX() - dx, mZoomState.getPanY() - dy);
                            mZoomState.notifyObservers();
                            mX = x;
                            mY = y;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        // An up inside the box counts as a tap and toggles the chrome.
                        if (rcTouchRange.contains(x, y))
                        {
                            if (mZoomControl != null)
                            {
                                if (mZoomControl.getVisibility() == View.VISIBLE)
                                {
                                   hide();
                                   // Cancels the pending auto-hide so it cannot fire after the
                                   // manual hide.
                                   mPrivateHandler.removeCallbacks(mZoomControlRunnable);
                                }
                                else
                                {
                                    // Show the controls
                                    show(true, false);

                                    // Use a runnable to remove the controls after a delay
                                    mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }

                // Always consumes the event so the view keeps receiving MOVE and UP for the
                // gesture.
                return true;
            }
        });

        mZoomControl = (ZoomControls) findViewById(R.id.zoomCtrl);
        // Zoom starts at 1, the lowest level, so only zoom-in is available at first.
        mZoomControl.setIsZoomOutEnabled(false);
        
        mZoomControlRunnable = new Runnable()
        {
            public void run()
            {
                // Check if the ZoomControls has focus (e.g. because the user
                // is interacting with it). If so, don't remove the controls
                // but post a new command, so we can check again later.
                if( !mZoomControl.hasFocus())
                {
                    hide();
                }
                else
                {
                    // Removed before reposting so only one auto-hide stays pending while the
                    // controls keep focus.
                    mPrivateHandler.removeCallbacks(mZoomControlRunnable);
                    mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
                }
            }
        };
        mZoomControl.setOnZoomInClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Zoom goes 1, 2, 4, 8; the click that reaches 8 fails the < 8 test and disables
                // zoom-in.
                mZoomState.setZoom(mZoomState.getZoom() * 2);
                mZoomState.notifyObservers(true);

                if (mZoomState.getZoom() < 8)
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
                // Halving powers of two is exact in float, so 2 × 0.5 equals exactly 1, which
                // disables zoom-out and recentres through resetZoomState.
                mZoomState.setZoom(mZoomState.getZoom() * 0.5f);
                mZoomState.notifyObservers(true);
                if (mZoomState.getZoom() == 1)
                {
                    mZoomControl.setIsZoomOutEnabled(false);
                    resetZoomState();
                }
                else
                {
                    mZoomControl.setIsZoomInEnabled(true);
                }
            }
        });
        
        // The header shows only the right-hand button, which becomes Save below.
        header.setLayoutType(MicroBlogHeader.PositionType.ONLY_RIGHT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        header.setTitle("");
        btnLeft = (ImageView) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {     
        	public void onClick(View v)
        	{
                finish();
        	}
        });

        btnRight = (ImageView) findViewById(R.id.btnRight);
        btnRight.setOnClickListener(new View.OnClickListener()
        {	
            public void onClick(View v)
            {
        		// Switches the tab host to HOME, then brings WBlogTab forward with CLEAR_TOP,
        		// removing activities stacked above it.
        		WBlogTab.getWBlogTab().getTabHost().setCurrentTab(WBlogTab.TabType.HOME.value());

        		Intent i = new Intent(WBlogZoomView.this, WBlogTab.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        header.setRightIconRes(R.drawable.title_button_selector);
        header.setRightText(getString(R.string.btn_save));
        header.setRightClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Once saved, a repeat tap only shows the success toast again without writing
                // another copy.
                if(1 == mSaveStatus)
                {
                    Toast.makeText(WBlogZoomView.this, R.string.toast_savepic_ok, 
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(Utilities.saveImage(WBlogZoomView.this, mBitmap))
                    {
                    	mSaveStatus = 1;
                        Toast.makeText(WBlogZoomView.this, R.string.toast_savepic_ok,
                                Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(WBlogZoomView.this, R.string.toast_savepic_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Save stays disabled and grey until a bitmap is available.
        header.getRightButton().setEnabled(false);
        header.setRightTextColor(Color.GRAY);
        header.setTitle(getString(R.string.photo_view));
        changeView();
        resetZoomState();
        // photoUrl takes precedence; falling back to avatarUrl or to the bundled image turns
        // scaling off.
        mImageUrl = getIntent().getStringExtra("photoUrl");
        if(null == mImageUrl)
        {
            mZoomView.setScaled(false);
            mImageUrl = getIntent().getStringExtra("avatarUrl");
        }
        if (null == mImageUrl)
        {
            mZoomView.setScaled(false);
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_head_120);
        }
        else
        {
            // If this yields no bitmap, the progress view stays visible and the image arrives
            // later through mAvatarCallback.
            mBitmap = mWBlogAvatarManager.getRemoteBigImage(mImageUrl);
            // 获取图片大小
            int fileSize = mWBlogAvatarManager.getRemoteImageSize(mImageUrl);
            mFileSize = fileSize;
            // The progress bar counts in the same size units the callback reports; ALL_FILE_SIZE
            // may replace this maximum.
            mDownloadPb.setMax(mFileSize);
        }

        if (null != mBitmap)
        {
            mSaveStatus = 0;
            mZoomView.setImage(mBitmap);
            mProgressView.setVisibility(View.GONE);
            header.getRightButton().setEnabled(true);
            try
            {
                // Gives the Save text the selector's default colour to match enabled buttons; on
                // any failure it stays grey.
                XmlResourceParser xrp = getResources().getXml(R.color.button_text_selector);
                ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                xrp.close();
                header.setRightTextColor(csl.getDefaultColor());
            }
            catch (Exception e)
            {
            }
        }
        
        // Set a timeout for the zoom controls.
        mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
    }
    
    @Override
    protected void onDestroy()
    {
    	unRegisterReceiver();
        // Stops the avatar manager from calling back into this destroyed activity.
        mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
    	super.onPause();
        // The activity is finishing - detach the touch listener and the
        // zoom state observers.
        if(isFinishing())
        {
        	// Only when finishing are the touch listener and the ZoomState observers detached.
        	mZoomView.setOnTouchListener(null);
        	mZoomState.deleteObservers();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Reapplies the header and full-screen choice for the new orientation.
        changeView();
    }
    
    private void changeView()
    {
        MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
        // Landscape hides the header and goes full screen; portrait restores both; any other
        // orientation leaves the window unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            header.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            header.setVisibility(View.VISIBLE);
            // A value of 0 under the full-screen mask clears that flag without touching other
            // flags.
            getWindow().setFlags(0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    private void hide()
    {
        fade(View.GONE, 1.0f, 0.0f);
    }
    
    /**
     * location decides the zoom controls' visibility before fade; mapMode is not read.
     */
    private void show(boolean location, boolean mapMode)
    {
    	mZoomControl.setVisibility(location ? View.VISIBLE : View.GONE);
    	fade(View.VISIBLE, 0.0f, 1.0f);
    }
    
    /**
     * Plays one 500 ms alpha animation on the zoom controls, header and both buttons, then sets
     * all four to the final visibility.
     */
    private void fade(int visibility, float startAlpha, float endAlpha)
    {
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(500);
        mZoomControl.startAnimation(anim);
        header.startAnimation(anim);
        btnLeft.startAnimation(anim);
        btnRight.startAnimation(anim);
        mZoomControl.setVisibility(visibility);
        header.setVisibility(visibility);
        btnLeft.setVisibility(visibility);
        btnRight.setVisibility(visibility);
    }
    
    private void resetZoomState()
    {
        // A pan of 0.5, 0.5 centres the image and a zoom of 1 is the unzoomed level; observers are
        // notified once after all three are set.
        mZoomState.setPanX(0.5f);
        mZoomState.setPanY(0.5f);
        mZoomState.setZoom(1f);
        mZoomState.notifyObservers();
    }
    
    private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub ()
    {
        public void onBigImageDownloading(int what , int size)
        {
            switch(what)
            {
                case ALL_FILE_SIZE:
                    // 设置缓存图片大小
                    try
                    {
                        mFileSize = size;
                        // Sizes are shown rounded to thousands: 153600 becomes 153600 / 1000 + 0.5
                        // = 154.1, which truncates to 154.
                        mSizeTextView.setText("0" + getString(R.string.photo_size_unit) + "/"
                                + (int)(mFileSize / 1000.0 + 0.5) + getString(R.string.photo_size_unit));
                        mDownloadPb.setMax(mFileSize);
                    }
                    catch (Exception e)
                    {
                    }
                    break;
                    
                // size is the amount received so far, shown against the total stored by
                // ALL_FILE_SIZE.
                case UPDATE_FILE_SIZE:
                    try
                    {
                        String sizeExp = (int)(size / 1000.0 + 0.5) + getString(R.string.photo_size_unit) + "/"
                                        + (int)(mFileSize / 1000.0 + 0.5) + getString(R.string.photo_size_unit);
                        mSizeTextView.setText(sizeExp);
                        // 设置已缓存图片大小
                        mDownloadPb.setProgress(size);
                    }
                    catch (Exception e)
                    {
                    }
                    break;
                    
                case DOWNLOADED:
                    try
                    {
                        // Marked savable before decoding; the catch below sets it back to -1 if
                        // any step throws.
                        mSaveStatus = 0;
                        mBitmap = mWBlogAvatarManager.getRemoteBigImage(mImageUrl);
                        String imgSize =  (int)(mFileSize / 1000.0 + 0.5) + getString(R.string.photo_size_unit) + "/"
                                        + (int)(mFileSize / 1000.0 + 0.5) + getString(R.string.photo_size_unit);
                        mSizeTextView.setText(imgSize);
                        mDownloadPb.setProgress(mFileSize);
                        mZoomView.setImage(mBitmap);
                        mProgressView.setVisibility(View.GONE);
                        
                        // 保存按钮可以使用
                        MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
                        header.getRightButton().setEnabled(true);
                        XmlResourceParser xrp = getResources().getXml(R.color.button_text_selector);
                        ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                        xrp.close();
                        header.setRightTextColor(csl.getDefaultColor());
                    }
                    catch (Exception e)
                    {
                        // On failure, the progress bar is hidden and the failure text and image
                        // replace it.
                        mSaveStatus = -1;
                        mDownloadPb.setVisibility(View.GONE);
                        mSizeTextView.setText(R.string.load_pic_fail);
                        mBackgroudnPic.setImageResource(R.drawable.default_pic_fail);
                    }
                    break;
                    
                case DOWNLOAD_ERROR:
                    try
                    {
                        // Only the background placeholder changes; the progress text and bar are
                        // left as they were.
                        mBackgroudnPic.setImageResource(R.drawable.default_pic_fail);
                    }
                    catch (Exception e)
                    {
                    }
                    break;
    
                default:
                    break;
            }
        }
    };

    /**
     * 注册网络连接变化处理事件
     */
    private void registerReceiver()
    {
    	// Listens for connectivity changes so the placeholder can follow the network state.
    	IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    	mReceiver = new ConnectionChangeReceiver();
    	registerReceiver(mReceiver, filter);
    }
    
    /**
     * 反注册网络变更事件
     */
    private void unRegisterReceiver()
    {
    	unregisterReceiver(mReceiver);
    }
    
    public class ConnectionChangeReceiver extends BroadcastReceiver
    {
		@Override
		public void onReceive(Context context, Intent intent)
		{
            // Offline hides the bar and shows the failure text and image; online shows the bar and
            // the loading placeholder again.
            if (!Utilities.isNetworkAvailable(WBlogZoomView.this))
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
}
