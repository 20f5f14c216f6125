/*
 * Carries a paged request for an account's favourite map markers, with an opaque byte array for
 * context, and converts it to and from the JCE tagged binary format. writeTo writes accountId,
 * pageSize and contextData under tags 0 to 2, and readFrom reads all three back as required. A
 * static one-byte template array, created on the first decode, tells the reader to decode tag 2 as
 * bytes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFavorMapMarkerRequest extends JceStruct implements Cloneable {

    public GetFavorMapMarkerRequest() {
    }

    public String accountId = "";
    public int pageSize = 0;
    /**
     * Opaque bytes passed through unchanged; readFrom assigns a newly decoded array instead of
     * filling this one.
     */
    public byte[] contextData = null;

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetFavorMapMarkerRequest that = (GetFavorMapMarkerRequest)o;
        // Compares accountId, pageSize and contextData with JceUtil.equals; for the byte array
        // this is a content comparison through the library's array overload.
        return (JceUtil.equals(this.accountId, that.accountId) && JceUtil.equals(this.pageSize, that.pageSize) && JceUtil.equals(this.contextData, that.contextData));
    }

    public int hashCode() {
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
            o = (GetFavorMapMarkerRequest.class).cast(super.clone());
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The tag numbers must match readFrom; all three fields are required on the reading side, so
     * leaving any of them out would make decoding fail.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(accountId, 0);
        _os.write(pageSize, 1);
        _os.write(contextData, 2);
    }

    /**
     * Shared by all instances, it is only a type template, and its contents are never returned as
     * data.
     */
    static byte[] cache_contextData;

    public void readFrom(JceInputStream _is) {
        // Required string under tag 0; if the tag is missing, the read fails instead of keeping
        // the empty default.
        this.accountId = _is.readString(0, true);
        this.pageSize = _is.read(pageSize, 1, true);
        // Created once with a single zero byte, which is enough for the reader to recognise the
        // byte-array type.
        if (null == cache_contextData) {
            cache_contextData = new byte[1];
            byte _tmp1 = (byte)0;
            cache_contextData[0] = _tmp1;
        }
        this.contextData = _is.read(cache_contextData, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(accountId, "accountId");
        _ds.display(pageSize, "pageSize");
        _ds.display(contextData, "contextData");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(accountId, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(contextData, false);
    }

}
