/*
 * Carries one text description for an ad and serializes it as the single required JCE tag 0;
 * AdDescLinkNode and AdDescNodeInfo embed it as their text slot.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AdDescTxtNode extends JceStruct implements Cloneable
{
    public String txtDesc = "";

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        AdDescTxtNode o = (AdDescTxtNode) obj;
        return JceUtil.equals(this.txtDesc, o.txtDesc);
    }

    @Override
    public int hashCode()
    {
        // Each call prints a stack trace and returns 0, so every instance lands in the same hash
        // bucket.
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
            // Because Cloneable is implemented this call is expected to succeed; the catch would
            // leave null to be returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.txtDesc, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.txtDesc = _is.readString(0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(txtDesc, "txtDesc");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        // As the only field, txtDesc passes false so no separator is added.
        _displayer.displaySimple(txtDesc, false);
    }

}
