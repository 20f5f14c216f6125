/*
 * Holds a reply of ret, errorstring, num, hasMore and a SimpleAccount list as JCE tags 0 to 4,
 * written and read in matching order. On first use readFrom builds a static one-element prototype
 * list so the stream knows to decode SimpleAccount entries, and every instance shares it. equals,
 * display and displaySimple cover the same five fields in tag order, and clone copies field
 * references only.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetFollowClientResponse extends JceStruct implements Cloneable {
    /**
     * Shared template for tag 4, set up lazily by readFrom; its lone SimpleAccount only fixes the
     * element type.
     */
    static ArrayList<SimpleAccount> cache_refAccountList;
    public int ret = 0;
    public String errorstring = "";
    public int num = 0;
    public byte hasMore = 0;
    public ArrayList<SimpleAccount> refAccountList = null;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetFollowClientResponse other = (GetFollowClientResponse) obj;
            if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.num, other.num) && JceUtil.equals(this.hasMore, other.hasMore) && JceUtil.equals(this.refAccountList, other.refAccountList)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // ret and errorstring are written on every call and readFrom requires tags 0 and 1; of the
        // five fields, only refAccountList is left out when null.
        _os.write(this.errorstring, 1);
        _os.write(this.num, 2);
        _os.write(this.hasMore, 3);
        // A null list leaves tag 4 out, which readFrom accepts because that read is optional.
        if (this.refAccountList != null) {
            _os.write(this.refAccountList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required; for tags 2 and 3 the current field value is passed as the
        // default.
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.num = _is.read(this.num, 2, false);
        this.hasMore = _is.read(this.hasMore, 3, false);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<>();
            cache_refAccountList.add(new SimpleAccount());
        }
        // The raw cast returns a list whose elements are SimpleAccount, as set by the prototype in
        // cache_refAccountList.
        this.refAccountList = (ArrayList) _is.read(cache_refAccountList, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.num, "num");
        _ds.display(this.hasMore, "hasMore");
        _ds.display(this.refAccountList, "refAccountList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.num, true);
        _ds.displaySimple(this.hasMore, true);
        // The last field passes false and the earlier ones pass true.
        _ds.displaySimple(this.refAccountList, false);
    }
}
