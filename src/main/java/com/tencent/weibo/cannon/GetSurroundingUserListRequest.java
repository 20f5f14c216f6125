/*
 * Builds and encodes a paged request for nearby users under JCE tags 0 to 7: page number and size,
 * location, gender, two opaque byte arrays and a request source. On read only the page number and
 * size are required; the other six tags are optional and fall back to defaults when absent.
 * writeTo always writes latitude, longitude, gender and requestFrom, but leaves out tags 5 and 6
 * when their arrays are null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSurroundingUserListRequest extends JceStruct
        implements Cloneable {

    //页码
    public int pageNo = 0;

    //分页大小
    public int pageSize = 0;

    //纬度
    public long latitude = 0L;

    //经度
    public long longitude = 0L;

    //性别
    public byte gender = 0;

    //LBS 数据
    public byte[] lbsData = null;

    //上下文数据
    public byte[] contextData = null;

    //请求来源
    public int requestFrom = 0;

    public GetSurroundingUserListRequest() {
    }

    /**
     * Setters cover pageNo, pageSize, gender, lbsData and contextData. Latitude, longitude and
     * requestFrom are set through their public fields.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setLbsData(byte[] lbsData) {
        this.lbsData = lbsData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSurroundingUserListRequest tmp = (GetSurroundingUserListRequest) o;
        return true && JceUtil.equals(pageNo, tmp.pageNo)
                && JceUtil.equals(pageSize, tmp.pageSize)
                && JceUtil.equals(latitude, tmp.latitude)
                && JceUtil.equals(longitude, tmp.longitude)
                && JceUtil.equals(gender, tmp.gender)
                && JceUtil.equals(lbsData, tmp.lbsData)
                && JceUtil.equals(contextData, tmp.contextData)
                && JceUtil.equals(requestFrom, tmp.requestFrom);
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
     * The copy is shallow, so the clone and the original share lbsData and contextData.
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
        _os.write(pageNo, 0);
        _os.write(pageSize, 1);
        _os.write(latitude, 2);
        _os.write(longitude, 3);
        _os.write(gender, 4);
        // A null array is left out entirely, so a request with neither array set carries only tags
        // 0 to 4 and 7.
        if (null != lbsData) {
            _os.write(lbsData, 5);
        }
        if (null != contextData) {
            _os.write(contextData, 6);
        }
        _os.write(requestFrom, 7);
    }

    /**
     * Both byte array caches are one-byte arrays holding 0, built on the first call and shared by
     * all instances. They are what lbsData and contextData become when tag 5 or tag 6 is absent.
     */
    public void readFrom(JceInputStream _is) {
        if (null == __cache_lbsData) {
            __cache_lbsData = new byte[1];
            __cache_lbsData[0] = (byte) (0);
        }

        if (null == __cache_contextData) {
            __cache_contextData = new byte[1];
            __cache_contextData[0] = (byte) (0);
        }
        pageNo = _is.read(pageNo, 0, true);
        pageSize = _is.read(pageSize, 1, true);
        // From here on the reads are optional, and the current field value is passed as the
        // default. A field missing from the stream keeps whatever this object held before the
        // call, such as 0 on a new instance.
        latitude = _is.read(latitude, 2, false);
        longitude = _is.read(longitude, 3, false);
        gender = _is.read(gender, 4, false);
        // For the arrays the default is the static cache, not the field's old value, so a missing
        // tag 5 turns a previously set lbsData into the shared one-byte array.
        lbsData = _is.read(__cache_lbsData, 5, false);
        contextData = _is.read(__cache_contextData, 6, false);
        requestFrom = _is.read(requestFrom, 7, false);
    }

    final public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(pageNo, "pageNo");
        _ds.display(pageSize, "pageSize");
        _ds.display(latitude, "latitude");
        _ds.display(longitude, "longitude");
        _ds.display(gender, "gender");
        _ds.display(lbsData, "lbsData");
        _ds.display(contextData, "contextData");
        _ds.display(requestFrom, "requestFrom");
    }

    final public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(pageNo, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(longitude, true);
        _ds.displaySimple(gender, true);
        _ds.displaySimple(lbsData, true);
        _ds.displaySimple(contextData, true);
        _ds.displaySimple(requestFrom, false);
    }

    static byte[] __cache_lbsData;
    static byte[] __cache_contextData;
}
