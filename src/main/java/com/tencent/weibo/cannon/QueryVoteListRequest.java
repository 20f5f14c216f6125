/*
 * Request naming a set of votes by id: one list of longs under tag 0, written by writeTo, required
 * by readFrom, and compared, printed and cloned by the other methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryVoteListRequest extends JceStruct implements Cloneable {
    public ArrayList<Long> voteIds = null;

    public QueryVoteListRequest() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        QueryVoteListRequest r = (QueryVoteListRequest)o;
        // Equality rests only on the voteIds lists, compared through JceUtil.equals.
        return com.qq.taf.jce.JceUtil.equals(this.voteIds, r.voteIds);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, after the stack trace of the exception thrown and caught
        // here is printed.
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
        _os.write(this.voteIds, 0);
    }

    public void readFrom(JceInputStream _is) {
        // A one-element list holding Long 0 is built once per class, on the first readFrom, so
        // that read knows to decode tag 0 as a list of longs.
        if (null == cache_voteIds) {
            cache_voteIds = new ArrayList<Long>();
            Long id = Long.valueOf(0L);
            cache_voteIds.add(id);
        }
        this.voteIds = _is.read(cache_voteIds, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.voteIds, "voteIds");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.voteIds, false);
    }

    static ArrayList<Long> cache_voteIds;
}
