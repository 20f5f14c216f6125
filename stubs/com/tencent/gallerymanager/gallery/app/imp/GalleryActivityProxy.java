/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Handler;
import android.os.Looper;

import com.tencent.twisper.activity.BaseActivity;

/** A whisper screen that shows a gallery. */
public class GalleryActivityProxy extends BaseActivity {
    protected final AbsGallery mAbsGallery = new AbsGallery(this);
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
}
