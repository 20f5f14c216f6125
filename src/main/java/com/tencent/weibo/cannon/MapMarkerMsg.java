/*
 * Holds one map marker as a Jce struct with seven tagged fields: type, scale, icon, title,
 * messages, color and flag. writeTo emits them under tags 0 to 6 and readFrom pulls them back from
 * the same tags, so the two methods must change together. Tags 0 to 4 are read as required and
 * tags 5 and 6 as optional. display and displaySimple render the same fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MapMarkerMsg extends JceStruct implements Cloneable {
    /**
     * Shared prototype handed to the stream so it knows to decode tag 4 as a Msg. It is created on
     * the first readFrom and reused by every instance after that.
     */
    static Msg cache_messages;
    public String color = "";
    public long flag = 0;
    public String icon = "";
    public Msg messages = null;
    public long scale = 0;
    public String title = "";
    public int type = 0;

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MapMarkerMsg obj = (MapMarkerMsg)o;
        if (JceUtil.equals(this.type, obj.type) && JceUtil.equals(this.scale, obj.scale) && JceUtil.equals(this.icon, obj.icon) && JceUtil.equals(this.title, obj.title) && JceUtil.equals(this.messages, obj.messages) && JceUtil.equals(this.color, obj.color) && JceUtil.equals(this.flag, obj.flag)) {
            return true;
        }
        return false;
    }

    /**
     * Always prints a stack trace and returns 0, so every instance hashes alike whatever its
     * fields hold.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.scale, 1);
        _os.write(this.icon, 2);
        _os.write(this.title, 3);
        _os.write(this.messages, 4);
        // Color is skipped when null, which readFrom accepts because it reads tag 5 as optional.
        if (this.color != null) {
            _os.write(this.color, 5);
        }
        _os.write(this.flag, 6);
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.scale = _is.read(this.scale, 1, true);
        this.icon = _is.readString(2, true);
        this.title = _is.readString(3, true);
        if (cache_messages == null) {
            cache_messages = new Msg();
        }
        this.messages = (Msg) _is.read(cache_messages, 4, true);
        this.color = _is.readString(5, false);
        // Optional: the current flag, 0 on a fresh object, is passed in as the fallback for when
        // tag 6 is absent.
        this.flag = _is.read(this.flag, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.scale, "scale");
        _ds.display(this.icon, "icon");
        _ds.display(this.title, "title");
        _ds.display(this.messages, "messages");
        _ds.display(this.color, "color");
        _ds.display(this.flag, "flag");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.scale, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.messages, true);
        _ds.displaySimple(this.color, true);
        // Passing false on the last field leaves no separator after it.
        _ds.displaySimple(this.flag, false);
    }
}
