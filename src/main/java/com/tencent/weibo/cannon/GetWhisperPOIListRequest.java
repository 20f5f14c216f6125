/*
 * Request for points of interest near a location, encoded under four JCE tags. The raw location
 * bytes and the request count are required, while radius and lastPos are optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Arrays;

public final class GetWhisperPOIListRequest extends JceStruct {
    static byte[] lbsDataDefault;
    public byte[] lbsData = null;
    public int radius = 0;
    public int lastPos = 0;
    public int reqNum = 0;

    public GetWhisperPOIListRequest() {
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.lbsData, 0);
        jce.write(this.radius, 1);
        jce.write(this.lastPos, 2);
        jce.write(this.reqNum, 3);
    }

    public void readFrom(JceInputStream stream) {
        // A one-byte array built once serves only as the type hint that makes the stream decode
        // tag 0 as a byte array.
        if(null == lbsDataDefault) {
            lbsDataDefault = (new byte[1]);
            lbsDataDefault[0] = 0;
        }

        this.lbsData = stream.read(lbsDataDefault, 0, true);
        // For optional fields the current value is the default, so a missing tag keeps 0 on a
        // fresh object.
        this.radius = stream.read(this.radius, 1, false);
        this.lastPos = stream.read(this.lastPos, 2, false);
        this.reqNum = stream.read(this.reqNum, 3, true);
    }

    public String toString() {
        // Arrays.toString prints the byte values rather than the array identity.
        return "GetWhisperPOIListRequest{lbsData=" + Arrays.toString(this.lbsData) + ", radius=" + this.radius + ", lastPos=" + this.lastPos + ", reqNum=" + this.reqNum + '}';
    }
}
