/*
 * Request for a page of the whisper timeline, made of a type, a location, a start position, a page
 * size and a paging context string under JCE tags 0 to 4.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperTimeLineRequest extends JceStruct {
    static BITLbsInfo lbsInfoTemplate;
    public int timelineType = 0;
    public BITLbsInfo lbsInfo = null;
    public int startPos = 0;
    public int reqNum = 0;
    public String pageContext = "";

    public GetWhisperTimeLineRequest() {
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.timelineType, 0);
        jce.write(this.lbsInfo, 1);
        jce.write(this.startPos, 2);
        jce.write(this.reqNum, 3);
        // A null pageContext is left out of the output, which matches the optional read of tag 4.
        if (this.pageContext != null) {
            jce.write(this.pageContext, 4);
        }

    }

    public void readFrom(JceInputStream jce) {
        this.timelineType = jce.read(this.timelineType, 0, true);
        if (lbsInfoTemplate == null) {
            lbsInfoTemplate = new BITLbsInfo();
        }

        this.lbsInfo = (BITLbsInfo) jce.read(lbsInfoTemplate, 1, true);
        this.startPos = jce.read(this.startPos, 2, true);
        // reqNum is always written but read as optional, so a missing tag 3 keeps the current
        // value.
        this.reqNum = jce.read(this.reqNum, 3, false);
        this.pageContext = jce.readString(4, false);
    }
}
