/*
 * Base for adapters that follow the app's skin. The constructor registers a skin-change callback
 * with the skin manager and records the skin package stored in preferences. Subclasses pass their
 * views through applySkin or applySkinToViews, tagged with getLogTag. unregisterSkinObserver
 * removes the registration made by the constructor.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;

import java.util.List;

public abstract class SkinSupportAdapter extends BaseAdapter {
    protected MicroblogAppInterface app;
    private StringCallback skinObserver;
    protected SkinManager skinManager;
    protected String currentSkin;

    /**
     * Defaults to the runtime class's simple name; subclasses may override it with a fixed tag.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    public SkinSupportAdapter(Context context) {
        // The callback must be created before the register call below, which hands it to the
        // manager.
        this.skinObserver = new SkinChangeCallback(this);
        this.app = MicroblogAppInterface.getInstance();
        this.skinManager = this.app.getSkinManager();
        this.skinManager.getListeners().register(this.skinObserver);
        this.currentSkin = this.app.getPreferenceStore().getSkinPackage();
    }

    public void unregisterSkinObserver() {
        this.skinManager.getListeners().unregister(this.skinObserver);
    }

    protected View applySkin(View v) {
        return this.skinManager.findSkinView(v, getLogTag());
    }

    protected void applySkinToViews(List<View> views) {
        this.skinManager.applySkinToViews(views, getLogTag());
    }
}
