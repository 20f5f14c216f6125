/*
 * Holds a search keyword and an operation type, and converts them to and from the JCE binary
 * format: keyword under tag 0, oprType under tag 1. Unlike the other structs here, the string
 * field comes first, at tag 0. writeTo always writes both fields and readFrom requires both, and
 * the display methods follow the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepSearchRecordRequest extends JceStruct
        implements Cloneable {

    public String keyword = "";

    public byte oprType = 0;

    public KeepSearchRecordRequest() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepSearchRecordRequest keepsearchrecordrequest = (KeepSearchRecordRequest) obj;
            // True only when keyword and oprType both match. A null argument returns false, and
            // the argument is cast to KeepSearchRecordRequest unchecked.
            if (JceUtil.equals(keyword, keepsearchrecordrequest.keyword) && JceUtil.equals(oprType, keepsearchrecordrequest.oprType))
                flag = true;
        }
        return flag;
    }

    /**
     * Always returns 0 after printing a stack trace from an exception it throws and catches
     * itself.
     */
    public int hashCode() {
        int i;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        i = 0;
        return i;
    }

    /**
     * Returns super.clone(). On CloneNotSupportedException the assertion trips if enabled;
     * otherwise null is returned.
     */
    public Object clone() {
        Object obj = null;
        Object copy;
        try {
            copy = super.clone();
            obj = copy;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    /**
     * keyword is written without a null check, unlike the optional strings in JumpStatInfo and
     * KeepTopicRequest.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(keyword, 0);
        jceoutputstream.write(oprType, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // readString takes no current value, so keyword is replaced by whatever tag 0 holds.
        keyword = jceinputstream.readString(0, true);
        oprType = jceinputstream.read(oprType, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(keyword, "keyword");
        jcedisplayer.display(oprType, "oprType");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // keyword passes true because oprType follows; oprType, the last field, passes false.
        jcedisplayer.displaySimple(keyword, true);
        jcedisplayer.displaySimple(oprType, false);
    }
}
