/*
 * Carries a system-log upload request as a JCE struct: a long uin plus the sysInfo and romInfo
 * strings under tags 0 to 2. writeTo and readFrom must stay in step on tag numbers and on which
 * tags are optional. display and displaySimple print the same fields for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadSysLogRequest extends JceStruct implements Cloneable {
    public long uin = 0L;
    public String sysInfo = "";
    public String romInfo = "";

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadSysLogRequest request = (UploadSysLogRequest)other;
            return JceUtil.equals(this.uin, request.uin) && JceUtil.equals(this.sysInfo, request.sysInfo) && JceUtil.equals(this.romInfo, request.romInfo);
        }
    }

    public final int hashCode() {
        try {
            throw new java.lang.Exception("Need define key first!");
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    /**
     * uin is always written, while sysInfo and romInfo are skipped when null; readFrom accordingly
     * requires only tag 0.
     */
    public final void writeTo(JceOutputStream stream) {
        stream.write(this.uin, 0);
        if(this.sysInfo != null) {
            stream.write(this.sysInfo, 1);
        }

        if(this.romInfo != null) {
            stream.write(this.romInfo, 2);
        }

    }

    public final void readFrom(JceInputStream stream) {
        this.uin = stream.read(this.uin, 0, true);
        // An absent optional tag yields null here, and writeTo leaves a null field out, so a
        // decoded message re-encodes with the same tags present.
        this.sysInfo = stream.readString(1, false);
        this.romInfo = stream.readString(2, false);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uin, "uin");
        displayer.display(this.sysInfo, "sysInfo");
        displayer.display(this.romInfo, "romInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // Only the final field, romInfo, passes false.
        displayer.displaySimple(this.uin, true);
        displayer.displaySimple(this.sysInfo, true);
        displayer.displaySimple(this.romInfo, false);
    }
}
