/*
 * Carries the reply to a request for a page of published messages and turns it to and from the JCE
 * tagged binary form. writeTo emits fields under tags 0 to 6 in ascending order and leaves out the
 * string and the three lists when they are null. readFrom reads the same tags back in that order.
 * Only the return code at tag 0 is required on read, and every other tag is optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetPublishMsgListResponse extends JceStruct
{
    public int ret = 0;
    
    public String errorstring = "";
    
    public int total = 0;
    
    public ArrayList<Msg> msgList = null;
    
    public ArrayList<Msg> refMsgList = null;
    
    public ArrayList<SimpleAccount> refAccountList = null;
    
    public byte hasNext = 0;
    
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ret, 0);
        if (null != errorstring)
        {
            _os.write(errorstring, 1);
        }
        _os.write(total, 2);
        if (null != msgList)
        {
            _os.write(msgList, 3);
        }
        if (null != refMsgList)
        {
            _os.write(refMsgList, 4);
        }
        if (null != refAccountList)
        {
            _os.write(refAccountList, 5);
        }
        _os.write(hasNext, 6);
    }
    
    /**
     * Static sample lists shared by all instances and built once on the first readFrom; each holds
     * one blank element so the stream knows which element type to decode at tags 3, 4 and 5.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    
    public void readFrom(JceInputStream _is)
    {
        // Each scalar read passes the field's current value as the fallback, so on a new object an
        // absent optional tag such as total yields 0.
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        this.total = _is.read(this.total, 2, false);
        if (cache_msgList == null)
        {
            cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = _is.read(cache_msgList, 3, false);
        if (cache_refMsgList == null)
        {
            cache_refMsgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_refMsgList.add(msg);
        }
        this.refMsgList = _is.read(cache_refMsgList, 4, false);
        if (cache_refAccountList == null)
        {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = _is.read(cache_refAccountList, 5, false);
        this.hasNext = _is.read(this.hasNext, 6, false);
    }
}
