/*
 * Holds the reply to an interactive-record query: a result code, an error text, a flag byte and a
 * list of InteractiveRecord entries, encoded under tags 0 to 3. writeTo and readFrom walk the same
 * tag order. Before decoding the list, readFrom builds a static template so the stream knows which
 * element type to create.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetInteractiveRecordResponse extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 3. It is a list holding one blank InteractiveRecord, built
     * lazily on the first readFrom and then shared by all instances.
     */
    static ArrayList<InteractiveRecord> cache_recordList;
    public int ret = 0;
    public String errorstring = "";
    public byte haseMore = 0;
    /**
     * Stays null until readFrom assigns it or a caller sets it.
     */
    public ArrayList<InteractiveRecord> recordList = null;

    public GetInteractiveRecordResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetInteractiveRecordResponse t = (GetInteractiveRecordResponse) obj;
        return JceUtil.equals(this.ret, t.ret)
                && JceUtil.equals(this.errorstring, t.errorstring)
                && JceUtil.equals(this.haseMore, t.haseMore)
                && JceUtil.equals(this.recordList, t.recordList);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        os.write(this.errorstring, 1);
        os.write(this.haseMore, 2);
        os.write(this.recordList, 3);
    }

    /**
     * All four tags are required here, so a stream missing any of them fails to decode rather than
     * keeping the field defaults.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorstring = is.readString(1, true);
        this.haseMore = is.read(this.haseMore, 2, true);
        // The null check means the template is built only once. Later calls, on any instance,
        // reuse the same one-element list.
        if (cache_recordList == null) {
            cache_recordList = new ArrayList<InteractiveRecord>();
            InteractiveRecord record = new InteractiveRecord();
            cache_recordList.add(record);
        }
        this.recordList = is.read(cache_recordList, 3, true);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.ret, "ret");
        ds.display(this.errorstring, "errorstring");
        ds.display(this.haseMore, "haseMore");
        ds.display(this.recordList, "recordList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.ret, true);
        ds.displaySimple(this.errorstring, true);
        ds.displaySimple(this.haseMore, true);
        ds.displaySimple(this.recordList, false);
    }
}
