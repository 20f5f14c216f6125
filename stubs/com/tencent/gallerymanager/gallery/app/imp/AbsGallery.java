/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.Context;

import com.tencent.gallerymanager.gallery.ui.RenderRoot;

/** The gallery a screen shows, with the root of what it renders. */
public class AbsGallery {
    private final RenderRoot renderRoot = new RenderRoot();
    private final Context context;

    public AbsGallery(Context context) {
        this.context = context;
    }

    /** The screen the gallery shows in. */
    public Context getAndroidContext() {
        return context;
    }

    public RenderRoot getRenderRoot() {
        return renderRoot;
    }
}
