/*
 * Wraps a Msg with mailbox, read-flag, source, title, type, sub-type, uuid and action fields as a
 * JCE struct whose tags run from 1 to 9, with no tag 0. writeTo and readFrom use matching tags.
 * messages, msgBox and readFlag are required on read, while title and action are left out of the
 * output when null. messages is decoded through a static Msg prototype shared by all instances,
 * and equals, clone and the display methods cover all nine fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PrivateMsg extends JceStruct implements Cloneable {
    public Msg messages = null;
    public byte msgBox = 0;
    public byte readFlag = 0;
    public byte source = 0;
    public String title = "";
    public byte type = 0;
    public byte subType = 0;
    public int uuid = 0;
    public String action = "";

    public PrivateMsg() {
    }

    /**
     * True only for a non-null o whose nine fields all match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o != null) {
            PrivateMsg r = (PrivateMsg) o;
            if (JceUtil.equals(this.messages, r.messages)
                    && JceUtil.equals(this.msgBox, r.msgBox)
                    && JceUtil.equals(this.readFlag, r.readFlag)
                    && JceUtil.equals(this.source, r.source)
                    && JceUtil.equals(this.title, r.title)
                    && JceUtil.equals(this.type, r.type)
                    && JceUtil.equals(this.subType, r.subType)
                    && JceUtil.equals(this.uuid, r.uuid)
                    && JceUtil.equals(this.action, r.action)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one Msg object.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * Tags start at 1 and must match readFrom. messages, msgBox and readFlag are always written,
     * matching readFrom, which requires them; title and action are skipped when null.
     */
    public void writeTo(JceOutputStream __os) {
        __os.write(this.messages, 1);
        __os.write(this.msgBox, 2);
        __os.write(this.readFlag, 3);
        __os.write(this.source, 4);
        if (this.title != null) {
            __os.write(this.title, 5);
        }
        __os.write(this.type, 6);
        __os.write(this.subType, 7);
        __os.write(this.uuid, 8);
        if (this.action != null) {
            __os.write(this.action, 9);
        }
    }

    /**
     * Created on the first readFrom and shared by all instances; the stream uses it to know that
     * tag 1 holds a Msg.
     */
    static Msg cache_messages;

    public void readFrom(JceInputStream __is) {
        if (cache_messages == null) {
            cache_messages = new Msg();
        }
        this.messages = (Msg) __is.read(cache_messages, 1, true);
        this.msgBox = __is.read(this.msgBox, 2, true);
        this.readFlag = __is.read(this.readFlag, 3, true);
        // From tag 4 on, every field is optional. Each primitive passes its current value as the
        // default for an absent tag, so a reused object can keep values from an earlier read.
        this.source = __is.read(this.source, 4, false);
        this.title = __is.readString(5, false);
        this.type = __is.read(this.type, 6, false);
        this.subType = __is.read(this.subType, 7, false);
        this.uuid = __is.read(this.uuid, 8, false);
        this.action = __is.readString(9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.messages, "messages");
        _ds.display(this.msgBox, "msgBox");
        _ds.display(this.readFlag, "readFlag");
        _ds.display(this.source, "source");
        _ds.display(this.title, "title");
        _ds.display(this.type, "type");
        _ds.display(this.subType, "subType");
        _ds.display(this.uuid, "uuid");
        _ds.display(this.action, "action");
    }

    /**
     * Every value except the last passes true to request a separator after it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.messages, true);
        _ds.displaySimple(this.msgBox, true);
        _ds.displaySimple(this.readFlag, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.subType, true);
        _ds.displaySimple(this.uuid, true);
        _ds.displaySimple(this.action, false);
    }

}
