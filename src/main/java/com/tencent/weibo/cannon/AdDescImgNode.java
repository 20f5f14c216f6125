/*
 * Carries an image source URL and alt text for an ad description and serializes them as JCE tags 0
 * and 1, both required on read; AdDescLinkNode and AdDescNodeInfo embed it. The tag order in
 * writeTo must match readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AdDescImgNode extends JceStruct implements Cloneable
{
    public String srcUrl = "";

    public String alt = "";

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        // A non-null argument of another type makes this cast throw ClassCastException instead of
        // returning false.
        AdDescImgNode o = (AdDescImgNode) obj;
        return JceUtil.equals(this.srcUrl, o.srcUrl) && JceUtil.equals(this.alt, o.alt);
    }

    @Override
    public int hashCode()
    {
        // Prints a stack trace and returns 0 on each call, so equal objects always share a hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.srcUrl, 0);
        _os.write(this.alt, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.srcUrl = _is.readString(0, true);
        this.alt = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(srcUrl, "srcUrl");
        _displayer.display(alt, "alt");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        // true asks for a separator after srcUrl; alt, the last field, passes false.
        _displayer.displaySimple(srcUrl, true);
        _displayer.displaySimple(alt, false);
    }

}
