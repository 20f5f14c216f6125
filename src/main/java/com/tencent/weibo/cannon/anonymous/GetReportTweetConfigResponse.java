/*
 * Carries a reply made of a return code, an error string, a version number and two matching lists,
 * reason names and reason ids, converting it to and from the JCE tagged form at tags 0 to 4.
 * writeTo always writes the first three fields and skips either list when it is null. readFrom
 * requires tags 0 to 2 and treats the lists as optional. Static samples guide list and array
 * decoding, and equals, display and displaySimple cover all five fields.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetReportTweetConfigResponse extends JceStruct implements Cloneable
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
     * 当前的版本号
     */
    public int currentVersion = 0;
    
    /**
     * 返回的举报理由列表
     */
    public ArrayList<String> reasonNameList = null;
    
    /**
     * 返回举报理由对应的id信息
     */
    public byte[] reasonIdList = null;
    
    public GetReportTweetConfigResponse()
    {
    }
    
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        GetReportTweetConfigResponse t = (GetReportTweetConfigResponse) o;
        return (JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.errorstring, t.errorstring))
            && (JceUtil.equals(this.currentVersion, t.currentVersion))
            && (JceUtil.equals(this.reasonNameList, t.reasonNameList))
            && (JceUtil.equals(this.reasonIdList, t.reasonIdList));
    }
    
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // impossible
        }
        return o;
    }
    
    /**
     * The ids travel as a byte array rather than a list, so each id must fit in a byte, from -128
     * to 127.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.currentVersion, 2);
        if (null != reasonNameList)
        {
            _os.write(this.reasonNameList, 3);
        }
        if (null != reasonIdList)
        {
            _os.write(this.reasonIdList, 4);
        }
    }
    
    /**
     * Shared samples built once on the first read: a one-element string list and a one-byte array,
     * which tell the stream what type to decode at tags 3 and 4.
     */
    static ArrayList<String> cache_reasonNameList;
    static byte[] cache_reasonIdList;
    
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        // Tags 0 to 2 are required; a reply lacking currentVersion fails to decode rather than
        // defaulting to 0.
        this.currentVersion = _is.read(this.currentVersion, 2, true);
        if (cache_reasonNameList == null)
        {
            cache_reasonNameList = new ArrayList<String>();
            cache_reasonNameList.add("");
        }
        // The stream is handed the sample list, not the current field, so the field is simply
        // replaced by whatever the read returns.
        this.reasonNameList = _is.read(cache_reasonNameList, 3, false);
        if (cache_reasonIdList == null)
        {
            cache_reasonIdList = new byte[1];
            cache_reasonIdList[0] = 0;
        }
        this.reasonIdList = _is.read(cache_reasonIdList, 4, false);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.currentVersion, "currentVersion");
        _ds.display(this.reasonNameList, "reasonNameList");
        _ds.display(this.reasonIdList, "reasonIdList");
    }
    
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.currentVersion, true);
        _ds.displaySimple(this.reasonNameList, true);
        _ds.displaySimple(this.reasonIdList, false);
    }
    
}
