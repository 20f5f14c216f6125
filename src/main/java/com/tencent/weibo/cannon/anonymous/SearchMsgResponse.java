/*
 * Holds one page of search results: a status, error text, an int tNum, the one-byte values hasNext
 * and hasPrev, and lists of messages, referenced messages and accounts, under tags 0 to 7. Only
 * ret and errorstring are required when decoding; the rest are optional, and writeTo omits any
 * list that is null. The static cache lists supply the decoder with one sample element per list.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class SearchMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int tNum = 0;
    public byte hasNext = 0;
    public byte hasPrev = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccList = null;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.tNum, 2);
        _os.write(this.hasNext, 3);
        _os.write(this.hasPrev, 4);
        if (this.msgList != null) {
            _os.write(this.msgList, 5);
        }
        if (this.refMsgList != null) {
            _os.write(this.refMsgList, 6);
        }
        if (this.refAccList != null) {
            _os.write(this.refAccList, 7);
        }
    }

    /**
     * Lazily built and shared by all instances. Each holds a single new Msg or SimpleAccount so
     * the decoder knows the list element type.
     */
    static ArrayList<Msg> cache_msgList = null;
    static ArrayList<Msg> cache_refMsgList = null;
    static ArrayList<SimpleAccount> cache_refAccList = null;

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        // tNum, hasNext and hasPrev are always written but optional on read. An absent tag leaves
        // the field at the value passed in, which is 0 on a fresh object.
        this.tNum = _is.read(this.tNum, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        this.hasPrev = _is.read(this.hasPrev, 4, false);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();
            cache_msgList.add(new Msg());
        }
        this.msgList = _is.read(cache_msgList, 5, false);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();
            cache_refMsgList.add(new Msg());
        }
        this.refMsgList = _is.read(cache_refMsgList, 6, false);
        if (cache_refAccList == null) {
            cache_refAccList = new ArrayList<SimpleAccount>();
            cache_refAccList.add(new SimpleAccount());
        }
        this.refAccList = _is.read(cache_refAccList, 7, false);
    }

}
