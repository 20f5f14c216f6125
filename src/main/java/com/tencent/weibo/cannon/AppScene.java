/*
 * Wraps a single integer scene id as a JCE struct with one required tag 0, plus equality on that
 * id and text display.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppScene extends JceStruct implements Cloneable
{
    public int id = 0;

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        AppScene o = (AppScene) obj;
        // Two scenes are equal when their ids match; an argument of another type makes the cast
        // throw.
        return JceUtil.equals(this.id, o.id);
    }

    @Override
    public int hashCode()
    {
        // Each call prints a stack trace and returns 0, so the id plays no part in hashing.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.id = _is.read(this.id, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(id, "id");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        // The single field passes false so no separator follows.
        _displayer.displaySimple(id, false);
    }

}
