/*
 * Stores a nickname, a sex byte and a flowMode byte as required tags 0, 1 and 2, written and read
 * in that order. equals compares all three fields through JceUtil, and clone copies the object
 * through Object.clone. display labels each field by name, while displaySimple prints the values
 * only, passing false for the last field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhisperSetting extends JceStruct implements Cloneable {
    public byte flowMode = (byte) 0;
    public String nickName = "";
    public byte sex = (byte) 0;

    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        // Equality requires nickName, sex and flowMode all to match; any one differing field sets
        // z to false.
        WhisperSetting sameNick = (WhisperSetting) obj;
        if (!JceUtil.equals(this.nickName, sameNick.nickName) || !JceUtil.equals(this.sex, sameNick.sex) || !JceUtil.equals(this.flowMode, sameNick.flowMode)) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        try {
            // As in the other structs here, hashCode prints a stack trace and returns 0 on every
            // call.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            // Because the class implements Cloneable, super.clone returns a field-by-field copy,
            // and the copy shares the same nickName String reference.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.nickName, 0);
        _os.write(this.sex, 1);
        _os.write(this.flowMode, 2);
    }

    public final void readFrom(JceInputStream _is) {
        // These tags must match writeTo. Each read is required, so a stream missing any of tags 0
        // to 2 cannot populate this object.
        this.nickName = _is.readString(0, true);
        this.sex = _is.read(this.sex, 1, true);
        this.flowMode = _is.read(this.flowMode, 2, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.nickName, "nickName");
        _ds.display(this.sex, "sex");
        _ds.display(this.flowMode, "flowMode");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.sex, true);
        _ds.displaySimple(this.flowMode, false);
    }
}
