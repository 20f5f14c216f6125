/*
 * Encodes and decodes a result code, an optional error text and an optional list of strings as a
 * JCE struct under tags 0, 1 and 2. Only ret is required: writeTo omits null fields and readFrom
 * reads tags 1 and 2 as optional, so a peer may send ret alone. A static one-element list, built
 * on first decode and shared by all instances, tells the reader what element type the list holds.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SetMasterFaceResponse extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 2; its single empty string marks the elements as strings. One
     * list serves all instances.
     */
    static ArrayList<String> cache_historyHeadList;
    public String errorstring = "";
    public ArrayList<String> historyHeadList = null;
    public int ret = 0;

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetMasterFaceResponse setmasterfaceresponse = (SetMasterFaceResponse) o;
            if (JceUtil.equals(this.ret, setmasterfaceresponse.ret) && JceUtil.equals(this.errorstring, setmasterfaceresponse.errorstring) && JceUtil.equals(this.historyHeadList, setmasterfaceresponse.historyHeadList)) {
                equals = true;
            }
        }
        return equals;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Shallow copy: the clone and the original share the same historyHeadList.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.ret, 0);
        // Null fields are left out of the stream, which matches the optional reads of tags 1 and 2
        // in readFrom.
        if (this.errorstring != null) {
            jceoutputstream.write(this.errorstring, 1);
        }
        if (this.historyHeadList != null) {
            jceoutputstream.write(this.historyHeadList, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.ret = jceinputstream.read(this.ret, 0, true);
        this.errorstring = jceinputstream.readString(1, false);
        // Built on the first decode; later decodes reuse the same template.
        if (cache_historyHeadList == null) {
            cache_historyHeadList = new ArrayList();
            cache_historyHeadList.add("");
        }
        this.historyHeadList = (ArrayList) jceinputstream.read(cache_historyHeadList, 2, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.ret, "ret");
        jcedisplayer.display(this.errorstring, "errorstring");
        jcedisplayer.display(this.historyHeadList, "historyHeadList");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(this.ret, true);
        jcedisplayer.displaySimple(this.errorstring, true);
        jcedisplayer.displaySimple(this.historyHeadList, false);
    }
}
