/*
 * Carries a reply with a return code, an error string and a nested account record, converting it
 * to and from the JCE tagged form at tags 0 to 2. writeTo omits the string and the account when
 * they are null, and readFrom requires only the return code. equals compares all three fields, and
 * display and displaySimple print them.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.weibo.cannon.Account;

public final class GetUserInfoResponse extends JceStruct implements Cloneable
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
     * 帐号资料
     */
    public Account account = null;
    
    public GetUserInfoResponse()
    {
    }
    
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        GetUserInfoResponse t = (GetUserInfoResponse) o;
        return (JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.errorstring, t.errorstring))
            && (JceUtil.equals(this.account, t.account));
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
     * Omitting null fields keeps the stream readable by readFrom, since tags 1 and 2 are optional
     * there.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (null != errorstring)
        {
            _os.write(this.errorstring, 1);
        }
        if (null != account)
        {
            _os.write(this.account, 2);
        }
    }
    
    /**
     * Shared blank Account created once on the first read; the stream uses it as a template to
     * decode the nested record at tag 2.
     */
    static Account cache_account;
    
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        // Tag 1 is optional here, unlike the replies above that require the error string.
        this.errorstring = _is.readString(1, false);
        if (cache_account == null)
        {
            cache_account = new Account();
        }
        // The cast narrows the general struct the stream returns back to Account.
        this.account = (Account) _is.read(cache_account, 2, false);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.account, "account");
    }
    
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.account, false);
    }
    
}
