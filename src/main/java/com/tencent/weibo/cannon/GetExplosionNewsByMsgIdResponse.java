/*
 * Response struct that pairs a return code and error string with a list of explosion news
 * messages. writeTo encodes the three fields at tags 0, 1 and 2. readFrom decodes the same tags,
 * requiring 0 and 2 while the error string may be absent. A static prototype list, created on the
 * first read and shared by every instance, supplies the element type for tag 2.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetExplosionNewsByMsgIdResponse extends JceStruct implements
        Cloneable {
    public int ret = 0;

    public String errorstring = "";

    public ArrayList<ExplosionNewsMsg> explosionNewsMsgs = null;

    /**
     * Compares the three fields pairwise through JceUtil.equals, delegating the list comparison to
     * that helper.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        GetExplosionNewsByMsgIdResponse other = (GetExplosionNewsByMsgIdResponse) o;
        return (JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil
                    .equals(this.explosionNewsMsgs, other.explosionNewsMsgs));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the clone shares the same message list as the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * errorstring is skipped when null, but the list at tag 2 is written on every call, matching
     * its required status in readFrom, so it must be set first.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != errorstring) {
            _os.write(errorstring, 1);
        }
        _os.write(explosionNewsMsgs, 2);
    }

    static ArrayList<ExplosionNewsMsg> cache_explosionNewsMsgs;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        // One default ExplosionNewsMsg fixes the element type for tag 2; the list is built only
        // while still null and then reused.
        if (null == cache_explosionNewsMsgs) {
            cache_explosionNewsMsgs = new ArrayList<ExplosionNewsMsg>();
            ExplosionNewsMsg var_ExplosionNewsMsg = new ExplosionNewsMsg();
            cache_explosionNewsMsgs.add(var_ExplosionNewsMsg);
        }
        this.explosionNewsMsgs = _is.read(
                cache_explosionNewsMsgs, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.explosionNewsMsgs, "explosionNewsMsgs");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after ret and errorstring puts a separator between the values but none after the
        // list.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.explosionNewsMsgs, false);
    }
}
