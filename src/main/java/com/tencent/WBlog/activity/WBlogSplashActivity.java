/*
 * Shows a splash layout and, on each resume, checks a private preference for a stored acceptance
 * of a disclaimer. If the disclaimer has not been accepted, it shows a dialog. Accepting stores
 * the flag and starts the timed close, while refusing or cancelling finishes the activity and
 * kills the process. Once accepted, start posts runClose, which calls closeSplash to finish the
 * activity. The live instance is exposed through a static getter so it can be closed before the
 * timer fires.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.tencent.WBlog.R;

public class WBlogSplashActivity extends Activity
{
    /**
     * Created with the activity, so runClose is delivered on the thread that constructed it.
     */
    private Handler handler = new Handler();
    /**
     * A single shared task object, so that closeSplash and onDestroy can cancel exactly what start
     * posted.
     */
    private Runnable runClose = new Runnable()
    {
        public void run()
        {
            closeSplash();
        }
    };
    
    /**
     * Set in onCreate and cleared in closeSplash and onDestroy, so getSplashActivity returns null
     * before creation and after closing.
     */
    private static WBlogSplashActivity splashActivity = null;
    
    public static WBlogSplashActivity getSplashActivity()
    {
        return splashActivity;
    }
    
    /**
     * Called from onResume once accepted and from the accept button, each time posting runClose
     * for 12000 ms later.
     */
    private void start()
    {
        handler.postDelayed(runClose, 12000); // wait for 12 seconds
    }

    /**
     * Public so a holder of getSplashActivity can close early; removing runClose afterwards stops
     * the timer from calling finish a second time.
     */
    public void closeSplash()
    {
        finish();
        splashActivity = null;
        handler.removeCallbacks(runClose);
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept so the cancel listener can cast it back to Activity and finish it.
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗体为无标题状态
        

        setContentView(R.layout.wbloglogin_first);
        
        // Published only after the content view is set.
        splashActivity = this;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        handler.removeCallbacks(runClose);
        // Clears the static only if it still points here, so destroying an older instance cannot
        // clear a newer one.
        if (splashActivity == this)
        {
            splashActivity = null;
        }
        if (disclaimerDialog != null)
        {
            // Dismissed so the dialog window does not outlive the activity.
            disclaimerDialog.dismiss();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        SharedPreferences sharedPreferences = getSharedPreferences("accept", Context.MODE_PRIVATE);
        // A missing key reads as 0, so only a stored 1 counts as accepted.
        boolean isAccepted = sharedPreferences.getInt("isAccepted", 0) == 1;

        if (!isAccepted)
        {
            // Guards against stacking a second dialog when onResume runs again while one is still
            // showing.
            if (disclaimerDialog != null && disclaimerDialog.isShowing())
            {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            AlertDialog alert =
                    builder.setMessage(R.string.disclaimer_content)
                            .setIcon(R.drawable.qq_dialog_alert_icon)
                            .setTitle(R.string.disclaimer_title)
                            .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    SharedPreferences sharedPreferences = getSharedPreferences("accept", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("isAccepted", 1);
                                    // commit writes synchronously, so the flag is stored before
                                    // the close timer starts.
                                    editor.commit();
                                    start();
                                }
                            }).setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Refusing finishes the splash and then kills the app's own
                                    // process.
                                    finish();
                                    // exit
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }).setCancelable(false).create();

            // Swallows the Search key; every other key, including Back, falls through to default
            // handling.
            alert.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                public boolean onKey(DialogInterface dialog,
                        int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH)
                    {
                        return true;
                    }
                    return false;
                }
            });

            // Overrides the builder's setCancelable(false), so Back cancels the dialog and
            // onCancel exits the same way refusing does.
            alert.setCancelable(true);
            alert.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog)
                {
                    ((Activity) context).finish();
                    // exit
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            alert.show();
            // Stored so onDestroy can dismiss it and the next onResume can detect that it is
            // showing.
            disclaimerDialog = alert;
        }
        else
        {
            start();
        }
    }
    
    Context context;

    private AlertDialog disclaimerDialog;
}
