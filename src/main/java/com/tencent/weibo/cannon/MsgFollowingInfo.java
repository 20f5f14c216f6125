/*
 * Pairs a message id with a list of account strings and moves the pair through the JCE tagged
 * format, with msgId under tag 0 and accountList under tag 1; writeTo writes both unconditionally
 * and readFrom requires both.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MsgFollowingInfo extends JceStruct implements Cloneable {

    /**
     * Built lazily on first decode as a one-element list whose empty-string entry tells the stream
     * to decode tag 1 as a list of strings.
     */
    static ArrayList<String> cache_accountList;

    public long msgId = 0L;
    public ArrayList<String> accountList = null;

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof MsgFollowingInfo)) {
            return false;
        }
        MsgFollowingInfo other = (MsgFollowingInfo) o;
        // A null or non-MsgFollowingInfo argument already returned false above; here both fields
        // must match.
        return (JceUtil.equals(this.msgId, other.msgId)
                && JceUtil.equals(this.accountList, other.accountList));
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

    /**
     * Returns null only if super.clone refuses and assertions are disabled.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.msgId, 0);
        _os.write(this.accountList, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.msgId = _is.read(this.msgId, 0, true);
        if (null == MsgFollowingInfo.cache_accountList) {
            MsgFollowingInfo.cache_accountList = new ArrayList<String>();
            MsgFollowingInfo.cache_accountList.add("");
        }
        this.accountList = _is.read(
                MsgFollowingInfo.cache_accountList, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msgId, "msgId");
        _ds.display(this.accountList, "accountList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.msgId, true);
        // False suppresses the separator after this last value.
        _ds.displaySimple(this.accountList, false);
    }
}
