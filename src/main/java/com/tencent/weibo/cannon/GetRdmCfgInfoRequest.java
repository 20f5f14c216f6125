/*
 * Wraps one string parameter as a JCE struct under tag 0. writeTo leaves the tag out when param is
 * null, and readFrom reads it as optional. A null param therefore gives a message with no fields,
 * and readFrom still accepts that message.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRdmCfgInfoRequest extends JceStruct implements Cloneable {
    /**
     * Starts as the empty string, so a fresh request still writes tag 0.
     */
    public String param = "";

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.param, ((GetRdmCfgInfoRequest) o).param);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Skipping null here matches the optional read (false) in readFrom.
        if (this.param != null) {
            _os.write(this.param, 0);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.param = _is.readString(0, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Prints the single field under the label "param".
        new JceDisplayer(_os, _level).display(this.param, "param");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        // The flag is false because param is the only field, and therefore the last.
        new JceDisplayer(_os, _level).displaySimple(this.param, false);
    }
}
