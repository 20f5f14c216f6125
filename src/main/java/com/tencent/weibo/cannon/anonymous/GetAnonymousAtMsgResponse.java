/*
 * Reply to the paged query. It holds a required result code and error text, then optional
 * totalMsgCount, a hasMore flag, a page of Msg items, referenced Msg items, referenced
 * SimpleAccount entries and a hasGapEnd flag. writeTo drops each of the three lists when it is
 * null, and readFrom decodes every tag after 1 as optional. Decoding the lists depends on three
 * static sample lists that readFrom builds the first time it runs.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetAnonymousAtMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int totalMsgCount = 0;
    public byte hasMore = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public byte hasGapEnd = 0;

    public GetAnonymousAtMsgResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.totalMsgCount, 2);
        _os.write(this.hasMore, 3);
        if (null != this.msgList)
            _os.write(this.msgList, 4);
        if (null != this.refMsgList)
            _os.write(this.refMsgList, 5);
        if (null != this.refAccountList)
            _os.write(this.refAccountList, 6);
        _os.write(this.hasGapEnd, 7);
    }

    /**
     * Class-wide samples, each holding one freshly constructed element. The stream uses them to
     * know which struct type to build for tags 4, 5 and 6; each is filled once and reused by every
     * later readFrom.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.totalMsgCount = _is.read(this.totalMsgCount, 2, false);
        this.hasMore = _is.read(this.hasMore, 3, false);
        // The null check makes creation lazy, so the sample Msg is allocated only on the first
        // decode, not when the class loads.
        if (null == GetAnonymousAtMsgResponse.cache_msgList) {
            GetAnonymousAtMsgResponse.cache_msgList = new ArrayList<Msg>();
            Msg _tmp_cache_item = new Msg();
            GetAnonymousAtMsgResponse.cache_msgList.add(_tmp_cache_item);
        }
        this.msgList = _is.read(GetAnonymousAtMsgResponse.cache_msgList, 4, false);
        if (null == GetAnonymousAtMsgResponse.cache_refMsgList) {
            GetAnonymousAtMsgResponse.cache_refMsgList = new ArrayList<Msg>();
            Msg _tmp_cache_item = new Msg();
            GetAnonymousAtMsgResponse.cache_refMsgList.add(_tmp_cache_item);
        }
        this.refMsgList = _is.read(GetAnonymousAtMsgResponse.cache_refMsgList, 5, false);
        if (null == GetAnonymousAtMsgResponse.cache_refAccountList) {
            GetAnonymousAtMsgResponse.cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount _tmp_cache_item = new SimpleAccount();
            GetAnonymousAtMsgResponse.cache_refAccountList.add(_tmp_cache_item);
        }
        this.refAccountList = _is.read(GetAnonymousAtMsgResponse.cache_refAccountList, 6, false);
        this.hasGapEnd = _is.read(this.hasGapEnd, 7, false);
    }
}
