/*
 * Holds the result of posting an anonymous message: a status code, an error string, the message id
 * and up to three lists of messages and accounts, serialized under tags 0 to 5. writeTo skips any
 * null list. The static cache lists give the decoder one element sample for each list.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class PostAnonymousMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public long msgId = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.msgId, 2);
        if (this.msgList != null) {
            _os.write(this.msgList, 3);
        }
        if (this.refMsgList != null) {
            _os.write(this.refMsgList, 4);
        }
        if (this.refAccountList != null) {
            _os.write(this.refAccountList, 5);
        }
    }

    /**
     * Each cache list holds one new element, a Msg or a SimpleAccount, so the decoder knows what
     * each list entry decodes to. They are built on the first readFrom and shared by all
     * instances.
     */
    static ArrayList<Msg> cache_msgList = null;
    static ArrayList<Msg> cache_refMsgList = null;
    static ArrayList<SimpleAccount> cache_refAccountList = null;

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 2, including msgId, are read as required. The three lists after them are
        // optional.
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.msgId = _is.read(this.msgId, 2, true);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();
            cache_msgList.add(new Msg());
        }
        this.msgList = _is.read(cache_msgList, 3, false);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();
            cache_refMsgList.add(new Msg());
        }
        this.refMsgList = _is.read(cache_refMsgList, 4, false);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            cache_refAccountList.add(new SimpleAccount());
        }
        this.refAccountList = _is.read(cache_refAccountList, 5, false);
    }
}
