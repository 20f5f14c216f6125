/*
 * Holds the parameters of a paged request for recommended messages and converts them to and from
 * the JCE tagged binary form. Callers fill the fields through the setters, or directly for
 * latitude and longitude, and writeTo then emits all eleven fields under tags 0 to 10. readFrom
 * reads the tags back in the same ascending order, requiring tags 0 to 6 and treating 7 to 10 as
 * optional. display and displaySimple render the same fields as text, and equals compares every
 * field by value.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRecommendMsgListRequest extends JceStruct implements Cloneable
{
    public long uin = 0;
    
    public long lastMsgId = 0;
    
    public int lastMsgTimestamp = 0;
    
    public int pageSize = 0;
    
    public byte pageFlag = 0;
    
    public byte msgType = 0;
    
    public byte contentType = 0;
    
    public long firstMsgId = 0;
    
    public int firstMsgTimestamp = 0;
    
    public long latitude = 0;
    
    public long longitude = 0;
    
    /**
     * All fields start at 0, which is also what readFrom leaves in an absent optional field on a
     * fresh object.
     */
    public GetRecommendMsgListRequest()
    {
    }
    
    public void setUin(long uin)
    {
        this.uin = uin;
    }
    
    public void setLastMsgId(long lastMsgId)
    {
        this.lastMsgId = lastMsgId;
    }
    
    public void setLastMsgTimestamp(int lastMsgTimestamp)
    {
        this.lastMsgTimestamp = lastMsgTimestamp;
    }
    
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
    
    public void setPageFlag(byte pageFlag)
    {
        this.pageFlag = pageFlag;
    }
    
    public void setMsgType(byte msgType)
    {
        this.msgType = msgType;
    }
    
    public void setContentType(byte contentType)
    {
        this.contentType = contentType;
    }
    
    public void setFirstMsgId(long firstMsgId)
    {
        this.firstMsgId = firstMsgId;
    }
    
    public void setFirstMsgTimestamp(int firstMsgTimestamp)
    {
        this.firstMsgTimestamp = firstMsgTimestamp;
    }
    
    /**
     * Returns false for null or any other type, then compares all eleven fields pairwise with
     * JceUtil.equals; a single differing field, such as pageSize 20 against 21, makes the result
     * false.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof GetRecommendMsgListRequest))
        {
            return false;
        }
        
        GetRecommendMsgListRequest t = (GetRecommendMsgListRequest) o;
        return (JceUtil.equals(this.uin, t.uin)) && (JceUtil.equals(this.lastMsgId, t.lastMsgId))
            && (JceUtil.equals(this.lastMsgTimestamp, t.lastMsgTimestamp))
            && (JceUtil.equals(this.pageSize, t.pageSize))
            && (JceUtil.equals(this.pageFlag, t.pageFlag)) && (JceUtil.equals(this.msgType, t.msgType))
            && (JceUtil.equals(this.contentType, t.contentType))
            && (JceUtil.equals(this.firstMsgId, t.firstMsgId))
            && (JceUtil.equals(this.firstMsgTimestamp, t.firstMsgTimestamp))
            && (JceUtil.equals(this.latitude, t.latitude)) && (JceUtil.equals(this.longitude, t.longitude));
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
     * Writes every field unconditionally because all are primitives; tag numbers must stay in step
     * with readFrom, since the receiver matches values by tag, not by position.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.uin, 0);
        _os.write(this.lastMsgId, 1);
        _os.write(this.lastMsgTimestamp, 2);
        _os.write(this.pageSize, 3);
        _os.write(this.pageFlag, 4);
        _os.write(this.msgType, 5);
        _os.write(this.contentType, 6);
        _os.write(this.firstMsgId, 7);
        _os.write(this.firstMsgTimestamp, 8);
        _os.write(this.latitude, 9);
        _os.write(this.longitude, 10);
    }
    
    /**
     * A missing tag among 0 to 6 makes the read fail, while for tags 7 to 10 the current field
     * value is the fallback; on a fresh object, a sender that omits firstMsgId therefore leaves it
     * at 0.
     */
    public void readFrom(JceInputStream _is)
    {
        this.uin = _is.read(this.uin, 0, true);
        this.lastMsgId = _is.read(this.lastMsgId, 1, true);
        this.lastMsgTimestamp = _is.read(this.lastMsgTimestamp, 2, true);
        this.pageSize = _is.read(this.pageSize, 3, true);
        this.pageFlag = _is.read(this.pageFlag, 4, true);
        this.msgType = _is.read(this.msgType, 5, true);
        this.contentType = _is.read(this.contentType, 6, true);
        this.firstMsgId = _is.read(this.firstMsgId, 7, false);
        this.firstMsgTimestamp = _is.read(this.firstMsgTimestamp, 8, false);
        this.latitude = _is.read(this.latitude, 9, false);
        this.longitude = _is.read(this.longitude, 10, false);
    }
    
    /**
     * Appends one labelled entry per field to the builder, in tag order, at the nesting level
     * given.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.lastMsgId, "lastMsgId");
        _ds.display(this.lastMsgTimestamp, "lastMsgTimestamp");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.pageFlag, "pageFlag");
        _ds.display(this.msgType, "msgType");
        _ds.display(this.contentType, "contentType");
        _ds.display(this.firstMsgId, "firstMsgId");
        _ds.display(this.firstMsgTimestamp, "firstMsgTimestamp");
        _ds.display(this.latitude, "latitude");
        _ds.display(this.longitude, "longitude");
    }
    
    /**
     * Appends the values alone in tag order; the true flag asks for a separator after each value,
     * and false on longitude leaves none after the last.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.lastMsgId, true);
        _ds.displaySimple(this.lastMsgTimestamp, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.pageFlag, true);
        _ds.displaySimple(this.msgType, true);
        _ds.displaySimple(this.contentType, true);
        _ds.displaySimple(this.firstMsgId, true);
        _ds.displaySimple(this.firstMsgTimestamp, true);
        _ds.displaySimple(this.latitude, true);
        _ds.displaySimple(this.longitude, false);
    }
    
}
