/*
 * Pairs an account with a favor count as a Jce struct. writeTo writes them under tags 0 and 1,
 * readFrom reads both back from the same tags as required, and equals compares both fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MapMarkerUserInfo extends JceStruct implements Cloneable {
    /**
     * Prototype telling the stream to decode tag 0 as a SimpleAccount. It is built lazily on the
     * first read and shared by all instances.
     */
    static SimpleAccount cache_account;
    public SimpleAccount account = null;
    public long FavorNum = 0;

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MapMarkerUserInfo obj = (MapMarkerUserInfo)o;
        if (JceUtil.equals(this.account, obj.account) && JceUtil.equals(this.FavorNum, obj.FavorNum)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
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
        _os.write(this.account, 0);
        _os.write(this.FavorNum, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_account == null) {
            cache_account = new SimpleAccount();
        }
        this.account = (SimpleAccount) _is.read(cache_account, 0, true);
        // Required, so a stream without tag 1 fails the read instead of leaving FavorNum at 0.
        this.FavorNum = _is.read(this.FavorNum, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.account, "account");
        _ds.display(this.FavorNum, "FavorNum");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.account, true);
        _ds.displaySimple(this.FavorNum, false);
    }
}
