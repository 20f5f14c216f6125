package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.WBlog.activity.BrowserWebCallback;
import com.tencent.weibo.DisplayConfig;

import java.lang.reflect.Method;

/**
 * Forwards page progress and title to the host callback, and shows WebView custom views (such as
 * fullscreen video) in a container laid over the window's decor view.
 */
public class FullscreenChromeClient extends WebChromeClient {

    protected BrowserWebCallback hostListener = null;
    protected Activity          activity = null;

    public FullscreenChromeClient(BrowserWebCallback browserWebListener) 
    {
        hostListener = browserWebListener;
        activity = hostListener.getActivity();
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) 
    {
        if ( hostListener != null )
            hostListener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) 
    {
        if ( hostListener != null )
            hostListener.onTitleChanged(view, title);
    }  
    
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) 
    {  
        // Below API level 14 the request is ignored: no container is made and the callback is
        // never told the view was hidden.
        if (Build.VERSION.SDK_INT >= 14) 
        {  
            if ( customView != null && callback != null )
            {  
                /**
                 * Fullscreen mode has a parent frame: 'fullscreenContainer'
                 * If a fullscreen video is opening then simply finish the multiple view request
                 * by calling onCustomViewHidden(). This is done to prevent more than one view attached
                 * to the parent container.
                 */
                callback.onCustomViewHidden();
            }
            else if ( activity != null )
            {
                /**
                 * New Video:
                 * Save the parameters and create a parent fullscreen container for the new customView.
                 */
                this.savedOrientation = activity.getRequestedOrientation();
                
                // The orientation saved above is what onHideCustomView restores after landscape is
                // forced here.
                this.fullscreenContainer = new FullscreenContainer( activity );
                this.fullscreenContainer.addView(view, FULLSCREEN_PARAMS);
                
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                if ( decor != null )
                    decor.addView(this.fullscreenContainer, FULLSCREEN_PARAMS);
    
                this.customView = view;
                setFullscreen(true);
                this.customViewCallback = callback;
                // getActivity() checks this flag to decide whether a forced exit is needed.
                this.inFullscreen = true;
    
                // Force the video to be shown in landscape orientation
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onHideCustomView() 
    {
        // Once a hide has run, customView and the container are null, so a repeated call returns
        // here.
        if ( this.customView == null || this.fullscreenContainer == null || activity == null )
        {
            /**
             * No custom view is being shown.
             */
            return;
        }

        /** 
         * Hide the customView and remove the FullscreenContainer parent.
         */
        setFullscreen(false);
        // setFullscreen(false) above ran while customView was still set, so system UI visibility
        // was reset on the video view; clearing customView earlier would send the reset to
        // fallbackView instead.
        this.inFullscreen = false;
        
        if ( this.fullscreenContainer != null )
        {
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            if ( decor != null )
                decor.removeView(this.fullscreenContainer);
            this.fullscreenContainer.removeAllViews();
            this.fullscreenContainer = null;
        }
        
        this.customView = null;
        // The WebView is told the view is gone only after the container has been detached and
        // emptied.
        if ( customViewCallback != null )
            this.customViewCallback.onCustomViewHidden();

        activity.setRequestedOrientation( this.savedOrientation );
    }
    
    /**
     * Use this method to force leave fullscreen mode.
     *
     * @return true  If the application was in fullscreen mode.
     *         false Nothing has to be done by the application to exit fullscreen mode.
     */
    public boolean getActivity() 
    {
        if ( inFullscreen )
        {
            // Goes through the same hide path as a WebView request, so the callback fires and
            // orientation is restored.
            onHideCustomView ();
            return true;
        }
        return false;
    }
    
    /**
     * Enable or disable fullscreen mode.
     * @param enable
     */
    private void setFullscreen(boolean enable) 
    {
        if ( activity != null )
        {
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            
            if ( enable ) 
            {
                // The flag change only takes effect once the attributes are written back with
                // setAttributes below.
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } 
            else 
            {
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // Clearing FLAG_FULLSCREEN does not undo system UI visibility flags set on a view,
                // so they are reset separately.
                if ( this.customView != null )
                    resetSystemUiVisibility(customView);
                else
                    resetSystemUiVisibility(fallbackView);
            }
            window.setAttributes(winParams);
        }
    }

    /**
     * Reset SystemUiVisibility on API level 14 and above, called through reflection.
     */
    private void resetSystemUiVisibility(View receiver) 
    {
        // Any reflection failure is swallowed, leaving system UI visibility as it was.
        if (DisplayConfig.getSdkVersion() >= 14) 
        {  
            try 
            {  
                Method set = receiver.getClass().getMethod("setSystemUiVisibility", new Class[]{int.class});  
                set.invoke(receiver, View.SYSTEM_UI_FLAG_VISIBLE);  
            }
            catch (Exception e) 
            {  
                /* this code does nothing and the application will continue to work normally */  
            }  
        }  
    }
    
    
    /**
     * Used both for the custom view inside the container and for the container inside the decor
     * view, so each fills its parent.
     */
    private static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams( 
            ViewGroup.LayoutParams.MATCH_PARENT,  
            ViewGroup.LayoutParams.MATCH_PARENT);  
    
    /**
     * Members for fullscreen container and custom view
     */
    private FrameLayout fullscreenContainer;  
    /**
     * Kept so the WebView can be told when the custom view is hidden.
     */
    private CustomViewCallback customViewCallback;  
    private View         customView; 
    private FrameLayout  fallbackView;
    private boolean      inFullscreen;
    /**
     * Orientation requested before landscape was forced; restored on hide.
     */
    private int          savedOrientation; 
}
