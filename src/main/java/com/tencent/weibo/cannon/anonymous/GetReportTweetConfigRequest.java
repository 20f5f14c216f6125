/*
 * Holds two values, uin at tag 0 and version at tag 1, and converts them to and from the JCE
 * tagged form. Both tags are required on read, and display and displaySimple render the two values
 * as text.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetReportTweetConfigRequest extends JceStruct implements Cloneable
{
    public long uin = 0;
    
    public int version = 0;
    
    public GetReportTweetConfigRequest()
    {
    }
    
    /**
     * Only null is rejected up front; two requests are equal when both uin and version match.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        GetReportTweetConfigRequest t = (GetReportTweetConfigRequest) o;
        return (JceUtil.equals(this.uin, t.uin)) && (JceUtil.equals(this.version, t.version));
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
    
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.uin, 0);
        _os.write(this.version, 1);
    }
    
    /**
     * Both reads are required, so a stream lacking either tag fails instead of keeping the
     * defaults.
     */
    public void readFrom(JceInputStream _is)
    {
        this.uin = _is.read(this.uin, 0, true);
        this.version = _is.read(this.version, 1, true);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.version, "version");
    }
    
    /**
     * Writes uin then version, with a separator only after the first.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.version, false);
    }
    
}
