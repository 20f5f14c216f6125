/*
 * Request for hot whisper messages near a location, paged by the last seen id and timestamp.
 * writeTo and readFrom map the four fields to JCE tags 0 to 3, and all four are required on read.
 * The location struct is decoded through a static BITLbsInfo template built lazily on the first
 * read. equals, clone, display and displaySimple cover the same four fields for comparison and
 * debug output.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperHotMessagesRequest extends JceStruct implements Cloneable{
    static BITLbsInfo lbsInfoTemplate;
    public int reqNum = 0;
    public BITLbsInfo lbsInfo = null;
    public long lastWid = 0L;
    public int lastWtimestamp = 0;

    public GetWhisperHotMessagesRequest() {

    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            GetWhisperHotMessagesRequest other = (GetWhisperHotMessagesRequest)o;
            // Compares the same four fields that go on the wire, one by one through JceUtil.
            return JceUtil.equals(this.reqNum, other.reqNum) && JceUtil.equals(this.lbsInfo, other.lbsInfo) && JceUtil.equals(this.lastWid, other.lastWid) && JceUtil.equals(this.lastWtimestamp, other.lastWtimestamp);
        }
    }

    public int hashCode() {
        try {
            // The exception is caught straight away, so each call prints a stack trace and returns
            // 0, and every instance gets the same hash code.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            // Object.clone makes a shallow copy, so the copy and the original share one lbsInfo
            // object; the class implements Cloneable, so the catch block is not reached.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.reqNum, 0);
        jceOutputStream.write(this.lbsInfo, 1);
        jceOutputStream.write(this.lastWid, 2);
        jceOutputStream.write(this.lastWtimestamp, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.reqNum = jceInputStream.read(this.reqNum, 0, true);
        if(null == lbsInfoTemplate) {
            lbsInfoTemplate = new BITLbsInfo();
        }

        // The template only tells the stream which struct type to decode; the result is cast back
        // to BITLbsInfo.
        this.lbsInfo = (BITLbsInfo)jceInputStream.read(lbsInfoTemplate, 1, true);
        this.lastWid = jceInputStream.read(this.lastWid, 2, true);
        this.lastWtimestamp = jceInputStream.read(this.lastWtimestamp, 3, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.reqNum, "cReqNum");
        displayer.display(this.lbsInfo, "stLbsInfo");
        displayer.display(this.lastWid, "lastWid");
        displayer.display(this.lastWtimestamp, "lastWtimestamp");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.reqNum, true);
        displayer.displaySimple(this.lbsInfo, true);
        displayer.displaySimple(this.lastWid, true);
        // The last field passes false where the others pass true, so no separator is added after
        // it.
        displayer.displaySimple(this.lastWtimestamp, false);
    }
}
