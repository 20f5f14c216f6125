/*
 * Encodes a paged street view record list request under JCE tags 0 to 3: a location, a page size
 * and an opaque context byte array. The three numeric fields are always written and required on
 * read. The context array is optional: writeTo leaves tag 3 out when it is null, and readFrom then
 * falls back to a shared default array.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取微街记录列表的请求
 */
public final class GetStreetViewRecordListRequest extends JceStruct
        implements Cloneable {

    //请求时的纬度
    public long latitude = 0L;

    //请求时的经度
    public long longitude = 0L;

    //每页返回的条数
    public int pageSize = 0;

    //上下文数据
    public byte[] contextData = null;

    public GetStreetViewRecordListRequest() {
    }

    public GetStreetViewRecordListRequest(long latitude, long longitude, int pageSize, byte[] contextData) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageSize = pageSize;
        this.contextData = contextData;
    }

    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetStreetViewRecordListRequest tmp = (GetStreetViewRecordListRequest) o;
        return true && JceUtil.equals(latitude, tmp.latitude)
                && JceUtil.equals(longitude, tmp.longitude)
                && JceUtil.equals(pageSize, tmp.pageSize)
                && JceUtil.equals(contextData, tmp.contextData);
    }

    final public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so the clone and the original share one contextData array.
     */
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
        // Skipping a null array means that a request built with contextData null writes only tags
        // 0, 1 and 2.
        if (null != contextData) {
            _os.write(contextData, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The static default is a one-byte array holding 0, made on the first read and shared by
        // all instances.
        if (null == __cache_contextData) {
            __cache_contextData = new byte[1];
            __cache_contextData[0] = (byte) (0);
        }
        latitude = _is.read(latitude, 0, true);
        longitude = _is.read(longitude, 1, true);
        pageSize = _is.read(pageSize, 2, true);
        // This read is optional: when tag 3 is absent the cached default array comes back, so
        // after decoding contextData is not null even if the sender wrote none.
        contextData = _is.read(__cache_contextData, 3, false);
    }

    final public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(latitude, "latitude");
        _ds.display(longitude, "longitude");
        _ds.display(pageSize, "pageSize");
        _ds.display(contextData, "contextData");
    }

    final public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(longitude, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(contextData, false);
    }

    static byte[] __cache_contextData;
}
