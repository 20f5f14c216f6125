/*
 * Base RelativeLayout for header views: the constructors keep the context, resources, an inflater,
 * the app singleton and its skin manager in public fields, and load a rotating animation with a
 * linear interpolator. While attached to a window, a skin listener is registered with the skin
 * manager. A skin change calls refreshSkin, which subclasses override and which does nothing here.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

public class HeaderBase extends RelativeLayout implements SkinChangeListener {
    public Context context;
    public Resources resources;
    public LayoutInflater inflater;
    public MicroblogAppInterface app;
    public SkinManager skinManager;
    private Animation rotateAnimation = null;

    private boolean loading = false;

    public HeaderBase(Context context) {
        super(context);
        this.context = context;
        init(this.context);
    }

    public HeaderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(this.context);
    }

    /**
     * Called from both constructors after the context is stored, so this.context equals the
     * parameter. A subclass that overrides it runs before that subclass's own field initializers.
     */
    protected void init(Context context) {
        resources = this.context.getResources();
        app = MicroblogAppInterface.getInstance();
        skinManager = app.getSkinManager();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_indefinitely);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach, with the same listener instance,
        // keeps the pair balanced across attach cycles.
        app.getSkinManager().getListeners().register(themeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        app.getSkinManager().getListeners().unregister(themeListener);
        super.onDetachedFromWindow();
    }

    /**
     * As a field initializer it is created right after the superclass constructor returns, before
     * init runs, and receives this view.
     */
    private StringCallback themeListener = new HeaderSkinListener(this);

    @Override
    public void onSkinChanged() {
        refreshSkin();
    }

    public void refreshSkin() {
        // default do nothing
    }

    /**
     * A plain flag that this class only stores and returns.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return this.loading;
    }
}
