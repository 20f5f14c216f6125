/*
 * Request struct whose only field is a list of message ids, encoded at tag 0. setMsgIds fills the
 * field before writeTo, and readFrom requires the tag, decoding it with a static one-element
 * prototype list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetExplosionNewsByMsgIdRequest extends JceStruct implements
        Cloneable {
    /**
     * Null until set; writeTo writes it without a null check, so it has to be set before encoding.
     */
    public ArrayList<Long> msgIds = null;

    public void setMsgIds(ArrayList<Long> msgIds) {
        this.msgIds = msgIds;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        GetExplosionNewsByMsgIdRequest other = (GetExplosionNewsByMsgIdRequest) o;
        return (JceUtil.equals(this.msgIds, other.msgIds));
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

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 must match the required read in readFrom.
        _os.write(msgIds, 0);
    }

    static ArrayList<Long> cache_msgIds;

    @Override
    public void readFrom(JceInputStream _is) {
        // The single 0L element tells the stream to decode each entry as a Long; the list is built
        // once and shared by all instances.
        if (null == cache_msgIds) {
            cache_msgIds = new ArrayList<Long>();
            Long var_Long = 0L;
            cache_msgIds.add(var_Long);
        }
        this.msgIds = _is.read(cache_msgIds, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msgIds, "msgIds");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With only one field there is nothing to separate, so the flag is false.
        _ds.displaySimple(this.msgIds, false);
    }
}
