/*
 * Encodes eight request fields, navigation through pageType, as JCE tags 0 to 7 in the same order
 * for writing and reading. readFrom requires only tags 0 and 1; the rest are optional and take the
 * current field value as their default.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPublishMsgListRequest extends JceStruct {
    public byte navigation = 0;
    public int pageSize = 0;
    public int refTime = 0;
    public long refMsgId = 0;
    public byte contentType = 0;
    public byte msgType = 0;
    public String guestAccount = "";
    public byte pageType = 0;

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.navigation, 0);
        jceOutputStream.write(this.pageSize, 1);
        jceOutputStream.write(this.refTime, 2);
        jceOutputStream.write(this.refMsgId, 3);
        jceOutputStream.write(this.contentType, 4);
        jceOutputStream.write(this.msgType, 5);
        // A null guestAccount leaves tag 6 out, which the optional readString for tag 6 accepts.
        if (this.guestAccount != null) {
            jceOutputStream.write(this.guestAccount, 6);
        }
        jceOutputStream.write(this.pageType, 7);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // navigation and pageSize are the only required tags, so input without either one cannot
        // be read as this request.
        this.navigation = jceInputStream.read(this.navigation, 0, true);
        this.pageSize = jceInputStream.read(this.pageSize, 1, true);
        this.refTime = jceInputStream.read(this.refTime, 2, false);
        this.refMsgId = jceInputStream.read(this.refMsgId, 3, false);
        this.contentType = jceInputStream.read(this.contentType, 4, false);
        this.msgType = jceInputStream.read(this.msgType, 5, false);
        this.guestAccount = jceInputStream.readString(6, false);
        this.pageType = jceInputStream.read(this.pageType, 7, false);
    }
}
