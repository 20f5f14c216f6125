/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street;

/** Where the shown street view stands and looks. */
public class StreetViewStatus {
    public int latitudeE6;
    public int longitudeE6;
    public float pitchAngle;
    public float yawAngle;
    public String svid;
}
