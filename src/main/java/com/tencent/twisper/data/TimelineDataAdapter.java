package com.tencent.twisper.data;

import android.os.Handler;

import com.tencent.gallerymanager.gallery.app.imp.AbsGallery;
import com.tencent.gallerymanager.gallery.ui.RenderRoot;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The whispers of the home timeline. Changes are made under the gallery's render lock and told to
 * the listener on the handler's thread; while paused the listener hears nothing until resume.
 */
public class TimelineDataAdapter {

    /** Told when the whispers or the loading state change. */
    public interface DataListener {
        void onDataChanged();
    }

    private final AbsGallery gallery;
    private final Handler handler;
    private final ArrayList<WhisperImageBean> items = new ArrayList<WhisperImageBean>();
    private DataListener listener;
    private boolean paused = true;
    private boolean loading;

    public TimelineDataAdapter(AbsGallery gallery, Handler handler) {
        this.gallery = gallery;
        this.handler = handler;
    }

    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    public int size() {
        return items.size();
    }

    public WhisperImageBean get(int index) {
        return items.get(index);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void clear() {
        RenderRoot root = gallery.getRenderRoot();
        root.lockRenderThread();
        try {
            items.clear();
        } finally {
            root.unlockRenderThread();
        }
        notifyChanged();
    }

    public void addItems(List footprints) {
        RenderRoot root = gallery.getRenderRoot();
        root.lockRenderThread();
        try {
            items.addAll(footprints);
            loading = false;
        } finally {
            root.unlockRenderThread();
        }
        notifyChanged();
    }

    public void onLoadFailed() {
        loading = false;
        notifyChanged();
    }

    public void increaseCommentCount(long wid) {
        WhisperImageBean bean = find(wid);
        if (bean != null) {
            bean.commentCount++;
            notifyChanged();
        }
    }

    /** prize true when the whisper was liked, false when the like was taken back. */
    public void updatePraise(long wid, boolean prize) {
        WhisperImageBean bean = find(wid);
        if (bean != null && (bean.liked > 0) != prize) {
            bean.liked = prize ? 1 : 0;
            bean.likeCount = Math.max(0, bean.likeCount + (prize ? 1 : -1));
            notifyChanged();
        }
    }

    public void removeItem(long wid) {
        WhisperImageBean bean = find(wid);
        if (bean != null) {
            RenderRoot root = gallery.getRenderRoot();
            root.lockRenderThread();
            try {
                items.remove(bean);
            } finally {
                root.unlockRenderThread();
            }
            notifyChanged();
        }
    }

    private WhisperImageBean find(long wid) {
        for (WhisperImageBean bean : items) {
            if (bean.wid == wid) {
                return bean;
            }
        }
        return null;
    }

    public void resume() {
        paused = false;
        notifyChanged();
    }

    public void pause() {
        paused = true;
    }

    private void notifyChanged() {
        handler.post(new Runnable() {
            public void run() {
                if (!paused && listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }
}
