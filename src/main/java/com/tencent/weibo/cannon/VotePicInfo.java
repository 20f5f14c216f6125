/*
 * Describes one picture in a vote: a byte id plus name and URL strings, serialized with JCE tags 0
 * to 2 and printable through JceDisplayer.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VotePicInfo extends JceStruct implements Cloneable {
    public byte picId;
    public String picName;
    public String url;

    /**
     * Because the strings start empty, writeTo emits all three tags until a caller sets one of
     * them to null.
     */
    public VotePicInfo() {
        this.picId = (byte) 0;
        this.picName = "";
        this.url = "";
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        VotePicInfo votePicInfo = (VotePicInfo) obj;
        return JceUtil.equals(this.picId, votePicInfo.picId) && JceUtil.equals(this.picName, votePicInfo.picName) && JceUtil.equals(this.url, votePicInfo.url);
    }

    /**
     * Returns 0 for every instance after printing a stack trace, which keeps equal objects hashing
     * alike but gives no spread.
     */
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
        jceOutputStream.write(this.picId, 0);
        // A null name or URL is skipped on write, matching readFrom, where only picId (tag 0) is
        // required and tags 1 and 2 are optional.
        if (this.picName != null) {
            jceOutputStream.write(this.picName, 1);
        }
        if (this.url != null) {
            jceOutputStream.write(this.url, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.picId = jceInputStream.read(this.picId, 0, true);
        this.picName = jceInputStream.readString(1, false);
        this.url = jceInputStream.readString(2, false);
    }

    /**
     * Writes each field with its label into sb at indent level i; displaySimple below prints the
     * same values without labels.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.picId, "picId");
        jceDisplayer.display(this.picName, "picName");
        jceDisplayer.display(this.url, "url");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.picId, true);
        jceDisplayer.displaySimple(this.picName, true);
        jceDisplayer.displaySimple(this.url, false);
    }
}
