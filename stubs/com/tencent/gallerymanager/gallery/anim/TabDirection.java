/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.anim;

/** Which way the tabs slide. */
public enum TabDirection {
    RightToLeft, LeftToRight
}
