/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.ui;

/** A saved frame that a transition draws. */
public interface AnimationTarget {
    void draw(Canvas2 canvas, int x, int y);

    void recycle();
}
