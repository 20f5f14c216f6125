/*
 * Base class for the image-process screens. In onCreate it registers a permission-guarded receiver
 * for the app-wide exit action, which is paired with the unregister in onDestroy, and it caches
 * the app's message dispatcher. onAppExit finishes the activity, and every onResume calls the
 * landScape hook, which subclasses override to set orientation. It also offers toast and
 * shake-screenshot helpers.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.SkinSupportActivity;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.utils.ScreenshotUtils;
import com.tencent.WBlog.utils.WBlogUtils;

public class BaseActivityForProcess extends SkinSupportActivity {
    private BroadcastReceiver mExitAppReceiver = new AppExitReceiver(this);

    protected MessageDispatcher mEventController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(
                "com.tencent.microblog.intent.action.EXIT_APP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Because of the permission argument, only broadcasters that hold that permission can
        // reach this receiver.
        this.registerReceiver(mExitAppReceiver, filter,
                "com.tencent.weibo.permission.ACCESS", null);
        mEventController = mApp.getMessageDispatcher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an orientation set by a subclass is applied again after
        // returning.
        landScape();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity would leak the
        // receiver.
        unregisterReceiver(mExitAppReceiver);
    }

    protected void landScape() {

    }

    protected void onAppExit(Intent intent) {
        finish();
    }

    protected void toast(int resId) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance()
                .getApplicationContext(), resId, true);
    }

    protected void onShakeAction() {
        ScreenshotUtils.saveScreenshotDefault(this);
    }
}
