/*
 * Wraps one ad description node as a type code plus one slot each for a text, image and link node,
 * and serializes them as JCE tags 0 to 3. readFrom requires all four tags, so the data must carry
 * every slot whatever nodeType says. The link slot nests AdDescLinkNode, which in turn needs its
 * own text and image nodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AdDescNodeInfo extends JceStruct implements Cloneable
{
    public int nodeType = 0;

    public AdDescTxtNode txtNode = null;

    public AdDescImgNode imgNode = null;

    public AdDescLinkNode linkNode = null;

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        AdDescNodeInfo o = (AdDescNodeInfo) obj;
        // nodeType is compared first and the nested nodes through their own equals, so two
        // wrappers match only if every slot does.
        return JceUtil.equals(this.nodeType, o.nodeType) && JceUtil.equals(this.txtNode, o.txtNode) && JceUtil.equals(this.imgNode, o.imgNode) && JceUtil.equals(this.linkNode, o.linkNode);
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
        _os.write(this.nodeType, 0);
        _os.write(this.txtNode, 1);
        _os.write(this.imgNode, 2);
        _os.write(this.linkNode, 3);
    }

    /**
     * Created on the first readFrom and shared by every instance, these empty nodes only tell the
     * stream which struct class to decode for tags 1, 2 and 3.
     */
    static AdDescTxtNode cache_txtNode = null;
    static AdDescImgNode cache_imgNode = null;
    static AdDescLinkNode cache_linkNode = null;
    public void readFrom(JceInputStream _is)
    {
        // readFrom assigns every field, replacing all previous contents.
        this.nodeType = _is.read(this.nodeType, 0, true);
        if (null == cache_txtNode) {
            cache_txtNode = new AdDescTxtNode();
        }
        this.txtNode = (AdDescTxtNode) _is.read(cache_txtNode, 1, true);
        if (null == cache_imgNode) {
            cache_imgNode = new AdDescImgNode();
        }
        this.imgNode = (AdDescImgNode) _is.read(cache_imgNode, 2, true);
        if (null == cache_linkNode) {
            cache_linkNode = new AdDescLinkNode();
        }
        this.linkNode = (AdDescLinkNode) _is.read(cache_linkNode, 3, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(nodeType, "nodeType");
        _displayer.display(txtNode, "txtNode");
        _displayer.display(imgNode, "imgNode");
        _displayer.display(linkNode, "linkNode");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.displaySimple(nodeType, true);
        _displayer.displaySimple(txtNode, true);
        _displayer.displaySimple(imgNode, true);
        // linkNode, the last field, passes false so no separator follows it.
        _displayer.displaySimple(linkNode, false);
    }

}
