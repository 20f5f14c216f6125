/*
 * Holds one map marker, an id, a latitude/longitude pair and a title, as a JCE struct that
 * ShareInfo nests under its tag 21. writeTo and readFrom use tags 0 to 3 in the same order, and
 * all of them are required on input.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareInfoMapMarker extends JceStruct implements Cloneable {

    public ShareInfoMapMarker() {
    }

    public long markerId = 0;
    public long latitude = 0;
    public long longitude = 0;
    public String title = "";

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShareInfoMapMarker other = (ShareInfoMapMarker) o;
        return JceUtil.equals(this.markerId, other.markerId)
                && JceUtil.equals(this.latitude, other.latitude)
                && JceUtil.equals(this.longitude, other.longitude)
                && JceUtil.equals(this.title, other.title);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All four fields are written unconditionally, so every encoding carries tags 0 to 3 and
        // passes readFrom's required checks.
        _os.write(markerId, 0);
        _os.write(latitude, 1);
        _os.write(longitude, 2);
        _os.write(title, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is required, so a marker encoding that lacks any of the four fields fails to
        // decode rather than falling back to defaults.
        this.markerId = _is.read(this.markerId, 0, true);
        this.latitude = _is.read(this.latitude, 1, true);
        this.longitude = _is.read(this.longitude, 2, true);
        this.title = _is.readString(3 , true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(markerId, "markerId");
        _ds.display(latitude, "latitude");
        _ds.display(longitude, "longitude");
        _ds.display(title, "title");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A separator follows each value except title, which passes false to end the record.
        _ds.displaySimple(markerId, true);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(longitude, true);
        _ds.displaySimple(title, false);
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
