/*
 * Holds a page type byte and a guest account string and converts them to and from the JCE tagged
 * form at tags 0 and 1. Only the page type is required on read, and the account is written only
 * when it is not null. equals, display and displaySimple cover both fields.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 说明:获取用户资料
 */
public final class GetUserInfoRequest extends JceStruct implements Cloneable
{
    /**
     * 要获取哪一个页面的资料
     */
    public byte pageType = 0;
    
    /**
     * 访客帐号
     */
    public String guestAccount = "";
    
    public GetUserInfoRequest()
    {
    }
    
    /**
     * Null is rejected; otherwise two requests are equal when pageType and guestAccount both match
     * by value.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        GetUserInfoRequest t = (GetUserInfoRequest) o;
        return (JceUtil.equals(this.pageType, t.pageType)) && (JceUtil.equals(this.guestAccount, t.guestAccount));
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
     * Skipping a null account leaves tag 1 out of the stream, which readFrom accepts because that
     * tag is optional.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.pageType, 0);
        if (null != guestAccount)
        {
            _os.write(this.guestAccount, 1);
        }
    }
    
    public void readFrom(JceInputStream _is)
    {
        this.pageType = _is.read(this.pageType, 0, true);
        this.guestAccount = _is.readString(1, false);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageType, "pageType");
        _ds.display(this.guestAccount, "guestAccount");
    }
    
    /**
     * Values only, with a separator after pageType and none after the last field.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageType, true);
        _ds.displaySimple(this.guestAccount, false);
    }
    
}
