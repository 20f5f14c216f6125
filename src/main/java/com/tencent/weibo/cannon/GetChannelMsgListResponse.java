/*
 * Holds one page of channel messages as returned: a ret code, hasNext and hasPrev bytes, a
 * totalMessage count, three lists (msgList, refMsgList of Msg, and refAccountList of
 * SimpleAccount) and a showFlag, in JCE form under tags 0 to 7. writeTo leaves out each list that
 * is null, and readFrom requires only tag 0. Each list has its own static template, built on the
 * first read and shared across instances, which tells the reader the element type. display and
 * displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取频道消息列表应答
 */
public final class GetChannelMsgListResponse extends JceStruct
        implements Cloneable
{
    /**
     * 错误码
     */
    public int ret = 0;

    /**
     * 是否有后一页
     */
    public byte hasNext = 0;

    /**
     * 是否有前一页
     */
    public byte hasPrev = 0;

    /**
     * 总条数
     */
    public int totalMessage = 0;

    /**
     * 消息列表
     */
    public ArrayList<Msg> msgList = null;

    /**
     * 引用的消息列表
     */
    public ArrayList<Msg> refMsgList = null;

    /**
     * 引用消息对应的账号列表
     */
    public ArrayList<SimpleAccount> refAccountList = null;

    /**
     * Written under tag 7, after the three lists.
     */
    public byte showFlag = 0;

    public GetChannelMsgListResponse()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetChannelMsgListResponse newVar = (GetChannelMsgListResponse) o;
            return JceUtil.equals(ret, newVar.ret)
                        && JceUtil.equals(hasNext, newVar.hasNext)
                        && JceUtil.equals(hasPrev, newVar.hasPrev)
                        && JceUtil.equals(totalMessage, newVar.totalMessage)
                        && JceUtil.equals(msgList, newVar.msgList)
                        && JceUtil.equals(refMsgList, newVar.refMsgList)
                        && JceUtil.equals(refAccountList, newVar.refAccountList)
                        && JceUtil.equals(showFlag, newVar.showFlag);
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert(false);
        }
        return obj;
    }

    /**
     * The scalar fields are always written; each of the three lists at tags 4, 5 and 6 is written
     * only when it is not null.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ret, 0);
        _os.write(hasNext, 1);
        _os.write(hasPrev, 2);
        _os.write(totalMessage, 3);
        // A null msgList means tag 4 is missing from the stream, so the reading side sees no list
        // at that tag.
        if (msgList != null)
        {
            _os.write(msgList, 4);
        }
        if (refMsgList != null)
        {
            _os.write(refMsgList, 5);
        }
        if (refAccountList != null)
        {
            _os.write(refAccountList, 6);
        }
        _os.write(showFlag, 7);
    }

    /**
     * Only ret at tag 0 is required; the other scalar fields return the value passed in when their
     * tags are absent.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        ret = ((Integer) _is.read(ret, 0, true)).intValue();
        hasNext = ((Byte) _is.read(hasNext, 1, false)).byteValue();
        hasPrev = ((Byte) _is.read(hasPrev, 2, false)).byteValue();
        totalMessage = ((Integer) _is.read(totalMessage, 3, false)).intValue();
        // Built only once, with one empty Msg, so the reader knows to decode each entry at tag 4
        // as a Msg.
        if (cache_msgList == null)
        {
            cache_msgList = new ArrayList<Msg>();
            Msg tmp0;
            tmp0 = new Msg();
            cache_msgList.add(tmp0);
        }
        msgList = _is.read(cache_msgList, 4, false);
        // refMsgList gets its own template even though its element type matches msgList's; the two
        // are separate static fields.
        if (cache_refMsgList == null)
        {
            cache_refMsgList = new ArrayList<Msg>();
            Msg tmp1;
            tmp1 = new Msg();
            cache_refMsgList.add(tmp1);
        }
        refMsgList = _is.read(cache_refMsgList, 5, false);
        // The template holds one empty SimpleAccount, which sets the element type for the tag 6
        // list.
        if (cache_refAccountList == null)
        {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount tmp2;
            tmp2 = new SimpleAccount();
            cache_refAccountList.add(tmp2);
        }
        refAccountList = _is.read(cache_refAccountList, 6, false);
        // showFlag is read after the lists, in the same tag order writeTo used.
        showFlag = ((Byte) _is.read(showFlag, 7, false)).byteValue();
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(hasNext, "hasNext");
        _ds.display(hasPrev, "hasPrev");
        _ds.display(totalMessage, "totalMessage");
        _ds.display(msgList, "msgList");
        _ds.display(refMsgList, "refMsgList");
        _ds.display(refAccountList, "refAccountList");
        _ds.display(showFlag, "showFlag");
    }

    /**
     * Prints all eight values in tag order; only showFlag, the last, passes false, so no separator
     * follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(hasNext, true);
        _ds.displaySimple(hasPrev, true);
        _ds.displaySimple(totalMessage, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(refMsgList, true);
        _ds.displaySimple(refAccountList, true);
        _ds.displaySimple(showFlag, false);
    }

    /**
     * The three templates are static, start out null, and are created on the first readFrom; after
     * that all instances share them.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
}
