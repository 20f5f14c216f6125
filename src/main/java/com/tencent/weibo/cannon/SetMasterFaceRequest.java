/*
 * Holds one string, slaveFaceUrl, and moves it through JCE under tag 0: writeTo encodes it,
 * readFrom decodes it as a required field, and the display methods render it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetMasterFaceRequest extends JceStruct implements Cloneable {
    public String slaveFaceUrl;

    public SetMasterFaceRequest() {
        // Starts empty rather than null, so writeTo has a string to encode on a fresh instance.
        this.slaveFaceUrl = "";
    }

    public void setSlaveFaceUrl(String slaveFaceUrl) {
        this.slaveFaceUrl = slaveFaceUrl;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two requests are equal when their slaveFaceUrl values match under JceUtil.equals.
        return JceUtil.equals(this.slaveFaceUrl, ((SetMasterFaceRequest) o).slaveFaceUrl);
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
        try {
            // Object.clone makes a field-by-field copy, so both instances point at the same
            // String.
            return (SetMasterFaceRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.slaveFaceUrl, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.slaveFaceUrl = jceInputStream.readString(0, true);
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.slaveFaceUrl, "slaveFaceUrl");
    }

    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.slaveFaceUrl, false);
    }
}
