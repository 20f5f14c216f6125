/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.ui;

import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

/** Keeps the content to render; the lock keeps it from changing while a frame would be drawn. */
public class RenderRoot {
    private final ReentrantLock renderLock = new ReentrantLock();
    private View contentPane;

    public void setContentPane(View content) {
        lockRenderThread();
        try {
            contentPane = content;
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
