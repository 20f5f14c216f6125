/*
 * Holds a street-view camera setup, a pitch angle and a yaw angle plus a latitude/longitude pair,
 * as a JCE struct that ShareInfo nests under its tag 20. It can be filled through the
 * four-argument constructor or the getters and setters. writeTo encodes it and readFrom decodes it
 * under tags 1 to 4, and all four tags are required on input. Because every field is primitive,
 * the copy made by clone is fully independent of the original.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareInfoStreetView extends JceStruct implements Cloneable {

    public int pitchAngle = 0;
    public int yawAngle = 0;
    public long latitude = 0;
    public long longitude = 0;

    public ShareInfoStreetView() {
    }

    /**
     * Sets all four fields in one step; super() runs the JceStruct constructor first.
     */
    public ShareInfoStreetView(int pitchAngle, int yawAngle,
            long latitude, long longitude) {
        super();
        this.pitchAngle = pitchAngle;
        this.yawAngle = yawAngle;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getPitchAngle() {
        return pitchAngle;
    }

    public void setPitchAngle(int pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public int getYawAngle() {
        return yawAngle;
    }

    public void setYawAngle(int yawAngle) {
        this.yawAngle = yawAngle;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShareInfoStreetView other = (ShareInfoStreetView) o;
        // Compares the four fields in order and stops at the first difference.
        return JceUtil.equals(this.pitchAngle, other.pitchAngle)
                && JceUtil.equals(this.yawAngle, other.yawAngle)
                && JceUtil.equals(this.latitude, other.latitude)
                && JceUtil.equals(this.longitude, other.longitude);
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace from a locally caught exception, then returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags start at 1 here, whereas ShareInfoMapMarker starts at 0, and readFrom must use
        // exactly these numbers.
        _os.write(pitchAngle, 1);
        _os.write(yawAngle, 2);
        _os.write(latitude, 3);
        _os.write(longitude, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All tags are required. For example, an encoding with only tags 1 and 2 fails on latitude
        // instead of leaving it at 0.
        this.pitchAngle = _is.read(this.pitchAngle, 1, true);
        this.yawAngle = _is.read(this.yawAngle, 2, true);
        this.latitude = _is.read(this.latitude, 3, true);
        this.longitude = _is.read(this.longitude, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(pitchAngle, "pitchAngle");
        _ds.display(yawAngle, "yawAngle");
        _ds.display(latitude, "latitude");
        _ds.display(longitude, "longitude");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true appends a separator after each value; longitude passes false so the record ends
        // without one.
        _ds.displaySimple(pitchAngle, true);
        _ds.displaySimple(yawAngle, true);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(longitude, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

}
