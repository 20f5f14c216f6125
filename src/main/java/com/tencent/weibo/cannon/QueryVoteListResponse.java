/*
 * Response carrying a result code, an optional error text and a list of PicVoteData records under
 * tags 0, 1 and 2. writeTo and readFrom keep those tags in the same order, while equals, display
 * and displaySimple cover the same three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryVoteListResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorString = "";
    public ArrayList<PicVoteData> voteDatas = null;

    public QueryVoteListResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        QueryVoteListResponse r = (QueryVoteListResponse)o;
        // All three fields must match under JceUtil.equals; a null argument yields false.
        return com.qq.taf.jce.JceUtil.equals(this.ret, r.ret) &&
                com.qq.taf.jce.JceUtil.equals(this.errorString, r.errorString) &&
                com.qq.taf.jce.JceUtil.equals(this.voteDatas, r.voteDatas);
    }

    /**
     * Returns 0 for all instances, printing the stack trace of an exception created and caught
     * within the method.
     */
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
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null errorString leaves tag 1 out entirely, which readFrom tolerates because it reads
        // that tag as optional.
        if (this.errorString != null) {
            _os.write(this.errorString, 1);
        }
        _os.write(this.voteDatas, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorString = _is.readString(1, false);
        // The class-wide template list, filled with one empty PicVoteData on the first readFrom,
        // tells read what element type tag 2 holds; later reads reuse it.
        if (null == cache_voteDatas) {
            cache_voteDatas = new ArrayList<PicVoteData>();
            PicVoteData data = new PicVoteData();
            cache_voteDatas.add(data);
        }
        this.voteDatas = _is.read(cache_voteDatas, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorString, "errorstring");
        _ds.display(this.voteDatas, "voteDatas");
    }

    /**
     * Passes true after ret and errorString and false after voteDatas, the last field.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorString, true);
        _ds.displaySimple(this.voteDatas, false);
    }

    static ArrayList<PicVoteData> cache_voteDatas;
}
