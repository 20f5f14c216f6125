/*
 * Carries the reply to a recommended-message request and converts it to and from the JCE tagged
 * binary form under tags 0 to 9. writeTo always writes the scalars and the error string and skips
 * each list that is null. readFrom reads the same tags in ascending order, building static sample
 * lists first so the stream can decode list elements.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetRecommendMsgListResponse extends JceStruct
{
    public int ret = 0;
    
    public String errorstring = "";
    
    public int totalMsgCount = 0;
    
    public byte hasMore = 0;
    
    public ArrayList<Msg> msgList = null;
    
    public ArrayList<Msg> refMsgList = null;
    
    public ArrayList<SimpleAccount> refAccountList = null;
    
    public int first = 0;
    
    public int last = 0;
    
    public byte hasGapEnd = 0;
    
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ret, 0);
        _os.write(errorstring, 1);
        _os.write(totalMsgCount, 2);
        _os.write(hasMore, 3);
        if (null != msgList)
        {
            _os.write(msgList, 4);
        }
        if (null != refMsgList)
        {
            _os.write(refMsgList, 5);
        }
        if (null != refAccountList)
        {
            _os.write(refAccountList, 6);
        }
        _os.write(first, 7);
        _os.write(last, 8);
        _os.write(hasGapEnd, 9);
    }
    
    /**
     * Prototype lists shared by every instance, each with one blank element that tells the stream
     * the element type; they are created once on the first read.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        // Unlike the publish-list reply, both the return code and the error string at tag 1 are
        // required here, so a reply without either fails to decode; the remaining scalars keep
        // their current values when absent.
        this.errorstring = _is.readString(1, true);
        this.totalMsgCount = _is.read(this.totalMsgCount, 2, false);
        this.hasMore = _is.read(this.hasMore, 3, false);
        if (cache_msgList == null)
        {
            cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = _is.read(cache_msgList, 4, false);
        if (cache_refMsgList == null)
        {
            cache_refMsgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_refMsgList.add(msg);
        }
        this.refMsgList = _is.read(cache_refMsgList, 5, false);
        if (cache_refAccountList == null)
        {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = _is.read(cache_refAccountList, 6, false);
        this.first = _is.read(this.first, 7, false);
        this.last = _is.read(this.last, 8, false);
        this.hasGapEnd = _is.read(this.hasGapEnd, 9, false);
    }
    
}
