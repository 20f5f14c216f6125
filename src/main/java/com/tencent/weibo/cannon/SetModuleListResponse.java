/*
 * Holds the result of a module list update as a JCE struct: ret under tag 0 is required,
 * errorstring under tag 1 is optional. writeTo leaves errorstring out when it is null and readFrom
 * accepts a stream without it, so the two methods agree on which field may be absent.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetModuleListResponse extends JceStruct implements Cloneable {
    public String errorstring = "";
    public int ret = 0;

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetModuleListResponse setmodulelistresponse = (SetModuleListResponse) o;
            if (JceUtil.equals(this.ret, setmodulelistresponse.ret) && JceUtil.equals(this.errorstring, setmodulelistresponse.errorstring)) {
                equals = true;
            }
        }
        return equals;
    }

    public int hashCode() {
        // Every call logs a stack trace and returns 0, giving all instances the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.ret, 0);
        if (this.errorstring != null) {
            jceoutputstream.write(this.errorstring, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Required: decoding stops with an error if tag 0 is missing.
        this.ret = jceinputstream.read(this.ret, 0, true);
        // Optional, so a reply that carries only ret still decodes.
        this.errorstring = jceinputstream.readString(1, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.ret, "ret");
        jcedisplayer.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // true adds a separator after ret; the last field passes false so none trails.
        jcedisplayer.displaySimple(this.ret, true);
        jcedisplayer.displaySimple(this.errorstring, false);
    }
}
