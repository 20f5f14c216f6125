package com.tencent.WBlog.Zoom;

import java.util.Observable;

/**
 * Which part of an image a zoom view shows. The pan is the image point at the centre of the view,
 * as fractions of the image's width and height (0.5 is the middle); the zoom is the scale over the
 * image fitted into the view (1 fits it whole). Changes reach the observers on notifyObservers.
 */
public class ZoomState extends Observable {
    private float zoom = 1.0f;
    private float panX = 0.5f;
    private float panY = 0.5f;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * The zoom along x for an image whose aspect ratio divided by the view's is aspectQuotient. An
     * image taller than the view (quotient below 1) fits by its height, so x zooms less.
     */
    public float getZoomX(float aspectQuotient) {
        return Math.min(zoom, zoom * aspectQuotient);
    }

    /**
     * The zoom along y; an image wider than the view (quotient above 1) fits by its width.
     */
    public float getZoomY(float aspectQuotient) {
        return Math.min(zoom, zoom / aspectQuotient);
    }

    public void setPanX(float panX) {
        if (panX != this.panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != this.panY) {
            this.panY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != this.zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }
}
