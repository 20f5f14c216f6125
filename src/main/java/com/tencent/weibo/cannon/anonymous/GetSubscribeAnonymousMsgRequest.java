/*
 * Holds paging parameters (a reference message id and time, a page flag and size, and the first
 * message's id and time) and converts them to and from the JCE tagged form at tags 0 to 5. writeTo
 * always writes all six fields.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSubscribeAnonymousMsgRequest extends JceStruct
{
    /**
     * 参考的微博ID
     */
    public long refMsgId = 0;
    
    /**
     * 参考的微博时间
     */
    public int refMsgTime = 0;
    
    /**
     * 翻页标志
     */
    public byte pageFlag = 0;
    
    /**
     * 一次请求的条数
     */
    public int pageSize = 0;
    
    /**
     * 初始页的第一条消息id
     */
    public long firstMsgId = 0;
    
    /**
     * 初始页的第一条消息时间
     */
    public int firstMsgTime = 0;
    
    public void writeTo(JceOutputStream _os)
    {
        _os.write(refMsgId, 0);
        _os.write(refMsgTime, 1);
        _os.write(pageFlag, 2);
        _os.write(pageSize, 3);
        _os.write(firstMsgId, 4);
        _os.write(firstMsgTime, 5);
    }
    
    /**
     * Every tag is optional, so an empty stream leaves all six fields at their current values, 0
     * on a new object.
     */
    public void readFrom(JceInputStream _is)
    {
        this.refMsgId = _is.read(this.refMsgId, 0, false);
        this.refMsgTime = _is.read(this.refMsgTime, 1, false);
        this.pageFlag = _is.read(this.pageFlag, 2, false);
        this.pageSize = _is.read(this.pageSize, 3, false);
        this.firstMsgId = _is.read(this.firstMsgId, 4, false);
        this.firstMsgTime = _is.read(this.firstMsgTime, 5, false);
    }
    
}
