/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.anim;

/** The kinds of change between two gallery states. */
public enum Transition {
    NONE, TAB_SWITCH
}
