/*
 * Turns gestures on a CropImageView into pan and zoom changes on its fields. Touch down stores the
 * point in scaleOriginX/Y, and touch up sets both to -1. A scroll applies only while that origin
 * is not the -1 pair: it moves the base position by the raw distance and the offset by the
 * distance times scale, then constrains the image and redraws. A pinch zooms by the gesture
 * factor. Taps, flings and scale begin are consumed with no effect, while double taps return
 * false.
 */
package com.tencent.WBlog.component;

class CropGestureListener implements GestureListener {
    final CropImageView owner;

    CropGestureListener(CropImageView cropImageView) {
        this.owner = cropImageView;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return true;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(float distX, float distY, float totalX, float totalY) {
        // The -1 pair means no finger is down. After a scroll the origin is set to 0, so later
        // scrolls in the same gesture still pass this check.
        if (owner.scaleOriginX != -1.0f || owner.scaleOriginY != -1.0f) {
            owner.baseX -= distX;
            owner.baseY -= distY;
            // The offset moves by the distance scaled by the zoom: at scale 2, a 10-pixel drag
            // shifts it by 20.
            owner.offsetX -= owner.scale * distX;
            owner.offsetY -= owner.scale * distY;
            owner.constrainImage();
            owner.postInvalidate();
            owner.scaleOriginX = 0.0f;
            owner.scaleOriginY = 0.0f;
        }
        return true;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onScaleBegin(float scaleFactor, float scaleFocusX) {
        return true;
    }

    @Override
    public boolean onScale(float scaleFactor, float scaleFocusX, float scaleFocusY) {
        owner.zoom(scaleFactor);
        owner.constrainImage();
        owner.postInvalidate();
        return true;
    }

    @Override
    public void onScaleEnd() {
    }

    @Override
    public void onTouchDown(float x, float y) {
        owner.scaleOriginX = x;
        owner.scaleOriginY = y;
    }

    @Override
    public void onTouchUp() {
        owner.scaleOriginX = -1.0f;
        owner.scaleOriginY = -1.0f;
    }
}
