/*
 * Carries a paged request for famous users, with page number, page size and a class filter, and
 * converts it to and from the JCE tagged binary format. writeTo always writes all three fields
 * under tags 0 to 2. On read, pageNo and pageSize are required, while classId is optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFamousUserRequest extends JceStruct implements Cloneable {

    public GetFamousUserRequest() {
    }

    public int pageNo = 0;
    public int pageSize = 0;
    public int classId = 0;

    /**
     * Compares pageNo, pageSize and classId with JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetFamousUserRequest that = (GetFamousUserRequest)o;
        return (JceUtil.equals(this.pageNo, that.pageNo) && JceUtil.equals(this.pageSize, that.pageSize) && JceUtil.equals(this.classId, that.classId));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = (GetFamousUserRequest.class).cast(super.clone());
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags 0 to 2 must match readFrom, including classId, which is written even though readFrom
     * treats it as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(pageNo, 0);
        _os.write(pageSize, 1);
        _os.write(classId, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.pageNo = _is.read(pageNo, 0, true);
        this.pageSize = _is.read(pageSize, 1, true);
        // When tag 2 is absent, the value passed in comes back unchanged, so classId keeps what it
        // held, for example 0 on a fresh object.
        this.classId = _is.read(classId, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(pageNo, "pageNo");
        _ds.display(pageSize, "pageSize");
        _ds.display(classId, "classId");
    }

    /**
     * The boolean controls the separator after each value; classId, as the last field, passes
     * false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(pageNo, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(classId, false);
    }

}
