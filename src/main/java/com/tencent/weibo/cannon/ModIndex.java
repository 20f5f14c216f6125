/*
 * Identifies a module by type and id as a Jce struct, written and read under tags 0 and 1, both
 * required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModIndex extends JceStruct implements Cloneable {
    public long modId = 0;
    public int modType = 0;

    /**
     * Leaves both fields at 0 so that readFrom can fill them.
     */
    public ModIndex() {
    }

    /**
     * Arguments come in tag order, type before id; for example, new ModIndex(3, 42L) sets modType
     * to 3 and modId to 42.
     */
    public ModIndex(int modType, long modId) {
        this.modType = modType;
        this.modId = modId;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ModIndex obj = (ModIndex)o;
        if (JceUtil.equals(this.modType, obj.modType) && JceUtil.equals(this.modId, obj.modId)) {
            return true;
        }
        return false;
    }

    /**
     * Always returns 0 after printing a stack trace, whatever the type and id.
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
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.modType, 0);
        _os.write(this.modId, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.modType = _is.read(this.modType, 0, true);
        // Both reads are required, so a stream missing tag 0 or tag 1 fails rather than leaving a
        // zero.
        this.modId = _is.read(this.modId, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.modType, "modType");
        _ds.display(this.modId, "modId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.modType, true);
        _ds.displaySimple(this.modId, false);
    }
}
