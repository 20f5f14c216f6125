/*
 * Describes a linked element in an ad description: URL, arguments, a jwap flag, a child type, and
 * a nested text node and image node. writeTo emits all six fields as JCE tags 0 to 5, and readFrom
 * marks every one of them required, so both nested nodes must be present in the data;
 * AdDescNodeInfo embeds this type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AdDescLinkNode extends JceStruct implements Cloneable
{
    public String linkUrl = "";

    public String sArgs = "";

    public boolean jwap = true;

    public int childType = 0;

    public AdDescTxtNode txtEle = null;

    public AdDescImgNode imgEle = null;

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        AdDescLinkNode o = (AdDescLinkNode) obj;
        // Nested nodes are compared through their own equals, which compares their fields.
        return JceUtil.equals(this.linkUrl, o.linkUrl) && JceUtil.equals(this.sArgs, o.sArgs) && JceUtil.equals(this.jwap, o.jwap) && JceUtil.equals(this.childType, o.childType) && JceUtil.equals(this.txtEle, o.txtEle) && JceUtil.equals(this.imgEle, o.imgEle);
    }

    @Override
    public int hashCode()
    {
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
        _os.write(this.linkUrl, 0);
        _os.write(this.sArgs, 1);
        _os.write(this.jwap, 2);
        _os.write(this.childType, 3);
        _os.write(this.txtEle, 4);
        _os.write(this.imgEle, 5);
    }

    /**
     * These shared prototypes are created on the first readFrom and tell the stream which struct
     * type to decode for tags 4 and 5.
     */
    static AdDescTxtNode cache_txtEle = null;
    static AdDescImgNode cache_imgEle = null;
    public void readFrom(JceInputStream _is)
    {
        this.linkUrl = _is.readString(0, true);
        this.sArgs = _is.readString(1, true);
        // The current jwap value, true by default, is passed as the fallback argument even though
        // the tag is required.
        this.jwap = _is.read(this.jwap, 2, true);
        // childType is read as a plain int; no branch here chooses between txtEle and imgEle by
        // its value.
        this.childType = _is.read(this.childType, 3, true);
        if (null == cache_txtEle) {
            cache_txtEle = new AdDescTxtNode();
        }
        this.txtEle = (AdDescTxtNode) _is.read(cache_txtEle, 4, true);
        if (null == cache_imgEle) {
            cache_imgEle = new AdDescImgNode();
        }
        this.imgEle = (AdDescImgNode) _is.read(cache_imgEle, 5, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(linkUrl, "linkUrl");
        _displayer.display(sArgs, "sArgs");
        _displayer.display(jwap, "jwap");
        _displayer.display(childType, "childType");
        _displayer.display(txtEle, "txtEle");
        _displayer.display(imgEle, "imgEle");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.displaySimple(linkUrl, true);
        _displayer.displaySimple(sArgs, true);
        _displayer.displaySimple(jwap, true);
        _displayer.displaySimple(childType, true);
        _displayer.displaySimple(txtEle, true);
        // imgEle, the last field, passes false so no separator follows.
        _displayer.displaySimple(imgEle, false);
    }

}
