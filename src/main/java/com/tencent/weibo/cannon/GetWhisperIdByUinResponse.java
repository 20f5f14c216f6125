/*
 * Response that maps user numbers to whisper identifiers, together with a result code, encoded as
 * JCE tags 0 and 1. Both tags are required on read. The map is decoded through a static HashMap
 * template built once on the first readFrom, and its single entry tells the stream which key and
 * value types to read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetWhisperIdByUinResponse extends JceStruct implements Cloneable {
    static Map uinMapTemplate;
    public int result = 0;
    public Map uinToWhisperMap = null;

    public GetWhisperIdByUinResponse() {

    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            GetWhisperIdByUinResponse other = (GetWhisperIdByUinResponse)o;
            return JceUtil.equals(this.result, other.result) && JceUtil.equals(this.uinToWhisperMap, other.uinToWhisperMap);
        }
    }

    public int hashCode() {
        try {
            // The throw is caught at once, so every call logs a stack trace and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone() {
        Object copy = null;

        try {
            // Shallow copy: the clone and the original share one map instance.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

       return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.result, 0);
        stream.write(this.uinToWhisperMap, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.result = stream.read(this.result, 0, true);
        if(null == uinMapTemplate) {
            uinMapTemplate = new HashMap();
            Long key = 0L;
            Long value = 0L;
            // A single 0L to 0L entry tells the stream to read both keys and values as long
            // values.
            uinMapTemplate.put(key, value);
        }

        this.uinToWhisperMap = stream.read(uinMapTemplate, 1, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.result, "dwRet");
        // Debug output labels the map mpUinToWhipser, not by its field name.
        displayer.display(this.uinToWhisperMap, "mpUinToWhipser");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.result, true);
        displayer.displaySimple(this.uinToWhisperMap, false);
    }
}
