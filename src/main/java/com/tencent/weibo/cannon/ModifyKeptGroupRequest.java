/*
 * Carries a group id and an old and a new name, each name paired with a type byte, as a Jce struct
 * under tags 0 to 4. writeTo emits them in tag order, and readFrom reads every one as required, so
 * a stream missing any tag fails to decode. equals matches all five fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyKeptGroupRequest extends JceStruct implements Cloneable {
    /**
     * The group id is a single byte, so its values run from -128 to 127.
     */
    public byte groupId = 0;
    public String newName = "";
    public byte newNameType = 0;
    public String oldName = "";
    public byte oldNameType = 0;

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ModifyKeptGroupRequest obj = (ModifyKeptGroupRequest)o;
        if (JceUtil.equals(this.groupId, obj.groupId) && JceUtil.equals(this.oldNameType, obj.oldNameType) && JceUtil.equals(this.oldName, obj.oldName) && JceUtil.equals(this.newNameType, obj.newNameType) && JceUtil.equals(this.newName, obj.newName)) {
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
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.groupId, 0);
        // Each type byte is written just before the name it belongs to: the old pair at tags 1 and
        // 2, the new pair at tags 3 and 4.
        _os.write(this.oldNameType, 1);
        _os.write(this.oldName, 2);
        _os.write(this.newNameType, 3);
        _os.write(this.newName, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.groupId = _is.read(this.groupId, 0, true);
        this.oldNameType = _is.read(this.oldNameType, 1, true);
        this.oldName = _is.readString(2, true);
        this.newNameType = _is.read(this.newNameType, 3, true);
        // Required like the rest; no field in this struct is optional.
        this.newName = _is.readString(4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.groupId, "groupId");
        _ds.display(this.oldNameType, "oldNameType");
        _ds.display(this.oldName, "oldName");
        _ds.display(this.newNameType, "newNameType");
        _ds.display(this.newName, "newName");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.groupId, true);
        _ds.displaySimple(this.oldNameType, true);
        _ds.displaySimple(this.oldName, true);
        _ds.displaySimple(this.newNameType, true);
        // newName ends the output, passing false so no separator follows.
        _ds.displaySimple(this.newName, false);
    }
}
