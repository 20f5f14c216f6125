/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.ui;

/** The GL drawing surface. */
public interface Canvas2 {
    void save();

    void restore();

    void translate(float x, float y);

    void scale(float sx, float sy, float sz);

    void setAlpha(float alpha);

    void clearBuffer(int color);
}
