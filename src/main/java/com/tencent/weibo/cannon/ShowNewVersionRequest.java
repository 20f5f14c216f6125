/*
 * Carries two short version numbers as a JCE struct, with lastVersion under tag 0 and
 * currentVersion under tag 1, and readFrom requires both. There is no explicit constructor, so a
 * new instance starts with both values at 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShowNewVersionRequest extends JceStruct implements Cloneable {

    public short lastVersion = 0;//上次的版本号
    public short currentVersion = 0;// 当前的版本号

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShowNewVersionRequest other = (ShowNewVersionRequest) o;
        return JceUtil.equals(this.lastVersion, other.lastVersion)
                && JceUtil.equals(this.currentVersion, other.currentVersion);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // lastVersion must stay on tag 0 and currentVersion on tag 1 to match readFrom; changing
        // the tags on one side only would swap the two values on decode.
        _os.write(lastVersion, 0);
        _os.write(currentVersion, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are required, so a stream carrying only tag 0 fails instead of leaving
        // currentVersion at 0.
        this.lastVersion = _is.read(this.lastVersion, 0, true);
        this.currentVersion = _is.read(this.currentVersion, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lastVersion, "lastVersion");
        _ds.display(currentVersion, "currentVersion");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A separator follows lastVersion; currentVersion passes false because it is the last
        // value.
        _ds.displaySimple(lastVersion, true);
        _ds.displaySimple(currentVersion, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

}
