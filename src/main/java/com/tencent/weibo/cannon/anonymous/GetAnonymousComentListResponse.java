/*
 * Reply holding required ret and errorstring, then optional totalMsgCount, hasMore, a list of Msg,
 * a list of SimpleAccount and an isfilter byte. writeTo leaves out either list when it is null.
 * readFrom decodes both lists through static sample lists that are built on the first call and
 * shared by all instances.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetAnonymousComentListResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int totalMsgCount = 0;
    public byte hasMore = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public byte isfilter = 0;

    public GetAnonymousComentListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.totalMsgCount, 2);
        _os.write(this.hasMore, 3);
        if (null != this.msgList)
            _os.write(this.msgList, 4);
        if (null != this.refAccountList)
            _os.write(this.refAccountList, 5);
        _os.write(this.isfilter, 6);
    }

    /**
     * Each sample holds one default-constructed element that fixes the struct type the stream
     * creates for tags 4 and 5. Only the element's type matters, not its contents.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<SimpleAccount> cache_refAccountList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.totalMsgCount = _is.read(this.totalMsgCount, 2, false);
        this.hasMore = _is.read(this.hasMore, 3, false);
        if (null == GetAnonymousComentListResponse.cache_msgList) {
            GetAnonymousComentListResponse.cache_msgList = new ArrayList<Msg>();
            Msg _tmp_cache_item = new Msg();
            GetAnonymousComentListResponse.cache_msgList.add(_tmp_cache_item);
        }
        this.msgList = _is.read(GetAnonymousComentListResponse.cache_msgList, 4, false);
        if (null == GetAnonymousComentListResponse.cache_refAccountList) {
            GetAnonymousComentListResponse.cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount _tmp_cache_item = new SimpleAccount();
            GetAnonymousComentListResponse.cache_refAccountList.add(_tmp_cache_item);
        }
        this.refAccountList = _is.read(GetAnonymousComentListResponse.cache_refAccountList, 5, false);
        // isfilter is always written but read as optional, so a missing tag 6 leaves the current
        // value, which is 0 on a new instance.
        this.isfilter = _is.read(this.isfilter, 6, false);
    }
}
