/*
 * Holds one action entry and converts it to and from the tagged JCE binary form, while the display
 * methods render the same fields as text. writeTo and readFrom must agree on tags 1 to 4, so that
 * a record written by one side is read field by field by the other.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActionItem extends JceStruct implements Cloneable
{
    /**
     * 各种行为链接的url
     */
    public String actionUrl = "";

    public long extrasFlag = 0;

    /**
     * url的展示格式
     */
    public byte format = 0;

    /**
     * 行为的ID（中文标识）
     */
    public String chineseId = "";

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        ActionItem o = (ActionItem) obj;
        return JceUtil.equals(this.actionUrl, o.actionUrl) && JceUtil.equals(this.extrasFlag, o.extrasFlag) && JceUtil.equals(this.format, o.format) && JceUtil.equals(this.chineseId, o.chineseId);
    }

    @Override
    public int hashCode()
    {
        // Every call prints a stack trace and returns 0, so all instances hash alike.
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
        _os.write(this.actionUrl, 1);
        _os.write(this.extrasFlag, 2);
        _os.write(this.format, 3);
        // chineseId is the only field skipped when null, which leaves tags 1 to 3; readFrom
        // accepts that because it reads tag 4 as optional.
        if (null != this.chineseId)
            _os.write(this.chineseId, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // The last argument says whether the tag must be present: tags 1 and 2 are required, and
        // tags 3 and 4 are not.
        this.actionUrl = _is.readString(1, true);
        this.extrasFlag = _is.read(this.extrasFlag, 2, true);
        // The current value is the fallback if tag 3 is absent.
        this.format = _is.read(this.format, 3, false);
        this.chineseId = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(actionUrl, "actionUrl");
        _displayer.display(extrasFlag, "extrasFlag");
        _displayer.display(format, "format");
        _displayer.display(chineseId, "chineseId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.displaySimple(actionUrl, true);
        _displayer.displaySimple(extrasFlag, true);
        _displayer.displaySimple(format, true);
        _displayer.displaySimple(chineseId, false);
    }

}
