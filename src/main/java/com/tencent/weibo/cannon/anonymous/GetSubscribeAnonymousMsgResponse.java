/*
 * Carries a reply with a return code, an error string, a list of message entries and two flags,
 * converting it to and from the JCE tagged form at tags 0 to 4. writeTo skips the list when it is
 * null, and readFrom requires the code and the string and treats the rest as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.AnonyMousSubscribeMsgInfo;

import java.util.ArrayList;

public final class GetSubscribeAnonymousMsgResponse extends JceStruct
{
    /**
     * 返回码
     */
    public int ret = 0;
    
    /**
     * 错误描述
     */
    public String errorstring = "";
    
    /**
     * 返回的消息列表
     */
    public ArrayList<AnonyMousSubscribeMsgInfo> msgList = null;
    
    /**
     * 是否还有更多
     */
    public byte hasNext = 0;
    
    /**
     * 后面是否有空洞
     */
    public byte hasGapEnd = 0;
    
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ret, 0);
        _os.write(errorstring, 1);
        if (null != msgList)
        {
            _os.write(msgList, 2);
        }
        _os.write(hasNext, 3);
        _os.write(hasGapEnd, 4);
    }
    
    /**
     * Shared one-element sample list, built on the first read, that tells the stream the element
     * type for tag 2.
     */
    static ArrayList<AnonyMousSubscribeMsgInfo> cache_msgList;
    
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        if (cache_msgList == null)
        {
            cache_msgList = new ArrayList<AnonyMousSubscribeMsgInfo>();
            AnonyMousSubscribeMsgInfo info = new AnonyMousSubscribeMsgInfo();
            cache_msgList.add(info);
        }
        this.msgList = _is.read(cache_msgList, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        this.hasGapEnd = _is.read(this.hasGapEnd, 4, false);
    }
    
}
