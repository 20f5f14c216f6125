/*
 * Holds four byte fields and three String fields, encoded under JCE tags 0 to 6 by writeTo,
 * decoded from the same tags by readFrom and printed by the two display methods. Tags 0 to 5 are
 * required on input, while sid at tag 6 is optional, so data without it still decodes. clone is
 * shallow, but Strings are immutable, so the copy shares nothing that can change.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlazaUnit extends JceStruct implements Cloneable {
    public byte unitId = (byte) 0;
    public byte groupId = (byte) 0;
    public String desc = "";
    public byte type = (byte) 0;
    public String icon = "";
    public String action = "";
    public byte sid = (byte) 0;

    public boolean equals(Object obj) {
        if (obj != null) {
            PlazaUnit plazaUnit = (PlazaUnit) obj;
            // The Strings are compared through JceUtil.equals along with the bytes. A null obj
            // returns false, and an obj of another type throws at the cast.
            if (JceUtil.equals(this.unitId, plazaUnit.unitId) && JceUtil.equals(this.groupId, plazaUnit.groupId) && JceUtil.equals(this.desc, plazaUnit.desc) && JceUtil.equals(this.type, plazaUnit.type) && JceUtil.equals(this.icon, plazaUnit.icon) && JceUtil.equals(this.action, plazaUnit.action) && JceUtil.equals(this.sid, plazaUnit.sid)) {
                return true;
            }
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
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return obj;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.unitId, 0);
        jceOutputStream.write(this.groupId, 1);
        jceOutputStream.write(this.desc, 2);
        jceOutputStream.write(this.type, 3);
        jceOutputStream.write(this.icon, 4);
        jceOutputStream.write(this.action, 5);
        jceOutputStream.write(this.sid, 6);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.unitId = jceInputStream.read(this.unitId, 0, true);
        this.groupId = jceInputStream.read(this.groupId, 1, true);
        // Strings use readString, which takes no fallback value, unlike the byte reads that pass
        // in the current field.
        this.desc = jceInputStream.readString(2, true);
        this.type = jceInputStream.read(this.type, 3, true);
        this.icon = jceInputStream.readString(4, true);
        this.action = jceInputStream.readString(5, true);
        // sid is the only optional tag. When tag 6 is missing, read returns the current sid passed
        // in, so a fresh object keeps 0.
        this.sid = jceInputStream.read(this.sid, 6, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.unitId, "unitId");
        jceDisplayer.display(this.groupId, "groupId");
        jceDisplayer.display(this.desc, "desc");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.icon, "icon");
        jceDisplayer.display(this.action, "action");
        jceDisplayer.display(this.sid, "sid");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.unitId, true);
        jceDisplayer.displaySimple(this.groupId, true);
        // desc, icon and action appear in the same order as in display, each followed by a
        // separator. sid closes the line with none.
        jceDisplayer.displaySimple(this.desc, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.icon, true);
        jceDisplayer.displaySimple(this.action, true);
        jceDisplayer.displaySimple(this.sid, false);
    }
}
