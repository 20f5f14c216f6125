/*
 * Carries a result code, an error message and a list of SimpleAccount records, and converts them
 * to and from the JCE format under tags 0, 1 and 2. All three tags are required when reading.
 * readFrom decodes the list using a shared one-element sample that is built on first use.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSimpleAccountResponse extends JceStruct implements Cloneable {

    /**
     * Type sample with one blank SimpleAccount, used when decoding tag 2 and shared across
     * instances.
     */
    static ArrayList<SimpleAccount> cache_accountList;

    public int ret = 0;

    public String errorstring = "";

    public ArrayList<SimpleAccount> accountList = null;

    /**
     * Compares ret, errorstring and accountList in that order, and stops at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSimpleAccountResponse other = (GetSimpleAccountResponse) o;
        return (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.accountList, other.accountList));
    }

    /**
     * Prints a stack trace and returns 0 on every call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.accountList, 2);
    }

    /**
     * Reads in the same tag order that writeTo uses. If tag 2 is missing, the stream throws after
     * ret and errorstring have already been overwritten.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        if (cache_accountList == null) {
            cache_accountList = new ArrayList<>();
            SimpleAccount _tmp = new SimpleAccount();
            cache_accountList.add(_tmp);
        }
        this.accountList = ((ArrayList) _is.read(cache_accountList, 2, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.accountList, "accountList");
    }

    /**
     * ret and errorstring pass true to append a separator; accountList is last and passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.accountList, false);
    }
}
