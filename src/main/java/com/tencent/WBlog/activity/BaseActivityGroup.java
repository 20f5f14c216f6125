/*
 * Shared base for activity groups. onCreate fetches the app singleton and skin manager and
 * registers a skin-change callback, which onDestroy unregisters. The skin is reapplied to the
 * window's decor view whenever content or the skin changes. Key presses go to the current child
 * activity when there is one. A shake-screenshot hook is started on resume only when the shake
 * preference is on, and it is stopped on every pause.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.LeftBackButtonProvider;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.ScreenshotUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityGroup extends ActivityGroup implements LeftBackButtonProvider, SkinChangeListener {

    protected MicroblogAppInterface mApp;
    protected SkinManager mSkinManager;

    private LayoutInflater mInflater;
    private List<View> mViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = MicroblogAppInterface.getInstance();
        mSkinManager = mApp.getSkinManager();
        mSkinManager.getListeners().register(mSkinManagerCallback);
        mInflater = LayoutInflater.from(this);
    }

    protected void startShakeDetector() {
    }

    protected void stopShakeDetector() {
    }

    protected void onResume() {
        super.onResume();
        if (MicroblogAppInterface.getInstance().getPreferenceStore().isShakeShot()) {
            startShakeDetector();
        }
    }

    protected void onPause() {
        super.onPause();
        stopShakeDetector();
    }

    protected void onDestroy() {
        super.onDestroy();

        mSkinManager.getListeners().unregister(mSkinManagerCallback);
    }

    /**
     * A screenshot is taken only when no child activity is current.
     */
    protected void onShakeAction() {
        // 在父activity中可以摇晃，子activity中不可以摇晃
        if (getCurrentActivity() == null) {
            ScreenshotUtils.saveScreenshotDefault(this);
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current child handles keys itself, so the group's own handling only runs when no
        // child is current.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Key that the skin manager uses to find skin views for this page; each subclass supplies its
     * own class name.
     */
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    private StringCallback mSkinManagerCallback = new StringCallback() {

        @Override
        public void onStringResult(String response) {
            // 换肤通知，此时对皮肤进行刷新
            onSkinChanged();
        }

    };

    @Override
    public void onSkinChanged() {
        applySkin();
        // After the window itself, each view kept in mViews is re-skinned too.
        for (View view : mViews) {
            mSkinManager.findSkinView(view, getPageName());
        }
    }

    public void applySkin() {
        mSkinManager.findSkinView(getWindow().getDecorView(), getPageName());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        applySkin();
    }
    
    public Intent getBackBtnStrResIntnet(Intent intent) {
        String navBack = getIntent().getStringExtra("main_type_activity");

        if (intent != null && navBack != null) {
            intent.putExtra("main_type_activity", navBack);
        }

        return intent;
    }
    
    @Override
    public String getLeftBackBtnStr() {
        String navBack = getIntent().getStringExtra("main_type_activity");
        return getString(WBlogUtils.getTabTitleRes(navBack));
    }
}
