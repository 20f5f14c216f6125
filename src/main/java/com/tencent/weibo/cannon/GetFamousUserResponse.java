/*
 * Holds the reply to a famous-user query: a status code, a more-pages flag, a list of accounts and
 * an error text. It converts them to and from the JCE tagged binary format under tags 0 to 3. A
 * static template list, built on the first readFrom and shared by all instances, tells the reader
 * how to decode the account list. Only errorstring is optional on read, and writeTo skips it when
 * it is null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetFamousUserResponse extends JceStruct implements Cloneable {

    public GetFamousUserResponse() {
    }

    public int ret = 0;
    /**
     * Stored as a byte under tag 1 and read as required.
     */
    public byte hasNext = 0;
    public ArrayList<SimpleAccount> userList = null;
    public String errorstring = "";

    /**
     * Compares all four fields with JceUtil.equals, with userList compared element by element.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetFamousUserResponse that = (GetFamousUserResponse)o;
        return (JceUtil.equals(this.ret, that.ret) && JceUtil.equals(this.hasNext, that.hasNext) && JceUtil.equals(this.userList, that.userList) && JceUtil.equals(this.errorstring, that.errorstring));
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
            o = (GetFamousUserResponse.class).cast(super.clone());
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * errorstring comes last on the wire as tag 3 and is written only when non-null; the other
     * three fields are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(hasNext, 1);
        _os.write(userList, 2);
        if (null != errorstring) {
            _os.write(errorstring, 3);
        }
    }

    /**
     * One-element prototype used by every instance's readFrom to decode tag 2 as a list of
     * SimpleAccount.
     */
    static ArrayList<SimpleAccount> cache_userList;

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(ret, 0, true);
        this.hasNext = _is.read(hasNext, 1, true);
        // Built lazily on the first decode and reused afterwards, so repeated reads don't
        // reallocate the template.
        if (null == cache_userList) {
            cache_userList = new ArrayList<SimpleAccount>();
            SimpleAccount _tmp1 = new SimpleAccount();
            cache_userList.add(_tmp1);
        }
        this.userList = _is.read(cache_userList, 2, true);
        // Optional tag 3, so a reply without an error text decodes.
        this.errorstring = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(hasNext, "hasNext");
        _ds.display(userList, "userList");
        _ds.display(errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(hasNext, true);
        _ds.displaySimple(userList, true);
        _ds.displaySimple(errorstring, false);
    }

}
