/* Replacement for the map SDK's network and data helpers. */
package com.tencent.tencentmap.mapsdk.util;

/** Spherical Mercator metres (x east, y north of the equator) to degrees. */
public class CoordinateUtils {
    private static final double RADIUS = 6378137.0;
    private static final double HALF_WORLD = Math.PI * RADIUS;

    /** x wrapped into the world's width. */
    public static double convertX(int x) {
        double wrapped = (x + HALF_WORLD) % (2 * HALF_WORLD);
        return (wrapped < 0 ? wrapped + 2 * HALF_WORLD : wrapped) - HALF_WORLD;
    }

    /** y held within the world's height. */
    public static double convertY(int y) {
        return Math.max(-HALF_WORLD, Math.min(HALF_WORLD, y));
    }

    public static double toLongitude(double x) {
        return Math.toDegrees(x / RADIUS);
    }

    public static double toLatitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / RADIUS)) - Math.PI / 2);
    }
}
