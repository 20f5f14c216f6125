/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the content to render and shows it in the screen's gallery_root view (where a screen has
 * one); the lock keeps it from changing while a frame would be drawn.
 */
public class RenderRoot {
    private final ReentrantLock renderLock = new ReentrantLock();
    private View contentPane;

    public void setContentPane(View content) {
        lockRenderThread();
        try {
            contentPane = content;
            View host = content.getContext() instanceof Activity ? ((Activity) content.getContext()).findViewById(R.id.gallery_root) : null;
            if (host instanceof ViewGroup) {
                ((ViewGroup) host).removeAllViews();
                ((ViewGroup) host).addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } finally {
            unlockRenderThread();
        }
    }

    public void lockRenderThread() {
        renderLock.lock();
    }

    public void unlockRenderThread() {
        renderLock.unlock();
    }
}
