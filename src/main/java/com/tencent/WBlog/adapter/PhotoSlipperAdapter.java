package com.tencent.WBlog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.WBlog.component.PicActionListener;
import com.tencent.WBlog.component.PicView;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One PicView page per PicInf; each page loads its picture through the app's image manager. The
 * on-screen bounds of the thumbnails (x, y, width, height per position) let the start page grow
 * out of its thumbnail and the current page shrink back into it on exit.
 */
public class PhotoSlipperAdapter extends PagerAdapter implements PicActionListener {
    private Context context;
    private boolean animate = true;
    private boolean showOriginAction = false;
    private ArrayList<PicInf> pictures;
    private ArrayList<int[]> imagePositions;
    private int startPosition = -1;
    private int currentPosition = -1;
    private AnimationClickListener animationClickListener;
    /**
     * Only pages the pager holds; destroyItem drops them.
     */
    private HashMap<Integer, PicView> pages = new HashMap<Integer, PicView>();

    public PhotoSlipperAdapter(Context context) {
        this.context = context;
    }

    public PhotoSlipperAdapter(Context context, boolean animate, boolean showOriginAction) {
        this.context = context;
        this.animate = animate;
        this.showOriginAction = showOriginAction;
    }

    public void setData(ArrayList<PicInf> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public void setPicInfoList(ArrayList<PicInf> pictures) {
        setData(pictures);
    }

    public void setImagePositions(ArrayList<int[]> positions) {
        this.imagePositions = positions;
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }

    /**
     * A tap on a page is passed on; the viewers close on it.
     */
    public void setAnimationClickListener(AnimationClickListener listener) {
        this.animationClickListener = listener;
    }

    public void setOnFinishListener(AnimationClickListener listener) {
        setAnimationClickListener(listener);
    }

    @Override
    public void onAction() {
        if (animationClickListener != null) {
            animationClickListener.onAnimationClick();
        }
    }

    public void setSelectedPosition(int position) {
        setCurrentPosition(position);
    }

    /**
     * A GIF plays only on the current page: the page left stops its frames and the new one loads
     * them again.
     */
    public void setCurrentPosition(int position) {
        if (position == currentPosition) {
            return;
        }
        PicView old = pages.get(Integer.valueOf(currentPosition));
        if (old != null && isGif(currentPosition)) {
            old.stopLoading();
        }
        currentPosition = position;
        PicView now = pages.get(Integer.valueOf(position));
        if (now != null && isGif(position)) {
            now.resume();
        }
    }

    public PicInf getPicInf(int position) {
        return pictures != null && position >= 0 && position < pictures.size() ? pictures.get(position) : null;
    }

    private boolean isGif(int position) {
        PicInf pic = getPicInf(position);
        return pic != null && pic.isGif == 1;
    }

    /**
     * True when the page shows the local file or the cached 2000-size picture.
     */
    public boolean isLargeImage(int position) {
        PicView page = pages.get(Integer.valueOf(position));
        return page != null && page.isFromCache();
    }

    /**
     * The url the page loads, as the download events name it; null while the page isn't built.
     */
    public String getUrl(int position) {
        PicView page = pages.get(Integer.valueOf(position));
        return page != null ? page.getPath() : null;
    }

    public boolean isDownloaded(int position) {
        PicView page = pages.get(Integer.valueOf(position));
        return page != null && page.isLoaded();
    }

    /**
     * Shrinks the page back into its thumbnail. Returns false, and the caller finishes at once,
     * when the page isn't built or has no thumbnail bounds.
     */
    public boolean startExitAnimation(Animation.AnimationListener listener, int position) {
        PicView page = pages.get(Integer.valueOf(position));
        return page != null && page.addAnimationListener(listener);
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PicView page = new PicView(context, animate, showOriginAction);
        page.setListener(this);
        if (imagePositions != null && position < imagePositions.size() && imagePositions.get(position) != null) {
            // Only the start page animates out of its thumbnail; the others keep the bounds for
            // the exit animation.
            if (position == startPosition) {
                page.setFrameIndices(imagePositions.get(position));
            } else {
                page.setFrameDurations(imagePositions.get(position));
            }
        }
        ((ViewGroup) container).addView(page);
        page.load(pictures.get(position));
        pages.put(Integer.valueOf(position), page);
        return page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        PicView page = (PicView) object;
        page.recycle();
        ((ViewGroup) container).removeView(page);
        if (pages.get(Integer.valueOf(position)) == page) {
            pages.remove(Integer.valueOf(position));
        }
    }

    /**
     * Pages are rebuilt after setData, so a deleted or replaced picture never stays on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
