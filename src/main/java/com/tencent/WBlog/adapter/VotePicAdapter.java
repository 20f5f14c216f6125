/*
 * Builds a PicView for an entry of picList when the pager asks, wires it to the shared action
 * listener and keeps it in a SparseArray by position until destroyItem recycles it; isDownloaded
 * and playExitAnimation only see pages held there. Each image position is an int array read as x,
 * y, width, height.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.WBlog.component.PicActionListener;
import com.tencent.WBlog.component.PicView;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;

/**
 * One PicView page per vote picture. The on-screen rects the pictures came from (x, y, width,
 * height, one per picture) let the page shrink back into its rect on exit.
 */
public class VotePicAdapter extends PagerAdapter {
    private final Context context;
    private final boolean showOriginAction;
    private List<PicInf> picList = new ArrayList<PicInf>();
    /**
     * Raw list: each element must be an int[] of at least four values, because playExitAnimation
     * casts it.
     */
    private ArrayList imagePositions;
    private int startPosition;
    private PicActionListener actionListener;
    private final SparseArray<PicView> pages = new SparseArray<PicView>();

    public VotePicAdapter(Context context, boolean showOriginAction) {
        this.context = context;
        this.showOriginAction = showOriginAction;
    }

    public void setPicList(List<PicInf> list) {
        // Null becomes an empty list, so getCount and getUrl never see null.
        picList = list == null ? new ArrayList<PicInf>() : list;
        notifyDataSetChanged();
    }

    public void setImagePositions(ArrayList positions) {
        imagePositions = positions;
    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    public void setActionListener(PicActionListener listener) {
        actionListener = listener;
    }

    public String getUrl(int position) {
        // Reads picList directly, so it answers for pages not built yet, unlike isDownloaded.
        return position >= 0 && position < picList.size() ? picList.get(position).picUrl : null;
    }

    public boolean isDownloaded(int position) {
        PicView page = pages.get(position);
        return page != null && page.isLoaded();
    }

    /**
     * Shrinks the page at position back into the rect it was opened from, telling listener at the
     * end. False, with nothing started, when that page or its rect is unknown.
     */
    public boolean playExitAnimation(Animation.AnimationListener listener, int position) {
        PicView page = pages.get(position);
        // A zero width or height would give infinite scale factors, so a page not yet laid out is
        // refused.
        if (page == null || imagePositions == null || position < 0 || position >= imagePositions.size()
                || page.getWidth() == 0 || page.getHeight() == 0) {
            return false;
        }
        int[] rect = (int[]) imagePositions.get(position);
        if (rect == null || rect.length < 4) {
            return false;
        }
        // Scales the page down to the rect's size; a 720x1280 page and a 180x320 rect give 0.25 on
        // both axes.
        float sx = rect[2] / (float) page.getWidth();
        float sy = rect[3] / (float) page.getHeight();
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1.0f, sx, 1.0f, sy));
        // Absolute pixel offsets; with the scale pivot at the default 0,0, the page's top-left
        // corner ends at (rect[0], rect[1]).
        set.addAnimation(new TranslateAnimation(0, rect[0], 0, rect[1]));
        set.setDuration(350);
        // Keeps the page shrunk in place when the animation ends instead of snapping back.
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        page.startAnimation(set);
        return true;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicView page = new PicView(context, showOriginAction);
        page.setListener(actionListener);
        page.load(picList.get(position));
        container.addView(page);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PicView page = (PicView) object;
        container.removeView(page);
        page.recycle();
        // Dropping the entry makes later lookups at this position return null.
        pages.remove(position);
    }
}
