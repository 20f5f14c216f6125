/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.ui;

/** A view that a transition draws. */
public interface AnimatedView {
    int getWidth();

    int getHeight();

    int getBackgroundColor();
}
