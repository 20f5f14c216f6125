/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street.animation;

/** A move of an item over the street, kept as given: from (fromX, fromY) to (toX, toY) in duration ms. */
public class TranslateAnimGL {
    final int fromX, toX, fromY, toY, duration;

    public TranslateAnimGL(int fromX, int toX, int fromY, int toY, int duration) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
    }
}
