/*
 * Carries a latitude, a longitude and a page size for a street view message query, and encodes
 * them as JCE tags 0, 1 and 2. writeTo and readFrom must agree on those tag numbers, and all three
 * are required on read. The display methods render the same fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取微街微博的请求
 */
public final class GetStreetViewMsgRequest extends JceStruct
        implements Cloneable {

    //纬度
    public long latitude = 0L;

    //经度
    public long longitude = 0L;

    //请求的条数
    public long pageSize = 0L;

    public GetStreetViewMsgRequest() {
    }

    /**
     * Sets all three fields in the order they are tagged: latitude as 0, longitude as 1 and
     * pageSize as 2.
     */
    public GetStreetViewMsgRequest(long latitude, long longitude, long pageSize) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageSize = pageSize;
    }

    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetStreetViewMsgRequest tmp = (GetStreetViewMsgRequest) o;
        // Two requests are equal when latitude, longitude and pageSize all match, with JceUtil
        // comparing the longs by value.
        return true && JceUtil.equals(latitude, tmp.latitude)
                && JceUtil.equals(longitude, tmp.longitude)
                && JceUtil.equals(pageSize, tmp.pageSize);
    }

    final public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(latitude, 0);
        _os.write(longitude, 1);
        _os.write(pageSize, 2);
    }

    /**
     * Each field is required, so input that is missing any of the three tags fails to decode
     * rather than keeping 0.
     */
    public void readFrom(JceInputStream _is) {
        latitude = _is.read(latitude, 0, true);
        longitude = _is.read(longitude, 1, true);
        pageSize = _is.read(pageSize, 2, true);
    }

    final public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(latitude, "latitude");
        _ds.display(longitude, "longitude");
        _ds.display(pageSize, "pageSize");
    }

    final public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(longitude, true);
        _ds.displaySimple(pageSize, false);
    }
}
