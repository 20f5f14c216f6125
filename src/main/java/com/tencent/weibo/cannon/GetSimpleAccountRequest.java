/*
 * Wraps a list of account id strings and serializes it as a single required list of strings under
 * tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSimpleAccountRequest extends JceStruct implements Cloneable {

    /**
     * Sample list with one empty string that tells the stream to decode tag 0 as a list of
     * strings. It is created on the first readFrom and then shared by all instances.
     */
    static ArrayList<String> cache_accountIdList;

    public ArrayList<String> accountIdList = null;

    /**
     * Equality rests only on accountIdList, so two requests holding the same ids in the same order
     * are equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSimpleAccountRequest other = (GetSimpleAccountRequest) o;
        return JceUtil.equals(this.accountIdList, other.accountIdList);
    }

    /**
     * Prints a stack trace and returns 0 for every instance.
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
        _os.write(this.accountIdList, 0);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_accountIdList == null) {
            cache_accountIdList = new ArrayList<>();
            String _tmp = "";
            cache_accountIdList.add(_tmp);
        }
        // Required: a payload without tag 0 makes the stream throw, and a successful read replaces
        // any list held before.
        this.accountIdList = ((ArrayList) _is.read(cache_accountIdList, 0, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.accountIdList, "accountIdList");
    }

    /**
     * The single field ends the line, so its separator flag is false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.accountIdList, false);
    }
}
