/*
 * Applies the current skin to an activity's window and to any views inflated through it, and
 * re-applies it when the skin changes. The skin manager and inflater are set in onCreate;
 * onContentChanged then skins the decor view after each setContentView, so subclasses must call
 * super.onCreate before setting content. Views made by inflate are remembered so onSkinChanged can
 * re-skin them as well as the window, with getPageName passed to the manager each time.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class SkinSupportActivity extends Activity implements SkinChangeListener {

    public MicroblogAppInterface mApp;
    protected SkinManager mSkinManager;

    private LayoutInflater mInflater;

    /**
     * Views created by inflate, re-skinned on every skin change in addition to the decor view.
     */
    private List<View> mViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = MicroblogAppInterface.getInstance();
        mSkinManager = mApp.getSkinManager();
        mInflater = LayoutInflater.from(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        applySkin();
    }

    protected View inflate(int resId) {
        View view = mInflater.inflate(resId, null);
        if (view != null) {
            mSkinManager.findSkinView(view, getPageName());
            mViews.add(view);
        }

        return view;
    }

    public String getPageName() {
        return "";
    }

    /**
     * True when the given name equals the current skin name.
     */
    protected boolean isNotChange(String name) {
        return mSkinManager.getSkinName().equals(name);
    }

    protected void changeSkin(String name) {
    }

    @Override
    public void onSkinChanged() {
        applySkin();
        for (View view : mViews) {
            mSkinManager.findSkinView(view, getPageName());
        }
    }


    public void applySkin() {
        // Skins the whole view tree under the window's decor view.
        mSkinManager.findSkinView(getWindow().getDecorView(), getPageName());

    }

    @Override
    protected void onResume() {
        // An exception from super.onResume is logged here and not rethrown.
        try {
            super.onResume();
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("SkinSupportActivity", "onResume with error ", e);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
