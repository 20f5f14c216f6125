/*
 * Models a request with a type byte at tag 0 and a group id at tag 1. Both are always written and
 * both are required on read. The setters only assign fields. writeTo, readFrom and the display
 * methods all use the same order, type before groupId, so the tag numbers line up on both sides.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRecommendUserRequest extends JceStruct implements Cloneable {
    public int groupId = 0;
    /**
     * Declared after groupId but carried on the wire at tag 0.
     */
    public byte type = 0;

    public void setType(byte type) {
        this.type = type;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetRecommendUserRequest request = (GetRecommendUserRequest) o;
        // Compares type first, then groupId, each through JceUtil.
        return JceUtil.equals(this.type, request.type) && JceUtil.equals(this.groupId, request.groupId);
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
        // This order sets the wire tags: type is 0 and groupId is 1, the reverse of the
        // declaration order.
        _os.write(this.type, 0);
        _os.write(this.groupId, 1);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Both tags are required. The current field values are passed only to pick the byte and
        // int overloads of read.
        this.type = _is.read(this.type, 0, true);
        this.groupId = _is.read(this.groupId, 1, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.groupId, "groupId");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        // groupId is last, so its flag is false.
        _ds.displaySimple(this.groupId, false);
    }
}
