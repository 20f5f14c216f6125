/*
 * Describes one module within a section as a Jce struct: type, id, name, a new-flag byte and a
 * view-type byte, under tags 0 to 4. writeTo always writes all five. readFrom requires the first
 * four and treats viewType as optional, so a stream without tag 4 still decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModOfSection extends JceStruct implements Cloneable {
    public byte isNew = 0;
    public long modId = 0;
    public String modName = "";
    public int modType = 0;
    /**
     * When tag 4 is absent on read, viewType keeps the value passed in as the fallback, which is 0
     * on a fresh object.
     */
    public byte viewType = 0;

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ModOfSection obj = (ModOfSection)o;
        // All five fields must match, including the two bytes.
        if (JceUtil.equals(this.modType, obj.modType) && JceUtil.equals(this.modId, obj.modId) && JceUtil.equals(this.modName, obj.modName) && JceUtil.equals(this.isNew, obj.isNew) && JceUtil.equals(this.viewType, obj.viewType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for all instances, printing a stack trace each time.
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
        _os.write(this.modName, 2);
        _os.write(this.isNew, 3);
        _os.write(this.viewType, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.modType = _is.read(this.modType, 0, true);
        this.modId = _is.read(this.modId, 1, true);
        this.modName = _is.readString(2, true);
        this.isNew = _is.read(this.isNew, 3, true);
        // Optional, unlike the four reads above it, even though writeTo always writes tag 4.
        this.viewType = _is.read(this.viewType, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.modType, "modType");
        _ds.display(this.modId, "modId");
        _ds.display(this.modName, "modName");
        _ds.display(this.isNew, "isNew");
        _ds.display(this.viewType, "viewType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.modType, true);
        _ds.displaySimple(this.modId, true);
        _ds.displaySimple(this.modName, true);
        _ds.displaySimple(this.isNew, true);
        // viewType, the last field, passes false and so gets no trailing separator.
        _ds.displaySimple(this.viewType, false);
    }
}
