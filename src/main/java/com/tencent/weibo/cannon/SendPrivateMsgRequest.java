/*
 * Represents a private message to be sent, mapped to JCE tags 0 through 7. It holds room and
 * account identifiers, text, image and audio references, an audio duration as a short, a numeric
 * msgUUID and a picMd5 string. writeTo drops each string that is null and always writes the two
 * numbers. readFrom treats every tag as optional except tag 6, msgUUID, which must be present. The
 * display methods and equals follow the same tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SendPrivateMsgRequest extends JceStruct implements Cloneable {
    public String accountId;
    public String msgAudioUrl;
    public short msgAudioTime;
    public String msgContent;
    public String msgImageUrl;
    public int msgUUID;
    public String picMd5;
    public String roomId;

    /**
     * All strings start empty rather than null, so a fresh instance writes all eight tags.
     */
    public SendPrivateMsgRequest() {
        this.roomId = "";
        this.accountId = "";
        this.msgContent = "";
        this.msgImageUrl = "";
        this.msgAudioUrl = "";
        this.msgAudioTime = (short) 0;
        this.msgUUID = 0;
        this.picMd5 = "";
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SendPrivateMsgRequest sendPrivateMsgRequest = (SendPrivateMsgRequest) obj;
        // The instances are equal only when all eight fields match through JceUtil.equals.
        if (JceUtil.equals(this.roomId, sendPrivateMsgRequest.roomId) && JceUtil.equals(this.accountId, sendPrivateMsgRequest.accountId) && JceUtil.equals(this.msgContent, sendPrivateMsgRequest.msgContent) && JceUtil.equals(this.msgImageUrl, sendPrivateMsgRequest.msgImageUrl) && JceUtil.equals(this.msgAudioUrl, sendPrivateMsgRequest.msgAudioUrl) && JceUtil.equals(this.msgAudioTime, sendPrivateMsgRequest.msgAudioTime) && JceUtil.equals(this.msgUUID, sendPrivateMsgRequest.msgUUID) && JceUtil.equals(this.picMd5, sendPrivateMsgRequest.picMd5)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each null string is left out, so the receiver reads that tag as absent. The short and
        // int at tags 5 and 6 have no null state and are always sent.
        if (this.roomId != null) {
            jceOutputStream.write(this.roomId, 0);
        }
        if (this.accountId != null) {
            jceOutputStream.write(this.accountId, 1);
        }
        if (this.msgContent != null) {
            jceOutputStream.write(this.msgContent, 2);
        }
        if (this.msgImageUrl != null) {
            jceOutputStream.write(this.msgImageUrl, 3);
        }
        if (this.msgAudioUrl != null) {
            jceOutputStream.write(this.msgAudioUrl, 4);
        }
        jceOutputStream.write(this.msgAudioTime, 5);
        jceOutputStream.write(this.msgUUID, 6);
        if (this.picMd5 != null) {
            jceOutputStream.write(this.picMd5, 7);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The optional strings are read without a fallback, so a missing tag does not restore the
        // empty default.
        this.roomId = jceInputStream.readString(0, false);
        this.accountId = jceInputStream.readString(1, false);
        this.msgContent = jceInputStream.readString(2, false);
        this.msgImageUrl = jceInputStream.readString(3, false);
        this.msgAudioUrl = jceInputStream.readString(4, false);
        // The current value is passed as the fallback, so a missing tag 5 leaves msgAudioTime as
        // it was.
        this.msgAudioTime = jceInputStream.read(this.msgAudioTime, 5, false);
        // This is the only required tag in the struct; decoding fails if it is absent.
        this.msgUUID = jceInputStream.read(this.msgUUID, 6, true);
        this.picMd5 = jceInputStream.readString(7, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.roomId, "roomId");
        jceDisplayer.display(this.accountId, "accountId");
        jceDisplayer.display(this.msgContent, "msgContent");
        jceDisplayer.display(this.msgImageUrl, "msgImageUrl");
        jceDisplayer.display(this.msgAudioUrl, "msgAudioUrl");
        jceDisplayer.display(this.msgAudioTime, "msgAudioTime");
        jceDisplayer.display(this.msgUUID, "msgUUID");
        jceDisplayer.display(this.picMd5, "picMd5");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.roomId, true);
        jceDisplayer.displaySimple(this.accountId, true);
        jceDisplayer.displaySimple(this.msgContent, true);
        jceDisplayer.displaySimple(this.msgImageUrl, true);
        jceDisplayer.displaySimple(this.msgAudioUrl, true);
        jceDisplayer.displaySimple(this.msgAudioTime, true);
        jceDisplayer.displaySimple(this.msgUUID, true);
        // The separator flag is false only on the last field, picMd5.
        jceDisplayer.displaySimple(this.picMd5, false);
    }
}
